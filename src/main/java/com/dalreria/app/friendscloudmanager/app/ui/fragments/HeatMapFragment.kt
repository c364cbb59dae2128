/*
 * Shows a Baidu map with a building marker and info window, a weighted heat map of customer
 * addresses, and a ring chart with a two-column legend of area data, all read from the
 * LocationBean held in the application's data slot. initView does all of the setup in order. It
 * reads the coordinates and picks the camera target and zoom. It then starts a worker thread that
 * builds the heat map and hands it to a Handler to attach, and finally fills the chart and the
 * list. The map is reached through the baiduMap getter, which looks up the map view on every
 * access, and the map view's pause, resume and destroy calls follow the fragment's own.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Gradient
import com.baidu.mapapi.map.HeatMap
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.map.WeightedLatLng
import com.baidu.mapapi.model.LatLng
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CommonCircleChartBean
import com.dalreria.app.friendscloudmanager.app.widget.CircleChartNotView
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.entity.LocationBean
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

class HeatMapFragment : BaseUIFragment<BaseViewModel<*>>() {

    /**
     * Filled once in initView from myApplication.data; when it is null, the heat map and chart
     * steps are skipped.
     */
    private var locationBean: LocationBean? = null

    /**
     * Zoom for building-centred and location-centred views; the fallback view for role types other
     * than 5 uses 5 instead.
     */
    private val LOCATION_ZOOM_LEVEL = 12f

    //百度地图
    private var latitude = 0.0
    /**
     * Both coordinates start at 0.0, and 0.0 is read as "no coordinate yet" by the location
     * observer and the role-type branch.
     */
    private var lontitude = 0.0
    /**
     * Shared camera builder: initView sets its target and zoom in one of several branches, and the
     * location event reuses it, so a later target call replaces the earlier one.
     */
    val builder: MapStatus.Builder = MapStatus.Builder()

    /**
     * True while the chart and legend are expanded; each img_fold tap in onClick flips it.
     */
    private var isClockTop = true

    //热力图
    var heatmap: HeatMap? = null//热力图覆盖物

    //热力图位置权重
    private fun getLocations(addrList: List<LocationBean.CustomAddrList>): List<WeightedLatLng> {
        // Turns each address into a weighted point, e.g. latitude 34.2, longitude 108.9 and weight
        // 3 give WeightedLatLng(LatLng(34.2, 108.9), 3); an empty list returns an empty list.
        val list: MutableList<WeightedLatLng> = ArrayList()
        try {
            for (i in 0 until addrList.size) {
                val latitude = addrList[i].latitude
                val longitude = addrList[i].longitude
                list.add(WeightedLatLng(LatLng(latitude, longitude), addrList[i].weight))
            }
        } catch (e: java.lang.Exception) {
            // An exception stops the loop but keeps the points already added, so a failure partway
            // returns a partial list.
            e.printStackTrace()
        }
        return list
    }

    //添加热力图覆盖物
    internal val h: Handler = object : Handler() {
        // Runs on the looper of the thread that constructs the fragment, so the worker thread in
        // initView builds the HeatMap elsewhere and only the attach happens here; the message
        // content is ignored.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the view is gone, the getter returns null and nothing is added.
            baiduMap?.addHeatMap(heatmap)
        }
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_heat_map

    override fun initView() {
        setOnClickListener(R.id.img_fold, R.id.iv_enlarge, R.id.iv_add, R.id.iv_reduce)

        //是否展开
        requireView().findViewById<ImageView>(R.id.img_fold).setImageResource(R.mipmap.fold_down)
        requireView().findViewById<CircleChartNotView>(R.id.circleChartView_intention).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        // Making rl_hot focusable and giving it an empty click listener lets it consume taps
        // instead of passing them to views behind it.
        requireView().findViewById<FrameLayout>(R.id.rl_hot).isFocusable = true
        requireView().findViewById<FrameLayout>(R.id.rl_hot).isFocusableInTouchMode = true
        requireView().findViewById<FrameLayout>(R.id.rl_hot).setOnClickListener {  }
        //地图设置
        requireView().findViewById<TextureMapView>(R.id.map_heat).showZoomControls(false)

        // The cast yields null when the data slot is null.
        locationBean = myApplication.data as LocationBean?
        if (locationBean?.buildingLatitude != null && locationBean?.buildingLongitude != null) {
            // Copied only when both building coordinates are present; otherwise both stay 0.0.
            latitude = locationBean?.buildingLatitude?.toDouble()!!
            lontitude = locationBean?.buildingLongitude?.toDouble()!!
        }

        // Each "isGetLocation" event, while this fragment's lifecycle allows, recentres on the
        // app-wide device position only if a coordinate is still 0.0; the payload string is
        // unused.
        LiveEventBus.get("isGetLocation", String::class.java)
            .observe(this, { s ->
                if (latitude == 0.0 || lontitude == 0.0) {
                    latitude = MyAppInit.getInstance().latitude
                    lontitude = MyAppInit.getInstance().longitude
                    builder.target(LatLng(latitude, lontitude)).zoom(LOCATION_ZOOM_LEVEL)
                    baiduMap!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
                }
            })
        // With neither a project name nor an address, no marker is drawn and the camera falls back
        // by role type.
        if (RxDataTool.isNullString(locationBean?.buildingProjectName) && RxDataTool.isNullString(locationBean?.address)) {
            if (myApplication.merchantBean.roleType != 5){
                // Fixed default centre shown at zoom 5 for every role type other than 5.
                latitude = 34.361319
                lontitude = 108.957963
                builder.target(LatLng(latitude, lontitude)).zoom(5f)
            }else{
                // For role type 5 with no coordinates, only the zoom is set, and the target is
                // left as the builder already holds it.
                if (latitude == 0.0 && lontitude == 0.0) {
                    builder.zoom(LOCATION_ZOOM_LEVEL)
                } else {
                    builder.target(LatLng(latitude, lontitude)).zoom(LOCATION_ZOOM_LEVEL)
                }
            }
        } else {
            // The building coordinates are used here, or 0 when a name or address comes without
            // them.
            showBuildingMarker(
                LatLng(latitude, lontitude),
                locationBean?.buildingProjectName,
                locationBean?.address
            )
            // Keeps the shared builder on the same target that showBuildingMarker animated to, so
            // the later animateMapStatus call agrees with it.
            builder.target(LatLng(latitude, lontitude)).zoom(LOCATION_ZOOM_LEVEL)
        }

        /////////////////热力图/////////////////////////

        if (locationBean?.customAddrList != null) {
            // The worker only builds data; every map call is deferred to h.
            object : Thread() {
                override fun run() {
                    super.run()
                    // An empty list removes any earlier heat map and clears the field instead of
                    // drawing.
                    if (locationBean?.customAddrList!!.isEmpty()) {
                        if (heatmap != null) {
                            heatmap?.removeHeatMap()
                            heatmap = null
                        }
                    } else {
                        val locations: List<WeightedLatLng> = getLocations(locationBean?.customAddrList!!)
                        // Five colours paired with five start points: 0.2 and 0.4 are blue, 0.6
                        // green, 0.9 yellow and 1 red.
                        val colors = intArrayOf(
                                Color.BLUE, Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED
                        )
                        val startPoints = floatArrayOf(
                                0.2f, 0.4f, 0.6f, 0.9f, 1f
                        )
                        val gradient = Gradient(colors, startPoints)
                        // A radius of 50 and an opacity of 0.7 set how far each point spreads and
                        // how see-through the layer is.
                        heatmap = HeatMap.Builder().weightedData(locations).radius(50).opacity(0.7)
                                .gradient(gradient).build()
                        h.sendEmptyMessage(0)
                    }
                }
            }.start()
            // Runs right after the worker starts, without waiting for the heat map.
            baiduMap!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        }

        ///////////////////////////////////////////////

        //客户意向度表格更新
        if (locationBean?.areaData != null && locationBean?.areaData!!.size > 0) {
            // The chart and legend are filled only when areaData has at least one entry.
            val fetchBeens: MutableList<CommonCircleChartBean> = ArrayList()
            fetchBeens.clear()
            for (fetchBean in locationBean?.areaData!!) {
                val commonCircleChartBean = CommonCircleChartBean()
                // Start and end colours are the same parsed value, so each segment is a single
                // colour; Color.parseColor throws IllegalArgumentException on a string it cannot
                // parse.
                commonCircleChartBean.fetchColor = Color.parseColor(fetchBean.color)
                commonCircleChartBean.fetchEndColor = Color.parseColor(fetchBean.color)
                commonCircleChartBean.dataStr = fetchBean.data.toString()
                commonCircleChartBean.name = fetchBean.textStr
                commonCircleChartBean.proporte = fetchBean.percent
                fetchBeens.add(commonCircleChartBean)
            }
            requireView().findViewById<CircleChartNotView>(R.id.circleChartView_intention).setDataList(fetchBeens)

            //楼盘地图表格更新
            val baseQuickAdapter: CommonRecyclerAdapter<LocationBean.AreaData> = object : CommonRecyclerAdapter<LocationBean.AreaData>(context, locationBean?.areaData!!, R.layout.item_circle_charts) {
                override fun convert(helper: ViewRecyclerHolder, item: LocationBean.AreaData) {
                    val textView = helper.getView(R.id.tv_title) as TextView
                    val dr = ColorDrawable()
                    dr.color = Color.parseColor(item.color)
                    // setCompoundDrawables uses the drawable's current bounds, so the swatch is
                    // given explicit bounds as a square of dp_10 per side.
                    val width = resources.getDimensionPixelSize(R.dimen.dp_10)
                    dr.setBounds(0, 0, width, width)
                    textView.setCompoundDrawables(dr, null, null, null)
                    textView.compoundDrawablePadding = ForPxTp.dip2px(context, 7f)
                    textView.text = item.textStr
                    helper.setText(R.id.tv_percent, item.percentStr)
                }
            }
            // Two columns, so four areas give two rows.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(thisContext, 2)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = baseQuickAdapter
            baseQuickAdapter.adaperNotifyDataSetChanged()
        }

        //关闭页面
        requireView().findViewById<ImageView>(R.id.iv_enlarge).setOnClickListener { finishFramager() }
        // Each tap changes the zoom by one level, e.g. 12 to 13.
        requireView().findViewById<ImageView>(R.id.iv_add).setOnClickListener { baiduMap!!.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap!!.mapStatus.zoom + 1)) }
        requireView().findViewById<ImageView>(R.id.iv_reduce).setOnClickListener { baiduMap!!.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap!!.mapStatus.zoom - 1)) }
    }

    //绘制楼盘标志
    protected fun showBuildingMarker(latLng: LatLng?, buildingName: String?, address: String?) {
        // An anchor of 0.5, 0.5 puts the icon's centre on the building point.
        val bd: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_building_tag)
        val option: OverlayOptions = MarkerOptions()
            .position(latLng)
            .anchor(0.5f, 0.5f)
            .icon(bd)
        baiduMap!!.addOverlay(option)

       //绘制楼盘数据信息覆盖物
        val builder = MapStatus.Builder()
        // Uses a local builder, so this animation leaves the fragment's shared builder untouched.
        builder.target(latLng).zoom(LOCATION_ZOOM_LEVEL)
        baiduMap!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        // building_mark supplies the marker view whose height sets the info window offset;
        // infoView holds the name and address text.
        val view = layoutInflater.inflate(R.layout.building_mark, null)
        val infoView = layoutInflater.inflate(R.layout.info, null)
        val view_marker = view.findViewById<View>(R.id.marker)
        val tv_building_name = infoView.findViewById<TextView>(R.id.tv_building_name)
        val tv_address = infoView.findViewById<TextView>(R.id.tv_address_detail)
        tv_address.text = address
        tv_building_name.text = buildingName
        val overlayW = baiduMap!!.addOverlay(option)
        val ll = (overlayW as Marker).position
        // The negative y offset lifts the window above the point by the marker view's height.
        val mInfoWindow = InfoWindow(BitmapDescriptorFactory.fromView(infoView),
                ll, -view_marker.height, null)
        baiduMap!!.showInfoWindow(mInfoWindow)
    }

    /**
     * Looked up from the fragment's view on each access, so it is null before the view exists and
     * after it is destroyed; callers using !! rely on the view being present.
     */
    val baiduMap: BaiduMap?
        get() {
            val mapView = view?.findViewById<TextureMapView>(R.id.map_heat)
            return mapView?.map
        }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_fold -> {
                // Collapsing hides the chart and legend and shows fold_up; expanding reverses all
                // three and sets the flag back.
                if (isClockTop) {
                    requireView().findViewById<ImageView>(R.id.img_fold).setImageResource(R.mipmap.fold_up)
                    requireView().findViewById<CircleChartNotView>(R.id.circleChartView_intention).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                    isClockTop = false
                } else {
                    requireView().findViewById<ImageView>(R.id.img_fold).setImageResource(R.mipmap.fold_down)
                    isClockTop = true
                    requireView().findViewById<CircleChartNotView>(R.id.circleChartView_intention).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                }
            }
            R.id.iv_enlarge -> finishFramager()
            R.id.iv_add -> baiduMap!!.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap!!.mapStatus.zoom + 1))
            R.id.iv_reduce -> baiduMap!!.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap!!.mapStatus.zoom - 1))
        }
    }

    /**
     * The map view must receive lifecycle calls in step with the fragment to release map
     * resources, so it is destroyed with the fragment's view.
     */
    override fun onDestroyView() {
        // Safe calls let a missing view skip onDestroy instead of throwing.
        view?.findViewById<TextureMapView>(R.id.map_heat)?.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Checked through baiduMap, so the map view is paused only when the fragment's view and
        // map exist.
        if (baiduMap != null) {
            requireView().findViewById<TextureMapView>(R.id.map_heat).onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (baiduMap != null) {
            requireView().findViewById<TextureMapView>(R.id.map_heat).onResume()
        }
    }
}
