/*
 * Binds the filter row of view type 1, writing the label to tv_city and the current selection text
 * to tv_city_name on each bind.
 */
package com.dalreria.app.friendscloudmanager.app.adapter.filterprovider

import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.senior.manager.app.one.R
import org.prinolor.android.utils.RxDataTool

class CompanyItemProvider(filtrateInfo: FiltrateInfo) : BaseItemProvider<FilterAdapterBean>() {

    override val itemViewType: Int = 1

    override val layoutId: Int = R.layout.item_filter_compacy

    var filtrateInfo: FiltrateInfo? = null

    init {
        this.filtrateInfo = filtrateInfo
    }

    override fun convert(helper: BaseViewHolder, data: FilterAdapterBean) {
        // Bold is switched on or off on every bind, tied to whether RxDataTool.isNullString finds
        // selectName present, so a row with a choice is emphasised and a recycled view never
        // carries another row's bold.
        helper.setText(R.id.tv_city, data.name)
            .setText(R.id.tv_city_name, data.selectName)
            .getView<TextView>(R.id.tv_city_name)
            .paint.isFakeBoldText = !RxDataTool.isNullString(data.selectName)
    }
}
