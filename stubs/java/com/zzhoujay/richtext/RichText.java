// Stand-in for RichText (com.zzhoujay.richtext; not served): HTML into a TextView through
// android.text.Html. It loads no images, so it keeps nothing to cache or release.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

public class RichText {
    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    /**
     * Empty here, while RichText sets its image cache folder here.
     */
    public static void initCacheDir(Context context) {
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
    }

    public static void clear(Object tag) {
    }
}
