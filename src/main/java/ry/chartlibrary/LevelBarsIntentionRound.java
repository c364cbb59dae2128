/*
 * Draws a horizontal bar chart in which each entry becomes one row: a label left of a vertical
 * axis, a gradient bar scaled against a rounded-up maximum, and value text at the bar's end.
 * setData stores the rows, derives that scale and the longest label and value strings, and
 * requests layout. onMeasure sets the row spacing and, for a wrap_content height, a height that
 * fits one row per entry plus one spare row. onDraw then sizes the columns from the measured text,
 * draws the axes with arrowheads and walks the rows. Text size and unit are plain fields that are
 * read only at draw time.
 */
package ry.chartlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import ry.chartlibrary.utlis.ScreenUtils;

/**
 * 星级
 */
public class LevelBarsIntentionRound extends View {

    /**
     * Rows in top-to-bottom order, null until setData is called; with no rows, onMeasure reserves
     * a single row spacing and onDraw computes zero rows, so only the axes are drawn.
     */
    private ArrayList<levelChartBean> yList;

    /**
     * Shared by the axes, the arrows and all text; onDraw resets it once per frame.
     */
    private Paint paint;
    /**
     * Holds the bar gradient; it is never reset, and each bar replaces its shader.
     */
    private Paint linePaint;

    //运算基点与基点偏移量
    private int LEFTUPX = ScreenUtils.dp2px(getContext(), 12),
            LEFTUPY = ScreenUtils.dp2px(getContext(), 12),
            //纵坐标轴底端Y坐标
            LEFTDOWNY,
            RIGHTDOWNX,
            UPDOWNSPACE;

    /**
     * Width of one of the five horizontal divisions; a bar at full scale spans leftrightlines of
     * them.
     */
    private int LEFTRIGHTSPACE;
    private int leftrightlines;
    private int[] mBarColors = {R.color.circle_chart_yellow, R.color.circle_chart_purple};
    private String unit = "";
    /**
     * One fifth of the full-scale value, rounded up, so the full scale chartItemValue * 5 is a
     * multiple of five and never below the maximum passed to setData.
     */
    private int chartItemValue;
    private int startColor = Color.parseColor("#19e2a4");
    private int endColor = Color.parseColor("#3ee455");
    /**
     * In dp; converted to pixels each time onDraw runs.
     */
    private int textSize=12;
    /**
     * Pixel width of the longest itemType; the vertical axis sits this far right of the 12dp
     * margin.
     */
    private int textWidth = 0;
    private String maxLengthText= "";
    private String maxLengthValueText= "";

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
     * Re-enables antialiasing on every call, as the paints are shared across draw steps.
     */
    private Paint getLinePaint() {
        if (this.linePaint == null) {
            this.linePaint = new Paint();
        }
        this.linePaint.setAntiAlias(true);
        return this.linePaint;
    }

    /**
     * Antialiasing is set again on each call because onDraw's reset() clears it.
     */
    private Paint getPaint() {
        if (this.paint == null) {
            this.paint = new Paint();
        }
        this.paint.setAntiAlias(true);
        return this.paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size must be set before measuring so the column widths match the labels drawn later.
        getPaint().setTextSize(ScreenUtils.dp2px(getContext(), textSize));
        textWidth = (int) getPaint().measureText(maxLengthText);
        int textWidth2 = (int) getPaint().measureText(maxLengthValueText);

        RIGHTDOWNX = getWidth() - ScreenUtils.dp2px(getContext(), 5);

        // Worked example at density 1: width 360, textWidth 60 and textWidth2 40 give RIGHTDOWNX
        // 355 and (355 - 100) / 5 - 3 = 48, so a full-scale bar is 240px long and the widest value
        // text still fits after it.
        LEFTRIGHTSPACE = (int) ((RIGHTDOWNX - textWidth - textWidth2) / 5 - ScreenUtils.dp2px(getContext(), 3));

        int leftX = LEFTUPX + textWidth;

        leftrightlines = 5;

        //  绘制工具恢复到开始前的初始状态
        getPaint().reset();

        //  设置画笔大小（2个像素）
        getPaint().setStrokeWidth(2);

        //绘制上下和左右坐标轴，动态绘制
        float points[] = {leftX, LEFTUPY - ScreenUtils.dp2px(getContext(), 10), leftX, LEFTDOWNY, leftX, LEFTDOWNY, RIGHTDOWNX, LEFTDOWNY};
        getPaint().setColor(getResources().getColor(R.color.assist_text_color));
        canvas.drawLines(points, getPaint());

        //绘制箭头：叠加三角形的方法
        Path path = new Path();
        //          设置画笔样式为填充
        getPaint().setStyle(Paint.Style.FILL);

        ///////////////绘制上面的箭头///////////////
        //设置路径起始点
        path.moveTo(leftX - ScreenUtils.dp2px(getContext(), 3), LEFTUPY - ScreenUtils.dp2px(getContext(), 5));
        //第一条直线路径
        path.lineTo(leftX + ScreenUtils.dp2px(getContext(), 3), LEFTUPY - ScreenUtils.dp2px(getContext(), 5));
        //第二条直线路径
        path.lineTo(leftX, LEFTUPY - ScreenUtils.dp2px(getContext(), 10));
///闭合区域
        path.close();
        canvas.drawPath(path, getPaint());

        ///////////////绘制右面的箭头///////////////
        //移动到起始点
        path.moveTo(RIGHTDOWNX, LEFTDOWNY - ScreenUtils.dp2px(getContext(), 3));
        //第一条直线路径
        path.lineTo(RIGHTDOWNX, LEFTDOWNY + ScreenUtils.dp2px(getContext(), 3));
        //第二条直线路径
        path.lineTo(RIGHTDOWNX + ScreenUtils.dp2px(getContext(), 5), LEFTDOWNY);
        canvas.drawPath(path, getPaint());
        //闭合区域
        path.close();

        // Set again because reset() above cleared the text size applied at the start of onDraw.
        getPaint().setTextSize(ScreenUtils.dp2px(getContext(), textSize));

        //计算行数
        int line = (LEFTDOWNY - LEFTUPY) / UPDOWNSPACE;
        // line works out to the row count; with three entries at density 1, LEFTDOWNY is 88, so
        // (88 - 12) / 22 = 3. Row i is centred UPDOWNSPACE * (line - i) above the axis, which puts
        // entry 0 at y 22 at the top and the last entry one spacing above the axis.
        for (int i = line - 1; i >= 0; i--) {

            float[] rectPoints = new float[(line + leftrightlines) * 4];

            float left = leftX + 1;
            // Each bar is 8dp tall, centred on its row line.
            float top = LEFTDOWNY - UPDOWNSPACE * (line - i) - ScreenUtils.dp2px(getContext(), 4);
            // Worked example: setData with 23 gives chartItemValue 5 and a scale of 25; an
            // itemValue of 10 with LEFTRIGHTSPACE 48 gives 240 * 10 / 25 = 96px. The float
            // itemValue keeps the division from truncating.
            float right = leftX + LEFTRIGHTSPACE * leftrightlines * yList.get(i).itemValue / (chartItemValue * 5);
            float bottom = LEFTDOWNY - UPDOWNSPACE * (line - i) + ScreenUtils.dp2px(getContext(), 4);
            rectPoints[i * 4] = left;
            rectPoints[i * 4 + 1] = top;
            rectPoints[i * 4 + 2] = right;
            rectPoints[i * 4 + 3] = bottom;

            getPaint().setTextAlign(Paint.Align.LEFT);
            getPaint().setColor(getResources().getColor(R.color.assist_text_color));
            // Without a unit, the value starts 5dp right of the bar end, with its baseline 2dp
            // above the bar bottom.
            if (unit == null || unit.equals("")) {
                canvas.drawText("" + yList.get(i).valueStr, right + ScreenUtils.dp2px(getContext(), 5), bottom - ScreenUtils.dp2px(getContext(), 2), getPaint());
            }
///绘制type文本数值
            getPaint().setTextAlign(Paint.Align.RIGHT);
            // Right-aligned so the label ends 5dp left of the axis and grows into the textWidth
            // column.
            canvas.drawText(yList.get(i).textStr, leftX - ScreenUtils.dp2px(getContext(), 5), bottom - ScreenUtils.dp2px(getContext(), 3), getPaint());

            // With a unit set, the value label is drawn with its unit 10px right of the bar
            // instead.
            if (unit != null && !unit.equals("")) {
                getPaint().setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yList.get(i).valueStr + unit, right + 10, bottom - ScreenUtils.dp2px(getContext(), 2), getPaint());
            }
            // A zero or negative value draws no bar but still gets its labels.
            if (yList.get(i).itemValue > 0) {
                // The gradient runs diagonally across the bar box from startColor to endColor; the
                // bar never leaves that box.
                LinearGradient shader = new LinearGradient(leftX, top, right, bottom, startColor, endColor, Shader.TileMode.MIRROR);
                getLinePaint().setShader(shader);

                // The plain rectangle fills all but the last 20px, so only the right end shows the
                // 15px rounded corners; a bar 20px or shorter is drawn fully rounded.
                if (right - leftX > 20) {
                    canvas.drawRect(leftX, top, right - 20, bottom, getLinePaint());
                }
                RectF oval2 = new RectF(leftX, top,
                        right, bottom);
                canvas.drawRoundRect(oval2,  15, 15, getLinePaint());// 小矩形
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured width is always the spec size, whatever the layout params say.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        //设置右面箭头X轴坐标
        RIGHTDOWNX = width;
        //均分宽度得到·7份·
        LEFTRIGHTSPACE = (width - textWidth) / 7;
        //Y轴每行之间的距离
        UPDOWNSPACE = ScreenUtils.dp2px(getContext(), 22);
        // The extra row leaves one spacing between the last bar and the axis, and margin at the
        // top.
        int size = (yList != null ? yList.size() : 0) + 1;
        //获取自动计算出来的全部Y轴长度
        LEFTDOWNY = UPDOWNSPACE * (size);
        int fw = LEFTDOWNY + ScreenUtils.dp2px(getContext(), 15);


        // Only the height depends on wrap_content: it becomes fw, 15dp below the axis; otherwise
        // the spec height is used.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(width, fw);

        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {

            setMeasuredDimension(width, height);

        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(width, fw);
        } else {
            setMeasuredDimension(width, height);
        }
    }


    /**
     * 设置利益数据
     *
     * @param yList
     * @param interestItemValue
     */
    public void setData(ArrayList<LevelBarsIntentionRound.levelChartBean> yList, int interestItemValue) {
        this.yList = yList;

        // Clamping to 5 makes chartItemValue at least 1, so the bar-length division in onDraw
        // never divides by zero; 3 becomes 5, which gives a scale of 5.
        int value = interestItemValue;
        if (value < 5) {
            value = 5;
        }
        chartItemValue = (int) Math.ceil(value / 5f);
        // The longest strings are never reset, so across repeated setData calls the label columns
        // can only widen.
        for (LevelBarsIntentionRound.levelChartBean r : yList) {
            if (r.itemType.length() > maxLengthText.length()) {
                maxLengthText = r.itemType;
            }
            if (r.valueStr.length()>maxLengthValueText.length()){
                maxLengthValueText = r.valueStr;
            }
        }
        // Re-measures so the wrap_content height follows the new row count.
        requestLayout();
    }

    public void setLineColor(int[] color) {
        this.mBarColors = color;
    }

    /**
     * Takes effect only on the next draw, because no invalidate is requested here.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // Sets a fixed 55dp textWidth for small sizes; onDraw replaces it with the measured label
        // width.
        if (textSize<14){
            textWidth = ScreenUtils.dp2px(getContext(), 55);
        }
    }

    /**
     * Null or empty draws values with a 5dp gap and no unit; anything else draws valueStr plus the
     * unit 10px after the bar.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * itemType sizes the label column, itemValue sets the bar length, textStr is the left label
     * and valueStr is the text at the bar end.
     */
    public static class levelChartBean {

        private String itemType;
        private float itemValue;
        private String textStr;
        private String valueStr;

        /**
         * @param itemType  收益星级
         * @param itemValue 星级值
         * @param valueStr  数值、饼状图用率、%
         */
        public levelChartBean(String itemType, float itemValue, String textStr, String valueStr) {
            this.itemType = itemType;
            this.itemValue = itemValue;
            this.textStr = textStr;
            this.valueStr = valueStr;
        }
    }

}
