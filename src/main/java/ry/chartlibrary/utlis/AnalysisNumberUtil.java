package ry.chartlibrary.utlis;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits an amount such as "1,234.5万元" into the number as given ("1,234.5"), the number without
 * thousands separators ("1234.5") and the unit ("万元", or "(万元)" when the unit goes after a
 * caption, e.g. "本年签约(万元)"). Text with no digit in front, such as "--", is kept whole with no
 * unit.
 */
public class AnalysisNumberUtil {

    private static final Pattern NUMBER_UNIT = Pattern.compile("^\\s*(-?[0-9,]*\\.?[0-9]*)(.*)$", Pattern.DOTALL);

    public static AnalysisNumberData AnalysisNumber(String data) {
        return AnalysisNumber(data, false);
    }

    /**
     * @param isBracket true puts the unit in brackets, for captions that end with the unit
     */
    public static AnalysisNumberData AnalysisNumber(String data, boolean isBracket) {
        AnalysisNumberData result = new AnalysisNumberData();
        Matcher m = NUMBER_UNIT.matcher(data);
        m.find();
        String number = m.group(1);
        String unit = m.group(2).trim();
        if (!number.matches(".*[0-9].*")) {
            number = data.trim();
            unit = "";
        }
        result.dataInitial = number;
        result.dataNotDecollator = number.replace(",", "");
        result.dataUnit = isBracket && !unit.isEmpty() ? "(" + unit + ")" : unit;
        return result;
    }
}
