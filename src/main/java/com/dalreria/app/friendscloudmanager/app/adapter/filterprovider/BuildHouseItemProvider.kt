/*
 * Binds the filter row of view type 2, writing the label to tv_build and the current selection
 * text to tv_build_name on each bind.
 */
package com.dalreria.app.friendscloudmanager.app.adapter.filterprovider

import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.senior.manager.app.one.R
import org.prinolor.android.utils.RxDataTool

class BuildHouseItemProvider(filtrateInfo: FiltrateInfo) : BaseItemProvider<FilterAdapterBean>() {

    override val itemViewType: Int = 2

    override val layoutId: Int = R.layout.item_filter_buildhouse

    var filtrateInfo: FiltrateInfo? = null

    init {
        this.filtrateInfo = filtrateInfo
    }

    override fun convert(helper: BaseViewHolder, data: FilterAdapterBean) {
        // The selection text is drawn fake-bold only when RxDataTool.isNullString says selectName
        // is present, so a chosen value stands out; setting the flag on every bind stops a
        // recycled view from keeping an earlier row's bold.
        helper.setText(R.id.tv_build, data.name)
            .setText(R.id.tv_build_name, data.selectName)
            .getView<TextView>(R.id.tv_build_name)
            .paint.isFakeBoldText = !RxDataTool.isNullString(data.selectName)
    }
}
