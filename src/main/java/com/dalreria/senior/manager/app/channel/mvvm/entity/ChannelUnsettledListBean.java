/*
 * One row of the unsettled table, with five counters as strings and a sub-level flag.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import android.text.TextUtils;

public class ChannelUnsettledListBean {
    /**
     * num5 : 0
     * num3 : 0
     * num4 : 0
     * num1 : 0
     * num2 : 0
     * levelId : 133
     * isHaveSub : 1 0:没有
     */

    public String num5;
    public String levelName;
    public String num3;
    public String num4;
    public String num1;
    public String num2;
    public String levelId;
    //判断箭头
    public String isHaveSub;

    /**
     * True only when the flag equals "1"; TextUtils.equals treats null as unequal to it.
     */
    public boolean isHaveSub() {
        return TextUtils.equals("1",isHaveSub);
    }}
