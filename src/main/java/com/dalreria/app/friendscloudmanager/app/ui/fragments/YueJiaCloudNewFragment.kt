/*
 * Drives a dashboard screen with customer archive figures, online sales office totals, a customer
 * heat map on a Baidu map, a signing trend chart, a channel distribution pie chart, short-message
 * trend curves and opening data. Loading starts in onRefresh, which requests only the archive
 * figures. When that result arrives with isLoadAll set, loadOther requests every other section
 * from the view model. Each result reaches its setter through an observer registered per bean
 * class in dataObserver. Radio groups change a per-section time type field and reload only that
 * section, while the heat layer is built off the main thread and handed to the map through h.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RadioButton

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Gradient
import com.baidu.mapapi.map.HeatMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.WeightedLatLng
import com.baidu.mapapi.model.LatLng
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomerArchivesBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.OpenData
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.PieChartNewBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SaleonlineBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SigningTrendBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.YueJiaCloudViewModel
import com.dalreria.app.friendscloudmanager.app.ui.base.MainBaseFragment
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.app.friendscloudmanager.app.widget.ExplainWindow
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import com.dalreria.senior.manager.lib.entity.LocationBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.web.utils.WebViewLoad

import kotlinx.android.synthetic.main.fragment_yuejia_cloud_new.*

import org.prinolor.android.ui.BaseFragment
import org.prinolor.android.utils.RxDataTool

import ry.chartlibrary.adapter.CircleFullAdapter
import ry.chartlibrary.bean.UnsignedPieChartBean

class YueJiaCloudNewFragment : MainBaseFragment<YueJiaCloudViewModel>(), MaterialRefreshListener {
    /**
     * Selects which series the signing trend chart shows: 0 picks ratioModel and any other value
     * picks contractModel. It survives reloads, so new data keeps the chosen series.
     */
    var checkedIndex: Int = 0
    /**
     * Heat layer currently on the map, or null. It is written on the worker thread in initHetMap
     * and read by h when h adds the layer.
     */
    var heatmap: HeatMap? = null
    /**
     * When true, the next archive result also triggers loadOther. onRefresh sets it, while the
     * archive radio group clears it so that switch reloads only the archive section.
     */
    var isLoadAll: Boolean = true
    /**
     * Time type sent with the archive request; replaced by the integer tag of the button picked in
     * rgs.
     */
    var timeTypeCustomer = 5
    /**
     * Time type for the online sales office request; it stays -1 until a button in rgs_onLine is
     * picked.
     */
    var onLineTimeType = -1


    /**
     * Map center used when the location result has no building coordinates. initHetMap overwrites
     * both fields, and the full screen click copies them back into the bean.
     */
    var latitude = 36.074845
    var lontitude = 103.852713
    val LOCATION_ZOOM_LEVEL = 4.5f

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_yuejia_cloud_new
    }

    @SuppressLint("HandlerLeak")
    internal val h: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            baiduMap?.addHeatMap(heatmap)
        }
    }


    /**
     * Shows the loading state and starts the first load, then initPage puts placeholder headers
     * that the setters later replace. The error click repeats the same reload.
     */
    override  fun initData() {
        super.initData()
        emptyLayout.setErrorClickListener {
            emptyLayout.showLoading()
            onRefresh()
        }
        emptyLayout.setMode(2)
        emptyLayout.setOnRefreshListener(this)
        emptyLayout.showLoading()
        onRefresh()
        initPage()
    }


    //swipteReflashLayout刷新监听  触发这界面将刷新ui
    override fun onRefresh() {
        // Setting isLoadAll first makes the coming archive result fan out to all other sections.
        // False is passed here, unlike the section switches, which pass true.
        isLoadAll = true
        initLoad(false)
    }

    override fun onRefreshLoadMore() {
        // There is no paging; a load-more gesture only ends the refresh animation.
        emptyLayout.onRefreshComplete()
    }

    override fun onOption(name: String, value: String?) {
        // A changed filter option reloads every section through onRefresh.
        super.onOption(name, value)
        onRefresh()
    }

    override fun getTitleId(): Any {
        return R.id.layout_title
    }

    override fun dataObserver() {
        // Each registerObserver call is keyed by a bean class, so each result type the view model
        // posts reaches its own setter below.
        registerObserver(CustomerArchivesBean::class.java).observe(this, Observer { this.LoadCustomerArchivesData(it) })
        //线上楼部
        registerObserver(SaleonlineBean::class.java).observe(this, Observer { this.setSaleonline(it) })
        registerObserver(LocationBean::class.java).observe(this, Observer { this.initHetMap(it) })
        registerObserver(SigningTrendBean::class.java).observe(this, Observer { this.setSigningTrend(it) })
        registerObserver(PieChartNewBean::class.java).observe(this, Observer { this.setChannel(it) })
        registerObserver(ChartListModel::class.java).observe(this, Observer { this.setCustomAssess(it) })
        registerObserver(OpenData::class.java).observe(this, Observer { this.LoadOpenData(it) })
    }


    override fun showError(state: Int, msg: String) {
        // State 1 replaces the page with the error view. Any other state keeps the current content
        // and only shows a toast.
        if (state == 1) {
            emptyLayout.showError(msg)
        } else {
            toast(msg)
        }
    }

    private fun toCustomComplaint() {
        val bundle = Bundle()
        bundle.putSerializable("filtrateKey", getFiltrateInfo())
        startActivityToFragment(CustomerServiceEvaluationFragment::class.java, bundle)
    }


    //热力图momel 获取经纬度
    private fun getLocations(customAddrList: List<LocationBean.CustomAddrList>): List<WeightedLatLng> {
        // Converts each address into a weighted point for the heat map. If reading an entry
        // throws, the stack trace is printed and the points collected so far are returned, so the
        // list can be shorter than the input.
        val latLngs = java.util.ArrayList< WeightedLatLng>()
        try {
            for (i in customAddrList.indices) {
                val lat = customAddrList[i].latitude
                val lng = customAddrList[i].longitude
                latLngs.add(WeightedLatLng(LatLng(lat, lng), customAddrList[i].weight))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return latLngs
    }


    fun LoadCustomerArchivesData(bean: CustomerArchivesBean) {
        // On a full load this first fans out to loadOther, then ends the loading and refresh
        // states and fills the figures. The listeners below are set again on each call, so they
        // capture the latest bean.
        if (isLoadAll) {
            loadOther()
        }
        emptyLayout.showView()
        emptyLayout.onRefreshComplete()
        totalScore.setNumberWithAnimString(bean.totalScore, true) //档案综合评分
        totalScavenging.setNumberWithAnimString(bean.totalScavenging, true)
        totalArchives.setNumberWithAnimString(bean.totalArchives, true)
        customIntegrity.setNumberWithAnimString(bean.customIntegrity, true)
        secondFollowRate.setNumberWithAnimString(bean.secondFollowRate, true)
        circleProgressPercent.isSetPercentage = true
        // trueRate arrives as text such as "12.5%". The percent sign is stripped and the rest
        // parsed: 12.5 gives two decimals, while "0%" gives 0 and no decimals. Text that still
        // fails to parse throws NumberFormatException.
        circleProgressPercent.setPrecision(if (bean.trueRate.replace("%", "")
                        .toFloat() > 0.0f
        ) 2 else 0)
        circleProgressPercent.setValue(bean.trueRate.replace("%", "").toFloat())
        circleProgressPercent.setMaxHintSize(bean.totalTrueArchives.toString(), true)
        tvYjCustomer.setOnClickListener {
            ExplainWindow.showP(thisActivity, "悦家客户", bean.noticeMsg)
        }
        tvMore.setOnClickListener {
            ToYueJiaCustomerFragment(0)
        }
        //档案评分
        llScoreNum.setOnClickListener {
            ToYueJiaCustomerFragment(5)
        }
        //档案完整度
        llIntegrityNum.setOnClickListener {
            ToYueJiaCustomerFragment(5)
        }
        llVisitNum.setOnClickListener {
            ToYueJiaCustomerFragment(0)
        }
        llScavengingNum.setOnClickListener {
            ToYueJiaCustomerFragment(0)
        }
        //建档数
        llBuildNum.setOnClickListener {
            ToYueJiaCustomerFragment(0)
        }
        rgs.setOnCheckedChangeListener { group, checkedId ->
            timeTypeCustomer = group.findViewById<RadioButton>(checkedId).tag.toString().toInt()
            isLoadAll = false
            initLoad()
        }
    }

    /**
     * Opens the customer list with the caller's screen value (0 or 5 from the handlers above) and
     * the current filter info.
     */
    fun ToYueJiaCustomerFragment(current: Int) {
        val bundle = Bundle()
        bundle.putInt("screen", current)
        bundle.putSerializable("filtrateKey", getFiltrateInfo())
        startActivityToFragment(
            YueJiaCustomerNewFragment::class.java,
            bundle
        )
    }

    fun LoadOpenData(result: OpenData) {
        // The web link shows only when isShowMore is 1. Otherwise it is hidden but keeps its
        // space.
        tvWeb?.visibility = if (result.isShowMore == 1) View.VISIBLE else View.INVISIBLE
        tvUnit?.text = "总货值(" + result.amountTotalUnit + ")"
        totalValue?.text = result.amountTotal
        //套房
        totalSet?.text = result.roomTotal
        circleProgress.setHint("开盘(个)")
        circleProgress.setUnit("")
        circleProgress?.setValue(65f, result.activityTotal.toString())
        rgOpen.setOnCheckedChangeListener { group, checkedId ->
            openType = group.findViewById<RadioButton>(checkedId).tag.toString().toInt()
            viewModel.fetOpenData(getFiltrateInfo(), openType, true)
        }

        tvWeb.setOnClickListener {
            // A null or empty link path ignores the click instead of loading a page.
            if (RxDataTool.isNullString(result.openHttpPath))
                return@setOnClickListener
            WebViewLoad.load(result.openHttpPath);
        }
    }
    /**
     * Both timeType and moduleFlag feed every channel distribution request. timeType also goes to
     * the list page opened from the section header.
     */
    private var timeType = 3
    private var moduleFlag = 4

    fun setChannel(bean: PieChartNewBean) {
        // Rebuilds the channel header with the result's hint, update time and source. The entries
        // then drive both the pie chart and the list through one converted list.
        topThree.build(
            "渠道客户分布",
            bean.hintText,
            "数据更新：" + bean.time + " | 数据来源：" + bean.dataSource,
            "龙虎榜",
            1
        )
        val mlist = java.util.ArrayList< UnsignedPieChartBean>()
        // Each entry gets the same value for its color, start color and end color. Text and
        // percent fields are copied as they are.
        for (bean1 in bean.dataList) {
            val bean2 =  UnsignedPieChartBean()
            bean2.setColor(bean1.color)
            bean2.setEndColor(bean1.color)
            bean2.setStartColor(bean1.color)
            bean2.text = bean1.text
            bean2.textStr = bean1.textStr
            bean2.percent = bean1.percent
            bean2.percentStr = bean1.percentStr
            mlist.add(bean2)
        }
        pieChart.setDataList(mlist)
        // A new layout manager and adapter are set on every result, replacing the previous ones.
        rv_list.layoutManager = LinearLayoutManager(context)
        val adapter = CircleFullAdapter(context, mlist, false,  false)
        rv_list.adapter = adapter
        rgChannelDistribution.setOnCheckedChangeListener { group, checkedId ->
            timeType = rgChannelDistribution.findViewById<RadioButton>(checkedId).tag.toString().toInt()
            viewModel.getchanneldistribution(companyId, timeType, moduleFlag, true)
        }
        rgp_marketing.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = rgp_marketing.findViewById<RadioButton>(checkedId)
            // The lookup can return null, for example when the group is cleared and checkedId is
            // -1. Only a found, checked button changes moduleFlag and calls marketing.
            if (radioButton!=null && radioButton.isChecked){
                moduleFlag = radioButton.tag.toString().toInt()
                marketing()
            }
        }
        // The header's right view may be absent. When present, it opens the channel type list at
        // level 1 with the current timeType applied through setFilterSelected.
        val view = topThree.getRigthView()
        if (view!=null){
            view.setOnClickListener {
                val bundle = Bundle()
                setFilterSelected(bundle,timeType)
                bundle.putInt("level",1)
                bundle.putString("companyId", companyId)
                val fragment:BaseFragment = ArouterNavigation.navigates("/channel/ChannelTypeNewFragment") as BaseFragment
                startActivityToFragment(fragment.javaClass,bundle)
            }
        }

    }



    fun initHetMap(bean: LocationBean) {
        // Builds the heat layer on a new worker thread while the map is centered, so centering
        // does not wait for the layer. An empty address list removes any existing layer and sends
        // no message. Otherwise the old layer is removed, a new one built and h told to add it.
        object : Thread() {
            override fun run() {
                super.run()
                if (bean.customAddrList.isEmpty()) {
                    if (heatmap != null) {

                        heatmap?.removeHeatMap()
                        heatmap = null
                    }
                } else {
                    val locations = getLocations(bean.customAddrList)
                    val colors = intArrayOf(Color.BLUE, Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED)
                    // Stops pair with the colors in order: 0.2 and 0.4 blue, 0.6 green, 0.9
                    // yellow, 1 red.
                    val startPoints = floatArrayOf(0.2f, 0.4f, 0.6f, 0.9f, 1f)
                    val gradient = Gradient(colors, startPoints)
                    heatmap?.removeHeatMap()
                    heatmap = HeatMap.Builder().weightedData(locations).radius(50).opacity(0.7).gradient(gradient).build()
                    h.sendEmptyMessage(0)
                }
            }
        }.start()


        val builder = MapStatus.Builder()

        if (!RxDataTool.isNullString(bean.buildingLatitude) && !RxDataTool.isNullString(bean.buildingLongitude)){
            //设置中心点为视图中心
            latitude = bean.buildingLatitude.toDouble()
            lontitude = bean.buildingLongitude.toDouble()
            val target = LatLng(latitude, lontitude)
            builder.target(target).zoom(LOCATION_ZOOM_LEVEL)
        }else{
            //设置中心点为视图中心
            latitude = 36.074845
            lontitude = 103.852713
            val target = LatLng(latitude, lontitude)
            builder.target(target).zoom(LOCATION_ZOOM_LEVEL)
        }
        //将设置状态给定到地图中
        baiduMap!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        hetmapFullScreen.setOnClickListener {
                // The bundle stays empty. The bean, carrying the current center, reaches
                // HeatMapFragment through MyAppInit's shared data.
                val bundle = Bundle()
                bean.buildingLongitude = lontitude.toString()
                bean.buildingLatitude  = latitude.toString()
                MyAppInit.getInstance().setData(bean)
                startActivityToFragment(HeatMapFragment::class.java, bundle)
        }

    }

    /**
     * Period for the short-message trend request; rgSms replaces it with the picked button's
     * integer tag.
     */
    var smsTimeType = 5
    fun initLoad(isShowPregress: Boolean = true) {
        // Requests only the archive figures. The default true is used by section switches, while
        // onRefresh passes false.
        viewModel.fetchCustomerArchivesData(getFiltrateInfo(), timeTypeCustomer, isShowPregress)
    }
    fun initPage() {
        // Placeholder headers give the three sections titles before data arrives. The setters
        // rebuild them with hint, update time and source.
        topone.build("线上售楼部","","","全  部",1)
        topTwo.isShowImage(true)
        topTwo.build("渠道签约走势图","","","",1)
        topThree.build("渠道客户分布", "", " ", "龙虎榜", 1)
    }

    fun loadOther() {
        // Sends the remaining six section requests with the stored time types and flags. Only the
        // channel distribution call passes true as its last argument.
        viewModel.saleonline(companyId, onLineTimeType, false)
        viewModel.loadHeatMap(getFiltrateInfo())
        viewModel.getcontracttrendsagent(companyId)
        viewModel.getchanneldistribution(companyId, timeType, moduleFlag, true)
        viewModel.fetchSmsTrendData(getFiltrateInfo(), smsTimeType, false)
        viewModel.fetOpenData(getFiltrateInfo(), openType, false)

    }

    override fun onDestroyView() {
        // Pending messages are dropped first, so h cannot add a layer after map_heat is destroyed.
        h.removeCallbacksAndMessages(null)
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        map_heat?.onDestroy()
        super.onDestroyView()
    }

    /**
     * Read through map_heat on every access, so it is null whenever the map view is absent.
     */
    val baiduMap: BaiduMap?
        get() = map_heat?.map

    fun setSaleonline(bean: SaleonlineBean) {
        // The explanation texts are stored as tags on their views instead of being shown, and the
        // six totals are animated in.
        topone.build("线上售楼部", bean.hintText, "数据更新：" + bean.updateTime + " | 数据来源：" + bean.dataSource, "全  部",1)
        noticeMsgForVisitorSessions.setTag(bean.noticeMsgForVisitorSessions)
        noticeMsgForSubscription.tag = bean.noticeMsgForSubscription
        noticeMsgForGainCustomer.tag = bean.noticeMsgForGainCustomer
        noticeMsgForConcern.tag = bean.noticeMsgForConcern
        tv_notFiled.setTag(bean.noticeMsgForNoRecord)
        tv_score.setTag(bean.noticeMsgForAve)


        tv_visitorSessionsTotal.setNumberWithAnimString(bean.visitorSessionsTotal, true)
        tv_subscriptionTotal.setNumberWithAnimString(bean.subscriptionTotal, true)
        tv_gainCustomerTotal.setNumberWithAnimString(bean.gainCustomerTotal, true)
        tv_concernTotal.setNumberWithAnimString(bean.concernTotal, true)
        tv_notFiledTotal.setNumberWithAnimString(bean.noRecord, true)
        tv_scoreTotal.setNumberWithAnimString(bean.ave, true)

        layout_notFiled.setOnClickListener {
            val bundle = Bundle()
            // Both detail pages get levelFlag as level. The no-document page receives the company
            // under levelId, and the score page under companyId.
            bundle.putInt("level", bean.levelFlag)
            bundle.putString("levelId", companyId)
            startActivityToFragment(
                    (ArouterNavigation.navigates("/yjcloud/OnLineNoDocumentFragment") as BaseFragment).javaClass,
                    bundle
            )
        }

        layout_score.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("level", bean.levelFlag)
            bundle.putString("companyId", companyId)
            startActivityToFragment(
                    (ArouterNavigation.navigates("/yjcloud/BuildingBookScoreFragment") as BaseFragment).javaClass,
                    bundle
            )
        }


        val view  = topone.getRigthView()
        if (view!=null) {
            view.setOnClickListener {
                val fragment: BaseFragment =
                    ArouterNavigation.navigates("/yjcloud/SaleonlineFragment") as BaseFragment
                startFiltrateToFragment(
                    fragment.javaClass,
                    getFiltrateInfo()
                )
            }
        }
        rgs_onLine.setOnCheckedChangeListener { group, checkedId ->
            onLineTimeType = rgs_onLine.findViewById<RadioButton>(checkedId).tag.toString().toInt()
            // Only the online section reloads, with onLineTimeType taken from the picked button's
            // integer tag.
            viewModel.saleonline(companyId, onLineTimeType, true)
        }

    }


    fun setSigningTrend(bean: SigningTrendBean) {
        // The radio group switches between the two models of this same bean without a new request.
        topTwo.build("渠道签约走势图", bean.hintText, "数据更新：" + bean.time + " | 数据来源：" + bean.dataSource, "", 1)
        if (checkedIndex == 0) {
            char_channel.setData(bean.ratioModel)
        } else {
            char_channel.setData(bean.contractModel)
        }
        rgsSignTrend.setOnCheckedChangeListener { group, checkedId ->
            checkedIndex = rgsSignTrend.findViewById<RadioButton>(checkedId).tag.toString().toInt()
            if (checkedIndex == 0) {
                char_channel.setData(bean.ratioModel)
            } else {
                char_channel.setData(bean.contractModel)
            }
        }

        val view = topTwo.getImageView()
        if (view!=null){
            view.setOnClickListener {
                val bundle = Bundle()
                // The full screen page receives the whole bean and the current checkedIndex.
                bundle.putSerializable("bean",bean)
                bundle.putInt("checkedIndex",checkedIndex)
                startHorizontalFragment(SignChartFullScreenFragment::class.java,bundle)
            }
        }


    }

    fun setCustomAssess(model: ChartListModel) {
        // Draws the short-message curves with the model's max, min and names. The full screen page
        // gets the model as a fastjson string, not a serialized object.
        val buider = LinesHandleUtil.getBuilder(model)
        buider.build(smsCurves, true, model.max, model.min, model.names)
        smsFullScreen.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("model",JSON.toJSONString(model))
            startHorizontalFragment(ChartFullScreenFragment::class.java,bundle)
        }

        rgSms.setOnCheckedChangeListener { group, checkedId ->
            smsTimeType = group.findViewById<RadioButton>(checkedId).tag.toString().toInt()
            viewModel.fetchSmsTrendData(getFiltrateInfo(), smsTimeType, true)
        }
        mTvCustomService.setOnClickListener {
            toCustomComplaint()
        }
    }

    /**
     * Period for the opening data request; replaced by the tag picked in rgOpen.
     */
    var openType = 5


    // 市场营销行为
   @BehaviorClick(code = "qy-0165")
    fun marketing(): String? {
        // Reloads the channel distribution for the current moduleFlag and returns a behavior
        // string holding moduleFlag as a parameter.
        return marketingBehavior()
    }

    private fun marketingBehavior(): String {
        // Uses the stored timeType and moduleFlag, so moduleFlag must be set before the call, as
        // the rgp_marketing listener does.
        viewModel.getchanneldistribution(companyId, timeType, moduleFlag, true)
        return BehaviorBuilder.Build().setParam("moduleFlag", moduleFlag).toString()
    }


}
