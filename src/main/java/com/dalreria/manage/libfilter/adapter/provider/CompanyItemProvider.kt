/*
 * Binds view type 1 rows that pair a label with the store value picked so far, using the tv_city
 * views. The picked value is coloured by roleType: 0 gives navy blue, and any other value or a
 * null info gives golden.
 */
package com.dalreria.manage.libfilter.adapter.provider

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.R
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import org.prinolor.android.utils.RxDataTool

/**
 * 门店
 */
class CompanyItemProvider(filtrateInfo: FiltrateInfo) : BaseItemProvider<FilterAdapterBean>() {

    var filtrateInfo: FiltrateInfo? = filtrateInfo

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_filter_compacy

    override fun convert(helper: BaseViewHolder, data: FilterAdapterBean) {
        helper.setText(R.id.tv_city, data.name)
                .setText(R.id.tv_city_name, data.selectName).getView<TextView>(R.id.tv_city_name).setTextColor(ContextCompat.getColor(context, if (filtrateInfo?.roleType == 0) R.color.navy_blue else R.color.golden));
        // Fake bold is set to true or false on every bind, so a reused row that showed a selection
        // loses the bold once RxDataTool.isNullString finds selectName empty.
        helper.getView<TextView>(R.id.tv_city_name).paint.isFakeBoldText = !RxDataTool.isNullString(data.selectName)
    }
}
