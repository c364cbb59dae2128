/*
 * Shows a trend line chart full screen, set up only from the fragment's arguments: linesId picks
 * the styling, and ids 6 and 7 add a horizontal row of series checkboxes. initView reads the
 * per-series points, per-series max/min bounds and the initially selected indices. It draws the
 * selected series in ascending index order and ticks the same indices in the adapter. Each
 * accepted tap edits the shared selection state (map, positions, limit, checkMax, checkMin,
 * nameVals) and rebuilds the chart from it. A tap only adds a series while one to three are
 * selected, and only removes one while more than one remains.
 */
package com.dalreria.senior.manager.app.achievement.ui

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
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.achievement.R
import com.dalreria.senior.manager.app.achievement.adapter.HouseTypeAdapter
import com.dalreria.senior.manager.app.achievement.mvvm.entity.SignChartList
import com.dalreria.senior.manager.app.achievement.mvvm.entity.Trendchart
import com.dalreria.senior.manager.app.achievement.utils.BigDecimalUtil
import com.dalreria.senior.manager.app.achievement.widget.SuitCurvesLinesFullScreenView
import ry.chartlibrary.utlis.FullScreenCloseUtil
import java.math.BigDecimal
import org.prinolor.android.utils.ForPxTp
import ry.chartlibrary.bean.NewCommonLinesBean
import ry.chartlibrary.utlis.NotchInScreenUtil

/**
 * 全屏
 */

class LinesTrendFullScreenFragment : BaseUINewFragment<BaseViewModel<*>>() {

    /**
     * Palette from R.array.lineColor; series i is always drawn with allColors[i], so a line keeps
     * its color whatever else is selected, and every series index must be within the array.
     */
    lateinit var allColors: IntArray
    var layoutParams: RelativeLayout.LayoutParams? = null

    private var adapter: HouseTypeAdapter? = null
    /**
     * Set only when the current tap added or removed a series; it is reset at the end of every
     * tap, so it never carries over to the next one.
     */
    private var isChange: Boolean = false
    /**
     * Indices of the selected series; read from the "positions" argument, then rebuilt from map's
     * keys after each accepted tap.
     */
    private var positions: HashSet<Int>? = null
    /**
     * Names of all series, indexed like datas, allMax and allMin; also the adapter's items.
     */
    private var mVals: MutableList<String>? = null
    /**
     * Replaced by the "linesId" argument in initView; 6 and 7 enable the selectable multi-series
     * layout, and 2 to 5 and 14 the dark styling.
     */
    private var linesId = 9
    private var trend: Trendchart? = null
    /**
     * Count of selected series; starts at positions.size and moves by one per accepted tap.
     */
    private var limit = 0
    /**
     * Selected index to series name; taps add and remove entries, and its key set is what
     * positions and the bounds are rebuilt from.
     */
    private var map: HashMap<Int, String>? = null
    /**
     * Legend names, in the same ascending index order as the lines handed to the builder.
     */
    private val nameVals: ArrayList<String> = ArrayList()
    /**
     * Bounds of the selected series; the chart's y range is the largest value in checkMax and the
     * smallest in checkMin.
     */
    private val checkMax: ArrayList<BigDecimal> = ArrayList()
    private val checkMin: ArrayList<BigDecimal> = ArrayList()

    override fun setupImmersionBar() {
        // If ImmersionBar.with throws IllegalArgumentException, the host activity's immersion bar
        // is initialised and the call retried, after which the status and navigation bars are
        // hidden.
        try {
            mImmersionBar = ImmersionBar.with(this)
        }catch (e:IllegalArgumentException){
            thisActivity.initImmersionBar()
            mImmersionBar = ImmersionBar.with(this)
        }
        mImmersionBar?.hideBar(BarHide.FLAG_HIDE_BAR)
            ?.init()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun initView() {

        allColors = resources.getIntArray(R.array.lineColor)

        view?.findViewById<ImageView>(R.id.end_fullScreen)!!.setOnClickListener {
            FullScreenCloseUtil.close(thisActivity)
        }

        //判断是否是刘海屏
        if (NotchInScreenUtil.hasNotchScreen(thisActivity)) {
            // On notched screens the root gets 30dp of left padding so the chart clears the
            // cutout.
            view?.findViewById<LinearLayout>(R.id.ll_parent)!!.setPadding(ForPxTp.dp2px(activity,30F),0,0,0)
        }

        // Needs arguments and the inflated layout from setCreatedLayoutViewId; every lookup below
        // is force-unwrapped.
        arguments!!.run {
            linesId = getInt("linesId")
            view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView)!!
                .setVisibility(View.VISIBLE)
            // The checkbox strip is shown only for 6 and 7, the only ids whose series can be
            // toggled.
            view?.findViewById<HorizontalScrollView>(R.id.horizontalScrollView)!!.visibility =
                if (linesId == 6 || linesId == 7) View.VISIBLE else View.GONE
            if (linesId == 2 || linesId == 3 || linesId == 4 || linesId == 5 || linesId == 14) {
                view?.findViewById<LinearLayout>(R.id.ll_parent)!!
                    .setBackgroundColor(Color.parseColor("#2d2d38"))
                view?.findViewById<TextView>(R.id.tv_one)!!.setTextColor(Color.WHITE)
                view?.findViewById<TextView>(R.id.tv_two)!!.setTextColor(Color.WHITE)
                trend = getSerializable("data") as Trendchart?
            }

            if (linesId == 6 || linesId == 7) {
                view?.findViewById<RelativeLayout>(R.id.rl_full_screen_contain)!!
                    .setVisibility(View.VISIBLE)
            }

            if (linesId == 6 || linesId == 7) {
                view?.findViewById<TextView>(R.id.tv_one)!!.setTextColor(Color.WHITE)
                view?.findViewById<TextView>(R.id.tv_two)!!.setTextColor(Color.WHITE)
                // 6 titles the chart as average signing price; 7 titles it as inventory value and
                // sets the y unit to 亿元.
                if (linesId == 6) {
                    view?.findViewById<TextView>(R.id.tv_one)!!.text = "签约均价走势"
                } else {
                    view?.findViewById<TextView>(R.id.tv_one)!!.text = "盘存货值走势图"
                    view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView)!!
                        .setYUnit("亿元")
                }
                // Styling shared by 6 and 7: highlighted point text and line in black, no
                // per-point text or names, normal circles off.
                view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView)!!
                    .isShowRecTime = true
                view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView)!!
                    .isShowTtext = false
                view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView)!!
                    .isShowName = false
                view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView)!!
                    .selectTextColor = getAColor(R.color.text_whole_black)
                view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView)!!
                    .isRecTextBold = true
                view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView)!!
                    .isCircleNormal = false
                view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView)!!
                    .selectLineColor = getAColor(R.color.text_whole_black)
                view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView)!!
                    .roundRectColor = Color.parseColor("#24242e")

                view?.findViewById<TextView>(R.id.tv_two)!!.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_two)!!.text = "注：最近12个自然月数据"
                // Parallel data keyed by series index: mVals[i] names series i, datas[i] holds its
                // points, and allMax[i] and allMin[i] hold its bounds.
                mVals = getStringArrayList("mVals")
                val allMax = getSerializable("allMax") as ArrayList<BigDecimal>?
                val allMin = getSerializable("allMin") as ArrayList<BigDecimal>?
                getString("condition")
                positions = getSerializable("positions") as HashSet<Int>?

                map = getSerializable("map") as java.util.HashMap<Int, String>?
                val datas = getSerializable("datas") as MutableList<List<SignChartList.ListInfoBean>>?


                view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView)!!
                    .format = 0
                val manager = LinearLayoutManager(thisActivity)
                manager.orientation = LinearLayoutManager.HORIZONTAL
                view?.findViewById<RecyclerView>(R.id.house_type_recycleview)!!
                    .setLayoutManager(manager)

                adapter =
                    HouseTypeAdapter(R.layout.achievement_item_full_screen, mVals)
                adapter!!.checks.clear()
                adapter!!.checks.clear()

                // Seeds the adapter with the initially selected indices so those boxes start
                // ticked.
                positions!!.forEach {
                    adapter!!.checks.add(it)
                }
                view?.findViewById<RecyclerView>(R.id.house_type_recycleview)!!.adapter = adapter
                adapter!!.adaperNotifyDataSetChanged()

                val builder = SuitCurvesLinesFullScreenView.LineBuilder()
                nameVals.clear()
                checkMax.clear()
                // checkMax and checkMin arrive as the bounds of the initial selection; later
                // rebuilds take them from allMax and allMin instead.
                checkMax.addAll(getSerializable("checkMax") as ArrayList<BigDecimal>)
                checkMin.clear()
                checkMin.addAll(getSerializable("checkMin") as ArrayList<BigDecimal>)

                val listSign = ArrayList<Int>()
                positions!!.forEach {
                    listSign.add(it)
                }
                // Sorting makes the line and legend order follow series index, not HashSet order;
                // e.g. positions {5,1,3} draws series 1, 3, 5 with allColors[1], [3], [5] and
                // names mVals[1], [3], [5].
                listSign.sort()

                for (i in listSign.indices) {

                    val points = ArrayList<NewCommonLinesBean>()
                    for (bean in datas!![listSign[i]]) {
                        points.add(
                            NewCommonLinesBean(
                                bean.text,
                                bean.textStr,
                                bean.value,
                                bean.valueStr
                            )
                        )
                    }
                    builder.add(points, allColors[listSign[i]])
                    nameVals.add(mVals!![listSign[i]])
                }
                // The first build passes true; rebuilds after a tap pass false.
                builder.build(
                    view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView),
                    true,
                    BigDecimalUtil.getMaxBigDecimal(checkMax),
                    BigDecimalUtil.getMinBigDecimal(checkMin),
                    nameVals
                )


                limit = positions!!.size

                // Selection is tracked with the CheckBox's isSelected flag, not isChecked.
                adapter?.setOnItemChildClickListener { adapter, view, position ->
                    val cb = view as CheckBox
                    if (!cb.isSelected) {
                        // Adding is accepted only at limit 1 to 3, so at most four series show;
                        // e.g. at limit 4 a tap on an unticked box changes nothing and shows the
                        // toast.
                        if (limit in 1..3) {
                            isChange = true
                            cb.isSelected = true
                            map!![position] = mVals!![position]
                            limit += 1
                        }
                    } else {
                        // Removal is refused at limit 1, so at least one line always remains.
                        if (limit > 1) {
                            isChange = true
                            cb.isSelected = false
                            // Drops the tapped index from map.
                            val iterator = map!!.entries.iterator()
                            while (iterator.hasNext()) {
                                if (iterator.next().key == position) {
                                    iterator.remove()
                                }
                            }
                            limit -= 1
                        }
                    }

                    // A rejected tap shows the four-series toast unless limit is 1, so a refused
                    // removal of the last series stays silent.
                    if (!isChange && limit != 1) {
                        toast("最多可选4个")
                    }

                    if (isChange) {

                        // Rebuilds the state from map; e.g. keys {0,2} plus a tap on 3 gives
                        // positions {0,2,3} and bounds from allMax and allMin at those indices, in
                        // map order, which doesn't matter because only the max and min are used.
                        checkMax.clear()
                        checkMin.clear()
                        positions!!.clear()
                        nameVals.clear()

                        for ((key, _) in map!!) {

                            checkMax.add(allMax!![key])
                            checkMin.add(allMin!![key])
                            positions!!.add(key)
                        }
                        // Redraws exactly as the initial build, again in ascending index order.
                        val builder = SuitCurvesLinesFullScreenView.LineBuilder()

                        val listSign = ArrayList<Int>()
                        positions!!.forEach {
                            listSign.add(it)
                        }
                        listSign.sort()

                        for (i in listSign.indices) {
                            val points = ArrayList<NewCommonLinesBean>()
                            for (bean in datas!![listSign[i]]) {
                                points.add(
                                    NewCommonLinesBean(
                                        bean.text,
                                        bean.textStr,
                                        bean.value,
                                        bean.valueStr
                                    )
                                )
                            }
                            builder.add(points, allColors[listSign[i]])
                            nameVals.add(mVals!![listSign[i]])
                        }
                        builder.build(
                            this@LinesTrendFullScreenFragment.view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView),
                            false,
                            BigDecimalUtil.getMaxBigDecimal(checkMax),
                            BigDecimalUtil.getMinBigDecimal(checkMin),
                            nameVals
                        )
                    }
                    // Clears the flag so the next tap starts unchanged.
                    isChange = false

                }
            }
        }

    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.achievement_activity_lines_trend_full_screen
    }

}
