// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (v1.8-1.9 API; not served): a FrameLayout
// laid over the activity's decor view, holding the subclass's layout.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BasePopupView extends FrameLayout {
    private boolean dismissOnTouchOutside = true;
    private boolean dismissOnBackPressed = true;
    private boolean created;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    /** XPopup.Builder's settings. */
    public void setDismissRules(boolean onTouchOutside, boolean onBackPressed) {
        this.dismissOnTouchOutside = onTouchOutside;
        this.dismissOnBackPressed = onBackPressed;
    }

    /** The layout of the popup's content; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the content view goes and how it is placed (full size here). */
    protected void addImplView(View implView) {
        addView(implView);
    }

    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("popup needs an Activity context");
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                addImplView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false));
            }
            initPopupContent();
            onCreate();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        return this;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /** Dismisses, then runs {@code after}. */
    public void dismissWith(Runnable after) {
        // The removal here is immediate, so after runs at once; XPopup runs it only once its
        // dismiss animation has finished.
        dismiss();
        if (after != null) {
            after.run();
        }
    }

    /** Touches never reach what lies under the popup; a tap outside the content may dismiss it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside
                && !insideContent(event.getX(), event.getY())) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean insideContent(float x, float y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(rect);
            if (rect.contains((int) x, (int) y)) {
                return true;
            }
        }
        return false;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
