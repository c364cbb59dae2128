/*
 * Holds the series, labels, colours and display switches of a line chart and works out its Y axis.
 * Callers add each series' maximum and minimum to maxs and mins. getNewDisValue turns these into a
 * tick step, getZeroType places zero when data is negative, getTextYList builds the yNum + 1
 * labels and getCurrentMaxY gives the top value. Only getNewDisValue sets isGetMinus, and nothing
 * clears it; that call may also add to maxs, so the bounds should be filled before any scale
 * method runs.
 */
package ry.chartlibrary.linehepler;

import android.graphics.Color;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ry.chartlibrary.bean.LineBtnItemsBean;
import ry.chartlibrary.bean.NewCommonLinesBean;
import ry.chartlibrary.utlis.BigDecimalUtil;

/**
 * 折线图实体类
 */
public class ChartListModel implements Serializable {
    private String title = "";  //标题
    private String subheading = "";  //副标题上
    public String subheading_bottom = "";  //副标题下 
    private String key; //定位用的key值
    private List<Integer> colors = new ArrayList<>();  //多线图时的折线颜色函数
    private List<String> names = new ArrayList<>();// 多条对应的名称（若要选择单条显示时用的到）
    private List<List<NewCommonLinesBean>> datas = new ArrayList<>(); // 数据结合

    private List<String> total = new ArrayList<>(); // 总数据
    private List<String> unitNames = new ArrayList<>(); // 总数据前面得单位名称

    private List<BigDecimal> maxs = new ArrayList<>(); // 每组数据的最大值
    private List<BigDecimal> mins = new ArrayList<>(); // 每组数据的最小值
    public int YTextColor = Color.parseColor("#666666"); //Y轴文字颜色
    public int selectLineColor = Color.parseColor("#000000"); //拖动轴的竖线颜色
    public int selectTextColor = Color.parseColor("#000000");//拖动轴显示文字颜色
    public int roundRectColor = Color.parseColor("#000000");//拖动轴文字八角圆填充颜色
    public int gridLineColor = Color.parseColor("#e0e0e0"); //网格线颜色
    public int xyLineColor = Color.parseColor("#666666"); //xy轴线的颜色
    public int onlyYTextColor = Color.parseColor("#666666"); //无标题的图时文件颜色
    public List<Integer> textColors = new ArrayList<>();//颜色字符串列表
    public List<Integer> circleColors = new ArrayList<>();//圆形颜色字符串列表
    public boolean isShowTtext = true;// 是否显示拖动轴文字
    public boolean isShowOnlyWarning = false; //是否显示单一预警线
    public boolean isShowLast = true; // 显示上一次数据
    public boolean isMinus = false; //显示负数
    /**
     * getNewDisValue sets this once the minimum is below zero. From then on getTextYList,
     * getZeroType and getCurrentMaxY use their negative-axis formulas.
     */
    private boolean isGetMinus = false;

    public ArrayList<String> texts  = new ArrayList<>();// 存储x轴坐标值
    public String yUnit = "";//y 轴单位
    public int yNum = 4; // Y轴的段数
    public boolean isShowUnitName = true;//是否显示右上角总数单位
    public int maxNum = 0;  //拖动轴时X轴的固定格数
    public int roundTitleColor = -1;  //标题底色
    public int scale = 0;  //取小数点
    public boolean isNeedShadow = true;  //拖动轴是否需有阴影
    public boolean isNeedReset = true;   //是否需要计算刻度
    public boolean isShowZeroY = false;  //是否需要重置最小值
    public int xSegment = 6;  //当前图表想要显示X轴的段数
    public boolean isNeedAnim = true;  //是否需要绘制动画
    public boolean isWarning = false;//是否显示预警线
    public BigDecimal warningValue = new BigDecimal(0);  //预警值
    public boolean isShowExplainName = true; //是否显示说明中文字
    public boolean isShowExplainTitle = true;

    /* 实现按钮切换折线显示的属性*/
    public List<LineBtnItemsBean> mBtnList = new ArrayList<>();  //按钮集合
    private ArrayList<String> btnNames = new ArrayList<>();   //按钮文字
    private int[] btnColors = null; //按钮选中的颜色
    public ArrayList<String> selectedList = new ArrayList<>();
    public int numCount = 0;   //当前有多少个按钮
    public int btnWidth = 0;   //按钮的宽度
    public boolean isSetViewPagers = false;//判断整个viewpager是否刷了

    /**
     * Starts with four default line colours, which setColors replaces in place.
     */
    public ChartListModel() {
        colors.add(Color.parseColor("#48bc53"));
        colors.add(Color.parseColor("#6a82fb"));
        colors.add(Color.parseColor("#f89109"));
        colors.add(Color.parseColor("#a278ff"));
    }

    /*********************   新版折线图,处理负数Y轴的算法的相關信息[] Start ***********************/
    /**
     * X轴正常情况下的最大值
     */
    public BigDecimal getMax() {
        // Passes maxs to BigDecimalUtil; getNewDisValue may have added the minimum's magnitude to
        // that list.
        return BigDecimalUtil.getMaxBigDecimal(maxs);
    }

    /**
     * X轴正常情况下的最小值
     */
    public BigDecimal getMin() {
        return BigDecimalUtil.getMinBigDecimal(mins);
    }

    /**
     * Y轴的刻度值
     */
    public BigDecimal getNewDisValue() {
        BigDecimal disValue = new BigDecimal(1);
        BigDecimal sums = getMin();

        // A negative minimum turns on the zero line and negative mode. If the maximum is below the
        // minimum's magnitude, that magnitude is added to maxs through setMax.
        if (sums.compareTo(new BigDecimal(0)) < 0) {
            isShowZeroY = true;
            isGetMinus = true;

            if (getMax().doubleValue() < Math.abs(getMin().doubleValue())) {
                setMax(new BigDecimal(Math.abs(getMin().doubleValue())));
            }
        }

        if (isGetMinus) {
            // In negative mode the maximum is halved, rounding up at scale decimals; e.g. a max of
            // 40 with scale 0 gives a step of 20.
            disValue = getMax().divide(new BigDecimal(2), scale, BigDecimal.ROUND_UP);  //有负数时
        } else if (isWarning) { //有预警线时
            disValue = new BigDecimal(1);
        } else {
            // E.g. min 20, max 100, yNum 4 and scale 0 give (100 - 20) / 4 = 20; rounding up means
            // yNum steps never fall short of the maximum.
            disValue = getMax().subtract(getMin()).divide(new BigDecimal(yNum), scale, BigDecimal.ROUND_UP);  //正常的y值计算算法
        }

        // A step of zero, e.g. when max equals min, becomes 1 so the labels still differ.
        if (disValue.compareTo(new BigDecimal(0)) == 0) {
            disValue = new BigDecimal(1);
        }

        return disValue;
    }

    /**
     * 获取Y轴对应的值
     */
    public List<String> getTextYList() {
        List<String> data = new ArrayList<>();
        BigDecimal resultS = new BigDecimal(1);
        data.clear();

        // Builds yNum + 1 labels with the bottom tick first, so yNum 4 gives five strings.
        for (int a = 0; a <= yNum; a++) {
            if (isGetMinus) {//有零并且有负数的情况
                // Shifts the ticks down by zero-type steps; e.g. step 20 and zero type 1 give -20,
                // 0, 20, 40, 60 for yNum 4.
                resultS = new BigDecimal(a).multiply(getNewDisValue()).subtract(getNewDisValue().multiply(new BigDecimal(getZeroType())));

            } else if (isWarning) { //有预警线时，以预警值为顶点
                // The ticks advance by exactly 1; e.g. warningValue 50 and yNum 4 give 47, 48, 49,
                // 50, 51, so the warning value sits one tick below the top.
                resultS = warningValue.add(new BigDecimal(a - yNum + 1));
            } else {
                // Starts at min; e.g. min 20, step 20 gives 20 through 100 for
                // yNum 4.
                resultS = new BigDecimal(a).multiply(getNewDisValue()).add(getMin());
            }

            String reStr = resultS.toString();
            // Values of 1000 or more in magnitude go through BigDecimalUtil.formaNumber with "K",
            // and the rest keep BigDecimal's toString.
            if (resultS.compareTo(new BigDecimal(1000)) >= 0 || resultS.compareTo(new BigDecimal(-1000)) <= 0) {
                reStr = BigDecimalUtil.formaNumber(resultS, "K");
            }
            data.add(reStr);
        }

        return data;
    }

    /**
     * 获取0的图表类型， 1最低值，2一半值，3最大值
     */
    public int getZeroType() {
        // Outside negative mode the result is always 2.
        int type = 2;  //一半类型时
        if (isGetMinus) {//有零并且有负数的情况
            // With min -10, max 40 and step 20, the magnitude 10 is less than one step, so zero
            // sits one tick above the bottom (type 1). A magnitude equal to the step falls through
            // to 2.
            if (BigDecimal.valueOf(Math.abs(getMin().doubleValue())).compareTo(getNewDisValue()) < 0) {//最小值小于刻度值时(说明一格内有零或负数）
                type = 1;

            } else if (getMax().compareTo(getNewDisValue()) < 0 && BigDecimal.valueOf(Math.abs(getMin().doubleValue())).compareTo(getNewDisValue()) > 0) {//最大值小于刻度值时，最小值为整数倍刻度值时的一格
                type = 3;
            }
        }
        return type;
    }

    /**
     * X轴当前X坐标对应的点的最大值
     */
    public BigDecimal getCurrentMaxY() {
        new BigDecimal(1);
        BigDecimal max;
        // The warning branch gives warningValue + 1, and the normal branch gives min plus yNum
        // steps; e.g. min 20, step 20, yNum 4 give 100. The negative branch, yNum - 1 steps,
        // equals the top label when the zero type is 1.
        if (isGetMinus) {
            max = new BigDecimal(yNum - 1).multiply(getNewDisValue());
        } else if (isWarning) {
            max = warningValue.add(new BigDecimal(1));
        } else {
            max = new BigDecimal(yNum).multiply(getNewDisValue()).add(getMin());
        }
        // Outside negative mode the top is raised to at least yNum; e.g. min 0, max 2 and scale 1
        // give step 0.5 and a top of 2, which is lifted to 4.
        if (max.compareTo(new BigDecimal(yNum)) < 0 && !isGetMinus) {
            max = new BigDecimal(yNum);
        }

        return max;
    }
    /*********************   使用BiGDecimal的X轴計算相關[] Endend ***********************/

    public List<Integer> getColors() {
        return colors;
    }

    /**
     * Copies into the existing list, so later edits to the argument do not reach this model; the
     * list setters below replace the reference instead.
     */
    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public List<List<NewCommonLinesBean>> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list, so later edits to it show up here.
     */
    public void setDatas(List<List<NewCommonLinesBean>> datas) {
        this.datas = datas;
    }

    /**
     * Adds one series, where setDatas replaces them all.
     */
    public void setData(List<NewCommonLinesBean> data) {
        datas.add(data);
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setOneNames(String oneName) {
        this.names.add(oneName);
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getTotal() {
        return total;
    }

    public void setTotal(List<String> total) {
        this.total = total;
    }

    public void setOneTotal(String str) {
        this.total.add(str);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int[] getBtnColors() {
        return btnColors;
    }

    public void setBtnColors(int[] btnColors) {
        this.btnColors = btnColors;

    }

    public ArrayList<String> getBtnNames() {
        return btnNames;
    }

    public void setBtnNames(ArrayList<String> btnNames) {
        this.btnNames = btnNames;
    }

    public List<String> getUnitNames() {
        return unitNames;
    }

    public void setUnitNames(List<String> unitNames) {
        this.unitNames = unitNames;
    }

    public void setOneUnitNames(String str) {
        this.unitNames.add(str);
    }

    /**
     * Copies the array into a new list that replaces textColors, rather than adding to it.
     */
    public void setTextColors(int[] colors) {
        List<Integer> text_color = new ArrayList<>();
        for (int i : colors) {
            text_color.add(i);
        }
        this.textColors = text_color;
    }

    public void setCircletColors(int[] colors) {
        List<Integer> circle_color = new ArrayList<>();
        for (int i : colors) {
            circle_color.add(i);
        }

        this.circleColors = circle_color;
    }

    public List<BigDecimal> getMaxs() {
        return maxs;
    }

    public void setMaxs(List<BigDecimal> maxs) {
        this.maxs = maxs;
    }

    /**
     * Adds one bound to maxs; getNewDisValue calls it too, with the minimum's magnitude.
     */
    public void setMax(BigDecimal max) {
        this.maxs.add(max);
    }

    public List<BigDecimal> getMins() {
        return mins;
    }

    public void setMins(List<BigDecimal> mins) {
        this.mins = mins;
    }

    public void setMin(BigDecimal min) {
        this.mins.add(min);
    }

}
