/*
 * Binds customer table rows, showing the level name with a right-side drawable chosen by
 * item.isChild(), plus a nested grid of values colored one by one. Tapping a row whose isHaveSub
 * is 1 opens YueJiaCustomerNewFragment one level deeper. It passes the name, id, screen, the
 * filter info and level + 1. Callers set the current level, screen and filter with
 * setLevelAndScreen before rows are tapped, and otherwise level 1 and screen 0 are sent.
 */
package com.dalreria.app.friendscloudmanager.app.adapter

import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomerTable
import com.dalreria.app.friendscloudmanager.app.ui.fragments.YueJiaCustomerNewFragment
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.RxFragmentUtil

// 客户schme 卡片通用布局
class YueJiaCustomerAdapter(@LayoutRes layoutResId: Int, dataList: List<CustomerTable>) :
    CommonRecyclerAdapter<CustomerTable>(layoutResId, dataList) {
    var screen = 0
    var level = 1
    /**
     * The same object is shared by every row and is written into on each tap, so the most recent
     * tap's name is what it holds.
     */
    var filtrateInfo: FiltrateInfo? = null


    fun setLevelAndScreen(level: Int, screen: Int, filtrateInfo: FiltrateInfo?){
        this.level = level
        this.screen = screen
        this.filtrateInfo = filtrateInfo
    }

    override fun convert(helper: ViewRecyclerHolder, item: CustomerTable) {
        val rangeTV: TextView = helper.getView(R.id.tv_range)
        rangeTV.text = item?.levelName
        // isChild() supplies the drawable resource id, placed at the right of the text.
        rangeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.isChild(), 0)
        helper.itemView.setOnClickListener {
            if(item?.isHaveSub == 1){
                val bundle = Bundle()
                bundle.putString("levelName", item?.levelName)
                bundle.putString("levelId", item?.levelId)
                bundle.putInt("screen", screen)
                // Level 1 records the tapped name as the city and level 2 as the building project.
                // Other levels leave the filter unchanged. Example: at level 1, tapping "X" sets
                // cityName to "X" and sends level 2.
                when(level){
                    1 -> filtrateInfo?.cityName = item?.levelName
                    2 -> filtrateInfo?.buildingProjectName = item?.levelName
                }
                bundle.putSerializable("filtrateKey", filtrateInfo)
                bundle.putInt("level", level+1)
                Log.i("YueJiaCustomerAdapter","$screen---${level+1}")
                RxFragmentUtil.startFragment(context, YueJiaCustomerNewFragment::class.java,bundle)
            }
        }
        if (item.getValues().isNotEmpty()){
            val detailList = helper.getView<RecyclerView>(R.id.ll_tv_container)
            // The span count equals the number of values, so they all sit in one row. Three values
            // give three equal columns.
            detailList.layoutManager = GridLayoutManager(context, item.getValues().size)
            var adapter1 = object : CommonRecyclerAdapter<String>(
                context,
                item.getValues(),
                R.layout.item_yuejia_customer_text
            ) {
                protected override fun convert(helper: ViewRecyclerHolder?, s: String?) {
                    val textView = helper!!.getView<TextView>(R.id.tv_name)
                    textView.text = s
                    // Colors are matched to values by position, so getColors() must have at least
                    // as many entries as getValues().
                    val color = item.getColors()[helper.layoutPosition]
                    textView.setTextColor(color)
                }
            }
            detailList.adapter = adapter1
            adapter1.adaperNotifyDataSetChanged()
        } else {
            // Clears the nested list so a recycled view does not show the previous item's values.
            helper.getView<RecyclerView>(R.id.ll_tv_container).adapter = null
        }
    }
}
