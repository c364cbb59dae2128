/*
 * Shows a brochure's view statistics (total views and total viewing hours) and a trend curve of
 * views, both loaded through ElectronicBookViewModel. Loading runs in a fixed order: reLoadData
 * reads the current filter and requests the report. The report observer shows the totals, writes
 * the returned search string back into filtrateInfo, then requests the trend. The trend observer
 * redraws the curve. Changing the radio group only re-requests the trend, with the new
 * trendTimeType and the shared filtrateInfo.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.BrochureListBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.BrochureReportBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.NewCommonLinesBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.ElectronicBookViewModel
import com.dalreria.app.friendscloudmanager.app.utils.FilterUtils
import com.dalreria.app.friendscloudmanager.app.widget.ExplainWindow
import com.dalreria.app.friendscloudmanager.app.widget.SuitLinesFullScreenView
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import java.math.BigDecimal
import java.util.Arrays
import kotlinx.android.synthetic.main.fragment_yj_electronic_book.*

class YJElectronicBookFragment : BaseUIFragment<ElectronicBookViewModel>() {
    // Time granularity sent with every trend request; it starts at 1 and is replaced by the tag of
    // whichever radio button gets checked.
    var trendTimeType =1
    private var buildingProjectIds:String? = null
    // Holds only the most recent series, because showBrochureTrendReport clears it before adding.
    private val datas = mutableListOf<List<NewCommonLinesBean>>()
    companion object {
        fun newInstance() = YJElectronicBookFragment()
    }

    // Last report received; it stays null until the first report arrives, so tapping either total
    // does nothing before then.
    private var seeBean:BrochureReportBean?=null

    // Only state 1 changes the layout; any other error state leaves it showing whatever it showed
    // before.
    override fun showError(state: Int, msg: String) {
        if (state == 1) {
            emptyLayout.showView()
        }
    }

    override fun initView() {
        emptyLayout.setErrorClickListener {
            emptyLayout.showLoading()
            fetchBrochureReport()
        }
        emptyLayout.showLoading()
        filtrateInfo = FilterUtils.getFiltrateInfo(this)
        rg.setOnCheckedChangeListener { group, checkedId ->
            val trendType = group.findViewById<RadioButton>(checkedId)
            // Each radio button's tag must be an integer string, because a non-numeric tag makes
            // parseInt throw NumberFormatException.
            trendTimeType = Integer.parseInt(trendType.tag.toString())
            fetchBrochureTrendReport(true)
        }
        // Nothing is requested when FilterUtils returns no filter.
        reLoadData()
        tv_see_num.setOnClickListener {
            seeBean?.let { ExplainWindow.showP(thisContext,"浏览量（次）",it.noticeMsgForPeople) }
        }
        tv_see_time.setOnClickListener {
            seeBean?.let { ExplainWindow.showP(thisContext,"浏览时长（小时）",it.noticeMsgForTime) }
        }
    }
    /**
     * 重新加载数据
     */
    private fun reLoadData() {
        filtrateInfo = FilterUtils.getFiltrateInfo(this)
        if (filtrateInfo != null) {
            buildingProjectIds = filtrateInfo!!.buildingProjectId?.toString()
            emptyLayout.showLoading()
            fetchBrochureReport()
        }
    }

    override fun dataObserver() {
        viewModel!!.brochureReportData.observe(this, { it ->
            showBrochureReport(it)
        })
        viewModel!!.brochureListBeanLiveData.observe(this, { it ->
            showBrochureTrendReport(it)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setView(inflater,R.layout.fragment_yj_electronic_book,null)
    }

    /*
   *   加载浏览统计数据
   * */
    private fun fetchBrochureReport() {
        viewModel!!.fetchBrochureReport(filtrateInfo)
    }
    /*
     *   加载趋势数据
     * */
    private fun fetchBrochureTrendReport(isShowPregress:Boolean) {
        viewModel!!.fetchBrochureTrendReport(trendTimeType,filtrateInfo,isShowPregress)
    }


    // Passing true shows the loading state first; either way the filter is re-read and the report
    // reloaded.
    override fun reset(b: Boolean) {
        if (b) {
            emptyLayout.showLoading()
        }
        reset()
    }

    override fun reset() {
        super.reset()
        reLoadData()
    }
    /*
  *   展示浏览统计数据
  * */

    fun showBrochureReport(brochureReportBean: BrochureReportBean) {
        emptyLayout.showView()
        tv_peopleTotal.setNumberWithAnimString(brochureReportBean.peopleTotal,"次")
        tv_timeTotal.setNumberWithAnimString(brochureReportBean.timeTotal,"小时")
        // The search string is stored before the trend request below, so the trend uses the same
        // time range as the totals. The trend is requested without progress because the layout is
        // already showing the data.
        filtrateInfo.searchTime =brochureReportBean.searchStr
        seeBean = brochureReportBean
        FilterUtils.setSetSearchStr(brochureReportBean.searchStr,this)
        fetchBrochureTrendReport(false)
    }
    //展示浏览趋势曲线
    fun showBrochureTrendReport(brochureListBean: BrochureListBean){
            datas.clear()
            datas.add(brochureListBean.listInfo)
            // The y axis is fixed at six ticks valued 0 to 5 with blank labels, so countOfY must
            // equal the length of both arrays.
            curvesShadowView.countOfY = 6
            curvesShadowView.SCREEN_HEIGHT_AXISX = 5
            curvesShadowView.axisY = arrayOf(BigDecimal(0), BigDecimal(1), BigDecimal(2),BigDecimal(3),BigDecimal(4),BigDecimal(5))
            curvesShadowView.axisYStr = arrayOf("", "", "", "","","") //y轴数据
            val builder = SuitLinesFullScreenView.LineBuilder()
            builder.add(brochureListBean.listInfo,Color.parseColor("#48bc53"))
            // Draws a single green series, scaled by the bean's maxValue, with the bean's name as
            // its only legend entry.
            builder.build(curvesShadowView,true,brochureListBean.maxValue, Arrays.asList(brochureListBean.name))
    }
}
