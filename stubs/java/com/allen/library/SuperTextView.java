// Stand-in for SuperTextView by allen (com.allen.library.SuperTextView; not served): a row with a
// left, a centre and a right text, with the members this app calls.
package com.allen.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {
    private final TextView leftView;
    private final TextView centerView;
    private final TextView rightView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * SuperTextView's own text attributes in attrs are not read, so texts set in layout XML stay
     * empty here, unlike in the library.
     */
    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftView = addText(RelativeLayout.ALIGN_PARENT_START);
        centerView = addText(RelativeLayout.CENTER_IN_PARENT);
        rightView = addText(RelativeLayout.ALIGN_PARENT_END);
    }

    private TextView addText(int rule) {
        TextView textView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(textView, params);
        return textView;
    }

    public SuperTextView setCenterString(CharSequence text) {
        centerView.setText(text);
        return this;
    }

    public SuperTextView setCenterTextIsBold(boolean bold) {
        centerView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return this;
    }

    public SuperTextView setRightTvClickListener(OnRightTvClickListener listener) {
        rightView.setOnClickListener(listener == null ? null : v -> listener.onClickListener());
        return this;
    }

    public interface OnRightTvClickListener {
        void onClickListener();
    }
}
