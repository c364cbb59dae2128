/*
 * Shows a customer score breakdown as a sectioned circle chart and its trend as a line chart, both
 * driven by the current filter. initView reads the filter and starts the score fetch. The score
 * observer draws the circle chart, copies the returned search string into the filter, then
 * requests the trend, so here the trend is fetched only after a score result arrives. A state-1
 * error swaps in an error view whose retry restarts the score fetch, and reset reloads from the
 * filter.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalreria.app.friendscloudmanager.app.common.Priority
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.BrochureListBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomScoreBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.NewCommonLinesBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.CustomerServiceModel
import com.dalreria.app.friendscloudmanager.app.utils.FilterUtils
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.widget.CircleChartSectionView
import com.dalreria.app.friendscloudmanager.app.widget.SuitLinesFullScreenView
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.aop.SingleClick
import kotlinx.android.synthetic.main.fragment_customer_service.*
import java.math.BigDecimal

class CustomerServiceFragment() : BaseUIFragment<CustomerServiceModel>() {
    @BehaviorPage(code = "qy-0339")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }

    companion object {
        @JvmStatic
        fun newInstance() = CustomerServiceFragment()
    }

    override fun initView() {
        setOnClickListener(R.id.tv_city_service)
        // Retry restarts at the score, which in turn triggers the trend request, so both charts
        // are refreshed.
        emptyLayout.setErrorClickListener {
            emptyLayout.showLoading()
            fetchCustomScore()
        }
        // For roleType 5 the city ranking entry is hidden, so onClick can't reach the ranking
        // screen.
        if (myApplication.merchantBean.roleType == 5) {
            tv_city_service.visibility = View.GONE
        }
        filtrateInfo = FilterUtils.getFiltrateInfo(this)
        emptyLayout.showLoading()
        ReSetloadData()
    }


    override fun dataObserver() {

        viewModel.customScoreBeanMutableLiveData.observe(this, androidx.lifecycle.Observer {
            showCustomScore(it)
        })

        viewModel.brochureListBeanMutableLiveData.observe(this, androidx.lifecycle.Observer {
            showCustomScoreTrend(it)
        })
    }

    @SingleClick
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_city_service -> {
                val bundle = Bundle()
                // Passes the filter under "filtrateKey", including the searchTime that
                // showCustomScore last wrote into it.
                bundle.putSerializable("filtrateKey", filtrateInfo)
                FragmentUtil.startNewFragment(thisActivity, CityServiceRankingFragment::class.java, bundle)
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setView(inflater, R.layout.fragment_customer_service, null)
    }

    private fun ReSetloadData() {
        filtrateInfo = FilterUtils.getFiltrateInfo(this)
        // Without a filter no request is made.
        if (filtrateInfo == null) return
        emptyLayout.showLoading()
        fetchCustomScore()
    }

    private fun fetchCustomScore() {
        viewModel.fetchCustomScore(filtrateInfo)

    }

    fun showCustomScore(customScorelist: CustomScoreBean) {
        emptyLayout.showView()
        emptyLayout.setBackgroundColor(0)
        val scoreList = ArrayList<CircleChartSectionView.CommonCircleChartBean>()
        val searchTime = customScorelist.searchStr
        // The server's search string is stored in the filter and handed to FilterUtils, so the
        // trend request and the ranking screen use the same period.
        filtrateInfo.searchTime = searchTime
        FilterUtils.setSetSearchStr(searchTime, this)
        for (i in customScorelist.dataInfo.indices) {
            val customScoreDataInfoBean = customScorelist.dataInfo[i]
            val priority: Priority
            // Priority follows list position. With four entries, they get HIGH, MIDDLE, MIDDLE and
            // NORMAL.
            priority = when (i) {
                0 -> Priority.HIGH
                1,2 -> Priority.MIDDLE
                else -> Priority.NORMAL
            }
            // Color.parseColor throws IllegalArgumentException if the entry's color string is
            // malformed.
            val commonCircleChartBean = CircleChartSectionView.CommonCircleChartBean(
                Color.parseColor(customScoreDataInfoBean.color),
                customScoreDataInfoBean.textStr,
                customScoreDataInfoBean.data.toString() + "",
                customScoreDataInfoBean.percent,
                customScoreDataInfoBean.percentStr,
                priority
            )
            scoreList.add(commonCircleChartBean)
        }
        score_sectionView.setDataList(scoreList)
        // The trend is requested only here, after the score is shown, with the filter that now
        // holds the new searchTime.
        viewModel.fetchCustomScoreTrend(filtrateInfo)

    }

    fun showCustomScoreTrend(brochureListBean: BrochureListBean) {
        curvesShadowView.isShowName = false
        val list = java.util.ArrayList<List<NewCommonLinesBean>>()
        val listInfo: List<NewCommonLinesBean> = brochureListBean.listInfo
        list.add(listInfo)
        val builder = SuitLinesFullScreenView.LineBuilder()
        builder.add(brochureListBean.listInfo, Color.parseColor("#a278ff"))
        // The six Y positions set below (0 to 5) match countOfY.
        curvesShadowView.countOfY = 6
        curvesShadowView.SCREEN_HEIGHT_AXISX = 5
        curvesShadowView.minValue = brochureListBean.minValue
        curvesShadowView.axisY = arrayOf(
            BigDecimal(0),
            BigDecimal(1),
            BigDecimal(2),
            BigDecimal(3),
            BigDecimal(4),
            BigDecimal(5)
        )
        // Labels are blank, so the Y axis is drawn without numbers.
        curvesShadowView.axisYStr = arrayOf("", "", "", "", "", "")
        // The line is built from listInfo in a fixed purple, capped at the bean's maxValue, and
        // labelled with the bean's single name.
        builder.build(
            curvesShadowView,
            true,
            brochureListBean.maxValue,
            arrayOf(brochureListBean.name).asList()
        )
    }

    override fun showError(state: Int, msg: String) {
        // Only state 1 shows the error view with a white background. Other states leave the screen
        // unchanged.
        if (state == 1){
            emptyLayout.showError(msg)
            emptyLayout.setBackgroundColor(resources.getColor(R.color.white))
        }
    }

    override fun reset() {
        super.reset()
        ReSetloadData()
    }

    /**
     * Shows the loading view only when asked, then runs the usual reset, which reloads from the
     * filter.
     */
    override fun reset(b: Boolean) {
        if (b) {
            emptyLayout.showLoading()
        }
        reset()
    }
}
