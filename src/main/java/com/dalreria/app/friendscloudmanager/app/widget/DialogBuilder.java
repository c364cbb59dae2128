/*
 * A full-screen dialog that applies ImmersionBar styling to its window and releases it on dismiss.
 * getInstance builds a new dialog on every call with a fixed theme. setView installs the content.
 * show and dismiss are guarded by isShowing, so repeated calls do not show or dismiss twice.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import org.prinolor.android.R;

public class DialogBuilder extends Dialog implements DialogInterface {
    /**
     * Overwritten on every getInstance call, so it holds the most recent dialog rather than a
     * shared one.
     */
    private static volatile DialogBuilder instance;
    private View mDialogView;
    private Activity activity;
    ImmersionBar immersionBar;

    public DialogBuilder(AppCompatActivity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        // Any ImmersionBar failure is swallowed, so the dialog is still built, just without
        // status-bar styling.
        try {
            immersionBar = ImmersionBar.with(activity, this);
            immersionBar.init();
        } catch (Exception e) {
        }
    }

    public static DialogBuilder getInstance(AppCompatActivity mContext) {
        instance = new DialogBuilder(mContext, R.style.dialog_untran);
        return instance;
    }

    @Override
    public void dismiss() {
        try {
            // ImmersionBar is released before the window closes. Its errors are ignored so
            // dismissal still goes ahead.
            if (immersionBar != null) ImmersionBar.destroy(activity, this);
        } catch (Exception e) {
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * 设置布局样式
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to fill the screen in both directions after the base setup.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public DialogBuilder setView(View view) {
        // The view must be a ViewGroup, or the cast throws ClassCastException. Its first child is
        // kept in mDialogView.
        mDialogView = ((ViewGroup) view).getChildAt(0);
        setContentView(view);
        return this;
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }
}
