/*
 * Binds each live camera entry to a list row, showing its name and cover picture and marking one
 * row as selected. The selected row is the one whose holder position equals positionShow. It gets
 * the highlight colour on its text and background and a different leading icon. Every other row is
 * set back to white text, the normal icon and a transparent background, so a reused row that was
 * highlighted is cleared when it shows another entry.
 */
package com.dalreria.senior.manager.app.caselive.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalreria.senior.manager.app.caselive.R
import com.dalreria.senior.manager.app.caselive.mvvm.bean.CaseliveDataBean
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class LivePlayerAdapter(data: List<CaseliveDataBean.LiveListBean>) :
    CommonRecyclerAdapter<CaseliveDataBean.LiveListBean>(R.layout.caselive_item_camera, data) {
    /**
     * Index of the highlighted row, starting at 0 so the first entry is highlighted by default. It
     * is only read in convert, so a new value shows on a row only when that row is converted
     * again.
     */
    var positionShow = 0

    override fun convert(helper: ViewRecyclerHolder, item: CaseliveDataBean.LiveListBean) {

        val textView = helper.getView(R.id.tv_cameraName) as TextView
        textView.text = item.cameraName
        val rlyayout = helper.getView(R.id.rlayout_item) as RelativeLayout
        ImageLoaderManager.loadImage(item.coverPicture, helper.getView(R.id.iv_pic) as ImageView?)

        // Highlight the currently selected camera
        if (positionShow == helper.getPosition()) {
            textView.setTextColor(context.resources.getColor(R.color.two_color_ffa70e))
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.caselive_camear_yellow,
                0,
                0,
                0
            )
            rlyayout.setBackgroundColor(context.resources.getColor(R.color.two_color_ffa70e))
        } else {
            textView.setTextColor(context.resources.getColor(R.color.common_white_bg))
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.caselive_camera_ic,
                0,
                0,
                0
            )
            rlyayout.setBackgroundColor(Color.TRANSPARENT)

        }

        ImageLoaderManager.loadImage(
            item.coverPicture,
            R.mipmap.caselive_default_img,
            R.mipmap.caselive_default_img,
            helper.getView(R.id.iv_pic) as ImageView?
        )

    }


}
