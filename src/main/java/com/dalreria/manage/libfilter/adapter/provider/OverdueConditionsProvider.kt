/*
 * Offers a fixed set of overdue ranges as a chip grid in view type 7 rows and records the pick in
 * FiltrateInfo.selectTimeData. Four options are built in the constructor: "全部" with value "4"
 * first, then the values "1", "2" and "3". Each bind creates a new FlexboxLayoutAdapter, restores
 * the highlight from the saved value and hooks taps to change it.
 */
package com.dalreria.manage.libfilter.adapter.provider

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.R
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.manage.libfilter.flexboxLayout.FlexboxLayoutAdapter
import com.dalreria.manage.libfilter.utils.Utils

/**
 * 合同状态--逾期条件
 */
class OverdueConditionsProvider(filtrateInfo: FiltrateInfo) : BaseItemProvider<FilterAdapterBean>() {

    lateinit var filtrateInfo: FiltrateInfo
    var overdueList = arrayListOf<FiltrateInfo.CommonFlexBean>()

    init {
        this.filtrateInfo = filtrateInfo
        // The adapter and the click handler both work by list index, so index 0 must stay the "全部"
        // entry that binding picks by default.
        overdueList.clear()
        overdueList.add(FiltrateInfo.CommonFlexBean("全部", "4"))
        overdueList.add(FiltrateInfo.CommonFlexBean("逾期7天内", "1"))
        overdueList.add(FiltrateInfo.CommonFlexBean("逾期（7-30）天内", "2"))
        overdueList.add(FiltrateInfo.CommonFlexBean("逾期30天以上", "3"))
    }

    override val itemViewType: Int
        get() = 7

    override val layoutId: Int
        get() = R.layout.item_filter_overdue_conditions

    override fun convert(helper: BaseViewHolder, data: FilterAdapterBean) {
        val overdueFlowLayout = helper.getView<RecyclerView>(R.id.overdueFlowLayout)
        overdueFlowLayout.layoutManager = Utils.getFlexboxLayoutManager(context)
        val flexboxLayoutAdapter = FlexboxLayoutAdapter(context, filtrateInfo.roleType, *overdueList.toTypedArray())
        // Nothing is saved on the first bind, so the first entry is both highlighted and written
        // back; the filter therefore starts with value "4" rather than null.
        if (filtrateInfo.selectTimeData == null) {
            flexboxLayoutAdapter.select(0)
            filtrateInfo.selectTimeData = overdueList[0]
        } else {
            overdueList.forEachIndexed { index, bean ->
                if (filtrateInfo.selectTimeData.value == bean.value) {
                    flexboxLayoutAdapter.select(index)
                }
            }
        }

        overdueFlowLayout.adapter = flexboxLayoutAdapter
        // A tap updates the visible selection and stores the choice in selectTimeData.
        flexboxLayoutAdapter.setOnItemClickListener { view, bean, position ->
            flexboxLayoutAdapter.select(position)
            filtrateInfo.selectTimeData = overdueList[position]
        }
    }
}
