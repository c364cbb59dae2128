/*
 * Builds the time filters for a picker. It adds three fixed entries for this week, this month and
 * this year, flagged isTimeType true, then one entry for each earlier month of the current year,
 * newest first, flagged false. Each month entry's value is the first day of that month.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FillterMonth {



    /**
     * 获取日期列表
     */
    public static List<FillterBean> getList() {
        Calendar calendar = Calendar.getInstance();
        List<FillterBean> list = new ArrayList<>();
        list.add(new FillterBean("本周", "3", true));
        // Calendar.MONTH counts from 0, so the label adds 1.
        list.add(new FillterBean("本月-" + (calendar.get(Calendar.MONTH) + 1) + "月", "4", true));
        list.add(new FillterBean("本年", "5", true));
        // 本年中当前月之前的各月，从近到远
        for (int i = calendar.get(Calendar.MONTH) - 1; i >= 0; i--) {
            // Zero-pads to two digits, so month 3 becomes 03.
            String month = (i + 1) < 10 ? ("0" + (i + 1)) : "" + (i + 1);
            // In April, Calendar.MONTH is 3, so the loop runs i = 2, 1, 0 and adds 3月, 2月 and 1月
            // with values ending -03-01, -02-01 and -01-01. In January it adds nothing.
            list.add(new FillterBean((i + 1) + "月", calendar.get(Calendar.YEAR) + "-" + month + "-01", false));
        }
        return list;
    }

    public static class FillterBean {

        private String name;
        private String value;
        private boolean isTimeType = false;

        public FillterBean(String name, String value, boolean isTimeType) {
            this.name = name;
            this.value = value;
            this.isTimeType = isTimeType;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the same text as getName.
         */
        public String getPickerViewText() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean isTimeType() {
            return isTimeType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTimeType(boolean timeType) {
            isTimeType = timeType;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }
}
