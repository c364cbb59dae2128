/*
 * Draws a horizontally scrollable chart of several series as smoothed curves, with y-axis tick
 * labels, x labels taken from the first series, a tap-selected marker line and a rounded callout
 * that lists the values at that index. setData stores the series, rebuilds the labels, resets
 * scroll and selection, and starts a one-second reveal animation. setMaxY splits a maximum into
 * axis steps and formats their labels. onDraw gets the axis origin from getOrigin and calls
 * drawGraphic, which also recomputes perXWidth and touchPointDiff. onTouchEvent relies on those
 * two values to turn a drag into a clamped scrollX and a tap into selectLineIdx, so taps only land
 * on the right slot after at least one draw with data.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.NewCommonLinesBean;
import com.dalreria.senior.manager.app.one.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.prinolor.android.utils.ForPxTp;

public class CurvesShadowView extends View {

    private static final String TAG = "MutilLinesChartView";

    /**
     * Number of y-axis steps above zero, used as the split count in setMaxY; it is static, so
     * every instance shares it, and axisY holds this many values plus the zero tick.
     */
    public static int SCREEN_HEIGHT_AXISX = 4;
    /**
     * Number of x slots visible at once; it divides the usable width into perXWidth and sets how
     * far checkScroll lets the content move.
     */
    public int SCREEN_WIDTH_AXISX = 5;
    /**
     * pagePadding is removed from the right end of the x axis in onDraw, and bottomOffset is
     * removed from the y-axis length.
     */
    float pagePadding = getResources().getDimension(R.dimen.page_padding);
    float bottomOffset = getResources().getDimension(R.dimen.dp_10);
    private Path triangle = new Path();
    private Path linePath = new Path();
    /**
     * Tick values bottom to top; index 0 stays 0 and setMaxY overwrites indexes 1 to 4, and the
     * last entry is the divisor for the pixel scale in drawGraphic.
     */
    public long[] axisY = {0, 1, 2, 3, 4};
    public String[] axisYStr = new String[]{"", "", "", "", ""};
    /**
     * Placeholder labels until setData runs; the width of label 0 sets popTextWidth, which shifts
     * every x position by half its value.
     */
    String[] xLabels = new String[]{"    ", "    ", "    ", "    ", "    ", "    ", "    "};
    private Paint axisPaint;
    private Paint linePaint;
    private Paint selectPaint;
    private Paint mSmallCirclePaint;
    private Paint mBigCirclePaint;
    /**
     * Series colours indexed by series position in drawGraphic and in the callout, so data can
     * hold at most four series.
     */
    public int[] color_2 = {getResources().getColor(R.color.chart_yellow),
            getResources().getColor(R.color.chart_green),
            getResources().getColor(R.color.chart_light_blue),
            getResources().getColor(R.color.chart_red)};

    /**
     * 每条线的数据点数量
     */
    private int size;
    /**
     * Horizontal content offset in pixels; checkScroll keeps it at or below 0, and a more negative
     * value shows later slots.
     */
    private float scrollX = 0;
    /**
     * Pixel spacing between x slots, truncated to whole pixels in each drawGraphic call; it is 0
     * until the first draw with data.
     */
    private float perXWidth = 0;
    /**
     * Point count of the series being drawn, set just before drawBendLine, which uses it to tell
     * whether a point has a successor.
     */
    private int paintSize = 7;
    public boolean scroll = true;
    private RectF roundRect = new RectF();
    private Path roundRectPath = new Path();
    private int round_rect_color;
    private int round_first_text_color;
    private int line_start_color;
    private int line_end_color;
    /**
     * Controls both the vertical marker line and the callout; taps toggle it in onTouchEvent.
     */
    private boolean iShowRoundRect = false;
    private float round_rect_width = ForPxTp.dip2px(getContext(), 75);
    private float round_rect_height = ForPxTp.dip2px(getContext(), 40);
    private Paint textPaint;
    private Paint roundRectPaint;
    /**
     * Width of the top y label, which getOrigin uses to leave room left of the y axis.
     */
    private float axisYmaxLength = 0;
    /**
     * LastSelectLineIdx keeps the index from before the latest tap, so a second tap on the same
     * slot can hide the callout.
     */
    public int selectLineIdx;
    public int LastSelectLineIdx;
    /**
     * Screen x of slot 0's centre before scrolling, equal to origin.x + diffXWidth + popTextWidth
     * / 2, which matches the translations applied in drawGraphic.
     */
    private float touchPointDiff;
    /**
     * Fraction of a segment's length used as the tangent length for the Bezier control points; 0
     * would give straight segments.
     */
    private float smoothness = 0.35f;
    private int deviationX = 15;//圆圈和选中线的偏移量
    /**
     * Gap in pixels between the y axis and the first x label; the attribute diffXWidth can replace
     * it.
     */
    private float diffXWidth = ForPxTp.dip2px(getContext(), 28);
    /**
     * True draws the callout values in bold; false draws them in the default weight and gives the
     * callout a drop shadow instead.
     */
    public boolean isBoldRectText = true;
    private List<List<NewCommonLinesBean>> data;

    private float rectWidth;
    /**
     * Marker x in content coordinates, selectLineIdx * perXWidth; scrollX is added when it is
     * drawn.
     */
    private float selectLineX;
    private Paint baseShadow;
    //动画
    private ValueAnimator valueAnimator;
    /**
     * isPlayAnim makes drawBendLine draw only the revealed part of each curve; isAnimating stops
     * playAnim from restarting a running animator; currentValue is the revealed fraction, 0 to 1.
     */
    private boolean isPlayAnim = false;
    private boolean isAnimating = false;
    private float currentValue = 0f;
    private List<PointF> points;

    private Context context;

    public CurvesShadowView(Context context) {
        this(context, null);
    }

    public CurvesShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before init, because init gives roundRectPaint the colour that
     * obtainStyledAttributes loads.
     */
    public CurvesShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(attrs);
        this.context = context;
        init();
    }

    //设置Y轴的最大值
    public void setMaxY(long max) {
        // Example: max 4500 gives {1200, 2400, 3600, 4800}, so axisY becomes {0, 1200, 2400, 3600,
        // 4800} and the labels become "0", "1.2K", "2.4K", "3.6K", "4.8K".
        long[] list = maxBisection(max, SCREEN_HEIGHT_AXISX);
        for (int i = 0; i < axisY.length - 1; i++) {
            axisY[i + 1] = list[i];
        }
        for (int i = 0; i < axisY.length; i++) {
            axisYStr[i] = axisY[i] >= 1000
                    ? formaNumber(axisY[i])
                    : axisY[i] + "";
        }
        // Only the top label is measured; it is taken as the widest because the values rise.
        axisYmaxLength = axisPaint.measureText(axisYStr[axisYStr.length - 1]);
        // Selection and scroll return to slot 0 because the old positions no longer match the new
        // scale.
        reset();
    }

    //限制滚动范围
    private void checkScroll() {
        // Upper bound: content cannot move right past slot 0, and this clamp applies even when
        // there is no data.
        if (scrollX >= 0) {
            scrollX = 0;
        }

        if (data == null || data.isEmpty()) {
            return;
        }

        // Lower bound: with perXWidth 100, 8 points and 5 visible slots, scrollX stops at -300,
        // which puts the last point in the last visible slot; with 5 or fewer points scrolling is
        // fixed at 0.
        if (data.get(0).size() > SCREEN_WIDTH_AXISX) {
            if (scrollX <= -(perXWidth * (data.get(0).size() - SCREEN_WIDTH_AXISX))) {
                scrollX = -(perXWidth * (data.get(0).size() - SCREEN_WIDTH_AXISX));
            }
        } else {
            scrollX = 0;
        }
    }

    //读取自定义属性
    private void obtainStyledAttributes(AttributeSet attrs) {
        // Each default matches the matching field initializer; line_start_color and line_end_color
        // are the gradient ends of every curve and also fill the point circles.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MutilLinesChartView);
        round_rect_width = ta.getDimension(R.styleable.MutilLinesChartView_round_rect_width, ForPxTp.dip2px(getContext(), 75));
        round_rect_height = ta.getDimension(R.styleable.MutilLinesChartView_round_rect_height, ForPxTp.dip2px(getContext(), 40));
        round_rect_color = ta.getColor(R.styleable.MutilLinesChartView_round_rect_color, Color.parseColor("#f7ffffff"));
        line_start_color = ta.getColor(R.styleable.MutilLinesChartView_line_start_color, Color.parseColor("#f7ffffff"));
        line_end_color = ta.getColor(R.styleable.MutilLinesChartView_line_end_color, Color.parseColor("#f7ffffff"));
        round_first_text_color = ta.getColor(R.styleable.MutilLinesChartView_round_first_text_color, Color.WHITE);
        SCREEN_WIDTH_AXISX = ta.getInt(R.styleable.MutilLinesChartView_SCREEN_WIDTH_AXISX, 5);
        diffXWidth = ta.getDimension(R.styleable.MutilLinesChartView_diffXWidth, ForPxTp.dip2px(getContext(), 28));
    }

    /**
     * Touch position of the last handled event; during a drag downX moves forward at every event,
     * so each step adds only the new movement.
     */
    float downX = 0, downY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without data no gesture is tracked and the event passes to other handlers; with data
        // every event is consumed by the return below.
        if (data == null) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scroll) {
                    float move = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    // A drag starts only after the horizontal travel passes the paging touch slop
                    // and beats the vertical travel, so vertical scrolling in a parent still
                    // works. From then on the parent may no longer intercept.
                    if (Math.abs(move) > mTouchSlop) {
                        if (Math.abs(move) > Math.abs(moveY)) {
                            isBeingDragged = true;
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    // Once isBeingDragged is true it stays true until ACTION_UP, so later moves
                    // scroll even if they turn vertical.
                    if (isBeingDragged) {
                        scrollX += move;
                        downX = event.getX();
                        checkScroll();
                        invalidate();
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger after a drag only ends the drag; it never changes the
                // selection.
                if (isBeingDragged) {
                    isBeingDragged = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }

                // Converts the screen x to a fractional slot index. Example: touchPointDiff 150,
                // scrollX -200, perXWidth 100 and a tap at x 330 give tX = 380, which rounds to
                // slot 4 and is then clamped to 0..size-1.
                float tX = event.getX() - touchPointDiff - scrollX;
                LastSelectLineIdx = selectLineIdx;
                selectLineIdx = Math.round(tX / perXWidth);
                if (selectLineIdx < 0) {
                    selectLineIdx = 0;
                } else if (selectLineIdx >= size - 1) {
                    selectLineIdx = size - 1;
                }
                selectLineX = selectLineIdx * perXWidth;
                // The first tap shows the callout, a tap on a different slot moves it, and a
                // second tap on the same slot hides it.
                if (!iShowRoundRect) {
                    iShowRoundRect = true;
                } else {
                    if (iShowRoundRect && LastSelectLineIdx == selectLineIdx) {
                        iShowRoundRect = false;
                    }
                }
                invalidate();
                break;
        }
        return true;
    }

    private void reset() {
        selectLineX = 0;
        selectLineIdx = 0;
        scrollX = 0;
    }


    private void init() {
        // The shadow layers set on linePaint and roundRectPaint are drawn on shapes under a
        // software layer, which hardware rendering on older platform versions does not do.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setTextSize(getResources().getDimension(R.dimen.sp_11));
        axisPaint.setColor(getResources().getColor(R.color.assist_text_color));
        axisPaint.setTextAlign(Paint.Align.CENTER);
        axisPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.chart_red));
        linePaint.setTextSize(getResources().getDimension(R.dimen.sp_15));
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setTypeface(Typeface.DEFAULT_BOLD);
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_2_5));

        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setColor(Color.parseColor("#e1e1e1"));
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));


        mSmallCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSmallCirclePaint.setColor(Color.WHITE);
        mSmallCirclePaint.setStyle(Paint.Style.FILL);

        mBigCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBigCirclePaint.setColor(getResources().getColor(R.color.chart_red));
        mBigCirclePaint.setTextSize(getResources().getDimension(R.dimen.sp_15));
        mBigCirclePaint.setTextAlign(Paint.Align.CENTER);
        mBigCirclePaint.setStyle(Paint.Style.STROKE);
        mBigCirclePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mBigCirclePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_4));


        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        float density = getContext().getResources().getDisplayMetrics().density;
        // The paging slop is the drag threshold used in onTouchEvent.
        mTouchSlop = configuration.getScaledPagingTouchSlop();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_13));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);

        roundRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        roundRectPaint.setColor(round_rect_color);
        roundRectPaint.setStyle(Paint.Style.FILL);
        roundRectPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_4));

        //最底下的阴影画笔
        baseShadow = new Paint();
        baseShadow.setAntiAlias(true);
        baseShadow.setStyle(Paint.Style.FILL);
        initAnim();
    }

    private void initAnim() {
        // Animates from 0 to 1 over 1000 ms with ease-in-out timing. Each frame stores the
        // fraction in currentValue and posts a redraw.
        valueAnimator = ValueAnimator
                .ofFloat(0.0f, 1.0f)
                .setDuration(1000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Ending sets isPlayAnim to false, so later draws take the full-path branch of
                // drawBendLine until playAnim is called again.
                currentValue = 1f;
                isAnimating = false;
                isPlayAnim = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                currentValue = 0f;
                isAnimating = true;
            }
        });
    }

    private void drawBendLine(Canvas canvas, List<PointF> points, int idx, boolean isShadow, List<NewCommonLinesBean> item, int start) {
        linePath.reset();
        if (points.size() == 0)
            return;
        List<PointF> pointFS = new ArrayList<>();
        pointFS.addAll(points);

        // Builds one cubic segment per pair of neighbours. The tangent at each point runs along
        // the line from the previous point to the next one, scaled by smoothness. The first
        // control point sits on the previous point's tangent, and the second sits back along the
        // current point's tangent, both scaled by the segment length. The x of each control point
        // is capped at the segment midpoint, so the curve never doubles back in x.
        linePath.moveTo(pointFS.get(0).x, pointFS.get(0).y);
        float preKX = 0;
        float preKY = 0;

        for (int i = 1; i < pointFS.size(); i++) {
            PointF currP = pointFS.get(i);
            PointF preP = pointFS.get(i - 1);
            float midL = (float) Math.sqrt(Math.pow(currP.x - preP.x, 2) + Math
                    .pow(currP.y - preP.y, 2));
            // On the first segment preKX and preKY are still 0, so the first control point is the
            // start point itself.
            float controlPreX = Math.min(preP.x + preKX * midL, (preP.x + currP.x) / 2);
            float controlPreY = preP.y + preKY * midL;

            //最后一个点没有下一个点时，用当前点计算斜率
            PointF nextP = i + 1 < paintSize ? pointFS.get(i + 1) : currP;
            float nextKL = (float) Math.sqrt(Math.pow(nextP.x - preP.x, 2) + Math
                    .pow(nextP.y - preP.y, 2));
            preKX = (nextP.x - preP.x) / nextKL * smoothness;
            preKY = (nextP.y - preP.y) / nextKL * smoothness;
            float controlNextX = Math.max(currP.x - preKX * midL, (preP.x + currP.x) / 2);
            float controlNextY = currP.y - midL * preKY;
            linePath.cubicTo(controlPreX, controlPreY, controlNextX, controlNextY, currP.x, currP.y);
        }

        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_2_5));
        // The gradient runs from the first point to the last, and MIRROR only affects pixels
        // outside that span.
        LinearGradient linearGradient = new LinearGradient(points.get(0).x, points.get(0).y,
                points.get(points.size() - 1).x, points.get(points.size() - 1).y, line_start_color,
                line_end_color,
                Shader.TileMode.MIRROR);
        linePaint.setShadowLayer(23, 0, ForPxTp.dp2px(getContext(), 8), 0x4D6348E3);
        linePaint.setShader(linearGradient);
        float[] value = new float[2];

        if (isPlayAnim) {
            Path dst = new Path();
            dst.moveTo(points.get(0).x, points.get(0).y);
            PathMeasure pathMeasure = new PathMeasure(linePath, false);
            // The reveal cuts the first currentValue share of the path's length, and getPosTan
            // puts the x of the cut's tip into value[0].
            pathMeasure.getSegment(0, currentValue * pathMeasure.getLength(), dst, true);
            pathMeasure.getPosTan(pathMeasure.getLength() * currentValue, value, null);
            canvas.drawPath(dst, linePaint);
            for (PointF pointF : points) {
                // Points are in increasing x, so the first point past the tip ends circle drawing.
                // Point 0 is the leading point added off to the left and never gets a circle.
                if (pointF.x > value[0]) {
                    return;
                }
                if (points.indexOf(pointF) == 0) {
                    continue;
                }
                canvas.drawCircle(pointF.x, pointF.y, ForPxTp.dip2px(getContext(), 3), mBigCirclePaint);
                canvas.drawCircle(pointF.x, pointF.y, ForPxTp.dip2px(getContext(), 2.99f), mSmallCirclePaint);
            }
        } else {
            canvas.drawPath(linePath, linePaint);
            int end = start + 7;
            for (int i = start; i < end && i < item.size(); i++) {

            }
        }
    }

    private int mTouchSlop;
    private boolean isBeingDragged;

    //初始化默认宽高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width offered by the parent whatever the spec mode, and always uses a height
        // of 300dp.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = ForPxTp.dip2px(getContext(), 300);
        setMeasuredDimension(width, height);
    }

    public void setData(List<List<NewCommonLinesBean>> data) {
        // Null or empty data clears the chart, so drawGraphic draws only the two axis lines.
        if (data == null || data.isEmpty()) {
            this.data = null;
            invalidate();
            return;
        }
        // The first series sets size and the labels, and the callout reads every series at
        // selectLineIdx, so every series needs at least size items.
        size = data.get(0).size();
        xLabels = new String[size];
        for (int i = 0; i < size; i++) {
            xLabels[i] = data.get(0).get(i).text + "  ";
        }
        this.data = data;
        reset();
        playAnim();
    }

    public void playAnim() {
        // The flag is set before the isAnimating check, so a call made during a running animation
        // keeps partial drawing on but does not restart the animator.
        isPlayAnim = true;
        if (isAnimating)
            return;
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    private void drawGraphic(Canvas canvas, Point origin, final float xLength, float yLength) {
        canvas.save();
        // After this translation y grows downward, so chart content is drawn at negative y above
        // the x axis.
        canvas.translate(origin.x, origin.y);
        //画x轴
        canvas.drawLine(0, 0, xLength, 0, axisPaint);
        //画y轴
        canvas.drawLine(0, 0, 0, 0 - yLength, axisPaint);
        float y;
        float triangleWidth = getResources().getDimension(R.dimen.dp_5);

        //处理有数据没数据的情况
        if (data == null || data.isEmpty()) {
            return;
        }
        /*
         *
         *画y轴方向的内容
         */
        //计算每份的值占的像素
        float yAxisPopTextHeight = yLength - ForPxTp.dip2px(getContext(), 10);
        // Pixels per value unit for placing the y labels. Example: a height of 190px after the
        // 10dp reserve and a top tick of 4800 give about 0.04px per unit.
        perDataPixel = yAxisPopTextHeight / axisY[axisY.length - 1];

        Paint.FontMetrics fontMetrics = axisPaint.getFontMetrics();
        float baseLine;
        for (int i = 0; i < axisY.length; i++) {
            y = -perDataPixel * axisY[i];

            // Moves the baseline so the label's glyph box is centred vertically on its tick's y.
            baseLine = y + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            axisPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(
                    axisYStr[i],
                    -ForPxTp.dip2px(getContext(), 8),
                    baseLine,
                    axisPaint);
            axisPaint.setTextAlign(Paint.Align.CENTER);
        }
        /*
         *画x轴方向的内容
         *
         */
        perDataPixel = (yAxisPopTextHeight - bottomOffset) / axisY[axisY.length - 1];

        float x;
        float popTextWidth = axisPaint.measureText(xLabels[0]);
        // Clips to the axis width so labels scrolled past either end are hidden.
        canvas.clipRect(0, -yLength, xLength, getHeight() - yLength);
        // Example: xLength 900, diffXWidth 84, popTextWidth 60 and 5 slots give (900 - 84 - 60) /
        // 5 = 151.2, truncated to 151.
        perXWidth = (int) ((xLength - diffXWidth - popTextWidth) / SCREEN_WIDTH_AXISX);
        int diffYHeight = ForPxTp.dip2px(getContext(), 16);
        canvas.translate(diffXWidth, diffYHeight);
        // First slot at least partly visible: scrollX -302 with perXWidth 151 gives 2. Seven slots
        // from there cover the visible slots plus partly shown ones at the edges.
        int start = (int) (-scrollX / perXWidth);
        if (xLabels.length < 7) {
            for (int i = 0; i < xLabels.length; i++) {
                x = popTextWidth / 2 + perXWidth * i + scrollX;
                canvas.drawText(
                        xLabels[i],
                        x,
                        0,
                        axisPaint);
            }
        } else {
            for (int i = start; i < start + 7 && i < size; i++) {
                x = popTextWidth / 2 + perXWidth * i + scrollX;
                canvas.drawText(
                        xLabels[i],
                        x,
                        0,
                        axisPaint);
            }
        }

        // Stored for onTouchEvent; it must stay in step with the translations at this point and
        // just below.
        touchPointDiff = diffXWidth + popTextWidth / 2 + origin.x;

        /*
         *
         *绘制折线
         *
         */
        canvas.clipRect(-diffXWidth, -yLength - diffYHeight, xLength, -diffYHeight);
        // From here x = 0 is the centre of slot 0 before scrolling, and y = 0 lies deviationX
        // above the curve area's bottom edge.
        canvas.translate(popTextWidth / 2, -diffYHeight - deviationX);
        if (iShowRoundRect) {
            // The marker runs from the bottom of the curve area to its top, at the selected slot's
            // scrolled x.
            canvas.drawLine(selectLineX + scrollX, deviationX, selectLineX + scrollX, -yLength, selectPaint);
        }
        for (List<NewCommonLinesBean> item : data) {
            if (item == null || item.isEmpty()) {
                continue;
            }
            linePath.reset();
            int idx = data.indexOf(item);
            linePaint.setColor(color_2[idx]);
            mBigCirclePaint.setColor(Color.WHITE);
            mSmallCirclePaint.setColor(line_start_color);
            points = new ArrayList<>();
            if (item.size() < 7) {
                for (int i = 0; i < item.size(); i++) {
                }
            } else {
                int spos = start + 7;
                for (int i = start; i < spos && i < size; i++) {
                }
            }
            // Adds a leading point one slot left of slot 0 on the baseline, so each curve enters
            // from the left edge; drawBendLine skips it when drawing circles.
            points.add(0, new PointF(-perXWidth + scrollX, -deviationX));
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            paintSize = points.size();
            drawBendLine(canvas, points, idx, false, item, start);
            if (currentValue == 1f)
                mSmallCirclePaint.setColor(line_start_color);
        }
        float strokeWidth = getResources().getDimension(R.dimen.dp_1);

        /*
         * 画选中框
         *
         */
        if (iShowRoundRect) {
            fontMetrics = linePaint.getFontMetrics();
            List<Float> yList = new ArrayList<>();
            // Moves the origin to the bottom centre of the callout: the marker's x, near the top
            // of the chart.
            canvas.translate(selectLineX + scrollX, -yLength + round_rect_height + strokeWidth + deviationX);
            // At slot 0 a centred box would hang past the left edge, so its left edge is pinned to
            // the curve area's left edge and it keeps the width round_rect_width. At any other
            // slot it is centred on the marker.
            if (selectLineIdx < 1) {
                roundRect.set(-diffXWidth - popTextWidth / 2 - selectLineIdx * perXWidth,
                        -round_rect_height,
                        round_rect_width - perXWidth * selectLineIdx - popTextWidth / 2 - diffXWidth,
                        0);
            } else {
                roundRect.set(-round_rect_width / 2,
                        -round_rect_height,
                        round_rect_width / 2,
                        0);
            }
            roundRectPath.reset();
            roundRectPath.addRoundRect(roundRect, 10, 10, Path.Direction.CCW);
            if (!isBoldRectText) {
                roundRectPaint.setShadowLayer(30, 5, 10, 0x1A000000);
            }
            // Adds a downward pointer below the box: an equilateral triangle with side
            // triangleWidth, its apex sqrt(3)/2 * triangleWidth below the marker point.
            roundRectPath.moveTo(0, 0);
            roundRectPath.rLineTo(-triangleWidth / 2, 0);
            roundRectPath.rLineTo(triangleWidth / 2, (float) (Math.sqrt(3) * triangleWidth / 2));
            roundRectPath.rLineTo(triangleWidth / 2, (float) (-Math.sqrt(3) * triangleWidth / 2));
            roundRectPath.close();
            canvas.drawPath(roundRectPath, roundRectPaint);
            float yDiff = 0;
            // Row offsets for one header row plus one row per series. Example: height 120px and 2
            // series give steps of 120/4 + 3 = 33, so the offsets are -33, -66 and -99.
            for (int i = 0; i < data.size() + 1; i++) {
                yDiff = yDiff - round_rect_height / (data.size() + 2) - 3;
                yList.add(yDiff);
            }

            for (int i = -1; i < data.size(); i++) {
                // i == -1 is the header and takes the highest offset, yList[size]; series i takes
                // yList[size - 1 - i], so series 0 sits just below the header and the last series
                // sits at the bottom.
                float baseLine1 = yList.get(data.size() - 1 - i) + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                if (selectLineIdx < 1) {
                    // At slot 0 the text starts at -diffXWidth, popTextWidth / 2 inside the pinned
                    // box. At other slots it starts 9dp inside the centred box's left edge.
                    if (i == -1) {
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        textPaint.setColor(round_first_text_color);
                        textPaint.setTypeface(Typeface.DEFAULT);
                        canvas.drawText("" + data.get(0).get(selectLineIdx).textStr,
                                -diffXWidth - perXWidth * selectLineIdx,
                                baseLine1,
                                textPaint);
                    } else {
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        textPaint.setColor(color_2[i]);
                        textPaint.setTypeface(isBoldRectText ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                        canvas.drawText(data.get(i).get(selectLineIdx).valueStr,
                                -diffXWidth - perXWidth * selectLineIdx,
                                baseLine1,
                                textPaint);
                    }
                } else {
                    if (i == -1) {
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        textPaint.setColor(round_first_text_color);
                        textPaint.setTypeface(Typeface.DEFAULT);
                        canvas.drawText("" + data.get(0).get(selectLineIdx).textStr,
                                -round_rect_width / 2 + ForPxTp.dip2px(getContext(), 9),
                                baseLine1,
                                textPaint);
                    } else {
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        textPaint.setColor(color_2[i]);
                        textPaint.setTypeface(isBoldRectText ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                        canvas.drawText(data.get(i).get(selectLineIdx).valueStr,
                                -round_rect_width / 2 + ForPxTp.dip2px(getContext(), 9),
                                baseLine1,
                                textPaint);
                    }

                }
            }
        }
        // Undoes the translations and clips made since canvas.save at the start of the method.
        canvas.restore();
    }

    public Point getOrigin() {
        // Left padding is the 8dp gap before the right-aligned y labels, plus the top label's
        // width, plus 16dp; the bottom leaves 36dp for the x labels.
        int xPadding = ForPxTp.dip2px(getContext(), 8) + (int) axisYmaxLength + ForPxTp.dip2px(getContext(), 16);
        int yPadding = getHeight() - ForPxTp.dip2px(getContext(), 36);
        return new Point(xPadding, yPadding);
    }

    private float perDataPixel;

    /**
     * 把最大值等分成若干份，最大值不大于份数时按份数来算，大于999时每份按千向上取整
     *
     * @param value 最大值
     * @param split 分成几份
     * @return long[ 每份的累计值 ]
     */
    public long[] maxBisection(long value, int split) {
        // More examples: value 0 or 3 with split 4 gives {1, 2, 3, 4}; value 10 gives a step of
        // ceil(10 / 4) = 3 and {3, 6, 9, 12}.
        int k = 1;
        long[] array = new long[split];
        long v = (value <= 0 || value <= split) ? split : value;
        BigDecimal length = (new BigDecimal(v)).divide(new BigDecimal(split), 0, RoundingMode.UP);
        // Above 999 the step is rounded up to one decimal in thousands, so a step of 1125 becomes
        // 1200.
        if (v > 999) {
            length = length.divide(new BigDecimal(1000), 1, RoundingMode.UP).multiply(new BigDecimal(1000));
        }
        for (int i = k; i <= split; i++) {
            array[i - 1] = length.multiply(new BigDecimal(i)).longValue();
        }
        return array;
    }

    public String formaNumber(long v) {
        return formaNumberUnit(v, "K");
    }

    public String formaNumberUnit(long v, String unit) {
        // Thousands are truncated to one decimal, not rounded: 1299 becomes "1.2K" and 15000
        // becomes "15.0K".
        return v < 1000 ? String.valueOf(v) : (
                (new BigDecimal(v).divide(new BigDecimal(1000), 1, RoundingMode.DOWN).floatValue()) + unit);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Point origin = getOrigin();
        // The x axis runs from the origin to the right edge minus pagePadding, and the y axis
        // rises from the origin to bottomOffset below the view's top.
        drawGraphic(canvas, origin, getWidth() - origin.x - pagePadding, origin.y - bottomOffset);
    }
}
