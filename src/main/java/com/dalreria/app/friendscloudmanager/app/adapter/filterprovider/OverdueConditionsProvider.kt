/*
 * Shows four fixed overdue-range chips and keeps the chosen one in filtrateInfo.selectTimeData.
 * Each convert rebuilds the chip adapter. With no stored selection it selects the first chip and
 * writes it back; otherwise it highlights the chip whose value matches the stored one. A click
 * then updates both the highlight and the shared FiltrateInfo.
 */
package com.dalreria.app.friendscloudmanager.app.adapter.filterprovider

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.manage.libfilter.flexboxLayout.FlexboxLayoutAdapter
import com.dalreria.manage.libfilter.utils.Utils
import com.dalreria.senior.manager.app.one.R

class OverdueConditionsProvider(filtrateInfo: FiltrateInfo) : BaseItemProvider<FilterAdapterBean>() {
    lateinit var filtrateInfo: FiltrateInfo
    var overdueList: ArrayList<FiltrateInfo.CommonFlexBean> =  ArrayList()
    override val itemViewType: Int = 7
    override val layoutId: Int = R.layout.item_filter_overdue_conditions
    init {
        this.filtrateInfo = filtrateInfo
        // The list is fixed: index 0 is the 全部 chip with value "4", the default when nothing is
        // stored, and the remaining three chips carry "1", "2" and "3" in the order shown.
        overdueList.clear()
        overdueList.add(FiltrateInfo.CommonFlexBean("全部", "4"))
        overdueList.add(FiltrateInfo.CommonFlexBean("逾期7天内", "1"))
        overdueList.add(FiltrateInfo.CommonFlexBean("逾期（7-30）天内", "2"))
        overdueList.add(FiltrateInfo.CommonFlexBean("逾期30天以上", "3"))
    }

    override fun convert(helper: BaseViewHolder, data: FilterAdapterBean) {
        val overdueRecyclerView = helper.getView<RecyclerView>(R.id.overdueFlowLayout)
        overdueRecyclerView.layoutManager = Utils.getFlexboxLayoutManager(context)
        val productRecyclerAdapter = FlexboxLayoutAdapter(context, filtrateInfo.roleType, overdueList.toTypedArray())
        if (filtrateInfo.selectTimeData == null) {
            productRecyclerAdapter.select(0)
            filtrateInfo.selectTimeData = overdueList[0]
        }else{
            // A stored value outside "1" to "4" leaves every chip unhighlighted, and
            // selectTimeData keeps that value.
            for (i in overdueList.indices) {
                if (filtrateInfo.selectTimeData.value == overdueList[i].value) {
                    productRecyclerAdapter.select(i)
                }
            }
        }
        overdueRecyclerView.adapter = productRecyclerAdapter
        // A tap updates the visible selection and stores the choice in selectTimeData.
        productRecyclerAdapter.setOnItemClickListener { _, _, position ->
            productRecyclerAdapter.select(position)
            filtrateInfo.selectTimeData = overdueList[position]
        }
    }
}
