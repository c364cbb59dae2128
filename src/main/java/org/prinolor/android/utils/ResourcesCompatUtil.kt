package org.prinolor.android.utils

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

class ResourcesCompatUtil {

    companion object {
        /**
         * get color from res
         */
        fun getColor(context: Context, id: Int): Int {
            // The resolved value is returned to the caller.
            return ContextCompat.getColor(context, id)
        }

        /**
         * get drawable from res
         */
        fun getDrawable(context: Context, id: Int): Drawable? {
            // As with getColor, the drawable is looked up and returned to the caller.
            return ContextCompat.getDrawable(context, id)
        }
    }
}
