/*
 * Builds styled SpannableStrings for TextViews. The size spans use AbsoluteSizeSpan with dip set
 * to true, so size is read as dp, not pixels.
 */
package com.dalreria.manage.libcommon.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

public class SpannableStringUtil {

    /**
     * Only the last character of txt gets the size, for example "128元" with size 12 shows just "元"
     * at 12dp. txt must be non-empty, or the span start becomes -1 and setSpan rejects it.
     */
    public static SpannableString changeTxt(String txt,int size){
        SpannableString spannableString = new SpannableString(txt);
        AbsoluteSizeSpan span=new AbsoluteSizeSpan(size,true);
        spannableString.setSpan(span, txt.length() - 1, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    /**
     * The result is txt followed by endTxt. txt is shown bold at its normal size and endTxt at
     * size dp, split at txt.length(): for "98" plus "分", bold covers 0..2 and the size span covers
     * 2..3.
     */
    public static SpannableString changeTxtBold(String txt, String endTxt,int size){
        StringBuffer buffer = new StringBuffer(txt);
        buffer.append(endTxt);
        SpannableString spannableString = new SpannableString(buffer.toString());
        StyleSpan span2 = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(span2, 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span=new AbsoluteSizeSpan(size,true);
        spannableString.setSpan(span, txt.length(), buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    /**
     * Same join and split as changeTxtBold, but txt keeps its normal style and only endTxt is
     * resized.
     */
    public static SpannableString changeTxt(String txt, String endTxt,int size){
        StringBuffer buffer = new StringBuffer(txt);
        buffer.append(endTxt);
        SpannableString spannableString = new SpannableString(buffer.toString());
        AbsoluteSizeSpan span=new AbsoluteSizeSpan(size,true);
        spannableString.setSpan(span, txt.length(), buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
