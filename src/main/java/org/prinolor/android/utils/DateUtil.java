/*
 * Date helpers over the device clock and calendar. Every string result goes through
 * getDateFormatAdd, which shifts a date by whole days on a Calendar and formats it with the given
 * pattern. The week, month and difference helpers use the fixed yyyy-MM-dd pattern.
 */
package org.prinolor.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";

    public static String getCurrentDate(String format) {
        return getDateFormatAdd(new Date(), 0, format);
    }

    /** Today plus the given days (negative: before today). */
    public static String getCurrentDateAdd(int days, String format) {
        return getDateFormatAdd(new Date(), days, format);
    }

    public static String getDateFormatAdd(Date date, int days, String format) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar rolls the month and year over, so the last day of a month plus 1 gives the
        // first day of the next month.
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(format, Locale.CHINA).format(c.getTime());
    }

    /** This week's Monday, yyyy-MM-dd. */
    public static String getCurrentMonday() {
        Calendar c = Calendar.getInstance();
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 and Monday as 2, so Wednesday (4) steps back 2 days and
        // Sunday steps back 6. This makes Monday the first day of the week.
        int sinceMonday = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        return getDateFormatAdd(c.getTime(), -sinceMonday, DAY);
    }

    /** The first day of this month, yyyy-MM-dd. */
    public static String getMinMonthDate() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
        return getDateFormatAdd(c.getTime(), 0, DAY);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Days from start to end (yyyy-MM-dd): negative when end is before start. */
    public static long getDiffDays(String start, String end) {
        SimpleDateFormat f = new SimpleDateFormat(DAY, Locale.CHINA);
        try {
            long ms = f.parse(end).getTime() - f.parse(start).getTime();
            // Rounding absorbs a daylight-saving shift, where a day spans 23 or 25 hours. Text
            // that can't be parsed becomes an IllegalArgumentException.
            return Math.round(ms / 86400000d);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
