/*
 * Draws one or more data series as smooth curves over a labelled grid, scrolls them sideways when
 * a series has more points than fit across the view, and shows a value bubble for a tapped point.
 * LineBuilder.add pads each series with an extra first and last entry, and build posts
 * feedInternal to the main thread. feedInternal resets state, derives y-axis ticks in setMaxY,
 * lays out rectangles in calcAreas and pixel positions in calcUnitXY, then animates or redraws.
 * onDraw reads the shared offset, suitEdge and paths to draw axes, grid, labels, curves and the
 * bubble. Touch drags and Scroller flings change offset through onScroll, and taps change
 * selectLineIdx.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.NewCommonLinesBean;
import com.dalreria.app.friendscloudmanager.app.utils.BigDecimalUtil;
import com.dalreria.app.friendscloudmanager.app.utils.MaxUtil;
import com.dalreria.senior.manager.app.one.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.prinolor.android.utils.ForPxTp;

/**
 * 最简单的折线
 */

public class SuitLinesFullScreenView extends View {
    private static final String TAG = "SuitLinesView";
    /**
     * Holds the selection from before the latest tap, so ACTION_UP can tell whether the same point
     * was tapped twice and hide the bubble.
     */
    public int LastSelectLineIdx;
    // 用于绘制基线的画笔
    private Paint basePaint;
    /**
     * Seeded from resources at field initialisation, then possibly replaced by the xyColor
     * attribute. The constructor copies it into YLineColor, YTextColor and XLineColor before the
     * attributes are read, so those fields fall back to this resource colour.
     */
    private int defaultXyColor = getResources().getColor(R.color.text_gay);
    /**
     * Bound to the main looper; postAction queues work here, so feedInternal runs on the UI thread
     * after the message that called build.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    // 当前视图的偏移值
    private float offset = 0;
    // 最大偏移值（右滑到最后时的偏移值）
    private float maxOffset;
    // 所有的线段数据
    private Map<Integer, List<NewCommonLinesBean>> datas = new HashMap<>();
    // 线段画笔
    private List<Paint> paints = new ArrayList<>();
    // 绘制所有曲线的Path
    private List<Path> paths = new ArrayList<>();
    /**
     * Series names in key order; when isShowName is set they prefix each bubble row and count
     * toward the bubble width.
     */
    private List<String> nameDatas = new ArrayList<>();
    /**
     * Series key to colour array; only element 0 is read, for the shadow, marker ring and bubble
     * text.
     */
    private Map<Integer, int[]> colors = new HashMap<>();
    /**
     * Length of each series including the two padding entries from LineBuilder.add; calcUnitXY
     * iterates these lengths and reads the longest to find maxOffset.
     */
    private List<Integer> sizes = new ArrayList<>();
    // 数据与数据之间，在坐标轴上的宽度
    private float realBetween;
    // 选中线的位置索引
    public int selectLineIdx = 1;

    // 999 ------ |
    // 666 ------ |
    // 333 ------ |
    //   0 ------ |------------
    public int countOfY = 5;
    /**
     * Passed to BigDecimalUtil as the number of divisions above the minimum, and also divides
     * mDiffY to set the small lift of every point in calcUnitXY.
     */
    public int SCREEN_HEIGHT_AXISX = 4;
    /**
     * Tick values: index 0 is minValue and indexes 1 onward are copied from the BigDecimalUtil
     * result in setMaxY. drawGridLines reads axisY[i] and axisYStr[i] for each i below countOfY.
     */
    public BigDecimal[] axisY = {new BigDecimal(0), new BigDecimal(1), new BigDecimal(2), new BigDecimal(3), new BigDecimal(4)};
    public String[] axisYStr = {"", "", "", "", ""};
    /**
     * When false, setMaxY sets axisYmaxLength to 0, so the label column collapses, and
     * drawGridLines skips the labels.
     */
    public boolean isShowTtext = true;
    // 坐标轴文字区域
    private RectF yArea, xArea;
    // 所有线段所在区域
    private RectF linesArea;
    // 画坐标轴的画笔
    private Paint xyPaint;
    /**
     * Used for both the horizontal grid lines and the short tick marks; drawGridLines switches its
     * colour between the two on every row.
     */
    private Paint gridPaint;
    /**
     * Width of the widest y label measured in setMaxY; calcAreas adds it to the y-area width, so
     * setMaxY must run before calcAreas.
     */
    private float axisYmaxLength = 0;
    // 默认的各种内距
    private int basePadding = 0;
    private int yTextPadding = 0;
    /**
     * One line of axis text plus basePadding above and below; calcAreas reserves this strip at the
     * bottom for the x labels.
     */
    private int xAreaHeight = 0;
    // 数据集合是否添加完毕，完毕后开始处理数据
    private boolean isAddData = false;
    // 绘制x轴底部的三角形
    private Path triangle = new Path();
    /**
     * Side length shared by both axis arrowheads and by the pointer under the bubble.
     */
    private float triangleLength = getResources().getDimension(R.dimen.dp_5);
    /**
     * Inclusive [first, last] data indexes that drawLines, drawX and the direct path draw work on;
     * reset sets it to null and onDraw recomputes it when null or when offset moves past it.
     */
    private int suitEdge[];
    /**
     * Inclusive index range for the vertical grid lines, recomputed on every draw by
     * findsuitVertical.
     */
    private int suitVerticalEdge[];
    /**
     * Read from the YLineColor attribute and used for the short tick marks at the y axis.
     */
    public int xyLineColor;
    public int verticalLineColor = getResources().getColor(R.color.text_e0);
    /**
     * Pointer-down position; MOVE measures the vertical travel from firstY to decide whether a
     * gesture is a horizontal drag.
     */
    private float firstX, firstY;
    /**
     * Last x used for drag deltas; computeScroll reuses it as the previous Scroller x, so a fling
     * continues from the last finger position.
     */
    private float lastX;
    /**
     * Starts at a positive value, which offset can never take because onScroll clamps it to zero
     * or below, so the first draw after reset always counts as a moved offset.
     */
    private float lastOffset = .1f;
    private int mTouchSlop;
    //滑动最大速度
    private int maxVelocity;
    /**
     * Runs the fling started on ACTION_UP; computeScroll turns each step of it into an onScroll
     * call.
     */
    private Scroller scroller;
    //手势跟踪的对象
    private VelocityTracker velocityTracker;
    // 是否滑动
    private boolean isBeingDragged;
    // 是否有ViewPager嵌套
    public boolean isSetViewPager = false;
    // 用于显示点点击后对应的数值的矩形
    private boolean iShowRoundRect = true;
    /**
     * Reused for every bubble draw to avoid allocating a rectangle per frame.
     */
    private RectF roundRect = new RectF();
    private Path roundRectPath = new Path();
    private Paint roundRectPaint;
    public int roundRectColor = Color.parseColor("#000000");
    /**
     * Starting size only; getRectWidth and getRectHeight overwrite both fields from the selected
     * point's text each time the bubble is drawn.
     */
    private float rectWidth = ForPxTp.dip2px(getContext(), 103);
    private float rectHeight = ForPxTp.dip2px(getContext(), 52);
    private Paint textPaint;
    /**
     * Colour of the vertical line through the selected point while the bubble is shown.
     */
    public int selectLineColor = getResources().getColor(R.color.text_whole_black);
    public boolean isShowName = true;
    /**
     * Horizontal change since lastX in the latest MOVE; orientationY below is measured from the
     * down point instead.
     */
    private float orientationX;
    private float orientationY;
    // 画大小圆点的画笔
    private Paint mBigCirclePaint, mSmallCirclePaint;
    /**
     * Chooses the marker style in drawCircle and whether bubble rows take their series colour or
     * keep the white of the header row.
     */
    public boolean isCircleNormal = true;
    // 动画占位
    private boolean isAniming;
    /**
     * Animated fraction from 0 to 1 that scales how much of each path's length is drawn during the
     * reveal.
     */
    private float currentValue = 0;
    private ValueAnimator valueAnimator;
    private float defaultXySize = 8f;
    //最大可见条目数量
    private int maxOfVisible = 7;
    public int horizontalLineColor = getResources().getColor(R.color.text_e0);
    /**
     * Selects the y label style in setMaxY: 1 shortens values of 10000 and up, 2 uses
     * formatNumberUnit over the whole array, any other value uses formaNumber plus yUnits.
     */
    public int format = 0;
    //定义句柄，防止ViewPager嵌套时滑动手势冲突
    private ViewParent viewGroup;

    public SuitLinesFullScreenView(Context context) {
        this(context, null);
    }

    public SuitLinesFullScreenView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads XML attributes first so every paint picks up the configured colours, then builds one
     * paint per drawing role. It derives the x-label strip height and mDiffY from the axis text
     * height, and prepares the reveal animator.
     */
    public SuitLinesFullScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        YLineColor = defaultXyColor;
        YTextColor = defaultXyColor;
        XLineColor = defaultXyColor;
        initOptionalState(context, attrs);

        // Starts on a hardware layer; the animator's end callback switches the view to a software
        // layer.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        maxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        // 初始化描边画笔
        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setColor(Color.RED);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeWidth(ForPxTp.dip2px(getContext(), 2.5f));

        // 初始化x，y坐标轴画笔
        xyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xyPaint.setTextSize(ForPxTp.dip2px(getContext(), 12));
        xyPaint.setTextAlign(Paint.Align.CENTER);
        xyPaint.setColor(xyLineColor);

        // 初始化网格画笔等画笔
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setTextSize(ForPxTp.dip2px(getContext(), 12));
        gridPaint.setColor(verticalLineColor);

        roundRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        roundRectPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_14));
        textPaint.setStyle(Paint.Style.FILL);

        mSmallCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSmallCirclePaint.setColor(Color.WHITE);
        mSmallCirclePaint.setStyle(Paint.Style.FILL);

        mBigCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        basePadding = ForPxTp.dip2px(getContext(), 12);
        yTextPadding = ForPxTp.dip2px(getContext(), 8);
        // With 12dp basePadding this is the text height plus 24dp, leaving a 12dp gap above and
        // below the x labels.
        xAreaHeight = MaxUtil.getTextHeight(xyPaint) + basePadding * 2;

        // Space kept free at the top of the y area: grid rows, vertical lines and point heights
        // all work within the height minus mDiffY.
        mDiffY = MaxUtil.getTextHeight(xyPaint) + ForPxTp.dip2px(getContext(), 10);

        initAnim();
    }

    /**
     * Maps the suitlines attributes onto fields, using the current field values as defaults.
     * xyLineColor and YLineColor both read the YLineColor attribute.
     */
    private void initOptionalState(Context context, AttributeSet set) {
        TypedArray array = context.obtainStyledAttributes(set, R.styleable.suitlines);
        xyLineColor = array.getColor(R.styleable.suitlines_YLineColor, defaultXyColor);
        verticalLineColor = array.getColor(R.styleable.suitlines_verticalLineColor, verticalLineColor);
        roundRectColor = array.getColor(R.styleable.suitlines_roundRectColor, roundRectColor);
        defaultXySize = array.getFloat(R.styleable.suitlines_xySize, defaultXySize);
        defaultXyColor = array.getColor(R.styleable.suitlines_xyColor, defaultXyColor);
        maxOfVisible = array.getInt(R.styleable.suitlines_maxOfVisible, maxOfVisible);
        countOfY = array.getInt(R.styleable.suitlines_countOfY, countOfY);
        isSetViewPager = array.getBoolean(R.styleable.suitlines_isSetViewPager, false);
        format = array.getInt(R.styleable.suitlines_format, format);
        rectHeight = array.getInt(R.styleable.suitlines_rectHeight, (int) getResources().getDimension(R.dimen.dp_52));
        XLineColor = array.getColor(R.styleable.suitlines_XLineColor, XLineColor);
        YLineColor = array.getColor(R.styleable.suitlines_YLineColor, YLineColor);
        horizontalLineColor = array.getColor(R.styleable.suitlines_horizontalLineColor, horizontalLineColor);
        verticalLineColor = array.getColor(R.styleable.suitlines_verticalLineColor, verticalLineColor);
    }

    /**
     * Lets LineBuilder.build queue feedInternal on the main thread.
     */
    public void postAction(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Copies the stroke style, anti-aliasing and 2.5dp width from basePaint into a separate Paint,
     * so each series can take its own colour without changing the others.
     */
    private Paint buildNewPaint() {
        Paint newPaint = new Paint();
        newPaint.set(basePaint);
        return newPaint;
    }

    /**
     * Builds paths over every index of the first series except the trailing padding entry, so the
     * path lengths exist before the animator starts. A reveal already in progress is not
     * restarted.
     */
    private void showWithAnims() {
        if (datas.isEmpty() || datas.get(0) == null) {
            return;
        }
        getPaths(0, datas.get(0).size() - 2);
        if (isAniming) return;
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    /**
     * Sets up a one-second 0 to 1 animation with accelerate-decelerate easing. Each frame stores
     * the fraction and redraws. The start and end callbacks bracket isAniming, and the end
     * callback pins the fraction at 1.
     */
    private void initAnim() {
        setLayerType(LAYER_TYPE_HARDWARE, null);
        valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                currentValue = 1;
                isAniming = false;
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                currentValue = 0;
                isAniming = true;
            }
        });
    }

    /**
     * While the Scroller is still moving, the x change since the previous step goes to onScroll,
     * which clamps at both ends. postInvalidate keeps draw and computeScroll calling each other
     * until the fling ends.
     */
    @Override
    public void computeScroll() {
        //判断Scroller是否执行完毕：
        if (scroller.computeScrollOffset()) {
            //通知View重绘-invalidate()->onDraw()->computeScroll()
            onScroll(scroller.getCurrX() - lastX);
            lastX = scroller.getCurrX();
            //必须调用该方法，否则不一定能看到滚动效果
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 拆解了一个onDraw，尽量让每个方法都去关注一件事
        canvas.save();
        // Without data the areas are recomputed on every draw, so the axes and grid follow the
        // current size.
        if (!isAddData) {
            calcAreas();
        }
        // When data came in before the view was measured, its areas and point positions were
        // computed from a zero width; this redoes them once the width is known, and isFigure stops
        // it from repeating.
        if (isAddData && getMeasuredWidth() != 0 && !isFigure) {
            calcAreas();
            calcUnitXY();
            isFigure = true;
        }
        // 绘制基线
        drawBase(canvas);
        // 绘制底部的三角形
        drawXTriangle(canvas);
        // 绘制中间的网格线
        drawGridLines(canvas);
        // Clips to the line area plus the x-label strip below it, so content shifted by offset
        // cannot paint over the y labels.
        canvas.clipRect(linesArea.left, linesArea.top, linesArea.right, linesArea.bottom + xArea.height());
        // offset is zero or negative, so this shifts the whole series left; from here on every x
        // is in content space.
        canvas.translate(offset, 0);
        suitVerticalEdge = findsuitVertical();
        drawVerticalLines(canvas, suitVerticalEdge[0], suitVerticalEdge[1]);
        // With no data only the axes, grid and vertical lines are drawn.
        if (datas.isEmpty()) return;
        if (datas.get(0) != null) {
            if (suitEdge == null) {
                suitEdge = findSuitEdgeInVisual2();
            }
            // 绘制x轴的文字内容 加偏移量的效果
            drawX(canvas, suitEdge[0], suitEdge[1]);
        }
        // 画线必须在这个矩形内执行，不然超出那部分会往左画以覆盖左边的y轴文字
        canvas.clipRect(linesArea.left, linesArea.top,
                // 当 实际存在的线条 小于 一屏最大线条 超出的地方则画不出来 不需要截掉那些未画区域
                datas.get(0).size() >= maxOfVisible ? datas.get(0).size() * realBetween : linesArea.right,
                linesArea.bottom);
        // 绘制所有的线
        if (paths.isEmpty() || isAniming || lastOffset != offset && !noNeedCalcEdge(offset)) {
            suitEdge = findSuitEdgeInVisual2();
            drawLines(canvas, suitEdge[0], suitEdge[1]);
        } else {
            drawExsitDirectly(canvas);
        }
        // 绘制每个点和数值所在的圆角矩形
        if (datas.get(0) != null) {
            if (suitEdge == null) {
                suitEdge = findSuitEdgeInVisual2();
            }
            drawCircleAndRoundRect(canvas);
        }
        // Recording the drawn offset lets the next frame see whether scrolling happened in
        // between.
        lastOffset = offset;
        canvas.restore();
    }

    /**
     * 绘制基线
     */
    private void drawBase(Canvas canvas) {
        // 绘制延伸的y轴
        xyPaint.setColor(defaultXyColor);
        // The y axis runs along the right edge of the label column, from the x axis up to the top
        // of the view.
        canvas.drawLine(yArea.right, yArea.bottom, yArea.right, yArea.top, xyPaint);
        // 绘制 x轴
        canvas.drawLine(linesArea.left, linesArea.bottom, linesArea.right, linesArea.bottom, xyPaint);
        // 绘制y轴头顶上的三角形
        drawYTriangle(canvas);
    }

    public int YLineColor, YTextColor, XLineColor;
    public int selectTextColor = getResources().getColor(R.color.text_whole_black);
    public boolean isDrawFromSecond = true;
    public boolean isFigure = false;
    public BigDecimal minValue = new BigDecimal("0");

    /**
     * 绘制x，y坐标轴上的网格线
     */
    private void drawGridLines(Canvas canvas) {

        // Rows run bottom to top over the y-area height minus mDiffY. For example, a 400px area,
        // mDiffY 40 and countOfY 5 give a 90px step, so row 4 lies 360px above the bottom, 40px
        // below the top.
        for (int i = 0; i < countOfY; i++) {
            // 测量每一个文字的高度，做垂直居中使用
            float textHeight = MaxUtil.getTextHeight(gridPaint);
            // y轴坐标
            float textBottom = yArea.bottom - (yArea.height() - mDiffY) / (countOfY - 1) * i;
            // The grid line sits half a text height above the label baseline, so each label
            // appears centred on its line.
            float yLine = textBottom - textHeight / 2;
            // Row 0 is the x axis, which drawBase already draws, so no grid line or tick is drawn
            // there.
            if (i != 0) {
                gridPaint.setColor(verticalLineColor);
                // x轴网格线
                canvas.drawLine(linesArea.left, yLine, linesArea.right, yLine, gridPaint);
                gridPaint.setColor(xyLineColor);
                // y轴标线
                canvas.drawLine(linesArea.left, yLine, linesArea.left + getResources().getDimension(R.dimen.dp_8), yLine, gridPaint);
            }
            if (isShowTtext && isAddData) {
                gridPaint.setColor(defaultXyColor);
                // y坐标值，只绘制大于0的刻度
                float center = yArea.bottom - (yArea.height() - mDiffY) / (countOfY - 1) * i;
                // compareTo returns 1 only for values above zero, so a zero or negative tick gets
                // no label.
                if (axisY[i].compareTo(new BigDecimal(0)) == 1) {
                    // xyPaint is centre-aligned, so adding half the widest label width centres
                    // each label in the label column.
                    canvas.drawText(axisYStr[i], yArea.left + axisYmaxLength / 2, center, xyPaint);
                }
            }
        }
    }

    /**
     * 绘制x轴的线(三角形)
     */
    private void drawXTriangle(Canvas canvas) {
        // Builds an arrowhead at the right end of the x axis: a vertical side of triangleLength
        // centred on the axis and an apex √3/2·triangleLength to the right, which makes a triangle
        // with three equal sides. It also resets xyPaint's colour, which drawGridLines uses for
        // the y labels next.
        triangle.reset();
        xyPaint.setColor(getResources().getColor(R.color.text_gay));
        triangle.moveTo(linesArea.right, linesArea.bottom);
        triangle.rLineTo(0, -triangleLength / 2);
        triangle.rLineTo((float) (Math.sqrt(3) * triangleLength / 2), triangleLength / 2);
        triangle.rLineTo((float) (-Math.sqrt(3) * triangleLength / 2), triangleLength / 2);
        triangle.close();
        canvas.drawPath(triangle, xyPaint);
    }

    /**
     * 绘制y轴的上方的上三角
     */
    private void drawYTriangle(Canvas canvas) {
        // Builds the upward arrowhead for the y axis with its base at height triangleLength and
        // its apex √3/2·triangleLength higher. Its x matches yArea.right whenever the dp_8
        // dimension equals yTextPadding in pixels.
        triangle.reset();
        triangle.moveTo(basePadding + axisYmaxLength + getResources().getDimension(R.dimen.dp_8), triangleLength);
        triangle.rLineTo(-triangleLength / 2, 0);
        triangle.rLineTo((float) (triangleLength / 2), (float) (-Math.sqrt(3) * triangleLength / 2));
        triangle.rLineTo((float) (triangleLength / 2), (float) (Math.sqrt(3) * triangleLength / 2));
        triangle.close();
        canvas.drawPath(triangle, xyPaint);
    }

    /**
     * 绘制所有线段
     *
     * @param canvas
     */
    private void drawLines(Canvas canvas, int start, int end) {

        getPaths(start, end);

        // 复用每一个path对象,就不会每次view调用invalidate的时候 都去创建一个新的对象
        for (int j = 0; j < paths.size(); j++) {
            paths.get(j).reset();
        }

        for (int currLine = start; currLine <= end; currLine++) {
            for (int i = 0; i < datas.size(); i++) {
                // The last entry of every series is the zero-valued padding that LineBuilder.add
                // appends; this bound keeps it out of the curve.
                if (currLine < datas.get(i).size() - 1) {
                    NewCommonLinesBean data = datas.get(i).get(currLine);
                    // percent scales a point's height above the baseline zeroAxisValue: 1 keeps
                    // the computed y, 0 puts the point on the x axis.
                    float y = zeroAxisValue - ((zeroAxisValue - data.xy.y) * data.percent);
                    if (currLine == start) {
                        paths.get(i).moveTo(data.xy.x, y);
                    } else {
                        NewCommonLinesBean lastData = datas.get(i).get(currLine - 1);
                        // Both control points sit at the horizontal midpoint, one at the previous
                        // height and one at the current height, so the curve is flat at every data
                        // point. For example, (100,300) to (200,200) uses controls (150,300) and
                        // (150,200).
                        paths.get(i).cubicTo(
                                (lastData.xy.x + data.xy.x) / 2,
                                zeroAxisValue - ((zeroAxisValue - lastData.xy.y) * lastData.percent),
                                (lastData.xy.x + data.xy.x) / 2,
                                y,
                                data.xy.x,
                                y);
                    }
                }
            }
        }
        drawExsitDirectly(canvas);
    }

    /**
     * During the reveal, a new path starts at the first real point, or the padding point when
     * isDrawFromSecond is false. PathMeasure copies the stretch from realBetween up to realBetween
     * plus currentValue times the full length, which skips roughly the padding gap. Otherwise each
     * curve is drawn whole.
     */
    private void drawExsitDirectly(Canvas canvas) {
        if (isAniming) {
            // 画动画
            for (int i = 0; i < datas.size(); i++) {
                Path showPaths = new Path();
                showPaths.moveTo(datas.get(i).get(isDrawFromSecond ? 1 : 0).xy.x, datas.get(i).get(isDrawFromSecond ? 1 : 0).xy.y);
                PathMeasure pm = new PathMeasure(paths.get(i), false);
                pm.getSegment(isDrawFromSecond ? realBetween : 0F, realBetween + pm.getLength() * currentValue, showPaths, true);
                // Adds a shadow in the series colour, radius 20 and shifted 10dp down, under each
                // curve.
                paints.get(i).setShadowLayer(20, 0, ForPxTp.dp2px(getContext(), 10), colors.get(i)[0]);
                canvas.drawPath(showPaths, paints.get(i));
            }
        } else {
            // 直接画折线
            for (int i = 0; i < datas.size(); i++) {
                int start = suitEdge[0];
                // suitEdge can reach the trailing padding entry; clamping to size - 2 keeps it
                // out. For example, a series of 9 entries turns an end of 8 into 7.
                if (start >= datas.get(i).size() - 1) {
                    start = datas.get(i).size() - 2;
                }
                int end = suitEdge[1];
                if (end >= datas.get(i).size() - 1) {
                    end = datas.get(i).size() - 2;
                }
                // When the range starts at the leading padding entry and isDrawFromSecond is set,
                // the path starts at index 1, the first real point. Each pass of this loop
                // rebuilds the paths of every series.
                getPaths(start == 0 && isDrawFromSecond ? 1 : 0, end);
                paints.get(i).setShadowLayer(20, 0, ForPxTp.dp2px(getContext(), 10), colors.get(i)[0]);
                canvas.drawPath(paths.get(i), paints.get(i));
            }
        }
    }

    private float selectLineX;

    /**
     * 绘制圆角矩形，显示线上点的数值
     *
     * @param canvas
     */
    private void drawCircleAndRoundRect(Canvas canvas) {
        // Positions are in content space because the canvas is translated, so the bubble scrolls
        // with the data. The selected index is at least 1, so it never points at the leading
        // padding entry.
        if (iShowRoundRect) {
            // 画大小都点
            drawCircle(canvas);
            float x = datas.get(0).get(selectLineIdx).xy.x;
            // Called for its side effect: these set rectWidth and rectHeight from the selected
            // point's text before the rectangle is placed.
            getRectWidth(selectLineIdx);
            getRectHeight();

            // Near the left end the bubble is pinned 10dp inside the line area, at the last real
            // point it is right-aligned to realBetween - 10dp past the point, and elsewhere it is
            // centred on the point.
            if (selectLineIdx <= 1) {
                roundRect.set(linesArea.left + ForPxTp.dip2px(getContext(), 10), 0, linesArea.left + ForPxTp.dip2px(getContext(), 10) + rectWidth, rectHeight);
            } else if (selectLineIdx == datas.get(0).size() - 2) {
                roundRect.set(realBetween - ForPxTp.dip2px(getContext(), 10) + x - rectWidth, 0, realBetween - ForPxTp.dip2px(getContext(), 10) + x, rectHeight);
            } else {
                roundRect.set(x - rectWidth / 2, 0, x + rectWidth / 2, rectHeight);
            }
            roundRectPath.reset();
            roundRectPath.addRoundRect(roundRect, 20, 20, Path.Direction.CCW);
            // Adds a downward pointer below the bubble at the point's x, with the same triangle
            // proportions as the axis arrows.
            roundRectPath.moveTo(x, rectHeight);
            roundRectPath.rLineTo(-triangleLength / 2, 0);
            roundRectPath.rLineTo((float) (triangleLength / 2), (float) (Math.sqrt(3) * triangleLength / 2));
            roundRectPath.rLineTo((float) (triangleLength / 2), (float) (-Math.sqrt(3) * triangleLength / 2));
            roundRectPath.close();
            roundRectPaint.setColor(roundRectColor);
            canvas.drawPath(roundRectPath, roundRectPaint);
            float textTotalHeight = rectHeight;
            float textHeightInTop = 0;
            // Row -1 is the header from the first series' textStr, and rows 0 onward are one per
            // series. Rows are spaced by rectHeight / (series + 2). For example, 2 series give a
            // 78dp bubble and rows every 19.5dp, each baseline half a text height lower.
            for (int i = -1; i < datas.size(); i++) {
                // 文字内容中间的分隔线距离上方的距离
                textHeightInTop += textTotalHeight / (datas.size() + 2);
                // 文字基线距离上方的距离
                float baseY = textHeightInTop + MaxUtil.getTextHeight(textPaint) / 2;
                String content = "";
                if (i == -1) {
                    // The header sets textPaint to white, and when isCircleNormal is false the
                    // series rows keep that colour.
                    textPaint.setColor(Color.WHITE);
                    if (selectLineIdx <= 1) {
                        canvas.drawText(datas.get(0).get(selectLineIdx).textStr, linesArea.left + ForPxTp.dip2px(getContext(), 10) * 2, baseY, textPaint);
                    } else if (selectLineIdx == datas.get(0).size() - 2) {
                        canvas.drawText(datas.get(0).get(selectLineIdx).textStr, realBetween + x - rectWidth, baseY, textPaint);
                    } else {
                        canvas.drawText(datas.get(0).get(selectLineIdx).textStr, x - rectWidth / 2 + ForPxTp.dp2px(getContext(), 10), baseY, textPaint);
                    }
                } else {
                    if (unitNames != null) {
                        // unitNames is indexed by series, so when it is set it needs an entry for
                        // every series.
                        content = datas.get(i).get(selectLineIdx).valueStr + unitNames.get(i);
                    } else {
                        content = datas.get(i).get(selectLineIdx).valueStr;
                    }
                    if (isCircleNormal) {
                        textPaint.setColor(colors.get(i)[0]);
                    }
                    if (selectLineIdx <= 1) {
                        if (isShowName) {
                            content = nameDatas.get(i) + "：" + content;
                        }
                        canvas.drawText(content, linesArea.left + ForPxTp.dip2px(getContext(), 10) * 2, baseY, textPaint);
                    } else if (selectLineIdx == datas.get(0).size() - 2) {
                        if (isShowName) {
                            content = nameDatas.get(i) + "：" + content;
                        }
                        canvas.drawText(content, realBetween + x - rectWidth, baseY, textPaint);
                    } else {
                        if (isShowName) {
                            content = nameDatas.get(i) + "：" + content;
                        }
                        canvas.drawText(content, x - rectWidth / 2 + ForPxTp.dp2px(getContext(), 10), baseY, textPaint);
                    }
                }


            }
        }
    }

    /**
     * Each marker is a stroked ring drawn under a filled disc of the same radius; the stroke
     * extends half its width beyond the radius, so only that outer band shows. Normal style shows
     * a series-coloured band around a white dot, the other style a white band around a dot in
     * roundRectColor.
     */
    private void drawCircle(Canvas canvas) {
        for (int i = 0; i < datas.size(); i++) {
            float pointX = datas.get(i).get(selectLineIdx).xy.x;
            float pointY = datas.get(i).get(selectLineIdx).xy.y;
            if (isCircleNormal) {
                mBigCirclePaint.setStyle(Paint.Style.STROKE);
                mSmallCirclePaint.setStyle(Paint.Style.FILL);
                mBigCirclePaint.setColor(colors.get(i)[0]);
                mSmallCirclePaint.setColor(Color.WHITE);
                mBigCirclePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_4));
                canvas.drawCircle(pointX, pointY, ForPxTp.dip2px(getContext(), 3f), mBigCirclePaint);
                canvas.drawCircle(pointX, pointY, ForPxTp.dip2px(getContext(), 3f), mSmallCirclePaint);
            } else {
                mBigCirclePaint.setStyle(Paint.Style.STROKE);
                mSmallCirclePaint.setStyle(Paint.Style.FILL);
                mBigCirclePaint.setColor(Color.WHITE);
                mSmallCirclePaint.setColor(roundRectColor);
                mBigCirclePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_2));
                canvas.drawCircle(pointX, pointY, ForPxTp.dip2px(getContext(), 4f), mBigCirclePaint);
                canvas.drawCircle(pointX, pointY, ForPxTp.dip2px(getContext(), 4f), mSmallCirclePaint);
            }
        }
    }

    /**
     * The width is the widest of each series row, with name and unit when shown, and each series'
     * textStr at the selected index, plus 20dp of padding. The result is also stored in rectWidth
     * for the caller.
     */
    private float getRectWidth(int selectLineIndex) {
        float maxLength = 0;
        String lineValue;
        for (int i = 0; i < datas.size(); i++) {
            if (unitNames != null) {
                lineValue = datas.get(i).get(selectLineIndex).valueStr + unitNames.get(i);
            } else {
                lineValue = datas.get(i).get(selectLineIndex).valueStr;
            }
            float lengthInside;
            if (isShowName) {
                lengthInside = textPaint.measureText(nameDatas.get(i) + "：" + lineValue);
            } else {
                lengthInside = textPaint.measureText(lineValue);
            }

            if (maxLength < lengthInside) {
                maxLength = lengthInside;
            }

            if (maxLength < textPaint.measureText(datas.get(i).get(selectLineIndex).textStr)) {
                maxLength = textPaint.measureText(datas.get(i).get(selectLineIndex).textStr);
            }
        }
        rectWidth = maxLength + ForPxTp.dp2px(getContext(), 20);
        return rectWidth;
    }

    /**
     * One 26dp-dimension row per series plus one for the header; drawCircleAndRoundRect spaces its
     * rows from this height.
     */
    private float getRectHeight() {
        rectHeight = (datas.size() + 1) * getResources().getDimension(R.dimen.dp_26);
        return rectHeight;
    }

    /**
     * 计算出所有线段对应的Path
     */
    private void getPaths(int start, int end) {
        // 复用每一个path对象,就不会每次view调用invalidate的时候 都去创建一个新的对象
        for (int j = 0; j < paths.size(); j++) {
            paths.get(j).reset();
        }
        for (int currLine = start; currLine <= end; currLine++) {
            for (int i = 0; i < datas.size(); i++) {
                if (currLine < datas.get(i).size() - 1) {
                    NewCommonLinesBean data = datas.get(i).get(currLine);
                    float y = zeroAxisValue - ((zeroAxisValue - data.xy.y) * data.percent);
                    if (currLine == start) {
                        paths.get(i).moveTo(data.xy.x, y);
                    } else {
                        NewCommonLinesBean lastData = datas.get(i).get(currLine - 1);
                        paths.get(i).cubicTo(
                                (lastData.xy.x + data.xy.x) / 2,
                                zeroAxisValue - ((zeroAxisValue - lastData.xy.y) * lastData.percent),
                                (lastData.xy.x + data.xy.x) / 2,
                                y,
                                data.xy.x,
                                y);
                    }
                }
            }
        }
    }

    /**
     * 绘制x轴的文字
     */
    private void drawX(Canvas canvas, int start, int end) {
        for (int i = start; i <= end; i++) {
            String text = datas.get(0).get(i).text;
            float xValue = datas.get(0).get(i).xy.x;
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            if (iShowRoundRect) {
                xyPaint.setColor(i == selectLineIdx ? selectTextColor : getResources().getColor(R.color.text_gay));
            } else {
                xyPaint.setColor(getResources().getColor(R.color.text_gay));
            }
            xyPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, datas.get(0).get(i).xy.x, calcTextSuitBaseY(xArea, xyPaint), xyPaint);
        }
        // Restores the grey colour and default typeface so later users of xyPaint start from a
        // known state.
        xyPaint.setColor(getResources().getColor(R.color.text_gay));
        xyPaint.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Draws one vertical line per index, which needs no data, so the grid fills the width even
     * before data arrives. Each line stops at yArea.top + mDiffY - textHeight/2, the height of the
     * top grid row. xyPaint keeps the last stroke width set here for its later uses.
     */
    private void drawVerticalLines(Canvas canvas, int start, int end) {
        for (int i = start; i <= end; i++) {
            if (iShowRoundRect && isAddData) {
                xyPaint.setColor(i == selectLineIdx ? selectLineColor : verticalLineColor);
                xyPaint.setStrokeWidth(i == selectLineIdx ? getResources().getDimension(R.dimen.dp_1) : getResources().getDimension(R.dimen.dp_line));
            } else {
                xyPaint.setColor(verticalLineColor);
                xyPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_line));
            }
            canvas.drawLine(linesArea.left + realBetween * i, linesArea.bottom, linesArea.left + realBetween * i,
                    linesArea.top + mDiffY - MaxUtil.getTextHeight(xyPaint) / 2, xyPaint);
        }
    }

    /**
     * Builds the y ticks and their labels from the maximum. A positive minValue is first rounded
     * to one decimal with DecimalFormat's default half-even rounding and a dot separator, so 12.34
     * becomes 12.3. The BigDecimalUtil result fills axisY from index 1, so it may hold at most
     * four entries.
     */
    public void setMaxY(BigDecimal max) {
        if (minValue.compareTo(new BigDecimal("0")) == 1) {
            DecimalFormat df = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
            minValue = new BigDecimal(df.format(minValue));
        }
        BigDecimal axises[];
        if (format == 2) {
            axises = BigDecimalUtil.maxBisection(max, SCREEN_HEIGHT_AXISX);
        } else if (minValue.compareTo(new BigDecimal("0")) == 1) {
            axises = BigDecimalUtil.maxBisection(max, minValue, 1, SCREEN_HEIGHT_AXISX);
        } else {
            axises = BigDecimalUtil.maxBisection(max, 0, SCREEN_HEIGHT_AXISX);
        }

        axisY[0] = minValue;

        for (int i = 0; i < axises.length; i++) {
            axisY[i + 1] = axises[i];
        }
        for (int i = 0; i < axisY.length; i++) {
            if (format == 1) {
                // In format 1, labels for ticks of 10000 and up come from axisY[1]/10000 rounded
                // up, times the index. For example, axisY[1] = 25000 gives 3, so index 2 gets 6,
                // then goes to formaNumber with "K".
                if (axisY[i].compareTo(new BigDecimal(10000)) >= 0) {
                    axisYStr[i] = BigDecimalUtil.formaNumber(axisY[1].divide(new BigDecimal(10000), 0, RoundingMode.UP).multiply(new BigDecimal(i)), "K");
                } else {
                    axisYStr[i] = BigDecimalUtil.formaNumber(axisY[i], "K");
                }
            } else if (format == 2) {
                axisYStr[i] = BigDecimalUtil.formatNumberUnit(axisY, 1)[i];
            } else {
                axisYStr[i] = BigDecimalUtil.formaNumber(axisY[i], "K") + yUnits;
            }
        }
        // Must run before calcAreas, since the widest label decides how wide the y column is.
        axisYmaxLength = isShowTtext ? MaxUtil.getMaxYTextLength(axisYStr, xyPaint) : 0;
    }

    /**
     * Pixel y of the x axis, set in calcUnitXY; the percent scaling moves points toward this line.
     */
    private float zeroAxisValue;
    private String yUnits = "";

    /**
     * Takes effect only at the next setMaxY, since labels are built there, and only for formats
     * other than 1 and 2.
     */
    public void setYUnit(String yUnit) {
        yUnits = yUnit;
    }

    /**
     * Returns the baseline that centres text vertically in rect: the centre minus the mean of
     * ascent, which is negative, and descent. For example, centre 100, ascent -30 and descent 8
     * give baseline 111.
     */
    private float calcTextSuitBaseY(RectF rect, Paint paint) {
        return (rect.top + rect.height() / 2) -
                ((paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2);
    }

    /**
     * 计算坐标系的原点,可视区域的宽高、间距单位等
     * <p>
     * 分为x,y两个坐标区域。此举有助于精准的给坐标系上的文字定位
     */
    private void calcAreas() {

        // 显示区域
        RectF contentArea = new RectF(basePadding, 0, getMeasuredWidth() - basePadding,
                getMeasuredHeight());

        // y轴区域
        yArea = new RectF(contentArea.left, contentArea.top,
                contentArea.left + axisYmaxLength + yTextPadding,
                contentArea.bottom - xAreaHeight);

        // x轴区域
        xArea = new RectF(yArea.right, yArea.bottom,
                contentArea.right,
                contentArea.bottom);
        // 所有线的绘制区域
        linesArea = new RectF(yArea.right + 1, yArea.top,
                xArea.right, yArea.bottom);
        // 每两条线在屏幕中的间距
        realBetween = linesArea.width() / (maxOfVisible - 1);

    }

    /**
     * Converts values to pixels. multiY is the grid height over the value span; a 400px area,
     * mDiffY 40, top tick 100 and min 0 give 3.6px per unit. A value of 50 then lands at 400 - 10
     * - 180 = 210. Values below minValue are drawn at minValue.
     */
    private void calcUnitXY() {
        // 每单位的高距离（ 1表示数值为1，一直用它放大来计算数据的显示区域）
        double multiY = (linesArea.height() - mDiffY) / (axisY[(axisY.length - 1)].subtract(minValue).doubleValue());
        for (int i = 0; i < datas.size(); i++) {
            for (int j = 0; j < sizes.get(i); j++) {
                BigDecimal value = datas.get(i).get(j).value;
                if (datas.get(i).get(j).value.compareTo(minValue) == -1) {
                    value = minValue;
                }
                datas.get(i).get(j).xy = new PointF(linesArea.left + realBetween * j,
                        (float) (linesArea.height() - (mDiffY / SCREEN_HEIGHT_AXISX) - value.subtract(minValue).doubleValue() * multiY));
            }
        }
        // MaxUtil.getMaxInt(sizes) gives element 0, used as a series key, and element 1, used as
        // its length. maxOffset lets the last entry, the trailing padding, reach the right edge.
        // For example, 12 entries, 100px gaps, left 60 and width 600 give 1160 - 600 - 60 = 500.
        if (MaxUtil.getMaxInt(sizes)[1] > maxOfVisible) {
            maxOffset = Math.abs(datas.get(MaxUtil.getMaxInt(sizes)[0]).get(MaxUtil.getMaxInt(sizes)[1] - 1).xy.x) - linesArea.width() - linesArea.left;
        } else {
            maxOffset = 0;
        }
        zeroAxisValue = linesArea.top + linesArea.height();


    }

    /**
     * Per-series suffix for bubble values; null means values are shown without one.
     */
    private List<String> unitNames;

    public void setUnitName(List<String> names) {
        unitNames = names;
    }

    /**
     * Replaces everything shown with a new data set. reset runs first, so an empty map or a
     * paint-count mismatch leaves the view empty. The series lists are stored by reference, and
     * calcUnitXY writes each bean's xy. Keys must run 0 to n-1, because sizes and paths are read
     * by index.
     */
    private void feedInternal(Map<Integer, List<NewCommonLinesBean>> datas, List<Paint> paints, boolean isAnim,
                              BigDecimal maxValue, List<String> nameData, Map<Integer, int[]> colors) {
        reset();
        if (datas.isEmpty()) {
            invalidate();
            return;
        }
        if (datas.size() != paints.size()) {
            throw new IllegalArgumentException("线的数量应该和画笔数量对应");
        }

        this.paints.clear();
        this.paints.addAll(paints);
        nameDatas.clear();
        nameDatas.addAll(nameData);
        this.colors.clear();
        this.colors.putAll(colors);
        // 集合预初始化
        sizes.clear();
        for (int i = 0; i < datas.size(); i++) {
            paths.add(new Path());
            sizes.add(datas.get(i).size());
        }
        // 未校验数据的正确性，请确保数据结构的合法性。
        this.datas.putAll(datas);
        // 设置y轴上的最大值
        setMaxY(maxValue);
        // 计算布局数据
        calcAreas();
        calcUnitXY();
        isAddData = true;
        if (isAnim) {
            showWithAnims();
        } else {
            invalidate();
        }

    }

    /**
     * Works out the data index range to draw for the current offset. At the start it is the first
     * screen; at the far end it runs from the last real point back by maxOfVisible - 1; otherwise
     * it starts at the first point cut by the left edge and reaches one point past the screen. For
     * example, offset -250 and 100px gaps with 12 entries give 2 to 9.
     */
    private int[] findSuitEdgeInVisual2() {
        int verticle[];
        if (datas.get(0).size() > maxOfVisible) {
            int start;
            int end;
            if (offset == 0) {
                // 从头开始
                start = 0;
                end = maxOfVisible - 1;
            } else if (Math.abs(offset) == maxOffset) {
                // 滑动到最后，看到最后一屏的数据
                end = datas.get(0).size() - 1 - 1;
                start = end - maxOfVisible + 1;
            } else {
                start = Math.min((int) (Math.abs(offset) / realBetween), datas.get(0).size() - 1);
                end = Math.min(start + maxOfVisible, datas.get(0).size() - 1);
            }
            verticle = new int[]{start, end};
        } else {
            verticle = new int[]{0, datas.get(0).size() - 1};
        }
        return verticle;
    }

    /**
     * Like findSuitEdgeInVisual2, except at the far end it reaches the padding entry and in
     * between it has no upper clamp. Short or missing data still yields 0 to maxOfVisible - 1,
     * since these indexes only set x positions.
     */
    private int[] findsuitVertical() {
        int verticle[];
        if (datas.get(0) != null) {
            if (datas.get(0).size() > maxOfVisible) {
                int start;
                int end;
                if (offset == 0) {
                    // 从头开始
                    start = 0;
                    end = maxOfVisible - 1;
                } else if (Math.abs(offset) == maxOffset) {
                    // 滑动到最后，看到最后一屏的数据
                    end = datas.get(0).size() - 1;
                    start = end - maxOfVisible + 1;
                } else {
                    // 由偏移量得到当前屏幕最左边的下标值
                    start = (int) (Math.abs(offset) / realBetween);
                    end = start + maxOfVisible;
                }
                verticle = new int[]{start, end};
            } else {
                verticle = new int[]{0, maxOfVisible - 1};
            }
        } else {
            verticle = new int[]{0, maxOfVisible - 1};
        }
        return verticle;
    }

    /**
     * Collects series under keys 0, 1, 2… in the order they are added, which is the key layout
     * feedInternal and build depend on.
     */
    public static class LineBuilder {

        private int curIndex;

        private Map<Integer, List<NewCommonLinesBean>> builderdatas = new HashMap<>();

        private Map<Integer, int[]> colors = new HashMap<>();

        /**
         * Changes the caller's list: it adds a leading entry repeating the first value and a
         * trailing entry of zero. Index 1 is then the first real point, which is why selection is
         * clamped to 1..size-2 and drawing can start at index 1.
         */
        public LineBuilder add(List<NewCommonLinesBean> data, int... color) {
            if (data == null || data.isEmpty() || color == null || color.length <= 0) {
                throw new IllegalArgumentException("无效参数data或color");
            }
            int index = curIndex;
            data.add(0, new NewCommonLinesBean("", "", data.get(0).value, ""));
            data.add(new NewCommonLinesBean("", "", new BigDecimal(0), ""));
            builderdatas.put(index, data);
            colors.put(index, color);
            curIndex++;
            return this;
        }

        /**
         * Paints are made at once, one per series, coloured with the first colour given; feeding
         * the view is posted to the main thread with the builder's own maps.
         */
        public void build(final SuitLinesFullScreenView view, final boolean isAnim,
                          final BigDecimal maxValue, final List<String> nameData) {
            final List<Paint> paints = new ArrayList<>();
            for (int i = 0; i < builderdatas.size(); i++) {
                Paint tempPaint;
                tempPaint = view.buildNewPaint();
                tempPaint.setColor(colors.get(i)[0]);
                paints.add(i, tempPaint);
            }
            view.postAction(new Runnable() {
                @Override
                public void run() {
                    view.feedInternal(builderdatas, paints, isAnim, maxValue, nameData, colors);
                }
            });
        }

    }


    /**
     * Set once in the constructor from the axis text height plus 10dp.
     */
    private float mDiffY;

    /**
     * Restores scroll and selection for new data: selection goes to index 1, the first real point,
     * and lastOffset to the positive sentinel. isAddData, isFigure, sizes and maxOffset are left
     * as they are.
     */
    private void reset() {
        offset = 0;
        lastOffset = .1f;
        realBetween = 0;
        selectLineIdx = 1;
        datas.clear();
        paths.clear();
        suitEdge = null;
        iShowRoundRect = true;
    }

    /**
     * In content space the visible window is [left - offset, right - offset]; the cached range
     * still covers it when its first point is at or left of the window and its last at or right of
     * it. For example, offset -250 with left 60 and right 660 needs ≤310 and ≥910.
     */
    private boolean noNeedCalcEdge(float newOffset) {
        return suitEdge != null && datas.get(0).get(suitEdge[0]).xy.x <= linesArea.left - newOffset
                && datas.get(0).get(suitEdge[1]).xy.x >= linesArea.right - newOffset;
    }

    /**
     * Clamps offset to [-maxOffset, 0]. For example, maxOffset 500, offset -480 and disX -50 give
     * -530, which becomes -500.
     */
    private void onScroll(float disX) {
        float newOffset = offset + disX;
        offset = newOffset > 0 ? 0 : Math.abs(newOffset) > maxOffset ? -maxOffset : newOffset;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No gestures are handled with no data or during the reveal.
        if (datas.isEmpty() || isAniming) {
            recycleVelocityTracker();
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstX = lastX = event.getX();
                firstY = event.getY();
                scroller.abortAnimation();
                initOrResetVelocityTracker();
                velocityTracker.addMovement(event);
                // Climbs from the parent to the nearest ViewPager and asks it not to intercept, so
                // horizontal drags reach this view.
                if (isSetViewPager) {
                    //请求所有父布局不要拦截(嵌套场景修改parent的拦截策略只能在此时或之前,否则无效)
                    viewGroup = getParent();
                    while (!(viewGroup instanceof ViewPager)) {
                        viewGroup = viewGroup.getParent();
                    }
                    viewGroup.requestDisallowInterceptTouchEvent(true);
                }
                super.onTouchEvent(event);
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastX = event.getX(0);
                break;
            case MotionEvent.ACTION_MOVE:
                orientationX = event.getX() - lastX;
                orientationY = event.getY() - firstY;
                // lastX only advances once dragging, so before that orientationX is the total
                // travel since down; a drag starts when it passes the touch slop and beats the
                // vertical travel from firstY.
                if (Math.abs(orientationX) > mTouchSlop
                        && Math.abs(orientationX) > Math.abs(orientationY)) {
                    isBeingDragged = true;
                    //内部拦截,请求父布局不要拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (isBeingDragged) {
                    lastX = event.getX();
                    onScroll(orientationX);
                }

                velocityTracker.addMovement(event);

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a pointer lifts, the smallest remaining pointer id is chosen; if the lifted
                // pointer had it, the pointer at the next index is used, and lastX moves there to
                // avoid a jump.
                int pointerIndex = event.getActionIndex();
                int pointerId = event.getPointerId(pointerIndex);
                int minPointerId = event.getPointerId(0);
                for (int i = 0; i < event.getPointerCount(); i++) {
                    if (event.getPointerId(i) <= minPointerId) {
                        minPointerId = event.getPointerId(i);
                    }
                }
                int newId;
                if (pointerId == minPointerId) {
                    newId = event.getPointerId(pointerIndex + 1);
                } else {
                    newId = minPointerId;
                }
                int newInde = event.findPointerIndex(newId);
                lastX = event.getX(newInde);
                break;
            case MotionEvent.ACTION_UP:
                //如果不在viewgroup中使用或者发生滑动冲突不调用viewgroup的拦截函数的时候,要在最后释放自身持有的viewGroup引用
                if (isSetViewPager) {
                    if (viewGroup != null) {
                        //如果子view在ACTION_UP的时候,就释放申请的ParentView,则申请的对象无法对父view释放拦截
                        viewGroup.requestDisallowInterceptTouchEvent(false);
                    }
                }
                velocityTracker.addMovement(event);
                //计算一秒以内手指滑过的像素
                velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                //处理第一个触摸点的速度
                int xvelocity = (int) velocityTracker.getXVelocity();
                velocityTracker.clear();
                //开始滑动,Scroller类滑动:
                scroller.fling((int) event.getX(), (int) event.getY(), xvelocity / 2, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                // 抬起手指时结束拖动
                if (isBeingDragged) {
                    isBeingDragged = !isBeingDragged;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                lastX = event.getX();
                LastSelectLineIdx = selectLineIdx;
                // Maps the tap into content space and rounds to the nearest point. For example, x
                // 345, offset -200, left 60 and 100px gaps give 4.85, which rounds to 5; the
                // result is then clamped to the real points.
                selectLineIdx = Math.round((lastX - offset - linesArea.left) / realBetween);
                if (selectLineIdx < 1) {
                    selectLineIdx = 1;
                } else if (selectLineIdx >= (datas.get(0).size() - 1)) {
                    selectLineIdx = datas.get(0).size() - 2;
                }
                // 选中线条所在的x坐标
                selectLineX = selectLineIdx * realBetween;
                // A tap while the bubble is hidden shows it; a tap on the point already selected
                // hides it.
                if (!iShowRoundRect) {
                    iShowRoundRect = true;
                } else if (iShowRoundRect && LastSelectLineIdx == selectLineIdx) {
                    iShowRoundRect = false;
                }
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Reuses one tracker across gestures, clearing it on each new down.
     */
    private void initOrResetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Only called when a touch is ignored; it frees the tracker, and the next down gets a new one.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
