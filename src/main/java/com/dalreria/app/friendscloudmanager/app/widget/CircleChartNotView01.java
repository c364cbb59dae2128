/*
 * Draws a gradient ring chart under this layout's own children: first a full gray ring, then one
 * gradient arc per dataList entry, each sized by its percentage and placed end to end clockwise
 * from the top. setDataList replaces the list and asks for a new layout and a redraw. dispatchDraw
 * paints the ring before the children, so the children sit on top of it, and it draws nothing when
 * the list is null or empty. The ring thickness comes from the radius attribute, which the
 * constructor reads before init copies it into arcPaint. onMeasure keeps the height at no less
 * than 120 dp.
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

public class CircleChartNotView01 extends FrameLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    Paint arcPaint;//画外环色
    Paint textPaint;//文字画笔
    List<CommonCircleChartBean> dataList = new ArrayList<>();
    private ItemClickListener         listener;
    private boolean  hasBackGround;//是否有背景
    private RectF    circleRectF;//圆圈矩形边
    private Matrix matrix = new Matrix();
    private int drawableBound;
    /**
     * Read from circle_radiuss, 30 dp by default, and used as the ring's stroke width rather than
     * as the distance from the center to the ring.
     */
    private float            radius;//圆的半径

    /**
     * The list is kept by reference, so later changes to the same list appear on the next draw; a
     * null or empty list blanks the whole view.
     */
    public void setDataList(List<CommonCircleChartBean> dataList) {
        this.dataList = dataList;
        requestLayout();
        invalidate();
    }

    public CircleChartNotView01(Context context) {
        this(context, null);
    }

    public CircleChartNotView01(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleChartNotView01(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleChartView);
        hasBackGround = typedArray.getBoolean(R.styleable.CircleChartViews_item_backgrounds, false);
        // This must be read before init(), because init sets arcPaint's stroke width from radius.
        radius = typedArray.getDimensionPixelSize(R.styleable.CircleChartViews_circle_radiuss, ForPxTp.dip2px(getContext(), 30));
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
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
        // Returning here also skips super.dispatchDraw, so child views are hidden as well while
        // there is no data.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // The ring is drawn before super.dispatchDraw, so any children are painted over it.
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
        // This only raises the height: a measured height at or below 120 dp becomes exactly 120
        // dp, and the width is then taken straight from the spec size.
        if (getMeasuredHeight() <= getMinimumHeight()) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getMinimumHeight());
        }
    }

    /**
     * 水平布局绘制渐变环形图
     */
    private void drawCircleHorizontal(Canvas canvas) {
        // The center sits one third of the way across and halfway down; getWidth() / 3 is integer
        // division, so a width of 301 gives 100.
        float originalX = getWidth() / 3;                 //中心点坐标
        float originalY = getHeight() / 2;                 //中心点坐标

        float x = originalX;
        float y = originalY;
        //外圆
        float strokeWidth = arcPaint.getStrokeWidth() / 2 * 3;
        circleRectF = new RectF(x - strokeWidth, y - strokeWidth, x + strokeWidth, y + strokeWidth);

        //外环色
        arcPaint.setColor(getResources().getColor(R.color.gray));
        // The shader is cleared because a SweepGradient left over from a previous slice would
        // override the gray color.
        arcPaint.setShader(null);
        canvas.drawArc(circleRectF, 0, 360, false, arcPaint);
        //内环色
        float startAngle = -90;
        for (int i = 0; i < dataList.size(); i++) {
            arcPaint.setColor(dataList.get(i).getFetchColor());
            // A percentage of 0 to 100 becomes degrees, so 25 gives 90. Zero slices are skipped
            // and do not move startAngle.
            float sweepAngle = 360 * Float.valueOf(dataList.get(i).getProporte()) / 100;
            //绘制内圆
            if (sweepAngle != 0) {
                // This is the slice's share of the full turn. For a 25% slice the stops are 0,
                // 0.25 and 1: the color reaches the end color at the slice's edge. A 100% slice
                // halves its stop to 0.5, so the gradient runs start to end and back to start
                // around the whole ring.
                float position = sweepAngle / 360;
                position = position == 1 ? position / 2 : position;
                SweepGradient sweepGradient = new SweepGradient(originalX, originalY, new
                        int[]{dataList.get(i).getFetchColor(), dataList.get(i).getFetchEndColor(), dataList.get(i).getFetchColor()}, new float[]{0, position, 1.0000f});
                //关键代码，设置颜色的渐变结束的位置，之后的颜色不再渐变
                matrix.reset();
                // The matrix is reused, so it is reset first. Rotating by startAngle about the
                // center moves the gradient's 0 stop onto the slice's first edge.
                matrix.setRotate(startAngle, originalX, originalY);
                //设置颜色的渐变从角度开始
                sweepGradient.setLocalMatrix(matrix);//设置渐变效果
                arcPaint.setShader(sweepGradient);
                canvas.drawArc(circleRectF, startAngle, sweepAngle, false, arcPaint);
                // 累加角度
                startAngle += sweepAngle;
            }
        }
    }

    /**
     * 垂直布局绘制渐变环形图
     */
    private void drawCircleVertical(Canvas canvas) {
        // The vertical variant centers the ring horizontally at a fixed 50 dp from the top, not at
        // half the height.
        float originalX = getWidth() / 2;                 //中心点坐标
        float originalY = ForPxTp.dip2px(getContext(), 50);                 //中心点坐标
        float x = originalX;
        float y = originalY;
        //外圆
        float strokeWidth = arcPaint.getStrokeWidth() / 2 * 3;
        circleRectF = new RectF(x - strokeWidth, y - strokeWidth, x + strokeWidth, y + strokeWidth);

        //外环色
        arcPaint.setColor(getResources().getColor(R.color.gray));
        arcPaint.setShader(null);
        canvas.drawArc(circleRectF, 0, 360, false, arcPaint);
        //内环色
        float startAngle = -90;
        for (int i = 0; i < dataList.size(); i++) {
            arcPaint.setColor(dataList.get(i).getFetchColor());
            float sweepAngle = 360 * Float.valueOf(dataList.get(i).getProporte()) / 100;
            //绘制内圆
            if (sweepAngle != 0) {
                // The last two stops share the end color, and a 100% slice keeps its stop at 1, so
                // the color goes once from start to end across the slice.
                int[] colors = {dataList.get(i).getFetchColor(), dataList.get(i).getFetchEndColor(), dataList.get(i).getFetchEndColor()};
                float[] position = new float[]{0, sweepAngle / 360, 1.0000f};
                SweepGradient sweepGradient = new SweepGradient(originalX, originalY, colors, position);
                //关键代码，设置颜色的渐变结束的位置，之后的颜色不再渐变
                matrix.reset();
                matrix.setRotate(startAngle, originalX, originalY);
                //设置颜色的渐变从角度开始
                sweepGradient.setLocalMatrix(matrix);//设置渐变效果
                arcPaint.setShader(sweepGradient);
                canvas.drawArc(circleRectF, startAngle, sweepAngle, false, arcPaint);
                // 累加角度
                startAngle = startAngle + sweepAngle;
            }
        }
    }


    public void setHasBackGround(boolean hasBackGround) {
        this.hasBackGround = hasBackGround;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onClick(CommonCircleChartBean bean);
    }
}
