/*
 * Builds the channel dashboard home screen, where each card is filled by its own observer keyed on
 * a response bean type. requestData sends four ViewModel requests. The ChannelTopBean (survey)
 * response ends the loading or refresh state and, while isFirst is true, sends the distribution,
 * full-marketing and face-warning requests, so those three cards load after it. Radio groups store
 * each card's time type or module flag in fields and re-request only that card. Header links pass
 * those fields, and the level flags taken from responses, to the detail fragments they open.
 */
package com.dalreria.senior.manager.app.channel.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RadioButton

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.comm.library.utils.AnalysisNumberUtil
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.mvvm.bean.LineChartListModelHelper
import com.dalreria.manage.libcommon.ui.base.BaseMainFragment
import com.dalreria.senior.manager.app.channel.R
import com.dalreria.senior.manager.app.channel.mvvm.entity.ChannelTopBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.CurveBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.CurveBeans
import com.dalreria.senior.manager.app.channel.mvvm.entity.FaceWarningBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.LengthStayBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.OrderSettlementBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.PieChartNewBean
import com.dalreria.senior.manager.app.channel.mvvm.model.ChannelHomeViewModel
import com.dalreria.senior.manager.app.channel.utils.AppTwoUtils
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.channel_fragment_home.*

import org.prinolor.android.utils.RxDataTool

/**
 * 渠道看板首页
 */
@Route(path = "/channel/ChannelFragment")
class ChannelFragment : BaseMainFragment<ChannelHomeViewModel>() {
    /**
     * Null until the first ChannelTopBean arrives; it is passed as "play_url" when the play button
     * is tapped.
     */
    private var videoUrl: String? = null

    /**
     * 第一次进来加载数据标识
     */
    private var isFirst = true

    /**
     * 渠道分布时间类型
     */
    private var timeType = 3
    /**
     * Time type for the broker leaderboard. It is sent with every survey request and forwarded to
     * YjBrokerRankingFragment.
     */
    private var brokerTimeType = 3
    /**
     * Time type for the full-marketing card, sent with its requests and forwarded as "timeType" to
     * MarketingCustomersFragment.
     */
    private var fullmarketingTimeType = 3

    /**
     * 渠道分布模块区分
     */
    private var moduleFlag = 4

    /**
     * 人脸识别预警模块区分
     */
    private var facawarnModuleFlag = 1
    /**
     * 视频标识
     */
    private var videoFlag = 2

    /**
     * 渠道分布 数据层级标识
     */
    private var channelTypeLevelFlag = 1

    /**
     * 全民营销 数据层级标识
     */
    private var marketingLevelFlag = 1

    /**
     * 人脸识别数据层级标识
     */
    private var faceWarningLevelFlag = 1
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.channel_fragment_home
    }

    override fun getTitleId(): Any = R.id.layout_title
    override fun getShareBehaviorCode(): String = "qy-0156"

    /**
     * Each listener reads its value from the checked radio button's tag, so every button in these
     * groups must carry a tag whose string form parses as an Int. Otherwise toInt throws.
     */
    private fun initRgpClick() {
        //龙虎榜类型
        rgp_channel.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton? = rgp_channel.findViewById(checkedId)
            // findViewById returns null when the group reports checkedId -1 after being cleared,
            // and the isChecked test ignores the button being unchecked, so only a real new
            // selection sends a request.
            if (radioButton != null && radioButton.isChecked) {
                // Clearing isFirst stops the survey response to this reload from re-sending the
                // distribution, marketing and face-warning requests, because those cards did not
                // change.
                isFirst = false
                brokerTimeType = radioButton.tag.toString().toInt()
                // true is passed on every user-triggered reload here, while requestData and the
                // first-load chain pass false.
                mViewModel.getchannelsurveydata(companyId, brokerTimeType, true)
            }
        }
        //渠道分布时间
        rgp_channel_time.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton? = rgp_channel_time.findViewById(checkedId)
            if (radioButton != null && radioButton.isChecked) {
                timeType = radioButton.tag.toString().toInt()
                // Uses the current moduleFlag, so the distribution card keeps whichever module tab
                // is selected.
                mViewModel.getchanneldistribution(companyId, timeType, moduleFlag, true)
            }
        }
        //全民营销时间类型
        rgp_channel_mark_time.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton? = rgp_channel_mark_time.findViewById(checkedId)
            if (radioButton != null && radioButton.isChecked) {
                fullmarketingTimeType = radioButton.tag.toString().toInt()
                mViewModel.getfullmarketingbar(companyId, fullmarketingTimeType, 1, true)
            }
        }
        //人脸识别预警
        rgp_warning.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton? = rgp_warning.findViewById(checkedId)
            if (radioButton != null && radioButton.isChecked) {
                facawarnModuleFlag = radioButton.tag.toString().toInt()
                mViewModel.getfacewarninghome(companyId, facawarnModuleFlag, true)
            }
        }
        //垫佣订单预警
        rgp_marketing.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton? = rgp_marketing.findViewById(checkedId)
            if (radioButton != null && radioButton.isChecked) {
                // Goes through marketing() rather than calling the ViewModel directly, so this tab
                // change passes through the BehaviorClick-annotated method.
                moduleFlag = radioButton.tag.toString().toInt()
                marketing()
            }
        }
    }

    @BehaviorClick(code = "qy-0165")
    fun marketing(): String? {
        // Re-requests the distribution card with the current timeType, so a module change keeps
        // the selected time range.
        mViewModel.getchanneldistribution(companyId, timeType, moduleFlag, true)
        // The returned string is built by BehaviorBuilder and carries moduleFlag as a parameter
        // for the "qy-0165" behavior code.
        return BehaviorBuilder.Build().setParam("moduleFlag", moduleFlag).toString()
    }


    override fun initView() {
        // Retrying from the error view repeats the full page load, with the loading overlay.
        emptyLayout.setErrorClickListener { v -> initPageLoad() }
        super.initView()
        filtrateInfo.moduleType = 3
        //预售案场
        filtrateInfo.buildingType = 2
        initRgpClick()
        initClickTo()
        // Mode 2 is set before the refresh listener is attached; only onRefresh fetches data.
        emptyLayout.setMode(2)
        emptyLayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh reloads every card without the loading overlay; the
                // ChannelTopBean observer later completes the refresh.
                requestData(false)
            }

            override fun onRefreshLoadMore() {
                // Load-more finishes at once because this screen has no paging.
                emptyLayout.onRefreshComplete()
            }
        })
        setLayoutDeveloperMarketingDirector()
    }

    private fun initClickTo() {
        //经纪人排行榜
        top_one.getRigthView()?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("companyId", companyId)
            // The broker ranking screen opens with the leaderboard's current time type, not the
            // distribution one.
            setFilterSelected(bundle, brokerTimeType)
            startActivityToFragment(YjBrokerRankingFragment::class.java, bundle)
        }

        //播放视频
        img_play.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("play_url", videoUrl)
            // videoFlag comes from the last ChannelTopBean, or 2 before any response.
            bundle.putInt("videoFlag", videoFlag)
            startHorizontalFragment(PlayVideoFragment::class.java, bundle)
        }

        //签约金额曲线图全屏
        lltop.getImageView()?.setOnClickListener {
            char_channel.toHoriFragment()
        }

        //全民营销曲线图全屏
        img_mark_full.setOnClickListener {
            chart_full.toHoriFragment()
        }

        //渠道签约、认购、认筹
        topone.getRigthView()?.setOnClickListener {
            val bundle = Bundle()
            setFilterSelected(bundle, timeType)
            // channelTypeLevelFlag is updated by each PieChartNewBean that carries a levelFlag,
            // and stays 1 until then.
            bundle.putInt("level", channelTypeLevelFlag)
            bundle.putString("companyId", companyId)
            startActivityToFragment(ChannelTypeNewFragment::class.java, bundle)
        }

        //全民营销活动详情
        ll_container.getRigthView()?.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("timeType", fullmarketingTimeType)
            startActivityToFragment(MarketingCustomersFragment::class.java, bundle)
        }

        //全民营销排行
        tv_warnings.setOnClickListener {
            startActivityToFragment(MarketingRankingFragment::class.java, Bundle())
        }

        //人脸识别圈客
        top_four.getRigthView()?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("companyId", companyId)
            // Forwards the level from the last FaceWarningBean that had one.
            bundle.putInt("level", faceWarningLevelFlag)
            startActivityToFragment(FaceRecognitionWarningFragment::class.java, bundle)
        }
    }

    override fun showError(state: Int, msg: String) {
        // States 1 and 2 replace the content with the error view. Any other state only shows a
        // toast and keeps the current content.
        if (state == 1 || state == 2) {
            emptyLayout.showError(msg)
        } else {
            toast(msg)
        }
    }

    override fun dataObserver() {
        super.dataObserver()
        this.registerObserver(ChannelTopBean::class.java)
            .observe(this, { data ->
                emptyLayout.onRefreshComplete()
                emptyLayout.showView()
                videoFlag = data.videoFlag
                top_one.isNormal(false)
                top_one.build(
                    "示例经纪人",
                    data.hintText,
                    "数据更新：${data.time}  |  数据来源：${data.dataSource}",
                    "龙虎榜"
                )
                videoUrl = data.videoUrl
                // The broker count is parsed with false and only its dataInitial is shown, with no
                // unit label. The other four counts are parsed with true and also show dataUnit.
                val valueBroker = AnalysisNumberUtil.AnalysisNumber(data.brokerCount, false)
                tv_brokerCount.text = valueBroker.dataInitial
                val valueRecord = AnalysisNumberUtil.AnalysisNumber(data.recordCount, true)
                tv_recordCount.text = valueRecord.dataInitial
                tv_recordCount_unit.text = valueRecord.dataUnit

                val valueVisit = AnalysisNumberUtil.AnalysisNumber(data.visitCount, true)
                tv_visitCount.text = valueVisit.dataInitial
                tv_visitCount_unit.text = valueVisit.dataUnit

                val valueSign = AnalysisNumberUtil.AnalysisNumber(data.signCount, true)
                tv_signCount.text = valueSign.dataInitial
                tv_signCount_unit.text = valueSign.dataUnit

                val valueContract = AnalysisNumberUtil.AnalysisNumber(data.contractMoneyCount, true)
                tv_contractMoneyCount.text = valueContract.dataInitial
                tv_contractMoneyCount_unit.text = valueContract.dataUnit
                if (data.videoFlag == 1) {
                    // INVISIBLE hides the play button but keeps its space in the layout.
                    img_play.visibility = View.INVISIBLE
                }
                //没有视频就隐藏播放
                if (isFirst) {
                    // These three requests run only after the first survey response of each
                    // requestData cycle, since requestData sets isFirst to true and the
                    // leaderboard tab clears it.
                    mViewModel.getchanneldistribution(companyId, timeType, moduleFlag, false)
                    mViewModel.getfullmarketingbar(companyId, fullmarketingTimeType, 1, false)
                    mViewModel.getfacewarninghome(companyId, facawarnModuleFlag, false)
                }
            })

        //渠道家居签约金额曲线图
        registerObserver(CurveBeans::class.java).observe(this, { data ->
            char_channel.setData(LineChartListModelHelper().getChannelHome(data.dataList))
            // Enables the header image, whose click opens this line chart full-screen.
            lltop.isShowImage(true)
            lltop.build(
                "渠道签约金额走势图",
                data.hintText,
                "数据更新：${data.time}  |  数据来源：${data.dataSource}"
            )
        })
        //渠道分布
        registerObserver(PieChartNewBean::class.java).observe(this, { data ->

            channelTypeLevelFlag = data.levelFlag ?: channelTypeLevelFlag
            AppTwoUtils.setChanneldistribution(
                pie_home_channel,
                data.dataList,
                thisContext,
                rcy_home_channel,
                false
            )
            topone.build(
                "渠道客户分布",
                data.hintText,
                "数据更新：${data.time}  |  数据来源：${data.dataSource}",
                "龙虎榜"
            )
        })
        //全民营销
        registerObserver(CurveBean::class.java).observe(this, { data ->
            ll_container.build(
                "全民营销",
                data.hintText,
                "数据更新：${data.time}  |  数据来源：${data.dataSource}",
                "活动详情"
            )
            tv_online.setNumberWithAnimString(data.activityCount, true)
            tv_exposureCount.setNumberWithAnimString(data.exposureCount, true)
            tv_growthCount.setNumberWithAnimString(data.growthCount, true)
            tv_customerCount.setNumberWithAnimString(data.customerCount, true)
            if (data.dataList != null) {
                chart_full.setData(
                    LineChartListModelHelper().getfullmarketingbar(data.dataList))
            }
            // A null levelFlag leaves marketingLevelFlag unchanged.
            marketingLevelFlag = data.levelFlag ?: marketingLevelFlag
        })

        //人脸识别
        registerObserver(FaceWarningBean::class.java).observe(this, { data ->

            top_four.build(
                "人脸识别风险预警",
                data.hintText,
                "数据更新：${data.time}  |  数据来源：${data.dataSource}"
            )
            tv_flyOrderCount.text = data.flyOrderCount
            tv_jieCustomerCount.text = data.jieCustomerCount
            tv_noFaceCount.text = data.noFaceCount
            faceWarningLevelFlag = data.levelFlag ?: faceWarningLevelFlag
            // An empty or null notice hides the whole notice row.
            if (RxDataTool.isNullString(data.noticeMsg)) {
                layout_noticeMsg.visibility = View.GONE
            } else {
                layout_noticeMsg.visibility = View.VISIBLE
                tv_noticeMsg.text = data.noticeMsg
            }
        })
        //当期全盘趋势结佣佣金
        registerObserver(OrderSettlementBean::class.java).observe(this, { data ->
            if (data.data != null) {
                top_five.build(
                    "全民营销结佣周期",
                    data.topHinText,
                    "数据更新：${data.time}  |  数据来源：${data.dataSource}",
                    "龙虎榜"
                )
                val model = LineChartListModelHelper()
                    .getfullmarketingbar(data.data)
                    .apply {
                        // Replaces the helper's colors with a single orange series color.
                        setColors(listOf(Color.parseColor("#FAA22B")))
                    }
                clvUnsettlement?.setData(model)
                // The hint text is stored in the view's tag. The warning icon is added on the
                // right only when that text is not empty.
                tvTrendPeriod.tag = data.hinText
                if (!RxDataTool.isNullString(data.hinText)) {
                    tvTrendPeriod.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.wraing_ic, 0)
                }
            }
        })
        //当期留佣有效期
        registerObserver(LengthStayBean::class.java).observe(this, { data ->
            tv_num.setNumberWithAnimString(data.total, false)
            // The label follows the checked radio button at the moment the response arrives,
            // matching the 1/2 type chosen from rbAudited when the request was made.
            tvMsg.text = if (rbAudited.isChecked) "已审核待结算订单数" else "已成交待审核订单数"
            // The optional last argument is left out here, while the distribution card above
            // passes false.
            AppTwoUtils.setChanneldistribution(
                pie_bottom_channel,
                data.pieChartData,
                thisContext,
                rcy_bottom_channel
            )
            tvToSettled.tag = data.hinText
            if (!RxDataTool.isNullString(data.hinText)) {
                tvToSettled.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.wraing_ic, 0)
            }
        })
    }

    /**
     * 订单有效期分布
     */
    @BehaviorClick(code = "qy-0201")
    fun getorderduration(type: Int): String {
        // Only the order-duration card is re-requested; type 1 means rbAudited is checked, and 2
        // means the other button is.
        mViewModel.getorderduration(companyId, type)
        return BehaviorBuilder.Build().setParam("moduleFlag", type).toString()
    }

    /**
     * The first load shows the loading overlay, unlike refreshes and option changes.
     */
    override fun initPageLoad() {
        super.initPageLoad()
        requestData(true)
    }

    override fun onOption(name: String, param: String?) {
        super.onOption(name, param)
        // After a filter option change, the full reload chain runs again without the overlay.
        isFirst = true
        requestData(false)
    }

    private fun requestData(isShowLoading: Boolean) {
        // Re-arming isFirst lets the coming survey response trigger the three dependent card
        // requests.
        isFirst = true
        if (isShowLoading) {
            emptyLayout.showLoading()
        }
        //龙虎榜等
        mViewModel.getchannelsurveydata(companyId, brokerTimeType, false)
        //渠道签约金额走势
        mViewModel.getcontractmoneybar(companyId)
        //结佣周期趋势
        mViewModel.getcommissionlinechart(companyId)
        //留佣时效预警
        mViewModel.getorderduration(companyId, if (rbAudited.isChecked) 1 else 2)
    }

    /**
     * 全盘趋势 留佣时效预警
     *
     */
    fun setLayoutDeveloperMarketingDirector() {
        ivUnsettlement.setOnClickListener {
            clvUnsettlement.toHoriFragment()
        }
        tvDurationMore.setOnClickListener {
            val bundle = Bundle()
            // The details screen opens on the same type as the tab selected on this card.
            bundle.putInt("type", if (rbAudited.isChecked) 1 else 2)
            startActivityToFragment(ApprovalwithoutWarningFragment::class.java, bundle)
        }
        top_five.getRigthView()?.setOnClickListener {
            startActivityToFragment(CommissionCycleRankingFragment::class.java, null)
        }
        // Any checked id other than rbAudited is treated as type 2.
        rgLengthOfStay.setOnCheckedChangeListener { _, checkedId ->
            getorderduration(if (checkedId == R.id.rbAudited) 1 else 2)
        }
    }


}
