/*
 * Formats counts with grouping; the pattern always shows at least one digit, so 0 gives "0".
 */
package org.prinolor.android.utils;

import java.text.DecimalFormat;

public class NumberUtil {
    /** With thousands separators: 12500 -> "12,500". */
    public static String formaNumber(long number) {
        return new DecimalFormat("#,##0").format(number);
    }
}
