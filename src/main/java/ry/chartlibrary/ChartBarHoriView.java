/*
 * Draws a horizontal bar chart, one row per levelChartBean, with category labels left of a
 * vertical axis and bars running right along a five-tick value scale. setData stores the items,
 * derives the value of one scale step and the longest label, then requests layout. onMeasure sets
 * the row pitch and the bottom axis position from the item count. onDraw lays out the axes from
 * the label width and draws ticks, labels and bars. Drawing relies on UPDOWNSPACE and LEFTDOWNY
 * from onMeasure and on yList and chartItemValue from setData, and one Paint is reused and
 * reconfigured for every element.
 */
package ry.chartlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.ArrayList;

import ry.chartlibrary.utlis.ForPxTp;

public class ChartBarHoriView extends View {
    private int LEFTUPX = ForPxTp.dp2px(getContext(), 12);
    private int LEFTUPY = ForPxTp.dp2px(getContext(), 12);
    private int RIGHTDOWNX;
    private int LEFTDOWNY;
    private int UPDOWNSPACE;
    private int LEFTRIGHTSPACE;
    private ArrayList<levelChartBean> yList;
    private int chartItemValue; //图标（每份）单元值x坐标
    private int leftrightlines;//总分份数（左右线）
    private Paint paint;
    /**
     * These are color resource IDs, not color ints, because onDraw resolves them through
     * getResources().getColor; bars cycle through them by row index.
     */
    private int[] mBarColors =
            new int[]{R.color.chart_yellow, R.color.chart_purple,
            };
    private String unit = "";
    private boolean isShort =false;
    private int textSize =12;
    private int textWidth =0 ;
    /**
     * Longest category label seen so far; setData only replaces it with a longer one and never
     * clears it, so it can outlast the data it came from.
     */
    private String maxLengthText ="";

    public ChartBarHoriView(Context context) {
        super(context);
    }

    public ChartBarHoriView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartBarHoriView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Below 1000 the number is printed as is; otherwise it is divided by 1000 to one decimal,
     * rounded down, and the suffix appended, e.g. 1250 with "k" gives "1.2k" and 1000 gives
     * "1.0k".
     */
    private String formaNumber(int num, String unit) {
        if (num < 1000) {
            return String.valueOf(num);
        } else {
            BigDecimal a = new BigDecimal(num);
            BigDecimal b = new BigDecimal(1000);
            float f1 = a.divide(b, 1, BigDecimal.ROUND_DOWN).floatValue();
            return f1 + unit;
        }

    }

    /**
     * Anti-aliasing is switched on at every call, so it is restored after onDraw calls reset().
     */
    private Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setAntiAlias(true);// 抗锯齿
        return paint;
    }

    /**
     * Splits max into num equal steps, rounding the step up, and returns the cumulative tick
     * values; e.g. max 10, num 4 gives a step of ceil(2.5) = 3 and ticks 3, 6, 9, 12.
     */
    private int[] maxBisection(int max, int num) {
        int[] resultMaxs = new int[num];
        // A max of zero, below zero or no larger than num is raised to num, so every step is at
        // least 1.
        if (max <= 0 || max <= num) {
            max = num;
        }
        BigDecimal max1 = new BigDecimal(max);
        BigDecimal max2 = new BigDecimal(num);
        BigDecimal perNumber = max1.divide(max2, 0, BigDecimal.ROUND_UP);
        // From 1000 up the step is rounded up to a whole tenth of a thousand: max 4100 over 4
        // gives 1025, which becomes 1.1 × 1000 = 1100.
        if (max > 999) {
            BigDecimal max_thousand=new BigDecimal(1000);
            perNumber = perNumber.divide(max_thousand, 1, BigDecimal.ROUND_UP).multiply(max_thousand);
        }
        for (int i = 1; i <= num; i++) {
            resultMaxs[i - 1] = perNumber.multiply(new BigDecimal(i)).intValue();
        }
        return resultMaxs;
    }

    //设置是否截断过长的类别文字
    public void isEnd(boolean needFirst){
        this.isShort = needFirst;
    }

    /**
     * 绘制
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getPaint().setTextSize(ForPxTp.dp2px(getContext(), textSize));
        // When truncation is on and the longest label exceeds five characters, the label column is
        // sized to a fixed five-character sample, matching the truncated labels drawn below.
        if (isShort && maxLengthText.length() > 5) {
            textWidth = (int) getPaint().measureText("五个字长度");
        } else {
            textWidth = (int) getPaint().measureText(maxLengthText);
        }
        RIGHTDOWNX = getWidth() - ForPxTp.dp2px(getContext(), 12);
        // The width right of the label column is split into quarters, and each tick gap is a
        // quarter less 8dp.
        int space_x = (RIGHTDOWNX - textWidth) / 4;
        LEFTRIGHTSPACE = space_x - ForPxTp.dp2px(getContext(), 8);
        // The vertical axis sits just right of the widest label, starting from the 12dp left
        // margin.
        int axisX = LEFTUPX + textWidth;
        leftrightlines = 5;
        getPaint().reset();
        getPaint().setStrokeWidth(2);
        //坐标轴
        float[] axisArray_Y = {
                //Y轴
                axisX, LEFTUPY - ForPxTp.dp2px(getContext(), 10),
                axisX, LEFTDOWNY,
                axisX, LEFTDOWNY,
                //向右的箭头
                RIGHTDOWNX + ForPxTp.dp2px(getContext(), 10), LEFTDOWNY//X轴
        };
        getPaint().setColor(getResources().getColor(R.color.secondary_text_color));
        // drawLines reads four floats per segment, so these eight values draw the vertical axis
        // and then the horizontal axis, extended 10dp past the right edge for the arrow.
        canvas.drawLines(axisArray_Y, getPaint());//列

        //绘制箭头
        Path path = new Path();
        // Filled style turns the two arrow paths into solid triangles, one pointing up at the top
        // of the vertical axis and one pointing right at the end of the horizontal axis.
        getPaint().setStyle(Paint.Style.FILL);
        //上箭头
        path.moveTo(axisX - ForPxTp.dp2px(getContext(), 3), LEFTUPY - ForPxTp.dp2px(getContext(), 5));
        path.lineTo(axisX + ForPxTp.dp2px(getContext(), 3), LEFTUPY - ForPxTp.dp2px(getContext(), 5));
        path.lineTo(axisX, LEFTUPY - ForPxTp.dp2px(getContext(), 10));
        path.close();
        canvas.drawPath(path, getPaint());
        //右箭头
        path.moveTo(RIGHTDOWNX + ForPxTp.dp2px(getContext(), 5), LEFTDOWNY - ForPxTp.dp2px(getContext(), 3));
        path.lineTo(RIGHTDOWNX + ForPxTp.dp2px(getContext(), 5), LEFTDOWNY + ForPxTp.dp2px(getContext(), 3));
        path.lineTo(RIGHTDOWNX + ForPxTp.dp2px(getContext(), 10), LEFTDOWNY);
        canvas.drawPath(path, getPaint());
        path.close();

        //绘制文本
        getPaint().setTextSize(ForPxTp.dp2px(getContext(), textSize));

        //绘制x刻度
        int linescount = 0;//竖线的数量
        // With LEFTDOWNY = (n + 1) × 30dp and a 12dp top margin, the integer division gives n,
        // e.g. three items: (120 − 12) / 30 = 3, one row per item.
        linescount = (LEFTDOWNY - LEFTUPY) / UPDOWNSPACE;//竖线
        float[] shuxianArray_X = new float[4 * (linescount + leftrightlines)];
        // Five ticks at axisX + i × LEFTRIGHTSPACE, labelled i × chartItemValue; with a step of
        // 1100 the labels read 0, 1.1k, 2.2k, 3.3k, 4.4k followed by the unit.
        for (int i = 0; i < leftrightlines; i++) {
            shuxianArray_X[4 * (i + linescount)] = axisX + LEFTRIGHTSPACE * i;
            shuxianArray_X[4 * (i + linescount) + 1] = LEFTUPY;
            shuxianArray_X[4 * (i + linescount) + 2] = axisX + LEFTRIGHTSPACE * i;
            shuxianArray_X[4 * (i + linescount) + 3] = LEFTDOWNY;
            getPaint().setTextAlign(Paint.Align.CENTER);
            canvas.drawText(formaNumber(chartItemValue * i, "k") + unit, shuxianArray_X[4 * (i + linescount) + 2], LEFTDOWNY + ForPxTp.dp2px(getContext(), 18), getPaint());
        }

        getPaint().setStrokeWidth(1);
        //绘制y刻度
        for (int i = linescount - 1; i >= 0; i--) {
            float[] hangxianArray_Y = new float[4 * (linescount + leftrightlines)];
            hangxianArray_Y[4 * i] = axisX + 1;
            // Row i is centred UPDOWNSPACE × (linescount − i) above the x axis, so item 0 is the
            // top row and the last item sits one row above the axis; bars are 12dp tall around
            // that centre.
            hangxianArray_Y[4 * i + 1] = LEFTDOWNY - UPDOWNSPACE * (linescount - i) - ForPxTp.dp2px(getContext(), 6);
            float heightPix = 0;//当前项的值
            heightPix = yList.get(i).itemValue;
            // Simplifies to axisX + LEFTRIGHTSPACE × value / chartItemValue, e.g. value 2200 with
            // a 1100 step ends on the second tick.
            float endX = axisX + LEFTRIGHTSPACE * 4 * heightPix / (chartItemValue * 4);
            hangxianArray_Y[4 * i + 2] = endX;
            int endY = LEFTDOWNY - UPDOWNSPACE * (linescount - i) + ForPxTp.dp2px(getContext(), 6);
            hangxianArray_Y[4 * i + 3] = endY;
            //y刻度内容
            getPaint().setTextAlign(Paint.Align.LEFT);
            getPaint().setColor(getResources().getColor(R.color.assist_text_color));
            canvas.drawText("" + (int) yList.get(i).itemValue, endX + ForPxTp.dp2px(getContext(), 10), LEFTDOWNY - UPDOWNSPACE * (linescount - i) + ForPxTp.dp2px(getContext(), 6) - ForPxTp.dp2px(getContext(), 2), getPaint());
            getPaint().setTextAlign(Paint.Align.RIGHT);
            String xStr = yList.get(i).itemType;
            // Labels longer than five characters are cut to four characters plus an ellipsis only
            // when truncation is enabled.
            if (xStr.length() > 5 && isShort) {
                xStr = yList.get(i).itemType.substring(0, 4)+"...";
            }
            canvas.drawText(xStr, axisX - ForPxTp.dp2px(getContext(), 10), LEFTDOWNY - UPDOWNSPACE * (linescount - i) + ForPxTp.dp2px(getContext(), 6) - ForPxTp.dp2px(getContext(), 3), getPaint());

            // The value label prints valueStr, which the two-argument bean constructor leaves
            // null.
            if (unit != null && !"".equals(unit)) {
                getPaint().setTextSize(ForPxTp.dp2px(getContext(), textSize));
                getPaint().setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yList.get(i).valueStr + unit, endX + 10, LEFTDOWNY - UPDOWNSPACE * (linescount - i) + ForPxTp.dp2px(getContext(), 6) - ForPxTp.dp2px(getContext(), 2), getPaint());
            }

            //绘制柱
            if (yList.get(i).itemValue > 0) {
                getPaint().setColor(getResources().getColor(mBarColors[i %
                        mBarColors.length]));//按照顺序选取mBarColors中的颜色
                getPaint().setStrokeWidth(ForPxTp.dp2px(getContext(), 16));//绘制线条设置宽度
                //柱长足够时先画方形部分
                if(endX-axisX>20) {
                    // The square rectangle covers the bar up to 20px before its end and hides the
                    // left rounded corners of the rounded rectangle drawn over it, so only the
                    // right end appears rounded.
                    canvas.drawRect(axisX, LEFTDOWNY - UPDOWNSPACE * (linescount - i) - ForPxTp.dp2px(getContext(), 6), endX - 20, LEFTDOWNY - UPDOWNSPACE * (linescount - i) + ForPxTp.dp2px(getContext(), 6), getPaint());
                    //圆角线条
                    canvas.drawRoundRect(new RectF(axisX, LEFTDOWNY - UPDOWNSPACE * (linescount - i) - ForPxTp.dp2px(getContext(), 6), endX, LEFTDOWNY - UPDOWNSPACE * (linescount - i) + ForPxTp.dp2px(getContext(), 6)), 20, 20, getPaint());
                }else{
                    // Bars of 20px or less are drawn only as a rounded rectangle; rows with a
                    // value of zero or less get no bar.
                    canvas.drawRoundRect(new RectF(axisX, LEFTDOWNY - UPDOWNSPACE * (linescount - i) - ForPxTp.dp2px(getContext(), 6), endX, LEFTDOWNY - UPDOWNSPACE * (linescount - i) + ForPxTp.dp2px(getContext(), 6)), 20, 20, getPaint());

                }
            }
        }

    }



    /**
     * 测量
     *
     * @param widthMeasureSpec  宽度
     * @param heightMeasureSpec 高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int allWidht = MeasureSpec.getSize(widthMeasureSpec);
        int allHeight = MeasureSpec.getSize(heightMeasureSpec);
        RIGHTDOWNX = allWidht;
        LEFTRIGHTSPACE = (allWidht - textWidth) / 7;
        // Row pitch is fixed at 30dp; onDraw divides by it, so measuring must come before drawing.
        UPDOWNSPACE = ForPxTp.dp2px(getContext(), 30);
        int yListSize = 1;
        if (yList != null) {
            yListSize = 1 + yList.size();
        }
        // One extra row is reserved below the items for the x-axis ticks; with no data, one row is
        // still reserved.
        LEFTDOWNY = yListSize * UPDOWNSPACE;//设置坐标轴下端点距离边缘距离：y轴
        // 20dp below the axis leaves space for the tick labels, e.g. three items give 120dp + 20dp
        // = 140dp.
        int resultHeight = LEFTDOWNY + ForPxTp.dp2px(getContext(), 20); //伸缩后的高度
        //宽高都是wrap
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // The width always comes from the spec; the computed height is used only when the
            // layout height is wrap_content.
            setMeasuredDimension(allWidht, resultHeight);
        } else { //判断是哪一个值wrap
            if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                setMeasuredDimension(allWidht, allHeight);
            } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                setMeasuredDimension(allWidht, resultHeight);
            } else {
                setMeasuredDimension(allWidht, allHeight);
            }
        }
    }

    //底部数据
    public void setData(ArrayList<levelChartBean> yVauleList,  int yMaxValue) {
        int ycount = 4; //分4份
        this.yList = yVauleList;
        // Raising the maximum to at least 4 keeps each of the four steps at 1 or more.
        if (yMaxValue < ycount) { //最大值至少为4  那么就成为0 1 2 3 4
            yMaxValue = ycount;
        }
        // Only the first tick value is kept; onDraw multiplies it by the tick index.
        int[] temps_y = maxBisection(yMaxValue, ycount);
        chartItemValue = temps_y[0];
        //获取最长字符的 值
        for (levelChartBean bean:yVauleList){
            // Widths are measured with the paint's current text size, which may differ from the
            // size onDraw sets later.
            if(getPaint().measureText(bean.itemType)>getPaint().measureText(maxLengthText)){
                maxLengthText = bean.itemType;
            }
        }
        // A new layout pass recomputes the height for the new item count before the next draw.
        requestLayout(); //重新定位
    }


    public void setLineColor(int[] mBarColor) {
        mBarColors =mBarColor;
    }

    public void setTextSize(int textSize) {
        this.textSize =textSize;
        // onDraw recomputes textWidth from the labels, so this 55dp width applies only until the
        // next draw.
        if(textSize<14){
            textWidth = ForPxTp.dp2px(getContext(), 55);
        }
    }


    public void setUnit(String unit) {this.unit = unit;}

    /**
     * The two-argument constructor uses the text as both label and category and leaves valueStr
     * unset; the four-argument one sets each field separately.
     */
    public static class levelChartBean{
        private String textStr;//竖直的排列文字
        private float itemValue;//值
        private String itemType;//类别
        private String valueStr;//值
        public levelChartBean(String text,float value){
            itemValue=value;
            textStr=text;
            itemType=text;
        }

        public levelChartBean(String type,float value,String text,String valStr){
            itemType=type;
            itemValue=value;
            textStr=text;
            valueStr = valStr;
        }
    }


}
