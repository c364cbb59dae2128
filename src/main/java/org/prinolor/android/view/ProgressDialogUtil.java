/*
 * Wraps one Dialog for the life of the object. Each show sets the subclass layout, binds its
 * views, then displays the dialog; hide dismisses it.
 */
package org.prinolor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A progress dialog whose layout ({@link #getLayoutId()}) and binding ({@link #bindViews(Window)}) the subclass gives.
 */
public abstract class ProgressDialogUtil {
    private final Dialog dialog;

    public ProgressDialogUtil(Context context) {
        dialog = new Dialog(context);
        // A window feature must be requested before any content view is set, so this runs in the
        // constructor.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Layout id of the dialog. */
    protected abstract int getLayoutId();

    /** Fills the dialog's views (its window) before it shows. */
    protected abstract void bindViews(Window window);

    public abstract void setMsg(String msg);

    public void setCanselable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.setContentView(getLayoutId());
        bindViews(dialog.getWindow());
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
