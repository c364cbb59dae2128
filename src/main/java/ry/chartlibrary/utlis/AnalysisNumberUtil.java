/*
 * One regex, anchored at the start, takes a leading number off the trimmed text, and everything
 * after it, trimmed, becomes the unit. The separator-free copy is always derived from whichever
 * number text was kept. The one-argument form is the same call with bracket false.
 */
package ry.chartlibrary.utlis;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits an amount such as "1,234.5万元" into the number as given ("1,234.5"), the number without
 * thousands separators ("1234.5") and the unit ("万元"). Text with no number in front, such as
 * "--", is kept whole with no unit; null or blank gives "0". Twin of
 * com.dalreria.comm.library.utils.AnalysisNumberUtil for the chart library's own data class.
 */
public class AnalysisNumberUtil {
    /**
     * The pattern takes an optional minus, a first digit, then digits or commas, then an optional
     * fraction of at least one digit. A text starting ".5" has no first digit, so it takes the
     * no-number branch.
     */
    private static final Pattern NUMBER = Pattern.compile("^-?[0-9][0-9,]*(\\.[0-9]+)?");

    public static AnalysisNumberData AnalysisNumber(String data) {
        return AnalysisNumber(data, false);
    }

    /**
     * @param bracket the unit comes back in brackets, "(万元)", for a caption that ends with it,
     *                e.g. "认购未签约总金额(万元)"
     */
    public static AnalysisNumberData AnalysisNumber(String data, boolean bracket) {
        AnalysisNumberData result = new AnalysisNumberData();
        // Null becomes "", so the matcher and the empty check below need no null branch of their
        // own.
        String s = data == null ? "" : data.trim();
        Matcher m = NUMBER.matcher(s);
        if (m.find()) {
            result.dataInitial = m.group();
            result.dataUnit = s.substring(m.end()).trim();
        } else {
            result.dataInitial = s.isEmpty() ? "0" : s;
            result.dataUnit = "";
        }
        // The comma removal also runs on the no-number branch, so "--" stays "--" and blank input
        // ends as "0" in both fields.
        result.dataNotDecollator = result.dataInitial.replace(",", "");
        // An empty unit stays empty rather than becoming "()".
        if (bracket && !result.dataUnit.isEmpty()) {
            result.dataUnit = "(" + result.dataUnit + ")";
        }
        return result;
    }
}
