/*
 * Formats BigDecimal amounts as short display strings and builds evenly spaced chart axis ticks.
 * The maxBisection overloads produce ascending tick arrays, and the formatting methods turn those
 * values into text. Values can be shown as plain numbers, in thousands with a caller-given suffix,
 * or in units of 万 (10^4) or 亿 (10^8). Every method is static and the class keeps no state. The
 * getMax/getMin helpers supply the maximum that callers pass in as a tick ceiling.
 */
package com.dalreria.senior.manager.app.achievement.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class BigDecimalUtil {

    /**
     * 根据大小返回合适的刻度
     */
    public static String formaNumber(BigDecimal bigDecimal, String end) {
        // Values below 1000 print as-is, with one decimal if their plain string has a point, so
        // 5.00 prints "5.0" and 7 prints "7". From 1000 up the value is divided by 1000 and
        // truncated to one decimal, so 12345 with end "k" gives "12.3k".
        if (bigDecimal.compareTo(new BigDecimal(1000)) == -1) {
            if (bigDecimal.toString().contains(".")) {
                DecimalFormat df = new DecimalFormat("#0.0");
                return df.format(bigDecimal);
            } else {
                DecimalFormat df = new DecimalFormat("#");
                return df.format(bigDecimal);
            }
        } else {
            return bigDecimal.divide(new BigDecimal(1000), 1, RoundingMode.DOWN).toString() + end;
        }
    }


    /**
     * 根据大小返回合适的刻度
     */
    public static String formaNumber(BigDecimal bigDecimal, String end,BigDecimal threshold) {
        if (bigDecimal.compareTo(new BigDecimal(1000)) == -1) {
            if (bigDecimal.toString().contains(".")) {
                // A positive threshold keeps one decimal for fractional values below 1000; zero or
                // negative drops to a whole number, for example 3.7 with threshold 0 prints "4"
                // under DecimalFormat's half-even rounding.
                if(threshold.compareTo(new BigDecimal("0.0"))==1){
                    DecimalFormat df = new DecimalFormat("#0.0");
                    return df.format(bigDecimal);
                }
                DecimalFormat df = new DecimalFormat("#");
                return df.format(bigDecimal);
            } else {
                DecimalFormat df = new DecimalFormat("#");
                return df.format(bigDecimal);
            }
        } else {
            return bigDecimal.divide(new BigDecimal(1000), 1, RoundingMode.DOWN).toString() + end;
        }
    }

    /**
     * 返回均分 刻度范围
     *
     * @param max      最大值
     * @param scale    保留小数位数
     * @param scaleNum 刻度数量
     */
    public static BigDecimal[] maxBisection(BigDecimal max, int scale, int scaleNum) {
        // Raising max to at least scaleNum keeps each step at 1 or more. A scaleNum of zero makes
        // the division throw ArithmeticException.
        max = max.compareTo(new BigDecimal(scaleNum)) == -1 ? new BigDecimal(scaleNum) : max;
        BigDecimal[] bigDecimals = new BigDecimal[scaleNum];
        BigDecimal bigDecimal = max.divide(new BigDecimal(scaleNum), scale, RoundingMode.UP);//获取一个刻度
        //获取最后一个末尾3000
        bigDecimal = max.compareTo(new BigDecimal(999)) >= 0 ? bigDecimal.divide(new BigDecimal(1000), 1, RoundingMode.UP).multiply(new BigDecimal(1000)) : bigDecimal;
        for (int a = 1; a <= scaleNum; a++) {
            bigDecimals[a - 1] = bigDecimal.multiply(new BigDecimal(a));
        }
        return bigDecimals;
    }

    /**
     * The unit for the whole array comes from its last element, taken as the largest as in
     * maxBisection output, so all labels share one unit. The array must be non-empty.
     */
    public static String[] formatNumberUnit(BigDecimal[] number, int i) {
        String[] strings = new String[number.length];
        if (number[number.length-1].compareTo(new BigDecimal(100000000)) >= 0) {//大于等于亿
            for (int a = 0; a < number.length; a++) {
                strings[a] = formatNumberY(number[a], i) + "亿";
            }
            return strings;
        }
        for (int a = 0; a < number.length; a++) {
            strings[a] = formatNumberMiriade(number[a], i) + "万";
        }
        return strings;
    }

    //返回两个值之间的均分刻度 不包含min
    public static BigDecimal[] maxBisection(BigDecimal max, BigDecimal min, int scale, int scaleNum) {
        // The 999 threshold below is tested on max, not on the range max minus min, and each tick
        // is offset by min, so min itself is never a tick.
        max = max.compareTo(new BigDecimal(scaleNum)) == -1 ? new BigDecimal(scaleNum) : max;
        BigDecimal[] bigDecimals = new BigDecimal[scaleNum];
        BigDecimal bigDecimal = max.subtract(min).divide(new BigDecimal(scaleNum), scale, RoundingMode.UP);//获取一个刻度
        //获取最后一个末尾3000
        bigDecimal = max.compareTo(new BigDecimal(999)) >= 0 ? bigDecimal.divide(new BigDecimal(1000), 1, RoundingMode.UP).multiply(new BigDecimal(1000)) : bigDecimal;
        for (int a = 1; a <= scaleNum; a++) {
            bigDecimals[a - 1] = bigDecimal.multiply(new BigDecimal(a)).add(min);
        }
        return bigDecimals;
    }

    /**
     * 返回均分 刻度范围
     *
     * @param max   最大值
     * @param scale 刻度数量
     */
    public static BigDecimal[] maxBisection(BigDecimal max, int scale) {
        // Here scale is the tick count, not a decimal scale.
        int scaleNumber = scale;
        BigDecimal[] bigDecimals = new BigDecimal[scaleNumber];
        BigDecimal bigDecimal;
        // From 1亿 up the step is the ceiling of max/scale, rounded up to a multiple of 0.1亿
        // (10,000,000).
        if (max.compareTo(new BigDecimal(100000000)) >= 0) {//大于等于亿
            //确定最小值
            bigDecimal = max.divide(new BigDecimal(scaleNumber), 0, RoundingMode.UP);
            //相除之后再向上取整 以0.1亿为单位
            bigDecimal = bigDecimal.divide(new BigDecimal(100000000), 1, RoundingMode.UP).multiply(new BigDecimal(100000000));
            for (int a = 1; a <= scale; a++) {
                bigDecimals[a - 1] = bigDecimal.multiply(new BigDecimal(a));
            }
            return bigDecimals;
        }
        // A max below the tick count is replaced by 40000, giving a default axis. Otherwise the
        // step rounds up to a multiple of 1000: 25000 over 4 ticks gives 6250, then 0.625, then
        // 0.7, so 7000.
        max = max.compareTo(new BigDecimal(scaleNumber)) == -1 ? new BigDecimal(40000 )  : max;
        bigDecimal = max.divide(new BigDecimal(scaleNumber), 0, RoundingMode.UP);//默认获取个位数 相除之后再向上取整
        //获取最后一个末尾
        bigDecimal = bigDecimal.divide(new BigDecimal(10000), 1, RoundingMode.UP).multiply(new BigDecimal(10000));
        for (int a = 1; a <= scale; a++) {
            bigDecimals[a - 1] = bigDecimal.multiply(new BigDecimal(a));
        }
        return bigDecimals;
    }

    //以万为单位 按精度返回
    public static String formatNumberMiriade(BigDecimal number, int retain) {
        // Rounding half-up to retain decimals happens here, before formatScale applies its own
        // pattern. For example, 123456 with retain 1 gives 12.3.
        number = number.divide(new BigDecimal("10000"), retain, RoundingMode.HALF_UP);//四舍五入
        return formatScale(number, retain);
    }

    //大于等于亿以亿为单位 否则以万为单位 按精度返回
    public static String formatNumberUnit(BigDecimal number, int retain) {
        // Unlike the array overload, each value picks its own unit, so 99,990,000 gives "9999万"
        // while 100,000,000 gives "1亿".
        if (number.compareTo(new BigDecimal(100000000)) >= 0) {//大于等于亿
            return formatNumberY(number, retain) + "亿";
        }
        return formatNumberMiriade(number, retain) + "万";
    }

    //以亿为单位 按精度返回
    public static String formatNumberY(BigDecimal number, int retain) {
        number = number.divide(new BigDecimal("100000000"), retain, RoundingMode.HALF_UP);//四舍五入
        return formatScale(number, retain);
    }

    //根据精度返回数据 小于等于0 整数 1 保留1位 其余保留两位小数
    public static String formatScale(BigDecimal bigDecimal, int scale) {
        // Any scale above 2 still prints two decimals. DecimalFormat rounds half-even when the
        // value has more digits than the pattern.
        if (scale <= 0) {
            return new DecimalFormat("#").format(bigDecimal);
        }
        if (scale == 1) {
            return new DecimalFormat("#0.0").format(bigDecimal);
        }
        return new DecimalFormat("#0.00").format(bigDecimal);
    }

    //返回最大值
    public static BigDecimal getMaxBigDecimal(List<BigDecimal> bigDecimals) {
        // An empty list yields zero rather than null. Equal values by compareTo keep the earlier
        // element, so 2.0 beats a later 2.00.
        if (bigDecimals.size() == 0) {
            return new BigDecimal(0);
        }
        BigDecimal max = bigDecimals.get(0);
        for (int i = 0; i < bigDecimals.size(); i++) {
            if (max.compareTo(bigDecimals.get(i)) == -1) {
                max = bigDecimals.get(i);
            }
        }
        return max;
    }

    //返回最大值
    public static BigDecimal getMaxBigDecimal(BigDecimal... bigDecimals) {
        // An empty varargs call returns zero. Otherwise the first element seeds the running
        // maximum.
        if (bigDecimals!=null&&bigDecimals.length == 0) {
            return new BigDecimal(0);
        }
        BigDecimal max = bigDecimals[0];
        for (int i = 0; i < bigDecimals.length; i++) {
            if (max.compareTo(bigDecimals[i]) == -1) {
                max = bigDecimals[i];
            }
        }
        return max;
    }

    //返回最小值
    public static BigDecimal getMinBigDecimal(List<BigDecimal> bigDecimals) {
        // An empty list yields zero. Ties keep the earliest element.
        if (bigDecimals.size() == 0) {
            return new BigDecimal(0);
        }
        BigDecimal min = bigDecimals.get(0);
        for (int i = 0; i < bigDecimals.size(); i++) {
            if (min.compareTo(bigDecimals.get(i)) == 1) {
                min = bigDecimals.get(i);
            }
        }
        return min;
    }

}
