/*
 * Binds customer table rows: the first column shows levelName and the remaining values fill a
 * nested grid with one column per value. Clicking a row whose isHaveSub is 1 drills down by
 * opening YueJiaCustomerNewFragment with level plus one and the current filter. setLevelAndScreen
 * should run before rows can be clicked; otherwise screen is 0 and no filter is passed.
 */
package com.dalreria.senior.manager.app.yjcloud.adapter

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.yjcloud.R
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.CustomerTable
import com.dalreria.senior.manager.app.yjcloud.ui.YueJiaCustomerNewFragment
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.RxFragmentUtil

class YueJiaCustomerAdapter(@LayoutRes layoutResId: Int, dataList: List<CustomerTable>) : CommonRecyclerAdapter<CustomerTable>(layoutResId, dataList) {

    /**
     * 当前层级，点击下钻时加一
     */
    var level: Int = 1

    /**
     * Passed unchanged into each drill-down bundle under "screen".
     */
    var screen=0

    /**
     * Shared with the caller and changed in place on click, so the caller's copy also sees the new
     * city or project name.
     */
    var filtrateInfo: FiltrateInfo?=null

    fun setLevelAndScreen(level: Int,screen:Int,filtrateInfo: FiltrateInfo?) {
        this.level = level
        this.screen=screen
        this.filtrateInfo=filtrateInfo
    }

    override fun convert(helper: ViewRecyclerHolder, item: CustomerTable) {
        val tvRange = helper.getView(R.id.tv_range) as TextView
        tvRange.text = item.levelName
        // Total rows ("合计") are drawn in orange in this column and in every value cell below.
        tvRange.setTextColor(
            if ("合计" == item.levelName) Color.parseColor("#ff9c33") else Color.parseColor(
                "#333333"
            )
        )
        // isChild is used as a drawable resource id on the right side; 0 shows no icon.
        tvRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.isChild, 0)
        helper.itemView.setOnClickListener {
            // Rows without sub levels ignore clicks.
            if (item.isHaveSub == 1) {
                val bundle = Bundle()
                bundle.putString("levelName", item.levelName)
                bundle.putString("levelId", item.levelId)
                bundle.putInt("screen",screen)
                // At level 1 the clicked name becomes the city filter, at level 2 the project
                // filter; deeper levels leave the filter as it is.
                if (level==1){
                    filtrateInfo?.cityName=item.levelName
                }else if (level==2){
                    filtrateInfo?.buildingProjectName=item.levelName
                }
                bundle.putSerializable("filtrateKey", filtrateInfo)
                // Example: a click at level 1 opens the next page with level 2, where a further
                // click sets buildingProjectName.
                bundle.putInt("level", this.level + 1)
                Log.i("YueJiaCustomerAdapter", "$screen---${this.level + 1}")
                RxFragmentUtil.startFragment(context, YueJiaCustomerNewFragment::class.java,bundle)
            }
        }
        // Rows with no values clear the nested adapter so a recycled holder does not keep the
        // previous row's cells.
        if (item.values.isNotEmpty()) {
            val llTvContainer = helper.getView(R.id.ll_tv_container) as RecyclerView
            // The span count equals the number of values, so all values sit in one grid row; for 4
            // values there are 4 columns.
            llTvContainer.layoutManager = GridLayoutManager(context, item.values.size)
            val adapter = object : CommonRecyclerAdapter<String>(
                context,
                item.values,
                R.layout.yjcloud_item_yuejia_customer_text
            ){
                override fun convert(holder: ViewRecyclerHolder, value: String) {
                    val text: TextView = holder.getView(R.id.tv_name) as TextView
                    text.text = value
                    if ("合计" == item.levelName) {
                        text.setTextColor(Color.parseColor("#ff9c33"))
                    } else {
                        // The color comes from colors at the same position as the value, so colors
                        // needs at least as many entries as values.
                        text.setTextColor(item.colors[holder.layoutPosition])
                    }
                }
            }
            llTvContainer.adapter = adapter
            adapter.adaperNotifyDataSetChanged()
        } else {
            (helper.getView(R.id.ll_tv_container) as RecyclerView).adapter = null
        }
    }

}
