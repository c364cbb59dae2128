/*
 * The Builder inflates one layout, lets callers change its text views and register click handlers
 * by view id, and show() creates the dialog, attaches the layout and binds the handlers so each
 * gets the dialog and the clicked view. setContentView must come before setText, setGravity and
 * show, since they all use the inflated view. Handlers may be registered in any order before show.
 */
package com.dalreria.senior.manager.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalreria.app.lib_widget.R;

/**
 * A dialog whose content is a layout; its Builder sets texts and click handlers by view id.
 */
public class BaseDialog extends Dialog {

    /**
     * Always uses the library's dialog theme.
     */
    public BaseDialog(Context context) {
        super(context, R.style.libwidget_dialog);
    }

    public interface OnClickListener {
        void onClick(BaseDialog dialog, View view);
    }

    public static class Builder {
        private final Context mContext;
        private View mContentView;
        private boolean mCancelable = true;
        /**
         * Handlers keyed by view id; a second registration for the same id replaces the first.
         */
        private final SparseArray<OnClickListener> mClickListeners = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutId) {
            // Inflated with no parent, so the root's layout_ attributes from XML are dropped.
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
            return this;
        }

        public View getContentView() {
            return mContentView;
        }

        /**
         * The id must name a TextView or subclass in the layout; a missing id or another view type
         * throws here.
         */
        public Builder setText(int id, CharSequence text) {
            ((TextView) mContentView.findViewById(id)).setText(text);
            return this;
        }

        public Builder setGravity(int id, int gravity) {
            ((TextView) mContentView.findViewById(id)).setGravity(gravity);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnClickListener(int id, OnClickListener listener) {
            mClickListeners.put(id, listener);
            return this;
        }

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            // One flag drives both back-key and outside-touch cancelling.
            dialog.setCanceledOnTouchOutside(mCancelable);
            for (int i = 0; i < mClickListeners.size(); i++) {
                OnClickListener listener = mClickListeners.valueAt(i);
                // Handlers are bound only now, so an id with no view in the layout throws at show
                // time.
                mContentView.findViewById(mClickListeners.keyAt(i))
                        .setOnClickListener(v -> listener.onClick(dialog, v));
            }
            dialog.show();
            return dialog;
        }
    }
}
