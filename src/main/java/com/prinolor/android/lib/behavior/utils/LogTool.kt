package com.prinolor.android.lib.behavior.utils

import android.text.TextUtils
import android.util.Log
import com.prinolor.android.lib.behavior.BehaviorManager

internal class LogTool {
    companion object {
        fun d(msg: String, args: String) {
            // Logs only in debug mode; an empty tag or an empty message drops the call silently.
            if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(args) || !BehaviorManager.isDebug) {
                return
            }
            Log.d(msg, args)
        }

        fun e(msg: String?, args: String?) {
            // Unlike d and i, an empty message still logs here; only a null message is dropped.
            if (args == null || TextUtils.isEmpty(msg) || !BehaviorManager.isDebug) {
                return;
            }
            Log.e(msg, args)
        }

        fun i(msg: String, args: String) {
            if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(args) || !BehaviorManager.isDebug) {
                return
            }
            Log.i(msg, args)
        }

        fun v(msg: String?, args: String?) {
            if (args == null || TextUtils.isEmpty(msg) || !BehaviorManager.isDebug) {
                return;
            }
            Log.v(msg, args)
        }

        fun w(msg: String?, args: String?) {
            if (args == null || TextUtils.isEmpty(msg) || !BehaviorManager.isDebug) {
                return;
            }
            Log.w(msg, args)
        }
    }

}
