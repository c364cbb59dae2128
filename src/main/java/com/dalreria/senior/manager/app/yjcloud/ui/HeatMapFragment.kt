/*
 * Shows a map centred on the building stored in the shared app data, optionally with a marker and
 * info window, and overlays a heat map built from that data's weighted address points. initView
 * reads the location data and chooses the centre and zoom. It adds the building marker, then
 * starts a worker thread that turns the address list into a HeatMap object and hands it to the
 * Handler h, which adds it to the map. The heatmap field is the state shared between that thread
 * and h.
 */
package com.dalreria.senior.manager.app.yjcloud.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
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
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.yjcloud.R
import com.dalreria.senior.manager.lib.entity.LocationBean
import com.prinolor.app.lib.aop.SingleClick
import org.prinolor.android.utils.RxDataTool

class HeatMapFragment : BaseUIFragment<BaseViewModel<*>>() {
    /**
     * Written by the worker thread in initView and read by h when it draws; null until heat data
     * is built, and reset to null when an empty list removes it.
     */
    var heatmap: HeatMap? = null
    private var locationBean: LocationBean? = null
    /**
     * Collects the centre and zoom chosen in initView; it is applied to the map only when the
     * address list is non-null.
     */
    val builder = MapStatus.Builder()
    private val LOCATION_ZOOM_LEVEL = 5f
    var latitude = 34.361319//纬度
    var lontitude = 108.957963//经度
    private var isClockTop = true
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjcloud_fragment_heat_map
    }

    /**
     * Converts each address into a weighted point. A null latitude, longitude or weight throws
     * inside the loop and is caught, so the points added before it are kept and the rest are
     * dropped: if the third of five entries has no weight, two points are returned.
     */
    private fun getLocations(list : List<LocationBean.CustomAddrList>): List<WeightedLatLng> {
        val list1: MutableList<WeightedLatLng> = ArrayList<WeightedLatLng>()
        try {

        for (i in list.indices) {
            val latitude: Double = list[i].latitude!!
            val lon: Double = list[i].longitude!!
            list1.add(WeightedLatLng(LatLng(latitude, lon) , list.get(i).weight!!))
        }
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return list1
    }

    override fun initView() {
        setOnClickListener(R.id.iv_enlarge, R.id.iv_add, R.id.iv_reduce)
        // The empty click listener makes the frame clickable, so taps on it are handled by the
        // frame itself.
        view!!.findViewById<FrameLayout>(R.id.rl_hot).isFocusable = true
        view!!.findViewById<FrameLayout>(R.id.rl_hot).isFocusableInTouchMode = true
        view!!.findViewById<FrameLayout>(R.id.rl_hot).setOnClickListener { }

        view!!.findViewById<TextureMapView>(R.id.map_heat).showZoomControls(false)
        // The shared app data must be a LocationBean or null; any other type fails this cast.
        locationBean = MyAppInit.getInstance().data as LocationBean?
        if (locationBean?.buildingLatitude != null && locationBean?.buildingLongitude != null) {
            latitude = locationBean?.buildingLatitude!!.toDouble()
            lontitude = locationBean?.buildingLongitude!!.toDouble()
        }
        // With neither a project name nor an address, no marker is added; coordinates of exactly
        // 0.0,0.0 are treated as unknown, so only the zoom is set and no target.
        if (RxDataTool.isNullString(locationBean?.buildingProjectName) && RxDataTool.isNullString(locationBean?.address)){
            if (latitude == 0.0 && lontitude == 0.0){
                builder.zoom(LOCATION_ZOOM_LEVEL)
            } else {
                builder.target(LatLng(latitude, lontitude)).zoom(LOCATION_ZOOM_LEVEL)
            }
        } else {
            // Building coordinates are used here, or the fallback centre when a named building has
            // no coordinates.
            val lat = latitude
            val lng = lontitude
            val locLatLng = LatLng(lat, lng)
            // addBuildingMarker animates to LOCATION_ZOOM_LEVEL itself; the zoom of 12 set next on
            // builder only takes effect when animateMapStatus runs further down.
            addBuildingMarker(locLatLng, locationBean?.buildingProjectName, locationBean?.address)
            builder.target(LatLng(latitude, lontitude)).zoom(12f)
        }
        // 生成热力数据，并发送到Handler中进行绘制
        if (locationBean?.customAddrList != null) {
            object : Thread() {
                override fun run() {
                    val s= locationBean?.customAddrList!!
                    // An empty list clears any heat map built earlier; no message is sent, so h
                    // adds nothing.
                    if (s.isEmpty()) {
                        if (heatmap!=null){
                            heatmap?.removeHeatMap()
                            heatmap = null
                        }
                    } else {// 这里自定义设置了一个梯度颜色
                        val hgt = locationBean?.customAddrList!!
                        val locationColors = getLocations(hgt)
                        val colors = intArrayOf(Color.BLUE, Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED)
                        // Each start point pairs with the colour at the same index, so intensities
                        // near 0.6 show green and the top of the range shows red.
                        val startPoints = floatArrayOf(0.2f, 0.4f, 0.6f, 0.9f, 1.0f)
                        val gradient = Gradient(colors, startPoints)
                        heatmap = HeatMap.Builder().weightedData(locationColors).radius(50).opacity(0.7).gradient(gradient).build()
                        // Hands the finished heat map to h, which adds it on the thread that
                        // created h rather than on this worker thread.
                        h.sendEmptyMessage(0)
                    }
                }
            }.start();
            // Applies the centre and zoom collected in builder; when customAddrList is null this
            // step is skipped.
            getBaiduMap()!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        }
        view!!.findViewById<ImageView>(R.id.iv_enlarge).setOnClickListener {
            finishFramager()
        }
        // The current zoom is read at click time, so each tap moves exactly one level from
        // wherever the user has left the map.
        view!!.findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            getBaiduMap()!!.setMapStatus(MapStatusUpdateFactory.zoomTo(getBaiduMap()!!.mapStatus.zoom + 1))
        }
        view!!.findViewById<ImageView>(R.id.iv_reduce).setOnClickListener {
            getBaiduMap()!!.setMapStatus(MapStatusUpdateFactory.zoomTo(getBaiduMap()!!.mapStatus.zoom - 1))
        }
    }

    /**
     * 添加楼栋标记
     *
     * @param locLatLng 楼栋坐标
     * @param projectName 楼名称
     * @param address 楼地址
     */
    protected fun addBuildingMarker(locLatLng: LatLng?, projectName: String?, address: String?) {
        val markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.two_ic_map_building_tag)
        val ooA: OverlayOptions = MarkerOptions().position(locLatLng)
                .anchor(0.5f, 0.5f)
                .icon(markerIcon)
        getBaiduMap()!!.addOverlay(ooA)
        // A local builder, separate from the field, so this animation leaves the field's target
        // and zoom unchanged.
        val builder = MapStatus.Builder()
        builder.target(locLatLng).zoom(LOCATION_ZOOM_LEVEL)
        getBaiduMap()!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        val buildingMarkView = layoutInflater.inflate(R.layout.yjcloud_building_mark, null)
        val infoLLView = layoutInflater.inflate(R.layout.yjcloud_info, null)
        val markerLayout = buildingMarkView.findViewById<View>(R.id.marker)
        val tvBuildingName = infoLLView.findViewById<TextView>(R.id.tv_building_name)
        val tvBuildingAddress = infoLLView.findViewById<TextView>(R.id.tv_address_detail)
        tvBuildingAddress.text = address
        tvBuildingName.text = projectName
        // The same options are added again to get a Marker back, whose position anchors the info
        // window.
        val mMarker = getBaiduMap()!!.addOverlay(ooA) as Marker
        val mapAddress = mMarker.position
        // The negative y offset of the marker layout's height lifts the window above the anchor
        // point.
        val window = InfoWindow(BitmapDescriptorFactory.fromView(infoLLView), mapAddress, -markerLayout.height, null)
        getBaiduMap()!!.showInfoWindow(window)
    }

    /**
     * Returns null when the fragment has no view or the layout has no map_heat, so callers using
     * !! need the view to exist.
     */
    fun getBaiduMap(): BaiduMap? {
        var baiduMap: BaiduMap? = null
        if (view?.findViewById<TextureMapView>(R.id.map_heat) != null) {
            baiduMap = view!!.findViewById<TextureMapView>(R.id.map_heat).map
        }
        return baiduMap
    }

    @SingleClick
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.iv_enlarge -> finishFramager()
            R.id.iv_add -> getBaiduMap()!!.setMapStatus(MapStatusUpdateFactory.zoomTo(getBaiduMap()!!.mapStatus.zoom + 1))
            R.id.iv_reduce -> getBaiduMap()!!.setMapStatus(MapStatusUpdateFactory.zoomTo(getBaiduMap()!!.mapStatus.zoom - 1))

        }
    }

    /**
     * 动态刷新热力图界面
     */
    @SuppressLint("HandlerLeak")
    internal val h: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the view is gone when the message arrives, nothing is added.
            getBaiduMap()?.addHeatMap(heatmap)
        }
    }

    override fun onDestroyView() {
        // The map view is destroyed before super.onDestroyView, while it is still reachable
        // through view.
        view?.findViewById<TextureMapView>(R.id.map_heat)?.onDestroy()
        super.onDestroyView()
    }
}
