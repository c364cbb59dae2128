/*
 * A multi-type adapter for the filter panel, in which each row's name picks one of seven item
 * providers. Every provider receives the same FiltrateInfo at construction. Taps on the city,
 * build and agent name views are reported through the adapter's child-click listener.
 */
package com.dalreria.manage.libfilter.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.R
import com.dalreria.manage.libfilter.adapter.provider.AgentItemProvider
import com.dalreria.manage.libfilter.adapter.provider.BuildHouseItemProvider
import com.dalreria.manage.libfilter.adapter.provider.CompanyItemProvider
import com.dalreria.manage.libfilter.adapter.provider.InventoryNodeProvider
import com.dalreria.manage.libfilter.adapter.provider.OverdueConditionsProvider
import com.dalreria.manage.libfilter.adapter.provider.TimeItemProvider
import com.dalreria.manage.libfilter.adapter.provider.WorkItemProvider
import com.dalreria.manage.libfilter.bean.FilterAdapterBean

class FilterAdapter(data: MutableList<FilterAdapterBean>, filtrateInfo: FiltrateInfo):BaseProviderMultiAdapter<FilterAdapterBean>() {
    /**
     * Providers got the constructor argument directly, so reassigning this property later does not
     * reach them.
     */
    var filtrateInfo: FiltrateInfo? = filtrateInfo

    init {
        addItemProvider(CompanyItemProvider(filtrateInfo))
        addItemProvider(BuildHouseItemProvider(filtrateInfo))
        addItemProvider(TimeItemProvider(filtrateInfo))
        addItemProvider(WorkItemProvider(filtrateInfo))
        addItemProvider(AgentItemProvider(filtrateInfo))
        addItemProvider(InventoryNodeProvider(filtrateInfo))
        addItemProvider(OverdueConditionsProvider(filtrateInfo))
        addChildClickViewIds(
            R.id.tv_city_name,
            R.id.tv_build_name,
            R.id.tv_agent_name)
    }
    /**
     * The returned numbers are matched against each provider's itemType. Any unrecognised name,
     * for example "其他", falls back to 1 and is drawn by the company provider.
     */
    override fun getItemType(data: List<FilterAdapterBean>, index: Int): Int {
        return when(data[index].name){
            "公司"->{
                1
            }
            "楼盘"->{
                2
            }
            "时间"->{
                3
            }
            "状态"-> {
                4
            }
            "代理商"-> {
                5
            }
            "盘存节点"-> {
                6
            }
            "逾期条件"-> {
                7
            }
            else->{
                1
            }
        }
    }
}
