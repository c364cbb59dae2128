/*
 * Trend series with a name, a unit, BigDecimal bounds and NewCommonLinesBean points; it matches
 * IntegrityTrendBean field for field but does not implement Serializable.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 回复趋势实体
 *
 */
public class ReplyTrendBean {
    /**name : 回复率
     * unitName : %
     * listInfo : [{"value":92.31,"valueStr":"5月份","text":"92.31","textStr":"38"},{"value":36.92,"valueStr":"6月份","text":"36.92","textStr":"19"},{"value":23.08,"valueStr":"7月份","text":"23.08","textStr":"13"}]
     */

    public String name;
    public String unitName;
    public BigDecimal maxValue;
    public BigDecimal minValue;
    public List<NewCommonLinesBean> listInfo;
}
