package com.dalreria.manage.libcommon.widget

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.animator.EmptyAnimator
import com.lxj.xpopup.impl.FullScreenPopupView
import com.dalreria.manage.libcommon.R
import com.dalreria.manage.libcommon.listeners.OnShareListener

import org.prinolor.android.utils.RxDataTool

class ScreenShotWindow(context: Context, private val bitmap: Bitmap, private val wxListener: OnShareListener, private val problemListener: OnShareListener) :
    FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_screen_shot
    }

    /**
     * Binds the bitmap and the three buttons once the popup content is set up.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivScreen).setImageBitmap(bitmap)

        findViewById<TextView>(R.id.tvShareWx).setOnClickListener {
            wxListener.onShareWx()
            dismiss()
            // The shared field is cleared so that showP can open a new window later.
            screenShotWindow = null
        }

        findViewById<TextView>(R.id.tvShareProblem).setOnClickListener {
            // the listener's feedback dismisses the window and clears the field once the picture is saved
            // (after the user has granted the storage permission)
            problemListener.onShareWx()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
            screenShotWindow = null
        }
    }



    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (screenShotWindow === this) {
            screenShotWindow = null
        }
    }

    /**
     * screenShotWindow holds the popup currently shown, so only one exists at a time. It is reset
     * to null by the share and cancel buttons, by the feedback the problem button leads to, and
     * when the popup leaves its window.
     */
    companion object {

        /**
         * bitmapString 截图
         * wxListener 分享到微信接口
         * problemListener 问题反馈接口
         */
        var screenShotWindow: ScreenShotWindow? = null
        fun showP(context: Context, bitmapString: Bitmap, wxListener: OnShareListener, problemListener: OnShareListener) {
            // Nothing is shown for an empty bitmap or while a window is still held.
            if (!RxDataTool.isEmpty(bitmapString) &&  screenShotWindow == null) {
                screenShotWindow = ScreenShotWindow(context, bitmapString, wxListener, problemListener)
                // Outside taps and back presses are disabled, so the buttons, which also clear the
                // field, are the only way out.
                XPopup.Builder(context).customAnimator(EmptyAnimator())
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(screenShotWindow)
                    .show()
            }
        }
    }

}
