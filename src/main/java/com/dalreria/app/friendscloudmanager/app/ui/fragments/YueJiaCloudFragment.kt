/*
 * Drives a dashboard screen that loads several statistics sections and a Baidu heat map, each fed
 * by a view-model request and rendered when a bean of the matching class arrives through the
 * observers registered in dataObserver. initView wires the clicks, map settings, refresh handling
 * and time-switch radio groups, then calls fetchReport, which requests only the consultant
 * archives. LoadCustomerArchivesData then fires the ranking, channel, SMS, service, brochure and
 * heat-map requests, but only while locationBean is null. setHeatMap stores locationBean, so later
 * archive reloads from the top time switch refresh just that section. Pull-to-refresh, the error
 * retry and a new filter result clear locationBean again to reload everything. Each section keeps
 * its own time-type field, and the heat map is built on a worker thread and attached through the
 * Handler h.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Gradient
import com.baidu.mapapi.map.HeatMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.WeightedLatLng
import com.baidu.mapapi.model.LatLng
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.friendscloudmanager.app.adapter.HouseTypeAdapter
import com.dalreria.app.friendscloudmanager.app.adapter.YueJiaHomeRankingAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChannelSurveyBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomerArchivesBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.OpenData
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.RankingBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.YJCaseLiveBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.YueJiaServiceBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.YueJiaCloudViewModel
import com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity
import com.dalreria.app.friendscloudmanager.app.utils.CheckDoubleClick
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.app.friendscloudmanager.app.widget.ExplainWindow
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.entity.LocationBean
import com.dalreria.senior.manager.lib.widget.MySimpleLinearDecor
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.web.utils.WebViewLoad
import kotlinx.android.synthetic.main.fragment_yuejia_cloud.*
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.view.HeaderLayout

/**
 * *
 * 描述：悦家云
 */
class YueJiaCloudFragment : BaseUIFragment<YueJiaCloudViewModel>() {

    /**
     * 置业顾问数据
     */
    var archivesBean: CustomerArchivesBean? = null

    /**
     * 渠道调研(报备、到访、签约)
     */
    var channelSurveyBean: ChannelSurveyBean? = null

    /**
     * 城市排名数据
     */
    var rankingBean: RankingBean? = null

    /**
     * 悦家服务数据
     */
    var serviceData: YueJiaServiceBean? = null

    /**
     * 短信趋势
     */
    var smsTrendBean: ChartListModel? = null


    /**
     * 热力图定位数据
     */
    private var locationBean: LocationBean? = null

    /**
     * 电子折页数据源
     */
    var openData: OpenData? = null


    /**
     * 数据时间切换标识
     */
    var timeType: Int = 5

    /**
     * 排行数据时间切换标识
     */
    var rankingTimeType: Int = 5

    /**
     * 渠道调研(报备、到访、签约)时间切换标识
     */
    var channelTimeType: Int = 5

    /**
     * 短信趋势时间切换标识
     */
    var smsTimeType: Int = 5

    /**
     * 悦家服务(会员、人次)时间切换标识  今日-本月-本年
     */
    var yuejiaType: Int = 6

    /**
     * 电子折页时间切换  本月-本年
     */
    var openType: Int = 5


    /**
     * 是否已经刷新了
     */
    var isReFresh = false

    /**
     * 省市集合
     */
    var mVals: ArrayList<String> = ArrayList()


    var adapter: HouseTypeAdapter? = null

    companion object {
        fun newInstance() = YueJiaCloudFragment()
    }

    /**
     * Zero in either coordinate is treated as "no location yet" by the isGetLocation observer and
     * by the roleType 5 branch of setHeatMap.
     */
    private var latitude: Double = 0.0                                  //纬度
    private var lontitude: Double = 0.0                                 //经度

    /**
     * Zoom used whenever the camera targets a single point; the fallback target for other roles in
     * setHeatMap uses 4.5 instead.
     */
    private val LOCATION_ZOOM_LEVEL = 12f

    /**
     * Overlay currently on the map; setHeatMap's worker thread removes or replaces it, and h
     * attaches the replacement.
     */
    var heatmap: HeatMap? = null
    /**
     * Camera builder used only by the isGetLocation observer; setHeatMap builds its own local one.
     */
    val builder = MapStatus.Builder()

    /**
     * 渠道调研
     */
    private fun LoadChannelSurvey(it: ChannelSurveyBean) {
        channelSurveyBean = it
        // The ratios arrive as text with a percent sign, which is stripped before the number
        // reaches the progress view, so "35%" becomes "35".
        this.cp_left.setValue(it.recordToVisitRatio.replace("%", ""))
        this.cp_right.setValue(it.visitToSignRatio.replace("%", ""))
        this.tvRecordCount.setNumberWithAnimString(it.recordCount, false)
        this.tvVisitCount.setNumberWithAnimString(it.visitCount, false)
        this.tvSignCount.setNumberWithAnimString(it.signCount, false)
        this.tvNotes.setText(it.notes)
    }

    /**
     * 城市排名
     */
    private fun LoadRanking(it: RankingBean) {
        this.tvRankingName.setText(it.rankTitle)
        // Rebuilt on every ranking response, including each rg_city_rank switch, with a fresh
        // adapter over buildingRankingList.
        this.rcy_city_ranking.layoutManager = LinearLayoutManager(activity)
        val adapter: CommonRecyclerAdapter<RankingBean.BuildingRankingListBean> = YueJiaHomeRankingAdapter(
            R.layout.item_yuejiahome_ranking,
            it.buildingRankingList
        )
        this.rcy_city_ranking.adapter = adapter
        this.rcy_city_ranking.addItemDecoration(
            MySimpleLinearDecor(
                activity,
                R.drawable.shaper_rcy_divider_padding_line,
                1
            )
        );
        // Nested scrolling is off, so the list does not handle scroll gestures as a nested child.
        this.rcy_city_ranking.isNestedScrollingEnabled = false
        adapter.adaperNotifyDataSetChanged()
    }

    /**
     * 置业顾问数据
     */
    fun LoadCustomerArchivesData(result: CustomerArchivesBean) {
        // Any successful archives response replaces the loading or error state with the content
        // and reveals the container.
        emptylayout?.let { emptylayout.showView() }
        ll_container.visibility = View.VISIBLE

        // isReFresh is set only by pull-to-refresh; clearing it here or in showError ends the
        // refresh indicator once per refresh.
        if (isReFresh) {
            isReFresh = false
            emptylayout?.let { emptylayout.onRefreshComplete() }
        }

        //置业顾问部分
        archivesBean = result
        totalScore.setNumberWithAnimString(result.totalScore, true)
        totalScavenging.setNumberWithAnimString(result.totalScavenging, true)
        totalArchives.setNumberWithAnimString(result.totalArchives, true)
        customIntegrity.setNumberWithAnimString(result.customIntegrity, true)
        secondFollowRate.setNumberWithAnimString(result.secondFollowRate, true)

        circleProgressPercent.isSetPercentage = true
        // Precision follows the sign of trueRate once "%" is removed: "12.5%" gives 12.5 > 0 and
        // so two decimals, while "0%" gives 0 and so none. The remaining text must parse as a
        // float.
        circleProgressPercent.setPrecision(
            if (result.trueRate.replace(
                    "%",
                    ""
                ).toFloat() > 0
            ) 2 else 0
        )
        circleProgressPercent.setValue(result.trueRate.replace("%", "").toFloat())
        // The count of true archives is shown as the hint text of the ring.
        circleProgressPercent.setMaxHintSize(result.totalTrueArchives.toString(), true)

        // Gate for the other sections: locationBean is null on the first load and after a refresh,
        // an error retry or a new filter. Each request uses its own section's time type rather
        // than timeType, and passes false as the progress flag, unlike the radio-group handlers,
        // which pass true.
        if (locationBean == null) {
            viewModel.fetchRankingData(filtrateInfo, rankingTimeType, false)    //城市排名
            viewModel.fetchChannelSurveyData(filtrateInfo, channelTimeType, false)  //渠道调研
            viewModel.fetchSmsTrendData(filtrateInfo, smsTimeType, false) //短信趋势
            /**
             * 悦家服务是否显示
             */
            if (result.yjServiceIsShow == 1) {
                // The service section is shown and requested only when yjServiceIsShow is 1; any
                // other value hides it and skips the request, so serviceData keeps its earlier
                // value.
                lin_yuejia_server.visibility = View.VISIBLE
                viewModel.fetchYueJiaServiceData(yuejiaType, filtrateInfo, false)   //悦家服务
            } else {
                lin_yuejia_server.visibility = View.GONE
            }
            viewModel.fetOpenData(filtrateInfo, openType, false) //电子折页
            // Its response arrives as a LocationBean and is handled by setHeatMap, which closes
            // the gate above.
            viewModel.loadHeatMap(filtrateInfo)
        }
    }


    var radioButtonList: ArrayList<RadioButton>? = null
    var isChange = false
    /**
     * 第三渠道短信趋势
     */
    fun LoadCustomerSmsTrend(result: ChartListModel) {
        // Stored for smsFullScreen, which serializes it for the full-screen chart; the curve view
        // is drawn using the model's max, min and names.
        smsTrendBean = result
        LinesHandleUtil
            .getBuilder(result)
            .build(smsCurves, true, result.max, result.min, result.names)
    }

    /**
     * 悦家服务
     */
    fun LoadYueJiaService(result: YueJiaServiceBean) {
        // Cached so the explanation icons in onClick can show this response's notice texts.
        serviceData = result
        tv_memberTotal.setNumberWithAnimString(result.archivesTotal, false) //客户建档量
        tv_browseTotal.setNumberWithAnimString(result.visitorSessionsTotal, false)  //浏览人次
        tv_portraitTotal.setNumberWithAnimString(result.portraitTotal, false)   //客户画像
        tv_recordTotal.setNumberWithAnimString(result.recordTotal, false)   //渠道报备量

        tv_sellTotal.setNumberWithAnimString(result.sellTotal, false)   //在线置业顾问
        tv_buildTotal.setNumberWithAnimString(result.buildTotal, false) //在线楼盘
        tv_concernTotal.setNumberWithAnimString(result.concernTotal, false) //云置业公众号关注

    }

    fun LoadOpenData(result: OpenData) {
        openData = result
        // An isShowMore of 1 shows the link; any other value makes it INVISIBLE, which keeps its
        // layout space. onClick checks the same flag again.
        tvWeb?.let { tvWeb.visibility = if (result.isShowMore == 1) View.VISIBLE else View.INVISIBLE }
        // The unit from the response goes inside the label, so a unit "X" gives "总货值(X)".
        tvUnit?.let { tvUnit.text = "总货值(${result.amountTotalUnit})" }
        totalValue?.let { totalValue.text = result.amountTotal }
        totalSet?.let { totalSet.text = result.roomTotal }
        circleProgress.setHint("开盘(个)")
        circleProgress.setUnit("")
        // The ring value is the constant 65f whatever the data; only the label text comes from
        // activityTotal.
        circleProgress?.setValue(65f, result.activityTotal.toString())
    }

    /**
     * Opens the customer list with "screen" set to current (onClick passes 0 or 5). It adds
     * "level" 2 only for area managers and always passes the current filter under "filtrateKey".
     */
    fun ToYueJiaCustomerFragment(current: Int) {
        var bundle = Bundle()
        bundle.putInt("screen", current)
        if (isAreaManager) bundle.putInt("level", 2)
        bundle.putSerializable("filtrateKey", filtrateInfo)
        startActivityToFragment(YueJiaCustomerNewFragment::class.java, bundle)
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_yuejia_cloud

    override fun getTitleId(): HeaderLayout? = headerlayout

    override fun setTitle(): String = "云置业"

    /**
     * Filter type given to the base class: 1 for non-area-managers, 6 for area managers.
     */
    override fun getfilterType(): Int = if (!isAreaManager) 1 else 6

    lateinit var allColors: IntArray
    override fun initView() {
        super.initView()
        allColors = resources.getIntArray(R.array.lineColor)
        // Each id listed here is routed to onClick, whose when-branches decide the action.
        setOnClickListener(
            R.id.tvMore,
            R.id.tvYjCustomer,
            R.id.smsFullScreen,
            R.id.tvWeb,
            R.id.mTvYJService,
            R.id.llScoreNum,
            R.id.llIntegrityNum,
            R.id.llVisitNum,
            R.id.llScavengingNum,
            R.id.llBuildNum,
            R.id.iv_member,
            R.id.iv_browse,
            R.id.iv_portrait,
            R.id.iv_record,
            R.id.iv_sell,
            R.id.iv_build,
            R.id.tvChannelAll,
            R.id.tvBrochureAll,
            R.id.tvCityMore,
            R.id.mTvCustomService,
            R.id.iv_noticeMsgForConcern
        )
        // Initial coordinates come from the app-wide instance and may still be 0.0 when no fix
        // exists yet.
        latitude = MyAppInit.getInstance().getLatitude()
        lontitude = MyAppInit.getInstance().getLongitude()
        // When the location event arrives, the coordinates are re-read and the camera moved only
        // if a stored coordinate is still zero; once both are non-zero, the event changes nothing.
        LiveEventBus.get("isGetLocation", String::class.java).observe(this) {
            if (latitude == 0.0 || lontitude == 0.0) { //如果地址经纬度为空，定位一次
                latitude = MyAppInit.getInstance().getLatitude()
                lontitude = MyAppInit.getInstance().getLongitude()
                builder.target(LatLng(latitude, lontitude)).zoom(LOCATION_ZOOM_LEVEL)
                getBaiduMap()!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
            }
        }


        // With all gestures disabled and zoom controls hidden, the map moves only through the
        // animateMapStatus calls in this fragment.
        val uiSettings = getBaiduMap()!!.uiSettings
        //禁用全部手势
        uiSettings.setAllGesturesEnabled(false)
        //禁止俯视
        uiSettings.setOverlookingGesturesEnabled(false)
        //关闭地图缩放
        uiSettings.setZoomGesturesEnabled(false)
        map_heat.showZoomControls(false)

        // The header shows the current filter's title; onActivityResult updates it when a new
        // filter is applied.
        tv_header_company.text = filtrateInfo.titleName
        if (emptylayout != null) {
            emptylayout.setMode(2)
            // Pull-to-refresh sets isReFresh so the next archives response or error ends the
            // spinner, and clears locationBean so every section reloads.
            emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
                override fun onRefresh() {
                    isReFresh = true
                    locationBean = null
                    fetchReport(timeType, false)
                }

                // Load-more has nothing to load and completes at once.
                override fun onRefreshLoadMore() {
                    emptylayout.onRefreshComplete()
                }
            })
            // Error retry shows the loading state and reloads everything like a refresh, but
            // without setting isReFresh.
            emptylayout.setErrorClickListener {
                emptylayout.showLoading()
                locationBean = null
                fetchReport(timeType, false)
            }
            emptylayout.showLoading()
        }
        ll_agent.visibility =
            if (!isAreaManager) View.VISIBLE else View.GONE
        // For merchantType 2 the channel labels are renamed; the same value sends
        // toCustomComplaint to the evaluation screen.
        if (myApplication.getMerchantBean().merchantType == 2) {
            cp_left.setHint("分配转到访")
            tv_recordCountMsg.setText("分配量")
            tv_signCountMsg.setText("有效成交量")
        }
        // The cast requires the host activity to be MainActivity, whose menu the navigation icon
        // opens.
        getHeaderLayout()?.let {
            it.navigationView?.let {
                it.setOnClickListener {
                    (activity as MainActivity).openMenu()
                }
            }
        }
        getHeaderLayout()?.let {
            it.menuOneView?.let {
                it.setOnClickListener {
                    // Fast repeated taps are dropped before the filter screen is opened.
                    if (CheckDoubleClick.isFastDoubleClick())
                        return@setOnClickListener
                    //跳转到筛选页面
                    FragmentUtil.startForResultFiltrate(getThisFragment(), filtrateInfo)
                }
            }
        }
        // Only these four time buttons are un-bolded on change; rbThisyear starts bold to match
        // the default timeType 5.
        radioButtonList = arrayListOf(rbToday, rbThisweek, rbThismonth, rbThisyear)
        rbThisyear?.let {
            it.paint.isFakeBoldText = true
        }
        // On a top time switch, all four buttons lose bold and the checked one regains it. Its
        // tag, an integer string, becomes timeType, and only the archives section reloads with
        // progress shown, unless locationBean is still null.
        rgs.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById<RadioButton>(checkedId)
            radioButtonList!!.forEach {
                it.paint.isFakeBoldText = false
            }
            radioButton?.let {
                radioButton.paint.isFakeBoldText = radioButton.isChecked
            }

            timeType = radioButton.tag.toString().toInt()
            fetchReport(timeType, true)
        }
        // Each section radio group stores its tag in that section's own time type and reloads only
        // that section with progress shown. The stored type is reused by the next full reload and,
        // for the channel group, passed on by tvChannelAll.
        rg_city_rank.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton = group.findViewById<RadioButton>(checkedId)
            rankingTimeType = radioButton.tag.toString().toInt()
            viewModel.fetchRankingData(filtrateInfo, rankingTimeType, true)
        }
        rgChannel.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton = group.findViewById<RadioButton>(checkedId)
            channelTimeType = radioButton.tag.toString().toInt()
            viewModel.fetchChannelSurveyData(filtrateInfo, channelTimeType, true)
        }
        rgSms.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton = group.findViewById<RadioButton>(checkedId)
            smsTimeType = radioButton.tag.toString().toInt()
            viewModel.fetchSmsTrendData(filtrateInfo, smsTimeType, true)
        }
        rgYuejia.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton = group.findViewById<RadioButton>(checkedId)
            yuejiaType = radioButton.tag.toString().toInt()
            viewModel.fetchYueJiaServiceData(yuejiaType, filtrateInfo, true)
        }

        rgOpen.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton = group.findViewById<RadioButton>(checkedId)
            openType = radioButton.tag.toString().toInt()
            viewModel.fetOpenData(filtrateInfo, openType, true)
        }
        // First load; its response starts the request cascade in LoadCustomerArchivesData.
        fetchReport(timeType, false)
    }

    override fun dataObserver() {
        // Observers are keyed by bean class, so each response type reaches one loader, and all are
        // bound to this fragment's lifecycle.
        registerObserver(CustomerArchivesBean::class.java).observe(this) { t -> LoadCustomerArchivesData(t!!) }
        registerObserver(RankingBean::class.java).observe(this) { t -> LoadRanking(t!!) }
        registerObserver(ChannelSurveyBean::class.java).observe(this) { t -> LoadChannelSurvey(t!!) }
        registerObserver(ChartListModel::class.java).observe(this) { t -> LoadCustomerSmsTrend(t!!) }
        registerObserver(YueJiaServiceBean::class.java).observe(this) { t -> LoadYueJiaService(t!!) }
        registerObserver(OpenData::class.java).observe(this) { t -> LoadOpenData(t!!) }
        registerObserver(YJCaseLiveBean::class.java).observe(this) { t -> setCourtCaseLive(t) }
        registerObserver(LocationBean::class.java).observe(this) { t -> setHeatMap(t!!) }
    }

    /**
     * 置业顾问接口请求
     */
    fun fetchReport(timeType: Int?, isShowPregress: Boolean) {
        // Only the archives request is made here; the other sections follow from its response.
        viewModel.fetchCustomerArchivesData(filtrateInfo, timeType, isShowPregress)
    }

    //百度地图对象
    fun getBaiduMap(): BaiduMap? {
        // Returns null when map_heat is not available, for example once the view is gone, so
        // callers using ?. skip the map work.
        var mBaiduMap: BaiduMap? = null
        if (map_heat != null) {
            mBaiduMap = map_heat.map
        }
        return mBaiduMap
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there. Every message just attaches whatever heatmap currently holds.
     */
    internal val h: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            getBaiduMap()?.addHeatMap(heatmap)
        }
    }

    private fun setHeatMap(
        datas: LocationBean
    ) {
        // Storing the bean closes the gate in LoadCustomerArchivesData and gives tvBrochureAll
        // data to hand on.
        locationBean = datas
        // Points and the overlay are built off the calling thread; only the final attach goes
        // through h.
        object : Thread() {
            override fun run() {
                super.run()
                // An empty address list removes any existing overlay and returns without messaging
                // h, so nothing is re-added.
                if (datas.customAddrList.isEmpty()) {
                    if (heatmap != null) {
                        heatmap?.removeHeatMap()
                        heatmap = null
                    }
                    return
                }
                val list = getLocations(datas.customAddrList)
                // 构造colors数组
                val colors = intArrayOf(Color.BLUE, Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED)

                // Five colors pair with five rising start points from 0.2 to 1.0, so the ramp runs
                // from blue through green and yellow to red at the densest spots.
                val startPoints = floatArrayOf(0.2f, 0.4f, 0.6f, 0.9f, 1.0f)

                // 创建Gradient
                val gradient = Gradient(colors, startPoints)
                // The previous overlay is removed before the replacement is built, so a reload
                // does not leave the old one under the new one.
                heatmap?.removeHeatMap()
                //构造热力图对象
                heatmap = HeatMap.Builder().weightedData(list) //热力图数据
                    .radius(50) //设置热力点大小
                    .opacity(0.7) //设置热力图透明度，从0到1
                    .gradient(gradient)
                    .build()
                // The attach happens on h's thread; the worker only sends the signal.
                h.sendEmptyMessage(0)
            }
        }.start()

        // The camera logic runs at once on the calling thread, independent of the worker. This
        // local builder shadows the field.
        val builder = MapStatus.Builder()
        // Building coordinates win when both strings are non-empty, and they must then parse as
        // doubles.
        if (!RxDataTool.isNullString(datas.buildingLatitude) && !RxDataTool.isNullString(datas.buildingLongitude)) {
            latitude = datas.buildingLatitude.toDouble()
            lontitude = datas.buildingLongitude.toDouble()
            builder.target(LatLng(latitude, lontitude)).zoom(LOCATION_ZOOM_LEVEL)
        } else {
            // Without building coordinates, roleType 5 keeps the stored location if both parts are
            // non-zero and otherwise sets only the zoom. Other roles overwrite the stored
            // coordinates with a fixed point at zoom 4.5.
            if (myApplication.getMerchantBean().roleType == 5) {
                if (latitude != 0.0 && lontitude != 0.0) {
                    builder.target(LatLng(latitude, lontitude)).zoom(LOCATION_ZOOM_LEVEL)
                } else {
                    builder.zoom(LOCATION_ZOOM_LEVEL)
                }
            } else {
                latitude = 36.074845//纬度
                lontitude = 103.852713//经度
                builder.target(LatLng(latitude, lontitude)).zoom(4.5f)

            }
        }

        getBaiduMap()!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }


    /**
     * Converts each address into a weighted point in list order. An exception stops the loop and
     * returns the points added so far, so a failure on the third of five entries returns two.
     */
    fun getLocations(cList: List<LocationBean.CustomAddrList>): List<WeightedLatLng> {
        val list = mutableListOf<WeightedLatLng>()
        try {
            var i = 0
            while (i < cList.size) {
                val latitude = cList[i].latitude
                val longitude = cList[i].longitude
                list.add(WeightedLatLng(LatLng(latitude, longitude), cList[i].weight))
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list
    }

    /**
     * 打开投诉界面
     */
    private fun toCustomComplaint() {
        // Both target screens receive only the current filter.
        val bundle = Bundle()
        bundle.putSerializable("filtrateKey", filtrateInfo)
        if (myApplication.getMerchantBean().merchantType == 2) {
            //进入评价
            startActivityToFragment(
                CustomerServiceEvaluationFragment::class.java,
                bundle
            )
        } else {
            //进入投诉列表
            startActivityToFragment(SMSBadReviewSizeFragment::class.java, bundle)
        }
    }

    /**
     * Shows the case-live counts and notes as plain text and is reached through the YJCaseLiveBean
     * observer.
     */
    fun setCourtCaseLive(bean: YJCaseLiveBean) {
        tv_buildMonitor.text = bean.buildingProjectCount
        tv_camera.text = bean.cameraCount
        tv_describe.text = bean.notes
    }

    /**
     * 只设置这个方法里的点击事件，会过滤抖动，屏蔽多次点击
     * 在方法上加[SingleClick]，通过AOP的方式处理
     */
    @SingleClick
    override fun onClick(view: View) {
        // Explanation popups open only after their bean has loaded; before that, a tap does
        // nothing.
        when (view.id) {
            R.id.mTvCustomService -> {
                toCustomComplaint()
            }

            R.id.mTvYJService -> {
                var bundle = Bundle()
                bundle.putSerializable("filtrateKey", filtrateInfo)
                startActivityToFragment(YjMoreCustomerFragment::class.java, bundle)
            }

            R.id.tvYjCustomer -> { //悦家客户
                if (archivesBean != null) {
                    ExplainWindow.showP(
                        getThisActivity(),
                        "悦家客户",
                        archivesBean?.noticeMsg
                    )
                }
            }

            // The score and integrity tiles open the customer list with screen 5; the visit,
            // scavenging and building tiles and tvCityMore use screen 0.
            R.id.llScoreNum -> {
                ToYueJiaCustomerFragment(5)
            }
            R.id.llIntegrityNum -> {
                ToYueJiaCustomerFragment(5)
            }
            R.id.llVisitNum -> {
                ToYueJiaCustomerFragment(0)
            }
            R.id.llScavengingNum -> {
                ToYueJiaCustomerFragment(0)
            }
            R.id.llBuildNum -> {
                ToYueJiaCustomerFragment(0)
            }
            R.id.smsFullScreen -> {
                // Opens only after an SMS trend has loaded. The model is serialized with fastjson
                // and passed as a string under "model" to a horizontal screen.
                if (smsTrendBean != null) {
                    var bundle = Bundle();
                    bundle.putString("model", JSON.toJSONString(smsTrendBean));
                    startHorizontalFragment(ChartFullScreenFragment::class.java, bundle);
                }
            }
            R.id.tvWeb -> {
                //跳转到电子折页链接地址
                if (openData?.isShowMore == 1) {
                    // Repeats the visibility condition from LoadOpenData and also requires a
                    // non-empty openHttpPath before loading it.
                    if (!RxDataTool.isNullString(openData?.openHttpPath)) {
                        WebViewLoad.load(openData?.openHttpPath)
                    }
                }
            }

            R.id.tvChannelAll -> {
                var bundle = Bundle();
                // Area managers go to the project list with an empty bundle; others go to the
                // channel survey with the current channel time type and filter.
                if (isAreaManager) startActivityToFragment(ProjectListFragment::class.java, bundle)
                //进入渠道调研
                else {
                    bundle.putInt("timeType", channelTimeType);
                    bundle.putSerializable("filtrateKey", filtrateInfo);
                    startActivityToFragment(ChannelSurveyFragment::class.java, bundle)
                }

            }

            R.id.tvBrochureAll -> {
                //电子折页
                var mbundle = Bundle();
                mbundle.putSerializable("filtrateKey", filtrateInfo);
                // locationBean is passed through the application's shared data slot rather than
                // the bundle and may be null if the heat-map data has not arrived. onDestroyView
                // clears that slot.
                myApplication.setData(locationBean)
                startActivityToFragment(ElectronicBookFragment::class.java, mbundle)
            }
            R.id.tvCityMore -> {
                //城市排行  悦家客户置业顾问
                ToYueJiaCustomerFragment(0)
            }

            R.id.iv_member -> {
                if (serviceData != null) {
                    ExplainWindow.showP(
                        getThisActivity(),
                        "客户建档量",
                        serviceData?.noticeMsgForArchives
                    )
                }
            }
            R.id.iv_browse -> {
                if (serviceData != null) {
                    ExplainWindow.showP(
                        getThisActivity(),
                        "客户浏览人次",
                        serviceData?.noticeMsgForVisitorSessions
                    )
                }
            }
            R.id.iv_portrait -> {
                if (serviceData != null) {
                    ExplainWindow.showP(
                        getThisActivity(),
                        "客户画像",
                        serviceData?.noticeMsgForPortrait
                    )
                }
            }
            R.id.iv_record -> {
                if (serviceData != null) {
                    ExplainWindow.showP(
                        getThisActivity(),
                        "渠道报备量",
                        serviceData?.noticeMsgForRecord
                    )
                }
            }
            R.id.iv_sell -> {
                if (serviceData != null) {
                    ExplainWindow.showP(
                        getThisActivity(),
                        "在线置业顾问",
                        serviceData?.noticeMsgForSell
                    )
                }
            }
            R.id.iv_build -> {
                if (serviceData != null) {
                    ExplainWindow.showP(
                        getThisActivity(),
                        "在线楼盘",
                        serviceData?.noticeMsgForBuild
                    )
                }
            }

            R.id.iv_noticeMsgForConcern -> {
                if (serviceData != null) {
                    ExplainWindow.showP(
                        getThisActivity(),
                        "云置业公众号关注",
                        serviceData?.noticeMsgForConcern
                    )
                }
            }

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only request code 2457 with RESULT_OK and a non-null intent. The returned filter
        // replaces the old one, and clearing locationBean makes the next archives response reload
        // every section.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK && data != null) {
            filtrateInfo = data.getSerializableExtra("filtrateKey") as FiltrateInfo
            tv_header_company.text = filtrateInfo?.titleName
            locationBean = null
            emptylayout?.showLoading()
            fetchReport(timeType, false)
        }
    }

    /**
     * Ends a pending pull-to-refresh first, so the spinner stops on failure too.
     */
    override fun showError(state: Int, msg: String) {
        if (isReFresh) {
            isReFresh = false
            emptylayout?.onRefreshComplete()
        }
        // State 1 shows the full-page error view, whose retry reloads everything; any other state
        // only shows a toast and keeps the current content.
        if (state == 1) {
            emptylayout?.showError(msg)
        } else {
            toast(msg)
        }
    }

    override fun onDestroyView() {
        // Clears the shared slot filled by tvBrochureAll.
        myApplication.setData(null)
        // Drops any pending attach message so a heat map built on the worker is not added after
        // the view is gone.
        h.removeCallbacksAndMessages(null)
        // The map view is destroyed only while it still exists.
        if (getBaiduMap() != null) map_heat.onDestroy()
        super.onDestroyView()
        if (radioButtonList != null) radioButtonList?.clear()
    }
}
