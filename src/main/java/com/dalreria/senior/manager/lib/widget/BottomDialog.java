/*
 * Each show call builds a new themed dialog in code: a vertical list of centred text rows, one per
 * string, pinned to the bottom of the window at full width. The listener is read at tap time, so
 * it may be set after show.
 */
package com.dalreria.senior.manager.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalreria.app.lib_widget.R;

/**
 * A list of options at the bottom of the screen; tapping one closes it and hands its position and
 * text to the confirm listener.
 */
public class BottomDialog {
    private final Context mContext;
    private OnConfirmListener mListener;

    private BottomDialog(Context context) {
        mContext = context;
    }

    /**
     * Factory for a fresh instance; the listener setter returns this for chaining.
     */
    public static BottomDialog get(Context context) {
        return new BottomDialog(context);
    }

    public BottomDialog setOnConfirmListener(OnConfirmListener listener) {
        mListener = listener;
        return this;
    }

    public Dialog show(String[] items) {
        Dialog dialog = new Dialog(mContext, R.style.libwidget_dialog);
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.libwidget_dialog_bg);
        // 48 dp in pixels: at density 3.0 each row is 144 px high.
        int height = (int) (48 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            TextView item = new TextView(mContext);
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(mContext.getResources().getColor(R.color.libwidget_text));
            // A per-iteration copy of i, since the lambda can only capture an effectively final
            // variable.
            int pos = i;
            item.setOnClickListener(v -> {
                dialog.dismiss();
                if (mListener != null) {
                    // Passes the index and the same string from the array given to show; an empty
                    // array gives a dialog with no rows.
                    mListener.onConfirm(pos, items[pos]);
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        // The window can be null; then the dialog keeps the theme's placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    public interface OnConfirmListener {
        void onConfirm(int position, String text);
    }
}
