/*
 * A ring-shaped progress view that animates how much of a circular track is filled, with text at
 * the centre. At construction, init reads the XML attributes, builds the paints, then calls
 * setValue, which sets the caption and starts a ValueAnimator. Each animation frame writes
 * mPercent and mValue and invalidates the view. onSizeChanged must run before the ring can draw in
 * its gradient, because it fixes the centre, radius, arc bounds and text baseline, then builds the
 * sweep-gradient shader. onDraw paints the text first and then the arc, both from this shared
 * state.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dalreria.app.friendscloudmanager.app.utils.MiscUtil;
import com.dalreria.senior.manager.app.one.R;

import java.text.NumberFormat;

/**
 * 一个自定义的环形进度条，提供了对该进度条样式、渐变、动画的设置.
 */
public class CircleProgressPercentDie extends View {
    private static final String TAG = CircleProgressPercentDie.class.getSimpleName();

    /**
     * Kept only so initAttrs can call obtainStyledAttributes.
     */
    private Context mContext;

    /**
     * 文本偏移量占半径的比例
     */
    private float mTextOffsetPercentInRadius;

    /**
     * 环形进度条的动画运行时间
     */
    private long mAnimTime;

    /**
     * 渐变色数组
     */
    private int[] mGradientColors;

    /**
     * view的默认尺寸
     */
    private int mDefaultSize;

    /**
     * 是否使用抗锯齿
     */
    private boolean antiAlias;

    /**
     * 当前值
     */
    private float mValue;
    /**
     * Filled fraction of the track. The animator writes it and drawArc multiplies mSweepAngle by
     * it. setValue clamps the target to mMaxValue, so the end value it requests never exceeds 1.
     */
    private float mPercent;

    /**
     * 环形进度条的最大进度值
     */
    private float mMaxValue;

    /**
     * 选择精度，即留几位小数点
     */
    private int mPrecision;

    /**
     * 进度条上方的提示语, 默认为空, 可自行设置
     */
    private CharSequence mHint;

    /**
     * 进度条上方的最大提示语, 默认为空, 可自行设置
     */
    private CharSequence maxHint;

    /**
     * 最大提示语颜色
     */
    private int maxHintColor;

    /**
     * 最大提示语字体大小
     */
    private String maxHintSize;

    /**
     * 最大值的单位占位
     */
    private CharSequence maxUnit;

    /**
     * 进度条上提示语的颜色
     */
    private int mHintColor;

    /**
     * 进度条上提示语的字体大小
     */
    private float mHintSize;

    /**
     * 数值显示格式
     */
    private String mPrecisionFormat;

    /**
     * 进度条上的单位, 可自行设置
     */
    private CharSequence mUnit;

    /**
     * 进度条单位的颜色
     */
    private int mUnitColor;

    /**
     * 进度条单位的字体大小
     */
    private float mUnitSize;

    /**
     * 进度条上的值的颜色
     */
    private int mValueColor;

    /**
     * 进度条值的字体大小
     */
    private float mValueSize;

    /**
     * 画提示语的笔
     */
    private TextPaint mHintPaint;

    /**
     * 画进度条的笔
     */
    private Paint mArcPaint;

    /**
     * 画进度条背景的笔
     */
    private Paint mBgArcPaint;

    /**
     * 画进度条中间最大值的笔
     */
    private TextPaint mValuePaint;

    /**
     * 画进度条中间最大值单位的笔
     */
    private TextPaint mUnitPaint;

    /**
     * mValue mPercent等属性的操纵杆
     */
    private ValueAnimator mAnimator;

    /**
     * 进度条的宽度
     */
    private float mArcWidth;

    /**
     * 进度条背景的宽度
     */
    private float mBgArcWidth;

    /**
     * Degrees the canvas is rotated before drawing. Canvas angles run clockwise from 3 o'clock, so
     * the default 270 starts the ring at 12 o'clock.
     */
    private float mStartAngle;
    /**
     * Total span of the track in degrees; the default 360 gives a full circle.
     */
    private float mSweepAngle;
    private int mBgArcColor;

    /**
     * 圆心坐标
     */
    private Point mCenterPoint;

    /**
     * view的半径
     */
    private float mRadius;

    /**
     * 对整个圆形扇区进行渐变
     */
    private SweepGradient mSweepGradient;

    /**
     * 用以指定圆弧的范围
     */
    private RectF mRectF;

    /**
     * Baseline y shared by every line that drawText paints, computed in onSizeChanged from the
     * centre and the hint paint's text height.
     */
    private float mHintOffset;
    private float mUnitOffset;
    private float mValueOffset;


    /**
     * Inflation constructor. init reads the XML attributes and starts the first animation toward
     * the XML value.
     */
    public CircleProgressPercentDie(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 画扇形
     *
     * @param canvas
     */
    private void drawArc(Canvas canvas) {
        // save/restore keeps the rotation below from carrying over into anything drawn on this
        // canvas afterwards.
        canvas.save();
        // Example: mSweepAngle 360 and mPercent 0.5 fill 180 degrees.
        float sweepAngle = mSweepAngle * mPercent;
        // The canvas is turned 4 degrees less than mStartAngle and the foreground arc starts at 4,
        // so the coloured part begins exactly at mStartAngle.
        float startAngle = mStartAngle - 4;
        // With sweep 180, the foreground spans 4 to 184 in the rotated frame. The background spans
        // 180 to 362, starting 4 degrees before the foreground ends and stopping 2 degrees short
        // of its start. The foreground is drawn second, so its round cap covers the overlap.
        canvas.rotate(startAngle, mCenterPoint.x, mCenterPoint.y);//围绕圆的中心点旋转
        //画背部分
        canvas.drawArc(mRectF, sweepAngle, mSweepAngle - sweepAngle + 2, false, mBgArcPaint);
        //画前景部分
        canvas.drawArc(mRectF, 4, sweepAngle, false, mArcPaint);
        canvas.restore();
    }

    /**
     * 画文字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // Number used only to measure where the unit goes.
        float value;
        // Snaps to the exact target once the animated value is within 1 of it. For example, target
        // 80 with mValue 79.3 gives 80, so the unit does not jitter near the end.
        if (mValue >= (targetValue - 1)) {
            value = targetValue;
        } else {
            value = mValue;
        }
        //文本X坐标，文本Y坐标
        //maxHint
        float x2 = mCenterPoint.x - (mUnitPaint.measureText("%") / 2);
        // The hint paint's ascent is negative, so this puts the caption one hint-line above the
        // hint baseline. x is shifted left by half the width of "%" in the unit paint.
        float y2 = mHintOffset + mHintPaint.ascent();
        // The caption is painted with mValuePaint, so its size, bold face and colour come from
        // valueSize and valueColor.
        canvas.drawText(maxHint.toString(), x2, y2, mValuePaint);

        if (mHint != null) {
            //设置画提示语的笔
            mHintPaint.setColor(mHintColor);
            //Hint
            //文本X坐标，文本Y坐标
            float x3 = mCenterPoint.x;
            // Subtracting half the negative ascent lowers the hint below the shared baseline. For
            // example, an ascent of -20 draws it at mHintOffset + 10.
            float y3 = mHintOffset - (mHintPaint.ascent() / 2f);
            canvas.drawText(mHint.toString(), x3, y3, mHintPaint);
        }

        if (mUnit != null) {//显示单位
            // Every text paint is centre-aligned. Adding half the value text's width puts the
            // unit's centre at that text's right edge, on the same line as the caption.
            float x1 = mCenterPoint.x + (mValuePaint.measureText(String.format(mPrecisionFormat, value)) / 2);
            float y1 = mHintOffset + mHintPaint.ascent();
            canvas.drawText(mUnit.toString(), x1, y1, mUnitPaint);

        }
    }

    /**
     * 获取文本高度的一半
     */
    private float getBaselineOffsetFromY(Paint paint) {
        return MiscUtil.measureTextHeight(paint) / 2;
    }

    /**
     * Order matters here. The paints need the sizes read by initAttrs, and setValue needs
     * mMaxValue and mAnimTime.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Fallback size of 150dp in pixels, handed to MiscUtil.measure in onMeasure.
        mDefaultSize = MiscUtil.dipToPx(context, 150);
        mAnimator = new ValueAnimator();
        mRectF = new RectF();
        mCenterPoint = new Point();
        initAttrs(attrs);
        initPaint();

        // Animates from mPercent's default 0 to the XML value (default 50 of 100, so 0.5). It also
        // sets maxHint to "", so drawText has a caption string from the start.
        setValue(mValue, "");
    }

    /**
     * 初始化布局文件中自定义的属性值
     *
     * @param attrs
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        antiAlias = array.getBoolean(R.styleable.CircleProgressBar_antiAlias,// R.styleable.CircleProgressBar是系统给我们生成的
                true);

        // hint
        mHint = array.getString(R.styleable.CircleProgressBar_hint);
        mHintColor = array.getColor(R.styleable.CircleProgressBar_hintColor,
                Color.BLACK);
        // getDimension returns pixels. These numeric fallbacks are raw pixels, not dp.
        mHintSize = array.getDimension(R.styleable.CircleProgressBar_hintSize,
                15);

        // maxHint

        maxHint = array.getString(R.styleable.CircleProgressBar_maxHint);
        maxHintColor = array.getColor(R.styleable.CircleProgressBar_maxHintColor,
                Color.BLACK);
        maxHintSize = array.getString(R.styleable.CircleProgressBar_maxHintSize
        );
        maxUnit = array.getString(R.styleable.CircleProgressBar_maxUnit);
        // value
        mValue = array.getFloat(R.styleable.CircleProgressBar_value, 50);
        mMaxValue = array.getFloat(R.styleable.CircleProgressBar_maxValue, 100);
        mPrecision = array.getInt(R.styleable.CircleProgressBar_precision, 0);
        // Rebuilt whenever the precision changes, as setPrecision also does.
        mPrecisionFormat = MiscUtil.getPrecisionFormat(mPrecision);
        mValueColor = array.getColor(R.styleable.CircleProgressBar_valueColor,
                Color.BLACK);
        mValueSize = array.getDimension(R.styleable.CircleProgressBar_valueSize,
                15);

        // unit
        mUnit = array.getString(R.styleable.CircleProgressBar_unit);
        mUnitColor = array.getColor(R.styleable.CircleProgressBar_unitColor,
                Color.BLACK);
        mUnitSize = array.getDimension(R.styleable.CircleProgressBar_unitSize,
                30);
        // arc
        mArcWidth = array.getDimension(R.styleable.CircleProgressBar_arcWidth,
                15);
        mStartAngle = array.getFloat(R.styleable.CircleProgressBar_startAngle, 270);
        mSweepAngle = array.getFloat(R.styleable.CircleProgressBar_sweepAngle, 360);
        mBgArcColor = array.getColor(R.styleable.CircleProgressBar_bgArcColor,
                Color.WHITE);
        mBgArcWidth = array.getDimension(R.styleable.CircleProgressBar_bgArcWidth,
                15);
        // Fraction of the radius added below the centre when computing mUnitOffset.
        mTextOffsetPercentInRadius = array.getFloat(R.styleable.CircleProgressBar_textOffsetPercentInRadius, 0.33f);//文本偏移半径百分比距离底部距离
        mAnimTime = array.getInt(R.styleable.CircleProgressBar_animTime, 1000);

        // arcColors may name either an integer array or a single colour. The result always has at
        // least two entries, because SweepGradient rejects fewer than two colours.
        int arcColorsId = array.getResourceId(R.styleable.CircleProgressBar_arcColors, 0);
        if (arcColorsId != 0) {
            try {
                int[] colors = getResources().getIntArray(arcColorsId);
                // An empty array is treated as a single colour resource and duplicated.
                if (colors.length == 0) {
                    int color = getResources().getColor(arcColorsId);
                    mGradientColors = new int[2];
                    mGradientColors[0] = color;
                    mGradientColors[1] = color;
                } else if (colors.length == 1) {
                    mGradientColors = new int[2];
                    mGradientColors[0] = colors[0];
                    mGradientColors[1] = colors[0];
                } else {
                    mGradientColors = colors;
                }
            } catch (Resources.NotFoundException e) {
                // When the id is not an array resource, it is read as one colour and duplicated.
                int color = getResources().getColor(arcColorsId);
                mGradientColors = new int[2];
                mGradientColors[0] = color;
                mGradientColors[1] = color;
            }
        } else {
            // Default gradient of three colours used when no arcColors attribute is given.
            mGradientColors = new int[]{0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};
        }

        // Returns the TypedArray to the system once every attribute has been read.
        array.recycle();
    }

    /**
     * 初始化各个画笔
     */
    private void initPaint() {
        //提示语Paint
        mHintPaint = new TextPaint();
        mHintPaint.setAntiAlias(antiAlias);
        mHintPaint.setTextSize(mHintSize);
        mHintPaint.setColor(mHintColor);
        // Centre alignment makes every x in drawText the horizontal centre of its text.
        mHintPaint.setTextAlign(Paint.Align.CENTER);
        //数值Paint
        mValuePaint = new TextPaint();
        mValuePaint.setAntiAlias(antiAlias);
        mValuePaint.setTextSize(mValueSize);
        mValuePaint.setColor(mValueColor);
        mValuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mValuePaint.setTextAlign(Paint.Align.CENTER);

        //单位Paint
        mUnitPaint = new TextPaint();
        mUnitPaint.setAntiAlias(antiAlias);
        mUnitPaint.setTextSize(mUnitSize);
        mUnitPaint.setColor(mUnitColor);
        mUnitPaint.setTextAlign(Paint.Align.CENTER);

        //进度条Paint
        mArcPaint = new Paint();
        // The arc paint gets no colour here; its colour comes from the shader set in
        // updateArcPaint.
        mArcPaint.setAntiAlias(antiAlias);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        // Round caps extend each arc end by half the stroke width, which hides the small angle
        // gaps drawArc leaves.
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);

        //进度条背景Paint
        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(antiAlias);
        mBgArcPaint.setColor(mBgArcColor);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(mBgArcWidth);
        mBgArcPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    /**
     * Below 10000, returns the integer part, truncated, so 9999.9 gives "9999". From 10000 up, it
     * divides by 10000, keeps at most two decimals and appends 万. For example, 123456 gives
     * "12.35万", grouped in the default locale.
     */
    private String maxMonth(double money) {
        String maxMoney = "" + (int) money;
        if (money >= 10000) {
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(2);
            maxMoney = numberFormat.format(money / 10000) + "万";
        }
        return maxMoney;
    }

    /**
     * 利用ValueAnimator提供属性动画：动画过程中percent从start到end之间变化，连带着value、扫过的颜色区域也跟着改变
     *
     * @param start
     * @param end
     * @param animTime
     */
    private void startAnimator(float start, float end, long animTime) {
        // Builds a new animator on every call and replaces the field. Each frame moves the
        // fraction from start to end.
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(animTime);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (float) animation.getAnimatedValue();
                // Example: mMaxValue 100 and a frame value of 0.42 give mValue 42.
                mValue = mPercent * (mMaxValue);
                // Requests a redraw on every frame so the ring follows the animation.
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * 更新进度条颜色
     */
    private void updateArcPaint() {
        // Positions are null, so colours are spread evenly around the circle. The shader is drawn
        // in the rotated canvas frame, so its first colour sits at mStartAngle - 4. It needs
        // mCenterPoint, which is why onSizeChanged rebuilds it.
        mSweepGradient = new SweepGradient(mCenterPoint.x, mCenterPoint.y, mGradientColors, null);
        mArcPaint.setShader(mSweepGradient);
    }

    public long getAnimTime() {
        return mAnimTime;
    }

    public int[] getGradientColors() {
        return mGradientColors;
    }

    public CharSequence getHint() {
        return mHint;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public int getPrecision() {
        return mPrecision;
    }

    public CharSequence getUnit() {
        return mUnit;
    }

    public float getValue() {
        return mValue;
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is painted before the arc, so where they overlap the arc lies on top.
        drawText(canvas);
        drawArc(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each axis is sized from its measure spec, with mDefaultSize passed in as the fallback.
        setMeasuredDimension(MiscUtil.measure(widthMeasureSpec, mDefaultSize),
                MiscUtil.measure(heightMeasureSpec, mDefaultSize));
    }

    /**
     * 在确定好View的size大小后，确定各个区域的坐标等
     *
     * @param w
     * @param h
     * @param oldW
     * @param oldH
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Uses the thicker of the two strokes so neither ring is clipped by the view edge.
        float delta = Math.max(mArcWidth, mBgArcWidth);
        int paddedW = w - getPaddingLeft() - getPaddingRight();
        int paddedH = h - getPaddingTop() - getPaddingBottom();
        // The cast applies to delta before the doubling, so a 15.6px stroke gives 30.
        int doubleDelta = (int) delta * 2;
        // 整数除法, 半径取整
        mRadius = Math.min(paddedW - doubleDelta, paddedH - doubleDelta) / 2;
        // The centre uses the full size, not the padded size, so uneven padding moves the ring off
        // the padded centre.
        mCenterPoint.x = w / 2;
        mCenterPoint.y = h / 2;
        // The rectangle's edge lies half a stroke outside the radius. With centre 150, radius 135
        // and delta 15, left is 7.5, and a 15px stroke centred there reaches exactly 0.
        mRectF.left = mCenterPoint.x - mRadius - delta / 2;
        mRectF.top = mCenterPoint.y - mRadius - delta / 2;
        mRectF.right = mCenterPoint.x + mRadius + delta / 2;
        mRectF.bottom = mCenterPoint.y + mRadius + delta / 2;

        // 计算文本的坐标
        mValueOffset = mCenterPoint.y + getBaselineOffsetFromY(mValuePaint) * 2
                + (mValuePaint.ascent());
        // The hint baseline sits one full text height of the hint paint below the centre.
        mHintOffset = mCenterPoint.y + getBaselineOffsetFromY(mHintPaint) * 2;

        float leftUnitH = mRadius * mTextOffsetPercentInRadius;
        mUnitOffset = mCenterPoint.y + leftUnitH + getBaselineOffsetFromY(mUnitPaint) * 4;

        // The gradient is rebuilt because the centre has just changed.
        updateArcPaint();
    }

    /**
     * 将进度清0
     */
    public void reset() {
        // Animates from the current fill down to 0 over a fixed 1000 ms, not mAnimTime.
        // targetValue and maxHint keep their last values.
        startAnimator(mPercent, 0, 1000);
    }

    public void setAnimTime(long animTime) {
        // Only affects animations started later by setValue.
        mAnimTime = animTime;
    }

    /**
     * The array must hold at least two colours for SweepGradient. Before the first layout, the
     * gradient is centred at 0,0 until onSizeChanged rebuilds it.
     */
    public void setGradientColors(int[] gradientColors) {
        mGradientColors = gradientColors;
        updateArcPaint();
    }

    /**
     * No invalidate is called here, so the new hint appears on the next redraw.
     */
    public void setHint(CharSequence hint) {
        mHint = hint;
    }

    /**
     * 设置最大提示语字体大小
     *
     * @param hint
     */
    public void setMaxHintSize(String hint) {
        maxHintSize = hint;
    }

    public void setMaxValue(float maxValue) {
        // Later animation frames compute mValue from this. The current fill fraction is not
        // recomputed.
        this.mMaxValue = maxValue;
    }

    public void setPrecision(int precision) {
        this.mPrecision = precision;
        this.mPrecisionFormat = MiscUtil.getPrecisionFormat(precision);
    }

    /**
     * 设置单位
     *
     * @param unit
     */
    public void setUnit(CharSequence unit) {
        mUnit = unit;
    }

    /**
     * The unclamped target last passed to setValue. drawText snaps to it near the end of an
     * animation.
     */
    float targetValue;

    /**
     * 外部调用入口，设置目标值
     *
     * @param target      目标值
     * @param maxHintSize 最大值的信息
     */
    public void setValue(float target, String maxHintSize) {
        this.targetValue = target;
        // Example: mMaxValue 100 and target 150 give value 100 and an end fraction of 1.0, while
        // targetValue stays 150.
        float value = target > mMaxValue ? mMaxValue : target;
        this.maxHint = maxHintSize;
        // Animates from the current fill, so a new target continues from where the ring is now.
        startAnimator(mPercent, value / mMaxValue, mAnimTime);
    }

}
