/*
 * Holds one page's filter settings as a serializable object: flags for which filter controls
 * apply, the chosen city, project, time range and product, and type codes for module, role and
 * title style. getTitleName builds its label by handing the whole object to DataUtil, so the title
 * follows whatever fields are set at call time. timeList starts as a fixed-size Arrays.asList, so
 * add or remove on it throws UnsupportedOperationException; assign a new list instead.
 */
package com.dalreria.manage.libcommon.mvvm.bean;

import com.dalreria.manage.libcommon.utils.DataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 *     名称：筛选FiltrateInfo
 * </pre>
 */
public class FiltrateInfo implements Serializable {
    /**
     * A fixed serial ID lets older serialized copies still load after compatible field changes;
     * changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = -4749714663166577494L;
    /*******************************************************************************
     每个页面的筛选flagType都不一样
     *******************************************************************************/
    /**              -1选择项目，0按此条件查表               */
    public int filtrateType = -1;
    /**              0.是筛选所有条件全隐藏，1.筛选部门或人员，2.筛选终端信息(中介)，3.筛选公司，4.楼盘搜索           */
    public int companyType = 0;
    /**                  0.不是在筛选楼盘，1.在筛选              */
    public int buildingType= 0;
    /**             是否显示时间 */
    public boolean isShowTime = true;
    /**    2：本周，3：本月，4：上月，5:年初至今,6:自定义*/
    public List<String> timeList =   Arrays.asList("1","3","4","5","6");

    /**                 全局精准请0；子/项目3*/
    public Integer isSupplement = -1;

    /* ---------------------------公共筛选内容------------------------*/
    /**   0本周，1本月，2上月，3本年，4默认全部，5自定义       */
    public Integer timeType = 5;
    /** 城市id*/
    public String cityId = null;
    /** 城市名称*/
    public String cityName = "";
    /** 项目id*/
    public String buildingProjectId = null;
    /** 项目名称*/
    public String buildingProjectName = "";
    /**          时间传值参数            */
    public String startTime;
    /**          时间传值参数            */
    public String endTime;
    /**时间前的文字 */
    public String searchTime ="";
    /** 预设时间段的名称（筛选页确定时写入） */
    public String timeName;
    /**产品筛选*/
    public String productData ="";
    /**
     * 前面标题显示内容
     */
    public String title;
    /**
     *跳转的fragment名称
     */
    public String fragmentName;

    /**
     * 选择时间数据
     */
    public CommonFlexBean selectTimeData;
    /**
     * 资金状态
     */
    public CommonFlexBean agentGroup;

    /**
     * 产品筛选数据
     */
    public CommonFlexBean selectProductData;

    /** =============================标记所显示的筛选文字的样式============================== */
    /**
     * 不同模块的筛选标题字符串获取
     *          0  搜索层级           1
     *          1  数据中心页面         2
     *          3  某些重复的页面
     *          4  全国工作部门刷新状态   3
     *          5  用户中心，全国工作用户
     *          6  中介数据折线图，资金数据折线图
     *          7  中介管家模块  统一使用
     *          8  广告数据统计，实时交易
     *          9  意向客户                  6
     */
    public int titleNameType = 0;

    /**
     * 登录角色类型//   集团-1、全国-2、 总经办-3、部门-4、城市-5、项目-6、案场-7
     *  角色  0 ，集团和全国
     *  角色  1 ，总经办
     *  角色  2 ，部门 全国工作部门刷新状态和其他用到
     *  角色  3 ，城市、项目
     *  角色  4 ，案场
     */
    public int roleType = 0;


    /**
     * Recomputed on every call through the DataUtil companion object, so set the type codes and
     * selections before reading it.
     */
    public String getTitleName(){
        return DataUtil.Companion.getFilterTitleName(this);
    }

    /**
     * 某些模块所使用
     *  1 置业顾问
     *  2 数据中心
     *  3 广告经纪人销售策略
     *  4 全国工作部门数据分析刷新
     *  5 其他
     *  6 客户中心
     *  7 中介管家模块
     */
    public int moduleType = 0;

    /**
     * Null until a caller assigns a list; unlike timeList, no default is created here.
     */
    public ArrayList<String> workStatus;

    /** =============================标记所显示的筛选文字的样式============================== */
    public static class CommonFlexBean implements Serializable{

        /**
         * Leaves both code and value null.
         */
        public CommonFlexBean() {
        }

        /**
         * The value comes first and then the code, the reverse of the field order, so swapped
         * arguments store each in the other field.
         */
        public CommonFlexBean(String value, String code) {
            this.code = code;
            this.value = value;
        }
        /**     *类型ID     */
        public String code;
        /**     *类型对应的名称     */
        public String value;
    }
}
