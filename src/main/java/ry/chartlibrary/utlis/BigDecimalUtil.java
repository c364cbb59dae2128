/*
 * Turns BigDecimal values into short label strings and builds evenly spaced tick arrays, all
 * through stateless static methods. The maxBisection overloads divide a maximum, or a max-to-min
 * span, into equal steps that are rounded up, so the last tick is normally at or above the
 * maximum. The array form of formatNumberUnit labels such ticks with one shared 万 or 亿 unit. The
 * formaNumber overloads shorten values of a thousand or more to value/1000 plus a caller-supplied
 * unit.
 */
package ry.chartlibrary.utlis;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * @describe 使用BigDecimal类来进行数字的计算与格式化
 */

public class BigDecimalUtil {

    /**
     * @param value md: 当value大于等于1000或者小于等于-1000时，把value转化为value/1000+unit;
     *              否则带小数点时保留一位小数，不带小数点时取整
     */
    public static String formaNumber(BigDecimal value, String unit) {
        //当value大于等于1000或者小于等于-1000时，把value转化为value/1000+unit的数字
        if (value.compareTo(new BigDecimal(1000)) == -1 && value.compareTo(new BigDecimal(-1000)) == 1) {
            //有小数点时保留一位小数,没有小数点时取整
            if (value.toString().contains(".")) {
                DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                return decimalFormat.format(value);
            } else {
                // Whole values print as integers, so 12 gives "12". Values at or beyond ±1000 fall
                // through to a divide by 1000, rounded away from zero to one decimal, so 1234
                // becomes "1.3" plus the unit.
                DecimalFormat decimalFormat = new DecimalFormat("#");
                return decimalFormat.format(value);
            }
        }
        //超出范围返回value/1000+unit
        return value.divide(new BigDecimal(1000), 1, BigDecimal.ROUND_UP).toString() + unit;
    }

    /**
     * md:保留位小数的四舍五入
     */
    public static String formatNumberUnit(BigDecimal moneyNumber, int saveDecimal) {
        // 123456789 with saveDecimal 2 is 1.23456789亿, giving "1.23亿". Anything smaller uses 万,
        // even values under 10000: 500 gives "0.05万".
        if (moneyNumber.compareTo(new BigDecimal(100000000)) >= 0) {
            //单位亿
            return formatNumberY(moneyNumber, saveDecimal) + "亿";
        }
        //单位万
        return formatNumberMiriade(moneyNumber, saveDecimal) + "万";

    }

    /**
     * md:保留位小数的四舍五入并且都化为单位万来表示
     */
    public static String formatNumberMiriade(BigDecimal moneyNumber, int saveDecimal) {
        // The divisor string is 10000. Rounding is half-up at saveDecimal places, and formatScale
        // then limits how many decimals are printed.
        String value = formatScale(moneyNumber.divide(new BigDecimal("10" + "000"), saveDecimal, BigDecimal.ROUND_HALF_UP), saveDecimal);
        return value;
    }

    /**
     * md:保留位小数的四舍五入并且都化为单位亿来表示
     */
    public static String formatNumberY(BigDecimal moneyNumber, int saveDecimal) {
        // The divisor string is 100000000.
        String value = formatScale(moneyNumber.divide(new BigDecimal("10" + "000" + "0000"), saveDecimal, BigDecimal.ROUND_HALF_UP), saveDecimal);
        return value;
    }

    /**
     * md:保留位小数的四舍五入后的数字
     */
    public static String formatScale(BigDecimal bigDecimal, int saveDecimal) {
        // saveDecimal of 0 or less prints an integer, 1 prints one decimal, and anything higher
        // prints two, re-rounded by DecimalFormat's default half-even mode.
        if (saveDecimal <= 0) {
            return new DecimalFormat("#").format(bigDecimal);
        } else if (saveDecimal == 1) {
            return new DecimalFormat("#0.0").format(bigDecimal);
        } else {
            return new DecimalFormat("#0.00").format(bigDecimal);
        }
    }


    /**
     * md: 求出数组中的最大值
     */
    public static BigDecimal getMaxBigDecimal(List<BigDecimal> lists) {
        // An empty list yields 0. The loop begins at index 0, comparing the first element with
        // itself, and the strict comparison keeps the earlier of equal values.
        if (lists.size() == 0) {
            return new BigDecimal(0);
        }
        BigDecimal bigDecimal = lists.get(0);
        for (int i = 0; i < lists.size(); i++) {
            //把数组中的最大值赋值给bigDecimal
            //list的值比bigDecmal更大的时候返回-1
            if (bigDecimal.compareTo(lists.get(i)) < 0) {
                bigDecimal = lists.get(i);
            }
            //返回0代表list的值和bigDecmal一样大，不需要赋值
        }
        if (bigDecimal == null) {
            return new BigDecimal(1);
        }
        return bigDecimal;
    }

    /**
     * md: 求出数组中的最小值
     */
    public static BigDecimal getMinBigDecimal(List<BigDecimal> lists) {
        if (lists.size() == 0) {
            return new BigDecimal(0);
        }
        BigDecimal bigDecimal = lists.get(0);
        for (int i = 0; i < lists.size(); i++) {
            // A null element resets the running minimum to 0. For [5, null, 3] the result is 0,
            // because 3 is not below 0.
            if (lists.get(i) == null) {
                bigDecimal = BigDecimal.valueOf(0);
            } else if (bigDecimal.compareTo(lists.get(i)) == 1) {
                //把数组中的最小值赋值给bigDecmal
                //list的值比bigDecmal更小的时候返回1
                bigDecimal = lists.get(i);
            }
            //返回0或-1代表list的值不小于bigDecmal，不需要赋值
        }
        if (bigDecimal == null) {
            return new BigDecimal(0);
        }
        return bigDecimal;
    }

    /**
     * @param value     md: 根据参数把max值平均分成几个部分
     * @param aroundNum 保留几位小数
     * @param num       分成的列数
     */
    public static BigDecimal[] maxBisection(BigDecimal value, int aroundNum, int num) {
        //最大值小于列数的时候最大值默认为列数
        if (value.compareTo(new BigDecimal(num)) == -1) {
            // Raising value to num keeps each step at least 1. With value 3 and num 5, the ticks
            // become 1 through 5.
            value = new BigDecimal(num);
        }
        // num must be positive. Zero makes the division throw ArithmeticException, and a negative
        // count fails the array allocation.
        BigDecimal[] bigDecimals = new BigDecimal[num];

        //平均分配
        BigDecimal quantity = value.divide(new BigDecimal(num), aroundNum, BigDecimal.ROUND_UP);
        // From 999 upward the step is rounded up to a multiple of 100. For value 5000, num 4 and
        // aroundNum 0, 1250 becomes 1.3 × 1000 = 1300.0, giving ticks 1300.0, 2600.0, 3900.0 and
        // 5200.0.
        if (value.compareTo(new BigDecimal(999)) >= 0) {

            quantity = quantity.divide(new BigDecimal(1000), 1, BigDecimal.ROUND_UP)
                    .multiply(new BigDecimal(1000));
        }
        // Ticks run from one step up to num steps, so zero is never included.
        for (int i = 1; i <= num; i++) {
            BigDecimal multiply = quantity.multiply(new BigDecimal(i));
            bigDecimals[i - 1] = multiply;
        }
        return bigDecimals;
    }

    /**
     * md:数组中的数字化为单位万或亿来表示
     */
    public static String[] formatNumberUnit(BigDecimal[] bigDecimals, int saveDecimal) {
        String[] strings = new String[bigDecimals.length];
        // The unit is chosen from the last element only, so an ascending array gets one unit
        // throughout, and an empty array throws. For [25000, 50000] with saveDecimal 1, the result
        // is "2.5万" and "5.0万".
        if (bigDecimals[bigDecimals.length - 1].compareTo(new BigDecimal(100000000)) >= 0) {
            //单位亿
            for (int i = 0; i < bigDecimals.length; i++) {
                strings[i] = formatNumberY(bigDecimals[i], saveDecimal) + "亿";
            }
        } else {
            //单位万
            for (int i = 0; i < bigDecimals.length; i++) {
                strings[i] = formatNumberMiriade(bigDecimals[i], saveDecimal) + "万";
            }
        }

        return strings;
    }

    /**
     * md: 当value大于等于1000时，把value转化为value/1000+unit;
     * 否则带小数点且maxBigDecimal大于0时保留一位小数，其余情况取整
     */
    public static String formaNumber(BigDecimal value, String unit, BigDecimal maxBigDecimal) {
        //当value大于等于1000时，把value转化为value/1000+unit的数字
        if (value.compareTo(new BigDecimal(1000)) == -1) {
            //对小数的处理
            //判断maxBigDecimal是否大于0
            if (value.toString().contains(".")) {
                // A decimal value keeps one decimal only when maxBigDecimal is above zero.
                // Otherwise it is printed as an integer.
                if (maxBigDecimal.compareTo(new BigDecimal("0.0")) == 1) {
                    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                    return decimalFormat.format(value);
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("#");
                    return decimalFormat.format(value);
                }
            } else {
                //没有小数点时取整
                DecimalFormat decimalFormat = new DecimalFormat("#");
                // There is no lower bound, so -5000 stays "-5000". From 1000 upward the value is
                // divided by 1000 and truncated: 1299 gives "1.2" plus the unit, where the
                // two-argument form gives "1.3".
                return decimalFormat.format(value);
            }
        }
        //超出1000返回value/1000+unit
        return value.divide(new BigDecimal(1000), 1, BigDecimal.ROUND_DOWN).toString() + unit;
    }

    /**
     * @param value     md: 根据参数把max值与min值平均分成sum个部分
     * @param min       数组的最小值
     * @param aroundNum 保留几位小数
     * @param sum       要分成几个部分
     */
    public static BigDecimal[] maxBisection(BigDecimal value, BigDecimal min, int aroundNum, int sum) {
        //最大值小于列数的时候最大值默认为列数
        if (value.compareTo(new BigDecimal(sum)) == -1) {
            value = new BigDecimal(sum);
        }
        BigDecimal[] bigDecimals = new BigDecimal[sum];

        //平均分配
        BigDecimal quantity = value.subtract(min).divide(new BigDecimal(sum), aroundNum, BigDecimal.ROUND_UP);
        //当maxNum大于999时将单位化为千
        if (value.compareTo(new BigDecimal(999)) >= 0) {
            // The rounding to multiples of 100 depends on value alone, not on the width of the
            // value-min span.
            quantity = quantity.divide(new BigDecimal(1000), 1, BigDecimal.ROUND_UP)
                    .multiply(new BigDecimal(1000));
        }
        for (int i = 1; i <= sum; i++) {
            BigDecimal multiply = quantity.multiply(new BigDecimal(i));
            // Each tick is offset by min, so min itself is not in the array. For value 100, min
            // 20, aroundNum 0 and sum 4, the step is 20 and the ticks are 40, 60, 80 and 100.
            bigDecimals[i - 1] = multiply.add(min);
        }
        return bigDecimals;
    }

    /**
     * @param value md: 根据参数把max值平均分成几个部分
     * @param num   分成的列数
     */
    public static BigDecimal[] maxBisection(BigDecimal value, int num) {
        BigDecimal[] bigDecimals = new BigDecimal[num];

        //平均分配
        BigDecimal quantity;
        //当maxNum大于一亿后将单位化为亿
        if (value.compareTo(new BigDecimal(100000000)) >= 0) {
            // The step is rounded up to a multiple of 10,000,000. For 250,000,000 with num 4,
            // 62,500,000 becomes 0.7 × 100,000,000, giving ticks 70M, 140M, 210M and 280M.
            quantity = value.divide(new BigDecimal(num), 0,
                    BigDecimal.ROUND_UP).divide(new BigDecimal(100000000), 1, BigDecimal.ROUND_UP)
                    .multiply(new BigDecimal(100000000));
        } else {
            //最大值小于列数时使用默认值40000
            if (value.compareTo(new BigDecimal(num)) == -1) {
                // Here value is below num, so ticks span up to 40000. With num 5, the step is
                // 8000.0.
                value = new BigDecimal("40000");
            }
            // The step is rounded up to a multiple of 1000. For 33000 with num 4, 8250 becomes 0.9
            // × 10000 = 9000.0, giving ticks up to 36000.0.
            quantity = value.divide(new BigDecimal(num), 0, BigDecimal.ROUND_UP)
                    .divide(new BigDecimal(10000), 1, BigDecimal.ROUND_UP)
                    .multiply(new BigDecimal(10000));
        }

        for (int i = 1; i <= num; i++) {
            BigDecimal multiply = quantity.multiply(new BigDecimal(i));
            bigDecimals[i - 1] = multiply;
        }
        return bigDecimals;
    }
}
