/*
 * Filters a chart's series by the check state of a row of buttons and redraws the chart when a
 * button is toggled. initAdapter creates a LineButtonAdapter and places it in a RecyclerView as a
 * fixed grid, a horizontal row or a grid that wraps by label width. buildWidthButton is then
 * called with that adapter, the view and a ChartListModel. It copies the model's six parallel
 * series lists once, trims the live lists to the checked buttons, and installs a click handler
 * that rebuilds them from the copies after each toggle. The model's lists are changed in place
 * each time, never replaced.
 */
package ry.chartlibrary.linehepler

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ry.chartlibrary.ChartLineView
import ry.chartlibrary.adapter.LineButtonAdapter
import ry.chartlibrary.utlis.ScreenUtils

/**
 * Builds chart button groups. initAdapter keeps its list in the companion object, so one call
 * replaces dataList for any adapter built afterwards; each buildWidthButton call keeps its own
 * snapshots and counts.
 */
class LineHandleWidthBtnUtil {
    companion object {

        /**
         * Set only by initAdapter, which hands it to the adapter it builds.
         */
        private var dataList: List<String>? = null

        /**
         * 按按钮勾选状态过滤折线数据，并绑定按钮点击切换
         */
        fun buildWidthButton(chartListModel: ChartListModel, view: ChartLineView?, mAdapter: LineButtonAdapter?) {
            // Does nothing unless both the adapter and the view are given: nothing is reset,
            // pruned or drawn, and no click handler is installed.
            if (mAdapter != null) {
                if (view != null) {
                    // The click handler later reads checksList by series index, so after this
                    // clear it needs one entry per series of the copies below before the first
                    // click.
                    mAdapter.checksList.clear()
                    mAdapter.initFirst = true
                    mAdapter.notifyDataSetChanged()
                    // Each chart keeps its own snapshots and counts, for its own click handler.
                    val nameList = ArrayList(chartListModel.getNames())
                    val unitNameList = ArrayList(chartListModel.getUnitNames())
                    val chartDataList = ArrayList(chartListModel.getDatas())
                    val colorsList = ArrayList(chartListModel.getColors())
                    val maxList = ArrayList(chartListModel.getMaxs())
                    val minList = ArrayList(chartListModel.getMins())
                    // These count the checked buttons, and only the counter that matches isFull is
                    // used. Both start at itemCount and lose one for each "-1" found below, so 4
                    // buttons with one unchecked give 3.
                    var limit = 0
                    var limitHori = 0
                    if (mAdapter.isFull) {
                        limitHori = mAdapter.itemCount
                    } else {
                        limit = mAdapter.itemCount
                    }
                    //初始化勾点中选的数据
                    if (mAdapter.checkedListData.size > 0) {
                        // removed shifts the index after each removal. With checkedListData
                        // ["a","-1","-1","b"], i=1 removes model index 1, then i=2 removes index 1
                        // again, which leaves original series 0 and 3.
                        var i = 0
                        var removed = 0
                        val loop = mAdapter.checkedListData.size
                        while (i < loop) {
                            // "-1" marks an unchecked button. The model lists are trimmed by index,
                            // offset by the entries already removed.
                            if ("-1" == mAdapter.checkedListData.get(i)) {
                                if (mAdapter.isFull) {
                                    limitHori--
                                } else {
                                    limit--
                                }
                                // Index i - removed into the model lists assumes the checked list
                                // is no longer than the series lists; a longer one throws
                                // IndexOutOfBoundsException.
                                chartListModel.getDatas().removeAt(i - removed)
                                chartListModel.getNames().removeAt(i - removed)
                                chartListModel.getUnitNames().removeAt(i - removed)
                                chartListModel.getColors().removeAt(i - removed)
                                chartListModel.getMaxs().removeAt(i - removed)
                                chartListModel.getMins().removeAt(i - removed)
                                removed++
                            }
                            i++
                        }
                    }
                    // The first draw shows only the checked series and keeps whatever animation
                    // and reset flags the caller set on the model.
                    view.setData(chartListModel)
                    mAdapter.setClickListener { checkBox, postion ->
                        mAdapter.initFirst = false
                        // Unchecking is refused when this is the only checked button, so at least
                        // one line always stays drawn; otherwise the counter drops by one.
                        if (checkBox.isSelected) {
                            val mLimit: Int = if (mAdapter.isFull) {
                                limitHori
                            } else {
                                limit
                            }
                            if (mLimit == 1) {
                                return@setClickListener
                            } else if (mAdapter.isFull) {
                                limitHori--
                            } else {
                                limit--
                            }
                            mAdapter.checksList.set(postion, "-1")
                            checkBox.isSelected = false
                        } else {
                            // A maxNum of 0 means there is no cap. Otherwise checking is refused
                            // once maxNum buttons are already checked; for example, maxNum 3 with
                            // 3 checked ignores the click.
                            if (chartListModel.maxNum != 0) {
                                val mLimit: Int = if (mAdapter.isFull) {
                                    limitHori
                                } else {
                                    limit
                                }
                                if (chartListModel.maxNum <= mLimit) return@setClickListener
                            }
                            if (mAdapter.isFull) {
                                limitHori++
                            } else {
                                limit++
                            }
                            // The stored entry is the button text; the rebuild below only tests
                            // for the "-1" marker.
                            mAdapter.checksList.set(postion, checkBox.text.toString())
                            checkBox.isSelected = true
                        }
                        mAdapter.notifyItemChanged(postion)
                        // The lists are rebuilt from the copies taken before pruning, so index i
                        // follows the full button order and not the trimmed lists. Clearing all
                        // six first keeps them the same length.
                        chartListModel.getDatas().clear()
                        chartListModel.getNames().clear()
                        chartListModel.getUnitNames().clear()
                        chartListModel.getColors().clear()
                        chartListModel.getMaxs().clear()
                        chartListModel.getMins().clear()
                        //重新添加选中的数据
                        if (chartDataList.size > 0) {
                            var i = 0
                            val loop = chartDataList.size
                            while (i < loop) {
                                if ("-1" != mAdapter.checksList.get(i)) {
                                    chartListModel.getDatas().add(chartDataList.get(i))
                                    chartListModel.getNames().add(nameList.get(i))
                                    chartListModel.getUnitNames().add(unitNameList.get(i))
                                    chartListModel.getColors().add(colorsList.get(i))
                                    chartListModel.getMaxs().add(maxList.get(i))
                                    chartListModel.getMins().add(minList.get(i))
                                }
                                i++
                            }
                        }
                        // Unlike the first draw, each redraw after a toggle runs with both flags
                        // off.
                        chartListModel.isNeedAnim = false
                        chartListModel.isNeedReset = false
                        view.setData(chartListModel)
                    }
                }
            }
        }

        /**
         * Replaces dataList with data, then lays out the adapter as a numCount-column grid. When
         * isWrap is set, it uses a grid whose items take as many one-pixel spans as their label is
         * wide, so rows wrap by text width.
         */
        fun initAdapter(
            recyclerView: RecyclerView, mContext: Context, numCount: Int, colors: List<Int>, data: List<String>, isWrap: Boolean
        ): LineButtonAdapter {
            var mAdapter: LineButtonAdapter? = null
            dataList = data
            mAdapter = LineButtonAdapter(mContext, dataList!!, colors)
            val layoutManager = if (!isWrap) {
                GridLayoutManager(mContext, numCount)
            } else {
                // With wrapping, the span count equals the RecyclerView width in pixels, so each
                // span is one pixel; before the view is laid out (a hidden screen) the screen width.
                GridLayoutManager(mContext, if (recyclerView.width > 0) recyclerView.width else mContext.resources.displayMetrics.widthPixels)
            }
            if (isWrap) {
                // Span size is the label's text width at 13dp plus 32dp, so a row fills until the
                // next label no longer fits. For example, a 60px label where 32dp is 64px takes
                // 124 of 1080 spans. Each label's span size must not exceed the span count,
                // because an item cannot take more spans than the grid has.
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val paint = Paint()
                        paint.textSize = ScreenUtils.dp2px(mContext, 13f).toFloat()
                        val rect = Rect()
                        paint.getTextBounds(data[position], 0, data[position].length, rect)
                        return rect.width() + ScreenUtils.dp2px(mContext, 32f).toInt()
                    }
                }
            }
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = mAdapter
            return mAdapter
        }

        /**
         * Works like the overload above but without wrapping. isHori gives a single horizontal row
         * and ignores numCount; otherwise the layout is a numCount-column grid.
         */
        fun initAdapter(
            recyclerView: RecyclerView,
            mContext: Context,
            numCount: Int,
            isHori: Boolean,
            colors: List<Int>,
            data: List<String>,
        ): LineButtonAdapter {
            var mAdapter: LineButtonAdapter? = null
            dataList = data
            mAdapter = LineButtonAdapter(mContext, dataList!!, colors)
            val layoutManager: RecyclerView.LayoutManager
            if (!isHori) {
                layoutManager = GridLayoutManager(mContext, numCount)
            } else {
                layoutManager = LinearLayoutManager(mContext)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            }
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = mAdapter
            return mAdapter
        }
    }
}
