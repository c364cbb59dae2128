/*
 * Draws a ring-shaped pie chart behind a FrameLayout's children. setDataList copies the slices and
 * invalidates the view. dispatchDraw paints a gray full ring, then each slice clockwise from 12
 * o'clock as an arc whose sweep is its percent of 360 degrees, shaded by a sweep gradient rotated
 * to begin at that slice, and the children are drawn on top afterwards. The circle_radius
 * attribute sets the ring's stroke width, and onMeasure keeps the height at least 200dp.
 */
package ry.chartlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ry.chartlibrary.bean.UnsignedPieChartBean;
import ry.chartlibrary.utlis.ForPxTp;

/**
 * 无符号饼状图
 */
public class PieChartTextView extends FrameLayout {
    private Paint colorPaint;
    /**
     * Used as the ring's stroke width, not its radius; it defaults to 35dp.
     */
    private float radius;
    private List<UnsignedPieChartBean> dataList = new ArrayList<>();
    private Matrix matrix = new Matrix();
    /**
     * Rebuilt on each draw from the view's current size.
     */
    private RectF circleRectF;
    private boolean isCentreText = false;

    public PieChartTextView(Context context) {
        this(context, null);
    }

    public PieChartTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleChartView);
        radius = typedArray.getDimensionPixelSize(R.styleable.CircleChartView_circle_radius, ForPxTp.dip2px(getContext(), 35));
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null); //为了取消硬件加速
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorPaint.setStrokeWidth(radius);
        colorPaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isCentreText) {
            drawText(canvas);
        }
        // The ring is drawn before super.dispatchDraw, so child views appear over it.
        drawCircleHorizontal(canvas);
        super.dispatchDraw(canvas);
    }

    private void drawText(Canvas canvas) {
    }

    /**
     * 横向绘制饼状图
     *
     * @param canvas
     */
    private void drawCircleHorizontal(Canvas canvas) {
        float centerX = getWidth() / 2;//圆心X
        float centerY = getHeight() / 2;//圆心Y
        // The arc's centre line lies at twice the stroke width: a 35dp stroke gives 70dp, and the
        // ring spans 52.5dp to 87.5dp from the centre, 175dp across, which fits the 200dp minimum
        // height.
        float circleRadius = colorPaint.getStrokeWidth() / 2 * 4;

        //先绘制一个灰色底圆，与饼状图重合
        circleRectF = new RectF(centerX - circleRadius, centerY - circleRadius,
                centerX + circleRadius, centerY + circleRadius);

        colorPaint.setColor(getResources().getColor(R.color.gray));
        // Clears the shader left by the previous frame's last slice so the base ring shows plain
        // gray.
        colorPaint.setShader(null);
        canvas.drawArc(circleRectF, 0, 360, false, colorPaint);

        // With no data, only the gray ring is shown.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // -90 degrees is 12 o'clock; drawArc sweeps clockwise from there.
        float startAngle = -90;
        for (int i = 0; i < dataList.size(); i++) {
            colorPaint.setColor(dataList.get(i).getFetchColor()); //设置动作条颜色
            // percent is on a 0–100 scale: 25 gives 90 degrees.
            float sweepAngle = dataList.get(i).percent.floatValue() * 360 / 100; //根据百分比计算动作条需要旋转的角度
            if (sweepAngle == 0) {
                continue;
            } else {
                float position = sweepAngle / 360;
                // For a full ring the middle stop would sit on the last stop at 1, so the end
                // colour moves to halfway and the gradient returns to the start colour at the
                // seam.
                if (position == 1f) {
                    position = 0.5f;
                }
                SweepGradient sweepGradient = new SweepGradient(centerX, centerY, new int[]{dataList.get(i).getFetchColor(), dataList.get(i).getFetchEndColor(), dataList.get(i).getFetchColor()}, new float[]{0f, position, 1f});
                matrix.reset();
                // The rotation aligns the gradient's 0 stop with the slice start; at 25% the stop
                // at 0.25 puts the end colour exactly at the slice's end.
                matrix.setRotate(startAngle, centerX, centerY);
                sweepGradient.setLocalMatrix(matrix);
                colorPaint.setShader(sweepGradient);
                canvas.drawArc(circleRectF, startAngle, sweepAngle, false, colorPaint);
            }
            // Each slice starts where the previous one ended.
            startAngle = startAngle + sweepAngle;
        }
    }

    /**
     * 设置数据
     */
    public void setDataList(List<UnsignedPieChartBean> dataList) {
        // The view keeps its own copy, so clearing it leaves the caller's list untouched.
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        invalidate();
    }

    @Override
    public int getMinimumHeight() {
        return ForPxTp.dip2px(getContext(), 200f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // Height is raised to 200dp when smaller, and width takes the spec size.
        if (height <= getMinimumHeight()) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(widthSize, getMinimumHeight());
        }
    }


    public boolean isCentreText() {
        return isCentreText;
    }

    public void setCentreText(boolean centreText) {
        isCentreText = centreText;
    }
}
