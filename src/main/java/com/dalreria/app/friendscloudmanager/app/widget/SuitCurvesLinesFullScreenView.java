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
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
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

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.NewCommonLinesBean;
import com.dalreria.app.friendscloudmanager.app.utils.BigDecimalUtil;
import com.dalreria.app.friendscloudmanager.app.utils.MaxUtil;
import com.dalreria.senior.manager.app.one.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.prinolor.android.utils.ForPxTp;

public class SuitCurvesLinesFullScreenView extends View {

    private static final String TAG = "SuitLinesView";
    /**
     * Resolved from resources while fields initialise; initOptionalState may later replace it from
     * the xyColor attribute, but XLineColor, YLineColor and YTextColor below have already copied
     * the resource value by then.
     */
    private int defaultXyColor = getResources().getColor(R.color.text_gay);
    /**
     * Bound to the main looper, so postAction runs its Runnable on the UI thread whichever thread
     * calls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    //偏移值
    private float offset = 0f;
    //数据集合
    private Map<Integer, List<NewCommonLinesBean>> datas = new HashMap<>();
    //画笔
    private List<Paint> paints = new ArrayList<>();
    /**
     * One Path per series, parallel to datas by index; getPaths rebuilds them, and
     * drawExsitDirectly appends the closing edges of the shadow fill to a path after stroking it.
     */
    private List<Path> paths = new ArrayList<>();
    /**
     * Template for series paints: anti-aliased 2.5dp stroke; buildNewPaint copies it, so each
     * series only needs its own colour.
     */
    private Paint basePaint; //线的画笔
    /**
     * Shared by axes, arrowheads, X labels, Y labels and vertical lines, so each draw step sets
     * the colour, stroke or alignment it needs first.
     */
    private Paint xyPaint;  //坐标轴画笔
    private Paint roundRectPaint; //圆角矩形画笔
    /**
     * 小圆点画笔
     */
    private Paint mSmallCirclePaint;
    /**
     * 大圆画笔
     */
    private Paint mBigCirclePaint;
    /**
     * Draws grid rows and the short ticks beside the Y axis; its text height also shifts each row
     * up by half a line.
     */
    private Paint gridPaint; //网格线画笔
    /**
     * Tooltip text; bold is switched on per row and set back to normal at the end of
     * drawCircleAndRoundRect because the paint is shared by every row.
     */
    private Paint textPaint;

    /**
     * Series labels shown before the colon in the tooltip, indexed like datas; feedInternal fills
     * it from its unitNames argument.
     */
    private List<String> nameDatas = new ArrayList<>();

    //颜色
    private Map<Integer, int[]> colors = new HashMap<>();
    /**
     * Per-series tooltip text and single-point line colours used instead of colors[i][0] while
     * isSetTextColors is true; needs one entry per series.
     */
    public List<Integer> setColors = new ArrayList<>();
    /**
     * Per-series dot fill colours for the non-normal circle style, used while isSetTextColors is
     * true.
     */
    public List<Integer> circleColors = new ArrayList<>();

    //个数
    private List<Integer> sizes = new ArrayList<>();

    /**
     * Created or cleared on ACTION_DOWN, fed each move and read on ACTION_UP for fling speed;
     * recycled when a touch arrives with no data or during the animation.
     */
    private VelocityTracker velocityTracker;
    /**
     * Drives the fling started on ACTION_UP; computeScroll turns its positions into offset
     * changes.
     */
    private Scroller scroller;
    /**
     * lastX is the x already applied to offset, updated during drags and flings so each step only
     * adds the new delta; firstY is the down point used for the drag direction test.
     */
    private float lastX, firstY, firstX;
    /**
     * System fling speed cap in px/s, passed to computeCurrentVelocity on ACTION_UP.
     */
    private int maxVelocity;
    /**
     * Distance in px a horizontal move must exceed before the gesture counts as a drag.
     */
    private int mTouchSlop;
    /**
     * Set once a move qualifies as a horizontal drag; ACTION_UP then ends the drag instead of
     * treating the gesture as a tap.
     */
    private boolean isBeingDragged;
    /**
     * Index of the selected column; ACTION_UP clamps it to 1..size-2 of series 0 so it lands on a
     * real point rather than a padding entry.
     */
    public int selectLineIdx = 1;
    /**
     * Selection before the latest tap; if the new tap lands on the same column, the tooltip is
     * hidden.
     */
    public int LastSelectLineIdx;
    /**
     * Selected column's x relative to linesArea.left, without the scroll offset.
     */
    private float selectLineX;//竖线的位置
    /**
     * Move deltas from the last applied x and from the down y, compared with each other and with
     * mTouchSlop.
     */
    private float orientationX;
    private float orientationY;

    //Y的数量
    public int countOfY = 5;
    /**
     * Colour of the short Y ticks and xyPaint's first colour, read from the YLineColor attribute.
     */
    public int xyLineColor;
    public int XLineColor = defaultXyColor;
    public int YLineColor = defaultXyColor;
    public int YTextColor = defaultXyColor;
    /**
     * Number of Y divisions above the minimum: setMaxY asks BigDecimalUtil for this many steps to
     * fill axisY[1..4], and calcUnitXY lowers every point by mDiffY divided by it.
     */
    public int SCREEN_HEIGHT_AXISX = 4;
    /**
     * Y scale: index 0 is minValue and the last entry is the top value that calcUnitXY maps to the
     * top of the plot; setMaxY overwrites all five, and drawGridLines reads axisY[i] for each of
     * countOfY rows, so countOfY must not exceed five.
     */
    public BigDecimal[] axisY = {new BigDecimal(0), new BigDecimal(1), new BigDecimal(2), new BigDecimal(3), new BigDecimal(4)}
            ;
    /**
     * Formatted labels parallel to axisY.
     */
    public String[] axisYStr = {"", "", "", "", ""};
    /**
     * When false, setMaxY gives the labels zero width, so the Y column shrinks to yTextPadding and
     * drawGridLines skips the text.
     */
    public boolean isShowTtext = true;


    //每条线的单位
    private List<String> unitNames;

    //左右空间分布
    private int[] suitEdge;
    // y 数值最大长度
    private float axisYmaxLength = 0;
    // 基础padding
    private int basePadding = 0;
    // y 文本 padding
    private int yTextPadding = 0;
    // x 文本最大高度+padding
    private int xAreaHeight = 0;


    /**
     * Rectangles from calcAreas: yArea is the left label column, xArea the label strip below,
     * linesArea the plot; all start at view y 0, so linesArea.top is 0.
     */
    private RectF yArea, linesArea, xArea;
    //Y轴文字格式
    public int format = 0;
    //一屏最多个数
    private int maxOfVisible = 7;
    //    x轴每个间隙
    private float realBetween;
    /**
     * Set by feedInternal after data arrives; until then onDraw recomputes the areas each frame,
     * and Y labels and selection highlights stay off.
     */
    private boolean isAddData = false;
    private ValueAnimator valueAnimator;
    //箭头path
    private Path triangle = new Path();
    //箭头边长
    private float triangleLength = getResources().getDimension(R.dimen.dp_5);
    //x竖直轴颜色
    public int verticalLineColor = getResources().getColor(R.color.text_e0);
    //此offset是否改变
    private float lastOffset = 0.1f;
    //最大偏移值
    private float maxOffset;

    /**
     * When true, ACTION_DOWN walks up the parents to a ViewPager and stops it intercepting, so
     * horizontal drags scroll the chart instead of the pager; the walk stops only at a ViewPager,
     * so one must be an ancestor.
     */
    public boolean isSetViewPager = false;
    /**
     * Circles, tooltip and highlighted column are drawn only while true; taps toggle it and reset
     * turns it back on.
     */
    public boolean iShowRoundRect = true;


    //选中线颜色
    public int selectLineColor = getResources().getColor(R.color.text_whole_black);
    //圆角矩形path
    private Path roundRectPath = new Path();
    //圆角矩形rect
    private RectF roundRect = new RectF();
    /**
     * Tooltip fill colour.
     */
    public int roundRectColor = Color.parseColor("#000000");
    //圆角矩形宽高
    private float rectWidth = ForPxTp.dip2px(getContext(), 103);
    /**
     * Replaced by getRectHeight each time the tooltip is drawn.
     */
    private float rectHeight = ForPxTp.dip2px(getContext(), 52);
    /**
     * Colour of the selected column's X label.
     */
    public int selectTextColor = getResources().getColor(R.color.text_whole_black);
    /**
     * When true, calcUnitXY scrolls to the end and selects the last real point of series 0.
     */
    public boolean isShowLast = true;
    /**
     * Adds a first tooltip row with the time text of the selected point, and one more row of
     * height.
     */
    public boolean isShowRecTime = true;
    /**
     * Prefixes each tooltip value with its series name and a colon.
     */
    public boolean isShowName = true;
    public boolean isRecTextBold = false;
    /**
     * Switches tooltip text, single-point line and dot fill colours from colors[i][0] to setColors
     * and circleColors.
     */
    public boolean isSetTextColors = false;
    /**
     * Starts curves, their shadow fills and the reveal at index 1, skipping the leading padding
     * point LineBuilder adds.
     */
    public boolean isDrawFromSecond = true;
    //是否已完成初始化绘制
    public boolean isFigure = false;
    /**
     * Bottom of the Y scale; calcUnitXY places lower values at this level.
     */
    public BigDecimal minValue = new BigDecimal("0");
    /**
     * Picks the marker style in drawCircle: coloured 4dp ring around a white centre when true,
     * white 2dp rim around a coloured dot when false.
     */
    public boolean isCircleNormal = true;

    /**
     * Delegates to the attribute constructor, so a view created in code gets the same paints and
     * defaults.
     */
    public SuitCurvesLinesFullScreenView(Context context) {
        this(context, null);
    }

    /**
     * Space kept free at the top of the plot (one X text height plus 10dp); grid spacing and point
     * mapping use the plot height minus this value.
     */
    private float mDiffY;

    /**
     * Copies basePaint's stroke style and width into a new Paint; LineBuilder.build then sets each
     * copy's colour.
     */
    private Paint buildNewPaint() {
        Paint paint = new Paint();
        paint.set(basePaint);
        return paint;
    }

    /**
     * Splits the measured size into the three areas. Example: width 720, basePadding 36,
     * axisYmaxLength 60, yTextPadding 24 gives content 36..684, yArea 36..120, linesArea 121..684
     * (width 563), and with maxOfVisible 7 realBetween is 563/6, about 93.8.
     */
    private void calcAreas() {
        RectF contentArea = new RectF(basePadding, 0, getMeasuredWidth() - basePadding,
                getMeasuredHeight());
        yArea = new RectF(contentArea.left, contentArea.top, contentArea.left + 0 + axisYmaxLength + yTextPadding,
                contentArea.bottom - xAreaHeight);
        xArea = new RectF(yArea.right, yArea.bottom, contentArea.right, contentArea.bottom);
        linesArea = new RectF(yArea.right + 1, yArea.top, xArea.right, yArea.bottom);
        // maxOfVisible points span the width, so there are maxOfVisible-1 gaps.
        realBetween = linesArea.width() / (maxOfVisible - 1);
    }

    /**
     * Baseline that centres text vertically in r: centre minus half of (ascent + descent), ascent
     * being negative. Example: top 500, height 60, ascent -28, descent 8 gives 530 - (-20)/2 =
     * 540.
     */
    private float calcTextSuitBaseY(RectF r, Paint paint) {
        return r.top + r.height() / 2
                - (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2;
    }

    /**
     * Bottom edge of the plot in px; getPaths scales each point towards it by its percent.
     */
    private float zeroAxisValue;

    private void calcUnitXY() {
        // Usable plot height; the top mDiffY is left empty.
        double maxValue = linesArea.height() - mDiffY;
        //linesArea.height()/支持的最大值(y轴部分)=当前值占最大值(y)的倍数百分比%
        double percentY = maxValue / (axisY[axisY.length - 1]).subtract(minValue).doubleValue();

        for (int i = 0; i < datas.size(); i++) {
            for (int j = 0; j < sizes.get(i); j++) {
                BigDecimal tempValue = datas.get(i).get(j).value;
                // Values below minValue are drawn at the minimum level instead of below the axis.
                if (datas.get(i).get(j).value.compareTo(minValue) == -1) {
                    tempValue = minValue;
                }
                // x steps by realBetween from the plot's left edge; y = height - mDiffY/4 - (value
                // - min) * percentY. With the numbers above, 50 maps to 400 - 10 - 180 = 210, 100
                // to 30 and the minimum to 390.
                PointF tempPoint = new PointF((float) (linesArea.left + realBetween * j),
                        (float) (linesArea.height() - mDiffY / (SCREEN_HEIGHT_AXISX) - tempValue.subtract(minValue).doubleValue() * percentY));
                datas.get(i).get(j).xy = tempPoint;
            }
        }

        // Scroll limit: how far the last point of the longest series lies beyond the right edge.
        // Example: 10 entries, left 120, realBetween 100, width 600: last x 1020, so maxOffset =
        // 1020 - 600 - 120 = 300. Element [1] of getMaxInt is used as the count and [0] as the
        // series key.
        if (MaxUtil.getMaxInt(sizes)[1] > maxOfVisible) {
            maxOffset = Math.abs(datas.get(MaxUtil.getMaxInt(sizes)[0]).get(MaxUtil.getMaxInt(sizes)[1] - 1).xy.x) - linesArea.width() - linesArea.left;
        } else {
            maxOffset = 0;
        }

        // Jumps to the end and selects index size-2 of series 0, its last real point, because
        // size-1 is the trailing zero padding.
        if (isShowLast) {
            if (datas != null && datas.get(0) != null) {
                offset = -maxOffset;
                selectLineIdx = datas.get(0).size() - 2;
                //选中线的位置
                selectLineX = selectLineIdx * realBetween;
            }
        }
        zeroAxisValue = linesArea.top + linesArea.height();
    }

    /**
     * 绘制圈圈
     *
     * @param canvas
     */


    private void drawCircle(Canvas canvas) {
        // Marks the selected index on every series that has a real point there.
        for (int i = 0; i < datas.size(); i++) {
            // Skips a series that is shorter or whose entry at this index is its trailing zero
            // padding.
            if (selectLineIdx < datas.get(i).size() - 1) {
                float x = datas.get(i).get(selectLineIdx).xy.x;
                float y = datas.get(i).get(selectLineIdx).xy.y;
                // Both circles share one radius; the stroke is centred on that radius and the fill
                // covers its inner half, so the visible coloured ring is half the stroke width
                // wide. The two paints are recoloured for each series.
                if (isCircleNormal) {
                    mBigCirclePaint.setStyle(Paint.Style.STROKE);
                    mSmallCirclePaint.setStyle(Paint.Style.FILL);
                    mBigCirclePaint.setColor(colors.get(i)[0]);
                    mSmallCirclePaint.setColor(Color.WHITE);
                    mBigCirclePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_4));
                    canvas.drawCircle(x, y, ForPxTp.dip2px(getContext(), 3), mBigCirclePaint);
                    canvas.drawCircle(x, y, ForPxTp.dip2px(getContext(), 3), mSmallCirclePaint);
                } else {
                    mBigCirclePaint.setStyle(Paint.Style.STROKE);
                    mSmallCirclePaint.setStyle(Paint.Style.FILL);
                    mBigCirclePaint.setColor(Color.WHITE);
                    // Dot fill follows the series colour unless per-series circle colours are
                    // switched on.
                    if (!isSetTextColors) {
                        mSmallCirclePaint.setColor(colors.get(i)[0]);
                    } else {
                        mSmallCirclePaint.setColor(circleColors.get(i));
                    }
                    mBigCirclePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_2));
                    canvas.drawCircle(x, y, ForPxTp.dip2px(getContext(), 4), mBigCirclePaint);
                    canvas.drawCircle(x, y, ForPxTp.dip2px(getContext(), 4), mSmallCirclePaint);

                }

            }

        }

    }

    //获取矩形的宽

    private void getRectWidth(int length) {
        float maxWidth = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (length < datas.get(i).size() - 1) {
                String valueStr = "";
                if (unitNames != null) {
                    valueStr = datas.get(i).get(length).valueStr + unitNames.get(i);
                } else {
                    valueStr = datas.get(i).get(length).valueStr;
                }
                float tempWidth = (isShowName ? (nameDatas.get(i) + ":" + valueStr) : valueStr) != null ? textPaint.measureText((isShowName ? (nameDatas.get(i) + ":" + valueStr) : valueStr)) : 0;
                if (maxWidth < tempWidth) {
                    maxWidth = tempWidth;
                }
                //时间的宽度
                if (maxWidth < textPaint.measureText(datas.get(i).get(length).textStr)) {
                    maxWidth = textPaint.measureText(datas.get(i).get(length).textStr);
                }
            }
        }
        rectWidth = maxWidth + ForPxTp.dp2px(getContext(), 20);
    }

    //获取高
    private void getRectHeight() {
        rectHeight = (isShowRecTime ? getRealNum() + 1 : getRealNum()) * getResources().getDimension(R.dimen.dp_26);
    }

    /**
     * Counts series that have a real point at selectLineIdx (index at most size-2).
     */
    private float getRealNum() {
        int i = 0;
        float y = 0;
        for (; i < datas.size(); i++) {
            if (selectLineIdx <= datas.get(i).size() - 2) {
                y++;
            }
        }
        // A single series returns 1.2 so the box gets extra height; callers cast it to int when
        // they need a row count.
        return (y == 1) ? 1.2f : y;
    }

    //绘制 圈圈 + 时间 + 数值
    private void drawCircleAndRoundRect(Canvas canvas) {
        if (iShowRoundRect) {
            //先空心圆
            drawCircle(canvas);
            // Taken from series 0 in data coordinates; the canvas is already translated by offset,
            // so the box follows the column while scrolling.
            float selectLineX = datas.get(0).get(selectLineIdx).xy.x;
            getRectWidth(selectLineIdx);
            getRectHeight();
            // First real column: box pinned 10dp right of the plot's left edge so it is not cut
            // off.
            if (selectLineIdx <= 1) {
                roundRect.set(linesArea.left + ForPxTp.dip2px(getContext(), 10), 5, linesArea.left + ForPxTp.dip2px(getContext(), 10) + rectWidth, rectHeight);
            } else if (selectLineIdx == datas.get(0).size() - 2) {
                roundRect.set(realBetween - ForPxTp.dip2px(getContext(), 10) + selectLineX - rectWidth, 5, realBetween - ForPxTp.dip2px(getContext(), 10) + selectLineX, rectHeight);
            } else {
                // Any other column: box centred on the point.
                roundRect.set(selectLineX - rectWidth / 2, 5, selectLineX + rectWidth / 2, rectHeight);
            }
            // Rounded box plus a downward equilateral pointer: from the box bottom at the column
            // x, half a side left, down to an apex sqrt(3)/2 of a side below, then up to half a
            // side right, and closed.
            roundRectPath.reset();
            roundRectPath.addRoundRect(roundRect, 10, 10, Path.Direction.CCW);
            roundRectPath.moveTo(selectLineX, rectHeight);
            roundRectPath.rLineTo(-triangleLength / 2, 0);
            roundRectPath.rLineTo(triangleLength / 2, (float) (Math.sqrt(3) * triangleLength / 2));
            roundRectPath.rLineTo(triangleLength / 2, (float) (-Math.sqrt(3) * triangleLength / 2));
            roundRectPath.close();
            roundRectPaint.setColor(roundRectColor);
            // Soft shadow of 10px blur in 20% black around box and pointer.
            roundRectPaint.setShadowLayer(10, 0, 0, 0x33000000);
            canvas.drawPath(roundRectPath, roundRectPaint);
            float textYnum = 0;
            // y = -1 is the time row, 0 and up are series rows; each drawn row moves textYnum down
            // by one step, and the skipped time row adds nothing.
            for (int y = -1; y < (int) getRealNum(); y++) {
                if (y == -1 && !isShowRecTime) {

                } else {
                    if (isRecTextBold) {
                        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    // Step is rectHeight divided by rows + 1. Example: two series with time:
                    // (int)(2 + 2) = 4, so rows sit at 1/4, 2/4 and 3/4 of the box; one series
                    // with time: (int)(1.2 + 2) = 3, so rows sit at thirds.
                    textYnum = textYnum + rectHeight / ((int) (isShowRecTime ? getRealNum() + 2 : getRealNum() + 1));
                    // Half a text height is added so the row is roughly centred on the step line
                    // rather than sitting on it.
                    float textY = MaxUtil.getTextHeight(textPaint) / 2 + textYnum;
                    if (y == -1) {
                        if (isShowRecTime) {
                            textPaint.setColor(Color.WHITE);
                            // Text x mirrors the three box placements, with 10dp of inner padding.
                            if (selectLineIdx <= 1) {
                                canvas.drawText(datas.get(0).get(selectLineIdx).textStr, linesArea.left + ForPxTp.dip2px(getContext(), 10) * 2, textY, textPaint);
                            } else if (selectLineIdx == datas.get(0).size() - 2) {

                                canvas.drawText(datas.get(0).get(selectLineIdx).textStr, realBetween + (float) selectLineX - rectWidth, textY, textPaint);

                            } else {

                                canvas.drawText(datas.get(0).get(selectLineIdx).textStr, selectLineX - rectWidth / 2 + ForPxTp.dp2px(getContext(), 10), textY, textPaint);
                            }
                        }

                    } else {
                        // Rows are indexed by position, so row y reads series y and is left blank
                        // when that series has no real point here.
                        if (selectLineIdx < datas.get(y).size() - 1) {
                            String valueStr = "";
                            if (unitNames != null) {
                                valueStr = datas.get(y).get(selectLineIdx).valueStr + unitNames.get(y);
                            } else {
                                valueStr = datas.get(y).get(selectLineIdx).valueStr;
                            }
                            if (!isSetTextColors) {
                                textPaint.setColor(colors.get(y)[0]);
                            } else {
                                textPaint.setColor(setColors.get(y));
                            }
                            if (selectLineIdx <= 1) {
                                valueStr = isShowName ? nameDatas.get(y) + ":" + valueStr : valueStr;
                                canvas.drawText(valueStr, linesArea.left + ForPxTp.dip2px(getContext(), 10) * 2, textY, textPaint);
                            } else if (selectLineIdx == datas.get(0).size() - 2) {
                                valueStr = isShowName ? nameDatas.get(y) + ":" + valueStr : valueStr;
                                canvas.drawText(valueStr, realBetween + (float) selectLineX - rectWidth, textY, textPaint);

                            } else {
                                valueStr = isShowName ? nameDatas.get(y) + ":" + valueStr : valueStr;
                                canvas.drawText(valueStr, selectLineX - rectWidth / 2 + ForPxTp.dp2px(getContext(), 10), textY, textPaint);
                            }

                        }
                    }

                }
            }
            // Puts the shared paint back to normal weight for the next frame.
            textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    //阴影画笔
    private Paint shadowPaint;

    /**
     * 画线 + 阴影
     *
     * @param canvas
     */
    private void drawExsitDirectly(Canvas canvas) {
        // Reset each call because the shader and xfermode are replaced below; alpha 50 dims the
        // shadow gradient and LIGHTEN blends it with what is already drawn.
        shadowPaint.reset();
        shadowPaint.setAlpha(50);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        // Reveal: each frame cuts a growing piece of each series path, whose length follows
        // currentValue.
        if (isAniming) {
            for (int i = 0; i < datas.size(); i++) {
                Path dst = new Path();
                dst.moveTo(datas.get(i).get(isDrawFromSecond ?1:0).xy.x, datas.get(i).get(isDrawFromSecond ? 1 : 0).xy.y);
                PathMeasure measure = new PathMeasure(paths.get(i), false);
                // Starts realBetween along the path: the padding point at index 0 carries the
                // first value, so when both points map to the same y the first piece is a flat
                // segment exactly realBetween long; PathMeasure pins the end distance to the path
                // length once currentValue reaches 1.
                measure.getSegment(isDrawFromSecond ?realBetween:0, measure.getLength()*currentValue+realBetween, dst, true);
                // Visible end index, clamped to size-2 so the gradient never runs to the trailing
                // zero padding.
                int y = suitEdge[1] >= datas.get(i).size() - 1 ? datas.get(i).size() - 2 : suitEdge[1];

                // Two colours give a gradient along the line from the start point to the visible
                // end point; one colour keeps the paint's solid colour.
                if (colors.get(i).length == 2) {
                    paints.get(i).setShader(new LinearGradient(datas.get(i).get(isDrawFromSecond ?1:0).xy.x, datas.get(i).get(isDrawFromSecond ?1:0).xy.y,
                            datas.get(i).get(y).xy.x, datas.get(i).get(y).xy.y, colors.get(i)[0], colors.get(i)[1], Shader.TileMode.MIRROR));
                }
                canvas.drawPath(dst, paints.get(i));

                Paint shadowPaint = this.shadowPaint;
                // Shadow fades from the series colour at y 20 to transparent at the bottom of the
                // view.
                LinearGradient shader = new LinearGradient(0, 20, 0, getMeasuredHeight(), new int[]{colors.get(i)[0], 0}, null, Shader.TileMode.REPEAT);
                shadowPaint.setShader(shader);
                float[] pos = new float[2];
                // Reads the end point of the revealed piece, pinned like the segment, so the
                // shadow polygon drops from there to the bottom and back to the left start.
                measure.getPosTan(measure.getLength()*currentValue+realBetween,pos,null);
                dst.lineTo(pos[0],linesArea.bottom);
                dst.lineTo(isDrawFromSecond ? (linesArea.left+realBetween):linesArea.left,linesArea.bottom);
                dst.close();
                canvas.drawPath(dst,this.shadowPaint);
            }


        } else {
            // Static draw over the range in suitEdge, each end clamped to the last real point.
            for (int i = 0; i < datas.size(); i++) {
                Paint shadowPaint = this.shadowPaint;
                LinearGradient shader = new LinearGradient(0, 20, 0, getMeasuredHeight(), new int[]{colors.get(i)[0], 0}, null, Shader.TileMode.REPEAT);
                shadowPaint.setShader(shader);
                int x = suitEdge[0] >= datas.get(i).size() - 1 ? datas.get(i).size() - 2 : suitEdge[0];
                int y = suitEdge[1] >= datas.get(i).size() - 1 ? datas.get(i).size() - 2 : suitEdge[1];

                if (colors.get(i).length == 2) {
                    paints.get(i).setShader(new LinearGradient(datas.get(i).get(x).xy.x, datas.get(i).get(x).xy.y,
                            datas.get(i).get(y).xy.x, datas.get(i).get(y).xy.y, colors.get(i)[0], colors.get(i)[1], Shader.TileMode.MIRROR));
                }

                //路径起始下标
                int start;
                // Path starts at index 1 only when the visible range begins at the padding point;
                // otherwise it starts at 0 and the clip hides what lies left of the view.
                if (x == 0 && isDrawFromSecond) {
                    start = 1;
                } else {
                    start = 0;
                }

                // Only one real point to draw (e.g. a series with one value has 3 entries, so x =
                // 0, start = 1 and y = 1): a flat 10px dash in a solid colour replaces the curve.
                if (isDrawFromSecond && start == y) {
                    paints.get(i).setShader(null);
                    if (!isSetTextColors) {
                        paints.get(i).setColor(colors.get(i)[0]);
                    } else {
                        paints.get(i).setColor(setColors.get(i));
                    }
                    canvas.drawLine(datas.get(i).get(start).xy.x - 5, datas.get(i).get(start).xy.y, datas.get(i).get(start).xy.x + 5, datas.get(i).get(start).xy.y, paints.get(i));
                } else {
                    // getPaths rebuilds every series' path, so only path i is stroked and closed
                    // for its shadow here; the next iteration rebuilds them again.
                    getPaths(start, y);
                    canvas.drawPath(paths.get(i), paints.get(i));

                    // Closes the curve down to the bottom edge and back to its left start to make
                    // the shadow polygon.
                    paths.get(i).lineTo(datas.get(i).get(y).xy.x, linesArea.bottom);
                    paths.get(i).lineTo(isDrawFromSecond ? (linesArea.left + realBetween) : linesArea.left, linesArea.bottom);
                    paths.get(i).close();

                    canvas.drawPath(paths.get(i), this.shadowPaint);
                }


            }
        }
    }


    private ViewParent viewGroup;

    private boolean isAniming;

    /**
     * 绘制x轴辅助线
     *
     * @param canvas
     */
    private void drawGridLines(Canvas canvas) {
        // Draws countOfY horizontal rows evenly over the plot height minus mDiffY, with a Y label
        // at each row.
        for (int i = 0; i < countOfY; i++) {
            // Example: bottom 400, height 400, mDiffY 40, countOfY 5 gives a step of 90, so rows
            // at 400 - 90i, each lifted by half a text height.
            float separatorY = yArea.bottom - (yArea.height() - mDiffY) / (countOfY - 1) * i - MaxUtil.getTextHeight(gridPaint) / 2;
            // Row 0 is skipped because it coincides with the X axis drawn in onDraw.
            if (i != 0) {
                gridPaint.setColor(verticalLineColor);
                canvas.drawLine(linesArea.left, separatorY, linesArea.right, separatorY, gridPaint);
                gridPaint.setColor(xyLineColor);
                canvas.drawLine(linesArea.left, separatorY, linesArea.left + getResources().getDimension(R.dimen.dp_8), separatorY, gridPaint);
            }

            //绘制y轴标志
            if (isShowTtext&&isAddData) {
                gridPaint.setColor(defaultXyColor);
                // Labels use the row y without the half-text lift, so the baseline sits about half
                // a text height below its line; xyPaint is centre-aligned, so labels centre in the
                // label column.
                float textY = yArea.bottom - (yArea.height() - mDiffY) / (countOfY - 1) * i;
                // Only values above zero get a label.
                if (axisY[i].compareTo(new BigDecimal(0)) == 1) {
                    canvas.drawText(axisYStr[i], yArea.left + axisYmaxLength / 2, textY, xyPaint);
                }

            }

        }
    }

    private float currentValue = 0f;

    /**
     * Builds the 1s reveal: currentValue goes 0 to 1 with ease-in-out and each update redraws.
     */
    private void initAnim() {
        // Hardware layer for the animation frames; the end listener switches to a software layer.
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
                // Pins the final state so the last frame shows the whole curve, and clearing
                // isAniming re-enables touch and the tooltip.
                currentValue = 1;
                isAniming = false;
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // isAniming makes onDraw rebuild paths each frame and makes drawExsitDirectly take
                // the reveal branch.
                currentValue = 0;
                isAniming = true;
            }
        });
    }

    /**
     * Builds paths for the given range, then draws; the static branch of drawExsitDirectly
     * rebuilds them again per series.
     */
    private void drawLines(Canvas canvas, int left, int x) {
        getPaths(left, x);
        drawExsitDirectly(canvas);

    }

    /**
     * 画X轴竖线
     *
     * @param canvas
     */
    private void drawVerticalLines(Canvas canvas, int startIndex, int endIndex) {
        // One vertical line per column index in the range, at plot left + realBetween * i in
        // scrolled coordinates, drawn even past the last data point.
        for (int i = startIndex; i <= endIndex; i++) {
            // The selected column is thicker and in selectLineColor only when the tooltip is on,
            // data is loaded and no animation is running.
            if (iShowRoundRect&&(isAddData&&isAniming==false)) {
                xyPaint.setColor(i == selectLineIdx ? selectLineColor : verticalLineColor);
                xyPaint.setStrokeWidth(i == selectLineIdx ? getResources().getDimension(R.dimen.dp_1) : getResources().getDimension(R.dimen.dp_line));
            } else {
                xyPaint.setColor(verticalLineColor);
                xyPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_line));
            }
            // Lines run from the plot bottom up to mDiffY minus half a text height below the top.
            canvas.drawLine(linesArea.left + realBetween * i,
                    linesArea.bottom,
                    linesArea.left + realBetween * i,
                    linesArea.top + mDiffY -MaxUtil.getTextHeight(xyPaint)/2
                    , xyPaint);
        }
    }

    /**
     * 绘制x轴上文字
     *
     * @param canvas
     * @param firstEdge
     * @param secondEdge
     */
    private void drawX(Canvas canvas, int firstEdge, int secondEdge) {
        // X labels come from series 0 only, centred on each point's x with the baseline centred in
        // xArea.
        for (int i = firstEdge; i <= secondEdge; i++) {
            String tempTxtX = datas.get(0).get(i).text;
            // Padding entries have empty text, so they get no label.
            if (!TextUtils.isEmpty(tempTxtX)) {
                if (iShowRoundRect&&(isAddData&&isAniming==false)) {
                    xyPaint.setColor(i == selectLineIdx ? selectTextColor : getResources().getColor(R.color.text_gay));
                } else {
                    xyPaint.setColor(getResources().getColor(R.color.text_gay));
                }
                xyPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(tempTxtX, datas.get(0).get(i).xy.x, calcTextSuitBaseY(xArea, xyPaint), xyPaint);
            }
        }
        // Leaves the shared paint in its default grey and typeface for the next user.
        xyPaint.setColor(getResources().getColor(R.color.text_gay));
        xyPaint.setTypeface(Typeface.DEFAULT);
    }

    /**
     * X轴箭头
     *
     * @param canvas
     */
    private void drawXTriangle(Canvas canvas) {
        // Arrowhead at the right end of the X axis: from the axis end, up half a side, to a tip
        // sqrt(3)/2 of a side to the right on the axis line, then down to half a side below,
        // closed.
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
     * y轴的箭头
     */
    private void drawYTriangle(Canvas canvas) {
        triangle.reset();
        // Upward arrowhead on the Y axis with its base at y = triangleLength; the x adds dp_8
        // where yArea.right adds yTextPadding, which is also 8dp. The apex is sqrt(3)/2 of a side
        // higher, so it stays below the view top.
        triangle.moveTo(axisYmaxLength + basePadding + getResources().getDimension(R.dimen.dp_8), triangleLength);
        triangle.rLineTo(-triangleLength / 2, 0);
        triangle.rLineTo(triangleLength / 2, (float) (-Math.sqrt(3) * triangleLength / 2));
        triangle.rLineTo(triangleLength / 2, (float) (Math.sqrt(3) * triangleLength / 2));
        triangle.close();
        canvas.drawPath(triangle, xyPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Without data, areas are recomputed each frame so axes follow size changes.
        if (isAddData == false) {
            calcAreas();
        }
        // Data fed before the view was measured mapped points against a zero-width layout, so once
        // a width exists areas and points are recomputed a single time.
        if (isAddData == true && getMeasuredWidth() != 0&&!isFigure) {
            calcAreas();
            calcUnitXY();
            isFigure = true;
        }

        // Axis lines, arrowheads and grid are drawn before the clip and translation, so they stay
        // fixed while content scrolls.
        xyPaint.setColor(defaultXyColor);
        //绘制y轴上的线
        canvas.drawLine(yArea.right, yArea.bottom, yArea.right, yArea.top, xyPaint);
        //绘制x轴上的线
        canvas.drawLine(linesArea.left, linesArea.bottom, linesArea.right, linesArea.bottom, xyPaint);
        drawYTriangle(canvas);
        drawXTriangle(canvas);
        drawGridLines(canvas);

        //裁剪画折线
        canvas.clipRect(linesArea.left, linesArea.top, linesArea.right, linesArea.bottom + xArea.height());
        // Everything after this is in data coordinates shifted by offset (0 down to -maxOffset);
        // the clip keeps it inside the plot and the X label strip.
        canvas.translate(offset, 0);
        //竖直方向
        int[] vertivalEdge = findsuitVertical();
        suitVerticalEdge = vertivalEdge;
        drawVerticalLines(canvas, vertivalEdge[0], vertivalEdge[1]);

        //画线
        if (datas.isEmpty()) {
            // Without data only the axes, grid and vertical lines are drawn.
            return;
        }
        // Rebuilds paths when none exist, while animating, or when offset moved and the cached
        // suitEdge no longer covers the visible window; otherwise the existing paths are redrawn.
        if (paths.isEmpty()
                || isAniming
                || lastOffset != offset && !noNeedCalcEdge(offset)
        ) {
            suitEdge = findSuitEdgeInVisual2();
            drawLines(canvas, suitEdge[0], suitEdge[1]);
        } else {
            drawExsitDirectly(canvas);
        }


        // Labels and tooltip follow series 0, which also defines the visible range.
        if (datas.get(0) != null) {
            if (suitEdge == null) {
                suitEdge = findSuitEdgeInVisual2();
            }
            drawX(canvas, suitEdge[0], suitEdge[1]);
            if (!isAniming) {
                // The tooltip is hidden during the reveal.
                drawCircleAndRoundRect(canvas);
            }
        }
        // Remembered so the next frame can tell whether scrolling happened.
        lastOffset = offset;
        canvas.restore();

    }

    private int suitVerticalEdge[];

    /**
     * 竖直方向找到建议的界限
     *
     * @return
     */
    private int[] findsuitVertical() {
        // Column range for vertical lines: first page at offset 0, last maxOfVisible columns at
        // the scroll limit, otherwise from the first column scrolled past to maxOfVisible beyond
        // it. Example: offset -250, realBetween 100 gives 2..9.
        int startIdx, endIdx;
        if (datas.get(0) != null) {
            if (datas.get(0).size() > maxOfVisible) {
                if (offset == 0) {
                    startIdx = 0;
                    endIdx = maxOfVisible - 1;
                } else {
                    // Exact equality holds because onScroll and calcUnitXY set offset to
                    // -maxOffset directly.
                    if (Math.abs(offset) == maxOffset) {
                        endIdx = datas.get(0).size() - 1;
                        startIdx = endIdx - maxOfVisible + 1;
                    } else {
                        startIdx = (int) (Math.abs(offset) / realBetween);
                        endIdx = startIdx + maxOfVisible;
                    }
                }
            } else {
                startIdx = 0;
                endIdx = maxOfVisible - 1;
            }
        } else {
            startIdx = 0;
            endIdx = maxOfVisible - 1;
        }
        return new int[]{startIdx, endIdx};
    }

    /**
     * True when the cached range still spans the visible window: its first point at or left of
     * linesArea.left - distance and its last at or right of linesArea.right - distance. Example:
     * offset -250, left 120, right 720 needs first x <= 370 and last x >= 970.
     */
    private boolean noNeedCalcEdge(float distance) {
        return suitEdge != null &&
                datas.get(0).get(suitEdge[0]).xy.x <= linesArea.left - distance &&
                datas.get(0).get(suitEdge[1]).xy.x >= linesArea.right - distance;
    }

    /**
     * 找到可见区域内数据的起止下标
     *
     * @return
     */

    private int[] findSuitEdgeInVisual2() {
        // Data index range to draw, same rules as findsuitVertical but clamped to the data.
        int size = datas.get(0).size();
        int firstEdge, secondEdge;
        if (size > maxOfVisible) {
            if (offset == 0) {
                firstEdge = 0;
                secondEdge = maxOfVisible - 1;

            } else {
                if (Math.abs(offset) == maxOffset) {
                    // At the scroll limit the range ends at size-2, the last real point, skipping
                    // the trailing zero padding.
                    secondEdge = datas.get(0).size() - 1 - 1;
                    firstEdge = secondEdge - maxOfVisible + 1;
                } else {
                    // Both ends are clamped to size-1 so indexing stays in bounds near the end.
                    firstEdge = Math.min((int) (Math.abs(offset) / realBetween), size - 1);
                    secondEdge = Math.min(firstEdge + maxOfVisible, size - 1);
                }
            }
        } else {
            firstEdge = 0;
            // When all points fit, the whole list is used, padding entries included.
            secondEdge = datas.get(0).size() - 1;
        }
        return new int[]{firstEdge, secondEdge};
    }

    /**
     * Rebuilds every series path over indexes start..end; series without a real point at an index
     * (shorter, or at their trailing padding) contribute nothing there.
     */
    private void getPaths(int start, int end) {
        for (int i = 0; i < paths.size(); i++) {
            paths.get(i).reset();
        }
        for (int i = start; i <= end; i++) {
            for (int j = 0; j < datas.size(); j++) {
                if (i < datas.get(j).size() - 1) {
                    NewCommonLinesBean p = datas.get(j).get(i);
                    // Lifts each point from the bottom edge by its percent: zero 400, y 200,
                    // percent 0.5 gives 300; percent 1 draws it at full height.
                    float currY = zeroAxisValue - (zeroAxisValue - p.xy.y) * p.percent;
                    if (i == start) {
                        paths.get(j).moveTo(p.xy.x, currY);
                    } else {
                        NewCommonLinesBean lastPoint = datas.get(j).get(i - 1);
                        // Both control points sit at the midpoint x, one at the previous y and one
                        // at the current y, giving horizontal tangents at every point; as a cubic
                        // Bezier stays inside the hull of its control points, the curve never goes
                        // above or below its two end values.
                        paths.get(j).cubicTo(
                                (lastPoint.xy.x + p.xy.x) / 2,
                                zeroAxisValue - (zeroAxisValue - lastPoint.xy.y) * lastPoint.percent,
                                (lastPoint.xy.x + p.xy.x) / 2,
                                currY,
                                p.xy.x, currY);
                    }
                }
            }
        }
    }

    /**
     * 放全部显示动画
     */
    private void showWithAnims() {
        // Prepares each series path across all real points (0 to size-2) before starting the
        // animator; while isAniming is set, onDraw rebuilds paths for the visible range.
        if (datas.isEmpty() || datas.get(0) == null) {
            return;
        }
        getPaths(0, datas.get(0).size() - 2);
        // Does not restart a reveal that is already running.
        if (isAniming) {
            return;
        }
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    /**
     * Replaces all chart data; called from LineBuilder.build on the UI thread. col holds one paint
     * per series, col2 the colours and unitNames the series names.
     */
    private void feedInternal(Map<Integer, List<NewCommonLinesBean>> r, List<Paint> col, boolean withAnim, BigDecimal yMax, BigDecimal minValue, List<String> unitNames, Map<Integer, int[]> col2) {
        reset();
        // An empty map clears the chart after reset.
        if (r.isEmpty()) {
            invalidate();
            return;
        }

        // Each series needs its own paint, matched by index.
        if (r.size() != col.size()) {
            throw new IllegalArgumentException("线的数量应该和画笔数量对应");
        }

        paints.clear();
        paints.addAll(col);

        nameDatas.clear();
        // unitNames must not be null here, since ArrayList.addAll throws on null.
        nameDatas.addAll(unitNames);

        colors.clear();
        colors.putAll(col2);

        sizes.clear();
        // A null minimum means the scale starts at 0.
        this.minValue = minValue == null ? new BigDecimal("0") : minValue;
        for (int i = 0; i < r.size(); i++) {
            // Series are read with r.get(i), so keys must be 0..n-1, as LineBuilder produces.
            paths.add(new Path());
            sizes.add(r.get(i).size());
        }

        datas.putAll(r);
        // Builds the Y scale and label widths first, because calcAreas sizes the Y column from
        // axisYmaxLength.
        setMaxY(yMax);

        // Areas, then point coordinates; calcUnitXY may also scroll to the end and set the
        // selection.
        calcAreas();
        calcUnitXY();
        isAddData = true;
        if (withAnim) {
            showWithAnims();
        } else {
            invalidate();
        }
    }

    /**
     * Clears data-dependent state before new data; paints, colours and sizes are replaced by
     * feedInternal afterwards.
     */
    private void reset() {
        //偏移值
        offset = 0f;
        //此offset是否改变
        lastOffset = 0.1f;//一定要有个初始值 0.1
        //x轴每个间隙
        realBetween = 0f;
        //默认在第一条线
        selectLineIdx = 1;

        datas.clear();
        paths.clear();
        suitEdge = null;
        iShowRoundRect = true;

    }

    /**
     * Builds the five Y values and their labels from yMax and the current minValue, then measures
     * the widest label.
     */
    public void setMaxY(BigDecimal yMax) {
        if (minValue.compareTo(new BigDecimal("0")) == 1) {
            // Rounds a positive minimum to one decimal with a dot separator in every locale, so
            // the BigDecimal constructor can parse it back; e.g. 12.345 becomes 12.3.
            DecimalFormat df = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
            minValue = new BigDecimal(df.format(minValue));
        }
        BigDecimal[] maxYs;
        // Format 2 divides without a minimum; otherwise a positive minimum is passed as the
        // scale's start.
        if (format == 2) {
            maxYs = BigDecimalUtil.maxBisection(yMax, SCREEN_HEIGHT_AXISX);
        } else {
            if (minValue.compareTo(new BigDecimal("0")) == 1) {
                maxYs = BigDecimalUtil.maxBisection(yMax, minValue, 1, SCREEN_HEIGHT_AXISX);
            } else {
                maxYs = BigDecimalUtil.maxBisection(yMax, 0, SCREEN_HEIGHT_AXISX);
            }

        }

        //设置最小值
        axisY[0] = minValue;

        // The result fills axisY from index 1, so it may hold at most four values.
        for (int i = 0; i < maxYs.length; i++) {
            axisY[i + 1] = maxYs[i];

        }
        // Format 1 shows integer part plus unit, format 2 uses formatNumberUnit over the whole
        // array, and others use formaNumber with "K" plus unit.
        for (int i = 0; i < axisY.length; i++) {
            switch (format) {
                case 1:
                    axisYStr[i] = axisY[i].intValue() + yUnits;
                    break;
                case 2:
                    axisYStr[i] = BigDecimalUtil.formatNumberUnit(axisY, 1)[i];
                    break;
                default:
                    axisYStr[i] = BigDecimalUtil.formaNumber(axisY[i], "K", minValue) + yUnits;
                    break;
            }
        }

        // Width of the widest label, or 0 when labels are hidden, so calcAreas narrows the Y
        // column.
        axisYmaxLength = isShowTtext ? MaxUtil.getMaxYTextLength(axisYStr, xyPaint) : 0;

    }

    /**
     * Suffix on Y labels in format 1 and the default format; setMaxY reads it, so it must be set
     * before data is fed.
     */
    private String yUnits = "";

    /**
     * 设置Y轴单位
     *
     * @param yUnits
     */
    public void setYUnit(String yUnits) {
        this.yUnits = yUnits;
    }

    /**
     * Handles tap selection, drag scrolling, fling and handing gestures back to parents; ignores
     * touches with no data or during the reveal.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means later events of this gesture are not delivered.
        if (datas.isEmpty() || isAniming) {
            recycleVelocityTracker();
            return false;
        }
        switch (event.getActionMasked()) {
            // Stops a running fling and starts a fresh velocity track.
            case MotionEvent.ACTION_DOWN:
                firstX = lastX = event.getX();
                firstY = event.getY();
                scroller.abortAnimation();  //停止滚动
                initOrResetVelocityTracker(); //初始化速度检测器
                velocityTracker.addMovement(event);  //向速度检测器添加滑动事件
                if (isSetViewPager) {
                    viewGroup = this.getParent();
                    while (!(viewGroup instanceof ViewPager)) {
                        viewGroup = viewGroup.getParent();
                    }
                    viewGroup.requestDisallowInterceptTouchEvent(true);
                }
                // Returning true keeps the move and up events of this gesture coming here.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
                if (isSetViewPager) {
                    if (viewGroup != null) {
                        viewGroup.requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Velocity in px/s capped at maxVelocity; the fling uses half of it with unbounded
                // limits, and onScroll clamps offset as computeScroll applies it.
                velocityTracker.addMovement(event);
                //1000意味着像素/秒
                velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                int vx = (int) velocityTracker.getXVelocity();//获取当前速率
                velocityTracker.clear();
                scroller.fling((int) event.getX(), (int) event.getY(), vx / 2, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);//先使用一个最大范围来约束
                //无效点击
                if (isBeingDragged) {
                    // A drag ends without changing the selection and lets parents intercept again.
                    isBeingDragged = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                lastX = event.getX();
                LastSelectLineIdx = selectLineIdx;
                // Converts the tap to a column in data coordinates. Example: x 400, offset -250,
                // left 120, realBetween 100 gives (400 + 250 - 120) / 100 = 5.3, rounded to 5.
                int i = Math.round(((float) lastX - (float) offset - linesArea.left) / realBetween);
                selectLineIdx = i;

                // Clamped to 1..size-2 so the selection lands on a real point of series 0.
                if (selectLineIdx < 1) {
                    selectLineIdx = 1;
                } else if (selectLineIdx >= datas.get(0).size() - 1) {
                    selectLineIdx = datas.get(0).size() - 2;
                }

                //选中线的位置
                selectLineX = selectLineIdx * realBetween;

                // A tap while hidden shows the tooltip; tapping the shown column again hides it.
                if (!iShowRoundRect) {
                    iShowRoundRect = true;
                } else if (iShowRoundRect && LastSelectLineIdx == selectLineIdx) {
                    iShowRoundRect = false;
                }
                invalidate();

                break;
            case MotionEvent.ACTION_MOVE:
                orientationX = event.getX() - lastX;
                orientationY = event.getY() - firstY;
                // A horizontal move past the touch slop and larger than the vertical move starts a
                // drag and keeps parents from stealing it; until then lastX is the down point.
                if (Math.abs(orientationX) > mTouchSlop && Math.abs(orientationX) > Math.abs(orientationY)) {
                    isBeingDragged = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                if (isBeingDragged) {

                    // Only a drag moves offset; lastX advances so the next move adds only the new
                    // delta.
                    lastX = event.getX();
                    onScroll(orientationX);  //滚动
                }

                velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Picks the lowest pointer id, or, when that pointer is the one lifting, the id at
                // the next index, and re-bases lastX on it so the next delta does not jump.
                int id = event.getPointerId(0);
                for (int j = 0; j < event.getPointerCount(); j++) {
                    if (event.getPointerId(j) <= id)
                        id = event.getPointerId(j);
                }
                int index = (event.getPointerId(event.getActionIndex()) == id) ?
                        event.getPointerId(event.getActionIndex() + 1) : id;
                lastX = event.getX(event.findPointerIndex(index));  /// 获取触摸点的x坐标
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // MOVE reads pointer index 0, so lastX is re-based on it when another finger goes
                // down.
                lastX = event.getX(0);
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Adds the delta and clamps offset to -maxOffset..0. Example: maxOffset 300, -280 plus -50
     * gives -330, set to -300; -10 plus 20 gives 10, set to 0.
     */
    private void onScroll(float distance) {
        offset += distance;

        if (offset > 0) {
            offset = 0;
        } else if (Math.abs(offset) > maxOffset) {
            float newOffset = -maxOffset;
            offset = newOffset;
        }
        invalidate();

    }

    @Override
    public void computeScroll() {
        // While the fling runs, the change in its x since lastX is applied as a scroll and another
        // frame is requested.
        if (scroller.computeScrollOffset()) {
            //返回true说明滑动没有结束
            onScroll(scroller.getCurrX() - lastX);  //滚动
            lastX = scroller.getCurrX();
            postInvalidate();
        }
    }


    /**
     * Reuses one tracker across gestures, clearing old samples.
     */
    private void initOrResetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();  //获取速度检测器对象
        } else {
            velocityTracker.clear();
        }

    }

    /**
     * Releases the tracker back to the system pool and drops the reference so the next ACTION_DOWN
     * obtains a new one.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();  //回收VelocityTracker对象
            velocityTracker = null;
        }
    }

    public SuitCurvesLinesFullScreenView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads attributes first, since xyPaint and the text sizes below use xyLineColor and the
     * resource dimensions.
     */
    public SuitCurvesLinesFullScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOptionalState(context, attrs);
        //硬件渲染
        setLayerType(LAYER_TYPE_HARDWARE, null);
        // System fling speed cap and touch slop for this display density.
        maxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);

        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        basePaint.setColor(Color.RED);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeWidth(ForPxTp.dip2px(getContext(), 2.5f));

        xyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xyPaint.setTextSize(ForPxTp.dip2px(getContext(), 12));
        xyPaint.setTextAlign(Paint.Align.CENTER);
        xyPaint.setColor(xyLineColor);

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

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);

        basePadding = ForPxTp.dip2px(getContext(), 12);
        yTextPadding = ForPxTp.dip2px(getContext(), 8);
        // X label strip: one text height plus basePadding above and below.
        xAreaHeight = MaxUtil.getTextHeight(xyPaint) + basePadding * 2;
        mDiffY = MaxUtil.getTextHeight(xyPaint) + ForPxTp.dip2px(getContext(), 10);

        // Animator is built last; it only runs when data is fed with animation on.
        initAnim();
    }

    /**
     * Applies XML attributes over the field defaults; each getter falls back to the current field
     * value when the attribute is absent.
     */
    private void initOptionalState(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.suitlines);
        xyLineColor = typedArray.getColor(R.styleable.suitlines_YLineColor, defaultXyColor);
        verticalLineColor = typedArray.getColor(R.styleable.suitlines_verticalLineColor, verticalLineColor);
        roundRectColor = typedArray.getColor(R.styleable.suitlines_roundRectColor, roundRectColor);
        defaultXySize = typedArray.getFloat(R.styleable.suitlines_xySize, defaultXySize);
        // Replaced after XLineColor, YLineColor and YTextColor already copied the resource colour
        // during field initialisation.
        defaultXyColor = typedArray.getColor(R.styleable.suitlines_xyColor, defaultXyColor);
        maxOfVisible = typedArray.getInt(R.styleable.suitlines_maxOfVisible, maxOfVisible);
        countOfY = typedArray.getInt(R.styleable.suitlines_countOfY, countOfY);
        isSetViewPager = typedArray.getBoolean(R.styleable.suitlines_isSetViewPager, false);
        format = typedArray.getInt(R.styleable.suitlines_format, format);
        // Read as a plain int with a dp_52 fallback; getRectHeight replaces it whenever the
        // tooltip is drawn.
        rectHeight = typedArray.getInt(R.styleable.suitlines_rectHeight, (int) getResources().getDimension(R.dimen.dp_52));
        XLineColor = typedArray.getColor(R.styleable.suitlines_XLineColor, XLineColor);
        YLineColor = typedArray.getColor(R.styleable.suitlines_YLineColor, YLineColor);
        horizontalLineColor = typedArray.getColor(R.styleable.suitlines_horizontalLineColor, horizontalLineColor);
        verticalLineColor = typedArray.getColor(R.styleable.suitlines_verticalLineColor, verticalLineColor);
        isShowLast = typedArray.getBoolean(R.styleable.suitlines_isShowLast, true);
        isShowRecTime = typedArray.getBoolean(R.styleable.suitlines_isShowRecTime, true);
        isRecTextBold = typedArray.getBoolean(R.styleable.suitlines_isRecTextBold, false);


    }

    /**
     * Runs the Runnable on the main thread through the shared handler.
     */
    public void postAction(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Field initialisers run before the constructor body, so this default is in place when
     * initOptionalState reads xySize.
     */
    private float defaultXySize = 8f;
    public int horizontalLineColor = getResources().getColor(R.color.text_e0);



    /**
     * Collects series under keys 0, 1, 2 in the order they are added, the layout feedInternal
     * expects.
     */
    public static class LineBuilder {
        private int curIndex;
        private Map<Integer, List<NewCommonLinesBean>> builderdatas = new HashMap<>();
        private Map<Integer, int[]> colors = new HashMap<>();


        /**
         * color is varargs: one value draws a solid line, two draw a gradient from the first to
         * the second.
         */
        public LineBuilder add(List<NewCommonLinesBean> data, int... color) {
            List<NewCommonLinesBean> tempDatas = new ArrayList<>();
            // Empty data or no colour is rejected before anything is stored.
            if (data == null || data.isEmpty() || color == null || color.length <= 0) {
                throw new IllegalArgumentException("无效参数data或color");
            }
            int c = curIndex;
            // Leading padding entry with the first value and empty text, so the curve enters flat
            // and no label is drawn for it.
            tempDatas.add(new NewCommonLinesBean("", "", data.get(0).value, ""));
            for (NewCommonLinesBean bean : data) {
                // Copies each bean, so the coordinates the view writes do not touch the caller's
                // objects.
                tempDatas.add(new NewCommonLinesBean(bean.text, bean.textStr, bean.value, bean.valueStr));
            }
            // Trailing zero padding with empty text; the view stops drawing before it. Example: 3
            // values become 5 entries, with real points at 1..3.
            tempDatas.add(new NewCommonLinesBean("", "", new BigDecimal(0), ""));
            builderdatas.put(c, tempDatas);
            colors.put(c, color);
            curIndex++;
            return this;
        }


        /**
         * Makes one paint per series from the view's template in its first colour, then hands
         * everything to feedInternal.
         */
        public void build(final SuitCurvesLinesFullScreenView view, final boolean animate, final BigDecimal maxY, final BigDecimal currentMinY, final List<String> unitNames) {
            final List<Paint> paints = new ArrayList<>();
            for (int i = 0; i < builderdatas.size(); i++) {
                Paint paint = view.buildNewPaint();
                paint.setColor(colors.get(i)[0]);
                paints.add(i, paint);
            }

            // Posted so feedInternal runs later on the UI thread instead of inside the caller's
            // frame.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.feedInternal(builderdatas, paints, animate, maxY, currentMinY, unitNames, colors);
                }
            });

        }

    }

    /**
     * Copies display settings from the model; takes effect on the next draw.
     */
    public void setAttribute(ChartListModel chartListModel) {
        YTextColor = chartListModel.YTextColor;
        selectLineColor = chartListModel.selectLineColor;
        selectTextColor = chartListModel.selectTextColor;
        roundRectColor = chartListModel.roundRectColor;
        setUnitName(chartListModel.getUnitNames());
        isShowTtext = chartListModel.isShowTtext;
        this.isCircleNormal = chartListModel.isCircleNormal;
        this.isShowRecTime = chartListModel.isShowRecTime;
        this.isRecTextBold = chartListModel.isRecTextBold;
        // Runs before the next line because setTextColors forces isSetTextColors to true and the
        // model's flag must win.
        setTextColors(chartListModel.textColors);
        this.isSetTextColors = chartListModel.isSetTextColors;
        // Circle colours are replaced only when the model provides some, otherwise the previous
        // list stays.
        if (chartListModel.circleColors.size() >0){
            circleColors.clear();
            circleColors.addAll(chartListModel.circleColors);
        }
    }

    /**
     * Per-series suffix added after each tooltip value; null means no suffix, otherwise one entry
     * per series is read.
     */
    public void setUnitName(List<String> unitNames) {
        this.unitNames = unitNames;
    }

    /**
     * Replaces the text colour list and turns per-series text colours on.
     */
    public void setTextColors(List<Integer> textColorArray) {
        isSetTextColors = true;
        setColors.clear();
        setColors.addAll(textColorArray);
    }


}
