/*
 * Replaces the URL spans in a TextView's text with spans that draw in a fixed orange with no
 * underline and open their URL through WebViewLoad instead of the default URLSpan handling.
 * stripUnderline does the swap in place on the view's Spannable text.
 */
package com.dalreria.senior.manager.app.login.utils

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

import com.prinolor.app.lib.web.utils.WebViewLoad

class ClickURLSpan(url: String) : URLSpan(url) {
    override fun onClick(widget: View) {
        WebViewLoad.load(url)
    }

    @SuppressLint("ResourceType")
    override fun updateDrawState(ds: TextPaint) {
        // linkColor is set before super because the parent copies it into the paint color; the
        // underline is cleared after super because super turns it on.
        ds.linkColor = Color.parseColor("#FFA70E")
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

    companion object {
        fun stripUnderline(textView: TextView) {
            textView.movementMethod = LinkMovementMethod.getInstance()
            // Text that is not a Spannable is left as it is; only the movement method is changed.
            if (textView.text is Spannable) {
                val spannable = textView.text as Spannable
                val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
                for (span in urlSpans) {
                    // Start and end are read before removeSpan, because a removed span no longer
                    // has a position in the text.
                    val start = spannable.getSpanStart(span)
                    val end2 = spannable.getSpanEnd(span)
                    spannable.removeSpan(span)
                    val url = span.url
                    spannable.setSpan(
                        ClickURLSpan(url),
                        start,
                        end2,
                        0
                    )
                }
                // Clearing the mask keeps setText from running auto-linking again, which could add
                // new plain URLSpans over the replacements.
                textView.autoLinkMask = 0
                textView.text = spannable
            }
        }
    }
}
