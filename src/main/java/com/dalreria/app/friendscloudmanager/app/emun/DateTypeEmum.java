/*
 * Date ranges for filtering, each pairing a wire code with a Chinese label; getFormt maps a code
 * back to its constant.
 */
package com.dalreria.app.friendscloudmanager.app.emun;

/**
 * 时间类型
 */
public enum DateTypeEmum {

    YESTERDAY("YESTERDAY", "昨日"), TODAY("TODAY", "今日"), WEEK("WEEK", "本周"), DAY7("SEVENDAY", "近7天"), MONTH("MONTH", "本月")
            , DAY30("DAY30", "近30天"),
    YEAR("YEAR", "本年"), LASTWEEK("LASTWEEK", "上周");

    private String ecode;
    private String ename;

    DateTypeEmum(String ecode, String ename) {
        this.ecode = ecode;
        this.ename = ename;
    }

    /**
     * Scans values() and compares by ecode, not name(), so DAY7 is found by "SEVENDAY". An unknown
     * code falls back to MONTH. A null argument also gives MONTH, because equals(null) is false.
     */
    public static DateTypeEmum getFormt(String ecode) {
        for (DateTypeEmum dateTypeEmum : DateTypeEmum.values()) {
            if (dateTypeEmum.getEcode().equals(ecode)) {
                return dateTypeEmum;
            }
        }
        return MONTH;
    }

    public String getEcode() {
        return ecode;
    }

    public String getEname() {
        return ename;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

}
