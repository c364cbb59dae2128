/*
 * Centered XPopup dialog that shows a title, a header of up to four colored column labels and a
 * list of PopDetailBean rows. A caller builds it with the title, context and data constructor,
 * adds labels and colors through setElements, and then calls showP. onCreate reads those lists,
 * fills and colors the header labels, and hides the unused ones. It then attaches an adapter that
 * shows the same number of fields in each row, so setElements must run before the popup is shown.
 */
package com.dalreria.senior.manager.app.yjcloud.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.dalreria.senior.manager.app.yjcloud.R
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.PopDetailBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.ForPxTp

class DetailWindowShow : CenterPopupView {
    /**
     * Rows copied in by the constructor and bound by the adapter built in onCreate.
     */
    private val dataList= arrayListOf<PopDetailBean>()
    /**
     * Each title at index i is painted with the color at the same index in colorList.
     */
    private val titleList= arrayListOf<String>()
    private val colorList= arrayListOf<Int>()
    private var totalTitle :String= ""

    override fun getImplLayoutId(): Int {
        return R.layout.yjcloud_dlg_signed_detail;
    }

    override fun onCreate() {
        super.onCreate()
        val rvDetail = findViewById<RecyclerView>(R.id.rv_detail)
        val titleMiddle = findViewById<TextView>(R.id.title_middle)
        val titleMiddleRight = findViewById<TextView>(R.id.title_middle_right)
        val titleRight = findViewById<TextView>(R.id.title_right)
        val titleLast = findViewById<TextView>(R.id.title_last)
        val ivClose=findViewById<ImageView>(R.id.iv_close)
        val tvTitle=findViewById<TextView>(R.id.tv_title)
        val llLabel=findViewById<LinearLayout>(R.id.ll_label)
        val tvMonthLeft=findViewById<TextView>(R.id.tv_month_left)

        // The close icon dismisses the dialog, as a back press or an outside touch also does.
        ivClose.setOnClickListener {
            dismiss()
        }
        // The label row gets a fixed 40dp height when there are four or more titles, or when the
        // first title has a line break. For example, ["A\nB", "C"] gets 40dp, while ["A", "C"]
        // keeps the height from the layout.
        if (titleList.size<4){
            if (titleList[0].contains("\n")){
                val params=llLabel.layoutParams
                params.height=ForPxTp.dip2px(context,40f)
                llLabel.layoutParams=params
            }

        }else{
            val params=llLabel.layoutParams
            params.height=ForPxTp.dip2px(context,40f)
            llLabel.layoutParams=params
        }
        tvTitle.text=totalTitle
        // Labels and the list are set up only when there are at least as many colors as titles and
        // no more than four titles. Otherwise rvDetail gets no adapter.
        if (titleList.size<=colorList.size&&titleList.size<=4){
            // Captured so that each row shows as many fields as the header shows labels.
            val typeCount=titleList.size
            when(titleList.size){
                1->{
                    titleMiddle.text=titleList[0]
                    titleMiddle.setBackgroundColor(colorList[0])
                    titleMiddleRight.visibility= View.GONE
                    titleRight.visibility= View.GONE
                    titleLast.visibility= View.GONE

                }
                2->{
                    titleMiddle.text=titleList[0]
                    titleMiddle.setBackgroundColor(colorList[0])
                    titleMiddleRight.text=titleList[1]
                    titleMiddleRight.setBackgroundColor(colorList[1])
                    titleRight.visibility= View.GONE
                    titleLast.visibility= View.GONE
                }
                3->{
                    titleMiddle.text=titleList[0]
                    titleMiddle.setBackgroundColor(colorList[0])
                    titleMiddleRight.text=titleList[1]
                    titleMiddleRight.setBackgroundColor(colorList[1])
                    titleRight.text=titleList[2]
                    titleRight.setBackgroundColor(colorList[2])
                    titleLast.visibility= View.GONE
                }
                4->{
                    titleMiddle.text=titleList[0]
                    titleMiddle.setBackgroundColor(colorList[0])
                    titleMiddleRight.text=titleList[1]
                    titleMiddleRight.setBackgroundColor(colorList[1])
                    titleRight.text=titleList[2]
                    titleRight.setBackgroundColor(colorList[2])
                    titleLast.text=titleList[3]
                    titleLast.setBackgroundColor(colorList[3])
                }else->{

            }
            }

            object : CommonRecyclerAdapter<PopDetailBean>(R.layout.yjcloud_item_dlg_show, dataList){

                override fun convert(holder: ViewRecyclerHolder?, bean: PopDetailBean?) {
                    holder?.run {
                        val tvMonth = getView<TextView>(R.id.tv_month)
                        val tvArea = getView<TextView>(R.id.tv_area)
                        val tvTask = getView<TextView>(R.id.tv_task)
                        val tvLast = getView<TextView>(R.id.tv_last)
                        val tvEnd = getView<TextView>(R.id.tv_end)
                        val viewOne=getView<View>(R.id.view_line_one)
                        val viewTwo=getView<View>(R.id.view_line_two)
                        val viewThree=getView<View>(R.id.view_line_three)
                        bean?.run {
                            tvMonth.text=month
                            // Title 0 maps to area, 1 to task, 2 to last and 3 to end. The divider
                            // lines after the last shown field are hidden. For example, with
                            // typeCount 2 the row shows month, area and task, and only
                            // view_line_one stays visible.
                            when(typeCount){
                                1->{
                                    tvArea.text=area
                                    tvTask.visibility= View.GONE
                                    tvLast.visibility= View.GONE
                                    tvEnd.visibility= View.GONE
                                    viewOne.visibility= View.GONE
                                    viewTwo.visibility= View.GONE
                                    viewThree.visibility= View.GONE

                                }
                                2->{
                                    tvArea.text=area
                                    tvTask.text=task
                                    tvLast.visibility= View.GONE
                                    tvEnd.visibility= View.GONE
                                    viewTwo.visibility= View.GONE
                                    viewThree.visibility= View.GONE

                                }
                                3->{
                                    tvArea.text=area
                                    tvTask.text=task
                                    tvLast.text=last
                                    tvEnd.visibility= View.GONE
                                    viewThree.visibility= View.GONE

                                }
                                4->{
                                    tvArea.text=area
                                    tvTask.text=task
                                    tvLast.text=last
                                    tvEnd.text=end

                                }else->{

                            }
                            }
                        }

                    }
                }
            }.run {
                // The adapter is attached to the list first and then told to refresh against
                // dataList.
                rvDetail.adapter=this
                adaperNotifyDataSetChanged()
            }
        }



    }

    private var tvMonthLefts="年月"
    /**
     * The rows are copied into dataList, so items added to the caller's list later are not shown.
     */
    constructor(
            title: String, context: Context,data: ArrayList<PopDetailBean>) : this(context)  {
        dataList.clear()
        dataList.addAll(data)
        this.totalTitle=title
    }
    constructor(
            context: Context) : super(context) {

    }
    /**
     * Replaces both lists and returns this for chaining, as in DetailWindowShow(title, ctx,
     * data).setElements(titles, colors).showP().
     */
    fun setElements(titleList:List<String>, colorList:List<Int>):DetailWindowShow{
        this.titleList.clear()
        this.titleList.addAll(titleList)
        this.colorList.clear()
        this.colorList.addAll(colorList)
        return this
    }
    /**
     * Stores the text in tvMonthLefts and returns this so calls can be chained.
     */
    fun setTvMonthLeft(leftTitle:String):DetailWindowShow{
        this.tvMonthLefts=leftTitle
        return this
    }
    /**
     * Shows this dialog through an XPopup builder, with back press and outside touch both set to
     * dismiss it.
     */
    fun showP(){
        XPopup.Builder(context)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(this)
                .show()
    }
}
