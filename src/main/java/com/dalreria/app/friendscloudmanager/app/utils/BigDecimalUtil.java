/*
 * Static helpers that turn BigDecimal amounts into short display strings scaled by thousands (with
 * a caller-given unit), 万 or 亿, and that build evenly spaced tick arrays from a maximum and
 * optionally a minimum. formatNumberUnit picks 亿 or 万 and delegates to formatNumberY or
 * formatNumberMiriade, which divide with HALF_UP and print through formatScale's decimal patterns.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class BigDecimalUtil {


    /**
     * @param amount 即将格式化的金额
     * @param unit   单位
     * @return 返回格式化后的值
     * @Title: formaNumber
     * @Description: 格式化金额大小, 让超过1000的以k为单位去显示
     */
    public static String formaNumber(BigDecimal amount, String unit) {
        // Strictly below 1000: fractional values get one decimal under DecimalFormat's default
        // HALF_EVEN rounding, e.g. 12.34 gives "12.3", while integers such as 500 print as "500".
        if (amount.compareTo(new BigDecimal(1000)) == -1) {
            if (amount.toString().contains(".")) {
                return new DecimalFormat("#0.0").format(amount);
            } else {
                return new DecimalFormat("#").format(amount);
            }
        } else {
            // From 1000 up the amount is shown in thousands, truncated to one decimal, plus unit,
            // e.g. 1599 with unit "k" gives "1.5k" and 1000 gives "1.0k".
            return amount.divide(new BigDecimal(1000), 1, RoundingMode.DOWN).toString() + unit;
        }
    }

    /**
     * @param amount 即将格式化的金额
     * @param unit   单位
     * @return 返回格式化后的值
     * @Title: formaNumber
     * @Description: 格式化金额大小, 让超过1000的以k为单位去显示
     */
    public static String formaNumber(BigDecimal amount, String unit, BigDecimal threshold) {
        // Same as the two-argument form except for fractional amounts below 1000: a threshold
        // above zero keeps one decimal, otherwise the value is rounded to a whole number, e.g.
        // 12.6 gives "13".
        if (amount.compareTo(new BigDecimal(1000)) == -1) {
            if (amount.toString().contains(".")) {
                if (threshold.compareTo(new BigDecimal("0.0")) == 1) {
                    return new DecimalFormat("#0.0").format(amount);
                } else {
                    return new DecimalFormat("#").format(amount);
                }
            } else {
                return new DecimalFormat("#").format(amount);
            }

        } else {
            return amount.divide(new BigDecimal(1000), 1, RoundingMode.DOWN).toString() + unit;
        }
    }

    /**
     * 格式化万单位
     *
     * @param bigDecimal
     * @return
     */
    public static String formatNumberMiriade(BigDecimal bigDecimal, int scale) {
        // Divides by 10000 to scale decimals with HALF_UP, e.g. 123456 at scale 2 gives 12.35 and
        // prints "12.35".
        return formatScale(bigDecimal.divide(new BigDecimal("10000"), scale, RoundingMode.HALF_UP), scale);
    }

    /**
     * @param bigDecimal 格式化的数值
     * @param scale      保留的小数位数
     * @return 带万或亿单位的值
     */
    public static String formatNumberUnit(BigDecimal bigDecimal, int scale) {
        // Values from 100000000 up use 亿, smaller ones 万; e.g. 250000000 at scale 1 gives "2.5亿"
        // and 5000 gives "0.5万".
        if (bigDecimal.compareTo(new BigDecimal(100000000)) >= 0) {
            return formatNumberY(bigDecimal, scale) + "亿";
        } else {
            return formatNumberMiriade(bigDecimal, scale) + "万";
        }
    }

    /**
     * 格式化亿单位
     *
     * @param bigDecimal
     * @param scale
     * @return
     */
    public static String formatNumberY(BigDecimal bigDecimal, int scale) {
        return formatScale(bigDecimal.divide(new BigDecimal("100000000"), scale, RoundingMode.HALF_UP), scale);
    }


    public static String formatScale(BigDecimal bigDecimal, int scale) {
        // Scale 0 or below prints no decimals, 1 prints one, and anything above 1 is capped at two
        // by the pattern.
        if (scale <= 0) {
            return new DecimalFormat("#").format(bigDecimal);
        } else if (scale == 1) {
            return new DecimalFormat("#0.0").format(bigDecimal);
        } else {
            return new DecimalFormat("#0.00").format(bigDecimal);
        }
    }

    public static BigDecimal getMaxBigDecimal(List<BigDecimal> bigDecimalList) {
        // An empty list yields zero; the strict comparison keeps the first of equal maxima.
        if (bigDecimalList.size() == 0) {
            return new BigDecimal(0);
        }
        BigDecimal maxBigDecimal = bigDecimalList.get(0);

        for (int i = 0; i < bigDecimalList.size(); i++) {
            if (maxBigDecimal.compareTo(bigDecimalList.get(i)) == -1) {
                maxBigDecimal = bigDecimalList.get(i);
            }
        }

        return maxBigDecimal;
    }


    /**
     * 获取最小值的bigDecimal
     *
     * @param bigDecimalList
     * @return
     */
    public static BigDecimal getMinBigDecimal(List<BigDecimal> bigDecimalList) {
        if (bigDecimalList.size() == 0) {
            return new BigDecimal(0);
        }
        BigDecimal minBigDecimal = bigDecimalList.get(0);

        for (int i = 0; i < bigDecimalList.size(); i++) {
            if (minBigDecimal.compareTo(bigDecimalList.get(i)) == 1) {
                minBigDecimal = bigDecimalList.get(i);
            }
        }

        return minBigDecimal;
    }

    /**
     * 等分最大值
     *
     * @param maxValue   最大值
     * @param scale
     * @param equalParts 等分
     * @return
     */
    public static BigDecimal[] maxBisection(BigDecimal maxValue, int scale, int equalParts) {
        // maxValue is raised to at least equalParts so the step is never below one, e.g. a maximum
        // of 3 with 5 parts becomes 5 with step 1.
        if (maxValue.compareTo(new BigDecimal(equalParts)) == -1) {
            maxValue = new BigDecimal(equalParts);
        }
        BigDecimal[] bigDecimals = new BigDecimal[equalParts];
        BigDecimal bigDecimal = maxValue.divide(new BigDecimal(equalParts), scale, RoundingMode.UP);
        // From 999 up the step is rounded up to a multiple of 100, e.g. maximum 12345, 5 parts,
        // scale 0: step 2469 becomes 2500, giving ticks 2500 to 12500.
        if (maxValue.compareTo(new BigDecimal(999)) >= 0) {
            bigDecimal = bigDecimal.divide(new BigDecimal(1000), 1, RoundingMode.UP).multiply(new BigDecimal(1000));
        }

        for (int i = 1; i <= equalParts; i++) {

            // Ticks start at one step, not zero, and the last tick is at least maxValue.
            bigDecimals[i - 1] = bigDecimal.multiply(new BigDecimal(i));
        }
        return bigDecimals;
    }

    /**
     * @param bigDecimals
     * @param scale
     * @return
     */
    public static String[] formatNumberUnit(BigDecimal[] bigDecimals, int scale) {
        String[] bigDecimalStrs = new String[bigDecimals.length];
        // The unit is picked from the last element, which maxBisection produces as the largest, so
        // all labels share it; an empty array throws.
        if (bigDecimals[bigDecimals.length - 1].compareTo(new BigDecimal(100000000)) >= 0) {
            for (int i = 0; i < bigDecimals.length; i++) {
                bigDecimalStrs[i] = formatNumberY(bigDecimals[i], scale) + "亿";
            }
        } else {
            for (int i = 0; i < bigDecimals.length; i++) {
                bigDecimalStrs[i] = formatNumberMiriade(bigDecimals[i], scale) + "万";
            }
        }

        return bigDecimalStrs;
    }

    public static BigDecimal getMaxBigDecimal(BigDecimal... bigDecimals) {
        // Null or empty input yields zero.
        if (bigDecimals == null || bigDecimals.length == 0) {
            return new BigDecimal(0);
        }
        BigDecimal maxBigDecimal = bigDecimals[0];

        for (int i = 0; i < bigDecimals.length; i++) {
            if (maxBigDecimal.compareTo(bigDecimals[i]) == -1) {
                maxBigDecimal = bigDecimals[i];
            }
        }

        return maxBigDecimal;
    }


    /**
     * 等分最大值
     *
     * @param maxValue   最大值
     * @param minValue   最小值
     * @param scale
     * @param equalParts 等分
     * @return
     */
    public static BigDecimal[] maxBisection(BigDecimal maxValue, BigDecimal minValue, int scale, int equalParts) {
        if (maxValue.compareTo(new BigDecimal(equalParts)) == -1) {
            maxValue = new BigDecimal(equalParts);
        }
        BigDecimal[] bigDecimals = new BigDecimal[equalParts];
        // The step spans maxValue minus minValue and each tick is offset by minValue, e.g. max
        // 100, min 20, 4 parts, scale 0 gives 40, 60, 80, 100.
        BigDecimal bigDecimal = (maxValue.subtract(minValue)).divide(new BigDecimal(equalParts), scale, RoundingMode.UP);
        // The rounding to hundreds here is triggered by maxValue alone, not by the range.
        if (maxValue.compareTo(new BigDecimal(999)) >= 0) {
            bigDecimal = bigDecimal.divide(new BigDecimal(1000), 1, RoundingMode.UP).multiply(new BigDecimal(1000));
        }


        for (int i = 1; i <= equalParts; i++) {

            bigDecimals[i - 1] = bigDecimal.multiply(new BigDecimal(i)).add(minValue);
        }
        return bigDecimals;
    }


    /**
     * 格式化为万单位。且每个取值进行向上取整
     *
     * @param maxValue
     * @param scale
     * @return
     */
    public static BigDecimal[] maxBisection(BigDecimal maxValue, int scale) {
        // Here scale is the number of parts: it sizes the array and divides the maximum.
        BigDecimal[] bigDecimals = new BigDecimal[scale];
        BigDecimal bigDecimal = null;

        // From 100000000 up the per-part value is rounded up to a whole number, then up to a
        // multiple of 10000000, e.g. 250000000 over 4 parts: 62500000 becomes 70000000, ticks up
        // to 280000000.
        if (maxValue.compareTo(new BigDecimal(100000000)) >= 0) {
            bigDecimal = (maxValue.divide(new BigDecimal(scale), 0, RoundingMode.UP))
                    .divide(new BigDecimal(100000000), 1, RoundingMode.UP).multiply(new BigDecimal(100000000));
        } else {
            // Below that, a maximum smaller than the part count is replaced by 40000, and the step
            // is rounded up to a multiple of 1000, e.g. 1000 over 4 parts: 250 becomes 1000, ticks
            // 1000 to 4000.
            bigDecimal = ((maxValue.compareTo(new BigDecimal(scale)) == -1 ? new BigDecimal(40000) : maxValue).divide(new BigDecimal(scale), 0, RoundingMode.UP))
                    .divide(new BigDecimal(10000), 1, RoundingMode.UP).multiply(new BigDecimal(10000));
        }

        for (int i = 1; i <= scale; i++) {

            bigDecimals[i - 1] = bigDecimal.multiply(new BigDecimal(i));
        }
        return bigDecimals;
    }
}
