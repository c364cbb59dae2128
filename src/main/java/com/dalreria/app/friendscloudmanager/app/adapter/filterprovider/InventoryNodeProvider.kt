/*
 * Shows product chips in a flexbox list and keeps the chosen chip in
 * filtrateInfo.selectProductData. The constructor parses productList once from the JSON in
 * filtrateInfo.productData. Each convert builds a new FlexboxLayoutAdapter over that list,
 * restores the highlight from the stored selection, and installs a click handler that changes both
 * the highlight and the FiltrateInfo. Because the choice lives in FiltrateInfo, it survives
 * rebinding and is visible to any code holding the same instance.
 */
package com.dalreria.app.friendscloudmanager.app.adapter.filterprovider

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.manage.libfilter.flexboxLayout.FlexboxLayoutAdapter
import com.dalreria.manage.libfilter.utils.Utils
import com.dalreria.senior.manager.app.one.R
import org.prinolor.android.utils.RxDataTool

class InventoryNodeProvider(filtrateInfo: FiltrateInfo) : BaseItemProvider<FilterAdapterBean>() {
    lateinit var filtrateInfo: FiltrateInfo
    var productList: ArrayList<FiltrateInfo.CommonFlexBean> =  ArrayList()
    override val itemViewType: Int = 6
    override val layoutId: Int = R.layout.item_filter_inventory_node
    init {
        this.filtrateInfo = filtrateInfo
        if (!RxDataTool.isNullString(filtrateInfo.productData)) {
            // When productData is null or empty this is skipped and productList stays empty;
            // otherwise fastjson maps each array element to a CommonFlexBean.
            productList.addAll(JSON.parseArray(filtrateInfo.productData, FiltrateInfo.CommonFlexBean::class.java))
        }
    }

    override fun convert(helper: BaseViewHolder, data: FilterAdapterBean) {
        val productRecyclerView = helper.getView<RecyclerView>(R.id.productFlowLayout)
        productRecyclerView.layoutManager = Utils.getFlexboxLayoutManager(context)
        // A fresh adapter is built on every bind over an array copy of productList, with roleType
        // passed through.
        val productRecyclerAdapter = FlexboxLayoutAdapter(context, filtrateInfo.roleType, productList.toTypedArray())
        if (filtrateInfo.selectProductData != null) {
            // Chips are matched by value rather than by object identity, so a selection stored
            // elsewhere still lights its chip; if no value matches, no chip is highlighted and the
            // stored selection is left as it was.
            for (i in productList.indices) {
                if (filtrateInfo.selectProductData.value == productList[i].value) {
                    productRecyclerAdapter.select(i)
                }
            }
        } else if (productList.isNotEmpty()) {
            // With no stored selection, the first chip becomes the default and is written back so
            // later binds keep it. An empty productList leaves nothing selected.
            productRecyclerAdapter.select(0)
            filtrateInfo.selectProductData = productList[0]
        }
        productRecyclerView.adapter = productRecyclerAdapter
        // A tap moves the highlight and writes the choice to selectProductData.
        productRecyclerAdapter.setOnItemClickListener { _, _, position ->
            productRecyclerAdapter.select(position)
            filtrateInfo.selectProductData = productList[position]
        }
    }
}
