/*
 * Shows live visitor statistics for one building project: headline counts, a trend line chart and
 * a list of cameras. initView reads the project arguments, sets a default date filter and calls
 * initLoad, which shows the loading state and asks the view model for data. The CaseliveDataBean
 * result reaches the observer registered in dataObserver, which fills the counts, builds
 * chartListModel for the inline chart and the full-screen button, and binds the camera list. A
 * filter screen's result replaces filtrateInfo and loads again, and an error switches the empty
 * layout to its error state, whose click also reloads.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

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

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.appbar.AppBarLayout
import com.dalreria.app.friendscloudmanager.app.emun.DateTypeEmum
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CaseliveDataBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.model.CaseLiveDataViewModel
import com.dalreria.app.friendscloudmanager.app.utils.DateUtil
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.app.friendscloudmanager.app.widget.ExplainWindow
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView
import com.dalreria.comm.library.live.RxResult
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import java.util.HashMap

import kotlin.math.abs

import org.prinolor.android.view.HeaderLayout

class CaseLiveDataFragment:BaseUIFragment<CaseLiveDataViewModel>(){
    /**
     * Empty until initView copies it from the arguments; it is sent with every data request and
     * passed on to the camera screen.
     */
    var buildingProjectId=""
    var buildingProjectName=""
    var companyName=""
    /**
     * Holds the latest result. Camera click listeners read this field when clicked, so they pass
     * the most recent data rather than the data the row was bound from.
     */
    var caseliveDataBean:CaseliveDataBean?=null
    override fun dataObserver() {
        registerObserver(CaseliveDataBean::class.java)!!.observe(this@CaseLiveDataFragment,
            {

                // Switches the empty layout from loading to content before the views inside it are
                // filled.
                view?.findViewById<ManagerEmptyLayout>(R.id.emptyLayout)!!.showView()
                this@CaseLiveDataFragment.view?.findViewById<TextView>(R.id.tv_dataTime)!!.text=it.timeShowStr
                this@CaseLiveDataFragment.view?.findViewById<TextView>(R.id.tv_visitTotal)!!.text=it.dataMap.visitTotal.toString()
                // Each explanatory text is copied to a local so the popup shows the text from this
                // refresh. Setting the listener again on each refresh replaces the earlier one.
                val visitTotalStr=it.dataMap.visitTotalStr
                this@CaseLiveDataFragment.view?.findViewById<RelativeLayout>(R.id.rl_tv_visitTotal)!!.setOnClickListener {
                    ExplainWindow.showP(thisActivity,"累计来访人数",visitTotalStr)
                }

                this@CaseLiveDataFragment.view?.findViewById<TextView>(R.id.tv_visitToday)!!.text=it.dataMap.visitToday.toString()
                val visitTodayStr=it.dataMap.visitTodayStr
                this@CaseLiveDataFragment.view?.findViewById<RelativeLayout>(R.id.rl_visitToday)!!.setOnClickListener {
                    ExplainWindow.showP(thisActivity,"筛选时间段来访人数",visitTodayStr)
                }

                this@CaseLiveDataFragment.view?.findViewById<TextView>(R.id.tv_visitfilter)!!.text=it.dataMap.visitRange
                val visitRangeStr=it.dataMap.visitRangeStr
                this@CaseLiveDataFragment.view?.findViewById<RelativeLayout>(R.id.rl_visitfilter)!!.setOnClickListener {
                    ExplainWindow.showP(thisActivity,"当日实时来访人数",visitRangeStr)
                }
                caseliveDataBean=it

                // The trend list is wrapped as {"trend": ...} inside an RxResult, so
                // LinesHandleUtil.handleData can parse it in the same form it receives elsewhere.
                val result=RxResult()
                val map = HashMap<String, Any>()
                map["trend"]=JSON.toJSON(it.visitThread)
                result.result=JSONObject(map)
                // copyOf gives the spread operator its own copy of the colour array from
                // resources.
                chartListModel= LinesHandleUtil.handleData(result,"人脸监控来访人数","",true,*resources.getIntArray(R.array.home_lines_color).copyOf())
                chartListModel?.isShowTtext=false
                // The attributes are set on the chart view before the builder below draws it with
                // the model's max, min and series names.
                view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.curvesAreaView)!!.setAttribute(chartListModel)

                LinesHandleUtil.getBuilder(chartListModel).build(view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.curvesAreaView), true,
                    chartListModel?.getMax(), chartListModel?.getMin(), chartListModel?.getNames()
                )
                // A new adapter is built on every refresh, so rows always match the latest
                // liveList.
                val liveList = it.liveList
                val adapter = object :CommonRecyclerAdapter<CaseliveDataBean.LiveListBean>(thisActivity,
                    liveList,R.layout.item_case_live_data_camera){
                    override fun convert(
                        helper: ViewRecyclerHolder,
                        item: CaseliveDataBean.LiveListBean
                    ) {
                        helper.setText(R.id.tv_camera,item.cameraName)
                        helper.setText(R.id.tv_camera_msg,item.cameraDetail)
                        // A cameraStatus of 1 shows the look button and hides the detail text. Any
                        // other value shows the detail text and hides the button.
                        if(item.cameraStatus==1){
                            (helper.getView(R.id.tv_camera_msg)as TextView).visibility=View.GONE
                            (helper.getView(R.id.tv_btnLook) as TextView).visibility=View.VISIBLE
                        }else{
                            (helper.getView(R.id.tv_camera_msg)as TextView).visibility=View.VISIBLE
                            (helper.getView(R.id.tv_btnLook) as TextView).visibility=View.GONE
                        }
                        (helper.getView(R.id.tv_btnLook) as TextView).setOnClickListener {
                            val bundle=Bundle()
                            bundle.putString("buildingProjectId",buildingProjectId)
                            bundle.putString("cameraId",item.cameraId)
                            bundle.putSerializable("data",caseliveDataBean)
                            bundle.putString("buildingProjectName",buildingProjectName)
                            bundle.putString("cameraName",item.cameraName)
                            // The position is read from the holder when the button is clicked, so
                            // it reflects the row's current place in the list.
                            bundle.putInt("position",helper.getPosition())
                            startActivityToFragment(CaseLiveCameraFragment::class.java,bundle)
                        }
                    }

                }
                // Vertical scrolling and nested scrolling are both turned off, so the list never
                // scrolls by itself and moves only with the page around it.
                view?.findViewById<RecyclerView>(R.id.rl_list)!!.layoutManager=object : LinearLayoutManager(activity){
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                view?.findViewById<RecyclerView>(R.id.rl_list)!!.isNestedScrollingEnabled=false
                view?.findViewById<RecyclerView>(R.id.rl_list)!!.adapter=adapter
                adapter.adaperNotifyDataSetChanged()
            })

    }
    override fun initView() {
        super.initView()
        // The !! throws if any of these arguments is missing, so callers must pass all three.
        buildingProjectId=arguments?.getString("buildingProjectId")!!
        buildingProjectName=arguments?.getString("buildingProjectName")!!
        companyName=arguments?.getString("companyName")!!
        view?.findViewById<ManagerEmptyLayout>(R.id.emptyLayout)!!.setErrorClickListener {
            initLoad()
        }
        // The default filter pairs timeType 6 with DateUtil's DAY7 scope. getDateScope returns the
        // start at index 0 and the end at index 1.
        filtrateInfo.timeList= listOf("2","3","4","5","6")
        filtrateInfo.timeType=6
        DateUtil.getDateScope(DateTypeEmum.DAY7).apply {
            filtrateInfo.startTime=this[0]
            filtrateInfo.endTime=this[1]
        }
        initLoad()
        // Opens the filter screen with the current filtrateInfo. Its result comes back through
        // onActivityResult.
        headerLayout?.menuOneView?.setOnClickListener {
           FragmentUtil.startForResultFiltrate(thisFragment, filtrateInfo)
        }
        view?.findViewById<ImageView>(R.id.iv_full_screen)!!.setOnClickListener {
            // Does nothing until the first result has built chartListModel. The model is passed to
            // the full-screen chart as a JSON string.
            if(chartListModel!=null){
                val bundle=Bundle()
                bundle.putString("model",JSON.toJSONString(chartListModel))
                startHorizontalFragment(ChartFullScreenFragment::class.java,bundle)
            }
        }
        // Once the header is laid out, size ivAnim to the header height plus dp_210
        view?.findViewById<HeaderLayout>(R.id.headerlayout)!!.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // The listener is removed first so the resize runs only once, after the first
                // layout gives the header a real height.
                view?.findViewById<HeaderLayout>(R.id.headerlayout)!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val height = view?.findViewById<HeaderLayout>(R.id.headerlayout)!!.height
                val layoutParams=view?.findViewById<View>(R.id.ivAnim)!!.layoutParams
                // For example, a 168 px header and a dp_210 of 630 px give ivAnim a height of 798
                // px.
                layoutParams.height=height+resources.getDimensionPixelOffset(R.dimen.dp_210)
                view?.findViewById<View>(R.id.ivAnim)!!.layoutParams=layoutParams
            }

        })
        // Shift ivAnim up as the app bar collapses
        view?.findViewById<AppBarLayout>(R.id.appBarLayout)!!.addOnOffsetChangedListener(object :AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // verticalOffset is 0 when the app bar is fully expanded. Taking abs and negating
                // it moves ivAnim up by the collapsed distance, so an offset of -120 gives a
                // translationY of -120.
                view?.findViewById<View>(R.id.ivAnim)!!.translationY= (-abs(verticalOffset).toFloat())
            }

        })
    }
    /**
     * Used for the first load, for retrying after an error and after a new filter is chosen; each
     * call shows loading until the observer or showError runs.
     */
    fun initLoad(){
        view?.findViewById<ManagerEmptyLayout>(R.id.emptyLayout)!!.showLoading()
        viewModel.getData(buildingProjectId,filtrateInfo)
    }
    /**
     * Null until the first result arrives, which keeps the full-screen button inactive until then.
     */
    var chartListModel:ChartListModel?=null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_case_live_data
    }

    override fun setTitle(): String {
        // The title comes from the same argument as buildingProjectName and throws if that
        // argument is missing.
        return arguments?.getString("buildingProjectName")!!
    }

    override fun getfilterType(): Int {
        return 0
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2457 together with RESULT_OK is handled; any other result is ignored.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            // The returned intent must carry a FiltrateInfo under "filtrateKey"; a null intent or
            // a missing extra makes the cast throw.
            filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            initLoad()
        }
    }

    /**
     * The state code is ignored; only the message is shown. The error view's click runs initLoad
     * again, as set up in initView.
     */
    override fun showError(state: Int, msg: String) {
        view?.findViewById<ManagerEmptyLayout>(R.id.emptyLayout)!!.showError(msg)
    }
}
