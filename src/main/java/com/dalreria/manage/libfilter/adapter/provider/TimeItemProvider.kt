/*
 * Binds the view type 3 time row. It sets the row title from the item name and passes the shared
 * filter info, which may be null, to the embedded FilterTimeLayout on every bind.
 */
package com.dalreria.manage.libfilter.adapter.provider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.R
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.manage.libfilter.widget.FilterTimeLayout

/**
 * 时间
 */
class TimeItemProvider(filtrateInfo: FiltrateInfo) : BaseItemProvider<FilterAdapterBean>() {

    var filtrateInfo: FiltrateInfo? = filtrateInfo

    override val itemViewType: Int
        get() = 3

    override val layoutId: Int
        get() = R.layout.item_filter_time


    override fun convert(helper: BaseViewHolder, data: FilterAdapterBean) {

        helper.setText(R.id.tv_filter_time, data.name)
        // The info is passed again on each bind, so a reassigned filtrateInfo reaches the layout
        // the next time the row is shown.
        helper.getView<FilterTimeLayout>(R.id.filterTimeLayout).setFiltrateInfo(filtrateInfo)
    }
}
