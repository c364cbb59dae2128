/*
 * Binds the filter row of view type 5 in a multi-type list, putting the row label into tv_agent
 * and the current selection text into tv_agent_name.
 */
package com.dalreria.app.friendscloudmanager.app.adapter.filterprovider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.senior.manager.app.one.R

class AgentItemProvider(filtrateInfo: FiltrateInfo) : BaseItemProvider<FilterAdapterBean>() {

    /**
     * The multi-type adapter sends rows whose item type equals this number to this provider, so it
     * must differ from the other providers' types (1, 2, 3, 6 and 7 here).
     */
    override val itemViewType: Int = 5

    override val layoutId: Int = R.layout.item_filter_agent

    var filtrateInfo: FiltrateInfo? = null

    init {
        this.filtrateInfo = filtrateInfo
    }

    override fun convert(helper: BaseViewHolder, data: FilterAdapterBean) {
        helper.setText(R.id.tv_agent, data.name)
            .setText(R.id.tv_agent_name, data.selectName)
    }
}
