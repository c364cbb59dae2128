/*
 * Binds view type 2 rows that show a property label and its selected value. The value takes the
 * role colour (navy blue for roleType 0, golden otherwise) and is drawn fake-bold only while a
 * selection exists.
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
 * 楼盘
 */
class BuildHouseItemProvider(filtrateInfo: FiltrateInfo) : BaseItemProvider<FilterAdapterBean>() {

    var filtrateInfo: FiltrateInfo? = filtrateInfo

    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.item_filter_buildhouse

    override fun convert(helper: BaseViewHolder, data: FilterAdapterBean) {
        helper.setText(R.id.tv_build, data.name).setText(R.id.tv_build_name, data.selectName).getView<TextView>(R.id.tv_build_name).setTextColor(ContextCompat.getColor(context, if (filtrateInfo?.roleType == 0) R.color.navy_blue else R.color.golden));
        // Bold is assigned both ways on every bind, so a recycled row that was bold goes back to
        // normal weight when RxDataTool.isNullString reports selectName as empty.
        helper.getView<TextView>(R.id.tv_build_name).paint.isFakeBoldText = !RxDataTool.isNullString(data.selectName)
    }
}
