/*
 * Binds camera items, showing each camera's name and cover picture. The row whose position equals
 * positionShow gets yellow text, a yellow camera icon and a yellow background. Every other row
 * gets white text, the plain camera icon and a transparent background. Callers change positionShow
 * and then refresh the adapter so the highlight moves.
 */
package com.dalreria.app.friendscloudmanager.app.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CaseliveDataBean
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class LivePlayerAdapter(data: List<CaseliveDataBean.LiveListBean>) :
    CommonRecyclerAdapter<CaseliveDataBean.LiveListBean>(R.layout.item_camera, data) {
    /**
     * Position of the highlighted row, compared with the holder's position. It starts at the first
     * row.
     */
    var positionShow = 0
    override fun convert(helper: ViewRecyclerHolder, item: CaseliveDataBean.LiveListBean) {
        val tvCamera: TextView = helper.getView(R.id.tv_cameraName)
        tvCamera.setText(item.cameraName)
        val rLayout: RelativeLayout = helper.getView(R.id.rlayout_item)
        ImageLoaderManager.loadImage(
            item.coverPicture,
            helper.getView(R.id.iv_pic) as ImageView
        )
        // Both branches set the text color, icon and background, so a recycled row never keeps the
        // previous row's highlight.
        if (positionShow == helper.position) {
            tvCamera.setTextColor(context.resources.getColor(R.color.yellow_color))
            tvCamera.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.camear_yellow, 0, 0, 0)
            rLayout.setBackgroundColor(context.resources.getColor(R.color.yellow_color))
        } else {
            tvCamera.setTextColor(context.resources.getColor(R.color.common_white_bg))
            tvCamera.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.camera_ic, 0, 0, 0)
            rLayout.setBackgroundColor(Color.TRANSPARENT)
        }
        // Loads the cover again, this time passing default_img for both image resource arguments.
        ImageLoaderManager.loadImage(item.coverPicture,R.mipmap.default_img,R.mipmap.default_img,helper.getView(R.id.iv_pic))
    }
}
