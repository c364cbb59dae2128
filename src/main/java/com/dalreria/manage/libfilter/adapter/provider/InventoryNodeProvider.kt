/*
 * Shows the product options as a chip grid in view type 6 filter rows and keeps the chosen product
 * in the shared FiltrateInfo. Options are parsed once at construction from the JSON in
 * productData. Each bind builds a new FlexboxLayoutAdapter over them, restores the highlight from
 * selectProductData or falls back to the first option, and wires taps to update both the highlight
 * and the stored choice.
 */
package com.dalreria.manage.libfilter.adapter.provider

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.R
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.manage.libfilter.flexboxLayout.FlexboxLayoutAdapter
import com.dalreria.manage.libfilter.utils.Utils
import org.prinolor.android.utils.RxDataTool

/**
 * 产品名称--房源状态
 */
class InventoryNodeProvider(filtrateInfo: FiltrateInfo) : BaseItemProvider<FilterAdapterBean>() {

    lateinit var filtrateInfo: FiltrateInfo
    var productList = arrayListOf<FiltrateInfo.CommonFlexBean>()

    override val itemViewType: Int
        get() = 6

    override val layoutId: Int
        get() = R.layout.item_filter_inventory_node

    init {
        this.filtrateInfo = filtrateInfo
        if (!RxDataTool.isNullString(filtrateInfo.productData)) {
            // The list stays empty when productData is blank; binding then shows no chips and
            // leaves selectProductData untouched.
            productList.addAll(JSON.parseArray(filtrateInfo.productData, FiltrateInfo.CommonFlexBean::class.java))
        }
    }


    override fun convert(helper: BaseViewHolder, data: FilterAdapterBean) {
        val productFlowLayout = helper.getView<RecyclerView>(R.id.productFlowLayout)
        productFlowLayout.layoutManager = Utils.getFlexboxLayoutManager(context)
        val flexboxLayoutAdapter = FlexboxLayoutAdapter(context, filtrateInfo.roleType, *productList.toTypedArray())
        if (filtrateInfo.selectProductData != null) {
            // Matching is by value, so a saved choice with value "2" highlights whichever parsed
            // option carries "2". If none does, no chip is highlighted and the saved choice is
            // kept.
            productList.forEachIndexed { index, bean ->
                if (filtrateInfo.selectProductData.value == bean.value) {
                    flexboxLayoutAdapter.select(index)
                }
            }
        } else if (productList.isNotEmpty()) {
            flexboxLayoutAdapter.select(0)
            filtrateInfo.selectProductData = productList[0]
        }
        productFlowLayout.adapter = flexboxLayoutAdapter
        // A tap moves the highlight and writes the choice to selectProductData.
        flexboxLayoutAdapter.setOnItemClickListener { view, bean, position ->
            flexboxLayoutAdapter.select(position)
            filtrateInfo.selectProductData = productList[position]
        }
    }
}
