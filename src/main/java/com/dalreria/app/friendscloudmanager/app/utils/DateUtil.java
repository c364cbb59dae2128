/*
 * Turns a DateTypeEmum choice into a start and end date pair through the org.prinolor DateUtil
 * helpers, and setTitleTime joins that pair as "start至end" for display.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

import com.dalreria.app.friendscloudmanager.app.emun.DateTypeEmum;

public class DateUtil {
    public static String[] getDateScope(DateTypeEmum dateTypeEmum){
        // Index 0 holds the start and index 1 the end; an enum value without a case leaves both
        // null.
        String[] s =new String[2];
        // A null dateTypeEmum throws here.
        switch (dateTypeEmum){
            case  DAY7:
                // Offsets of -6 and -29 count today in the range, giving 7 and 30 days.
                s[0] = org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-6, "yyyy-MM-dd");
                s[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case DAY30:
                s[0] = org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-29, "yyyy-MM-dd");
                s[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case MONTH:
                s[0] = org.prinolor.android.utils.DateUtil.getMinMonthDate();
                s[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;

            case TODAY:
                s[0] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                s[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case WEEK:
                s[0] = org.prinolor.android.utils.DateUtil.getCurrentMonday();
                s[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case YEAR:
                // The year start is built by appending "-01-01" to the current year.
                s[0] = org.prinolor.android.utils.DateUtil.getCurrentYear() + "-01-01";
                s[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case YESTERDAY:
                // Yesterday uses the same date for both ends.
                s[0] = org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-1, "yyyy-MM-dd");
                s[1] = org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-1, "yyyy-MM-dd");
                break;

        }
        return  s;
    }

    /**
     * 设置标题时间
     */
    public static String setTitleTime(DateTypeEmum dateTypeEmum) {
        String[] s = getDateScope(dateTypeEmum);
        return s[0] + "至" + s[1];
    }
}
