/*
 * Shows a chart in full screen with the system bars hidden, picking its styling from the integer
 * "linesId" argument. For ids 6 and 7 it reads series data, series names, per-series bounds and
 * the current selection from the arguments, lists the names in a horizontal checkbox list and
 * draws the selected series on the curves view. Tapping a box adds or removes a series, refusing
 * to go past four or below one, then rebuilds the chart from the shared state in map, positions,
 * checkMax, checkMin and nameVals. initView relies on requireView and requireArguments, so it must
 * run after the view is created and arguments are set.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dalreria.app.friendscloudmanager.app.adapter.HouseTypeAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.NewCommonLinesBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SignChartList
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Trendchart
import com.dalreria.app.friendscloudmanager.app.utils.BigDecimalUtil
import ry.chartlibrary.utlis.NotchInScreenUtil
import com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView
import com.dalreria.app.friendscloudmanager.app.widget.SuitLinesFullScreenView
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import ry.chartlibrary.utlis.FullScreenCloseUtil
import java.math.BigDecimal
import org.prinolor.android.utils.ForPxTp

class LinesTrendFullScreenFragment : BaseUIFragment<BaseViewModel<*>>() {

    /**
     * Overwritten from the "linesId" argument in initView; 6 and 7 turn on the selectable
     * multi-series chart, while 2, 3, 4, 5 and 14 only switch to the dark theme and read "data".
     */
    private var linesId: Int = 9

    private var trend: Trendchart? = null

    /**
     * Names of the drawn series, in the same ascending index order as the lines passed to the
     * builder, so name n matches line n.
     */
    private val nameVals = mutableListOf<String>()
    /**
     * Series colours looked up by series index, so every index in positions must be smaller than
     * this array's size.
     */
    lateinit var allColors: IntArray
    private var mVals: List<String>? = null
    /**
     * Indexes of the currently drawn series; it seeds the adapter's checks and is refilled from
     * map's keys after each change.
     */
    private var positions: HashSet<Int>? = null
    /**
     * Selected series index to name; its keys are the source of truth when the chart is rebuilt
     * after a tap.
     */
    private var map: HashMap<Int, String>? = null
    /**
     * Per-series upper bounds of the current selection; their largest value sets the chart's top,
     * and checkMin's smallest sets its bottom.
     */
    private val checkMax: ArrayList<BigDecimal> = ArrayList()
    private val checkMin: ArrayList<BigDecimal> = ArrayList()
    /**
     * Number of selected series, starting at positions.size; it gates both adding and removing.
     */
    private var limit = 0
    /**
     * Set only when a tap really changed the selection; reset after every tap.
     */
    private var isChange = false
    private var adapter: HouseTypeAdapter? = null

    var layoutParams: RelativeLayout.LayoutParams? = null

    /**
     * Hides the status and navigation bars; if ImmersionBar.with throws IllegalArgumentException,
     * the host activity's bar is initialised first and the call is retried once.
     */
    override fun setupImmersionBar() {
        var immersionBar: ImmersionBar
        try {
            immersionBar = ImmersionBar.with(this)
        } catch (e: IllegalArgumentException) {
            thisActivity.initImmersionBar()
            immersionBar = ImmersionBar.with(this)
        }
        mImmersionBar = immersionBar
        mImmersionBar?.hideBar(BarHide.FLAG_HIDE_BAR)?.init()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun initView() {
        allColors = resources.getIntArray(R.array.lineColor)

        requireView().findViewById<ImageView>(R.id.end_fullScreen).setOnClickListener {
            FullScreenCloseUtil.close(thisActivity)
        }
        // On notched screens, left padding keeps the content clear of the cutout.
        if (NotchInScreenUtil.hasNotchScreen(thisActivity)) {
            requireView().findViewById<LinearLayout>(R.id.ll_parent)
                .setPadding(ForPxTp.dp2px(activity, 30f), 0, 0, 0)
        }

        linesId = requireArguments().getInt("linesId")
        requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView).visibility =
            View.VISIBLE
        requireView().findViewById<SuitLinesFullScreenView>(R.id.suitLinesView).visibility =
            View.GONE
        requireView().findViewById<HorizontalScrollView>(R.id.horizontalScrollView).visibility =
            if (linesId == 6 || linesId == 7) View.VISIBLE else View.GONE
        if (linesId == 2 || linesId == 3 || linesId == 4 || linesId == 5 || linesId == 14) {
            requireView().findViewById<LinearLayout>(R.id.ll_parent)
                .setBackgroundColor(Color.parseColor("#2d2d38"))
            requireView().findViewById<TextView>(R.id.tv_one).setTextColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.tv_two).setTextColor(Color.WHITE)

            // Only these ids read "data"; for other ids trend stays null.
            trend = requireArguments().getSerializable("data") as Trendchart?
        }
        if (linesId == 6 || linesId == 7) {

            requireView().findViewById<RelativeLayout>(R.id.rl_full_screen_contain).visibility =
                View.VISIBLE
        }
        if (linesId == 6 || linesId == 7) {

            requireView().findViewById<LinearLayout>(R.id.ll_parent)
                .setBackgroundColor(Color.parseColor("#2d2d38"))
            requireView().findViewById<TextView>(R.id.tv_one).setTextColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.tv_two).setTextColor(Color.WHITE)
            // Id 6 titles the chart as the signing average price trend; id 7 titles it as the
            // inventory value trend and sets the y unit to hundred-million yuan.
            if (linesId == 6) {
                requireView().findViewById<TextView>(R.id.tv_one).text = "签约均价走势"
            } else {
                requireView().findViewById<TextView>(R.id.tv_one).text = "盘存货值走势图"
                requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView)
                    .setYUnit("亿元")
            }

            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView).isShowRecTime =
                true
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView).isShowTtext =
                false
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView).isShowName =
                false
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView).selectTextColor =
                Color.WHITE
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView).isRecTextBold =
                true
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView).isCircleNormal =
                false
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView).selectLineColor =
                Color.parseColor("#00b6b0")
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView).roundRectColor =
                Color.parseColor("#24242e")
            requireView().findViewById<TextView>(R.id.tv_two).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_two).text =
                "注：最近12个自然月数据"

            // mVals, allMax, allMin and datas are all indexed by series index, so the same index
            // picks a series' name, bounds, points and colour.
            mVals = requireArguments().getStringArrayList("mVals")
            val allMax = requireArguments().getSerializable("allMax") as ArrayList<BigDecimal>?
            val allMin = requireArguments().getSerializable("allMin") as ArrayList<BigDecimal>?
            requireArguments().getString("condition")
            positions = requireArguments().getSerializable("positions") as HashSet<Int>?
            map = requireArguments().getSerializable("map") as HashMap<Int, String>?
            val datas = requireArguments().getSerializable("datas") as List<List<SignChartList.ListInfoBean>>?
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView).format = 0

            val manager = LinearLayoutManager(thisActivity)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            requireView().findViewById<RecyclerView>(R.id.house_type_recycleview).layoutManager = manager
            // The adapter's checks are seeded from positions so the incoming selection shows as
            // ticked.
            adapter = HouseTypeAdapter(R.layout.item_full_screen, mVals)
            adapter!!.checks.clear()
            adapter!!.checks.clear()
            positions!!.forEach {
                this.adapter!!.checks.add(it)
            }
            requireView().findViewById<RecyclerView>(R.id.house_type_recycleview).adapter = adapter
            adapter!!.adaperNotifyDataSetChanged()
            val builder = SuitCurvesLinesFullScreenView.LineBuilder()
            nameVals.clear()

            checkMax.clear()
            checkMax.addAll(requireArguments().getSerializable("checkMax") as ArrayList<BigDecimal>)
            checkMin.clear()
            checkMin.addAll(requireArguments().getSerializable("checkMin") as ArrayList<BigDecimal>)


            // Sorting makes line order deterministic; for example, positions {3, 0} draws series 0
            // with allColors[0] first and series 3 with allColors[3] second, and nameVals becomes
            // [mVals[0], mVals[3]].
            ArrayList(positions!!).sorted().forEach { index ->

                val rnss = mutableListOf<NewCommonLinesBean>()
                datas!![index].forEach {
                    rnss.add(NewCommonLinesBean(it.text, it.textStr, it.value, it.valueStr))
                }
                builder.add(
                    rnss,
                    allColors[index]
                )
                nameVals.add(mVals!![index])
            }
            // The first build passes true and takes its bounds from the "checkMax" and "checkMin"
            // arguments; the rebuild after a tap passes false and takes them from allMax and
            // allMin.
            builder.build(
                requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView),
                true, BigDecimalUtil.getMaxBigDecimal(checkMax), BigDecimalUtil.getMinBigDecimal(checkMin), nameVals
            )

            limit = positions!!.size
            // Between 1 and 4 lines may be selected at a time
            adapter?.setOnItemChildClickListener { adapter, view, position ->
                val box = view as CheckBox
                if (!box.isSelected) {
                    // A box is ticked only when one to three series are selected; with four
                    // selected the tap is refused, limit stays 4 and the toast below fires.
                    if (limit >= 1 && limit < 4) {
                        box.isSelected = true
                        map!![position] = mVals!![position]

                        limit++
                        isChange = true
                    }
                } else {
                    // The last selected series cannot be unticked; with limit 1 the tap is
                    // ignored, and since limit is 1 no toast is shown.
                    if (limit > 1) {
                        box.isSelected = false

                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the map.
                        val it: MutableIterator<MutableMap.MutableEntry<Int, String>> =
                            map!!.iterator()
                        while (it.hasNext()) {
                            if (it.next().key == position) {
                                it.remove()
                            }
                        }
                        limit--
                        isChange = true
                    }
                }
                // Shown for any refused tap except the one that would untick the last series.
                if (!isChange && limit != 1) {
                    toast("最多可选4个")
                }
                if (isChange) {
                    // All derived state is rebuilt from map's keys, so checkMax[n] and checkMin[n]
                    // come from allMax and allMin for the same series as positions.
                    checkMax.clear()
                    checkMin.clear()
                    positions!!.clear()
                    nameVals.clear()
                    map!!.keys.forEach {
                        checkMax.add(allMax!![it])
                        checkMin.add(allMin!![it])
                        positions!!.add(it)
                    }
                    val builderNew = SuitCurvesLinesFullScreenView.LineBuilder()
                    // Same sorted build as the first draw, so colours and names stay tied to
                    // series indexes whatever order they were ticked in.
                    ArrayList(positions!!).sorted().forEach { index ->

                        val rns = mutableListOf<NewCommonLinesBean>()
                        datas!![index].forEach {
                            rns.add(NewCommonLinesBean(it.text, it.textStr, it.value, it.valueStr))
                        }

                        builderNew.add(rns, allColors[index])
                        nameVals.add(mVals!![index])
                    }
                    builderNew.build(
                        requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView),
                        false,
                        BigDecimalUtil.getMaxBigDecimal(checkMax),
                        BigDecimalUtil.getMinBigDecimal(checkMin),
                        nameVals
                    )
                }
                // Cleared so the next tap starts unchanged and can trigger the toast again.
                isChange = false
            }

        }
    }

    /**
     * Layout inflated for this fragment; initView looks up all of its views by id.
     */
    override fun setCreatedLayoutViewId(): Int = R.layout.activity_lines_trend_full_screen

}
