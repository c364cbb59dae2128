/*
 * Binds one filter group in a multi-type list. It shows the group's name and fills a grid of
 * checkboxes from the group's WorkSheetBean list. Each checkbox reads and edits the workStatus
 * list of the FiltrateInfo passed to the constructor. Selections therefore land directly in that
 * shared object, and no callback is involved.
 */
package com.dalreria.app.friendscloudmanager.app.adapter.filterprovider

import android.widget.CheckBox
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.WorkSheetBean
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.widget.NoScrollGridView
import com.dalreria.senior.manager.lib.widget.adapter.MyGridCommonAdapter
import com.prinolor.app.lib.refreshlayout.ViewHolder

class WorkItemProvider(filtrateInfo: FiltrateInfo): BaseItemProvider<FilterAdapterBean>() {
    /**
     * The adapter hands items of view type 4 to this provider for binding.
     */
    override val itemViewType: Int
        get() = 4
    override val layoutId: Int
        get() = R.layout.item_filter_work

    /**
     * This holds the caller's FiltrateInfo reference rather than a copy, so the caller sees every
     * toggle made in the grid.
     */
    var filtrateInfo: FiltrateInfo?
    init {
        this.filtrateInfo = filtrateInfo
    }
    override fun convert(helper: BaseViewHolder, data: FilterAdapterBean) {
        helper.setText(R.id.tvWorkState,data.name)
        //副列表
        val mGridView: NoScrollGridView = helper.getView(R.id.mGridView)
        // When mList is null, the grid's adapter is left unchanged.
        if (data.mList != null) {
            mGridView.adapter =
                object : MyGridCommonAdapter<WorkSheetBean>(
                    context, data.mList as ArrayList<WorkSheetBean>,
                    R.layout.item_filter) {
                    override fun convert(helper: ViewHolder, item: WorkSheetBean) {
                        val checkBox: CheckBox =helper.getView(R.id.rb_type)
                        checkBox.text =  item.text
                        // Grid cells are reused, so the box is cleared first and its checked state
                        // comes only from workStatus.
                        checkBox.isChecked =  false

                        if (filtrateInfo!!.workStatus != null && filtrateInfo!!.workStatus.contains(item.keyValue)) {
                            checkBox.isChecked =  true
                        }


                        // Each click toggles the key. A null workStatus is created holding this
                        // keyValue, a key already present is removed, and a missing key is added.
                        // The box is then set to match, e.g. a click on a checked item whose key
                        // is present unchecks it and removes the key.
                        checkBox.setOnClickListener{
                            if (filtrateInfo!!.workStatus == null) {
                                checkBox.isChecked =  true
                                filtrateInfo!!.workStatus = ArrayList()
                                filtrateInfo!!.workStatus.add(item.keyValue)
                            } else if (filtrateInfo!!.workStatus.contains(item.keyValue)) {
                                checkBox.isChecked =  false
                                filtrateInfo!!.workStatus.remove(item.keyValue)
                            } else {
                                checkBox.isChecked =  true
                                filtrateInfo!!.workStatus.add(item.keyValue)
                            }
                        }
                    }
                }
        }
    }

}
