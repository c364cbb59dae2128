package com.dalreria.manage.libcommon.mvvm.bean;

import java.util.List;

/**
 * <pre>
 *     名称：某些模块统一的一个bean
 * </pre>
 */
public class CommonSwitchTabDataListBean {
    /**列表集合*/
    public List<SwitchTabData.listBean> listData;
    /**不乘以10000的真实金额*/
    public String moneyUnitName;
    /** 定义屏数*/
    public int screen;
    /**时间展示文字*/
    public String timeShowStr;
}
