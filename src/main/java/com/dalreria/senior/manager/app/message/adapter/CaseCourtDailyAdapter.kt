/*
 * Tree adapter for the case daily report. Root nodes span the full row, and their children use the
 * second provider.
 */
package com.dalreria.senior.manager.app.message.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.dalreria.senior.manager.app.message.adapter.provider.RootNodeProvider
import com.dalreria.senior.manager.app.message.adapter.provider.SecondNodeProvider
import com.dalreria.senior.manager.app.message.bean.CaseCourtDailyBean
import com.dalreria.senior.manager.app.message.bean.CaseDailyListBean

/**
 * 案管日报
 */
class CaseCourtDailyAdapter : BaseNodeAdapter() {
    init {
        addFullSpanNodeProvider(RootNodeProvider())
        addNodeProvider(SecondNodeProvider())
    }

    /**
     * 根据节点类型返回 item 类型，未知类型返回 -1
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        // Returns 0 for root beans and 1 for list beans, and the adapter routes each row to the
        // provider registered with the matching item type.
        val node = data[position]
        if (node is CaseCourtDailyBean) {
            return 0
        } else if (node is CaseDailyListBean) {
            return 1
        }
        return -1
    }
}
