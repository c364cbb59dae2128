/*
 * Draws a ring chart whose colored segments come from a list of items, with centered value, unit
 * and hint text, optional icons, a small arrow, and a bottom message and value. The constructor
 * reads XML attributes for sizes, colors and starting strings, then builds the paints.
 * onSizeChanged finds the center point and bottom text baseline that drawText uses. setValue
 * parses a numeric string, caps it at the maximum, turns it into a fraction and runs a
 * ValueAnimator that updates the fraction and can rewrite the shown numbers on each frame. onDraw
 * draws the text first, then a gray full-circle track, then one gradient arc per list item.
 */
package ry.chartlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ry.chartlibrary.bean.UnsignedPieChartBean;
import ry.chartlibrary.utlis.ForPxTp;

/**
 * Only the two-argument constructor exists, so the view must be built with an AttributeSet, as
 * layout inflation does.
 */
public class ChartCirclePercentTextView extends View {
    private String mHint; // 刻度值下方的描述
    /**
     * initAttrs replaces this default with the XML value, which may be null; init then falls back
     * to "0" before parsing.
     */
    private String mValue = "0"; // 所显示的刻度值
    private int mHintColor; // 描述文字的颜色
    private int mValueColor; // 数值的颜色
    private int mUnitColor; // 单位的颜色
    private float mHintSize; // 描述文字大小
    private float mValueSize; // 所显示的数值-文字大小
    private float mUnitSize; // 单位文字大小
    /**
     * Set in onSizeChanged to half the smaller inner dimension after padding and twice the wider
     * stroke; it places mRectF and bottomY.
     */
    private float mRadius; // 圆弧半径
    private String mUnit; // 数值单位
    private float mStartAngle; // 起始角度
    private float mSweepAngle; // 绘制角度
    private Point mCenterPoint; // 圆心坐标
    private RectF mRectF;

    private TextPaint mUnitPaint; // 单位-油漆,画笔
    private TextPaint mHintPaint;
    private TextPaint mValuePaint;
    private Paint mArcPaint;// 刻度线-画笔

    private Paint mBgArcPaint; // 背景圆弧-画笔

    private SweepGradient mSweepGradient;
    private ValueAnimator mAnimator; // 进度动画
    private TextPaint mBottomMessagePaint;
    private TextPaint mBottomValuePaint;
    /**
     * Baseline of the bottom message, set in onSizeChanged at the outer edge of the wider arc
     * stroke below the center.
     */
    private float bottomY;

    private String mBottomMessage;// 底部消息
    private String mBottomValue = "0";// 底部消息的值
    private int mBottomValueColor;// 底部消息值颜色
    private int mBottomMessageColor;// 底部消息颜色
    private float mBottomValueSize;// 底部消息值大小
    private float mBottomMessageSize;// 底部消息大小

    private float mArcWidth; // 圆弧宽度
    private float mBgArcWidth; // 背景圆弧宽度

    private int mBgArcColor; // 背景圆弧颜色

    /**
     * A fraction of mMaxValue rather than a 0–100 percent; setValue caps it at 1, and the animator
     * writes it on each frame.
     */
    private float mPercent = 0; // 百分比
    /**
     * Ring segments; each item's percent is a share of a full circle out of 100.
     */
    private List<UnsignedPieChartBean> dataList = new ArrayList<>();
    private Paint smallCirclePaint;//小圆形的画笔
    private int smallCircleColor;//小圆形的颜色

    private boolean smallCircleEnable = false;//是否显示小圆形
    private int center;//控件宽度的一半
    private int smallCircleLocation = 1;//小圆形的位置，默认是1
    private Context mContext;
    private Paint.Cap StrokeCap = Paint.Cap.ROUND;//圆弧两端样式
    private boolean isNeedShow = false;
    private long mAnimTime; // 动画时间
    private int paddingSize = 0;
    private boolean isShowRightArrow = false;//标题上是否显示右边箭头
    private int[] mGradientColors = {Color.GREEN, Color.YELLOW, Color.RED};//圆弧颜色,支持传入渐变颜色
    private Paint mRightPaint;
    private Path rightPath;
    /**
     * The strings the caller last passed in. The animator restores them when the animated fraction
     * reaches its end, so the final text keeps the caller's own formatting, such as "1,200",
     * instead of the formatted number.
     */
    private String valueCopy;
    private String bottomValueCopy;
    private boolean numAnim = true;// 是否进行数字滚动动画
    private Bitmap hintBitmap, valueBitmap;//标题右侧icon、数值右侧icon
    private Paint mBitmapPaint;//右侧icon画笔
    private float mMaxValue = 100;
    private RectF circleRectF;
    /**
     * initAttrs replaces this value with the mRadius attribute, and init uses it as the stroke
     * width of colorPaint, not as a circle radius.
     */
    private float radius = ForPxTp.dip2px(getContext(), 35);
    private Paint colorPaint;
    private Matrix matrix = new Matrix();
    /**
     * -1 means the bottom number is not animated. Otherwise setValue sets it to the bottom value
     * divided by the new fraction: bottom "300" with value 50 of 100 gives 600, so at fraction
     * 0.25 the bottom text shows "150".
     */
    private float bottomMaxValue = -1;

    public ChartCirclePercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is drawn before the ring, so any text that reaches the ring's stroke is covered by
        // it.
        drawText(canvas);//绘制文字

        drawCircleHorizontal(canvas);//绘制圆
    }

    /**
     * 圆环渲染
     */
    private void drawCircleHorizontal(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        float strokeWidth = colorPaint.getStrokeWidth();
        // The ring's size comes from the stroke width alone, not from the view size. With stroke
        // 70 px, pad is 140, so the stroke spans 105 to 175 px from the center and leaves a hole
        // 210 px wide.
        float pad = strokeWidth / 2f * 4f;

        float left = centerX - pad;
        float top = centerY - pad;
        float right = centerX + pad;
        float bottom = centerY + pad;
        circleRectF = new RectF(left, top, right, bottom);
        // The gray track is a full circle under the segments. The shader is cleared because
        // colorPaint still carries the last segment's shader from the previous draw.
        colorPaint.setColor(getResources().getColor(R.color.gray));
        colorPaint.setShader(null);
        canvas.drawArc(circleRectF, 0, 360, false, colorPaint); // 绘制圆弧

        // A null or empty list draws only the track.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }


        // Android angles run clockwise from 3 o'clock, so -90 starts the first segment at 12
        // o'clock.
        float startAngle = -90;

        for (int i = 0; i < dataList.size(); i++) {
            colorPaint.setColor(dataList.get(i).getFetchColor());
            // Percent out of 100 becomes degrees: 25 gives 90°. If the percents add up to more
            // than 100, later segments run past the start and overlap earlier ones.
            float sweepAngle = dataList.get(i).percent.floatValue() * 360f / 100f;
            if (sweepAngle == 0) {//不绘制
                continue;
            }
            // Gradient stops are fractions of a full turn. The end color lands where the segment
            // ends, for example at 0.25 for a 90° segment, and the color fades back to the start
            // color over the part of the turn that is not drawn.
            float position = sweepAngle / 360f;//渐变颜色的位置
            int[] _colors = {dataList.get(i).getFetchColor(), dataList.get(i).getFetchEndColor(), dataList.get(i).getFetchColor()};
            float[] positions;
            // For a full-circle segment, position 1 would put the end color on the same stop as
            // the closing start color. Moving it to 0.5 puts the end color opposite the start
            // instead.
            if (position == 1f) {
                positions = new float[]{0f, 0.5f, 1f};//避免当显示百分之百的圆弧的时候出现辨识不清
            } else {
                positions = new float[]{0f, position, 1f};
            }

            SweepGradient shader = new SweepGradient(centerX, centerY, _colors, positions);
            matrix.reset();//重置矩阵
            // A SweepGradient begins at 3 o'clock. Rotating it by startAngle lines its zero up
            // with the segment's start: after a 90° first segment, the second rotates by -90+90 =
            // 0.
            matrix.setRotate(startAngle, centerX, centerY);//角度
            shader.setLocalMatrix(matrix);

            colorPaint.setShader(shader);// shader

            canvas.drawArc(circleRectF, startAngle, sweepAngle, false, colorPaint); // 绘制圆弧

            startAngle += sweepAngle;//旋转一定角度,在画第二段颜色

        }


    }

    private void drawText(Canvas canvas) {

        // The size is applied on each draw, so a setValueSize call takes effect on the next
        // redraw.
        mValuePaint.setTextSize(mValueSize);
        // 画数值
        if (mValue != null) {
            // x moves left by half the icon width and half the unit width so the whole group sits
            // near the center. Without a hint, the baseline drops by half the ascent, which is
            // negative: an ascent of -40 moves it 20 px below center so the number looks
            // vertically centered.
            canvas.drawText(mValue, mCenterPoint.x - (valueBitmap == null ? 0 : valueBitmap.getWidth() / 2) - (mUnit == null ? 0 : mUnitPaint.measureText(mUnit) / 2),
                    mCenterPoint.y - (mHint == null ? mValuePaint.ascent() / 2 : 0), mValuePaint);
        }

        //画数值右侧的icon
        if (valueBitmap != null) {
            // The icon starts 3dp past the right edge of the centered value text; the unit's width
            // is not counted here.
            int left = (int) (mCenterPoint.x - (valueBitmap.getWidth() / 2) + (mValuePaint.measureText(mValue) / 2) + ForPxTp.dip2px(mContext, 3));
            // The icon's bottom sits 2dp below the value baseline.
            int top = (int) (mCenterPoint.y - valueBitmap.getHeight() + ForPxTp.dip2px(mContext, 2) - (mHint == null ? mValuePaint.ascent() / 2 : 0));
            Rect mRect = new Rect(left, top, left + valueBitmap.getWidth(), top + valueBitmap.getHeight());
            // Source and destination rectangles are the same size, so the bitmap is drawn without
            // scaling.
            Rect mBitmapRect = new Rect(0, 0, valueBitmap.getWidth(), valueBitmap.getHeight());
            canvas.drawBitmap(valueBitmap, mBitmapRect, mRect, mBitmapPaint);
        }


        // The hint baseline sits below the center by the hint's ascent height plus 7dp, so it
        // appears under the value.
        if (mHint != null) {
            // 画转速表上的提示文字
            canvas.drawText(mHint, mCenterPoint.x - (hintBitmap == null ? 0 : hintBitmap.getWidth() / 2), mCenterPoint.y - mHintPaint.ascent() + ForPxTp.dip2px(mContext, 7), mHintPaint);
        }

        //画标题右侧的icon
        if (hintBitmap != null) {
            // The icon's left edge lies half the icon width left of the hint's right edge; its
            // vertical center is 8dp below the hint's top line.
            int left = (int) (mCenterPoint.x - (hintBitmap.getWidth() / 2) + (mHint == null ? 0 : mHintPaint.measureText(mHint) / 2));
            int top = (int) (mCenterPoint.y - mHintPaint.ascent() + ForPxTp.dip2px(mContext, 8) - (hintBitmap.getHeight() / 2));

            Rect mRect = new Rect(left, top, left + hintBitmap.getWidth(), top + hintBitmap.getHeight());
            Rect mBitmapRect = new Rect(0, 0, hintBitmap.getWidth(), hintBitmap.getHeight());
            canvas.drawBitmap(hintBitmap, mBitmapRect, mRect, mBitmapPaint);

        }


        //画右侧箭头
        if (isShowRightArrow) {
            // The path is reused, so it is cleared before each frame's chevron is built.
            rightPath.reset();
            // The three points make a right-pointing chevron 5dp wide and 4dp high on each side of
            // its tip, which sits just right of the hint text, 5dp above the hint's baseline.
            rightPath.moveTo(mCenterPoint.x + ForPxTp.dip2px(getContext(), 1.5f) + (mHint == null ? 0 : mHintPaint.measureText(mHint) / 2), mCenterPoint.y - mHintPaint.ascent() + ForPxTp.dip2px(getContext(), 6f));//左上
            rightPath.lineTo(mCenterPoint.x + ForPxTp.dip2px(getContext(), 6.5f) + (mHint == null ? 0 : mHintPaint.measureText(mHint) / 2), mCenterPoint.y - mHintPaint.ascent() + ForPxTp.dip2px(getContext(), 2f));//最右边
            rightPath.lineTo(mCenterPoint.x + ForPxTp.dip2px(getContext(), 1.5f) + (mHint == null ? 0 : mHintPaint.measureText(mHint) / 2), mCenterPoint.y - mHintPaint.ascent() - ForPxTp.dip2px(getContext(), 2f));//左下
            canvas.drawPath(rightPath, mRightPaint);
        }

        //单位
        if (mUnit != null) {

            // This is the width of the value text. With centered alignment and no value icon, the
            // value was shifted left by half the unit width, so a unit centered here starts right
            // where the value ends.
            float hintTextWidth = mValue == null ? 0.0f : mValuePaint.measureText(mValue);

            canvas.drawText(mUnit, mCenterPoint.x + hintTextWidth / 2,
                    mCenterPoint.y - (mHint == null ? mValuePaint.ascent() / 2 : 0), mUnitPaint);
        }
        if (mBottomMessage != null) {
            canvas.drawText(mBottomMessage, mCenterPoint.x, bottomY, mBottomMessagePaint);
        }
        if (mBottomValue != null) {
            // Ascent is negative, so the bottom value's baseline sits above the message by the
            // message's ascent height plus 5dp.
            canvas.drawText(mBottomValue, mCenterPoint.x, bottomY + mBottomMessagePaint.ascent() - ForPxTp.dip2px(mContext, 5), mBottomValuePaint);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Shadow layers on non-text drawing, such as the optional shadow on mArcPaint, need
        // software rendering on older Android releases.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        mContext = context;
        mAnimator = new ValueAnimator();
        mRectF = new RectF();
        mCenterPoint = new Point();

        // Attributes must be read before the paints, which copy their sizes and colors. setValue
        // comes after both because it uses mMaxValue and starts the animator created above.
        initAttrs(attrs);
        initPaint();
        setValue(mValue == null ? "0" : mValue);
        setValueSize(mValueSize);
        // colorPaint is built after initAttrs so the stroke width uses the XML mRadius value.
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        colorPaint.setStrokeWidth(radius);
        colorPaint.setStyle(Paint.Style.STROKE);

    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray tu = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressBarChart);

        mHint = tu.getString(R.styleable.CircleProgressBarChart_hint);
        mHintColor = tu.getColor(R.styleable.CircleProgressBarChart_hintColor,
                Color.BLACK);
        // getDimension defaults are raw pixels, not dp.
        mHintSize = tu.getDimension(R.styleable.CircleProgressBarChart_hintSize, 15);

        mValue = tu.getString(R.styleable.CircleProgressBarChart_value);
        mValueColor = tu.getColor(R.styleable.CircleProgressBarChart_valueColor,
                Color.BLACK);
        mValueSize = tu.getDimension(R.styleable.CircleProgressBarChart_valueSize, 15);

        mUnit = tu.getString(R.styleable.CircleProgressBarChart_unit);
        mUnitColor = tu.getColor(R.styleable.CircleProgressBarChart_unitColor,
                Color.BLACK);
        mUnitSize = tu.getDimension(R.styleable.CircleProgressBarChart_unitSize, 30);

        mArcWidth = tu.getDimension(R.styleable.CircleProgressBarChart_arcWidth, 15);
        // This attribute ends up as the ring's stroke width through colorPaint.
        radius = tu.getDimension(R.styleable.CircleProgressBarChart_mRadius, 70);

        mStartAngle = tu.getFloat(R.styleable.CircleProgressBarChart_startAngle, -90);
        mSweepAngle = tu.getFloat(R.styleable.CircleProgressBarChart_sweepAngle, 360);

        mBgArcColor = tu.getColor(R.styleable.CircleProgressBarChart_bgArcColor, Color.WHITE);
        mBgArcWidth = tu.getDimension(R.styleable.CircleProgressBarChart_bgArcWidth, 15);

        // With no bottom value in XML this stays null, and setValue then skips the bottom-number
        // scaling.
        mBottomValue = tu.getString(R.styleable.CircleProgressBarChart_bottomValue);
        bottomValueCopy = mBottomValue;
        mBottomValueColor = tu.getColor(R.styleable.CircleProgressBarChart_bottomValueColor,
                Color.BLACK);
        mBottomValueSize = tu.getDimension(R.styleable.CircleProgressBarChart_bottomValueSize, 30);

        mBottomMessage = tu.getString(R.styleable.CircleProgressBarChart_bottomMessage);
        mBottomMessageColor = tu.getColor(R.styleable.CircleProgressBarChart_bottomMessageColor,
                Color.BLACK);
        mBottomMessageSize = tu.getDimension(R.styleable.CircleProgressBarChart_bottomMessageSize, 30);

        // Read as an integer, so a fractional maxValue attribute cannot be set from XML;
        // setMaxValue accepts a float.
        mMaxValue = tu.getInteger(R.styleable.CircleProgressBarChart_maxValue, 100);
        smallCircleColor = tu.getColor(R.styleable.CircleProgressBarChart_smallCircleColors, Color.WHITE);
        smallCircleEnable = tu.getBoolean(R.styleable.CircleProgressBarChart_isShowSmallCircle, false);
        smallCircleLocation = tu.getInt(R.styleable.CircleProgressBarChart_smallCircleLocation, 1);
        mAnimTime = tu.getInt(R.styleable.CircleProgressBarChart_animTime, 1000);
        numAnim = tu.getBoolean(R.styleable.CircleProgressBarChart_numAnim, true);

        //圆弧两端样式
        if (tu.getInteger(R.styleable.CircleProgressBarChart_arcStrokeCapType, 0) == 0) {
            StrokeCap = Paint.Cap.BUTT;
        } else {
            StrokeCap = Paint.Cap.ROUND;
        }
        isNeedShow = tu.getBoolean(R.styleable.CircleProgressBarChart_isneedshaow, false);
        //圆环的渐变颜色，单个颜色时首尾使用同一颜色
        int resourceId = tu.getResourceId(R.styleable.CircleProgressBarChart_arcColors, 0);
        if (resourceId != 0) {
            try {
                int[] intArray = getResources().getIntArray(resourceId);
                if (intArray.length == 0) {
                    final int color1 = getResources().getColor(resourceId);
                    mGradientColors = new int[2];
                    mGradientColors[0] = color1;
                    mGradientColors[1] = color1;
                } else if (intArray.length == 1) {
                    mGradientColors = new int[2];
                    mGradientColors[0] = intArray[0];
                    mGradientColors[1] = intArray[0];
                } else {
                    mGradientColors = intArray;
                }
            } catch (Resources.NotFoundException e) {
                final int color1 = getResources().getColor(resourceId);
                mGradientColors = new int[2];
                mGradientColors[0] = color1;
                mGradientColors[1] = color1;
            }
        }
        tu.recycle();
    }

    private void initPaint() {
        mHintPaint = new TextPaint();
        mHintPaint.setAntiAlias(true);
        mHintPaint.setTextSize(mHintSize);
        mHintPaint.setColor(mHintColor);
        mHintPaint.setTextAlign(Paint.Align.CENTER);

        // No text size is set here; drawText applies mValueSize on each draw.
        mValuePaint = new TextPaint();
        mValuePaint.setAntiAlias(true);
        mValuePaint.setColor(mValueColor);
        mValuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mValuePaint.setTextAlign(Paint.Align.CENTER);

        mUnitPaint = new TextPaint();
        mUnitPaint.setAntiAlias(true);
        mUnitPaint.setTextSize(mUnitSize);
        mUnitPaint.setColor(mUnitColor);
        mUnitPaint.setTextAlign(Paint.Align.CENTER);

        mBottomMessagePaint = new TextPaint();
        mBottomMessagePaint.setAntiAlias(true);
        mBottomMessagePaint.setTextSize(mBottomMessageSize);
        mBottomMessagePaint.setColor(mBottomMessageColor);
        mBottomMessagePaint.setTextAlign(Paint.Align.CENTER);

        mBottomValuePaint = new TextPaint();
        mBottomValuePaint.setAntiAlias(true);
        mBottomValuePaint.setTextSize(mBottomValueSize);
        mBottomValuePaint.setColor(mBottomValueColor);
        mBottomValuePaint.setTextAlign(Paint.Align.CENTER);

        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setStrokeCap(StrokeCap);     // 笔触两端样式
        if (isNeedShow) {
            // The shadow has a blur of 10, no offset and a red color, and appears only when the
            // isneedshaow attribute is true.
            mArcPaint.setShadowLayer(10, 0, 0, Color.RED);  // 添加阴影， 参数依次为： 模糊度，偏移量，颜色
        }

        mRightPaint = new Paint();
        mRightPaint.setAntiAlias(true);
        mRightPaint.setDither(true);
        mRightPaint.setStyle(Paint.Style.STROKE);
        mRightPaint.setStrokeWidth(ForPxTp.dip2px(getContext(), 0.8f));
        mRightPaint.setColor(getResources().getColor(R.color.color_home_text_3));

        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(true);
        mBgArcPaint.setColor(mBgArcColor);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(mBgArcWidth);
        mBgArcPaint.setStrokeCap(StrokeCap);     // 笔触两端样式

        smallCirclePaint = new Paint();
        smallCirclePaint.setColor(smallCircleColor);
        smallCirclePaint.setStyle(Paint.Style.FILL);
        smallCirclePaint.setAntiAlias(true);


        //画右侧icon画笔
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setTextAlign(Paint.Align.CENTER);

        rightPath = new Path();

    }


    /**
     * Animates the current fraction back to 0 over a fixed 1000 ms, ignoring mAnimTime. When the
     * listener sees the end value, it restores valueCopy, so the text ends as the last string
     * passed to setValue.
     */
    public void reset() {
        startAnimator(mPercent, 0, 1000);
    }


    //设置动画时间
    public void setAnimTime(long animTime) {
        // Only animations started later use the new duration; a running one keeps its own.
        this.mAnimTime = animTime;
    }

    /**
     * Neither this method nor the other plain setters invalidate the view. bottomMaxValue is
     * recomputed only in setValue, so call this before setValue for the bottom number to count up.
     */
    public void setBottomValue(String bottomValue) {
        mBottomValue = bottomValue;
        bottomValueCopy = bottomValue;
    }

    public void setDataList(List<UnsignedPieChartBean> dataList) {
        // This empties the previously held list object, when it is another list, before the
        // reference is replaced. A null list is allowed and draws only the track.
        if (this.dataList != null && this.dataList != dataList) {
            // The view keeps the caller's list, not a copy, so a list passed earlier is emptied
            // here and its contents are gone for the caller as well.
            this.dataList.clear();
        }
        this.dataList = dataList;
        invalidate();
    }

    public void setGradientColors(int[] gradientColors) {
        // The array needs at least two colors for SweepGradient, and no redraw is requested.
        mGradientColors = gradientColors;
        updateArcPaint();
    }

    //设置标题
    public void setHint(String hint) {
        mHint = hint;
    }

    //设置标题右侧的icon
    public void setHintAfterIcon(int resId) {
        hintBitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
    }

    //控制标题右侧的箭头
    public void setHintAfterRightArrow(boolean showRightArrow) {
        this.isShowRightArrow = showRightArrow;
    }

    public void setMaxValue(float maxValue) {
        // This affects only later setValue calls and the numbers shown while animating; the
        // current fraction is not rescaled.
        this.mMaxValue = maxValue;
    }


    public void setSmallCircleEnable(boolean smallCircleEnable) {
        this.smallCircleEnable = smallCircleEnable;
    }

    //设置单位
    public void setUnit(String unit) {
        mUnit = unit;
    }

    //设置数值
    public void setValue(String value) {
        mValue = value;
        valueCopy = value;

        // Text that is not numeric and has no comma is shown as given, with fraction 0 and no
        // animation. Text with a comma goes on to parsing, so "1,200" becomes 1200, while "a,b"
        // fails and falls into the catch.
        if (!ForPxTp.isNumeric(value) && !value.contains(",")) {
            mPercent = 0;
            invalidate();
            return;
        }
        float newPercent;
        try {
            newPercent = Float.parseFloat(value.replace(",", ""));
        } catch (NumberFormatException e) {
            mPercent = 0;
            invalidate();
            return;
        }
        // Capping affects only the fraction: "150" with a maximum of 100 gives fraction 1, while
        // the text still ends as "150".
        if (newPercent > mMaxValue) {
            newPercent = mMaxValue;
        }
        // The old fraction is saved so the animation starts from what is currently shown.
        float oldPercent = mPercent;
        newPercent = newPercent / mMaxValue;
        if (mBottomValue != null) {
            if (ForPxTp.isNumeric(mBottomValue) || (mBottomValue.contains(",") && ForPxTp.isNumeric(mBottomValue.replace(",", "")))) {
                float valueBottom = Float.parseFloat(mBottomValue.replace(",", ""));
                // A zero fraction would divide by zero, so the previous bottomMaxValue is kept in
                // that case.
                if (newPercent != 0) {
                    bottomMaxValue = valueBottom / newPercent;
                }
            }
        }

        startAnimator(oldPercent, newPercent, mAnimTime);
    }

    //设置数值右侧的icon
    public void setValueAfterIcon(int resId) {
        valueBitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
    }

    //设置数值大小
    public void setValueSize(float valueSize) {
        this.mValueSize = valueSize;
    }

    // 设置动画
    private void startAnimator(float start, float end, long animTime) {
        // Every call cancels the running animator, then creates a new one and starts it at once.
        mAnimator.cancel();
        // The new animator gets a fresh listener that captures end, which the frame checks below
        // compare against.
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(animTime);

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取改变后的值
                mPercent = (float) animation.getAnimatedValue();
                if (numAnim) {
                    // Two decimals in the default locale: fraction 0.5 with a maximum of 100 shows
                    // "50.00".
                    mValue = String.format("%.2f", mPercent * mMaxValue);// 设置数值
                }
                // The caller's string comes back only when the animated value exactly equals end.
                if (mPercent == end) {
                    mValue = valueCopy;
                }
                if(bottomMaxValue != -1){
                    // The bottom number is shown without decimals, scaled by the fraction: 0.25 ×
                    // 600 shows "150".
                    mBottomValue = String.format("%.0f", mPercent * bottomMaxValue);
                    if (mPercent == end) {
                        mBottomValue = bottomValueCopy;
                    }
                }
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * 绘制之前获取当前View的宽,和高
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float m = Math.max(mArcWidth, mBgArcWidth);
        center = getMeasuredWidth() / 2;
        paddingSize = Math.max(getPaddingLeft(), getPaddingRight());
        // The arithmetic is integer, so odd sizes round down. With w=400, h=300, no padding and a
        // stroke of 15, the result is min(370, 270)/2 = 135.
        mRadius = Math.min(w - getPaddingLeft() - getPaddingRight() - ((int) m * 2), h - getPaddingTop() - getPaddingBottom() - ((int) m * 2)) / 2;
        mCenterPoint.x = w / 2;
        mCenterPoint.y = h / 2;
        // The rectangle covers the radius plus half the stroke, inset by 2 px on each side.
        mRectF.left = mCenterPoint.x - mRadius - m / 2 + 2;
        mRectF.top = mCenterPoint.y - mRadius - m / 2 + 2;
        mRectF.right = mCenterPoint.x + mRadius + m / 2 - 2;
        mRectF.bottom = mCenterPoint.y + mRadius + m / 2 - 2;
        // Using the example above, bottomY = 150 + 135 + 7.5 = 292.5.
        bottomY = mCenterPoint.y + mRadius + m / 2;
        // The gradient is centered on mCenterPoint, so it must be rebuilt whenever the size
        // changes; until the first size change, mArcPaint has no shader.
        updateArcPaint();
    }

    // 更新圆弧画笔位置
    private void updateArcPaint() {
        // Null positions spread the colors evenly around the circle, starting at 3 o'clock.
        mSweepGradient = new SweepGradient(mCenterPoint.x, mCenterPoint.y, mGradientColors, null);
        mArcPaint.setShader(mSweepGradient);
    }
}
