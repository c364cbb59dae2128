/*
 * A SpannableString built in one step, with a link and a text colour over the same range.
 */
package com.dalreria.senior.manager.lib.widget;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

/**
 * The text with [start, end) coloured and linked to a url.
 */
public class CustomSpannelString extends SpannableString {

    public CustomSpannelString(String text, int start, int end, int color, String url) {
        super(text);
        // Both spans are exclusive at both ends, so text inserted at start or end is neither
        // coloured nor linked; start and end must lie within the text or setSpan throws.
        setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
