/*
 * Hosts a fragment in an activity with the system bars hidden. On API 27 and above it clears its
 * requested screen orientation when destroyed.
 */
package com.dalreria.manage.libcommon.ui.base

import android.content.pm.ActivityInfo
import android.os.Build

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

import org.prinolor.android.ui.CommonActivity

class HorizontalActivity : CommonActivity() {
        override fun initImmersionBar() {
            mImmersionBar = ImmersionBar.with(this)
            mImmersionBar?.hideBar(BarHide.FLAG_HIDE_BAR)?.init()
        }

        override fun onDestroy() {
            super.onDestroy()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) { //27
                //恢复屏幕方向
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }
