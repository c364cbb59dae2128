/*
 * A custom Android view that draws a circular progress ring: a background arc, a gradient progress
 * arc over it, centred value text with optional unit, icons, hint and chevron, and a value and
 * message below the ring. Construction reads XML attributes into fields, builds the paints, then
 * calls setValue, which turns a numeric value into a fraction of mMaxValue and animates mPercent
 * towards it. onSizeChanged sets the centre, radius, arc rectangle and gradient shader. Each
 * animator frame updates mPercent and the shown strings and then invalidates. onDraw reads that
 * shared state, drawing text, then arcs, then the optional dot.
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

import ry.chartlibrary.utlis.ForPxTp;

public class ChartCirclePercentView extends View {

    // 半径
    private float mRadius;
    // 弧颜色数组
    private int[] mGradientColors = {Color.GREEN, Color.YELLOW, Color.RED};
    // 提示语文字大小，提示语文字画笔，提示语文字颜色，提示语文字内容
    private float mHintSize;
    private TextPaint mHintPaint;
    private int mHintColor;
    private String mHint;
    // 数值大小，数值画笔，数值颜色，数值
    private float mValueSize;
    private TextPaint mValuePaint;
    private int mValueColor;
    private String mValue = "0";
    // 单位大小，单位画笔，单位颜色，单位内容
    private float mUnitSize;
    private TextPaint mUnitPaint;
    private int mUnitColor;
    private String mUnit;
    // 圆弧宽度，圆弧画笔
    private float mArcWidth;
    private Paint mArcPaint;
    // 背景圆弧宽度，背景圆弧画笔
    private float mBgArcWidth;
    private Paint mBgArcPaint;
    // 背景圆弧颜色
    private int mBgArcColor;
    // 扫描渐变
    private SweepGradient mSweepGradient;
    /**
     * Rotates the sweep gradient so its first colour sits at the top of the ring instead of the
     * three o'clock position.
     */
    Matrix gradientMatrix = new Matrix();
    // 开始角度，扫过角度
    private float mStartAngle;
    private float mSweepAngle;
    // 矩形
    private RectF mRectF;
    // 中心点
    private Point mCenterPoint;
    /**
     * Progress as a fraction of the sweep, normally 0 to 1. Only the animator and the non-numeric
     * branch of setValue change it.
     */
    private float mPercent = 0;
    // 当前角度
    private float currentAngle;

    // 底部数值和文字
    private float bottomY;
    private int mBottomValueColor;
    private TextPaint mBottomValuePaint;
    private int mBottomMessageColor;
    private TextPaint mBottomMessagePaint;
    private String mBottomMessage;
    private float mBottomValueSize;
    private float mBottomMessageSize;

    //小圆点开关 位置
    private boolean smallCircleEnable = false;
    private int smallCircleLocation = 1;
    private int smallCircleColor;
    private Paint smallCirclePaint;
    private Paint mRightPaint;
    private Path rightPath;
    private Paint.Cap StrokeCap = Paint.Cap.ROUND;
    private long mAnimTime;
    private ValueAnimator mAnimator;
    private Paint mBitmapPaint;

    private boolean isNeedShow = false;
    private int paddingSize = 0;
    private int gradientArcColors;
    private float halfArcWidth;
    private Context mContext;
    private boolean isShowRightArrow = false;
    private Bitmap valueBitmap;
    private Bitmap hintBitmap;
    private boolean isOnlyTop = false;
    private boolean numAnim = true;

    public ChartCirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        // Software rendering lets the shadow layer that may be set on the arc paint show on a
        // hardware-accelerated canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mContext = context;
        mAnimator = new ValueAnimator();
        mRectF = new RectF();
        mCenterPoint = new Point();
        initAttrs(attrs);
        initPaint();
        // The value attribute may be absent, and setValue calls contains on its argument, so null
        // becomes "0". This call also starts the first fill animation, from mPercent 0.
        setValue(mValue == null ? "0" : mValue);
        setValueSize(mValueSize);
    }

    /**
     * 更新画笔渐变
     */
    private void updateArcPaint() {
        // Null positions spread the colours evenly around the full circle. The centre comes from
        // mCenterPoint, so the shader is only correctly placed once onSizeChanged has run.
        mSweepGradient = new SweepGradient(mCenterPoint.x, mCenterPoint.y, mGradientColors, null);
        gradientMatrix.setRotate(-90, mCenterPoint.x, mCenterPoint.y);
        mSweepGradient.setLocalMatrix(gradientMatrix);
        mArcPaint.setShader(mSweepGradient);
    }


    /**
     * 初始化Paint
     */
    private void initPaint() {
        mHintPaint = new TextPaint();
        mHintPaint.setAntiAlias(true);
        mHintPaint.setTextSize(mHintSize);
        mHintPaint.setColor(mHintColor);
        mHintPaint.setTextAlign(Paint.Align.CENTER);

        // No text size is set here because drawText applies mValueSize on every frame, so
        // setValueSize takes effect on the next draw.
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
        //圆环两端的形状
        mArcPaint.setStrokeCap(StrokeCap);
        // The red glow of radius 10 is added only when the isneedshaow attribute is true.
        if (isNeedShow) {
            mArcPaint.setShadowLayer(10, 0, 0, Color.RED);
        }


        mRightPaint = new Paint();
        mRightPaint.setAntiAlias(true);
        mRightPaint.setDither(true);
        mRightPaint.setStyle(Paint.Style.STROKE);
        // A 0.8 dp stroke for the chevron drawn beside the hint.
        mRightPaint.setStrokeWidth(ForPxTp.dip2px(getContext(), (float) 0.8));
        mRightPaint.setColor(getResources().getColor(R.color.color_home_text_3));


        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(true);
        mBgArcPaint.setColor(mBgArcColor);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(mBgArcWidth);
        //圆环两端的形状
        mBgArcPaint.setStrokeCap(StrokeCap);


        smallCirclePaint = new Paint();
        smallCirclePaint.setColor(smallCircleColor);
        smallCirclePaint.setStyle(Paint.Style.FILL);
        smallCirclePaint.setAntiAlias(true);


        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setTextAlign(Paint.Align.CENTER);

        rightPath = new Path();


    }

    /**
     * 初始化自定义属性
     */
    private void initAttrs(AttributeSet attrs) {
        // Dimension defaults such as 15 and 30 are raw pixels, not dp. A start angle of -90 is
        // twelve o'clock and a sweep of 360 is a full ring.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressBarChart);
        mHint = ta.getString(R.styleable.CircleProgressBarChart_hint);
        mHintColor = ta.getColor(R.styleable.CircleProgressBarChart_hintColor, Color.BLACK);
        mHintSize = ta.getDimension(R.styleable.CircleProgressBarChart_hintSize, 15);

        mValue = ta.getString(R.styleable.CircleProgressBarChart_value);
        mValueColor = ta.getColor(R.styleable.CircleProgressBarChart_valueColor, Color.BLACK);
        mValueSize = ta.getDimension(R.styleable.CircleProgressBarChart_valueSize, 15);

        mUnit = ta.getString(R.styleable.CircleProgressBarChart_unit);
        mUnitColor = ta.getColor(R.styleable.CircleProgressBarChart_unitColor, Color.BLACK);
        mUnitSize = ta.getDimension(R.styleable.CircleProgressBarChart_unitSize, 30);

        mArcWidth = ta.getDimension(R.styleable.CircleProgressBarChart_arcWidth, 15);
        mStartAngle = ta.getFloat(R.styleable.CircleProgressBarChart_startAngle, -90);
        mSweepAngle = ta.getFloat(R.styleable.CircleProgressBarChart_sweepAngle, 360);
        mBgArcColor = ta.getColor(R.styleable.CircleProgressBarChart_bgArcColor, Color.WHITE);
        mBgArcWidth = ta.getDimension(R.styleable.CircleProgressBarChart_bgArcWidth, 15);

        mBottomValue = ta.getString(R.styleable.CircleProgressBarChart_bottomValue);
        // Keeps the exact bottom text so the animator can restore it after counting up with
        // rounded numbers.
        bottomValueCopy = mBottomValue;
        mBottomValueColor = ta.getColor(R.styleable.CircleProgressBarChart_bottomValueColor, Color.BLACK);
        mBottomValueSize = ta.getDimension(R.styleable.CircleProgressBarChart_bottomValueSize, 30);

        mBottomMessage = ta.getString(R.styleable.CircleProgressBarChart_bottomMessage);
        mBottomMessageColor = ta.getColor(R.styleable.CircleProgressBarChart_bottomMessageColor, Color.BLACK);
        mBottomMessageSize = ta.getDimension(R.styleable.CircleProgressBarChart_bottomMessageSize, 30);
        isOnlyTop = ta.getBoolean(R.styleable.CircleProgressBarChart_isOnlyTop, false);

        // Denominator for every percentage: a value equal to it fills the whole sweep.
        mMaxValue = ta.getInteger(R.styleable.CircleProgressBarChart_maxValue, 100);

        smallCircleColor = ta.getColor(R.styleable.CircleProgressBarChart_smallCircleColors, Color.WHITE);
        smallCircleEnable = ta.getBoolean(R.styleable.CircleProgressBarChart_isShowSmallCircle, false);
        smallCircleLocation = ta.getInt(R.styleable.CircleProgressBarChart_smallCircleLocation, 1);
        mAnimTime = ta.getInt(R.styleable.CircleProgressBarChart_animTime, 1000);

        numAnim = ta.getBoolean(R.styleable.CircleProgressBarChart_numAnim, true);

        // An absent attribute gives 0 and so BUTT ends. Any other number gives ROUND, overriding
        // the field's default.
        int roundTypeNum = ta.getInteger(R.styleable.CircleProgressBarChart_arcStrokeCapType, 0);
        if (roundTypeNum == 0) {
            StrokeCap = Paint.Cap.BUTT;
        } else {
            StrokeCap = Paint.Cap.ROUND;
        }

        isNeedShow = ta.getBoolean(R.styleable.CircleProgressBarChart_isneedshaow, false);

        // 0 means no resource was given, and the default green, yellow, red gradient is kept.
        gradientArcColors = ta.getResourceId(R.styleable.CircleProgressBarChart_arcColors, 0);
        setColor();
        ta.recycle();//注意回收
    }

    /**
     * Resolves gradientArcColors as either an integer-array resource or a single colour. A single
     * colour is doubled because SweepGradient needs at least two colours. A colour id makes
     * getIntArray throw NotFoundException, which the catch turns into a two-entry array.
     */
    private void setColor() {
        // 渐变色：颜色数组资源，或单个颜色资源
        if (gradientArcColors != 0) {
            try {
                int[] gradientArcColors1 = getResources().getIntArray(gradientArcColors);
                if (gradientArcColors1.length == 0) {
                    int color = getResources().getColor(gradientArcColors);
                    mGradientColors = new int[]{color, color};
                } else if (gradientArcColors1.length == 1) {
                    mGradientColors = new int[]{gradientArcColors1[0], gradientArcColors1[0]};
                } else {
                    mGradientColors = gradientArcColors1;
                }
            } catch (Resources.NotFoundException e) {
                int color = getResources().getColor(gradientArcColors);
                mGradientColors = new int[]{color, color};
            }
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //由于线条类型为BUTT，由于是环形，所以strokeWidth宽度会有一部分超出RectF，所以需要调正
        float f = Math.max(mArcWidth, mBgArcWidth);
        center = getMeasuredWidth() / 2;
        paddingSize = Math.max(getPaddingLeft(), getPaddingRight());
        // Example: w = h = 300, no padding, f = 15 gives (300 - 30) / 2 = 135. The subtraction and
        // halving are integer arithmetic, so an odd remainder is truncated.
        mRadius = (Math.min(w - getPaddingLeft() - getPaddingRight() - (int) f * 2, h - getPaddingTop() - getPaddingBottom() - (int) f * 2)) / 2;
        mCenterPoint.x = w / 2;
        mCenterPoint.y = h / 2;
        // With the numbers above the rectangle runs from 9.5 to 290.5, so the stroke's outer edge
        // stays inside the 300 px view. The ±2 pulls it in slightly further.
        mRectF.left = mCenterPoint.x - mRadius - f / 2 + 2;
        mRectF.top = mCenterPoint.y - mRadius - f / 2 + 2;
        mRectF.right = mCenterPoint.x + mRadius + f / 2 - 2;
        mRectF.bottom = mCenterPoint.y + mRadius + f / 2 - 2;
        // Baseline for the bottom message, at the outer edge of the thicker stroke below the ring.
        bottomY = mCenterPoint.y + mRadius + f / 2;
        //由于圆头的Cap会多出一部分角度，所以默认从圆头的右侧开始绘制（mStartAngle需要偏移），结束绘制的角度也会加上多出来的角度，所以需要减去。
        if (StrokeCap == Paint.Cap.ROUND) {
            //注意：由于圆头属性稍微超出角度，所以100%的时候，会绘制到顶顶点，所以中截尾取一部分，让画笔不超过中心点位置。
            halfArcWidth = mArcWidth / 2;
            //圆头多出的角度
            roundCapAngle = (float) (halfArcWidth * 360 / (mRadius * 6.28));
            // roundCapAngle is the angle the half-stroke cap covers at this radius. Example:
            // arcWidth 15, radius 135 gives 7.5 × 360 / 847.8 ≈ 3.18°. Shifting the start by this
            // puts the rounded tip, not the cap centre, at the nominal start.
            mStartAngle += roundCapAngle;
            currentAngle = mSweepAngle * mPercent - roundCapAngle;
        }

        // Rebuilt here because the gradient centre depends on the new size.
        updateArcPaint();
    }

    float smallCircleX = 0;
    float smallCircleY = 0;


    private float roundCapAngle;
    private float mMaxValue = 100;
    private int center;
    private String mBottomValue = "0";
    private float bottomMaxValue = -1;

    /**
     * Cancelling first stops an older animation from writing mPercent at the same time as the new
     * one.
     */
    private void startAnimator(final float start, final float end, long animTime) {

        mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(animTime);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (float) animation.getAnimatedValue();
                if (numAnim) {
                    // Counts the text up in step with the ring. Example: max 100 at fraction 0.425
                    // shows "42.50".
                    mValue = String.format("%.2f", mMaxValue * mPercent);
                }
                // On the frame that reaches end, the formatted number is replaced by the caller's
                // exact text, commas included.
                if (mPercent == end) {
                    mValue = valueCopy;
                }
                // -1 means no bottom value was linked to this animation, so the bottom text stays
                // as set.
                if (bottomMaxValue != -1) {
                    mBottomValue = String.format("%.0f", bottomMaxValue * mPercent);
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
     * Exact strings last passed to setValue and setBottomValue, restored when an animation ends.
     */
    private String valueCopy;
    private String bottomValueCopy;

    /**
     * 设置数值
     */
    public void setValue(String value) {

        this.mValue = value;
        this.valueCopy = value;
        // Accepts plain numbers and comma-grouped ones such as "1,250". Anything else shows the
        // text as-is with an empty ring.
        if (ForPxTp.isNumeric(value) || (value.contains(",") && ForPxTp.isNumeric(value.replace(",", "")))) {
            //判断字符串是否是整数或小数
            float animEnd;
            value = value.replace(",", "");
            // Values above mMaxValue are clamped, so the ring never passes a full sweep.
            if (Float.parseFloat(value) > mMaxValue) {
                animEnd = mMaxValue;
            } else {
                animEnd = Float.parseFloat(value);
            }
            float animStart = mPercent;// 动画开始位置
            // mMaxValue and mBottomValue are read now, so setMaxValue and setBottomValue must come
            // before setValue to affect this animation.
            float percent = animEnd / mMaxValue;

            if (mBottomValue != null) {
                if (ForPxTp.isNumeric(mBottomValue) || (mBottomValue.contains(",") && ForPxTp.isNumeric(mBottomValue.replace(",", "")))) {
                    float animBottomEnd;
                    animBottomEnd = Float.parseFloat(mBottomValue.replace(",", ""));
                    if (percent != 0) {
                        // Scales the bottom number so it reaches its own final value when the ring
                        // does. Example: value 40 of 100 gives percent 0.4, and bottom "80" gives
                        // 200, so at 0.4 it shows 80. A zero percent leaves the previous scale in
                        // place.
                        bottomMaxValue = animBottomEnd / percent;
                    }
                }
            }
            // A smaller new value restarts the fill from empty rather than shrinking the arc.
            if (animStart > percent) {
                animStart = 0;
            }
            startAnimator(animStart, percent, mAnimTime);

        } else {
            this.mPercent = 0;
            invalidate();
        }
    }

    /**
     * Affects only later setValue calls and the numbers shown during animation. It does not
     * re-animate or redraw.
     */
    public void setMaxValue(float maxValue) {
        this.mMaxValue = maxValue;
    }


    /**
     * Setters that only store a field, like this one, need a later invalidate or animation frame
     * to appear.
     */
    public void setHint(String hint) {
        this.mHint = hint;
    }

    public void setUnit(String unit) {
        this.mUnit = unit;
    }

    public void setValueSize(float valueSize) {
        this.mValueSize = valueSize;
    }

    /**
     * Takes either an integer-array or a colour resource id and rebuilds the shader at once.
     */
    public void setGradientArcColors(int gradientArcColors) {
        this.gradientArcColors = gradientArcColors;
        setColor();
        updateArcPaint();
    }

    /**
     * 设置圆弧渐变颜色
     */
    public void setGradientColors(int[] gradientColor) {
        // The array needs at least two colours for SweepGradient.
        this.mGradientColors = gradientColor;
        updateArcPaint();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is drawn before the arcs, and the small dot is drawn last so it sits on top.
        drawText(canvas);
        drawArc(canvas);
        if (smallCircleEnable) {
            drawSmallCircle(canvas);
        }
    }


    private void drawSmallCircle(Canvas canvas) {
        // The angle runs clockwise from twelve o'clock: sin gives x and minus cos gives y. The
        // orbit radius comes from the view size, not mRadius. Example: width 300, arcWidth 16,
        // fraction 0.25 of 360° gives x = centre + 140 and y = centre.
        smallCircleX = mCenterPoint.x + ((getWidth() - mArcWidth * 5 / 4) / 2) * (float) Math.sin((mSweepAngle * mPercent) * Math.PI / 180);
        smallCircleY = mCenterPoint.y - ((getHeight() - mArcWidth * 5 / 4) / 2) * (float) Math.cos((mSweepAngle * mPercent) * Math.PI / 180);
        smallCirclePaint.setStrokeWidth(mArcWidth / 4);
        canvas.drawCircle(smallCircleX, smallCircleY, mArcWidth / 4, smallCirclePaint);
    }

    /**
     * 画中间文字
     */
    private void drawText(Canvas canvas) {
        mValuePaint.setTextSize(mValueSize);
        if (mValue != null) {
            if (isOnlyTop) {
                // The shift by half the unit width centres value plus unit as one group. Example:
                // value 60 px and unit 20 px wide about x 150 puts the value at 110–170 and the
                // unit at 170–190. Without a hint, subtracting half the negative ascent lowers the
                // baseline to roughly centre the digits. isOnlyTop raises everything by a twelfth
                // of the height.
                canvas.drawText(mValue, mCenterPoint.x - (valueBitmap == null ? 0 : valueBitmap.getWidth() / 2) - (mUnit == null ? 0 : mUnitPaint.measureText(mUnit) / 2), mCenterPoint.y - ((mHint == null) ? mValuePaint.ascent() / 2 : 0) - getHeight() / 12, mValuePaint);
            } else {
                canvas.drawText(mValue, mCenterPoint.x - (valueBitmap == null ? 0 : valueBitmap.getWidth() / 2) - (mUnit == null ? 0 : mUnitPaint.measureText(mUnit) / 2), mCenterPoint.y - ((mHint == null) ? mValuePaint.ascent() / 2 : 0), mValuePaint);
            }
        }
        if (valueBitmap != null) {
            // Places the icon 3 dp right of the value text, with its bottom about 2 dp below the
            // value baseline.
            int left = (int) (mCenterPoint.x - valueBitmap.getWidth() / 2 + mValuePaint.measureText(mValue) / 2 + ForPxTp.dip2px(mContext, 3));
            int top = (int) (mCenterPoint.y - valueBitmap.getHeight() + ForPxTp.dip2px(mContext, 2) - ((mHint == null) ? mValuePaint.ascent() / 2 : 0));
            Rect dst = new Rect(left, top, (left + valueBitmap.getWidth()), (top + valueBitmap.getHeight()));
            Rect src = new Rect(0, 0, valueBitmap.getWidth(), valueBitmap.getHeight());
            canvas.drawBitmap(valueBitmap, src, dst, mBitmapPaint);
        }
        if (mHint != null) {
            if (isOnlyTop) {
                // The hint's top sits about 7 dp below the centre line, under the value.
                canvas.drawText(mHint, mCenterPoint.x - (hintBitmap == null ? 0 : hintBitmap.getWidth() / 2), mCenterPoint.y - mHintPaint.ascent() + ForPxTp.dip2px(mContext, 7) - getHeight() / 12, mHintPaint);
            } else {
                canvas.drawText(mHint, mCenterPoint.x - (hintBitmap == null ? 0 : hintBitmap.getWidth() / 2), mCenterPoint.y - mHintPaint.ascent() + ForPxTp.dip2px(mContext, 7), mHintPaint);
            }
        }

        if (hintBitmap != null) {
            // Sits right of the hint, vertically centred about 8 dp below the hint's top.
            int left = (int) (mCenterPoint.x - hintBitmap.getWidth() / 2 + (mHint == null ? 0 : mHintPaint.measureText(mHint) / 2));
            int top = (int) (mCenterPoint.y - mHintPaint.ascent() + ForPxTp.dip2px(mContext, 8) - hintBitmap.getHeight() / 2);
            Rect dst = new Rect(left, top, (left + hintBitmap.getWidth()), (top + hintBitmap.getHeight()));
            Rect src = new Rect(0, 0, hintBitmap.getWidth(), hintBitmap.getHeight());
            canvas.drawBitmap(hintBitmap, src, dst, mBitmapPaint);
        }


        if (isShowRightArrow) {
            // The path is reused on every frame, so it is cleared first.
            rightPath.reset();
            // The chevron is drawn just right of the hint text, or of the centre when there is no
            // hint.
            rightPath.moveTo(mCenterPoint.x + ForPxTp.dip2px(getContext(), (float) 1.5) + (mHint == null ? 0 : mHintPaint.measureText(mHint) / 2), mCenterPoint.y - mHintPaint.ascent() + ForPxTp.dip2px(getContext(), 6));
            rightPath.lineTo(mCenterPoint.x + ForPxTp.dip2px(getContext(), (float) 6.5) + (mHint == null ? 0 : mHintPaint.measureText(mHint) / 2), mCenterPoint.y - mHintPaint.ascent() + ForPxTp.dip2px(getContext(), 2));
            rightPath.lineTo(mCenterPoint.x + ForPxTp.dip2px(getContext(), (float) 1.5) + (mHint == null ? 0 : mHintPaint.measureText(mHint) / 2), mCenterPoint.y - mHintPaint.ascent() - ForPxTp.dip2px(getContext(), 2));

            canvas.drawPath(rightPath, mRightPaint);
        }
        if (mUnit != null) {
            // With centre alignment, placing the unit at the value's half-width joins the two
            // texts. The value text itself was shifted left by half the unit width.
            float number = (mValue == null) ? 0 : mValuePaint.measureText(mValue);
            if (isOnlyTop) {
                canvas.drawText(mUnit, mCenterPoint.x + number / 2, mCenterPoint.y - ((mHint == null) ? mValuePaint.ascent() / 2 : 0) - getHeight() / 12, mUnitPaint);
            } else {
                canvas.drawText(mUnit, mCenterPoint.x + number / 2, mCenterPoint.y - ((mHint == null) ? mValuePaint.ascent() / 2 : 0), mUnitPaint);
            }
        }

        if (mBottomMessage != null) {
            canvas.drawText(mBottomMessage, mCenterPoint.x, bottomY, mBottomMessagePaint);
        }
        if (mBottomValue != null) {
            // The bottom value sits above the message, its baseline 5 dp above the message's
            // ascent line.
            canvas.drawText(mBottomValue, mCenterPoint.x, bottomY + mBottomMessagePaint.ascent() - ForPxTp.dip2px(mContext, 5), mBottomValuePaint);
        }
    }

    /**
     * 画圆弧
     */
    private void drawArc(Canvas canvas) {
        canvas.save();
        // Example: fraction 0.4 of a 360° sweep draws 144°, starting from the same (cap-adjusted)
        // angle as the background arc.
        float currentAngle = mPercent * mSweepAngle;// 当前进度的角度
        this.currentAngle = currentAngle;
        canvas.drawArc(mRectF, mStartAngle, mSweepAngle, false, mBgArcPaint);//背景弧线
        canvas.drawArc(mRectF, mStartAngle, currentAngle, false, mArcPaint);//进度弧线
        canvas.restore();
    }

    /**
     * Only stored. The next setValue call uses it to scale the bottom count-up.
     */
    public void setBottomValue(String bottomValue) {
        this.mBottomValue = bottomValue;
        this.bottomValueCopy = bottomValue;
    }

    public void reset() {

        // Always runs for 1000 ms regardless of mAnimTime. When it ends, the value text returns to
        // the last string given to setValue.
        startAnimator(mPercent, 0, 1000);
    }

    public void setAnimTime(long animTime) {
        this.mAnimTime = animTime;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public void setSmallCircleEnable(boolean enable) {
        this.smallCircleEnable = enable;
    }

    public void setHintAfterIcon(int id) {
        // Decodes a new bitmap on each call. The id must be a decodable drawable resource, and the
        // icon appears on the next draw.
        hintBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), id);
    }

    public void setValueAfterIcon(int id) {
        valueBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), id);
    }


    public void setHintAfterRightArrow(boolean showRightArrow) {
        this.isShowRightArrow = showRightArrow;
    }
}
