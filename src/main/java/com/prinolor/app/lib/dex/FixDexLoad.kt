package com.prinolor.app.lib.dex

import android.content.Context

class FixDexLoad {
    companion object {
        /**
         * Passes every argument straight to the FixDexUtil singleton.
         */
        fun  init(context: Context, key: String, isDebug: Boolean){
            FixDexUtil.getInstance().init(context,key,isDebug)
        }
    }


}
