/*
 * Shows a centered XPopup dialog holding a detail table described by a WeightValue and a list of
 * TrendBean rows. When the popup content is set up, the header strip and the type-dependent header
 * block are filled first, and then a RecyclerView adapter fills each row. Header and row views
 * find their cells by the tags str0, str1 and so on, and row cells read TrendBean fields of the
 * same names by reflection, so column index i links label, weight, color and field.
 */
package com.dalreria.app.friendscloudmanager.app.utils

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.CenterPopupView
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.TrendBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.WeightValue
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.utils.ForPxTp
import java.lang.reflect.Field

open class DetailWindowPop (
    context: Context,
    weightValue: WeightValue,
    data: List<TrendBean>,
    isShowMsg: Boolean
) : CenterPopupView(context) {
    /**
     * The constructor values are copied into mutable properties that initPopupContent and the row
     * adapter read.
     */
    var weightValue = weightValue
    var data = data
    var isShowMsg = isShowMsg


    override fun getImplLayoutId(): Int {
        return R.layout.dlg_signed_detail
    }


    override fun initPopupContent() {
        super.initPopupContent()
        val iv_close = findViewById<View>(R.id.iv_close)
        iv_close.setOnClickListener { dismiss() }


        val tvInventoryMsg = findViewById<TextView>(R.id.tv_inventory_msg)
        // The note is only made visible here and is never hidden, so its layout default applies
        // when the flag is false.
        if (isShowMsg) tvInventoryMsg.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_careful).visibility = View.GONE

        val tvTitle = findViewById<TextView>(R.id.tv_title)

        // Type 1 shows count and unit, type 2 shows time and house, and any other type only adds
        // 15dp padding below the title.
        if (weightValue.type == 1) {
            findViewById<View>(R.id.ll_type1).visibility = View.VISIBLE
            val tv_unit = findViewById<TextView>(R.id.tv_unit)
            val tv_mount = findViewById<TextView>(R.id.tv_mount)
            tv_mount.text = weightValue.count.toString()
            tv_unit.text = weightValue.unit
        } else if (weightValue.type == 2) {
            findViewById<View>(R.id.ll_type2).visibility = View.VISIBLE
            val tv_time = findViewById<TextView>(R.id.tv_time)
            val tv_houses = findViewById<TextView>(R.id.tv_houses)
            tv_time.text = weightValue.time
            tv_houses.text = weightValue.house
        } else {
            tvTitle.setPadding(0, 0, 0, ForPxTp.dip2px(context, 15F))
        }


        //数据
        val llLabel = findViewById<LinearLayout>(R.id.ll_label)

        // Header cells are counted by the color array. Weight and labelText are read at the same
        // index, so they need at least as many entries, and the layout needs a view tagged for
        // each index from str0 upward.
        for (i in 0 until weightValue.color.size) {
            val textView = llLabel.findViewWithTag<TextView>("str$i")
            textView.visibility = View.VISIBLE
            //注意 这边用linearLayout的Params
            val weightParams = textView.layoutParams as LinearLayout.LayoutParams
            weightParams.weight = weightValue.weight[i].toFloat()
            textView.setBackgroundColor(weightValue.color[i])
            textView.text = weightValue.labelText[i]
        }
        tvTitle.text = weightValue.title


        //列表 标注
        val rvDetail = findViewById<RecyclerView>(R.id.rv_detail)
        val adapter: CommonRecyclerAdapter<TrendBean> =
                object : CommonRecyclerAdapter<TrendBean>(R.layout.item_dlg_signed_detail, data) {
                    override fun convert(helper: ViewRecyclerHolder, item: TrendBean) {
                        //数据
                        for (i in weightValue.weight.indices) {
                            try {
                                val textView =
                                    helper.convertView.findViewWithTag<TextView>("str$i")
                                textView.visibility = View.VISIBLE
                                //得到反射的字段
                                val field: Field =
                                    TrendBean::class.java.getDeclaredField("str$i")
                                //注意 这边用linearLayout的Params
                                val weightParams =
                                    textView.layoutParams as LinearLayout.LayoutParams
                                weightParams.weight =
                                    weightValue.weight[i].toFloat()
                                // Only CharSequence values are written, and any other value leaves
                                // the view's text unchanged.
                                val ob = field.get(item)
                                if (ob is CharSequence) {
                                    textView.text = ob as CharSequence?
                                }
                                //合计行除第一列外加粗
                                if ((item.str0 == "合计") && (i != 0)) {
                                    textView.typeface = Typeface.DEFAULT_BOLD
                                } else {
                                    textView.typeface = Typeface.DEFAULT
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
