/*
 * The home dashboard screen: it loads the yearly sales summary first, then the other sections, and
 * wires each result into its own view block. Loading starts from initPageLoad, pull-to-refresh,
 * the error-layout click or onOption, and each of these calls getSalesTotal. The SalesTotalBean
 * observer fills the sales block and then calls otherLoad, whose five requests each come back to
 * their own registerObserver block. The timeType, productType and productTypeChain fields are set
 * from the radio groups' button tags and are reused for both reloads and the bundles passed to
 * detail pages. The wave progress is drawn through handler, using the percentage and isShowRanking
 * fields set by the sales observer.
 */
package com.dalreria.senior.manager.app.home.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.libtts.PatternUtil
import com.dalreria.comm.library.utils.AnalysisNumberUtil
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.mvvm.bean.FragmentNameBean
import com.dalreria.manage.libcommon.mvvm.bean.PieChartBean
import com.dalreria.manage.libcommon.ui.base.BaseMainFragment
import com.dalreria.manage.libcommon.utils.AppTwoUtils
import com.dalreria.manage.libcommon.utils.VoiceUtils
import com.dalreria.senior.manager.app.home.R
import com.dalreria.senior.manager.app.home.mvvm.bean.ChainBean
import com.dalreria.senior.manager.app.home.mvvm.bean.NewsBean
import com.dalreria.senior.manager.app.home.mvvm.bean.NewsPLBean
import com.dalreria.senior.manager.app.home.mvvm.bean.SalesTotalBean
import com.dalreria.senior.manager.app.home.mvvm.bean.UnsignedPieChartWrap
import com.dalreria.senior.manager.app.home.mvvm.bean.WaitforsaleBean
import com.dalreria.senior.manager.app.home.mvvm.model.ManagementViewModel
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import com.dalreria.senior.manager.lib.widget.FloatDragView
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.home_fragment_management.*

import org.prinolor.android.ui.BaseFragment
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxActivityTool
import org.prinolor.android.utils.RxDataTool

import ry.chartlibrary.adapter.CircleFullAdapter
import ry.chartlibrary.bean.UnsignedPieChartBean
import ry.chartlibrary.linehepler.ChartListModel

/**
 * 首页
 */
@Route(path = "/home/HomePageFragment")
@SuppressLint("HandlerLeak")
class HomePageFragment() : BaseMainFragment<ManagementViewModel>() {
    /**
     * Period selector for the month-on-month chart. It is set from the tag of the checked button
     * in rgopu_data and sent with every getChain call and with the fullscreen bundle.
     */
    var timeType: Int = 2
    /**
     * Product selector for the month-on-month chart, set from rgopu_huoseType. It is passed to
     * ChainHoriFragment under the key "productType".
     */
    var productTypeChain: Int = 1
    /**
     * Product selector for the pending-sale value section, set from rgp_valueSales. It is reused
     * by getWaitforsale and by the WaitForSaleFragment bundle.
     */
    var productType: Int = 1

    var percentage = 0.0f;//本年度销售完成率
    /**
     * Set to true once the ranking block has been shown. This class never sets it back to false,
     * and it is passed to wave_progress together with percentage.
     */
    var isShowRanking = false
    /**
     * Ensures that the push-navigation check in the sales observer runs only on the first sales
     * result this fragment receives.
     */
    var isFirst = true

    override fun initView() {
        // Retry after an error reloads only the sales total. The other sections follow through
        // otherLoad once that request succeeds.
        emptylayout.setErrorClickListener {
            emptylayout.showLoading()
            mViewModel.getSalesTotal(getCompanyId())
        }
        super.initView()
        emptylayout.setMode(2)
        // Pull-to-refresh reloads the whole page through getSalesTotal. Load-more does no paging
        // and only ends the refresh animation.
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                mViewModel.getSalesTotal(getCompanyId())
            }

            override fun onRefreshLoadMore() {
                emptylayout.onRefreshComplete()
            }
        })

        initDragView()
        initListener()
    }

    /**
     * Opens the page registered at the given route with the news title and type. The navigated
     * instance is cast to BaseFragment only to get its class for startActivityToFragment.
     */
    fun dailyMore(it: NewsBean) {
        val bundle = Bundle()
        bundle.putString("title", it.title)
        bundle.putString("type", it.type)
        startActivityToFragment(
            (ArouterNavigation.navigates("/message/CaseCourtDailyFragment") as BaseFragment).javaClass,
            bundle
        )
    }

    /**
     * handleMessage ignores the message contents, so every message redraws the wave with the
     * current percentage and isShowRanking. The no-argument Handler binds to the looper of the
     * thread that constructs this fragment.
     */
    var handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            wave_progress.setValue(percentage, isShowRanking)
        }
    }

    override fun dataObserver() {
        // Observer for the sales total, which is the first request of every load. It fills the
        // yearly target block, the comparison text and the ranking, then triggers the other
        // sections.
        registerObserver(SalesTotalBean::class.java).observe(this) {
            emptylayout.showView()
            emptylayout.onRefreshComplete()
            //极光跳转,注册观察模式
            if (isFirst) {
                isFirst = false
                if (!RxDataTool.isNullString(FragmentNameBean.getInstance().fragmentName)) {
                    if (!RxDataTool.isNullString(
                            FragmentNameBean.getInstance()
                                .jpushExtra.otherData
                        )
                    ) {
                        val bundle = Bundle()
                        bundle.putString(
                            "infoId",
                            FragmentNameBean.getInstance().jpushExtra.otherData
                        )
                        (this@HomePageFragment).startFragmentStringName(
                            FragmentNameBean.getInstance().fragmentName,
                            bundle
                        )
                        FragmentNameBean.setInstance(null)
                    }
                } else {
                    LiveEventBus.get<Boolean?>("wxdialog", Boolean::class.java).post(true)
                }
            }

            // The fourth argument is the header's right-hand label. Its view opens
            // YearSaleTaskFragmet in initListener.
            topone.build(
                "本年销售任务",
                it.noticeMsg,
                "数据更新：" + it.time + " | 数据来源：" + it.dataSource,
                "龙虎榜"
            )

            // AnalysisNumber splits the amount into a number part and a unit part, and each part
            // goes into its own TextView.
            val allYearObjectiveMoney = AnalysisNumberUtil.AnalysisNumber(
                it.allYearObjectiveMoney, false
            )

            tv_allYearObjectiveMoney.setText(allYearObjectiveMoney.dataInitial)
            tv_allYearObjectiveMoneyUnit.setText(allYearObjectiveMoney.dataUnit)

            val allYearContractMoney = AnalysisNumberUtil.AnalysisNumber(
                it.allYearContractMoney, false
            )

            tv_allYearContractMoney.setText(allYearContractMoney.dataInitial)
            tv_allYearContractMoneyUnit.setText(allYearContractMoney.dataUnit)

            // The last character of msg is split off into tv_pk. For example, "完成进度偏高" shows
            // "完成进度偏" in tv_msg and "高" in blue. Any other last character is shown in red.
            if (!RxDataTool.isNullString(it.msg)) {
                view_line_sales.setVisibility(View.VISIBLE)
                layout_text.setVisibility(View.VISIBLE)
                tv_msg.setText(it.msg.substring(0, it.msg.length - 1))
                val text = it.msg.substring(it.msg.length - 1, it.msg.length)
                tv_pk.setText(text)
                if (text == "高") {
                    //蓝色
                    tv_pk.setTextColor(Color.parseColor("#FF507FEF"))
                } else {
                    //红色
                    tv_pk.setTextColor(Color.parseColor("#FFF23D4C"))
                }
            } else {
                view_line_sales.setVisibility(View.GONE)
                layout_text.setVisibility(View.GONE)
            }

            // The block is shown if either value is positive. For example, with a rank of 5 and an
            // increase of -3, it shows "3" with the down icon. An increase of 0 shows "0" with the
            // up icon.
            if (it.rankingIncrease > 0 || it.completionRateRanking > 0) {
                layout_ranking.setVisibility(View.VISIBLE)
                tv_completionRateRanking.setText(it.completionRateRanking.toString())
                if (it.rankingIncrease >= 0) {
                    tv_rankingIncrease.setText(it.rankingIncrease.toString())
                    tv_rankingIncrease.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.home_up,
                        0,
                        0,
                        0
                    )
                } else {
                    tv_rankingIncrease.setText(Math.abs(it.rankingIncrease).toString())
                    tv_rankingIncrease.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.home_down,
                        0,
                        0,
                        0
                    )
                }
                isShowRanking = true
            } else {
                layout_ranking.setVisibility(View.GONE)
            }

            // Called on every sales result, so each refresh reloads all other sections. They are
            // never requested before the sales total succeeds.
            otherLoad()

            percentage = it.percentage

            // The wave is drawn for a rate of zero or more. Below zero, the view keeps its
            // last value from an earlier refresh.
            if (percentage >= 0) {
                // The message is sent from a new thread, but the handler delivers it on its own
                // looper, where setValue runs. The value 1 in the message is not read.
                Thread(Runnable { handler.sendEmptyMessage(1) }).start()
            }
        }

        //认购未签待收款
        registerObserver(UnsignedPieChartWrap::class.java).observe(this) {
            // The overdue total and its unit come directly from the result. initChart builds both
            // the pie chart and its legend list.
            tv_allOverdueMoney.setText(it.allOverdueMoney)
            initChart(it.dataList, it.unit)
            tv_allOverdueMoneyUnit.setText(it.unit)
            tv_allOverdueMoneyUnit.setVisibility(View.VISIBLE)

            toptwo.build(
                "认购未签约",
                it.noticeMsg,
                "数据更新：" + it.time + " | 数据来源：" + it.dataSource
            )
        }

        //待销售货值分布
        registerObserver(WaitforsaleBean::class.java).observe(this) {
            // The shared helper draws chart_warning and fills rcy_qua from the list, using
            // allMoney as the total.
            AppTwoUtils.setPieCharts(
                chart_warning, it.dataList,
                thisContext, rcy_qua, it.allMoney
            )

            topthree.build(
                "已推待售货值 (按推货时长分布)",
                it.noticeMsg,
                "数据更新：" + it.time + " | 数据来源：" + it.dataSource
            )
        }

        //销售货值环比
        registerObserver(ChainBean::class.java).observe(this) {
            topfour.build(
                it.title,
                it.hintText,
                "数据更新：" + it.time + " | 数据来源：" + it.dataSource,
                "全国走势"
            )

            // The latest model is kept in a field so that the fullscreen button serializes the
            // most recent data. Because of !!, a null model throws before setData is called.
            chartListModel = it.model
            chartChain.setData(chartListModel!!)

            // This listener is replaced on every chain result. It captures the title, time and
            // source of this result, but reads timeType, productTypeChain and chartListModel at
            // click time. The model is passed to the horizontal page as a fastjson string.
            iv_fullscreenMonthOnMonth.setOnClickListener { _ ->
                val bundle = Bundle()
                bundle.putString("title", it.title)
                bundle.putString(
                    "tvMsg", "数据更新：" + it.time + " | 数据来源：" + it.dataSource
                )
                bundle.putString("companyId", getCompanyId())
                bundle.putInt("timeType", timeType)
                bundle.putInt("productType", productTypeChain)
                bundle.putString("model", JSON.toJSONString(chartListModel))
                startHorizontalFragment(ChainHoriFragment::class.java, bundle)
            }
        }

        //每日新闻
        registerObserver(NewsBean::class.java).observe(this) {
            // The daily news block is hidden when describe is empty. The text and click listeners
            // are still set in that case.
            if (RxDataTool.isNullString(it.describe)) {
                rlayout_daily.setVisibility(View.GONE)
            } else {
                rlayout_daily.setVisibility(View.VISIBLE)
            }

            // The displayed text is converted from HTML, while speech is given the raw describe
            // string.
            tv_daily_msg.setText(PatternUtil.getTextFromHtml(it.describe))

            // Checking the box starts speech, and the completion callback unchecks it. Unchecking
            // stops speech. The listener is reset on each result, so it always reads the latest
            // NewsBean.
            cbVoicePlay.setOnClickListener(View.OnClickListener { v: View? ->
                if (cbVoicePlay.isChecked()) {
                    VoiceUtils.getInstance().runSpeak(it.describe) {
                        cbVoicePlay?.setChecked(false)
                    }
                } else {
                    VoiceUtils.getInstance().stop()
                }
            })

            tv_dailyMore.setOnClickListener(View.OnClickListener { v: View? ->
                dailyMore(it)
            })

            // Opens the daily detail for this item with moduleType 0 and a fixed title.
            tv_daily_msg.setOnClickListener(View.OnClickListener { v: View? ->
                val bundle = Bundle()
                bundle.putString("infoId", it.infoId)
                bundle.putInt("moduleType", 0)
                bundle.putString("title", "案场日报")
                startActivityToFragment(
                    (ArouterNavigation.navigates("/message/DailyDetailFragment") as BaseFragment).javaClass,
                    bundle
                )
            })
        }

        //研究院
        registerObserver(NewsPLBean::class.java).observe(this) {
            // The research row is hidden when the title is empty. Scrolling and click setup still
            // run either way.
            if (RxDataTool.isNullString(it.infoTitle)) {
                rl_researchInstitute.setVisibility(View.GONE)
            } else {
                rl_researchInstitute.setVisibility(View.VISIBLE)
            }
            tv_msgContent.setText(it.infoTitle)
            // The scrolling text is initialized with the current activity's window manager before
            // startScroll is called.
            tv_msgContent.init(RxActivityTool.currentActivity().getWindowManager())
            tv_msgContent.startScroll()

            tv_msgContent.setOnClickListener { _ ->
                msgContent(it.infoId)
            }

            //查看更多
            tv_more.setOnClickListener {
                val fragment =
                    ArouterNavigation.getFragment("/message/NewsListFragment")
                val bundle = Bundle()
                bundle.putInt("appbarColor", R.color.home_page_color)
                startActivityToFragment(fragment, bundle)
            }
        }
    }

    /**
     * Null until the first ChainBean arrives. After that it always holds the model currently shown
     * in chartChain.
     */
    var chartListModel: ChartListModel? = null

    /**
     * Maps each PieChartBean to an UnsignedPieChartBean. A text of "outThirtyOverdue" with textStr
     * "超30天" becomes "超30天<br>严重预警", and "sevenThirtyOverdue" gets "<br>初级预警" instead. textStr
     * becomes money plus unit, for example "12.5" + "万" gives "12.5万". All three colours are set
     * to the same value. The same list feeds both pieChart and a new adapter, which is recreated
     * on every result.
     */
    fun initChart(bean: List<PieChartBean>, unit: String) {
        val dataListNew = mutableListOf<UnsignedPieChartBean>()
        for (pieChartBean in bean) {
            val unsignedPieChartBean = UnsignedPieChartBean()
            var text = pieChartBean.textStr
            if ((pieChartBean.text == "outThirtyOverdue")) {
                text = pieChartBean.textStr + "<br>严重预警"
            } else if ((pieChartBean.text == "sevenThirtyOverdue")) {
                text = pieChartBean.textStr + "<br>初级预警"
            }
            unsignedPieChartBean.setColor(pieChartBean.color)
            unsignedPieChartBean.setEndColor(pieChartBean.color)
            unsignedPieChartBean.setStartColor(pieChartBean.color)
            unsignedPieChartBean.text = text
            unsignedPieChartBean.textStr = pieChartBean.money + unit
            unsignedPieChartBean.percent = pieChartBean.percent
            unsignedPieChartBean.percentStr = pieChartBean.percentStr
            dataListNew.add(unsignedPieChartBean)
        }
        pieChart.setDataList(dataListNew)
        rv_list.setLayoutManager(LinearLayoutManager(context))
        val adapter = CircleFullAdapter(context, dataListNew, false, true)
        rv_list.setAdapter(adapter)
    }

    /**
     * The first load of the page. Everything else chains from the sales total observer.
     */
    override fun initPageLoad() {
        emptylayout.showLoading()
        mViewModel.getSalesTotal(getCompanyId())
    }

    /**
     * 研究院
     */
    @BehaviorClick(code = "qy-0028")
    fun msgContent(infoId: String) {
        val fragment =
            ArouterNavigation.getFragment("/message/NewsDetailFragment")
        val bundle = Bundle()
        bundle.putInt("appbarColor", R.color.home_page_color)
        bundle.putString("infoId", infoId)
        startActivityToFragment(fragment, bundle)
    }

    /**
     * After the base handling, the whole page is reloaded. The name and s arguments are only
     * passed to super.
     */
    override fun onOption(name: String, s: String?) {
        super.onOption(name, s)
        emptylayout.showLoading()
        mViewModel.getSalesTotal(getCompanyId())
    }

    /**
     * The initial requests for the other five sections. The radio-group handlers call
     * getWaitforsale and getChain with true as the extra argument instead.
     */
    fun otherLoad() {
        mViewModel.getSigned(getCompanyId())
        mViewModel.getWaitforsale(getCompanyId(), productType, false)
        mViewModel.getChain(getCompanyId(), timeType, productTypeChain)
        mViewModel.getNews()
        mViewModel.getNewsPL()
    }

    fun initListener() {
        //研究院
        rl_researchInstitute.setOnClickListener {
            val fragment =
                ArouterNavigation.getFragment("/message/NewsListFragment")
            val bundle = Bundle()
            bundle.putInt("appbarColor", R.color.home_page_color)
            startActivityToFragment(fragment, bundle)
        }
        rgp_valueSales.setOnCheckedChangeListener { group, checkedId ->
            productType = rgp_valueSales.findViewById<RadioButton>(checkedId).tag.toString().toInt()
            mViewModel.getWaitforsale(getCompanyId(), productType, true)
        }
        //本年销售任务
        topone.getRigthView()?.setOnClickListener {
            startActivityToFragment(YearSaleTaskFragmet::class.java, Bundle())
        }

        layout_yearTask.setOnClickListener {
            startActivityToFragment(YearSaleTaskFragmet::class.java, Bundle())
        }
        //认购未签今日待收款
        toptwo.getRigthView()?.setOnClickListener {
            subscriptionNotSigned()
        }
        //待销售货值分布
        topthree.setOnClickListener {
            // Passes productType, and adds level 2 with the company id as levelId only when the id
            // is non-empty.
            val bundle = Bundle()
            bundle.putInt("productType", productType)
            if (!RxDataTool.isNullString(getCompanyId())) {
                bundle.putInt("level", 2)
                bundle.putString("levelId", getCompanyId())
            }
            startActivityToFragment(WaitForSaleFragment::class.java, bundle)
        }
        //销售货值环比
        rgopu_data.setOnCheckedChangeListener { group, checkedId ->
            timeType = rgopu_data.findViewById<RadioButton>(checkedId).tag.toString().toInt()
            // Both chain radio groups send both current values, so changing one selector keeps the
            // other one's selection.
            mViewModel.getChain(getCompanyId(), timeType, productTypeChain, true)

        }
        rgopu_huoseType.setOnCheckedChangeListener { group, checkedId ->
            productTypeChain = rgopu_huoseType.findViewById<RadioButton>(checkedId).tag.toString().toInt()
            mViewModel.getChain(getCompanyId(), timeType, productTypeChain, true)
        }
        //全国走势
        topfour.getRigthView()?.setOnClickListener {
            // Opens the national trend page with no bundle.
            startActivityToFragment(ChainFragment::class.java, null)
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_management
    }

    override fun getTitleId(): Any {
        return R.id.layout_title
    }

    /**
     * States 1 and 102 replace the page with the error layout, whose click retries the load. Any
     * other state only shows a toast.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1,
            102 ->
                emptylayout.showError(msg)

            else ->
                toast(msg)
        }
    }

    /**
     * Holds the floating button created by initDragView.
     */
    var dragView: ImageView? = null

    /**
     * Adds a draggable camera button at 60dp from the left and one third of the screen height
     * down. The click opens the live page with styletype 1 only when isHaveSub equals 1. Otherwise
     * it shows a toast.
     */
    fun initDragView() {
        dragView = FloatDragView.addFloatDragView(
            getThisActivity(), contentFrameLayout,
            R.mipmap.home_camera_home_ic, true,
            ForPxTp.dp2px(thisContext, 60.0f), ForPxTp.getScreenHeight(thisContext) / 3
        ) {
            if (MyAppInit.getInstance()
                    .getMerchantBean().isHaveSub == 1
            ) {
                val bundle = Bundle()
                bundle.putInt("styletype", 1)
                startActivityToFragment(
                    (ArouterNavigation.navigates("/caselive/CaseLiveTwoFragment") as BaseFragment).javaClass,
                    bundle
                )
            } else {
                toast("楼盘未安装星桥-人脸识别系统！")
            }
        }
    }

    /**
     * cityCompanyId is always put in the bundle, even when empty. Level, levelId and a title with
     * the company name are added only when the id is non-empty.
     */
    fun subscriptionNotSigned() {
        val bundle = Bundle()
        bundle.putString("cityCompanyId", getCompanyId())
        if (!RxDataTool.isNullString(getCompanyId())) {
            bundle.putInt("level", 2)
            bundle.putString("levelId", getCompanyId())
            bundle.putString("title", "认购未签约-${getCompanyName()}")
        }
        startActivityToFragment(SubscriptionNotSignedFragment::class.java, bundle)
    }

    /**
     * Behaviour code reported when this page is shared.
     */
    override fun getShareBehaviorCode(): String {
        return "qy-0015"
    }
}
