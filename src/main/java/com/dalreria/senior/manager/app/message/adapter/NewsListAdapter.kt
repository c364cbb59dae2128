/*
 * Binds message list rows from DailyDetailBean. Each row gets an icon chosen by message type, plus
 * the label, date, parsed content and title. Two checkboxes report their clicks through the
 * adapter's child click listener.
 */
package com.dalreria.senior.manager.app.message.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.coorchice.library.SuperTextView
import com.dalreria.manage.libcommon.mvvm.bean.DailyDetailBean
import com.dalreria.senior.manager.app.message.R
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.utils.RxDataTool

/**
 * 消息列表
 */
class NewsListAdapter(data: MutableList<DailyDetailBean>) :
    CommonRecyclerAdapter<DailyDetailBean>(R.layout.message_item_news_list, data) {
    init {
        // Registers the follow and voice checkboxes so that taps on them reach the child click
        // listener instead of the row click.
        addChildClickViewIds(R.id.cbFollow, R.id.ckPlayVoice)
    }
    /**
     * Icons are picked by index in convert, so reordering this array changes which types get which
     * icon.
     */
    var images = arrayOf(R.mipmap.message_case_daily,
            R.mipmap.messager_sales_performance,
            R.mipmap.message_case_truth,
            R.mipmap.message_activity_notice,
            R.mipmap.message_system_notice)


    /**
     * Every visibility and check state is set on each bind, because recycled rows otherwise keep
     * the state of the previous item.
     */
    override fun convert(holder: ViewRecyclerHolder, item: DailyDetailBean) {
        val imageView = holder.getView(R.id.message_imageview) as ImageView
        // For example, "saleActivityRate" gives images[3]. "caseDaily" and any unlisted type,
        // including null, both use images[0].
        when (item.type) {
            "brochureScore",//宣传册使用评分率
            "otherInformation",//其他接口
            "customersNotArchivesCount",//未归档客户数目
            "system"//系统消息
            -> {
                imageView.setImageResource(images[4])
            }
            "secondFollowRate",//二次跟进率
            "orderApprovalCycle",//备案流程周期
            "orderSettleDuring",//订单结算周期
            "channelSignRate",
            "saleScoringRate"
            -> {
                imageView.setImageResource(images[2])
            }
            "saleActivityRate",
            "serviceActivityRate" -> {
                imageView.setImageResource(images[3])
            }
            "salesTaskCompletionRate" -> {
                imageView.setImageResource(images[1])
            }
            "caseDaily"//案管日报
            -> {
                imageView.setImageResource(images[0])
            }
            else -> {
                imageView.setImageResource(images[0])
            }
        }
        holder.setText(R.id.superTvType, item.label).setText(R.id.tvMessageTime, item.date)
            .setText(R.id.tvMessageContent, item.getParseContent())
            .setText(R.id.tvMessageType, item.title)
        // When typeId is empty, the follow box is hidden but keeps its space. When it is shown, it
        // is checked if isAttention equals 0.
        if (RxDataTool.isNullString(item.typeId)) {
            (holder.getView<View>(R.id.cbFollow) as CheckBox).visibility = View.INVISIBLE
        } else {
            (holder.getView<View>(R.id.cbFollow) as CheckBox).visibility = View.VISIBLE
            (holder.getView<View>(R.id.cbFollow) as CheckBox).isChecked = item.isAttention == 0
        }
        (holder.getView<View>(R.id.superTvType) as SuperTextView).visibility = if (RxDataTool.isNullString(item.label)) View.GONE else View.VISIBLE
        (holder.getView<View>(R.id.ivRed) as ImageView).visibility = if (item.isRead == 0) View.VISIBLE else View.GONE
        (holder.getView<View>(R.id.ckPlayVoice) as CheckBox).isChecked = item.isCheck

    }


}
