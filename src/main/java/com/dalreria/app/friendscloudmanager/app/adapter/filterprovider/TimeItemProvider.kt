/*
 * Binds the time filter row of view type 3, setting its title and passing the FiltrateInfo given
 * to the constructor to the row's FilterTimeLayout.
 */
package com.dalreria.app.friendscloudmanager.app.adapter.filterprovider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.manage.libfilter.widget.FilterTimeLayout
import com.dalreria.senior.manager.app.one.R

class TimeItemProvider(filtrateInfo: FiltrateInfo) : BaseItemProvider<FilterAdapterBean>() {

    override val itemViewType: Int = 3

    override val layoutId: Int = R.layout.item_filter_time

    var filtrateInfo: FiltrateInfo? = null

    init {
        this.filtrateInfo = filtrateInfo
    }

    override fun convert(helper: BaseViewHolder, data: FilterAdapterBean) {
        helper.setText(R.id.tv_filter_time, data.name)
        // The same FiltrateInfo instance is handed over on every bind, so the layout always works
        // on the object the caller supplied and never on a copy.
        helper.getView<FilterTimeLayout>(R.id.filterTimeLayout).setFiltrateInfo(filtrateInfo)
    }
}
