/*
 * Helpers for numeric display strings: removing minus signs before AnalysisNumberUtil parses a
 * value, and splitting a string into its number and unit.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

import com.dalreria.comm.library.utils.AnalysisNumberData;
import com.dalreria.comm.library.utils.AnalysisNumberUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatScaleNumUtil extends AnalysisNumberUtil {

    public static AnalysisNumberData AnalysisNumber(String data) {
        // Every "-" is removed, so a negative value is analysed as its magnitude.
        return AnalysisNumberUtil.AnalysisNumber(data.replace("-", ""));
    }

    public static String[] getFormatScaleNum(String str) {
        // 定义返回数组
        String[] result = new String[2];
        // 检测字符串是否含有逗号
        if (str.contains(",")) {
            String newstr = str.replaceAll(",", "");
            str = newstr;
        }
        // 匹配字符串中的第一个数字，其余部分作为单位
        Pattern pat = Pattern.compile("([0-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9]) ");
        // 定义Matcher,用需要匹配的字符串初始化
        Matcher mat = pat.matcher(str);
        // When no digit is present, the number is empty and the whole string is the unit.
        if (!mat.find()) {
            result[0] = "";
            result[1] = str.trim();
            return result;
        }
        // Example: "1,234.5万" loses its comma, matches "1234.5" and leaves "万"; replaceAll drops
        // every numeric run from the unit, not only the first.
        result[0] = mat.group(0);
        result[1] = mat.replaceAll("").trim();
        return result;
    }
}
