/*
 * Root node for one day of the expandable daily report history: time labels the day and list holds
 * its reports. childNode starts null and is separate from list, and nothing here copies list into
 * it.
 */
package com.dalreria.senior.manager.app.message.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 案场日报历史：一天 (daily/getdailylist)，根节点
 */
class CaseCourtDailyBean : BaseExpandNode() {
    var time: String? = null
    var list: MutableList<CaseDailyListBean> = ArrayList()
    override var childNode: MutableList<BaseNode>? = null
}
