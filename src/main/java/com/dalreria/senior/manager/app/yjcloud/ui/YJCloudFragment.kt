/*
 * Renders a home dashboard with a banner, online-sales and case-scene statistics, a customer heat
 * map, live-camera counts and an online-opening ranking, all loaded through the view model.
 * Loading is chained: initView shows the loading state and requests the banner, and the banner
 * observer then calls initLoad, which requests the other five sections. Each observer in
 * dataObserver fills its views and re-binds click handlers so they capture the newest bean. Radio
 * groups store a time type read from the checked button's tag and refetch only their own section.
 * The heat map is built on a worker thread and handed to the main thread through the handler h,
 * which adds the overlay to the map.
 */
package com.dalreria.senior.manager.app.yjcloud.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Gradient
import com.baidu.mapapi.map.HeatMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.WeightedLatLng
import com.baidu.mapapi.model.LatLng
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.ui.base.BaseMainFragment
import com.dalreria.senior.manager.app.yjcloud.R
import com.dalreria.senior.manager.app.yjcloud.adapter.OpenRankingAdapter
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.BannerBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.CaseSceneBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.CourtCaselive
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.OpenOnlineBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.SaleonlineBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.model.YJCloudViewModel
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import com.dalreria.senior.manager.lib.entity.LocationBean
import com.dalreria.senior.manager.lib.widget.MySimpleLinearDecor
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.web.utils.WebViewLoad
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.yjcloud_fragment_home.*
import org.prinolor.android.ui.BaseFragment
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxFragmentUtil
import ry.chartlibrary.utlis.FormatScaleNumUtil

@Route(path = "/yjcloud/YJCloudFragment")
class YJCloudFragment : BaseMainFragment<YJCloudViewModel>() {

    /**
     * Time filter for the online-sales section; initLoad sends -1 until a radio button in
     * rgs_onLine is checked, after which it holds that button's integer tag.
     */
    var onLineTimeType = -1
    /**
     * Time filter for the case-scene section, starting at 6 and replaced by the tag of the checked
     * button in rgs_case.
     */
    var caseTimeType = 6
    /**
     * Map centre used when a location bean has no building coordinates; once a bean with
     * coordinates arrives these fields are overwritten, so a later bean without them re-centres on
     * that last building at the wider zoom.
     */
    var latitude = 36.074845
    var lontitude = 103.852713
    /**
     * Zoom used when no building coordinates are present, wider than the 12.0 used when centring
     * on a building.
     */
    val LOCATION_ZOOM_LEVEL = 4.5f
    /**
     * Current heat-map overlay; replaced on each location result, added to the map only through h,
     * and removed and cleared when the customer list is empty.
     */
    var heatmap: HeatMap? = null
    /**
     * Last location bean received; the full-screen click handler writes the current centre into it
     * before passing it on.
     */
    var locationBean: LocationBean? = null
    val builder = MapStatus.Builder()
    var openTimeType = 6
    var openRankingAdapter: OpenRankingAdapter? = null
    /**
     * Backing list shared with openRankingAdapter; it is cleared and refilled in place so the
     * adapter keeps the same list instance.
     */
    var openRankingData: ArrayList<OpenOnlineBean.OpeningBycompanysBean> = ArrayList()
    /**
     * Ignores the message contents and adds whatever overlay the heatmap field holds, on the
     * looper of the thread that created the fragment, so the worker thread never touches the map
     * itself.
     */
    internal val h: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the map view is gone, baiduMap is null and the overlay is not added.
            baiduMap?.addHeatMap(heatmap)
        }
    }

    // 客户坐标转为热力图加权点
    private fun getLocations(list: List<LocationBean.CustomAddrList>): List<WeightedLatLng> {
        val list1 = ArrayList<WeightedLatLng>()
        // Any exception stops the loop and returns the points converted so far; a failure at index
        // 3 of 10 returns the first 3 points.
        try {
            var index = 0
            while (index < list.size) {
                val latitude =
                    list[index].latitude
                val longitude = list[index].longitude
                list1.add(
                    WeightedLatLng(
                        LatLng(
                            latitude,
                            longitude
                        ), list[index].weight
                    )
                )
                index++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list1
    }

    /**
     * Only defers to the base implementation; the annotation attaches the page code.
     */
    @BehaviorPage(code = "qy-0224")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }

    override fun initView() {
        super.initView()
        // Retrying repeats the whole chain, because the other sections are requested only after
        // the banner result arrives.
        emptylayout.setErrorClickListener {
            emptylayout.showLoading()
            mViewModel.getBanner()
        }

        emptylayout.mode = 2
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                emptylayout.showLoading()
                mViewModel.getBanner()
            }

            // There is no paging; a load-more gesture only ends the refresh state.
            override fun onRefreshLoadMore() {
                emptylayout.onRefreshComplete()
            }
        })
        // Initial load; the remaining sections follow from the banner observer.
        emptylayout.showLoading()
        mViewModel.getBanner()

        initListener()
        rcy_open_ranking.setLayoutManager(LinearLayoutManager(activity))
        openRankingAdapter = OpenRankingAdapter(R.layout.yjcloud_item_open_ranking, openRankingData)
        rcy_open_ranking.setAdapter(openRankingAdapter)
        rcy_open_ranking.addItemDecoration(
            MySimpleLinearDecor(
                activity,
                R.drawable.shaper_rcy_divider_padding_line,
                1
            )
        )
        // Disabling nested scrolling lets the list move with its scrolling parent instead of
        // scrolling on its own.
        rcy_open_ranking.isNestedScrollingEnabled = false
        // The header menu runs toBaiduMapScreen, which freezes the map as an image before sharing.
        headerLayout?.menuOneView?.setOnClickListener {
            toBaiduMapScreen()
        }
    }

    override fun dataObserver() {
        // Whether the banner list is empty or not, this handler ends the loading and refresh
        // states and calls initLoad, so every refresh, retry or option change reloads all five
        // sections.
        registerListObserver(BannerBean::class.java).observe(this, {
            run {
                val bannerUrlList = ArrayList<String>()
                // URLs are added in data order, so a banner position indexes the same item in
                // it.data.
                for (i in it.data) {
                    bannerUrlList.add(i.infoCoverUrl)
                }
                if (bannerUrlList.size > 0) {
                    bannerLayout.visibility = View.VISIBLE
                    banner.setImages(bannerUrlList)
                    banner.start()

                    // A non-empty saleOnlineUrl opens in a web view; otherwise the item's infoId
                    // opens a news detail page.
                    banner.setOnBannerListener { position ->
                        if (!RxDataTool.isNullString(it.data[position].saleOnlineUrl)) {
                            WebViewLoad.load(it.data[position].saleOnlineUrl)
                        } else {
                            val mFragment =
                                ArouterNavigation.getFragment("/message/NewsDetailFragment")
                            val bundle = Bundle()
                            bundle.putInt("appbarColor", R.color.home_page_color)
                            bundle.putString("infoId", it.data[position].infoId)
                            startActivityToFragment(mFragment, bundle)
                        }
                    }
                } else {
                    bannerLayout.visibility = View.GONE
                }
                emptylayout.showView()
                emptylayout.onRefreshComplete()
                initLoad()
            }
        })

        // Notice texts are stored in view tags rather than shown here, while the totals are
        // animated into their text views.
        registerObserver(SaleonlineBean::class.java).observe(this, {
            run {
                topone.build(
                    "线上售楼部",
                    it.hintText,
                    "数据更新：${it.updateTime} | 数据来源：${it.dataSource}",
                    "全部"
                )
                noticeMsgForVisitorSessions.tag = it.noticeMsgForVisitorSessions
                noticeMsgForSubscription.tag = it.noticeMsgForSubscription
                noticeMsgForGainCustomer.tag = it.noticeMsgForGainCustomer
                noticeMsgForConcern.tag = it.noticeMsgForConcern
                tv_notFiled.tag = it.noticeMsgForNoRecord
                tv_score.tag = it.noticeMsgForAve
                tv_visitorSessionsTotal.setNumberWithAnimString(it.visitorSessionsTotal, true)
                tv_subscriptionTotal.setNumberWithAnimString(it.subscriptionTotal, true)

                tv_gainCustomerTotal.setNumberWithAnimString(it.gainCustomerTotal, true)
                tv_concernTotal.setNumberWithAnimString(it.concernTotal, true)
                tv_notFiledTotal.setNumberWithAnimString(it.noRecord, true)
                tv_scoreTotal.setNumberWithAnimString(it.ave, true)

                // Listeners are re-bound on every emission, so a click uses the levelFlag of the
                // most recent bean.
                layout_notFiled.setOnClickListener { _ ->
                    var bundle = Bundle()
                    bundle.putInt("level", it.levelFlag)
                    // This screen receives the company id under the key levelId, while the score
                    // screen below receives it under companyId.
                    bundle.putString("levelId", companyId)
                    startActivityToFragment(OnLineNoDocumentFragment::class.java, bundle)
                }

                layout_score.setOnClickListener { _ ->
                    var bundle = Bundle()
                    bundle.putInt("level", it.levelFlag)
                    bundle.putString("companyId", companyId)
                    startActivityToFragment(BuildingBookScoreFragment::class.java, bundle)
                }
            }
        })

        registerObserver(CaseSceneBean::class.java).observe(this, {
            run {
                // Rebuilds the case-scene header with the bean's hint text and a line showing
                // update time and data source.
                toptwo.build(
                    "案场管理",
                    it.hintText,
                    "数据更新：${it.updateTime} | 数据来源：${it.dataSource}",
                    "全部"
                )

                // The account-activity screen gets the company id under both levelId and
                // companyId.
                tvMore.setOnClickListener { _ ->
                    val bundle = Bundle()
                    bundle.putInt("level", it.levelFlag)
                    bundle.putString("levelId", companyId)
                    bundle.putString("companyId", companyId)
                    RxFragmentUtil.startFragment(thisContext, AccountActiveFragment::class.java, bundle)
                }

                // The header's right view opens the customer screen with the city name and the
                // whole filter object.
                toptwo.getRigthView()?.setOnClickListener { _ ->
                    val bundle = Bundle()
                    //"全部"
                    bundle.putInt("level", it.levelFlag)
                    bundle.putString("levelId", companyId)
                    bundle.putString("levelName", filtrateInfo.cityName)
                    bundle.putSerializable("filtrateKey", filtrateInfo)
                    startActivityToFragment(YueJiaCustomerNewFragment::class.java, bundle)
                }

                // As in the online-sales section, notice texts go into tags and the totals and
                // rates are animated below.
                noticeMsgForArchives.tag = it.noticeMsgForArchives
                noticeMsgForPortrait.tag = it.noticeMsgForPortrait
                noticeMsgForTrueArchives.tag = it.noticeMsgForTrueArchives
                noticeMsgForPredictionAccuracy.tag = it.noticeMsgForPredictionAccuracy
                noticeMsgForBuild.tag = it.noticeMsgForBuild
                noticeMsgForSell.tag = it.noticeMsgForSell

                tv_archivesTotal.setNumberWithAnimString(it.archivesTotal, true)
                tv_portraitTotal.setNumberWithAnimString(it.portraitTotal, true)
                tv_trueArchivesTotal.setNumberWithAnimString(it.trueArchivesTotal, true)
                tv_predictionAccuracy.setNumberWithAnimString(it.predictionAccuracy, true)
                tv_buildTotal.setNumberWithAnimString(it.buildTotal, true)
                tv_sellTotal.setNumberWithAnimString(it.sellTotal, true)


                tv_noticeMsgForCustomIntegrity.tag = it.noticeMsgForCustomIntegrity
                tv_noticeMsgTrueRate.tag = it.noticeMsgTrueRate
                tv_noticeMsgForScoreRate.tag = it.noticeMsgForScoreRate
                tv_noticeMsgForSecondFollowRate.tag = it.noticeMsgForSecondFollowRate
                tv_noticeMsgForLocalManagerActivation.tag = it.noticeMsgForLocalManagerActivation
                tv_noticeMsgForSellerActivation.tag = it.noticeMsgForSellerActivation

                tv_customIntegrity.setNumberWithAnimString(it.customIntegrity, true)
                tv_trueRate.setNumberWithAnimString(it.trueRate, true)
                tv_scoreRate.setNumberWithAnimString(it.scoreRate, true)
                tv_secondFollowRate.setNumberWithAnimString(it.secondFollowRate, true)
                tv_localManagerActivation.setNumberWithAnimString(it.localManagerActivation, true)
                tv_sellerActivation.setNumberWithAnimString(it.sellerActivation, true)
            }
        })

        // Runs on each location result: builds the heat map off the main thread, animates the
        // camera, and re-binds the full-screen button.
        registerObserver(LocationBean::class.java).observe(this, { location ->
            locationBean = location
            // This runnable runs on a new thread for every emission and writes the heatmap field
            // from that thread.
            val runnable = Runnable {

                // With no customer points, any existing overlay is removed and cleared, and
                // nothing is posted to h.
                if (location.customAddrList.isEmpty()) {
                    if (heatmap != null) {
                        heatmap?.removeHeatMap()
                        heatmap = null
                    }
                    return@Runnable
                }

                val customAddrList = location.customAddrList

                val list = getLocations(customAddrList)

                //创建热力图颜色渐变规则类
                val colors = intArrayOf(Color.BLUE, Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED)
                val startPoints = floatArrayOf(0.2f, 0.4f, 0.6f, 0.9f, 1f)
                val gradient = Gradient(colors, startPoints)

                // The previous overlay is removed before being replaced, so repeated emissions do
                // not stack overlays.
                heatmap?.removeHeatMap()
                heatmap = HeatMap.Builder().weightedData(list).radius(50).opacity(0.7).gradient(gradient).build()
                // Hands the finished overlay to the main thread, where h adds it to the map.
                h.sendEmptyMessage(0)
            }

            val thread = Thread(runnable)
            thread.start()

            // A new local builder shadows the field of the same name; only this one is used for
            // the camera update.
            val builder = MapStatus.Builder()
            builder.apply {
                if (!RxDataTool.isNullString(location.buildingLatitude) && !RxDataTool.isNullString(location.buildingLongitude)) {
                    latitude = location.buildingLatitude.toDouble()
                    lontitude = location.buildingLongitude.toDouble()
                    target(LatLng(latitude, lontitude))
                        .zoom(12.0f)
                } else if (latitude != 0.0 && lontitude != 0.0) {
                    target(LatLng(latitude, lontitude)).zoom(LOCATION_ZOOM_LEVEL)
                } else {
                    zoom(LOCATION_ZOOM_LEVEL)
                }
            }
            // The non-null assertion throws if the map view is missing when a location result
            // arrives.
            baiduMap!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

            // The bundle stays empty; the full-screen page receives the bean with the current
            // centre through MyAppInit.setData.
            hetmapFullScreen.setOnClickListener {// 全屏热力图
                val bundle = Bundle()
                locationBean?.buildingLongitude = lontitude.toString()
                locationBean?.buildingLatitude = latitude.toString()
                MyAppInit.getInstance().setData(locationBean)
                startActivityToFragment(HeatMapFragment::class.java, bundle)
            }
        })

        registerObserver(CourtCaselive::class.java).observe(this, {
            run {
                tvCaseLiveWarning.tag = it.hintText
                // Counts and notes are shown as received; the hint text goes into the warning
                // view's tag.
                tv_buildMonitor.text = it.buildingProjectCount
                tv_camera.text = it.cameraCount
                tv_describe.text = it.notes

                ll_monitor.setOnClickListener { _ ->
                    if (it.buildingProjectCount.toInt() > 0) {
                        monitor()
                    } else {
                        toast("楼盘未安装星河-人脸识别系统！")
                    }
                }
            }
        })

        registerObserver(OpenOnlineBean::class.java).observe(this, {
            run {
                toptree.build(
                    "在线开盘", it.hintText, "数据更新：${it.updateTime} | 数据来源：${it.dataSource}",
                    "使用情况"
                )
                tv_openingForecast.text = it.openingForecast
                tv_officialOpening.text = it.officialOpening
                // The opening count gets a suffix and is animated with false as the flag, unlike
                // the other totals.
                tv_onLine_times.setNumberWithAnimString(it.openingOnline + "次", false)

                // The percent sign is stripped so the circle views receive a bare number string.
                circle_subscriptionSetRate.setValue(it.pushingSetRate.replace("%", ""))
                circle_pushingRate.setValue(it.pushingRate.replace("%", ""))

                // The result here is discarded; each field below calls the formatter again, using
                // element 0 as the value and appending element 1 to the label.
                FormatScaleNumUtil.getFormatScaleNum(it.pushingSet)

                tv_pushingSet.text = FormatScaleNumUtil.getFormatScaleNum(it.pushingSet)[0]
                tv_pushingSetUnit.text = "推货套数" + FormatScaleNumUtil.getFormatScaleNum(it.pushingSet)[1]
                tv_pushing.text = FormatScaleNumUtil.getFormatScaleNum(it.pushing)[0]
                tv_pushingUnit.text = "推货货值" + FormatScaleNumUtil.getFormatScaleNum(it.pushing)[1]

                tv_subscriptionSet.text = FormatScaleNumUtil.getFormatScaleNum(it.subscriptionSet)[0]
                tv_subscriptionSetUnit.text =
                    "选房套数" + FormatScaleNumUtil.getFormatScaleNum(it.subscriptionSet)[1]
                tv_subscription.text = FormatScaleNumUtil.getFormatScaleNum(it.subscription)[0]
                tv_subscriptionUnit.text =
                    "选房货值" + FormatScaleNumUtil.getFormatScaleNum(it.subscription)[1]

                // Refills the shared list in place before notifying the adapter.
                openRankingData.clear()
                openRankingData.addAll(it.openingBycompanys)
                openRankingAdapter?.adaperNotifyDataSetChanged()

                // Both tiles open their URL through loadWeb, each passing its own code.
                ll_1.setOnClickListener { _ ->
                    loadWeb(it.openingForecastUrl, "qy-0293")
                }
                ll_2.setOnClickListener { _ ->
                    loadWeb(it.officialOpeningUrl, "qy-0294")
                }

                toptree.getRigthView()?.setOnClickListener {
                    RxFragmentUtil.startFragment(thisContext, CompanyUsageFragment::class.java)
                }
            }
        })
    }

    /**
     * Null whenever the map view is absent, so callers must handle a missing map.
     */
    val baiduMap: BaiduMap?
        get() = map_heat?.map

    fun initListener() {
        topone.getRigthView()?.setOnClickListener {
            startFiltrateToFragment(SaleonlineFragment::class.java, filtrateInfo)
        }
        rgs_onLine.setOnCheckedChangeListener { _, checkedId ->
            onLineTimeType = rgs_onLine.findViewById<RadioButton>(checkedId).tag.toString().toInt()
            rgsOnLine()
        }
        rgs_case.setOnCheckedChangeListener { _, checkedId ->
            caseTimeType = rgs_case.findViewById<RadioButton>(checkedId).tag.toString().toInt()
            rgsCase()
        }

        rbtn_open.setOnCheckedChangeListener { group, checkedId ->
            openTimeType = (group.findViewById<RadioButton>(checkedId)).tag.toString().toInt()
            mViewModel.fetchOpenOnline(companyId, openTimeType, true)
        }
    }

    /**
     * Requests the five sections after the banner, each with the filter values held at that
     * moment.
     */
    fun initLoad() {
        mViewModel.fetchSaleonlineData(companyId, onLineTimeType)
        mViewModel.fetchCaseSceneData(companyId, caseTimeType)
        mViewModel.fetchHeatMap(filtrateInfo)
        mViewModel.fetchCourtCaselive(companyId)
        mViewModel.fetchOpenOnline(companyId, openTimeType, false)
    }

    @BehaviorClick()
    fun loadWeb(url: String, code: String) {
        WebViewLoad.load(url)
    }

    @BehaviorClick(code = "qy-0273")
    fun monitor() {
        val bundle = Bundle()
        // The case-live screen is opened with style type 2.
        bundle.putInt("styletype", 2);
        val mFragment = ArouterNavigation.navigates("/caselive/CaseLiveTwoFragment")
        // The navigated object is cast to BaseFragment to get its class, and the cast throws if it
        // is any other type.
        startActivityToFragment((mFragment as BaseFragment).javaClass, bundle)
    }

    override fun onDestroyView() {
        // The map view is destroyed with the fragment's view, while it can still be found.
        map_heat?.onDestroy()
        super.onDestroyView()
    }

    override fun onOption(name: String, type: String?) {
        // Changing an option restarts the load chain from the banner.
        super.onOption(name, type)
        emptylayout.showLoading()
        mViewModel.getBanner()
    }

    @BehaviorClick(code = "qy-0232")
    fun rgsCase(): String {
        // Refetches only the case-scene section with the current filter; the returned string
        // records that filter under the key timeType.
        mViewModel.fetchCaseSceneData(companyId, caseTimeType, true)
        return BehaviorBuilder.Build().setParam("timeType", caseTimeType).toString()
    }

    @BehaviorClick(code = "qy-0225")
    fun rgsOnLine(): String {
        // Same pattern as rgsCase for the online-sales section.
        mViewModel.fetchSaleonlineData(companyId, onLineTimeType, true)
        return BehaviorBuilder.Build().setParam("timeType", onLineTimeType).toString()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjcloud_fragment_home
    }

    override fun showError(state: Int, msg: String) {
        // State 1 shows the full-page error with its retry; any other state only shows a toast.
        if (state == 1) {
            emptylayout.showError(msg)
        } else {
            toast(msg)
        }
    }

    override fun toBaiduMapScreen() {
        try {
            // The map view is hidden and its snapshot shown in its place, so the share after 500
            // ms captures the heat map as an image; then the map view is shown again.
            val map = map_heat.map
            if (map != null) {
                map.snapshot(object : BaiduMap.SnapshotReadyCallback {
                    override fun onSnapshotReady(bitmap: Bitmap) {
                        map_heat.visibility = View.GONE
                        ivMapHeat.visibility = View.VISIBLE
                        ivMapHeat.setImageBitmap(bitmap)
                        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(
                            AndroidSchedulers.mainThread()
                        ).subscribe {
                            // The fragment's view may be destroyed during the 500 ms delay; in
                            // that case the share and restore are skipped.
                            if (view == null) return@subscribe
                            toScreenShare()
                            map_heat.visibility = View.VISIBLE
                            ivMapHeat.visibility = View.GONE
                        }
                    }
                })
            }
        } catch (e: Exception) {
            // Any exception from taking the snapshot is only printed, and no share happens.
            e.printStackTrace()
        }
    }
}
