/*
 * Renders the child entries of the daily record list. Each entry is a CaseDailyListBean laid out
 * on a vertical timeline with its day, description and title, and it handles two taps. The play
 * checkbox toggles spoken reading of the description, and a tap on the row opens a detail screen.
 * Playback state lives in each bean's isPlay flag. The click handler rewrites that flag across the
 * whole adapter list, so at most one entry is marked playing, then redraws the list; convert reads
 * the flag back to choose the dot background and the checkbox state.
 */
package com.dalreria.senior.manager.app.message.adapter.provider

import android.os.Bundle
import android.view.View
import android.widget.CheckBox

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.manage.libcommon.utils.VoiceUtils
import com.dalreria.senior.manager.app.message.R
import com.dalreria.senior.manager.app.message.bean.CaseDailyListBean
import com.dalreria.senior.manager.app.message.ui.DailyDetailFragment

import org.prinolor.android.utils.RxFragmentUtil

/**
 * 日常档案内容Adapter
 */

class SecondNodeProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() =  R.layout.message_secondnode

    var checkIndex = 0

    /**
     * Registering the checkbox id sends its taps to onChildClick instead of onClick.
     */
    init {
        //子item 点击事件
        addChildClickViewIds(R.id.ckPlayVoice)
    }


    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as CaseDailyListBean
        helper.setText(R.id.tv_date, entity.day)
            .setText(R.id.tv_content, entity.describe)
            .setText(R.id.tvContentType, entity.title)
        //当positionType = 0 时 topLine 设置GONE
        //当positionType = 1 时 topLine 和 bottomLine 设置成 VISIBLE
        //当positionType = 2 时 bottomLine 设置GONE
        //当positionType = 3 时 topLine 和 bottomLine 都设置GONE
        when (entity.positionType) {
            // Values outside 0 to 3 match no branch, so the line visibility from the previous bind
            // of a recycled view stays.
            0 -> {
                helper.getView<View>(R.id.view_topLine).visibility = View.GONE
                helper.getView<View>(R.id.view_bottomLine).visibility = View.VISIBLE
                helper.getView<View>(R.id.view_round).setBackgroundResource(R.drawable.message_fillet_struts_bg_yellow)
            }
            1 -> {
                helper.getView<View>(R.id.view_topLine).visibility = View.VISIBLE
                helper.getView<View>(R.id.view_bottomLine).visibility = View.VISIBLE
                helper.getView<View>(R.id.view_round).setBackgroundResource(R.drawable.message_fillet_struts_bg_yellow)
            }
            2 -> {
                helper.getView<View>(R.id.view_topLine).visibility = View.VISIBLE
                helper.getView<View>(R.id.view_bottomLine).visibility = View.GONE
                helper.getView<View>(R.id.view_round).setBackgroundResource(R.drawable.message_fillet_struts_bg_yellow)
            }
            3 -> {
                helper.getView<View>(R.id.view_topLine).visibility = View.GONE
                helper.getView<View>(R.id.view_bottomLine).visibility = View.GONE
                helper.getView<View>(R.id.view_round).setBackgroundResource(R.drawable.message_fillet_struts_bg_yellow)
            }
        }
        //查看是否点击状态进行更改
        helper.getView<View>(R.id.view_round).setBackgroundResource(if (entity.isPlay == 1) R.drawable.message_fillet_struts_bg_blue else R.drawable.message_fillet_struts_bg_yellow)
        // The checkbox is set from isPlay on every bind, so a recycled view never shows a stale
        // checked state.
        helper.getView<CheckBox>(R.id.ckPlayVoice).isChecked = entity.isPlay == 1
    }

    /**
     * 子item点击事件
     */
    override fun onChildClick(helper: BaseViewHolder, view: View, baseNode: BaseNode, position: Int) {
        super.onChildClick(helper, view, baseNode, position)
        val entity = baseNode as CaseDailyListBean
        if (view.id == R.id.ckPlayVoice) {
            val ckPlayVoice = view as CheckBox
            // Every CaseDailyListBean is reset except the tapped one, which stays playing only if
            // its box is now checked. For example, tapping position 3 while position 1 plays sets
            // 1 to 0 and 3 to 1. Nodes of other classes, such as root rows, are skipped.
            getAdapter()?.data?.forEachIndexed { index, node ->
                   when(node){
                       is CaseDailyListBean -> {
                           if (index == position && ckPlayVoice.isChecked) node.isPlay = 1 else node.isPlay = 0
                       }
                   }
            }
            // A full refresh is used because the row that was playing before may be anywhere in
            // the list.
            getAdapter()?.notifyDataSetChanged()
            if (ckPlayVoice.isChecked) {
                //播放语音
                VoiceUtils.getInstance().runSpeak(entity.describe) {
                    getAdapter()?.data?.forEach {
                        when (it) {
                            is CaseDailyListBean -> it.isPlay = 0
                        }
                    }
                    getAdapter()?.notifyDataSetChanged()
                }
            } else {
                // 关闭语音
                VoiceUtils.getInstance().stop()
            }
        }
    }

    /**
     * 点击进入详情
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // Opens DailyDetailFragment with the entry's infoId and fixed values moduleType 2 and type
        // 1; super.onClick is not called here.
        val entity = data as CaseDailyListBean
        val bundle = Bundle()
        bundle.putString("infoId", entity.infoId)
        bundle.putInt("moduleType", 2)
        bundle.putInt("type", 1)
        RxFragmentUtil.startFragment(context, DailyDetailFragment::class.java, bundle)
    }
}
