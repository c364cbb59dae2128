/*
 * Shows a building project's case live data: a sortable per-operator table of four counts and a
 * four-line trend chart, both loaded through the view model. initView reads the project from the
 * fragment arguments, seeds filtrateInfo and calls initLoad, which requests the list and the chart
 * together; dataObserver then redraws each part when its bean arrives. The sort and order fields,
 * agentId and filtrateInfo are shared state that every reload sends. A filter screen opened from
 * the header menu returns through onActivityResult, which updates that state and reloads.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.appbar.AppBarLayout
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CaseLiveDataMoreBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CaseLiveDataVBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.model.CaseLiveDataMoreViewModel
import com.dalreria.app.friendscloudmanager.app.utils.DetailWindow
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.comm.library.live.RxResult
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import kotlinx.android.synthetic.main.fragment_camera_data_more.*
import kotlin.math.abs

import org.prinolor.android.utils.RxDataTool

class CaseLiveDataMoreFragment: BaseUIFragment<CaseLiveDataMoreViewModel>() {
    /**
     * Read from the arguments in initView. The arguments must hold both buildingProjectId and
     * buildingProjectName, or the !! calls there and in setTitle throw.
     */
    var buildingProjectId = ""
    /**
     * Stays 0L until a filter result carries a non-empty agent group code.
     */
    var agentId = 0L
    var startTime = ""
    var endTime = ""
    /**
     * Kept from the last chart response so the ratio window opened by tv_moreCourtData has data.
     * It stays null until the first response arrives.
     */
    var caseLiveDataVBean: CaseLiveDataVBean? = null
    /**
     * Built from the last chart response and serialized for the full-screen chart. While it is
     * null, the full-screen button does nothing.
     */
    var chartListModel: ChartListModel? = null
    /**
     * Selects the sort column: 1 is the code column, 2 toker, 3 tickets and 4 create, matching the
     * four header click handlers below.
     */
    var sort=1
    var order = "DESC" // asc 正序, desc 倒序

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_camera_data_more
    }

    override fun setTitle(): String {
        return arguments?.getString("buildingProjectName")!!
    }

    override fun showError(state: Int, msg: String) {
        // State 1 shows the message inside emptyLayout, whose error click retries with
        // initLoad(false). Every other state goes to the base class.
        if (state == 1) {
            emptyLayout.showError(msg)
        } else {
            super.showError(state, msg)
        }
    }

    override fun initView() {
        super.initView()
        buildingProjectId = arguments?.getString("buildingProjectId")!!

        emptyLayout.setErrorClickListener { initLoad(false) }
        // filtrateInfo is filled in before the first initLoad because initLoad sends it to both
        // requests. It is also the starting value handed to the filter screen.
        filtrateInfo.timeType = 2
        filtrateInfo.buildingProjectId = buildingProjectId
        filtrateInfo.timeList = listOf("2", "3", "4", "5", "6")
        initLoad(false)

        headerLayout?.menuOneView?.setOnClickListener {
            // The filter screen's result comes back in onActivityResult.
            FragmentUtil.startForResultFiltrate(getThisFragment(), filtrateInfo)
        }

        tv_houses.text = arguments?.getString("buildingProjectName")!!

        headerlayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the image is resized only once, after the
                // header has a measured height.
                headerlayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                var headHeight: Int = headerlayout.height  // 获取标题栏的高度
                val layoutParams: ViewGroup.LayoutParams = ivAnim.layoutParams
                // The background image covers the header plus dp_73. For example, a 200px header
                // with dp_73 at 219px gives 419px.
                layoutParams.height = headHeight + resources.getDimensionPixelOffset(R.dimen.dp_73)
                ivAnim.layoutParams = layoutParams
            }
        })

        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset = abs(verticalOffset).toFloat()
            ivAnim.translationY = -offset

            // The top bar turns opaque only when the app bar is fully collapsed. With
            // totalScrollRange 300, an offset of -300 gives white and -299 gives transparent.
            if (offset >= appBarLayout.totalScrollRange) {
                layout_top.setBackgroundColor(resources.getColor(R.color.common_white_bg))
            } else {
                layout_top.setBackgroundColor(Color.TRANSPARENT)
            }
        })


        //趋势图更多操作
        tv_moreCourtData.setOnClickListener(View.OnClickListener {
            caseLiveDataVBean?.let {
                // The current filter label text goes along with the data.
                DetailWindow.showRatio(getThisActivity(), it, tvFilterGroup.text.toString())
            }
        })

        //图全屏
        iv_change_window_courtdata.setOnClickListener(View.OnClickListener {
            //展示横屏fragment
            if (chartListModel != null) {
                val bundle = Bundle()
                // The chart model goes into the bundle under the key "model" as a JSON string.
                bundle.putString("model", JSON.toJSONString(chartListModel))
                startHorizontalFragment(ChartFullScreenFragment::class.java, bundle)
            }
        })
        rlayout_code.setOnClickListener {
            // All four sort icons are cleared first, so only the clicked column shows an arrow
            // after the switch below.
            resetOrder()
            // Clicking the active column flips ASC and DESC, and clicking another column always
            // starts at DESC. Example: sort=1 and DESC, a code click gives ASC. A toker click
            // after that gives sort=2 and DESC.
            when(sort){
                1->{
                    if (order == "ASC") {
                        order = "DESC"
                        iv_code.setImageDrawable(resources.getDrawable(R.mipmap.white_des))
                    } else {
                        order = "ASC"
                        iv_code.setImageDrawable(resources.getDrawable(R.mipmap.white_sort_asc))
                    }
                }else->{
                order = "DESC"
                iv_code.setImageDrawable(resources.getDrawable(R.mipmap.white_des))
                }
            }
            sort=1
            // true skips the full-page loading view and is passed on to getList. getData is
            // requested again as well, so the chart reloads on every sort click.
            initLoad(true)
        }

        rlayout_toker.setOnClickListener {
            resetOrder()
            when(sort){
                2->{
                    if (order == "ASC") {
                        order = "DESC"
                        iv_toker.setImageDrawable(resources.getDrawable(R.mipmap.white_des))
                    } else {
                        order = "ASC"
                        iv_toker.setImageDrawable(resources.getDrawable(R.mipmap.white_sort_asc))
                    }
                }else->{
                order = "DESC"
                iv_toker.setImageDrawable(resources.getDrawable(R.mipmap.white_des))
                }
            }
            sort=2
            initLoad(true)
        }
        rlayout_tickets.setOnClickListener {
            resetOrder()
            when(sort){
                3->{
                    if (order == "ASC") {
                        order = "DESC"
                        iv_tickets.setImageDrawable(resources.getDrawable(R.mipmap.white_des))
                    } else {
                        order = "ASC"
                        iv_tickets.setImageDrawable(resources.getDrawable(R.mipmap.white_sort_asc))
                    }
                }else->{
                order = "DESC"
                iv_tickets.setImageDrawable(resources.getDrawable(R.mipmap.white_des))
                }
            }
            sort=3
            initLoad(true)
        }
        rlayout_create.setOnClickListener {
            resetOrder()
            when(sort){
                4->{
                    if (order == "ASC") {
                        order = "DESC"
                        iv_create.setImageDrawable(resources.getDrawable(R.mipmap.white_des))
                    } else {
                        order = "ASC"
                        iv_create.setImageDrawable(resources.getDrawable(R.mipmap.white_sort_asc))
                    }
                }else->{
                order = "DESC"
                iv_create.setImageDrawable(resources.getDrawable(R.mipmap.white_des))
                }
            }
            sort=4
            initLoad(true)
        }
    }

    override fun dataObserver() {
        // Each registerObserver call gets the stream for one bean class. The list and the chart
        // therefore update on their own, in whatever order their responses arrive.
        registerObserver(CaseLiveDataMoreBean::class.java)
            .observe(this,
                { data: CaseLiveDataMoreBean ->
                    emptyLayout.showView()
                    //重绘头部
                    tv_time.text=data.timeShowStr

                    //重绘列表
                    val mAdapter = object : CommonRecyclerAdapter<CaseLiveDataMoreBean.PageListBean>(getThisActivity(), data.pageList as MutableList<CaseLiveDataMoreBean.PageListBean>?, R.layout.item_case_live_data_more) {
                                override fun convert(helper: ViewRecyclerHolder, item: CaseLiveDataMoreBean.PageListBean) {
                                helper.setText(R.id.tv_range, item.agentOperatorName)
                                helper.setText(R.id.tv_number_one, item.totalCallVisit)
                                helper.setText(R.id.tv_number_two, item.totalCallVisitExt)
                                helper.setText(R.id.tv_number_three, item.totalPhoneCheck)
                                helper.setText(R.id.tv_number_four, item.totalCustomArchives)
                                // Only rows whose operator name is exactly "其他" get
                                // task_finish_color on their four numbers.
                                if(item.agentOperatorName=="其他"){
                                    val tv_number_one=helper.getView<TextView>(R.id.tv_number_one)
                                    tv_number_one.setTextColor(resources.getColor(R.color.task_finish_color))
                                    val tv_number_two=helper.getView<TextView>(R.id.tv_number_two)
                                    tv_number_two.setTextColor(resources.getColor(R.color.task_finish_color))
                                    val tv_number_three=helper.getView<TextView>(R.id.tv_number_three)
                                    tv_number_three.setTextColor(resources.getColor(R.color.task_finish_color))
                                    val tv_number_four=helper.getView<TextView>(R.id.tv_number_four)
                                    tv_number_four.setTextColor(resources.getColor(R.color.task_finish_color))
                                }
                                }
                            }
                    val layoutManager = LinearLayoutManager(activity)
                    // Nested scrolling is off so the list scrolls along with the collapsing app
                    // bar layout.
                    recyclerView.isNestedScrollingEnabled = false
                    recyclerView.layoutManager = layoutManager
                    recyclerView.adapter = mAdapter
                    mAdapter.adaperNotifyDataSetChanged()
                })
        registerObserver(CaseLiveDataVBean::class.java)
            .observe(this,
                { data: CaseLiveDataVBean ->
                    caseLiveDataVBean = data
                    val result = RxResult()
                    // Passing true makes the fastjson JSONObject keep insertion order, so trend0
                    // through trend3 stay in the order written below.
                    val resultObj = JSONObject(true)
                    val resultMap = resultObj.innerMap
                    resultMap["trend0"] = JSON.toJSON(data.totalScanTrend)
                    resultMap["trend1"] = JSON.toJSON(data.totalSubscribeExtNumTrend)
                    resultMap["trend2"] = JSON.toJSON(data.totalPhoneCheckTrend)  //验真量
                    resultMap["trend3"] = JSON.toJSON(data.totalCustomArchivesTrend)  //建档量
                    result.setResult(resultObj)
                    // The line colors come from a resource array and are passed on as varargs, in
                    // the same order as the trend keys.
                    val colors = resources.getIntArray(R.array.yjcloud_lines_color)
                    //转换对应折线图的数据
                    chartListModel =
                        LinesHandleUtil.handleData(result, "条形码/拓客/验真/建档走势图", "", true, *colors)
                    val builder =
                        LinesHandleUtil.getBuilder(chartListModel)
                    //构建曲线图
                    builder.build(
                        curvesAreaView_CourtData,
                        true,
                        chartListModel?.max,
                        chartListModel?.min,
                        chartListModel?.names
                    )
                })
    }

    override fun getfilterType(): Int {
        return 10
    }

    fun initLoad(isShowLoading: Boolean) {
        // Only a non-silent load, such as the first one, a retry or a new filter, swaps the page
        // for the loading view. emptyLayout.showView in the list observer restores it.
        if (!isShowLoading) emptyLayout.showLoading()
        // Both requests use the current project, agent and filter. Only the list request also
        // sends sort and order.
        viewModel.getList(buildingProjectId, agentId, filtrateInfo, sort, order,isShowLoading)
        viewModel.getData(buildingProjectId, agentId, filtrateInfo)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 2457 is handled here. Any other result is left
        // to the base class call above.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            //获取筛选条件
            filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            // The label shows the agent group's value when it is non-empty and falls back to
            // "全部代理商" otherwise.
            tvFilterGroup.text = if (filtrateInfo.agentGroup != null && !RxDataTool.isNullString(filtrateInfo.agentGroup.value)) filtrateInfo.agentGroup.value else "全部代理商"
            if (filtrateInfo.agentGroup != null && !RxDataTool.isNullString(filtrateInfo.agentGroup.code)) {
                // The group code is parsed into agentId. When there is no group or no code,
                // agentId falls back to 0L.
                agentId=filtrateInfo.agentGroup.code.toLong()
            }else{
                agentId=0L
            }
            // The reload keeps the current sort and order.
            initLoad(false)
        }
    }

    /**
     * Sets all four sort icons to the unsorted state. Each sort handler calls this before it sets
     * its own icon.
     */
    fun resetOrder(){
        iv_code.setImageDrawable(resources.getDrawable(R.mipmap.white_sort_un))
        iv_toker.setImageDrawable(resources.getDrawable(R.mipmap.white_sort_un))
        iv_tickets.setImageDrawable(resources.getDrawable(R.mipmap.white_sort_un))
        iv_create.setImageDrawable(resources.getDrawable(R.mipmap.white_sort_un))
    }
}
