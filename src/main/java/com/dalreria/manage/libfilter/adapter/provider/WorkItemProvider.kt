/*
 * Renders a filter section: a title and a grid of check boxes, one box for each WorkSheetBean in
 * the row's mList. Each box shows and edits filtrateInfo.workStatus, which is the list of selected
 * keyValue entries. Changes are written straight into the held FiltrateInfo rather than kept in
 * the adapter. Each box's background follows filtrateInfo.roleType.
 */
package com.dalreria.manage.libfilter.adapter.provider

import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.R
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.manage.libfilter.bean.WorkSheetBean
import com.dalreria.senior.manager.lib.widget.NoScrollGridView
import com.dalreria.senior.manager.lib.widget.adapter.MyGridCommonAdapter
import com.prinolor.app.lib.refreshlayout.ViewHolder

class WorkItemProvider(filtrateInfo: FiltrateInfo) : BaseItemProvider<FilterAdapterBean>() {
    /**
     * The multi-provider adapter sends rows whose item type is 4 to this provider.
     */
    override val itemViewType: Int = 4
    override val layoutId: Int = R.layout.item_filter_work
    /**
     * The click listener reads this property again on each tap, so replacing it changes where
     * later selections are written.
     */
    var filtrateInfo: FiltrateInfo? = filtrateInfo

    override fun convert(helper: BaseViewHolder, data: FilterAdapterBean) {

        helper.setText(R.id.tvWorkState, data.name)
        val mGridView = helper.getView<View>(R.id.mGridView)
        // When mList is null, no adapter is set and the grid keeps any adapter it already had.
        data.mList?.let { list ->
            (mGridView as NoScrollGridView).adapter = object : MyGridCommonAdapter<WorkSheetBean>(context, list as ArrayList<WorkSheetBean>, R.layout.item_filter) {
                override fun convert(helper: ViewHolder, item: WorkSheetBean) {
                    val rbType = helper.getView<CheckBox>(R.id.rb_type)

                    // A null filtrateInfo, or any roleType other than 0, gets the two_ selector;
                    // only roleType 0 gets the other one.
                    if (null == filtrateInfo || filtrateInfo!!.roleType != 0) {
                        rbType.background = ContextCompat.getDrawable(context, R.drawable.two_filter_new_radio_bg_selector)
                    } else {
                        rbType.background = ContextCompat.getDrawable(context, R.drawable.filter_new_radio_bg_selector)
                    }

                    rbType.text = item.text
                    // Cleared first so that only items whose keyValue is currently in workStatus
                    // end up checked.
                    rbType.isChecked = false

                    if (filtrateInfo!!.workStatus != null && filtrateInfo!!.workStatus.contains(item.keyValue)) {
                        rbType.isChecked = true
                    }
                    // The checked state is set from list membership, not from the CheckBox's own
                    // toggle, so the box and the list stay in step. For example, workStatus [a]
                    // plus a tap on b gives [a, b], and a second tap on b gives [a] again. A null
                    // list is created on the first tap.
                    rbType.setOnClickListener {
                        if (filtrateInfo!!.workStatus == null) {
                            rbType.isChecked = true
                            filtrateInfo!!.workStatus = ArrayList()
                            filtrateInfo!!.workStatus.add(item.keyValue)

                        } else {

                            if (filtrateInfo!!.workStatus.contains(item.keyValue)) {
                                rbType.isChecked = false
                                filtrateInfo!!.workStatus.remove(item.keyValue)
                            } else {
                                rbType.isChecked = true
                                filtrateInfo!!.workStatus.add(item.keyValue)
                            }
                        }

                    }
                }
            }
        }
    }
}
