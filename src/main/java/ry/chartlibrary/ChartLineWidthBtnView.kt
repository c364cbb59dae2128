/*
 * Hosts a line chart and a RecyclerView of selectable buttons inflated from one layout, configured
 * through chained setters and then built. build needs a model from setChartListModel; it creates
 * the button adapter once from the model's colors and buttons and passes the model to
 * LineHandleWidthBtnUtil.buildWidthButton to connect buttons and chart. A separate copy of the
 * model is kept for toHoriFragment, which fills it with the current button names, selections,
 * width and max count before handing it to ChartUtils.toHoriFragment. Calling build before
 * toHoriFragment is what fills the button-name list that toHoriFragment copies.
 */
package ry.chartlibrary

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import ry.chartlibrary.adapter.LineButtonAdapter
import ry.chartlibrary.linehepler.ChartListModel
import ry.chartlibrary.linehepler.LineHandleWidthBtnUtil
import ry.chartlibrary.utlis.ChartUtils
import ry.chartlibrary.utlis.DeepCopy

/**
 * Description    : 带宽度按钮视图
 */
class ChartLineWidthBtnView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var maxNum: Int = 0
    private var objects: List<Any>? = null
    private var myView: View? = null
    private var title: String = ""
    private var subheading: String = ""
    private var drawable: Int? = null
    private var isNormal: Boolean = true
    private var lineButtonAdapter: LineButtonAdapter? = null
    /**
     * Button width applied only when isWrap is false.
     */
    private var btnWidth: Int = 75
    private var lineView: ChartLineView? = null
    private var mContext: Context? = null
    private var chartListModel: ChartListModel? = null
    private var chartListModelCopy: ChartListModel? = null
    /**
     * Below 3, build uses the horizontal adapter variant.
     */
    private var numCount: Int = 3
    private var isWrap: Boolean = false
    /**
     * itemsList holds one entry per button: the item for default-checked buttons and "-1" for the
     * rest. itemsListP holds every button's item.
     */
    private val itemsList = ArrayList<String>()
    private val itemsListP = ArrayList<String>()
    private val colors = ArrayList<Int>()

    init {
        // If inflation fails the exception is only logged; myView and lineView then stay null and
        // build does nothing.
        try {
            mContext = context
            myView = LayoutInflater.from(context).inflate(R.layout.chart_line_btn, null)
            addView(myView)
            lineView = findViewById(R.id.suitLinesView_one);
        } catch (e: Exception) {
            Log.i("Adfasfas", e.toString())
        }

    }

    /**
     * Does nothing until setChartListModel has been called.
     */
    fun build() {
        if (this.chartListModel == null) return
        if (myView != null) {
            val view: RecyclerView = myView!!.findViewById(R.id.house_type_recycleview)
            if (mContext != null) {
                // The adapter, colors and item lists are created only on the first build; later
                // builds reuse them even if the model has changed.
                if (lineButtonAdapter == null) {
                    colors.clear()
                    colors.addAll(chartListModel!!.colors)
                    itemsList.clear()
                    itemsListP.clear()
                    // For buttons A (default), B, C (default) this gives itemsList [A, -1, C] and
                    // itemsListP [A, B, C].
                    chartListModel!!.mBtnList.forEach {
                        if (it.isDefault)
                            itemsList.add(it.item)
                        else
                            itemsList.add("-1")
                        itemsListP.add(it.item)
                    }
                    if (numCount < 3) {
                        lineButtonAdapter = LineHandleWidthBtnUtil.initAdapter(view, mContext!!, numCount, true, colors,itemsListP)
                        lineButtonAdapter?.setIsHori(true)
                    } else
                        lineButtonAdapter = LineHandleWidthBtnUtil.initAdapter(view, mContext!!, numCount, colors, itemsListP, isWrap)
                    if (!isWrap)
                        lineButtonAdapter?.setBtnWdith(btnWidth)
                    lineButtonAdapter?.setCheckedList(itemsList)
                }
                chartListModel?.let {
                    // maxNum is written onto the model on every build, so setMaxItem must come
                    // before build to take effect.
                    it.maxNum = maxNum
                    LineHandleWidthBtnUtil.buildWidthButton(it, lineView, lineButtonAdapter)
                }
            }
        }
    }

    fun getChartModel(): ChartListModel {
        // Replaces the copy made by setChartListModel with a new ChartListModel, so toHoriFragment
        // will work on this returned instance instead.
        chartListModelCopy = ChartListModel()
        return chartListModelCopy!!
    }

    fun setBtnWidth(btnWidth: Int): ChartLineWidthBtnView {
        this.btnWidth = btnWidth
        return this
    }


    fun setChartListModel(chartListModel: ChartListModel): ChartLineWidthBtnView {
        this.chartListModel = chartListModel
        // The original drives this view's chart, while the copy produced by DeepCopy.clone is what
        // toHoriFragment fills and passes on.
        this.chartListModelCopy = DeepCopy.clone(chartListModel)
        return this
    }

    fun setIsNormal(isNormal: Boolean): ChartLineWidthBtnView {
        this.isNormal = isNormal
        return this
    }

    fun setIsWrap(isWrap: Boolean): ChartLineWidthBtnView {
        this.isWrap = isWrap
        return this
    }

    fun setLineData(objects: List<Any>): ChartLineWidthBtnView {
        this.objects = objects
        return this
    }

    fun setMaxItem(maxNum: Int): ChartLineWidthBtnView {
        this.maxNum = maxNum
        return this
    }

    fun setNumCount(numCount: Int): ChartLineWidthBtnView {
        this.numCount = numCount
        return this
    }

    fun setSubheading(subheading: String): ChartLineWidthBtnView {
        this.subheading = subheading
        return this

    }

    fun setTtitle(title: String): ChartLineWidthBtnView {
        this.title = title
        return this
    }

    fun setUnCheckDrawable(drawable: Int): ChartLineWidthBtnView {
        this.drawable = drawable
        return this
    }

    /**
     * Does nothing when there is no copy, that is, when neither setChartListModel nor
     * getChartModel has been called.
     */
    fun toHoriFragment() {
        if (mContext != null) {
            chartListModelCopy?.let {
                it.btnNames.clear()
                // Stays empty if build has not run, since itemsListP is only filled there.
                it.btnNames.addAll(itemsListP)
                lineButtonAdapter?.let { adapter ->
                    it.selectedList.clear()
                    // Selections come from the adapter's current checks, so choices made in the
                    // button list carry over.
                    it.selectedList.addAll(adapter.checksList)
                }
                it.btnWidth=btnWidth
                it.maxNum=maxNum
                ChartUtils.toHoriFragment(mContext!!, it, isNormal)
            }
        }
    }
}
