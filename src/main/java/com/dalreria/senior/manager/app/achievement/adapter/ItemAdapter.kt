/*
 * Binds one statistics row per list item into the region range layout of a recycler list. convert
 * fills seven views from the item and then picks the styling. A row whose label reads 合计 gets the
 * region color and bold text. Other rows get per-column colors and a background. Afterwards a
 * stress flag of 1 turns the label red, the contract figures appear only when leftData is present,
 * and a gray right arrow marks rows whose isHaveSub is 1.
 */
package com.dalreria.senior.manager.app.achievement.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalreria.senior.manager.app.achievement.R
import com.dalreria.senior.manager.app.achievement.mvvm.entity.StatisticsBen
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.RxDataTool

class ItemAdapter(data: List<StatisticsBen.DataList>) :
    CommonRecyclerAdapter<StatisticsBen.DataList>(
        R.layout.achievement_item_region_range, data
    ) {

    /**
     * Runs for each bound row on a reused holder, which is why contract visibility and the end
     * drawable are set explicitly whichever case applies.
     */
    override fun convert(holder: ViewRecyclerHolder, item: StatisticsBen.DataList) {

        val tvRange = holder.getView<TextView>(R.id.tv_range)
        val tvSetNumber = holder.getView<TextView>(R.id.tv_set_number)
        val tvArea = holder.getView<TextView>(R.id.tv_area)
        val tvTotalMoney = holder.getView<TextView>(R.id.tv_total_assets)
        val lineRangeTop = holder.getView<LinearLayout>(R.id.line_range_top)
        val tvLeftNum = holder.getView<TextView>(R.id.tv_num_left)
        val tvRightNum = holder.getView<TextView>(R.id.tv_num_right)
        // The label falls back to productType when RxDataTool.isNullString reports levelName as
        // missing; for example, a missing levelName with productType "A" shows "A".
        tvRange.text = if (!RxDataTool.isNullString(item.levelName)) item.levelName else
            item.productType
        tvSetNumber.text = item.totalSet
        tvArea.text = item.totalArea
        tvTotalMoney.text = item.totalMoney
        tvLeftNum.text = item.leftData
        tvRightNum.text = item.rightData
        // The total row is detected from the label text already set above, by exact string match
        // with no trimming, so it depends on levelName or productType reading 合计.
        if (tvRange.text.toString().equals("合计")) {
            val color = ContextCompat.getColor(context, R.color.achievement_region_color)
            tvRange.setTextColor(color)
            tvSetNumber.setTextColor(color)
            tvArea.setTextColor(color)
            tvTotalMoney.setTextColor(color)
            tvRange.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            val isStress = item.isStress
            lineRangeTop.setBackgroundResource(R.drawable.achievement_sp_region_range)
            tvSetNumber.setTextColor(ContextCompat.getColor(context,
                R.color.achievement_set_number))
            tvArea.setTextColor(ContextCompat.getColor(context,
                R.color.achievement_area_color))
            tvTotalMoney.setTextColor(ContextCompat.getColor(context,
                R.color.achievement_totalMoney))
            tvRange.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvRange.setTextColor(ContextCompat.getColor(context, R.color.two_color_333333))
        }
        // This runs after both branches, so a flag of 1 overrides the label color from either
        // case, the total row included.
        if (1 == item.isStress) {
            tvRange.setTextColor(ContextCompat.getColor(context, R.color.red_color))
        }
        // The container is hidden first and then decided again below, where the else branch
        // repeats GONE.
        holder.getView<LinearLayout>(R.id.contract_liner).setVisibility(View.GONE)
        // Only leftData is tested, so an empty rightData is still shown as a blank right number
        // whenever leftData is present.
        if (!RxDataTool.isNullString(item.leftData)) {
            holder.getView<LinearLayout>(R.id.contract_liner).setVisibility(View.VISIBLE)
            tvLeftNum.setTextColor(ContextCompat.getColor(context, R.color
                .achievement_color_eb7764))
            tvRightNum.setTextColor(ContextCompat.getColor(context, R.color
                .achievement_color_eb7764))
        } else {
            holder.getView<LinearLayout>(R.id.contract_liner).setVisibility(View.GONE)
        }
        // Passing 0 for every other slot clears drawables left from a reused row; isHaveSub 1 adds
        // the arrow, and any other value shows none.
        tvRange.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, if (item.isHaveSub == 1) R.mipmap.gray_right_arraw else 0, 0)
    }
}
