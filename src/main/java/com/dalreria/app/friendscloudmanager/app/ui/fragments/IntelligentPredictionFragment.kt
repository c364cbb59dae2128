/*
 * Shows a price-intention report as a set of bar charts, with a loading and error overlay on top.
 * initView and reset both go through initLoad, which reads the filter, shows the loading view and
 * requests the main report. When that report arrives, loadPriceIntentionSucess reveals the content
 * and fills the total chart. It then stores the report's search string in filtrateInfo and sends
 * three more queries, whose LiveData fill the area, factor and layout-type charts. Those three
 * charts therefore depend on the main report arriving first, and all four queries share one
 * filtrateInfo.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ArchivespricereportBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.PriceIntentionBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.IntelligencePredictionViewModel
import com.dalreria.app.friendscloudmanager.app.utils.FilterUtils
import com.dalreria.app.friendscloudmanager.app.widget.BarChartViewChange
import com.dalreria.app.friendscloudmanager.app.widget.LevelBarsChange
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import kotlinx.android.synthetic.main.fragment_intelligent_prediction.*

/**
 * 智能预测
 */

class IntelligentPredictionFragment : BaseUIFragment<IntelligencePredictionViewModel>(){

    companion object {
        @JvmStatic
        fun newInstance(): IntelligentPredictionFragment {
            // The arguments Bundle stays empty, so the fragment takes no parameters; its filter
            // state comes from FilterUtils when it loads.
            val fragment = IntelligentPredictionFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = setView(inflater,R.layout.fragment_intelligent_prediction)
    /**
     * 错误显示
     */
    override fun showError(state: Int, msg: String) {
        // Only state 1 brings up the error view; any other state is ignored here. The white
        // background keeps the charts from showing through.
        if (state == 1){
            emptyLayout.showError(msg)
            emptyLayout.setBackgroundColor(resources.getColor(R.color.white))
        }
    }
    override fun initView() {
        // Retry restarts the whole chain from the main report, not just the query that failed.
        emptyLayout.setErrorClickListener {
            initLoad()
        }
        initLoad()
    }

    override fun reset(b: Boolean) {
        // When b is true the loading view is shown before the reset; both paths then run
        // super.reset() followed by initLoad().
        if(b){
            emptyLayout.showLoading()
        }
        reset()
    }
    override fun reset() {
        super.reset()
        initLoad()
    }
    private fun initLoad() {
        // The filter is read again on every load, so filter changes take effect. This same object
        // is passed to all four queries.
        filtrateInfo = FilterUtils.getFiltrateInfo(this)
        emptyLayout.showLoading()
        viewModel.queryPriceIntentionSucess(filtrateInfo)
    }

    @BehaviorPage(code = "qy-0338")
    override fun BehaviorStart(): String = super.BehaviorStart()

    override fun dataObserver() {
        viewModel.apply {
            // This is the only observer that starts further requests; the other three observers
            // just draw their charts.
            archivespricereportBeanLiveData.observe(this@IntelligentPredictionFragment){
                loadPriceIntentionSucess(it)
            }
            factoryLiveData.observe(this@IntelligentPredictionFragment){
                this@IntelligentPredictionFragment.loadFactors(it)
            }
            priceIntentionBeanAreaLiveData.observe(this@IntelligentPredictionFragment){
                loadAreaIntentional(it)
            }
            priceIntentionBeanLiveData.observe(this@IntelligentPredictionFragment){
                loadIntentionalType(it)
            }
        }
    }

    /**
     * 面积意向
     */
    @RequiresApi(21)
    fun loadAreaIntentional(bean: PriceIntentionBean){
        val beans = ArrayList<LevelBarsChange.levelChartBean>()
        // Each list item is copied field for field, in order, and maxValue sets the bar scale. An
        // empty listInfo gives an empty chart.
        bean.listInfo.forEach{
            beans.add(LevelBarsChange.levelChartBean(it.text,it.value,it.textStr,it.valueStr))
        }
        lbar_change_area.setLimit(false)
        lbar_change_area.setColor(R.color.violet_shape, R.color.violet_shape2)
        lbar_change_area.setData(beans,bean.maxValue)
        lbar_change_area.postInvalidate()
    }

    /**
     * 客户影响因素
     */
    @RequiresApi(21)
    fun loadFactors(bean: PriceIntentionBean){
        val beans = ArrayList<LevelBarsChange.levelChartBean>()
        bean.listInfo.forEach{
            beans.add(LevelBarsChange.levelChartBean(it.text,it.value,it.textStr,it.valueStr))
        }
        lbar_change_factor.setColor(R.color.red_shape, R.color.red_shape2)
        lbar_change_factor.setData(beans,bean.maxValue)
        lbar_change_factor.postInvalidate()
    }

    /**
     *意向户型
     */
    @RequiresApi(21)
    fun loadIntentionalType(bean: PriceIntentionBean){
        // The array has exactly listInfo.size slots, and slot i comes from listInfo[i], so the
        // bars keep the list order.
        val beans = Array(bean.listInfo.size) { i ->
            val bena = bean.listInfo[i]
            BarChartViewChange.BarChartItemBean(bena.text, bena.value, bena.textStr, bena.valueStr)
        }
        barchar_change.setItems(beans,false)
    }

    /**
     * 加载成功
     */
    @RequiresApi(21)
    fun loadPriceIntentionSucess(bean: ArchivespricereportBean){
        emptyLayout.showView()
        // A background of 0 is fully transparent, which undoes the white set by showError.
        emptyLayout.setBackgroundColor(0)
        val beanLists = ArrayList<LevelBarsChange.levelChartBean>()
        bean.dataInfo.listInfo.forEach{
                beanLists.add(LevelBarsChange.levelChartBean(it.text,it.value,it.textStr,it.valueStr))
        }
        lbar_change_countmoney.setLimit(false)
        lbar_change_countmoney.setData(beanLists,bean.dataInfo.maxValue)
        // searchTime is set before the three follow-up queries, so they use the same search time
        // as this report. The string is also saved through FilterUtils.
        filtrateInfo.searchTime = bean.searchStr
        FilterUtils.setSetSearchStr(bean.searchStr,this)
        // The three requests are sent one after another without waiting. Their results may arrive
        // in any order, and each one updates only its own chart.
        viewModel.queryIntentionalType(filtrateInfo)
        viewModel.loadFactors(filtrateInfo)
        viewModel.queryAreaIntentional(filtrateInfo)
    }
}
