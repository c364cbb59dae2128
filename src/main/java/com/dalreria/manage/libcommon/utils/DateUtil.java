/*
 * Turns a DateTypeEmum into a pair of "yyyy-MM-dd" strings, start then end, built from the library
 * DateUtil and Calendar. Most ranges end today; LASTWEEK covers a full Monday-to-Sunday week.
 * getThisQuarter gives either edge of the current calendar quarter, and setTitleTime joins a
 * range's two ends with "至" for display.
 */
package com.dalreria.manage.libcommon.utils;

import java.util.Calendar;

public  class DateUtil {
    /**
     * 根据枚举返回开始和结束日期
     */
    public static String[] getDateScope(DateTypeEmum typeEmum){
        String[] monday ;
        switch (typeEmum){
            case YESTERDAY://昨日
                // Both ends are the same day, so the range covers exactly one day.
                monday = new String[]{org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-1,"yyyy-MM-dd"),org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-1,"yyyy-MM-dd")};
                break;
            case TODAY://今日
                monday = new String[]{org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd"),org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd")};
                break;
            case WEEK://本周
                monday = new String[]{org.prinolor.android.utils.DateUtil.getCurrentMonday(),org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd")};
                break;
            case DAY7://近7天
                // An offset of -6 plus today gives 7 days counted inclusively; the same reasoning
                // makes -29 yield 30 days for DAY30.
                monday = new String[]{org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-6,"yyyy-MM-dd"),org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd")};
                break;
            case DAY30://近30天
                monday = new String[]{org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-29,"yyyy-MM-dd"),org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd")};
                break;
            case MONTH://本月
                monday = new String[]{org.prinolor.android.utils.DateUtil.getMinMonthDate(),org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd")};
                break;
            case YEAR://本年
                // The start is built by appending "-01-01" to the year, so it is always 1 January.
                monday = new String[]{(org.prinolor.android.utils.DateUtil.getCurrentYear())+"-01-01",org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd")};
                break;


            case LASTWEEK: {//上周
                Calendar c = Calendar.getInstance();
                // With Calendar's Sunday=1 to Saturday=7, this maps Monday to 0 and Sunday to 6;
                // for a Wednesday (4), (4+5)%7 gives 2.
                int daysSinceMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                // Stepping back to this week's Monday and a further 7 days lands on last week's
                // Monday; for the Wednesday example, that means 9 days back.
                c.add(Calendar.DAY_OF_MONTH, -daysSinceMonday - 7);
                String lastMonday = org.prinolor.android.utils.DateUtil.getDateFormatAdd(c.getTime(),0,"yyyy-MM-dd");
                // Moving 6 days on from that Monday gives the Sunday that closes the same week.
                c.add(Calendar.DAY_OF_MONTH, 6);
                String lastSunday = org.prinolor.android.utils.DateUtil.getDateFormatAdd(c.getTime(),0,"yyyy-MM-dd");
                monday = new String[]{lastMonday,lastSunday};
                break;
            }
            // Types without a case fall through to here, giving {null, null}.
            default:
                monday = new String[2];
                break;
        }
        return monday;
    }

    /**
     * 本季度开始和结束日期
     * @param isBegin
     * @return
     */
    public static String getThisQuarter(boolean isBegin){
        Calendar c = Calendar.getInstance();
        // Integer division rounds down to the quarter's first zero-based month; August (7) gives
        // 7/3*3 = 6, which is July.
        int monthStart =c.get(Calendar.MONTH)/3*3;
        c.set(Calendar.MONTH,monthStart);
        c.set(Calendar.DAY_OF_MONTH,1);

        Calendar cE = Calendar.getInstance();
        // 先设为1号，避免月末日期在短月份溢出到下个月
        cE.set(Calendar.DAY_OF_MONTH,1);
        // In that example this sets September (8), and the next line gives day 30.
        cE.set(Calendar.MONTH,monthStart+2);
        cE.set(Calendar.DAY_OF_MONTH,cE.getActualMaximum(Calendar.DATE));
        if(isBegin)
            return  org.prinolor.android.utils.DateUtil.getDateFormatAdd(c.getTime(),0,"yyyy-MM-dd");
        else
            return org.prinolor.android.utils.DateUtil.getDateFormatAdd(cE.getTime(),0,"yyyy-MM-dd");
    }
    /**
     * 根据枚举返回时间
     */
    public static  String setTitleTime(DateTypeEmum typeEmum){
        // A type without a date range yields "null至null".
        String[] arrayStr =getDateScope(typeEmum);
        return arrayStr[0]+"至"+arrayStr[1];
    }
}
