package com.dalreria.manage.libcommon.mvvm.bean;

/**
 * <pre>
 *     名称：CompanyUsageBean
 * </pre>
 */
public class CompanyUsageBean {

    /** 消化数 */
    public String valueDigestion;
    /** 推介数 */
    public String pushing;
    /** 认购数 */
    public String subscription;
    /** 开证开盘数 */
    public String openingOnline;
    /** 公司层级 */
    public Integer isHaveSub;
    /** id */
    public String levelId;
    /** 名称 */
    public String levelName;

}
