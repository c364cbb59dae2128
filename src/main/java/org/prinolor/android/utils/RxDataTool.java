/*
 * Emptiness tests for values and containers; strings are trimmed first, so "  " counts as empty.
 */
package org.prinolor.android.utils;

import android.util.SparseArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class RxDataTool {
    /** null, "", only blanks, or the text "null". */
    public static boolean isNullString(String str) {
        // Unlike isEmpty, this also counts the literal text "null" as empty, in any case and even
        // when padded with blanks.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /** null, an empty text/collection/map/array, or a blank string. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return obj.toString().trim().length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof SparseArray) {
            return ((SparseArray<?>) obj).size() == 0;
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        // Any other object, including a number such as zero, counts as not empty.
        return false;
    }
}
