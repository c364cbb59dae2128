/*
 * Draws a ring chart behind the FrameLayout's children: a gray full ring as a track, then one
 * gradient arc per data entry, laid clockwise from the top. Each arc's length comes from the
 * entry's percentage. The constructor reads the ring thickness from XML attributes before init()
 * builds the paints from it. setDataList swaps the data and triggers a redraw. dispatchDraw paints
 * the ring first so child views sit on top, and onMeasure keeps the height at 120dp or more.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CommonCircleChartBean;
import com.dalreria.senior.manager.app.one.R;

import java.util.ArrayList;
import java.util.List;

import org.prinolor.android.utils.ForPxTp;

public class CircleChartNotView extends FrameLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Each entry's proportion is read on a 0–100 scale; drawing skips the arcs when this is null
     * or empty.
     */
    List<CommonCircleChartBean> dataList = new ArrayList<>();
    private boolean hasBackGround;
    /**
     * Used as the ring's stroke width, not as a circle radius; defaults to 30dp.
     */
    private float radius;

    /**
     * Shared across arcs and reset before each rotation so earlier rotations do not accumulate.
     */
    private Matrix matrix = new Matrix();
    private ItemClickListener listener;

    private int drawableBound;

    Paint arcPaint;
    Paint textPaint;

    public CircleChartNotView(Context context) {
        this(context, null);
    }

    private RectF circleRectF;

    public CircleChartNotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleChartNotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int widthMeasureSpecs = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleChartView);
        hasBackGround = typedArray.getBoolean(R.styleable.CircleChartViews_item_backgrounds, false);
        // Must be read before init(), which copies this value into the arc paint's stroke width.
        radius = typedArray.getDimensionPixelSize(R.styleable.CircleChartViews_circle_radiuss, ForPxTp.dip2px(getContext(),30));
        init();
    }

    private void drawCircleHorizontal(Canvas canvas) {

        // The division is on ints before widening, so width 901 gives cx 300; cy is half the
        // height.
        float viewPagerCount = getWidth()/3;
        float cy = getHeight() / 2;
        float cx = viewPagerCount;
        // Half-size of the arc bounds is 1.5 strokes, so a stroke of s spans s to 2s from the
        // center.
        float rect = arcPaint.getStrokeWidth() / 2 * 3;
        circleRectF = new RectF(cx - rect, cy - rect, cx + rect, cy + rect);
        // The shader is cleared because the previous frame left the last arc's gradient on the
        // paint.
        arcPaint.setColor(getResources().getColor(R.color.gray));
        arcPaint.setShader(null);
        canvas.drawArc(circleRectF, 0, 360, false, arcPaint);
        // -90 degrees is twelve o'clock; each drawn arc advances this by its sweep.
        float startAngle = -90;

        if (dataList != null && !dataList.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                arcPaint.setColor(dataList.get(i).getFetchColor());
                // A proportion of 25 gives 25 * 360 / 100 = 90 degrees.
                float sweepAngle = dataList.get(i).getProporte() * 360f / 100;
                // Zero entries draw nothing and leave the start angle unchanged.
                if (sweepAngle != 0) {
                    // Fraction of the gradient where the end colour peaks; for 25% it is 0.25. A
                    // full 100% ring would give 1, which is moved to 0.5 so the colour returns to
                    // the start colour by the seam.
                    float intp = sweepAngle / 360;
                    if (intp == 1) {
                        intp = 0.5f;
                    }
                    SweepGradient sweepGradient = new SweepGradient(cx, cy, new int[]{dataList.get(i).getFetchColor(), dataList.get(i).getFetchEndColor(), dataList.get(i).getFetchColor()}, new float[]{0.0f, intp, 1.0f});
                    matrix.reset();
                    // A SweepGradient begins at three o'clock, so it is rotated to begin where
                    // this arc begins.
                    matrix.setRotate(startAngle, cx, cy);
                    sweepGradient.setLocalMatrix(matrix);
                    arcPaint.setShader(sweepGradient);
                    canvas.drawArc(circleRectF, startAngle, sweepAngle, false, arcPaint);
                    startAngle+=sweepAngle;
                }
            }
        }
    }

    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeWidth(radius);
        arcPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.secondary_text_color));
        textPaint.setTextSize(getResources().getDimension(R.dimen.font_tiny));

        drawableBound = getResources().getDimensionPixelSize(R.dimen.dp_10);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing the ring before super paints the children over it.
        drawCircleHorizontal(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public int getMinimumHeight() {
        return ForPxTp.dip2px(getContext(), 120);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the spec size; only the height is raised, to 120dp.
        if (getMeasuredHeight() <= getMinimumHeight()) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getMinimumHeight());
        }
    }

    public void setDataList(List<CommonCircleChartBean> dataList) {
        // Stores the caller's list itself, so later changes to it show on the next redraw.
        this.dataList = dataList;
        invalidate();
    }

    public void setHasBackGround(boolean hasBackGround) {
        this.hasBackGround = hasBackGround;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }


    public interface ItemClickListener {
        void onClick(CommonCircleChartBean charModel);
    }

}
