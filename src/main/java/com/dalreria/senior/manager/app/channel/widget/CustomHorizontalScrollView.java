/*
 * A horizontal scroll view that shares its touch stream with a parent view and reports scroll
 * offsets to an optional listener. The parent is the view given to setParentView or, if none was
 * given, the direct parent found on the first touch. That parent receives down, up and cancel
 * events, and receives a cancel when a move is mainly horizontal.
 */
package com.dalreria.senior.manager.app.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {
    private float startX;
    private float endX;
    private float startY;
    private float endY;
    private View parentView;

    public View getParentView() {
        return parentView;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }


    private OnCustomScrollChangeListener listener;

    public CustomHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean TAG = false;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passes the new and old offsets on after the base class has handled the scroll.
        if (listener != null) listener.onCustomScrollChange(this, l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (parentView == null){
            // The parent is looked up once; a parent that is not a View leaves parentView null,
            // and then nothing is forwarded.
            if (getParent() != null && getParent() instanceof View) {
                parentView = (View) getParent();
            }
        }

        if (parentView != null) {
            switch (event.getAction()) {
                //按下的时候，求按下的绝对x,y坐标(相对于手机屏幕左上角)
                case MotionEvent.ACTION_DOWN:
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                    // Calls the parent's onTouchEvent directly, not its dispatch path, so the
                    // parent handles the event as its own touch.
                    parentView.onTouchEvent(event);
                    break;
                //移动的时候，结合手指移动的情况对父及子view做拦截事件
                case MotionEvent.ACTION_MOVE:
                    endX = (int) event.getRawX();
                    endY = (int) event.getRawY();
                    //手指是否横向移动
                    boolean flag = Math.abs(endX - startX) > Math.abs(endY - startY);
                    if (flag) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        parentView.onTouchEvent(event);
                        // The action is restored because the same event object goes on to
                        // super.onTouchEvent, which must still see a move in order to scroll.
                        event.setAction(MotionEvent.ACTION_MOVE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    parentView.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    parentView.onTouchEvent(event);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }


    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCustomScrollChangeListener {
        void onCustomScrollChange(CustomHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

}
