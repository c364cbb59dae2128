/*
 * Reads the application's manifest meta-data bundle through RxTool's context and offers typed
 * lookups. Each lookup falls back to false, 0 or an empty string when the bundle is null, the key
 * is absent or the lookup throws.
 */
package org.prinolor.android.utils

import android.content.pm.PackageManager
import android.os.Bundle

class MetaDataUtil {

    companion object {
        /**
         * Queries the package manager again on every call, with no caching; any exception is
         * caught and turned into null.
         */
        fun getMetaData(): Bundle? =
            try {
                val ai = RxTool.getContext().packageManager
                    .getApplicationInfo(RxTool.getContext().packageName, PackageManager.GET_META_DATA)
                ai.metaData
            } catch (e: Exception) {
                null
            }

        fun getBoolean(key: String): Boolean {
            return getMetaData()?.getBoolean(key, false) ?: false
        }

        fun getInt(key: String): Int {
            return getMetaData()?.getInt(key, 0) ?: 0
        }

        fun getString(key: String): String {
            return getMetaData()?.getString(key, "") ?: ""
        }
    }
}
