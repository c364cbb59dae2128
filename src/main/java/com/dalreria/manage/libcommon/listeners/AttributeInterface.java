/*
 * String keys for passing and caching values, and int codes that identify the company and building
 * search fragments and the filter screen request; it holds no logic.
 */
package com.dalreria.manage.libcommon.listeners;

/**
 * <pre>
 *     名称：Bean类的属性值接口，方便使用
 * </pre>
 */
public interface AttributeInterface {
    //fragment
    String openMenu="openMenu";
    /**公司或法人搜索页面Fragment的key值*/
    int companyFilter = 0x100;
    String isGetLocation = "isGetLocation";
    /**楼盘搜索页面Fragment的key值*/
    int buildProjectFilter = 0x101;
    /**
     * 数据搜索KEY值
     */
    String filtrateKey = "filtrateKey";
    /** 选择案场标记 */
    String isCaseLiveFilter = "isCaseLiveFilter";
    /** 筛选界面请求码 */
    int FiltrateRequest = 0x999;
    /** 特殊字体缓存 */
    String bitmapSticky = "bitmapSticky";
}
