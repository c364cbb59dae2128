/*
 * Category tab adapter that tracks one selected row. mPosition is the selected index, and
 * checkTextView is the root view last drawn as selected. convert styles each row from mPosition,
 * while setCheckView moves the highlight directly between two views without rebinding. getTypeId
 * reads the category at mPosition, so it follows the latest selection.
 */
package com.dalreria.senior.manager.app.message.adapter

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalreria.senior.manager.app.message.R
import com.dalreria.senior.manager.app.message.bean.Infoarticletype
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class NewsTypeAdapter(data: MutableList<Infoarticletype>) :
    CommonRecyclerAdapter<Infoarticletype>(R.layout.message_item_information_category, data) {
    var checkTextView //记录上次按的哪个TextView的标
            : View? = null
    var mPosition = 0
    fun getTypeId(): Int {
        // Throws if data is empty or if mPosition is past its end, for example after the list
        // shrinks.
        return (data[mPosition] as Infoarticletype).articleTypeId
    }

    override fun convert(holder: ViewRecyclerHolder, item: Infoarticletype) {
        val root = holder.itemView
        // The item is stored as the tag so that the selected view's category can later be read
        // back from checkTextView.
        root.tag = item
        val tv = root.findViewById<TextView>(R.id.tvCategory)
        val mark = root.findViewById<View>(R.id.tvMark)
        tv.text = item.articleTypeName
        //有未读消息时显示标记
        mark.visibility = if (item.unReadNum > 0) View.VISIBLE else View.GONE
        // Row 0 is highlighted before any tap because mPosition starts at 0.
        if (mPosition == holder.layoutPosition) {
            root.setBackgroundResource(R.drawable.message_bg_ceaf8f_e8ccae)
            tv.setTextColor(ContextCompat.getColor(context, R.color.white))
            if (checkTextView != null) {
                (checkTextView!!.tag as Infoarticletype).let {
                    Log.d("setCheckView", "let----------------${it.articleTypeName}")
                }
            }
            checkTextView = root
            Log.d("setCheckView", "--------------${item.articleTypeName}--------------${(checkTextView!!.tag as Infoarticletype).articleTypeName}")
        } else {
            root.setBackgroundResource(R.drawable.message_bg_e0ba92)
            tv.setTextColor(ContextCompat.getColor(context, R.color.color_494949))
        }
    }

    /**
     * 传入view 改变TextView的颜色
     */
    fun setCheckView(view: View, position: Int): Boolean {
        val checkTv: TextView?
        val nowTv: TextView
        // Example: with mPosition 0, tapping position 2 resets the old view to the plain style,
        // highlights the new one, stores 2 and returns true. Tapping 2 again returns false and
        // changes nothing.
        if (position != mPosition) {
            mPosition = position
            // checkTextView is null until some row has been bound as selected, so the reset is
            // skipped in that case.
            checkTv = checkTextView?.findViewById(R.id.tvCategory)
            checkTextView?.setBackgroundResource(R.drawable.message_bg_e0ba92)
            checkTv?.setTextColor(ContextCompat.getColor(context, R.color.color_494949))
            nowTv = view.findViewById(R.id.tvCategory)
            view.setBackgroundResource(R.drawable.message_bg_ceaf8f_e8ccae)
            nowTv.setTextColor(ContextCompat.getColor(context, R.color.white))
            checkTextView = view
            Log.d("setCheckView", "--------------${(view.tag as Infoarticletype).articleTypeName}")
        } else {
            return false
        }
        return true
    }


}
