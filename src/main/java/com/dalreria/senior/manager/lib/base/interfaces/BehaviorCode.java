package com.dalreria.senior.manager.lib.base.interfaces;

/**
 * Behaviour tracking codes. The value string is what gets reported, so changing it splits the data
 * from earlier reports. The constant names are not in numeric order, and several names share a
 * label, so look up a code by its value.
 */
public interface BehaviorCode {
    String qy0001 = "qy-0001";//运营中心首页曝光
    String qy0002 = "qy-0002";//运营中心首页访问
    String qy0003 = "qy-0003";//运营中心消息中心返回
    String qy0004 = "qy-0004";//运营中心消息中心访问

    String qy0005 = "qy-0005";//运营中心消息中心我的消息返回
    String qy0006 = "qy-0006";//运营中心消息中心-我的消息访问


    String qy0007 = "qy-0007";//运营中心-首页-员工招聘
    String qy0008 = "qy-0008";//运营中心-新闻资讯
    String qy0009 = "qy-0009";//运营中心-学习文档
    String qy0010 = "qy-0010";//运营中心-创建管家

    String qy0011 = "qy-0011";//运营中心-业绩查询
    String qy0012 = "qy-0012";//运营中心-今日动态
    String qy0013 = "qy-0013";//登录成功后停留首页时长

    String qy0014 = "qy-0014";//业绩查询核对页面-同步异常
    String qy0015 = "qy-0015";//业绩查询核对页面-确定分享

    String qy0016 = "qy-0016";//业绩查询核对页面-返回
    String qy0017 = "qy-0017";//业绩查询 -同比
    String qy0018 = "qy-0018";//业绩查询 -环比
    String qy0019 = "qy-0019";//业绩查询-标签切换 -标签
    String qy0020 = "qy-0020";//业绩查询-标签切换 -主标签
    String qy0021 = "qy-0021";//业绩列表 -主标签
    String qy0022 = "qy-0022";//业绩列表 -状态切换
    String qy0023 = "qy-0023";//业绩列表 -跳转详情页
    String qy0024 = "qy-0024";//离开数据详情列表页-首页-业绩查询-数据详情列表
    String qy0025 = "qy-0025";//离开数据详情列表页-首页-业绩查询-数据详情列表
    String qy0026 = "qy-0026";//离开数据详情列表页-首页-业绩查询-数据详情列表
    String qy0027 = "qy-0027";//离开数据详情列表页-首页-业绩查询-数据详情列表
    String qy0028 = "qy-0028";//跳转详情页


    //身份切换

    String qy0038 = "qy-0038";//角色切换-返回
    String qy0039 = "qy-0039";//角色切换
    String qy0040 = "qy-0040";//角色切换-设管家弹窗-取消
    String qy0041 = "qy-0041";//角色切换-确定


    /**
     * qy0042, qy0036 and qy0037 are grouped together here although their numbers are far apart.
     */
    String qy0042 = "qy-0042";//日历选择
    String qy0036 = "qy-0036";//日历选择半月
    String qy0037 = "qy-0037";//日历选择整月
    //新闻

    String qy0066 = "qy-0066";//日历选择半月


    //微信信息页面
    String qy0070 = "qy-0070";//微信信息页面访问
    String qy0071 = "qy-0071";//微信信息页面访问-授权页面弹窗-取消
    String qy0072 = "qy-0072";//复制微信号-服务号


    //渠道报备-项目选择  搜索

    String qy0080 = "qy-0080";//返回

    //我的渠道  搜索

    String qy0086 = "qy-0086";//搜索
    String qy0087 = "qy-0087";//复制
    String qy0088 = "qy-0088";//开始

    //云交易
    String qy0095 = "qy-0095";//项目爆款
    String qy0096 = "qy-0096";//公告楼书
    String qy0097 = "qy-0097";//准入报备
    String qy0098 = "qy-0098";//线上签约
    String qy0099 = "qy-0099";//线上认购

    String qy0101 = "qy-0101";//问卷调查跳转
    String qy0102 = "qy-0102";//设置问题
    String qy0106 = "qy-0106";//问卷调查跳转

    //认证页面

    String qy0109 = "qy-0109";//添加营业执照
    String qy0110 = "qy-0110";//提交认证
    String qy0111 = "qy-0111";//取消

    //新闻资讯
    String qy0115 = "qy-0115";//新闻资讯列表详情
    String qy0116 = "qy-0116";//案件开庭公告 列表详情
    String qy0117 = "qy-0117";//案件开庭公告 详情返回
    String qy0118 = "qy-0118";//等待自动转移-取消


    //驻场管理

    String qy0119 = "qy-0119";//数据看板
    String qy0120 = "qy-0120";//我来主持
    String qy0121 = "qy-0121";//交易管控
    String qy0122 = "qy-0122";//渠道管控
    String qy0123 = "qy-0123";//带看管控
    String qy0124 = "qy-0124";//成交管控
    String qy0125 = "qy-0125";//员工管理


    String qy0131 = "qy-0131";//驻场管理切换


    String qy0134 = "qy-0134";//新闻资讯
    String qy0135 = "qy-0135";//今日动态
    //驻场管理客源列表
    String qy0136 = "qy-0136";//新增客源详情页
    String qy0137 = "qy-0137";//查看客源详情页
    String qy0138 = "qy-0138";//编辑页面
    String qy0139 = "qy-0139";//返回
    //今日新闻列表
    String qy0146 = "qy-0146";//系统消息历史-全部套餐-分享报告
    //跟进客户

    String qy0149 = "qy-0149";//搜索
    String qy0150 = "qy-0150";//新增沟通记录
    String qy0151 = "qy-0151";//驻场员工-交易管控-明细-返回
    //同步数据异常  弹框的取消  马上上报
    //驻场管理-交易管控-明细-返回 同步数据异常
    String qy0152 = "qy-0152";//返回


    //登录+注册
    //登录页面
    String qy0153 = "qy-0153";//点击密码登录
    String qy0154 = "qy-0154";//点击验证码登录
    String qy0155 = "qy-0155";//绑定微信号-获取验证码
    //绑定微信号-确认绑定
    String qy0156 = "qy-0156";//取消
    String qy0157 = "qy-0157";//同意
    String qy0158 = "qy-0158";//填写密码


    //驻场管理-客源管理-员工列表-客户明细-新增沟通记录 页面访问
    String qy0161 = "qy-0161";//新增沟通记录 页面返回
    //驻场管理  员工列表-搜索弹框
    String qy0162 = "qy-0162";//员工列表-搜索弹框-重置
    //驻场管理-客源管理-申请 弹框
    //驻场管理-客源管理-员工管理  编辑弹框
    String qy0163 = "qy-0163";//编辑-搜索弹框-重置
    //驻场管理-交易管控已签约 删除
    String qy0164 = "qy-0164";//已签约-删除两次确认
    String qy0165 = "qy-0165";//意向客户详情-分销跟进-重置 访问
//随心推活动  驻场管理 带看管控 半月数据  整月
    //成交管控-整月
    String qy0169 = "qy-0169";//带看管控半月
    String qy0170 = "qy-0170";//带看管控整月
    String qy0171 = "qy-0171";//成交管控整月
    //跟进客户 搜索
    String qy0183 = "qy-0183";//跟进客户 未签约 筛选
    String qy0186 = "qy-0186";//跟进客户 已签约 筛选
    String qy0188 = "qy-0188";//跟进客户
    String qy0189 = "qy-0189";//跟进客户  左右
    String qy0190 = "qy-0190";//分享邀请 码 弹框
    //驻场邀请码
    //获取code
    String qy0195 = "qy-0195";//手机号码
    String qy0196 = "qy-0196";//签约驻场
    String qy0197 = "qy-0197";//渠道查客
    String qy0201 = "qy-0201";//拒绝报备
    //新闻资讯
    //列表详情
    String qy0203 = "qy-0203";//储存
    String qy0204 = "qy-0204";//商铺推荐
    String qy0205 = "qy-0205";//重置
    //操作员点击申请 弹框驻场管理
    String qy0207 = "qy-0207";//取消
    //操作员选择渠道查客
    String qy0213 = "qy-0213";//个人渠道
    String qy0214 = "qy-0214";//公司渠道
    String qy0215 = "qy-0215";//储存

    //驻场管理-客源管理-
    //手机号码输入框 弹框
    String qy0218 = "qy-0218";//密码切换
    String qy0219 = "qy-0219";//重置

    String qy0220 = "qy-0220";//驻场管理  客源管理


    String qy0224 = "qy-0224";//日期切换   半月
    String qy0225 = "qy-0225";//日期切换整月
    //交易管控
    String qy0229 = "qy-0229";//日期切换  整月
    String qy0230 = "qy-0230";//日期切换   半月
    //明细
    String qy0231 = "qy-0231";//日期切换整月
    String qy0232 = "qy-0232";//日期切换半月


    //驻场管理  成交管控  整月
    String qy0236 = "qy-0236";//整
    String qy0237 = "qy-0237";//半月
    String qy0238 = "qy-0238";//重置
    String qy0239 = "qy-0239";//跟进客户标签列表

    //  客户记录详情
    String qy0240 = "qy-0240";//返回
    String qy0241 = "qy-0241";//确认转移
    String qy0242 = "qy-0242";//放弃转移


    //驻场管理
    String qy0243 = "qy-0243";//客户筛选点击
    String qy0244 = "qy-0244";//新增客源详情页 保存
    //意向客户详情
    String qy0245 = "qy-0245";//意向客户详情左右
    String qy0246 = "qy-0246";//意向客户详情上下
    /**
     * qy0269 and qy0270 both have the label of qy0189, yet each is a distinct value.
     */
    String qy0269 = "qy-0269";//跟进客户  左右
    String qy0270 = "qy-0270";//跟进客户  左右

    //跟进共享楼盘
    String qy0273 = "qy-0273";//楼盘筛选
    String qy0274 = "qy-0274";//楼盘筛选
    //驻场管理  跟进共享楼盘筛选按钮
    //成交详情
    String qy0289 = "qy-0289";//驻场管理  跟进共享楼盘筛选按钮

    //新闻资讯系统消息栏目
    String qy0293 = "qy-0293";//驻场管理  跟进共享楼盘筛选按钮 左右
    String qy0294 = "qy-0294";//驻场管理  跟进共享楼盘筛选按钮 左右

    String qy0295 = "qy-0295";//分销楼盘筛选按钮

    String qy0296 = "qy-0296";//驻场管理  跟进共享楼盘筛选按钮
    String qy0300 = "qy-0300";//跟进共享楼盘筛选按钮 滑动 头次

    //驻场管理-录入客源
    String qy0304 = "qy-0304";//报备数据
    String qy0305 = "qy-0305";//保护期内客户
    String qy0306 = "qy-0306";//意向客户
    String qy0307 = "qy-0307";//分销待跟进
    String qy0308 = "qy-0308";//已签约客户
    String qy0309 = "qy-0309";//分销失败客户
    String qy0310 = "qy-0310";//电销失败客户
    String qy0311 = "qy-0311";//Excel
    String qy0312 = "qy-0312";//手动录入
    String qy0313 = "qy-0313";//已提交客户

    //驻场管理-客户详情
    String qy0325 = "qy-0325";//手动录入
    String qy0329 = "qy-0329";//删除客户
    String qy0330 = "qy-0330";//调整渠道类型
    String qy0331 = "qy-0331";//转为意向客户
    String qy0335 = "qy-0335";//手动录入
    String qy0336 = "qy-0336";//删除客户  点击确认转移按钮
    String qy0337 = "qy-0337";//确认转移
    String qy0338 = "qy-0338";//放弃转移
    String qy0339 = "qy-0339";//报备数据
    String qy0340 = "qy-0340";//保护期内客户
    String qy0344 = "qy-0344";//意向客户
    String qy0345 = "qy-0345";//分销待跟进
    String qy0346 = "qy-0346";//已签约客户
    String qy0347 = "qy-0347";//分销失败客户
    String qy0348 = "qy-0348";//驻场邀请码
}
