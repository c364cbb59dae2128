/*
 * Adds to the base wave-ball view an endless animation that slides the wave sideways.
 * startAnimator feeds setWaveShift a fraction that runs from 0 to 1 every two seconds at a
 * constant speed. It keeps going until stopAnimator cancels it or the view leaves the window.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * 水波进度球：圆内水位到完成率（百分比，满 100 为满球），水波随动画横移，中间写出百分比
 */
public class WaveProgress extends com.dalreria.senior.manager.app.home.widget.WaveProgress {
    private ValueAnimator animator;

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always passes false as the second argument of the base class's two-argument setValue.
     */
    public void setValue(float value) {
        setValue(value, false);
    }

    /** 开始水波横移 */
    public void startAnimator() {
        // A second call while the animator runs returns early, so repeated calls never stack
        // several animators that each push shift updates.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> setWaveShift((float) animation.getAnimatedValue()));
        animator.start();
    }

    public void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here, before the base teardown, keeps the infinite animator from calling
        // setWaveShift on a view that is no longer attached.
        stopAnimator();
        super.onDetachedFromWindow();
    }
}
