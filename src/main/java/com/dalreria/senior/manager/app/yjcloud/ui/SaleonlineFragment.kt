/*
 * Shows a sales dashboard whose charts and heat map are filled by a chain of view-model loads
 * driven by the current filter. Loading starts with the electron-book request in initLoad. Its
 * observer calls setElectronBook, which fills the line chart and then requests intention price,
 * heat map and concern data, and each of these arrives through its own registered observer. The
 * heat-map overlay is built on a worker thread and handed to the main thread through the handler
 * h, while the map camera is moved directly. A filter change in onActivityResult and a retry from
 * the empty layout both restart the chain through initLoad.
 */
package com.dalreria.senior.manager.app.yjcloud.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Gradient
import com.baidu.mapapi.map.HeatMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.map.WeightedLatLng
import com.baidu.mapapi.model.LatLng
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout
import com.dalreria.senior.manager.app.yjcloud.R
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.ConcernBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.ElectronBookBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.IntentionPriceBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.model.SaleOnLineViewModel
import com.dalreria.senior.manager.lib.entity.LocationBean
import com.prinolor.android.lib.behavior.aop.BehaviorPage

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

import org.prinolor.android.utils.RxDataTool

import ry.chartlibrary.ChartLineView
import ry.chartlibrary.LevelBarsIntentionRound
import ry.chartlibrary.PieChartTextView
import ry.chartlibrary.adapter.CircleFullTypeTwoAdapter
import ry.chartlibrary.bean.UnsignedPieChartBean

@Route(path = "/yjcloud/SaleonlineFragment")
class SaleonlineFragment : BaseUINewFragment<SaleOnLineViewModel>() {
    var electronBookBean: ElectronBookBean? = null
    /**
     * Holds the current overlay. The worker thread in setHeatMap replaces or clears it, and h adds
     * it to the map, so it is written off the main thread.
     */
    var heatmap: HeatMap? = null
    /**
     * While false, setElectronBook uses a LocationBean already held in MyAppInit instead of a
     * loaded one; its else branch sets the flag back to false.
     */
    var isChange: Boolean = false
    var locationBean: LocationBean? = null
    private var mapView: TextureMapView? = null
    /**
     * These are the fallback map center. setHeatMap overwrites both with a building's coordinates
     * when the bean has them, and the heat-map icon click copies them back into locationBean as
     * strings.
     */
    var latitude = 36.074845
    var lontitude = 103.852713
    /**
     * Zoom used when the bean has no building coordinates; a building target uses 12 instead.
     */
    val LOCATION_ZOOM_LEVEL = 4.5f
    /**
     * Bound to the looper of the thread that creates the fragment, so the overlay built on the
     * worker thread is added to the map on that thread.
     */
    internal val h: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            baiduMap?.addHeatMap(heatmap)
        }
    }

    /**
     * Looks up map_heat again on each access and returns null while the fragment has no view, so
     * the non-null assertions on it rely on the view existing.
     */
    val baiduMap: BaiduMap?
        get() {
            if (null != view?.findViewById<View>(R.id.map_heat)) {
                return view?.findViewById<View>(R.id.map_heat).let {
                    (it as TextureMapView).map

                }
            }
            return null
        }

    /**
     * Each address becomes one weighted point. If any entry throws, the loop stops and the points
     * gathered so far are returned.
     */
    internal fun getLocations(list: List<LocationBean.CustomAddrList>): List<WeightedLatLng> {
        val points = ArrayList<WeightedLatLng>()
        try {
            for (i in list.indices) {
                val location = LatLng(list[i].latitude, list[i].longitude)
                points.add(WeightedLatLng(location, list[i].weight))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return points
    }


    /**
     * Shows the loading state first; setElectronBook switches the layout back to content once the
     * book data arrives.
     */
    private fun initLoad() {
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showLoading()
        viewModel.loadElectronBook(filtrateInfo)
    }

    @BehaviorPage(code = "qy-0229")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }

    override fun initView() {
        super.initView()
        // All gestures are turned off, so the map only moves through animateMapStatus in
        // setHeatMap.
        baiduMap!!.uiSettings.apply {
            setAllGesturesEnabled(false)
            setOverlookingGesturesEnabled(false)
            isZoomGesturesEnabled = false
        }
        requireView().findViewById<TextureMapView>(R.id.map_heat).apply {
            // Kept so that onDestroy can destroy the map view after the fragment's view is gone.
            mapView = this
            this.showZoomControls(false)
        }

        headerLayout?.menuOneView?.setOnClickListener {
            startForResultFiltrate(filtrateInfo)
        }
        headerLayout?.menuTwoView?.setOnClickListener() {
            toBaiduMapScreen()
        }
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout)?.setErrorClickListener {
            initLoad()
        }
        initLoad()
        // Writes the current center into locationBean and stores it in MyAppInit before opening
        // HeatMapFragment with an empty bundle, so the location data travels through that shared
        // holder rather than through the bundle.
        requireView().findViewById<ImageView>(R.id.iv_heatmap).setOnClickListener {
            val bundle = Bundle()
            locationBean?.buildingLongitude = lontitude.toString()
            locationBean?.buildingLatitude = latitude.toString()
            MyAppInit.getInstance().setData(locationBean)
            startActivityToFragment(HeatMapFragment::class.java, bundle)
        }
        requireView().findViewById<ImageView>(R.id.iv_change_window).setOnClickListener {
            requireView().findViewById<ChartLineView>(R.id.curvesAreaView).toHoriFragment()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun dataObserver() {
        // Each response type has its own observer, which lets the four loads started from
        // setElectronBook fill their charts independently in any order.
        registerObserver(ElectronBookBean::class.java).observe(this, {
            setElectronBook(it)
        })
        registerObserver(LocationBean::class.java).observe(this, {
            setHeatMap(it)
        })
        registerObserver(ConcernBean::class.java).observe(this, {
            requireView().findViewById<TextView>(R.id.tv_msg_desc).text = "数据来源：${it.source}"
            it.list.let(::setConcern)
        })
        registerObserver(IntentionPriceBean::class.java).observe(this, {
            setIntentionPrice(it)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK answer to request code 2457 is handled; it replaces the filter, shows
        // its title and reloads everything.
        if (requestCode == 2457) {
            if (resultCode == Activity.RESULT_OK) {
                filtrateInfo =
                    data?.getSerializableExtra("filtrateKey") as FiltrateInfo
                requireView().findViewById<TextView>(R.id.tv_houses).text =
                    filtrateInfo.getTitleName()
                initLoad()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != mapView) {
            // The map view held from initView is destroyed here, since the fragment's view is
            // already gone.
            mapView?.onDestroy()
            mapView = null
        }
    }


    /**
     * 关注度
     */
    fun setConcern(datas: List<ConcernBean.ListBean>) {
        // Both the pie chart and the three-column legend grid below read this same list, so their
        // entries stay in matching order.
        val list = ArrayList<UnsignedPieChartBean>()
        for (mData in datas) {
            // One color fills all three color slots of each pie entry, and the count text gets the
            // 人 suffix.
            val color = mData!!.color
            list.add(
                UnsignedPieChartBean(
                    mData.percentStr, mData.data + "人", 0,
                    mData.textStr, mData.percent, color, color, color
                )
            )
        }
        requireView().findViewById<PieChartTextView>(R.id.cv_concern)
            .setDataList(list)

        requireView().findViewById<RecyclerView>(R.id.concernRcy).apply {
            layoutManager = GridLayoutManager(this@SaleonlineFragment.context, 3)
            adapter = CircleFullTypeTwoAdapter(thisContext, list)

        }
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.yjcloud_fragment_sale_online

    /**
     * 电子书 time 热力图 intentionprice
     */
    fun setElectronBook(bean: ElectronBookBean) {
        // The bean is kept and shown before the dependent loads start, so those loads use the same
        // filtrateInfo as this response.
        bean.let {
            requireView().findViewById<TextView>(R.id.tv_time).text = it.searchStr
            electronBookBean = it
            requireView().findViewById<ChartLineView>(R.id.curvesAreaView).setData(it.model)
        }
        viewModel.loadIntentionPrice(filtrateInfo)

        // When MyAppInit already holds a location and isChange is false, the heat map is drawn
        // from it at once, without waiting for the view model.
        if (MyAppInit.getInstance().data != null && !isChange) {
            val datas: LocationBean = MyAppInit.getInstance().data as LocationBean
            locationBean = datas

            setHeatMap(datas)
        } else {
            viewModel.loadHeatMap(filtrateInfo)
            isChange = false
        }
        viewModel.loadHeatMap(filtrateInfo)
        viewModel.loadConcern(filtrateInfo)

        // Content is shown once the book is drawn, even though the other three loads may still be
        // pending.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showView()
    }

    /**
     * 热力图 地图
     */
    fun setHeatMap(datas: LocationBean) {
        locationBean = datas
        // The point conversion and HeatMap build run off the main thread. The result is published
        // through heatmap and the handler message, not returned.
        object : Thread() {
            override fun run() {
                super.run()
                // An empty or missing point list removes the current overlay and stops.
                if (datas.customAddrList == null || datas.customAddrList.isEmpty()) {
                    if (null != heatmap) {
                        heatmap?.removeHeatMap()
                        heatmap = null
                    }
                    return
                }

                val datamap: List<LocationBean.CustomAddrList> = datas.customAddrList
                val data = getLocations(datamap)

                // Colors pair with the start points by index: 0.2 and 0.4 blue, 0.6 green, 0.9
                // yellow, 1.0 red.
                val colors = intArrayOf(
                    Color.BLUE,
                    Color.BLUE,
                    Color.GREEN,
                    Color.YELLOW,
                    Color.RED
                )
                val startPoints = floatArrayOf(0.2f, 0.4f, 0.6f, 0.9f, 1f)
                val gradient = Gradient(colors, startPoints)
                // The previous overlay is removed before the new one is built, so only one heat
                // layer stays on the map.
                heatmap?.removeHeatMap()
                heatmap = HeatMap.Builder()
                    .weightedData(data)
                    .radius(50)
                    .opacity(0.7)
                    .gradient(gradient)
                    .build()
                h.sendEmptyMessage(0)
            }
        }.start()

        // 指定地图的缩放级别 和中心点
        val miStatusBuilder: MapStatus.Builder = MapStatus.Builder()
        // For example, buildingLatitude "31.2" and buildingLongitude "121.5" center the map there
        // at zoom 12 and store those values. A later bean without them reuses that stored center
        // at zoom 4.5.
        if (!RxDataTool.isNullString(datas?.buildingLatitude) &&
            !RxDataTool.isNullString(datas?.buildingLongitude)
        ) {
            latitude = datas?.buildingLatitude?.toDouble()!!
            lontitude = datas?.buildingLongitude?.toDouble()!!
            miStatusBuilder.target(LatLng(latitude, lontitude)).zoom(12f)
        } else if (latitude != 0.0 && lontitude != 0.0) {
            miStatusBuilder.target(LatLng(latitude, lontitude)).zoom(LOCATION_ZOOM_LEVEL)
        } else {
            miStatusBuilder.zoom(LOCATION_ZOOM_LEVEL)
        }
        // The camera moves right away on the calling thread, independently of the worker thread
        // that is still building the overlay.
        baiduMap!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(miStatusBuilder.build()))
        System.currentTimeMillis()

    }

    /**
     * 意向价格
     */
    fun setIntentionPrice(bean: IntentionPriceBean) {
        requireView().findViewById<LevelBarsIntentionRound>(R.id.lv_intention_price).setLineColor(
            intArrayOf(
                R.color.circle_chart_green
            )
        )
        // Each item's textStr is passed as both its first and third label, and bean.maxValue sets
        // the scale for all bars.
        val list = ArrayList<LevelBarsIntentionRound.levelChartBean?>()
        for (mData in bean.listInfo) {
            val textStr2 = mData.textStr
            list.add(
                LevelBarsIntentionRound.levelChartBean(
                    textStr2, mData.value.toFloat(), textStr2,
                    mData.valueStr
                )
            )
        }
        requireView().findViewById<LevelBarsIntentionRound>(R.id.lv_intention_price)
            .setData(list, bean.maxValue)
    }

    /**
     * State 1 shows the error inside the empty layout, whose retry click calls initLoad; any other
     * state only shows a toast.
     */
    override fun showError(state: Int, msg: String) {
        if (state == 1) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showError(msg)
        } else {
            toast(msg)
        }
    }

    override fun toBaiduMapScreen() {
        // The live map is swapped for a still snapshot in ivMapHeat, so the share runs while the
        // bitmap is on screen.
        requireView().findViewById<TextureMapView>(R.id.map_heat).map.snapshot() { bitmap: Bitmap? ->
            requireView().findViewById<TextureMapView>(R.id.map_heat).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivMapHeat).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivMapHeat).setImageBitmap(bitmap)
            // After 500 ms on the main thread, the share starts and the live map view is restored.
            Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The fragment's view may be gone by the time the timer fires, and requireView
                    // would then throw.
                    if (view == null) return@subscribe
                    toScreenShare()
                    requireView().findViewById<TextureMapView>(R.id.map_heat).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ivMapHeat).visibility = View.GONE
                }
        }
    }

    override fun getShareBehaviorCode(): String = "qy-0230"

    override fun getfilterType(): Int = 4


    override fun setTitle(): String = "线上售楼部"
}
