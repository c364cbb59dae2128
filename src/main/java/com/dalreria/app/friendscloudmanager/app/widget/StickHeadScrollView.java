/*
 * Nested scroll parent that lets a scrolling child push this view up until a top section is
 * scrolled out, with a sticky view staying beneath it. resetHeight must run first: once layout
 * gives the view a height, it sets maxScrollY to the top section's height, uses the sticky view as
 * headerView and sizes the body. onNestedPreScroll then takes the child's vertical deltas until
 * the scroll reaches 0 or maxScrollY and hands the rest back to the child. It also shrinks
 * headerView's bottom padding as the top scrolls away.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.dalreria.senior.manager.app.one.R;

public class StickHeadScrollView extends NestedScrollView implements NestedScrollingParent2 {

    /**
     * When false, move events are not intercepted, so this view does not take over drags from its
     * children.
     */
    public boolean canScroll = true;
    private int maxScrollY = 0;
    private View headerView;//要拉伸缩放的头部区域
    /**
     * Bottom padding in pixels for the sticky view while the top is fully shown; set in
     * resetHeight.
     */
    public int maxPaddingBottom;

    public StickHeadScrollView(Context context) {
        super(context);
    }

    public StickHeadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickHeadScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Accepts only vertical nested scrolls.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // This view's own nested parent gets the deltas first; this view scrolls only when that
        // parent consumed none.
        if (!dispatchNestedPreScroll(dx, dy, consumed, null)) {
            boolean down = dy > 0 && getScrollY() < maxScrollY;
            boolean top = dy < 0 && getScrollY() >= 0;
            if (down) {
                //向下滑动，Stick下方StickView向上运动，触发HeaderView向下运动
                //HeaderView向下运动，计算padding
                int offset = dy;
                // Clamps to the remaining room so the child receives the rest. Example: scrollY
                // 190, maxScrollY 200 and dy 30 give offset 10 and consumed 10, leaving 20 for the
                // child.
                if (getScrollY() + dy > maxScrollY) {
                    offset = maxScrollY - getScrollY();
                }
                scrollBy(0, offset);
                consumed[1] = offset;
                // Padding falls linearly with scroll: maxPaddingBottom 30 at scrollY 100 of 200
                // gives 15, and it reaches 0 when the top is fully scrolled out. Relies on
                // resetHeight having set headerView and a nonzero maxScrollY.
                headerView.setPadding(0, headerView.getPaddingTop(), 0, (int) (maxPaddingBottom * (1 - (float) getScrollY() / maxScrollY)));
            } else if (top) {
                int offset = dy;
                // Upward deltas are consumed until scrollY is 0, before the child scrolls back.
                // Example: scrollY 5 and dy -20 give offset -5.
                if (getScrollY() + dy < 0) {
                    offset = -getScrollY();
                }
                scrollBy(0, offset);
                consumed[1] = offset;
                headerView.setPadding(0, headerView.getPaddingTop(), 0, (int) (maxPaddingBottom * (1 - (float) getScrollY() / maxScrollY)));
            }
            stopNestedScrollIfNees(dy, target, type);
        }
    }

    /**
     * During a fling (TYPE_NON_TOUCH), ends the child's nested scroll in two cases. One is when
     * this view is back at the top and still moving up. The other is when it is fully scrolled and
     * the child cannot scroll further down.
     */
    private void stopNestedScrollIfNees(int dy, View target, int type) {
        if (dy < 0 && getScrollY() <= 0) {
            //StickHeadScrollView在顶部;
            //recyclerView向上滑动
            if (type == ViewCompat.TYPE_NON_TOUCH) {
                ViewCompat.stopNestedScroll(target, type);
            }
        } else if (dy > 0 && getScrollY() == maxScrollY) {
            //StickHeadScrollView在底部;
            //recyclerView向下滑动
            if (type == ViewCompat.TYPE_NON_TOUCH && !target.canScrollVertically(1)) {
                //recyclerView已滑动到底部
                ViewCompat.stopNestedScroll(target, type);
            }

        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !canScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        super.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {

        // super runs for touch-driven stops, or for fling stops once the child can scroll neither
        // up nor down.
        if (type == ViewCompat.TYPE_NON_TOUCH
                && (target.canScrollVertically(1) || target.canScrollVertically(-1))) {
            //惯性滑动时目标仍可滚动，不结束嵌套滚动
            return;
        }
        super.onStopNestedScroll(target, type);
    }


    /**
     * Runs once on the first layout that gives this view a height (a page loaded hidden has none).
     * It sets the body height to the view height minus the sticky view. After
     * scrolling the top away, the sticky view and the body together then fill the screen.
     */
    public void resetHeight(final View topView, final View stickView, final View bodyView) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A zero height means layout has not sized the view yet; the listener stays
                // registered and tries again on the next layout.
                if (getHeight() == 0) {
                    return;
                }
                //头部控制高度
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //设置向上最大滚动距离高度
                maxScrollY = topView.getHeight();
                headerView = stickView;
                // The dp_10 dimension resource, converted to pixels.
                maxPaddingBottom = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                headerView.setPadding(0, headerView.getPaddingTop(), 0, maxPaddingBottom);
                //中间的高度
                bodyView.getLayoutParams().height = getHeight() - stickView.getHeight();
                bodyView.requestLayout();
            }
        });
    }
}
