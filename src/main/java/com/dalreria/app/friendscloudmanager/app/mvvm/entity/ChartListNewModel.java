/*
 * Carries one chart's data, labels, colors, axis settings and top-button settings, with most
 * display options held as public fields that callers set directly. Per-series data builds up
 * through appending setters (setData, setMax, setMin, setOneNames, setOneUnitNames). getData and
 * the getOne* readers return the last appended element, or null when the list is empty. Whole-list
 * setters such as setDatas, setMaxs and setNames keep the caller's list object, while setColors
 * copies its argument into the existing colors list. The per-series lists stay index-aligned only
 * when callers append to all of them in step. getMax and getMin reduce the collected bounds
 * through BigDecimalUtil.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import android.graphics.Color;

import com.dalreria.app.friendscloudmanager.app.utils.BigDecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 有序
 * <p>
 * 用于绘制图表类型界面
 *
 */

public class ChartListNewModel implements Serializable {

    //<editor-fold desc="参数">
    //自定义色卡
    private List<Integer> colors = new ArrayList<>();
    //数据唯一标识
    private String key;
    //每条属性的名称
    private List<String> names = new ArrayList<>();

    //数据
    private List<List<NewCommonLinesBean>> datas = new ArrayList<>();

    //总数
    private List<String> total = new ArrayList<>();

    //单位 name
    private List<String> unitNames = new ArrayList<>();
    //标题
    private String title = "";
    //副标题
    private String subheading = "";
    //最大值
    private List<BigDecimal> maxs = new ArrayList<>();
    //最小值
    private List<BigDecimal> mins = new ArrayList<>();
    //背景色
    public int bgrColor = Color.WHITE;
    //文字信息
    public int YTextColor = Color.parseColor("#666666");
    // 选中线的颜色
    public int selectLineColor = Color.parseColor("#000000");
    /**
     * Defaults to black like selectLineColor. There are no setters, so callers assign these fields
     * directly.
     */
    public int roundRectColor = Color.parseColor("#000000");
    public int selectTextColor = Color.parseColor("#000000");

    // 线的颜色
    public int gridLineColor = Color.parseColor("#e0e0e0");
    // 坐标线的颜色
    public int xyLineColor = Color.parseColor("#666666");

    //文字的颜色，圆点的颜色
    public List<Integer> textColors = new ArrayList<>();
    /**
     * Empty until setCircletColors replaces it with a boxed copy of an int array.
     */
    public List<Integer> circleColors = new ArrayList<>();

    //<editor-fold desc="新增配置">
    //判断线条是否有圆点 true没有否则都有，false所有都有
    public boolean isCircleNormal = true;
    //是否显示数字
    public boolean isShowTtext = true;

    //是否正常底部时间显示
    public boolean isShowRecTime = true;
    //是否粗体显示字体
    public boolean isRecTextBold = true;
    //是否需要自定义标志的颜色
    public boolean isSetTextColors = false;
    //是否显示名称，true显示
    public boolean isShowName = true;
    //文本内容数组
    public ArrayList<String> texts = new ArrayList<>();
    // 是否字体与背景颜色反转
    public boolean isTextContrary = false;
    // 小屏幕时是否显示名字的字体
    public boolean isShowUnitName = false;
    // 上方按钮组的数据
    public List<LineBtnItemsBean> mBtnList = new ArrayList<>();
    //</editor-fold>

    //<editor-fold desc="图标要求">
    //是否需要动画效果
    public boolean isNeedAnim = true;

    //最大值
    public int maxNum = 0;
    //单位
    public String yUnit = "";
    //最大值需求
    public boolean isNeedReset = true;
    //y轴的分段数量
    public int yNum = 4;

    //x轴的分段数量
    public int xSegment = 6;
    //x轴的开始
    public int scale = 0;
    //</editor-fold>

    //<editor-fold desc="上方按钮">
    //切换的按钮,上方的参数
    private List<String> btnNames = new ArrayList<>();
    //按钮颜色
    private int[] btnColors = null;

    //当前选中的按钮的名称
    public ArrayList<String> selectedList = new ArrayList<String>();

    //当前显示，默认0表示，所有都显示
    public int numCount = 0;

    //按钮显示的宽度,上方按钮显示的时候才会使用
    public int btnWidth = 0;
    //</editor-fold>

    //<editor-fold desc="get">

    public int[] getBtnColors() {
        // Null until setBtnColors is called, and returned as stored rather than copied.
        return btnColors;
    }

    public List<String> getBtnNames() {
        return btnNames;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public List<List<NewCommonLinesBean>> getDatas() {
        return datas;
    }

    public String getKey() {
        return key;
    }

    /**
     * Reduces every bound collected in maxs through BigDecimalUtil.getMaxBigDecimal. The result
     * for an empty list depends on that helper.
     */
    public BigDecimal getMax() {
        BigDecimal max = BigDecimalUtil.getMaxBigDecimal(maxs);

        return max;
    }

    public List<BigDecimal> getMaxs() {
        return maxs;
    }

    public BigDecimal getMin() {

        // Same reduction over mins through BigDecimalUtil.getMinBigDecimal.
        return BigDecimalUtil.getMinBigDecimal(mins);

    }

    public List<BigDecimal> getMins() {
        return mins;
    }

    public List<String> getNames() {
        return names;
    }

    public String getSubheading() {
        return subheading;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTotal() {
        return total;
    }

    public List<String> getUnitNames() {
        return unitNames;
    }

    /** The last series added by setData. */
    public List<NewCommonLinesBean> getData() {
        // Returns null when datas is empty, so callers must check before iterating.
        return datas.isEmpty() ? null : datas.get(datas.size() - 1);
    }

    /** The last name added by setOneNames. */
    public String getOneNames() {
        // Returns null when no name has been appended yet.
        return names.isEmpty() ? null : names.get(names.size() - 1);
    }

    /** The last unit name added by setOneUnitNames. */
    public String getOneUnitNames() {
        // Returns null when unitNames is empty.
        return unitNames.isEmpty() ? null : unitNames.get(unitNames.size() - 1);
    }

    //</editor-fold>

    //<editor-fold desc="set">
    public void setBtnColors(int[] btnColors) {
        // Stores the caller's array reference.
        this.btnColors = btnColors;
    }

    public void setBtnNames(List<String> btnNames) {
        this.btnNames = btnNames;
    }

    /**
     * An empty array gives an empty list, and a null array throws NullPointerException in the
     * loop.
     */
    public void setCircletColors(int[] colors) {
        List<Integer> integerList = new ArrayList<>();
        for (int item : colors) {
            integerList.add(item);
        }
        this.circleColors = integerList;
    }

    /**
     * Copies into the existing list instead of keeping the argument, so a list obtained earlier
     * from getColors sees the new values. clear runs first, so a null argument empties colors
     * before addAll throws.
     */
    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setData(List<NewCommonLinesBean> data) {
        // Appends, so two calls leave two series in datas, and getData returns the second.
        this.datas.add(data);
    }

    public void setDatas(List<List<NewCommonLinesBean>> datas) {

        // Discards every series appended so far and keeps the caller's list object, so later
        // setData calls add to that list.
        this.datas = datas;

    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMax(BigDecimal max) {
        // Appends one upper bound, so getMax covers every value added this way.
        maxs.add(max);
    }

    /**
     * Replaces maxs with the caller's list, and later setMax calls append to it.
     */
    public void setMaxs(List<BigDecimal> maxs) {
        this.maxs = maxs;
    }

    public void setMin(BigDecimal min) {
        // Appends one lower bound for getMin.
        mins.add(min);
    }

    public void setMins(List<BigDecimal> mins) {
        this.mins = mins;
    }

    public void setNames(List<String> names) {
        // Swaps in the caller's list, so later setOneNames calls append to it.
        this.names = names;
    }

    public void setOneNames(String name) {
        // Appends, so getOneNames afterwards returns this name.
        this.names.add(name);
    }

    public void setOneUnitNames(String unitNames) {
        // Appends, so getOneUnitNames afterwards returns this value.
        this.unitNames.add(unitNames);
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;

    }

    /**
     * Replaces textColors with a boxed copy of the array, as setCircletColors does for circle
     * colors.
     */
    public void setTextColors(int[] colors) {
        List<Integer> integerList = new ArrayList<>();
        for (int item : colors) {
            integerList.add(item);
        }
        this.textColors = integerList;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Replaces the whole list. This class has no per-item append for totals.
     */
    public void setTotal(List<String> total) {
        this.total = total;
    }

    public void setUnitNames(List<String> unitNames) {
        this.unitNames = unitNames;
    }
    //</editor-fold>

}
