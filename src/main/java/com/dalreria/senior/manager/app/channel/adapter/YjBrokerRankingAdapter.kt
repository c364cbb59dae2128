/*
 * Binds one broker-ranking row for each DetailBean. The company name and the broker, report and
 * visit counts are shown as given. The subscription and contract amounts are each split into a
 * number and a unit by FormatScaleNumUtil.AnalysisNumber. A null holder does nothing, and a null
 * bean leaves the views untouched, so a recycled row keeps its previous text.
 */
package com.dalreria.senior.manager.app.channel.adapter

import android.widget.TextView
import com.dalreria.senior.manager.app.channel.R
import com.dalreria.senior.manager.app.channel.mvvm.entity.YjBrokerRankingBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import ry.chartlibrary.utlis.FormatScaleNumUtil

class YjBrokerRankingAdapter(data: List<YjBrokerRankingBean.DetailBean>) : CommonRecyclerAdapter<YjBrokerRankingBean.DetailBean>(R.layout.channel_item_yjbroker_ranking, data) {

    override fun convert(holder: ViewRecyclerHolder?, bean: YjBrokerRankingBean.DetailBean?) {
        if(holder != null){
            val tvCompanyName =  holder.getView<TextView>(R.id.tv_companyName)
            val tvBrokerNum =  holder.getView<TextView>(R.id.tv_brokerNum)
            val tvReportNum =  holder.getView<TextView>(R.id.tv_reportNum)
            val tvConfig = holder.getView<TextView>(R.id.tv_customer_config)
            val tvInvite = holder.getView<TextView>(R.id.tv_customer_invite)
            val tvSigned =  holder.getView<TextView>(R.id.tv_customer_signed)
            val tvConfigUnit = holder.getView<TextView>(R.id.tv_customer_config_unit)
            val tvSignedUnit =  holder.getView<TextView>(R.id.tv_customer_signed_unit)
            // Every view is looked up before the bean check, but text is only written when a bean
            // is present.
            if(bean != null){
                tvCompanyName.text = bean.companyName
                tvBrokerNum.text = bean.brokerCount
                tvReportNum.text = bean.recordCount
                // The number and the unit come from the same parsed entry, so the amount in
                // tv_customer_config and the unit beside it always describe the same value.
                val configItemEntry = FormatScaleNumUtil.AnalysisNumber(bean.subscriptionMoneyCount)
                tvConfig.text = configItemEntry.dataInitial
                tvConfigUnit.text = configItemEntry.dataUnit
                tvInvite.text = bean.visitCount
                // Contract money is split the same way into tv_customer_signed and its unit view.
                val signedItemEntry = FormatScaleNumUtil.AnalysisNumber(bean.contractMoneyCount)
                tvSigned.text = signedItemEntry.dataInitial
                tvSignedUnit.text = signedItemEntry.dataUnit
            }
        }
    }
}
