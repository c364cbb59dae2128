/*
 * Renders the top-level date rows of a collapsible node list. Each node is cast to
 * CaseCourtDailyBean and shows its time, with an up or down arrow that matches its expanded state.
 * Tapping a row asks the owning adapter to expand or collapse it.
 */
package com.dalreria.senior.manager.app.message.adapter.provider

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.senior.manager.app.message.R
import com.dalreria.senior.manager.app.message.bean.CaseCourtDailyBean

class RootNodeProvider : BaseNodeProvider() {
    /**
     * Type 0 keeps root rows apart from SecondNodeProvider's type 1, so the adapter picks this
     * layout for them.
     */
    override val itemViewType: Int
        get() = 0
    override val layoutId: Int
        get() = R.layout.message_rootnode

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws if a node of any other class reaches this provider.
        val entity = item as CaseCourtDailyBean
        helper.setText(R.id.tv_date, entity.time)
        helper.getView<TextView>(R.id.tv_date).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    if (entity.isExpanded) R.mipmap.home_arrow_up else R.mipmap.home_arrow_down,
                    0
            )
    }


    /**
     * 点击切换展开/收起
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onClick(helper, view, data, position)
        // The safe call does nothing when the provider is not attached to an adapter.
        getAdapter()?.expandOrCollapse(position)
    }
}
