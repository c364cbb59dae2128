/*
 * Shows a number followed by a unit suffix, either set at once or counted up from zero by a
 * ValueAnimator. Every rendering path builds a SpannableString in which the number part and the
 * unit part get their own dip sizes and optional bold. When the gap flag is on, a single space
 * between them gets its own size. The string entry point parses the input, stores the unit in the
 * public scale field that all rendering reads, and keeps the parsed result so the animation's end
 * can show the parsed initial text. Starting a new animation first clears the previous animator.
 */
package com.dalreria.senior.manager.lib.widget;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.dalreria.app.lib_widget.R;
import com.dalreria.comm.library.utils.AnalysisNumberData;
import com.dalreria.comm.library.utils.AnalysisNumberUtil;
import com.dalreria.senior.manager.lib.widget.utils.NumberSwitchUtil;

import java.math.BigDecimal;

@SuppressLint("AppCompatCustomView")
public class RaiseNumberAnimTextView extends TextView {

    private ValueAnimator animator;
    /**
     * Animation length in milliseconds; setDuration ignores zero and negative values, so the 500
     * ms default stays until a positive value is given.
     */
    private long mDuration = 500;// 动画时间
    private TimeInterpolator mTimeInterpolator = new LinearInterpolator();// 属性动画值处理器

    private AnimEndListener mEndListener; // 动画结束后回调接口
    /**
     * Set by whichever setNumberWithAnim overload ran last; when true, each frame is rounded to
     * two decimals before it is shown.
     */
    private boolean isFloat = false;// 是否是float数据
    /**
     * Suffix drawn after the number; the string overloads overwrite it, and rendering calls
     * scale.length(), so it must be non-null before any text is built.
     */
    public String scale = ""; // 最后一位的单位
    /**
     * Written only by setNumberWithAnimString(String, boolean) and read when an animation ends.
     */
    private AnalysisNumberData mAnalysisNumber; // 解析数据

    public RaiseNumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute defaults are 16 and 14 for the number and unit sizes, which are later used as
        // dip values, and 10 for the gap size.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RaiseNumberAnimTextView);
        isClearance = typedArray.getBoolean(R.styleable.RaiseNumberAnimTextView_isClearance, false);
        isBoldPre = typedArray.getBoolean(R.styleable.RaiseNumberAnimTextView_isBoldPre, false);
        isBoldBehind = typedArray.getBoolean(R.styleable.RaiseNumberAnimTextView_isBoldBehind, false);
        preSize = typedArray.getInt(R.styleable.RaiseNumberAnimTextView_preSize, 16);
        behindSize = typedArray.getInt(R.styleable.RaiseNumberAnimTextView_behindSize, 14);
        clearance = typedArray.getDimension(R.styleable.RaiseNumberAnimTextView_clearance, 10);
    }

    public RaiseNumberAnimTextView(Context context) {
        this(context, null);
    }

    public RaiseNumberAnimTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置动画监听
     *
     * @param listener
     */
    public void setAnimEndListener(AnimEndListener listener) {
        this.mEndListener = listener;
    }

    /**
     * 设置属性动画插值器
     */
    public void setAnimInterpolator(TimeInterpolator interpolator) {
        this.mTimeInterpolator = interpolator;
    }

    /**
     * 设置动画时长（仅接受大于0的值）
     */
    public void setDuration(long mDuration) {
        if (mDuration > 0) {
            this.mDuration = mDuration;
        }
    }


    /**
     * 从零增长到target的值
     *
     * @param targetNumber
     */
    public void setNumberWithAnim(float targetNumber) {
        // The old animator is cancelled and dropped first, so its update listener cannot keep
        // writing frames over the new animation.
        clearAnimator();
        isFloat = true;
        // Frames run from 0 to the target as floats; a negative target counts downward.
        animator = ValueAnimator.ofFloat(0, targetNumber);
        startAnimator();
    }

    /**
     * 从零增长到target的值
     *
     * @param newNumber
     */
    public void setNumberWithAnim(int newNumber) {
        clearAnimator();
        isFloat = false;
        animator = ValueAnimator.ofInt(0, newNumber);
        startAnimator();
    }

    /**
     * Builds the final text the same way each frame does. Example: text "12.5", scale "kg", gap on
     * gives "12.5 kg", with the number span at [0,4), the gap span at [4,5) and the unit span at
     * [5,7).
     */
    private void setNewText(String text) {
        String formatText;
        if (isClearance) {
            formatText = text + " " + scale;
        } else {
            formatText = text + scale;
        }
        SpannableString ss = new SpannableString(formatText);
        if (isBoldPre) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 加粗
        }
        if (isBoldBehind) {
            // The unit span starts at the full length minus the scale length, so it covers only
            // the suffix; an empty scale gives an empty span.
            ss.setSpan(new StyleSpan(Typeface.BOLD), formatText.length() - scale.length(), formatText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 加粗
        }

        ss.setSpan(new AbsoluteSizeSpan(preSize, true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设字体大小 true表示前面的字体大小单位为dip
        ss.setSpan(new AbsoluteSizeSpan(behindSize, true), formatText.length() - scale.length(), formatText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设字体大小 true表示前面的字体大小单位为dip
        if (isClearance) {
            // Only the single space gets this size, so the clearance value sets the visual gap
            // between number and unit.
            ss.setSpan(new AbsoluteSizeSpan((int) clearance, true), text.length(), text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设字体大小 true表示前面的字体大小单位为dip
        }

        setText(ss);
    }

    /**
     * 配置并启动属性动画
     */
    private void startAnimator() {
        if (animator != null) {
            animator.setDuration(mDuration);
            animator.setInterpolator(mTimeInterpolator);
            // Each frame rebuilds the whole spanned string from the animated value, with the same
            // layout rules as setNewText.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private String s;
                private Object valueString;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    valueString = animation.getAnimatedValue();
                    if (isFloat) {
                        // Float frames are rounded half-up to two places, so 2.5f shows as "2.50"
                        // and 3.14159f as "3.14". Int frames print as plain Integer text.
                        valueString = new BigDecimal((float) (animation.getAnimatedValue())).setScale(2, BigDecimal.ROUND_HALF_UP);
                    }
                    if (isClearance) {
                        s = valueString.toString() + " " + scale;
                    } else {
                        s = valueString.toString() + scale;
                    }
                    SpannableString spannableString = new SpannableString(s);
                    if (isBoldPre) {
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, valueString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 加粗
                    }
                    if (isBoldBehind) {
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), s.length() - scale.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 加粗
                    }
                    spannableString.setSpan(new AbsoluteSizeSpan(preSize, true), 0, valueString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设字体大小 true表示前面的字体大小单位为dip
                    spannableString.setSpan(new AbsoluteSizeSpan(behindSize, true), s.length() - scale.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设字体大小 true表示前面的字体大小单位为dip
                    if (isClearance) {
                        spannableString.setSpan(new AbsoluteSizeSpan((int) clearance, true), valueString.toString().length(), valueString.toString().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设字体大小 true表示前面的字体大小单位为dip
                    }
                    setText(spannableString);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mEndListener != null) {
                        mEndListener.onAnimFinish();
                    }
                    // The final text is the parsed original string, not the last animated frame,
                    // so separators and formatting come back at the end. Only
                    // setNumberWithAnimString sets mAnalysisNumber; without it the last frame stays.
                    if (mAnalysisNumber != null) {
                        setNewText(mAnalysisNumber.dataInitial.trim());
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            animator.start();
        }
    }

    // 清理动画
    public void clearAnimator() {
        if (animator != null) {
            if (animator.isRunning()) {
                // ValueAnimator.cancel also delivers onAnimationEnd, so listeners are removed
                // first; otherwise a replaced animation would fire the end callback and reset the
                // text.
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
                animator.cancel();
            }
            animator = null;
        }
    }

    /**
     * Only a running animator is paused, and onResume resumes it; both are meant to be called from
     * the host's lifecycle.
     */
    public void onPause() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    public void onResume() {
        if (animator != null && animator.isRunning()) {
            animator.resume();
        }
    }

    /**
     * Filled from XML in the constructor. The two sizes are dip values for the number and unit
     * spans, clearance sizes the gap space, and the flags toggle the gap and bold styling.
     */
    private int preSize;
    private int behindSize;
    private float clearance;
    private boolean isClearance, isBoldPre, isBoldBehind;

    /**
     * 添加解析数据
     *
     * @param nubmer
     * @param isAnimation
     */
    public void setNumberWithAnimString(String nubmer, boolean isAnimation) {
        // Null input is ignored and the current text stays.
        if (nubmer == null) {
            return;
        }
        if (isAnimation) {
            // dataNotDecollator drives the animation, dataUnit becomes the suffix, and dataInitial
            // is the text shown at the end. Float.parseFloat throws NumberFormatException if
            // dataNotDecollator is not numeric.
            final AnalysisNumberData analysisNumber = AnalysisNumberUtil.AnalysisNumber(nubmer);
            mAnalysisNumber = analysisNumber;
            scale = analysisNumber.dataUnit;
            // A dot picks float frames, for example "12.50", while "1500" animates as the int
            // 1500; the end of either animation restores dataInitial.
            if (analysisNumber.dataNotDecollator.contains(".")) {
                setNumberWithAnim(Float.parseFloat(mAnalysisNumber.dataNotDecollator));
            } else {
                setNumberWithAnim((int) Float.parseFloat(mAnalysisNumber.dataNotDecollator));
            }
        } else {
            final AnalysisNumberData analysisNumber = AnalysisNumberUtil.AnalysisNumber(nubmer);
            mAnalysisNumber = analysisNumber;
            scale = analysisNumber.dataUnit;
            // Without animation, dataInitial is shown untrimmed, whereas the end of an animation
            // trims it.
            setNewText(analysisNumber.dataInitial);
        }
    }

    /**
     * 添加解析数据
     *
     * @param nubmer
     * @param unit
     */
    public void setNumberWithAnimString(Object nubmer, String unit) {
        // A BigDecimal is split by NumberSwitchUtil into a number string and a unit, and a String
        // is shown as given with the passed unit. Other types are ignored, and mAnalysisNumber is
        // not touched.
        if (nubmer == null) {
            return;
        }
        if (nubmer instanceof BigDecimal) {
            String[] numbers = NumberSwitchUtil.formatNumber((BigDecimal) nubmer, unit);
            scale = numbers[1];
            // Drops a ".00" tail so whole values read cleanly: "12.00" becomes "12".
            if (numbers[0].contains(".00")) {
                numbers[0] = numbers[0].replace(".00", "");
            }
            setNewText(numbers[0]);
        } else if (nubmer instanceof String) {
            String num = (String) nubmer;
            scale = unit;
            setNewText(num);
        }
    }

    /**
     * 属性动画结束回调接口
     */
    public interface AnimEndListener {
        /**
         * Called once per animation that reaches its end; animations replaced through
         * clearAnimator lose their listeners and do not call it.
         */
        void onAnimFinish();
    }

}
