/*
 * One row of company usage counters held as strings. isHaveSub is a boxed Integer, so it may be
 * null, and unboxing it then would throw.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

public class CompanyUsageBean{

    /**
     * isHaveSub : 0
     * pushing : 1
     * subscription : 0
     * openingOnline : 0
     * valueDigestion : 0
     * levelId : 84
     */

    public Integer isHaveSub;
    public String levelName;
    public String pushing;
    public String subscription;
    public String openingOnline;
    public String valueDigestion;
    public String levelId;
}
