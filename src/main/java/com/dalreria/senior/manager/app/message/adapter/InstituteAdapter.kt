/*
 * Binds each institute notice row: an unread marker, the title with HTML turned into plain text,
 * the creation time and a cover image.
 */
package com.dalreria.senior.manager.app.message.adapter

import android.widget.ImageView
import com.dalreria.app.libtts.PatternUtil
import com.dalreria.senior.manager.app.message.R
import com.dalreria.senior.manager.app.message.bean.InstituteListBean
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * 院学通知 adapter
 */
class InstituteAdapter(data: MutableList<InstituteListBean>) :
    CommonRecyclerAdapter<InstituteListBean>(R.layout.message_item_institute_list, data) {

    override fun convert(holder: ViewRecyclerHolder, item: InstituteListBean) {
        // The red dot shows only when isRead is 0; any other value hides it.
        holder.setVisible(R.id.ivRed,item.isRead == 0)
        holder.setText(R.id.tvContent, PatternUtil.getTextFromHtml(item.infoTitle))
            .setText(R.id.tvTime, item.createTime)

        // The default message image is used both while loading and when the load fails.
        ImageLoaderManager.loadImage(item.infoCoverUrl, R.mipmap.default_msg, R.mipmap.default_msg, holder.getView(R.id.ivMessage) as ImageView)
    }


}
