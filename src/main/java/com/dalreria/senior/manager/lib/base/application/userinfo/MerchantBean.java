/*
 * Serializable user record that UserManager keeps in memory and writes to preferences as a whole.
 * It holds the login token, role data, WeChat binding, advertisement settings, company lists and
 * several TaskParameter sort lists. UserManager.saveUser2 later overwrites some of these fields.
 */
package com.dalreria.senior.manager.lib.base.application.userinfo;

import java.io.Serializable;
import java.util.List;

public class MerchantBean implements Serializable {
    /**
     * UserManager.isLogin treats a null or empty token as logged out.
     */
    public String token;// 登录凭证

    public List<CompanyList> companyList;//公司列表
    /**
     * isLogin also requires this flag to be above 0.
     */
    public int currentUserRoleFlag;// 当前用户角色
    /**
     * Starts as "" rather than null.
     */
    public String operatorId = "";// 用户标识
    public String roleName;// 角色名称
    public boolean pwdFlag;// 首次登录标志
    public int merchantType;// 角色参数
    public int roleType;// 用户会员等级

    public String wxheadimgurl;//微信头像
    public String wxappid;//微信id
    public boolean bindStatus;//是否绑定

    public String jpushDetilId;//极光推送id

    /**
     * Carried over by both UserManager.saveUser and logout, so it survives a login and a logout.
     */
    public String account;

    public String advertisementHttpPath;
    public String advertisementImgUrl;
    public int advertisementSeconds;
    public int isAutoplay;//是否自动播放

    public String newFunctionsCoverPath;//新功能封面
    /**
     * The sort lists with names after this line are replaced by UserManager.saveUser2.
     */
    public List<TaskParameter> annualTaskNewSortList;//年度任务新建排序参数
    public List<TaskParameter> productTaskSortList;//年度任务排序参数
    public List<TaskParameter> productTaskSortListSecond;//年度任务排序参数 新增
    public List<TaskParameter> developTaskSortList;//渠道开发新建排序参数
    public List<TaskParameter> channelAmountSortList;//	渠道金额调整排序参数
    public List<TaskParameter> channelSurveySortList;//渠道支持调查排序参数
    public List<TaskParameter> returnTaskSortList;//	渠道返点返利排序参数
    public List<TaskParameter> newProductTaskSortList;//年度任务新排序参数

    public List<CompanyList> marketingCompanyList;//营销公司列表

    public int isHaveSub;//下级人员数

    public Integer isSupplement;//是否补充商家资料
    public String operatorTel;//手机号
    public String operatorName;//	姓名
    public boolean operatroStatus;//	是否绑定个人微信：true|false
    public String cleanTime;

    public String content;//所在团队领导信息
}
