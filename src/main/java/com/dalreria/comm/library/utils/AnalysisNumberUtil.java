/*
 * Takes a leading number, with an optional sign, thousands commas and decimals, off the front of
 * the trimmed text and returns the rest as the unit. It also returns the number with its commas
 * removed.
 */
package com.dalreria.comm.library.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a display amount as the backend sends it ("1,234.5万元") into its number and its unit.
 */
public class AnalysisNumberUtil {
    /**
     * The ^ anchor means find only matches at the very start, so "about 5" yields no number.
     */
    private static final Pattern NUMBER = Pattern.compile("^-?[0-9][0-9,]*(\\.[0-9]+)?");

    public static AnalysisNumberData AnalysisNumber(String data) {
        return AnalysisNumber(data, false);
    }

    /**
     * @param bracket the unit comes back in brackets, "(万元)", for a caption such as
     *                "本年签约(万元)"
     */
    public static AnalysisNumberData AnalysisNumber(String data, boolean bracket) {
        AnalysisNumberData result = new AnalysisNumberData();
        String s = data == null ? "" : data.trim();
        Matcher m = NUMBER.matcher(s);
        // "1,234.5万元" gives dataInitial 1,234.5, dataUnit 万元 and dataNotDecollator 1234.5, and
        // with bracket the unit becomes (万元).
        if (m.find()) {
            result.dataInitial = m.group();
            result.dataUnit = s.substring(m.end()).trim();
        } else {
            // Text without a leading number is kept whole, so "n/a" gives dataInitial and
            // dataNotDecollator "n/a" with an empty unit. Null or blank input becomes "0".
            result.dataInitial = s.isEmpty() ? "0" : s;
            result.dataUnit = "";
        }
        result.dataNotDecollator = result.dataInitial.replace(",", "");
        if (bracket && !result.dataUnit.isEmpty()) {
            result.dataUnit = "(" + result.dataUnit + ")";
        }
        return result;
    }
}
