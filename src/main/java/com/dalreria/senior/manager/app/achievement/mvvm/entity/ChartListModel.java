/*
 * Serializable model of a multi-line chart. It holds per-line colours, names, point data, totals,
 * unit names and max/min values, plus public display flags and colours. The lists can be set whole
 * through setters or built one line at a time through setOneNames, setData, setOneTotal,
 * setOneUnitNames, setMax and setMin. Those methods append, so calling each once per line keeps
 * entries aligned by position. getMax and getMin reduce the collected per-line extremes through
 * BigDecimalUtil.
 */
package com.dalreria.senior.manager.app.achievement.mvvm.entity;

import android.graphics.Color;

import com.dalreria.senior.manager.app.achievement.utils.BigDecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ry.chartlibrary.bean.NewCommonLinesBean;

public class ChartListModel  implements Serializable {
    private String key;
    //多颜色折线图 折线大小固定（颜色根据自己情况添加）
    private int colors[][] = null;
    //多折线图 折线名称（名称根据自己情况添加）
    private List<String> names = new ArrayList<>();
    /**
     * Holds one inner list of points per line, in the same order as names.
     */
    private List<List<NewCommonLinesBean>> datas = new ArrayList<>();
    /**
     * Holds the total text for each line, appended by setOneTotal.
     */
    private List<String> total = new ArrayList<>();
    private List<String> unitNames = new ArrayList<>();
    private String title = "";
    private String subheading = "";
    //各折线的最大值与最小值
    private List<BigDecimal> maxs =new ArrayList<>();
    private List<BigDecimal> mins =new ArrayList<>();

    // 统计图背景颜色
    public int bgrColor = -1;

    // 单位颜色
    public int YTextColor = Color.parseColor("#666666");

    //选中线颜色
    public int selectLineColor = Color.parseColor("#000000");

    //选中区域颜色
    public int roundRectColor = Color.parseColor("#000000");

    // 选中区域字体颜色
    public int selectTextColor = Color.parseColor("#FFFFFF");

    // x坐标点字体颜色
    public List<Integer> textColors = new ArrayList<>();

    // 点的颜色
    public List<Integer> circleColors = new ArrayList<>();


    // 是否显示点的无文字表示图
    public boolean isShowTtext = true;

    // 单位
    public String yUnit = "";

    //是否是普通的点 用特殊的图片表示
    public boolean isCircleNormal = true;

    //是否进入统计图后立即显示当前数据
    public boolean isShowRecTime = true;

    //统计图中数据文字是否加粗
    public boolean isRecTextBold = false;

    //是否将某几个字体单独变色
    public boolean isSetTextColors = false;

    /**
     * Has no setter, so callers fill this public list directly.
     */
    public ArrayList<String> texts = new ArrayList<>();

    /**
     * Defaults to four lines with one colour each; setColors replaces the whole table.
     */
    public ChartListModel() {
        colors = new int[][]{{Color.parseColor("#48bc53")},
                {Color.parseColor("#6a82fb")}, {Color.parseColor("#f89109")}, {Color.parseColor("#a278ff")}};
    }

    /**
     * Copies the ints into a new list and replaces circleColors, so later changes to the array do
     * not reach the model.
     */
    public void setCircletColors(int[] colorArray){
        List<Integer> list = new ArrayList<>();
        for (int item : colorArray) {
            list.add(item);
        }
        circleColors = list;
    }

    /**
     * Works the same as setCircletColors but replaces textColors.
     */
    public void setTextColors(int[] colorArray){
        List<Integer> list = new ArrayList<>();
        for (int item : colorArray) {
            list.add(item);
        }
        textColors = list;
    }

    public int[][] getColors() {
        return colors;
    }

    public void setColors(int[][] colors) {
        this.colors = colors;
    }



    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    /**
     * Appends rather than replaces, so after setNames(list) this call adds to that caller's list
     * itself.
     */
    public void setOneNames(String name) {
        this.names.add(name);
    }

    public List<List<NewCommonLinesBean>> getDatas() {
        return datas;
    }

    /**
     * 设置所有折线的数据
     */
    public void setDatas(List<List<NewCommonLinesBean>> datas) {
        this.datas = datas;
    }

    /**
     * 追加单条折线数据
     */
    public void setData(List<NewCommonLinesBean> data) {
        // Appends one line's points; after setDatas it adds to the list that was passed in.
        this.datas.add(data);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getTotal() {
        return total;
    }

    public void setTotal(List<String> total) {
        this.total = total;
    }

    public void setOneTotal(String value) {
        this.total.add(value);
    }

    public List<String> getUnitNames() {
        return unitNames;
    }

    public void setUnitNames(List<String> unitNames) {
        this.unitNames = unitNames;
    }

    public void setOneUnitNames(String name) {
        this.unitNames.add(name);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public BigDecimal getMax() {
        return BigDecimalUtil.getMaxBigDecimal(maxs);
    }

    /**
     * Appends rather than replaces. For example, calling setMax(10) then setMax(25) leaves maxs as
     * [10, 25] for getMax to reduce.
     */
    public void setMax(BigDecimal max) {
        this.maxs.add(max);
    }

    public BigDecimal getMin() {
        return BigDecimalUtil.getMinBigDecimal(mins);
    }

    public void setMin(BigDecimal min) {
        this.mins.add(min);
    }

    public List<BigDecimal> getMaxs() {
        return maxs;
    }

    /**
     * Replaces the collected maximums, and later setMax calls append to this new list.
     */
    public void setMaxs(List<BigDecimal> maxs) {
        this.maxs = maxs;
    }

    public List<BigDecimal> getMins() {
        return mins;
    }

    public void setMins(List<BigDecimal> mins) {
        this.mins = mins;
    }

    public String getyUnit() {
        return yUnit;
    }

    public void setyUnit(String yUnit) {
        this.yUnit = yUnit;
    }
}
