/*
 * Shows several kinds of filter rows in one list and hands each row to a provider chosen by the
 * row's name. Every provider shares the same FiltrateInfo, and taps on the city, build and agent
 * name views are routed to the adapter's child-click handling.
 */
package com.dalreria.app.friendscloudmanager.app.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.dalreria.app.friendscloudmanager.app.adapter.filterprovider.AgentItemProvider
import com.dalreria.app.friendscloudmanager.app.adapter.filterprovider.BuildHouseItemProvider
import com.dalreria.app.friendscloudmanager.app.adapter.filterprovider.CompanyItemProvider
import com.dalreria.app.friendscloudmanager.app.adapter.filterprovider.InventoryNodeProvider
import com.dalreria.app.friendscloudmanager.app.adapter.filterprovider.OverdueConditionsProvider
import com.dalreria.app.friendscloudmanager.app.adapter.filterprovider.TimeItemProvider
import com.dalreria.app.friendscloudmanager.app.adapter.filterprovider.WorkItemProvider
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.senior.manager.app.one.R

class FilterAdapter(data: MutableList<FilterAdapterBean>,filtrateInfo: FiltrateInfo) : BaseProviderMultiAdapter<FilterAdapterBean>(null) {

    /**
     * This holds the same instance that every provider receives in init.
     */
    var filtrateInfo: FiltrateInfo? = null
    /**
     * The list starts empty because super gets null, so rows appear only once data is set on the
     * adapter later.
     */
    init {
        this.filtrateInfo = filtrateInfo
        addItemProvider(CompanyItemProvider(filtrateInfo))
        addItemProvider(BuildHouseItemProvider(filtrateInfo))
        addItemProvider(TimeItemProvider(filtrateInfo))
        addItemProvider(WorkItemProvider(filtrateInfo))
        addItemProvider(AgentItemProvider(filtrateInfo))
        addItemProvider(InventoryNodeProvider(filtrateInfo))
        addItemProvider(OverdueConditionsProvider(filtrateInfo))
        // Taps on these views are reported through the adapter's child-click listener rather than
        // only as a row click.
        addChildClickViewIds(R.id.tv_city_name, R.id.tv_build_name,R.id.tv_agent_name)
    }

    override fun getItemType(data: List<FilterAdapterBean>, i: Int): Int {
        // Maps the row's name label to its provider's type number, one through seven in the order
        // the providers are registered. Any other label, or a missing name, falls back to 1.
        return when(data[i].name){
            "公司" -> 1
            "楼盘" -> 2
            "时间" -> 3
            "状态" -> 4
            "代理商" -> 5
            "盘存节点" -> 6
            "逾期条件" -> 7
            else -> 1
        }
    }

}
