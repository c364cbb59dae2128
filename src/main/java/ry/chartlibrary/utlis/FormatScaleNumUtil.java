package ry.chartlibrary.utlis;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Strips every minus sign, not just a leading one, before delegating.
 */
public class FormatScaleNumUtil extends AnalysisNumberUtil {
    /**
     * md:格式化数字字符(如果是负数去除负号“-”)
     */
    public static AnalysisNumberData AnalysisNumber(String scaleNum) {
        return AnalysisNumberUtil.AnalysisNumber(scaleNum.replace("-", ""));
    }

    /**
     * md:区分数据格式中的数字
     *
     * @param scaleNum 原始数据
     * @return formatData 0不带单位的数据 1数据单位
     */
    public static String[] getFormatScaleNum(String scaleNum) {
        String[] stringFormat = new String[2];
        String formatData1 = scaleNum;

        // Thousands separators are removed first so "1,234元" matches as one number.
        if (formatData1.contains(",")) {
            formatData1 = formatData1.replaceAll(",", "");
        }
        //  匹配数字部分
        Pattern p = Pattern.compile("([0-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9]) ");
        Matcher m = p.matcher(formatData1);
        // Input with no digit leaves the number part empty.
        stringFormat[0] = m.find() ? m.group(0) : "";

        //去除数字字符部分后的剩余部分 (数据单位)
        formatData1 = m.replaceAll("").trim();
        stringFormat[1] = formatData1;

        return stringFormat;
    }


}
