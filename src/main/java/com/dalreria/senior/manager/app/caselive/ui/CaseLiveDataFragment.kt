/*
 * Shows live visitor figures for one building project: three visit counts with explanation popups,
 * a line chart and a list of cameras. initData reads the fragment arguments, sets a default
 * seven-day filter and calls initLoad, which shows loading and asks the view model for data.
 * Results come back through dataObserver, which fills every view, or through showError. A result
 * for request code 2457 replaces filtrateInfo and loads again. The last bean received is kept so
 * that each camera row can pass it on when opening the camera page.
 */
package com.dalreria.senior.manager.app.caselive.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.utils.DateTypeEmum
import com.dalreria.manage.libcommon.utils.DateUtil
import com.dalreria.manage.libcommon.widget.ExplainWindow
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout
import com.dalreria.senior.manager.app.caselive.R
import com.dalreria.senior.manager.app.caselive.mvvm.bean.CaseliveDataBean
import com.dalreria.senior.manager.app.caselive.mvvm.model.CaseLiveDataViewModel
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.view.HeaderLayout
import ry.chartlibrary.ChartLineView
import kotlin.math.abs

/**
 * 实况数据
 */
class CaseLiveDataFragment : BaseUINewFragment<CaseLiveDataViewModel>() {
    /**
     * Set on each data emission before the adapter is built, so any camera row click sends the
     * bean from the latest load.
     */
    var caseliveDataBean: CaseliveDataBean? = null
    /**
     * 项目id
     */
    var buildingProjectId = ""

    /**
     * 项目名
     */
    var buildingProjectName = ""

    /**
     * 公司名
     */
    var companyName = ""
    /**
     * A value of 1 swaps the header background image; the value is also forwarded to the camera
     * page.
     */
    var styletype = 2

    /**
     * Records the page visit with the project id taken straight from the arguments, because it
     * does not rely on initData having run.
     */
    @BehaviorPage(code = "qy-0097")
    override fun BehaviorStart(): String {
        return BehaviorBuilder.Build()
            .setParam("buildingProjectId", getAString("buildingProjectId"))
            .toString()
    }

    override fun getfilterType(): Int {
        return 0
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.caselive_fragment_case_live_data
    }

    override fun setTitle(): String {
        // Requires a buildingProjectName argument; if it or the arguments are missing, the !!
        // throws.
        return arguments?.getString("buildingProjectName")!!
    }

    override fun initData() {
        super.initData()
        buildingProjectId = getAString("buildingProjectId")
        buildingProjectName = getAString("buildingProjectName")
        companyName = getAString("companyName")
        // The getInt default covers a missing key and the elvis covers null arguments, so
        // styletype stays 2 unless another value is passed.
        styletype = arguments?.getInt("styletype", 2) ?: 2
        if (styletype == 1) {
           requireView().findViewById<View>(R.id.ivAnim).setBackgroundResource(R.mipmap.two_bg_sales)
        }
        // Retry reloads with whatever filtrateInfo currently holds.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).setErrorClickListener { initLoad() }
        filtrateInfo.timeType = 6
        // The DAY7 scope gives a start and an end in its first two elements, which become the
        // default filter range together with timeType 6.
        val ss = DateUtil.getDateScope(DateTypeEmum.DAY7)
        filtrateInfo.startTime = ss[0]
        filtrateInfo.endTime = ss[1]
        // Runs after the argument reads because the request needs buildingProjectId.
        initLoad()
        headerLayout?.menuOneView?.setOnClickListener { v: View? -> startForResultFiltrate(filtrateInfo) }
        requireView().findViewById<ImageView>(R.id.iv_full_screen).setOnClickListener { v -> requireView().findViewById<ChartLineView>(R.id.curvesAreaView).toHoriFragment() }
        // The listener removes itself on its first call, so it runs once after the header is
        // measured. It sets ivAnim's height to the header height plus dp_210; for example, 150 px
        // plus 630 px gives 780 px.
        requireView().findViewById<HeaderLayout>(R.id.headerlayout).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireView().findViewById<HeaderLayout>(R.id.headerlayout).viewTreeObserver.removeOnGlobalLayoutListener(this)
                val viewTop = requireView().findViewById<HeaderLayout>(R.id.headerlayout).height
                val params = requireView().findViewById<View>(R.id.ivAnim).layoutParams
                params.height = viewTop + resources.getDimensionPixelOffset(R.dimen.dp_210)
                requireView().findViewById<View>(R.id.ivAnim).layoutParams = params
            }
        })
        /**
         * offset 不断向上滑动是不断的偏移
         */
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            val offsetAbs = abs(offset).toFloat()
            // The offset is 0 when the app bar is expanded and grows negative as it collapses.
            // Taking abs and then negating moves ivAnim up by the same amount, so an offset of
            // -120 gives translationY -120.
            requireView().findViewById<View>(R.id.ivAnim).translationY = -offsetAbs
        })
    }

    override fun dataObserver() {
        // Every emission rebuilds all of the views, including a fresh adapter and layout manager,
        // so a reload fully replaces the previous content.
        registerObserver(CaseliveDataBean::class.java).observe(this) { data ->
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showView()
            requireView().findViewById<TextView>(R.id.tv_dataTime).text = data.timeShowStr
            requireView().findViewById<TextView>(R.id.tv_visitTotal).text = data.dataMap.visitTotal.toString()
            val visitTotalStr = data.dataMap.visitTotalStr
            // Each popup shows the text captured from this emission, so the explanation always
            // matches the figures on screen.
            requireView().findViewById<RelativeLayout>(R.id.rl_tv_visitTotal).setOnClickListener {
                ExplainWindow.showP(thisActivity, "累计来访人数", visitTotalStr)
            }
            requireView().findViewById<TextView>(R.id.tv_visitToday).text = data.dataMap.visitToday.toString()
            val visitTodayStr = data.dataMap.visitTodayStr
            requireView().findViewById<RelativeLayout>(R.id.rl_visitToday).setOnClickListener {
                ExplainWindow.showP(thisActivity,  "当日实时来访人数", visitTodayStr)
            }
            requireView().findViewById<TextView>(R.id.tv_visitfilter).text = data.dataMap.visitRange
            val visitRangeStr = data.dataMap.visitRangeStr
            requireView().findViewById<RelativeLayout>(R.id.rl_visitfilter).setOnClickListener {
                ExplainWindow.showP(thisActivity,  "筛选时间段来访人数", visitRangeStr)
            }
            caseliveDataBean = data
            requireView().findViewById<ChartLineView>(R.id.curvesAreaView).setData(data.model)
            val iAdapter: CommonRecyclerAdapter<CaseliveDataBean.LiveListBean> = object : CommonRecyclerAdapter<CaseliveDataBean.LiveListBean>(thisActivity, data.liveList, R.layout.caselive_item_case_live_data_camera) {
                override fun convert(helper: ViewRecyclerHolder, item: CaseliveDataBean.LiveListBean) {
                    helper.setText(R.id.tv_camera, item.cameraName)
                    helper.setText(R.id.tv_camera_msg, item.cameraDetail)
                    // A cameraStatus of 1 hides the detail text and shows the look button; any
                    // other value does the reverse, so only online cameras can be opened.
                    if (item.cameraStatus == 1) {
                        (helper.getView(R.id.tv_camera_msg) as TextView).visibility = View.GONE
                        (helper.getView(R.id.tv_btnLook) as TextView).visibility = View.VISIBLE
                    } else {
                        (helper.getView(R.id.tv_camera_msg) as TextView).visibility = View.VISIBLE
                        (helper.getView(R.id.tv_btnLook) as TextView).visibility = View.GONE
                    }
                    (helper.getView(R.id.tv_btnLook) as TextView).setOnClickListener { v: View? ->
                        val bundle = Bundle()
                        bundle.putString("buildingProjectId", buildingProjectId)
                        bundle.putString("cameraId", item.cameraId)
                        bundle.putSerializable("data", caseliveDataBean)
                        bundle.putString("buildingProjectName", buildingProjectName)
                        bundle.putString("cameraName", item.cameraName)
                        // The position is read when the click happens, so it matches the row as
                        // currently bound.
                        bundle.putInt("position", helper.getPosition())
                        bundle.putInt("styletype", styletype)
                        startActivityToFragment(CaseLiveCameraFragment::class.java, bundle)
                    }
                }
            }
            // The list never scrolls on its own and nested scrolling is turned off, so the rows
            // move with the page instead.
            val layoutManager: LinearLayoutManager = object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            requireView().findViewById<RecyclerView>(R.id.rl_list).layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(R.id.rl_list).isNestedScrollingEnabled = false
            requireView().findViewById<RecyclerView>(R.id.rl_list).adapter = iAdapter
            iAdapter.adaperNotifyDataSetChanged()
        }
    }

    /**
     * The state code is ignored; only the message is shown, and the retry action set in initData
     * calls initLoad.
     */
    override fun showError(state: Int, msg: String) {
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showError(msg)
    }

    fun initLoad() {
        // Loading is shown first; the request then finishes either in dataObserver or in
        // showError.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showLoading()
        viewModel.getData(buildingProjectId, filtrateInfo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for code 2457 is used. The returned filtrateKey replaces the whole
        // filter, including timeType and the range, before the reload.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            initLoad()
        }
    }

    /**
     * The share action is tracked under its own code, separate from the page code used in
     * BehaviorStart.
     */
    override fun getShareBehaviorCode(): String {
        return "qy-0101"
    }
}
