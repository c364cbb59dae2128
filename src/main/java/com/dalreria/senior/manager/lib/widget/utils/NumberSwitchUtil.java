/*
 * Chooses the unit by the absolute value, so negative amounts scale like positive ones. It divides
 * by that unit and rounds half up to two decimals.
 */
package com.dalreria.senior.manager.lib.widget.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Turns an amount into a short text and its unit: 10 000 and more in 万, 100 000 000 and more in 亿,
 * two decimals.
 */
public class NumberSwitchUtil {
    private static final BigDecimal WAN = new BigDecimal(10000);
    private static final BigDecimal YI = new BigDecimal(100000000);

    /** @return {number text, unit} */
    public static String[] formatNumber(BigDecimal number, String unit) {
        String u = unit == null ? "" : unit;
        BigDecimal abs = number.abs();
        if (abs.compareTo(YI) >= 0) {
            // 123456789 with unit 元 gives {"1.23", "亿元"}. Dividing by a power of ten always has an
            // exact result, so divide() does not throw here.
            return new String[]{scale(number.divide(YI)), "亿" + u};
        } else if (abs.compareTo(WAN) >= 0) {
            return new String[]{scale(number.divide(WAN)), "万" + u};
        }
        // Below 10000 the amount is only rounded. The unit is chosen before rounding, so 9999.999
        // becomes "10000.00" with the bare unit.
        return new String[]{scale(number), u};
    }

    public static String NumberString(BigDecimal number, String unit) {
        String[] numbers = formatNumber(number, unit);
        return numbers[0] + numbers[1];
    }

    private static String scale(BigDecimal number) {
        return number.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
