/*
 * Binds ranking rows of marketing data. Each row shows a DataList's name, counts and percentage, a
 * badge drawable for the first three positions, a number for the others, and a bottom divider on
 * every row except the last. Rows are recycled, so the project name's original left margin is
 * captured once in defaultLeftMargin and restored on every bind before any position-specific
 * margin is applied.
 */
package com.dalreria.senior.manager.app.channel.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.dalreria.senior.manager.app.channel.R
import com.dalreria.senior.manager.app.channel.mvvm.entity.FullmarketingBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.utils.ForPxTp

class ChannelHomeAdapter(data: List<FullmarketingBean.DataList>) : CommonRecyclerAdapter<FullmarketingBean.DataList>(R.layout.channel_item_channel_mark, data) {

    /**
     * Stays null until a bind finds LinearLayout params on the project-name view, and stays null
     * if it never does.
     */
    private var defaultLeftMargin: Int? = null

    override fun convert(helper: ViewRecyclerHolder, list: FullmarketingBean.DataList?) {
        helper.setText(R.id.tv_buildingProjectName, list?.buildingProjectName)
        helper.setText(R.id.tv_recordCount, list?.recordCount)
        helper.setText(R.id.tv_contractMoneyCount, list?.contractMoneyCount)
        helper.setText(R.id.tv_percentStr, list?.percentStr)
        val tvStatic = helper.getView<TextView>(R.id.tv_build_num)
        val tvProject = helper.getView<TextView>(R.id.tv_buildingProjectName)
        val layoutParams = tvProject.getLayoutParams()
        var itemParams: LinearLayout.LayoutParams? = null
        if (layoutParams is LinearLayout.LayoutParams) {
            itemParams = layoutParams
        }
        if (defaultLeftMargin == null) {
            defaultLeftMargin = itemParams?.leftMargin
        }
        // Cleared so that a reused row which earlier showed a rank number does not keep it next to
        // a badge.
        tvStatic.setText("")
        val startMargin = defaultLeftMargin
        if (itemParams != null && startMargin != null) {
            itemParams.leftMargin = startMargin
            tvProject.setLayoutParams(itemParams)
        }
        // Positions 0, 1 and 2 show channel_mark1, channel_mark2 and channel_mark3 with no text.
        if (helper.getAdapterPosition() == 0) {
            tvStatic.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.channel_mark1, 0, 0, 0)
        } else if (helper.adapterPosition == 1) {
            tvStatic.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.channel_mark2, 0, 0, 0)
        } else if (helper.adapterPosition == 2) {
            tvStatic.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.channel_mark3, 0, 0, 0)
        } else {
            // The rank is shown as position plus one, so position 3 displays "4".
            tvStatic.setText((helper.adapterPosition + 1).toString() + "")
            tvProject.setLayoutParams(itemParams)
            // Rows from the fourth onward get a 13dp left margin; the restore step above resets it
            // when the holder is reused for a top-three row.
            itemParams?.leftMargin = ForPxTp.dip2px(context, 13f)
            tvStatic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        // Only the last position gets a plain white background; in a 10-item list that is position
        // 9.
        if (data.size - 1 == helper.adapterPosition) {
            helper.getView<LinearLayout>(R.id.line_mark).setBackgroundResource(R.color.white)
        } else {
            helper.getView<LinearLayout>(R.id.line_mark).setBackgroundResource(R.drawable.bg_bottom_line)
        }


    }

}
