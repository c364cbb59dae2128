/*
 * Holds the data and styling for one chart screen: per-series lists (datas, names, total,
 * unitNames, maxs, mins) plus public colors and display flags that callers set directly. Series
 * are built one at a time. Each setData, setOneNames, setOneTotal, setOneUnitNames, setMax and
 * setMin call appends to its own list, and getData and the getOne* readers return the last element
 * of that list, or null when it is empty. The plural setters swap in the caller's list object
 * instead, so any later appends go into that caller's list. The lists stay index-aligned only when
 * callers append to each one in the same order, and nothing here checks their lengths. getMax and
 * getMin reduce the collected bounds through BigDecimalUtil.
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

public class ChartListModel implements Serializable {


    //判断线条是否有圆点 true没有否则都有，false所有都有
    public boolean isCircleNormal = true;
    //<editor-fold desc="参数">
    //默认色卡
    private int[][] colors = null;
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

    /**
     * Defaults to black and has no setter, so callers assign this field directly, as they do the
     * two below.
     */
    public int selectLineColor = Color.parseColor("#000000");
    public int roundRectColor = Color.parseColor("#000000");
    public int selectTextColor = Color.parseColor("#000000");
    //文字的颜色，圆点的颜色
    public List<Integer> textColors = new ArrayList<>();
    /**
     * Stays empty until setCircletColors fills it from an int array.
     */
    public List<Integer> circleColors = new ArrayList<>();


    //是否显示数字
    public boolean isShowTtext = true;
    //单位
    public String yUnit = "";
    //是否正常底部时间显示
    public boolean isShowRecTime = true;
    //是否粗体显示字体
    public boolean isRecTextBold = false;
    //是否需要自定义标志的颜色
    public boolean isSetTextColors = false;
    //文本内容数组
    public ArrayList<String> texts = new ArrayList<>();

    //</editor-fold>

    //<editor-fold desc="初始化">
    public ChartListModel() {
        // Four rows of one color each. getColors returns this same array, so changes made through
        // it change the model, and setColors replaces the whole array.
        colors = new int[][]{
                {
                        Color.parseColor("#48bc53")
                }
                , {
                Color.parseColor("#6a82fb")
        }
                , {
                Color.parseColor("#f89109")
        }
                , {
                Color.parseColor("#a278ff")
        }

        };
    }
    //</editor-fold>

    //<editor-fold desc="get">
    public int[][] getColors() {
        return colors;
    }

    public List<List<NewCommonLinesBean>> getDatas() {
        return datas;
    }

    public String getKey() {
        return key;
    }

    /**
     * Reduces every bound in maxs, whether added by setMax or installed by setMaxs, through
     * BigDecimalUtil.getMaxBigDecimal. What an empty list yields depends on that helper.
     */
    public BigDecimal getMax() {

        BigDecimal max = BigDecimalUtil.getMaxBigDecimal(maxs);

        return max;
    }

    public List<BigDecimal> getMaxs() {
        return maxs;
    }

    /**
     * Same reduction over mins through BigDecimalUtil.getMinBigDecimal.
     */
    public BigDecimal getMin() {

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


    public String getyUnit() {
        return yUnit;
    }

    //</editor-fold>


    //<editor-fold desc="set">
    public void setCircletColors(int[] colors) {
        // Boxes each int into a fresh list that replaces circleColors. An empty array clears the
        // colors, and a null array throws NullPointerException in the loop.
        List<Integer> integerList = new ArrayList<>();
        for (int item : colors) {
            integerList.add(item);
        }
        this.circleColors = integerList;
    }

    /**
     * Keeps the caller's array itself, not a copy.
     */
    public void setColors(int[][] colors) {
        this.colors = colors;
    }

    /** The series last added by setData. */
    public List<NewCommonLinesBean> getData() {
        // After setData(a) and then setData(b) this returns b.
        return datas.isEmpty() ? null : datas.get(datas.size() - 1);
    }

    public void setData(List<NewCommonLinesBean> data) {
        // Appends rather than replaces, so each call adds one more series to datas.
        this.datas.add(data);
    }

    public void setDatas(List<List<NewCommonLinesBean>> datas) {
        // Drops every series appended so far and keeps the caller's list object, so later setData
        // calls add to that list.
        this.datas = datas;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMax(BigDecimal max) {
        // Appends, so setMax(a) followed by setMax(b) leaves maxs as [a, b], and getMax reduces
        // over both.
        maxs.add(max);
    }

    public void setMaxs(List<BigDecimal> maxs) {
        // Replaces the collected bounds with the caller's list, and later setMax calls append to
        // it.
        this.maxs = maxs;
    }

    public void setMin(BigDecimal min) {
        // Appends one lower bound, as setMax does for upper bounds.
        mins.add(min);
    }

    public void setMins(List<BigDecimal> mins) {
        this.mins = mins;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public String getOneNames() {
        // Returns the last name appended, or null when names is empty.
        return names.isEmpty() ? null : names.get(names.size() - 1);
    }

    public void setOneNames(String name) {
        this.names.add(name);
    }

    /**
     * Returns the last total appended, or null when the list is empty.
     */
    public String getOneTotal() {
        return total.isEmpty() ? null : total.get(total.size() - 1);
    }

    public void setOneTotal(String total) {
        this.total.add(total);
    }

    /**
     * Returns the last unit name appended, or null when the list is empty.
     */
    public String getOneUnitNames() {
        return unitNames.isEmpty() ? null : unitNames.get(unitNames.size() - 1);
    }

    public void setOneUnitNames(String unitNames) {
        this.unitNames.add(unitNames);
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;

    }

    /**
     * Builds a new boxed list the same way setCircletColors does, so a null array throws here too.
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
     * Swaps in the caller's list, so later setOneTotal calls append to it.
     */
    public void setTotal(List<String> total) {
        this.total = total;
    }

    public void setUnitNames(List<String> unitNames) {
        this.unitNames = unitNames;
    }

    public void setyUnit(String yUnit) {
        this.yUnit = yUnit;
    }
    //</editor-fold>

}
