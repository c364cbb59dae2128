/*
 * Draws a ring-shaped pie chart that fills a square of 2 × mRadius pixels. Slices come from a
 * PieData list whose values are fractions of a whole. Each slice spans value × 360 degrees, laid
 * clockwise from twelve o'clock. setPieDataList stores the list and starts PieChartAnimation,
 * which rebuilds mPieSweep on each frame so the sweeps grow to full size, then repaints. onDraw
 * paints the arcs from mPieSweep and fills any share left under 1 with the background color;
 * drawCenter then covers the middle with a white disc and labels. A finger landing inside the
 * visible ring is turned into a clockwise angle and matched to a slice, whose type goes to the
 * OnSpecialTypeClickListener.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dalreria.app.friendscloudmanager.app.utils.MiscUtil;
import com.dalreria.senior.manager.app.one.R;
import com.tencent.liteav.demo.play.utils.DensityUtil;

import java.util.Iterator;
import java.util.List;

import org.prinolor.android.utils.ForPxTp;

public class PieChartView extends View {

    /**
     * Quadrant codes returned by touchOnWhichPart, around the center (mRadius, mRadius) in screen
     * terms: ONE is top-right, TWO bottom-right, THREE bottom-left and FOUR top-left.
     */
    private static final int PART_ONE = 1;

    private static final int PART_TWO = 2;

    private static final int PART_THREE = 3;

    private static final int PART_FOUR = 4;

    /**
     * Used in the animation step, where it is multiplied in and then divided by 100, so it cancels
     * out and the sweep is value × 360 × interpolated time.
     */
    private static final int PIE_ANIMATION_VALUE = 100;

    /**
     * Approximation used to turn atan2 radians into degrees in the touch hit-test; drawing does
     * not use it.
     */
    private static final float PI = 3.1415f;

    /**
     * Length of the grow-in animation in milliseconds.
     */
    private static final int ANIMATION_DURATION = 800;

    /**
     * Stroke width in pixels for the outer line paint; it is also added to mRadius, so the view is
     * that many pixels wider than the pie's nominal radius.
     */
    private static int OUTER_LINE_WIDTH = 3;
    /**
     * Canvas angles grow clockwise from three o'clock, so -90 starts the first slice at twelve
     * o'clock.
     */
    private static final int START_DEGREE = -90;
    private String mHint;
    private String mUnit = "";

    private float pieHintSize;
    private float pieValueSize;
    private int hintColor;
    /**
     * 扇区数据列表
     */
    private List<PieData> mPieDataList;

    private int mBgArcColor;

    /**
     * 饼图半径
     */
    private float mRadius = DensityUtil.dip2px(getContext(), 70) + OUTER_LINE_WIDTH;

    /**
     * 画笔
     */
    private Paint mPiePaint;

    private Paint mInnerPaint;

    private TextPaint mValuePaint,mHintPaint;

    /**
     * 饼图最外层圆圈的画笔,由于是要白色,不需要每次都新建
     */
    private Paint mOuterLinePaint;

    /**
     * 每个扇区的度数
     */
    private float[] mPieSweep;

    /**
     * Bounds for the slice arcs, from 0,0 to 2 × mRadius, so mRadius is also the center's x and y;
     * initRectF must rerun whenever mRadius changes.
     */
    private RectF mRectF = new RectF();

    /**
     * 上下文
     */
    private Context mContext;

    private OnSpecialTypeClickListener mListener;

    private PieChartAnimation mAnimation;

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Replaces the data and starts the grow-in animation. mPieSweep is allocated here only when
     * absent; PieChartAnimation reallocates it to the list's size on every frame, and onDraw reads
     * one entry per list item. A null list throws here while mPieSweep is still null.
     */
    public void setPieDataList(List<PieData> pieDataList) {
        this.mPieDataList = pieDataList;
        if (mPieSweep == null) {
            mPieSweep = new float[pieDataList.size()];
        }

        this.startAnimation(mAnimation);
    }

    public void setOnSpecialTypeClickListener(OnSpecialTypeClickListener l) {
        this.mListener = l;
    }

    /**
     * Takes the radius in dp, adds the outer line width in pixels and rebuilds the arc bounds;
     * onMeasure reads mRadius, so the view size follows on the next measure pass.
     */
    public void setOuterRadius(float radius) {
        mRadius = DensityUtil.dip2px(getContext(), radius) + OUTER_LINE_WIDTH;
        initRectF();
    }

    private void doOnSpecialTypeClick(MotionEvent e) {
        if (mPieDataList == null || mPieDataList.isEmpty()) {
            return;
        }

        float previousDegree = 0;

        float currentX = e.getX();

        float currentY = e.getY();

        // Squared distance from the center; comparing it with squared radii avoids a square root.
        double currentRadius = Math.pow(currentX - mRadius, 2) + Math.pow(currentY - mRadius, 2);

        //如果 x,y 点和中心的距离大于半径或者小于内半径,说明点到在外边或在内部
        if (currentRadius >= Math.pow(mRadius, 2) || currentRadius <= Math.pow(mRadius * 0.72, 2)) {
            return;
        }

        // Clockwise angle from twelve o'clock, 0 to 360. Each quadrant case measures atan2 from
        // its own starting edge and adds 0, 90, 180 or 270. Example: a tap at (mRadius + 10,
        // mRadius - 10) is PART_ONE, and atan2(10, 10) gives 45 degrees.
        double turnDegree = 0;

        int touchAt = touchOnWhichPart(e);

        switch (touchAt) {

            case PART_ONE:
                //点击在第一象限
                turnDegree = Math.atan2(currentX - mRadius, mRadius - currentY)
                        * 180 / PI;
                break;
            // Example: (mRadius + 10, mRadius + 10) gives atan2(10, 10) = 45, plus 90, so 135, the
            // middle of the bottom-right quadrant.
            case PART_TWO:
                //点击在第二象限
                turnDegree = Math.atan2(currentY - mRadius, currentX - mRadius)
                        * 180 / PI + 90;
                break;
            case PART_THREE:
                //点击在第三象限
                turnDegree = Math.atan2(mRadius - currentX, currentY - mRadius)
                        * 180 / PI + 180;
                break;
            case PART_FOUR:
                //点击在第四象限
                turnDegree = Math.atan2(mRadius - currentY, mRadius - currentX)
                        * 180 / PI + 270;
        }

        // Walks the slices in draw order, adding each slice's degrees to a running end angle; the
        // first slice whose end exceeds the tap angle is the hit. With values 0.25 and 0.5, a
        // 45-degree tap hits the first slice (end 90) and a 200-degree tap the second (end 270). A
        // 300-degree tap, in the uncovered remainder, matches none, and an angle of exactly 0 also
        // matches none.
        for (PieData pieData : mPieDataList) {

            previousDegree += pieData.getValue() * 360;

            if (turnDegree != 0 && turnDegree < previousDegree) {

                if (mListener != null) {
                    mListener.onSpecialTypeClick(pieData.getType());
                }

                break;
            }
        }
    }

    /**
     * Half of the text height that MiscUtil.measureTextHeight reports for the paint.
     */
    private float getBaselineOffsetFromY(Paint paint) {
        return MiscUtil.measureTextHeight(paint)/2;
    }
    /**
     * Width of str in whole pixels: each character's advance from the paint is rounded up before
     * summing, so the result can exceed the paint's own measure of the string. Null or empty text
     * gives 0.
     */
    public static int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }
    /**
     * Sets up the paints and the animation, then sizes the arc bounds from the field-initialized
     * radius and reads XML attributes. mContext is assigned first because initAttrs reads through
     * it.
     */
    private void init(Context context,AttributeSet attrs) {

        mContext = context;
        //初始化饼图外层白色边线画笔
        mOuterLinePaint = new Paint();
        mOuterLinePaint.setAntiAlias(true);
        mOuterLinePaint.setStyle(Paint.Style.STROKE);
        mOuterLinePaint.setStrokeWidth(OUTER_LINE_WIDTH);
        mOuterLinePaint.setColor(Color.WHITE);

        mPiePaint = new Paint();
        mPiePaint.setAntiAlias(true);
        mPiePaint.setStyle(Paint.Style.FILL);

        mAnimation = new PieChartAnimation();
        mAnimation.setDuration(ANIMATION_DURATION);

        mInnerPaint =new Paint();
        mInnerPaint.setColor(Color.WHITE);
        mInnerPaint.setStyle(Paint.Style.FILL);
        mInnerPaint.setAntiAlias(true);
        initRectF();
        initAttrs(attrs);
    }

    /**
     * Falls back to gray colors and 15 for both text sizes; getDimension returns its default
     * unchanged, so that 15 is in pixels, not dp.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs,
                R.styleable.PieChartView);
        mBgArcColor = ta.getColor(R.styleable.PieChartView_bgPieColor,Color.GRAY);
        hintColor = ta.getColor(R.styleable.PieChartView_pieHintColor,Color.GRAY);
        pieValueSize = ta.getDimension(R.styleable.PieChartView_pieValueSize,15);
        pieHintSize = ta.getDimension(R.styleable.PieChartView_pieHintSize,15);
        // getString returns null when the attribute is absent, and an empty string is then used
        // instead.
        mUnit = ta.getString(R.styleable.PieChartView_pieUnit);
        if (mUnit == null) mUnit = "";
        mHint = ta.getString(R.styleable.PieChartView_pieHint);
        if (mHint == null) mHint = "";
    }

    private void initRectF() {
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = mRadius * 2;
        mRectF.bottom = mRadius * 2;
    }

    /**
     * Splits the view at its center. A point exactly on the vertical center line goes to a left
     * quadrant, and one exactly on the horizontal center line goes to a top quadrant.
     */
    private int touchOnWhichPart(MotionEvent e) {

        int state = 0;

        if (e.getX() > mRadius) {
            if (e.getY() > mRadius) {
                state = PART_TWO;
            } else {
                state = PART_ONE;
            }
        } else {
            if (e.getY() > mRadius) {
                state = PART_THREE;
            } else {
                state = PART_FOUR;
            }
        }

        return state;
    }

    /**
     * Covers the middle with a white disc of 0.65 × mRadius, leaving a ring; the touch test also
     * ignores taps inside 0.72 × mRadius. With data, it writes the first item's type plus mUnit in
     * that item's color, with the baseline at the center, and mHint one value-text line height
     * lower. Both text paints are rebuilt on every draw.
     */
    protected void drawCenter(Canvas canvas) {
        canvas.drawCircle(mRadius, mRadius, (float) (mRadius * 0.65), mInnerPaint);

        if(mPieDataList != null&&!mPieDataList.isEmpty()){
            mValuePaint =new TextPaint();
            mValuePaint.setTextSize(pieValueSize);
            mValuePaint.setColor(getResources().getColor(mPieDataList.get(0).getColorId()));
            mValuePaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mPieDataList.get(0).getType()+mUnit ,mRadius,
                    mRadius, mValuePaint);
            mHintPaint =new TextPaint();
            mHintPaint.setTextSize(pieHintSize);
            mHintPaint.setColor(hintColor);
            mHintPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mHint,mRadius, measureTextHeight(mValuePaint)+mRadius, mHintPaint);

        }
    }
    /**
     * Full line height from the font metrics: descent minus the negative ascent. Returns 0 for a
     * null paint.
     */
    public float measureTextHeight(Paint textPaint) {
        if(textPaint == null) return 0;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without data, the whole circle is filled with the background color.
        if (mPieDataList == null || mPieDataList.isEmpty()) {

            mPiePaint.setColor(mBgArcColor);

            canvas.drawCircle(mRadius, mRadius, mRadius, mPiePaint);
        } else {

            // Covers a draw that happens before setPieDataList has allocated the sweep array.
            if (mPieSweep == null) {
                mPieSweep = new float[mPieDataList.size()];
            }

            float startDegree = START_DEGREE;

            // Running sum of the raw values, so after the loop it holds the share of the circle
            // the slices cover.
            float totalValues = 0f;
            for (int i = 0; i < mPieDataList.size(); i++) {

                totalValues += mPieDataList.get(i).getValue();

                mPiePaint.setColor(getResources().getColor(mPieDataList.get(i).getColorId()));

                //每个扇区的完整度数
                float degree = mPieDataList.get(i).getValue() * 360;

                // Draws with the animated sweep but advances startDegree by the full degree, so
                // each slice grows from its final start angle during the animation. Example:
                // values 0.25 and 0.5 start at -90 and 0.
                canvas.drawArc(mRectF, startDegree, mPieSweep[i], true, mPiePaint);
                //计算每个扇区的起始位置度数
                startDegree += degree;
            }

            // Values summing under 1 leave a remainder. With 0.25 and 0.5, startDegree ends at 180
            // and a 90-degree background wedge fills back round to -90. The wedge uses bounds
            // inset by 3 dp per side, so it sits slightly inside the colored slices. Totals of 1
            // or more draw no remainder.
            if (totalValues < 1) {
                //如果总和没有达到100%,其他部分显示其他颜色
                mPiePaint.setColor(mBgArcColor);
                RectF lastArc = new RectF(mRectF.left+ForPxTp.dip2px(mContext,3) , mRectF.top+ForPxTp.dip2px(mContext,3),
                        mRectF.right-ForPxTp.dip2px(mContext,3) , mRectF.bottom-ForPxTp.dip2px(mContext,3));
                canvas.drawArc(lastArc, startDegree, (1 - totalValues) * 360, true, mPiePaint);

            }

        }
        drawCenter(canvas);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints and always measures as a square of 2 × mRadius pixels,
        // truncated to int.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /**
         * 设置 view 组件的大小
         */
        setMeasuredDimension((int) (mRadius * 2), (int) (mRadius * 2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the down event is hit-tested, so a slice is reported when the finger lands, not on
        // release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            doOnSpecialTypeClick(event);
        }

        return super.onTouchEvent(event);
    }

    /**
     * One slice. value is a fraction of the whole circle, so 0.25 is a quarter. type is the label
     * sent to the listener and shown in the center. colorId is a color resource id passed to
     * getResources().getColor.
     */
    public static class PieData {

        /**
         * 原始占比（配置）
         */
        private float value;

        /**
         * 类型
         */
        private String type;
        /**
         * 颜色id
         */
        private int colorId;

        public PieData(String type, float value, int colorId) {
            this.type = type;
            this.value = value;
            this.colorId = colorId;
        }

        public int getColorId() {
            return colorId;
        }

        public String getType() {
            return type;
        }

        public float getValue() {
            return value;
        }

        public void setColorId(int colorId) {
            this.colorId = colorId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * Each frame allocates a new mPieSweep sized to the current list and fills it. Before the end,
     * every sweep is value × 360 × interpolatedTime, so 0.25 at half time gives 45 degrees; at 1.0
     * the full sweep is set exactly. invalidate then makes onDraw repaint with the new sweeps.
     */
    private class PieChartAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            super.applyTransformation(interpolatedTime, t);
            mPieSweep = new float[mPieDataList.size()];
            /**动画时间结束后显示真实结果,否则显示动画**/
            if (interpolatedTime < 1.0f) {

                for (int i = 0; i < mPieDataList.size(); i++) {
                    //获取每个扇区占比值
                    mPieSweep[i] = mPieDataList.get(i).getValue() * PIE_ANIMATION_VALUE
                            * interpolatedTime / 100 * 360;
                }

            } else {
                for (int i = 0; i < mPieDataList.size(); i++) {
                    //计算每个扇区显示部分占比
                    mPieSweep[i] = mPieDataList.get(i).getValue() * 360;
                }
            }

            invalidate();
        }
    }

    /**
     * Receives the type string of the tapped slice.
     */
    public interface OnSpecialTypeClickListener {
        void onSpecialTypeClick(String type);
    }

}
