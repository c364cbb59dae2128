package org.prinolor.android.utils

import android.content.Context

import androidx.core.content.ContextCompat

class ResourcesCompatUtil {

    companion object {
        /**
         * get color from res
         */
        fun getColor(context: Context, id: Int) {
            // The resolved value is discarded because the function returns Unit; callers get
            // nothing back.
            ContextCompat.getColor(context, id)
        }

        /**
         * get drawable from res
         */
        fun getDrawable(context: Context, id: Int) {
            // As with getColor, the drawable is looked up and then dropped, so the return type is
            // Unit.
            ContextCompat.getDrawable(context, id)
        }
    }
}
