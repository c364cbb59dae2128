/*
 * Draws a horizontal bar chart with one gradient bar per row against a vertical y axis. setData
 * stores the rows, picks the value of one grid step and calls requestLayout. onMeasure then
 * derives the row spacing and the x-axis position from the row count, and onDraw reads those
 * fields to paint the axes with arrowheads, six vertical grid lines with five value labels, and
 * the rows. A measure pass must run before drawing because onDraw divides by UPDOWNSPACE, which
 * only onMeasure sets. Each bar's length is its itemValue counted in grid steps of chartItemValue.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalreria.senior.manager.app.one.R;

import java.util.ArrayList;

import org.prinolor.android.utils.NumberUtil;
import org.prinolor.android.utils.RxDataTool;

import ry.chartlibrary.utlis.ScreenUtils;

public class LevelBarsIntentionRound extends View {
    /**
     * Top-left inset of the plot, 12dp each way; field initializers run after the View
     * constructor, so getContext() and getResources() already work here.
     */
    private int LEFTUPX = ScreenUtils.dp2px(getContext(), 12);
    private int LEFTUPY = ScreenUtils.dp2px(getContext(), 12);
    /**
     * Y of the x axis, set in onMeasure to one row spacing per data row plus one.
     */
    private int LEFTDOWNY;
    private int RIGHTDOWNX;
    private int[] mBarColors = new int[]{R.color.circle_chart_yellow,R.color.circle_chart_purple};
    /**
     * Vertical distance between rows, 22dp, set in onMeasure; onDraw divides by it.
     */
    private int UPDOWNSPACE;
    private int LEFTRIGHTSPACE;
    private Paint paint;
    private Paint linePaint;
    private ArrayList<levelChartBean> yList;
    /**
     * Value of one grid step, set by setData; the grid labels read 1 to 5 times this value.
     */
    private int chartItemValue;
    private String unit ="";
    private int leftrightlines;
    private int startColor = getResources().getColor(R.color.green_shape);//渐变色开始颜色
    private int endColor = getResources().getColor(R.color.green_shape2);//渐变色结束颜色
    private int textSize = 12;//x轴文字大小
    private int textWidth =0;
    /**
     * Longest itemType passed to setData; setData only ever replaces it with a longer string, and
     * its measured width reserves the label column left of the y axis.
     */
    private String maxLengthText = "";
    public LevelBarsIntentionRound(Context context) {
        super(context);
    }

    public LevelBarsIntentionRound(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelBarsIntentionRound(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Lazily creates the paint used for bars; anti-aliasing is set on every call.
     */
    private Paint getLinePaint() {
        if (linePaint == null) {
            linePaint = new Paint();
        }
        linePaint.setAntiAlias(true);
        return linePaint;
    }

    private Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setAntiAlias(true);
        return paint;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text size is set before measureText so that textWidth matches the font the labels
        // use.
        getPaint().setTextSize(ScreenUtils.dp2px(getContext(), textSize));
        textWidth = (int) getPaint().measureText(maxLengthText);
        RIGHTDOWNX = getWidth() - ScreenUtils.dp2px(getContext(), 5);
        // Recomputes the column width from the current width, overriding the onMeasure value: the
        // space right of the labels is split into six, minus 5px, e.g. RIGHTDOWNX 360 and
        // textWidth 60 give 300 / 6 - 5 = 45.
        LEFTRIGHTSPACE = (RIGHTDOWNX - textWidth) / 6 - 5;
        // X of the y axis: the left inset plus the widest label.
        int startXPX = LEFTUPX + textWidth ;
        leftrightlines = 5;
        // reset clears text size, alignment and style, which is why the text size is set again
        // before any text is drawn.
        getPaint().reset();
        getPaint().setStrokeWidth(2f);
        // Two segments: the y axis from 10dp above LEFTUPY down to LEFTDOWNY, then the x axis from
        // that corner to RIGHTDOWNX.
        float[] pts1 = new float[]{
                startXPX,LEFTUPY - ScreenUtils.dp2px(getContext(), 10),startXPX, LEFTDOWNY,
                startXPX, LEFTDOWNY, RIGHTDOWNX, LEFTDOWNY,
        };
        getPaint().setColor(getResources().getColor(R.color.assist_text_color));
        canvas.drawLines(pts1,getPaint());
        // A filled triangle 6dp wide caps the y axis at its top end; the same path then gets a
        // second triangle for the x-axis end, so the second drawPath fills both.
        Path path = new Path();
        getPaint().setStyle(Paint.Style.FILL);
        //y轴顶端箭头
        path.moveTo(startXPX - ScreenUtils.dp2px(getContext(), 3), LEFTUPY - ScreenUtils.dp2px(getContext(), 5));           //左
        path.lineTo(startXPX + ScreenUtils.dp2px(getContext(), 3), LEFTUPY - ScreenUtils.dp2px(getContext(), 5));           //右
        path.lineTo(startXPX,LEFTUPY - ScreenUtils.dp2px(getContext(), 10));
        path.close();
        canvas.drawPath(path, getPaint());
        //x轴右端箭头
        path.moveTo(RIGHTDOWNX, LEFTDOWNY - ScreenUtils.dp2px(getContext(), 3));           //上
        path.lineTo(RIGHTDOWNX, LEFTDOWNY + ScreenUtils.dp2px(getContext(), 3));           //下
        path.lineTo(RIGHTDOWNX + ScreenUtils.dp2px(getContext(), 5),LEFTDOWNY);
        canvas.drawPath(path, getPaint());
        path.close();
        // Restores the label size after the reset above.
        getPaint().setTextSize(ScreenUtils.dp2px(getContext(), textSize));
        // Number of rows that fit between the top inset and the x axis; with 22dp rows and a 12dp
        // inset this equals the row count, e.g. 3 rows give (88 - 12) / 22 = 3 in dp.
        int line = (LEFTDOWNY - LEFTUPY) / UPDOWNSPACE;
        // Room for line + 6 segments, but only slots line to line + 5 are filled by the loop
        // below; the first line slots stay at 0.
        float[] pts = new float[(line + leftrightlines + 1) * 4];
        // Six vertical grid lines at 1 to 6 column widths right of the y axis, each running from
        // 5dp above LEFTUPY down to the x axis; only the first five get a label (step × (i + 1)
        // plus unit), 12dp below the axis.
        for (int i = 0; i < leftrightlines + 1; i++) {
            pts[(i + line) * 4 + 0] = startXPX + LEFTRIGHTSPACE * (i + 1);
            pts[(i + line) * 4 + 1] = LEFTUPY - ScreenUtils.dp2px(getContext(), 5);
            pts[(i + line) * 4 + 2] = startXPX + LEFTRIGHTSPACE * (i + 1);
            pts[(i + line) * 4 + 3] = LEFTDOWNY;
            getPaint().setTextAlign(Paint.Align.CENTER);
            if (i < leftrightlines) {
                canvas.drawText(NumberUtil.formaNumber(chartItemValue*(i + 1))+unit, pts[(i + line) * 4 + 2], pts[(i + line) * 4 + 3] + ScreenUtils.dp2px(getContext(), 12), getPaint());
            }
        }
        getPaint().setStrokeWidth(1f);
        canvas.drawLines(pts, getPaint());
        //画x轴最上层直线
        canvas.drawLine(startXPX, LEFTUPY - ScreenUtils.dp2px(getContext(), 5), RIGHTDOWNX, LEFTUPY - ScreenUtils.dp2px(getContext(), 5), getPaint());
        // Rows are drawn from the last index upward; row i sits (line - i) spacings above the x
        // axis, so index 0 is the top row, e.g. with 3 rows index 2 is one spacing up and index 0
        // is three.
        for (int i = line - 1; i >= 0; i--) {
            float[] pt = new float[(line + leftrightlines) * 4];
            pt[i * 4 + 0] = startXPX + 1f;
            // The bar band is 8dp tall, centred 4dp either side of the row's y.
            pt[i * 4 + 1] = LEFTDOWNY - UPDOWNSPACE * (line - i) - ScreenUtils.dp2px(getContext(), 4);
            // The bar end reduces to itemValue / chartItemValue column widths past the axis, e.g.
            // a step of 20 and a value of 50 give 2.5 columns, 112.5px at 45px columns.
            pt[i * 4 + 2] = startXPX + LEFTRIGHTSPACE * leftrightlines * yList.get(i).itemValue / (chartItemValue*leftrightlines);
            pt[i * 4 + 3] = LEFTDOWNY - UPDOWNSPACE * (line - i) + ScreenUtils.dp2px(getContext(), 4);
            getPaint().setTextAlign(Paint.Align.LEFT);
            getPaint().setColor(getResources().getColor(R.color.assist_text_color));
            // With no unit, valueStr is drawn 10dp right of the bar end and 2dp above the band's
            // bottom.
            if (RxDataTool.isNullString(unit)) {
                canvas.drawText("" + yList.get(i).valueStr, pt[i * 4 + 2] + ScreenUtils.dp2px(getContext(), 10), pt[i * 4 + 3] - ScreenUtils.dp2px(getContext(), 2), getPaint());
            }
            //绘制y轴原始指标
            getPaint().setTextAlign(Paint.Align.RIGHT);
                // The row label is textStr, right-aligned 25px left of the y axis; the reserved
                // column width comes from itemType, not from this string.
                canvas.drawText(yList.get(i).textStr, startXPX - 25, pt[i * 4 + 3] - ScreenUtils.dp2px(getContext(), 3), getPaint());
            // With a unit, the value and unit are drawn 10px (not dp) right of the bar end.
            if (!RxDataTool.isNullString(unit)) {
                getPaint().setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yList.get(i).valueStr+unit, pt[i * 4 + 2] + 10, pt[i * 4 + 3] - ScreenUtils.dp2px(getContext(), 2), getPaint());
            }
            // Bars are drawn only for positive values; the gradient runs from startColor at the
            // axis to endColor at the bar end, mirrored beyond.
            if (yList.get(i).itemValue > 0) {
                LinearGradient mlinearGradient = new LinearGradient(startXPX, pt[i * 4 + 1], pt[i * 4 + 2], pt[i * 4 + 3], startColor, endColor, Shader.TileMode.MIRROR);
                getLinePaint().setShader(mlinearGradient);
                // A square rectangle stopping 20px short of the end covers the left corners of the
                // rounded rectangle drawn over the full length, so only the right corners look
                // round; bars of 20px or less get only the rounded one.
                if (pt[i * 4 + 2] - startXPX > 20) {
                    canvas.drawRect(startXPX, pt[i * 4 + 1], pt[i * 4 + 2] - 20, pt[i * 4 + 3], getLinePaint());
                }
                //只设置rect右侧两个角为弧形(左，上，右，下)
                RectF rect = new RectF(startXPX,pt[(i*4+1)], pt[(i*4)+2], pt[(i*4)+3] );//参数依次表示图形位置left top right bottom
                canvas.drawRoundRect(rect, 15f, 15f, getLinePaint());//画圆角矩形
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        RIGHTDOWNX = mWidth;
        // A provisional column width over seven columns; onDraw recomputes it.
        LEFTRIGHTSPACE = (RIGHTDOWNX- textWidth)/7;
        UPDOWNSPACE =  ScreenUtils.dp2px(getContext(), 22) ;
        // A null list counts as no rows, giving one spacing of 22dp.
        LEFTDOWNY = UPDOWNSPACE *(yList!=null?yList.size()+1:1);
        //WRAP_CONTENT
        int setHeight = LEFTDOWNY +  ScreenUtils.dp2px(getContext(), 15);
        // If neither dimension is WRAP_CONTENT, the sizes given by the specs are used as they are.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {//宽高都是wrap

            // Width always comes from the spec; height becomes the content height whenever the
            // height is WRAP_CONTENT, e.g. 3 rows give 4 × 22dp + 15dp = 103dp.
            setMeasuredDimension(mWidth, setHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {//宽是warp
            setMeasuredDimension(mWidth, mHeight);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {//高度是wrap
            setMeasuredDimension(mWidth, setHeight);
        } else {
            setMeasuredDimension(mWidth, mHeight);
        }
    }
    /**
     * datas must be non-null and every itemType non-null, since both are dereferenced here.
     */
    public void setData(ArrayList<levelChartBean> datas,int max){
        yList = datas;
        // The maximum is raised to at least 5, and one step is a fifth of it rounded up, e.g. max
        // 23 gives ceil(4.6) = 5, a scale of 25.
        max = max<5 ? 5 : max;
        chartItemValue = (int)Math.ceil(max/5F);
        // Steps of 1000 or more round up to whole hundreds, e.g. max 5123 gives a step of 1025,
        // then ceil(10.25) × 100 = 1100.
        if(chartItemValue >=1000){
            chartItemValue = (int)Math.ceil(Double.parseDouble(chartItemValue+"")/100);
            chartItemValue=chartItemValue*100;
        }
        for (int i = 0; i <yList.size() ; i++) {
            if(yList.get(i).itemType.length() > maxLengthText.length()){
                maxLengthText = yList.get(i).itemType;
            }
        }
        // Triggers onMeasure so the height and row spacing follow the new row count.
        requestLayout();
    }
    public void setLineColor(int[] colors) {
        mBarColors = colors;
    }

    /**
     * The size is in dp and is applied at the next onDraw; below 14 it presets textWidth to 55dp,
     * which onDraw replaces with the measured label width.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if(textSize<14){
            textWidth = ScreenUtils.dp2px(getContext(), 55);
        }
    }

    /**
     * A non-empty unit is appended to grid labels and to each row's value, and moves that value
     * from a dp offset to a pixel offset.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * One row: itemType sizes the label column, itemValue sets the bar length, textStr is the left
     * label and valueStr the text after the bar.
     */
    public static class levelChartBean {
        private String itemType;//x轴
        private float itemValue;//数值
        private String textStr;//原始指标
        private String valueStr;//原始数值
        public levelChartBean(String x,float y,String t,String v){
            itemType = x;
            itemValue = y;
            textStr = t;
            valueStr = v;
        }
    }
}
