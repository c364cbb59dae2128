/*
 * Holds the series of a custom trend chart with its title, unit and bounds. Its getters turn null
 * fields into empty or zero defaults, so callers need no null checks.
 */
package ry.chartlibrary.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义访问趋势
 */

public class CustomVisitTrendBean {
    public List<NewCommonLinesBean> listInfo;   //多条竖柱的集合
    public String                   name;       //粗体标准呈现（即右上角最大）
    public String                   unitName;   //粗体下方的值的单位
    public BigDecimal               maxValue;   //右上角粗体直接呈现
    public BigDecimal               minValue;

    /**
     * A new empty list is returned on every call while listInfo is null, so anything added to that
     * result is not kept.
     */
    public List<NewCommonLinesBean> getListInfo() {
        if (listInfo == null) {
            return new ArrayList<>();
        }
        return listInfo;
    }

    /**
     * A null bound reads as zero, not null.
     */
    public BigDecimal getMaxValue() {
        if (maxValue == null) {
            return new BigDecimal(0);
        }
        return maxValue;
    }

    public BigDecimal getMinValue() {
        if (minValue == null) {
            return new BigDecimal(0);
        }
        return minValue;
    }

    public String getName() {
        if (name == null || name.equals("")) {
            return "";
        }
        return name;
    }

    public String getUnitName() {
        if (unitName == null || unitName.equals("")) {
            return "";
        }
        return unitName;
    }

}
