/*
 * Binds view type 5 filter rows, which show a label and the currently chosen value. The value is
 * tinted navy blue when the shared filter info's roleType is 0, and golden for any other role or
 * when that info is null.
 */
package com.dalreria.manage.libfilter.adapter.provider

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.R
import com.dalreria.manage.libfilter.bean.FilterAdapterBean

/**
 * 经纪人
 */
class AgentItemProvider(filtrateInfo: FiltrateInfo) : BaseItemProvider<FilterAdapterBean>() {

    var filtrateInfo: FiltrateInfo? = filtrateInfo

    override val itemViewType: Int
        get() = 5

    override val layoutId: Int
        get() = R.layout.item_filter_agent

    override fun convert(helper: BaseViewHolder, data: FilterAdapterBean) {
        // roleType is read on each bind, so reassigning filtrateInfo changes the tint of rows
        // bound after that.
        helper.getView<TextView>(R.id.tv_agent_name).setTextColor(ContextCompat.getColor(context, if (filtrateInfo?.roleType == 0) R.color.navy_blue else R.color.golden));
        helper.setText(R.id.tv_agent, data.name)
                .setText(R.id.tv_agent_name, data.selectName)
    }
}
