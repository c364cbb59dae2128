/*
 * Centred popup that renders a WeightValue as a table. initPopupContent wires the close icon,
 * fills the header block chosen by weightValue.type, sizes and colours the header cells, then
 * binds the TrendBean rows to a RecyclerView. Header and row cells are TextViews tagged "str0",
 * "str1" and so on, one per column, and column i of a row reads the TrendBean field of the same
 * name by reflection.
 */
package com.dalreria.senior.manager.app.achievement.utils

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.core.CenterPopupView
import com.dalreria.senior.manager.app.achievement.R
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.TrendBean
import com.dalreria.senior.manager.app.achievement.mvvm.entity.WeightValue
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.ForPxTp

open class DetailWindowPop(context: Context, var weightValue: WeightValue, var data: List<TrendBean>, var isShowMsg: Boolean) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.achievement_dlg_signed_detail
    }


    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        val tvInventory = findViewById<TextView>(R.id.tv_inventory_msg)
        // The message is only ever switched on here, so when isShowMsg is false it keeps the
        // layout's own visibility.
        if (isShowMsg) {
            tvInventory.isVisible = true
        }
        val tvTitle = findViewById<TextView>(R.id.tv_title)


        // Type 1 shows count and unit, type 2 shows time and house; any other type shows neither
        // and gives the title 15dp of bottom padding instead.
        when (weightValue.type) {
            1 -> {

                findViewById<View>(R.id.ll_type1).isVisible = true
                val tvUnit = findViewById<TextView>(R.id.tv_unit)
                val tvMount = findViewById<TextView>(R.id.tv_mount)
                tvMount.text = "${weightValue.count}"
                tvUnit.text = weightValue.unit

            }
            2 -> {

                findViewById<View>(R.id.ll_type2).isVisible = true

                val tvTime = findViewById<TextView>(R.id.tv_time)
                val tvHouses = findViewById<TextView>(R.id.tv_houses)
                tvTime.text = weightValue.time
                tvHouses.text = weightValue.house
            }
            else -> {
                tvTitle.setPadding(0, 0, 0, ForPxTp.dip2px(context, 15f))
            }
        }



        val llLabel = findViewById<LinearLayout>(R.id.ll_label)
        // The column count comes from color; weight and labelText are read at the same index, and
        // ll_label needs a TextView tagged str$i for each column.
        val count = weightValue.color.size
        /* 单独对每一列设置权重 */
        for (i in 0 until count) {
            val textView = llLabel.findViewWithTag<TextView>("str$i")
            textView.isVisible = true
            val param = textView.layoutParams as LinearLayout.LayoutParams
            // Weights are relative: with weights [1, 2, 2] the first column takes 1/5 of the
            // width.
            param.weight = weightValue.weight[i].toFloat()
            textView.setBackgroundColor(weightValue.color[i])
            textView.text = weightValue.labelText[i]
        }

        tvTitle.text = weightValue.title

        val rvDetail = findViewById<RecyclerView>(R.id.rv_detail)
        val adapter = object : CommonRecyclerAdapter<TrendBean>(
            R.layout.achievement_item_dlg_signed_detail,
            data
        ) {
            override fun convert(
                helper: ViewRecyclerHolder,
                item: TrendBean
            ) {
                // Rows count columns by weight's size; showChartDetail makes it equal to color's
                // size, which keeps rows aligned with the header.
                val count2 = weightValue.weight.size
                for (i in 0 until count2) {
                    try {
                        val textView = helper.convertView.findViewWithTag<TextView>("str$i")
                        textView.isVisible = true

                        //通过反射读取 TrendBean 中对应列的 str$i 字段
                        val declaredField = TrendBean::class.java.getDeclaredField("str$i")

                        val param = textView.layoutParams as LinearLayout.LayoutParams
                        param.weight = weightValue.weight[i].toFloat()

                        val o = declaredField[item]
                        // A null or non-text value leaves the cell's previous text in place.
                        if (o is CharSequence) {
                            textView.text = o
                        }
                        // Only the total row is bold, and only in its value cells; the typeface is
                        // reset in every other case because row views are reused for other items.
                        if ("合计" == item.str0) {
                            if (i != 0) {
                                textView.typeface = Typeface.DEFAULT_BOLD;
                            } else {
                                textView.typeface = Typeface.DEFAULT;
                            }
                        } else {
                            textView.typeface = Typeface.DEFAULT;
                        }
                    } catch (e: NoSuchFieldException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    }
                }
            }
        }


        rvDetail.adapter = adapter
        adapter.adaperNotifyDataSetChanged()

    }

}
