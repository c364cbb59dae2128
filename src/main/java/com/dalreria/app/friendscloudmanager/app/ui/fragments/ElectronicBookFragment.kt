/*
 * Shows a dashboard that loads chart data for the current filtrateInfo and then draws a line
 * chart, a heat-map preview on a Baidu map, a concern ring chart and an intention-price bar chart.
 * initLoad asks the view model for chart data, and setElectronBook, which the observer calls,
 * starts the loads for the other three sections. The heat-map overlay is built on a worker thread
 * and handed to the main thread through h. Choosing a new filter on another screen replaces
 * filtrateInfo, sets isChange and reloads everything, so the heat map is fetched again instead of
 * taken from myApplication.data.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Gradient
import com.baidu.mapapi.map.HeatMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.map.WeightedLatLng
import com.baidu.mapapi.model.LatLng
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CommonCircleChartBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ConcernBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.IntentionPriceBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.ElectronicBookHomeViewModel
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.app.friendscloudmanager.app.widget.CircleChartVerticalView
import com.dalreria.app.friendscloudmanager.app.widget.LevelBarsIntentionRound
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.entity.LocationBean
import org.prinolor.android.utils.RxDataTool

class ElectronicBookFragment : BaseUIFragment<ElectronicBookHomeViewModel>() {


    /**
     * Replaced on each non-empty setHeatMap call, and removed and set to null when the address
     * list is empty. h reads it when it handles a message, not when the message is sent.
     */
    var heatmap: HeatMap? = null
    /**
     * A value of 0.0 in either coordinate means "location not known yet" to the location observer
     * and to setHeatMap.
     */
    private var latitude = 0.0
    private var lontitude = 0.0
    /**
     * Stays null until the first chart result arrives, and while it is null the full-screen button
     * does nothing.
     */
    private var electronBookHomeBean: ChartListModel? = null
    private var locationBean: LocationBean? = null
    private val LOCATION_ZOOM_LEVEL = 12.0f
    /**
     * Set by onActivityResult so that the next setElectronBook skips the cached myApplication.data
     * and fetches the heat map. It is reset in that same branch.
     */
    private var isChange = false
    /**
     * Only shows the spinner and requests the data; the rest of the chain continues in
     * setElectronBook when the observer fires.
     */
    private fun initLoad() {
        ((view?.findViewById<View>(R.id.emptyLayout)) as ManagerEmptyLayout).showLoading()
        viewModel.loadElectronBook(filtrateInfo)
    }

    protected override fun initView() {
        latitude = MyAppInit.getInstance().latitude
        lontitude = MyAppInit.getInstance().longitude
        // Moves the camera only if a coordinate was still 0.0. A location that arrives after
        // setHeatMap has already set coordinates does not move the map.
        LiveEventBus.get("isGetLocation", String::class.java).observe(this) { s: String ->
            if (latitude == 0.0 || lontitude == 0.0) {
                latitude = MyAppInit.getInstance().latitude
                lontitude = MyAppInit.getInstance().longitude

                //划到离指定坐标最近的区
                val builder = MapStatus.Builder()
                builder.target(LatLng(latitude, lontitude)).zoom(LOCATION_ZOOM_LEVEL)
                baiduMap!!.animateMapStatus(
                    MapStatusUpdateFactory.newMapStatus(builder.build())
                )
            }
        }
        // The arguments must hold a FiltrateInfo under "filtrateKey", otherwise the !! throws.
        filtrateInfo = (arguments?.getSerializable("filtrateKey") as FiltrateInfo?)!!
        headerLayout?.menuOneView?.setOnClickListener { v -> FragmentUtil.startForResultFiltrate(thisFragment, filtrateInfo)
        }
        (view?.findViewById<View>(R.id.emptyLayout) as ManagerEmptyLayout).setErrorClickListener { view: View? -> initLoad() }
        initLoad()

        // baidumap 隐藏
        baiduMap!!.uiSettings.setAllGesturesEnabled(false) // 隐藏所有手势
        baiduMap!!.uiSettings.setOverlookingGesturesEnabled(false)
        baiduMap!!.uiSettings.setZoomGesturesEnabled(false)
        (view?.findViewById<View>(R.id.map_heat) as TextureMapView).showZoomControls(false)
        (view?.findViewById<View>(R.id.iv_heatmap) as ImageView).setOnClickListener { view: View? ->
            val bundle = Bundle()
            // The current coordinates go into locationBean, which travels through
            // myApplication.data. If no heat-map data has arrived yet, locationBean is null and
            // data is set to null.
            locationBean?.buildingLongitude = java.lang.String.valueOf(lontitude)
            locationBean?.buildingLatitude = java.lang.String.valueOf(latitude)
            myApplication.data = locationBean
            startActivityToFragment(
                HeatMapFragment::class.java,
                bundle
            )
        }
        (view?.findViewById<View>(R.id.iv_change_window) as ImageView).setOnClickListener(View.OnClickListener { view: View? ->
            if (electronBookHomeBean == null) return@OnClickListener
            val bundle = Bundle()
            // The chart model is passed as a JSON string instead of a parcelable.
            bundle.putString("model", JSON.toJSONString(electronBookHomeBean))
            startHorizontalFragment(
                ChartFullScreenFragment::class.java, bundle
            )
        })
    }

    /**
     * Each observer applies !!, so a null emission from any LiveData throws.
     */
    override fun dataObserver() {
        viewModel.getElectronBook()
            ?.observe(this) { t: ChartListModel? -> setElectronBook(t!!) }
        viewModel.getHeatMap()
            ?.observe(this) { t: LocationBean? -> setHeatMap(t!!) }
        viewModel.getConcern()
            ?.observe(this) { t: List<ConcernBean>? -> setConcern(t!!) }
        viewModel.getIntentionPrice()
            ?.observe(this) { t: IntentionPriceBean? -> setIntentionPrice(t!!) }
    }

    /**
     * Looked up on every access, so it is null before the view exists and after it is destroyed.
     */
    val baiduMap: BaiduMap?
        get() {
            val mapView = view?.findViewById<View>(R.id.map_heat) as TextureMapView?
            return mapView?.map
        }
    /**
     * Created without an explicit Looper, so it handles messages on the thread that built the
     * fragment. This moves addHeatMap off the worker thread in setHeatMap.
     */
    internal val h: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            baiduMap?.addHeatMap(heatmap)
        }
    }

    /**
     * Gives one WeightedLatLng per entry, in list order. If an entry throws, the points built so
     * far are returned; for example, a failure on the third entry returns two points.
     */
    fun getLocations(list: List<LocationBean.CustomAddrList>): List<WeightedLatLng> {
        val locations: MutableList<WeightedLatLng> = ArrayList()
        try {
            for (i in list.indices) {
                val lat = list[i].latitude
                val lng = list[i].longitude
                val wl = WeightedLatLng(LatLng(lat, lng), list[i].weight)
                locations.add(wl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return locations
    }

    override fun getfilterType(): Int {
        // Role type 5 uses filter type 7, and every other role uses 4.
        return if (myApplication.merchantBean.roleType != 5) 4 else 7
    }

    fun setElectronBook(bean: ChartListModel) {
        // Throws if bean.texts is empty.
        tvTime.text = bean.texts[0]
        electronBookHomeBean = bean
        val charBuilder = LinesHandleUtil.getBuilder(bean)
        charBuilder.build(
            view?.findViewById<View>(R.id.curvesAreaView) as SuitCurvesLinesFullScreenView?,
            true,
            bean.getMax(),
            bean.getMin(),
            bean.getNames()
        )
        // The other sections load only after chart data succeeds, so a chart error leaves them
        // empty.
        viewModel.loadIntentionPrice(filtrateInfo)
        // Cached heat-map data in myApplication.data is reused on every reload until a filter
        // change sets isChange. After that, one fresh fetch happens and the flag clears.
        if (myApplication.data != null && !isChange) {
            val data = myApplication.data as LocationBean?
            locationBean = data
            setHeatMap(data!!)
        } else {
            viewModel.loadHeatMap(filtrateInfo)
            isChange = false
        }
        viewModel.loadConcern(filtrateInfo)
        ((view?.findViewById<View>(R.id.emptyLayout)) as ManagerEmptyLayout).showView()
    }

    fun setHeatMap(datas: LocationBean) {
        // Stored before the worker thread starts, so the heat-map button passes the newest data
        // even if the overlay is not drawn yet.
        locationBean = datas
        //获取热力图数据
        object : Thread() {
            override fun run() {
                super.run()
                // An empty list removes any old overlay and returns without posting to h, so no
                // new overlay is added.
                if (datas.customAddrList.isEmpty()) {
                    if (heatmap != null) {
                        heatmap?.removeHeatMap()
                        heatmap = null
                    }
                    return
                }
                //创建渐变对象
                //渐变颜色数组
                val colors =
                    intArrayOf(Color.BLUE, Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED)
                //对应的颜色值，取值0-1
                val startPoints = floatArrayOf(0.2f, 0.4f, 0.6f, 0.9f, 1f)
                val gradient = Gradient(colors, startPoints)

                //使用构造器创建热力图对象
                heatmap = HeatMap.Builder() //数据
                    .weightedData(getLocations(datas.customAddrList)) //热力图半径
                    .radius(50) //热力图透明度 (0, 1.0]
                    .opacity(0.7)
                    //热力图渐变
                    .gradient(gradient)
                    .build()
                // The overlay is added on the main thread by h, not here.
                h.sendEmptyMessage(0)
            }
        }.start()


        // The camera target uses building coordinates when both are present. Otherwise role 5
        // centers on the device location if it is known, or else sets only the zoom, and other
        // roles get fixed coordinates at zoom 4.5.
        val builder = MapStatus.Builder()
        if (RxDataTool.isNullString(datas.buildingLatitude) || RxDataTool.isNullString(datas.buildingLongitude)) {
            if (myApplication.merchantBean.roleType == 5) {
                if (latitude != 0.0 && lontitude != 0.0) {
                    builder.target(LatLng(latitude, lontitude)).zoom(LOCATION_ZOOM_LEVEL)
                } else {
                    builder.zoom(LOCATION_ZOOM_LEVEL)
                }
            } else {
                // Because these values overwrite the fields with non-zero values, the location
                // observer in initView no longer moves the camera.
                latitude = 36.074845
                lontitude = 103.852713
                builder.target(LatLng(latitude, lontitude)).zoom(4.5f)
            }
        } else {
            latitude = datas.buildingLatitude.toDouble()
            lontitude = datas.buildingLongitude.toDouble()
            //划到离指定坐标最近的区
            builder.target(LatLng(latitude, lontitude)).zoom(LOCATION_ZOOM_LEVEL)
        }
        baiduMap!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }

    /**
     * Builds one ring segment per ConcernBean, in order. Color.parseColor throws
     * IllegalArgumentException for a color string it cannot parse.
     */
    fun setConcern(datas: List<ConcernBean>) {
        val arrayList: MutableList<CommonCircleChartBean> = ArrayList()
        for (bean in datas) {
            arrayList.add(
                CommonCircleChartBean(
                    bean.data.toString() + "", bean.percentStr, bean.percent,
                    bean.textStr, Color.parseColor(bean.color)
                )
            )
        }
        (view?.findViewById<View>(R.id.cv_concern) as CircleChartVerticalView).setUnit("")
        (view?.findViewById<View>(R.id.cv_concern) as CircleChartVerticalView).setDataList(arrayList)
    }

    fun setIntentionPrice(bean: IntentionPriceBean) {
        (view?.findViewById<View>(R.id.lv_intention_price) as LevelBarsIntentionRound).setLineColor(
            intArrayOf(
                R.color.circle_chart_green
            )
        )
        // Each entry's textStr serves as both label and caption, and bean.maxValue sets the scale
        // for all bars.
        val arrayList = ArrayList<LevelBarsIntentionRound.levelChartBean>()
        for (bean1 in bean.listInfo) {
            arrayList.add(
                LevelBarsIntentionRound.levelChartBean(
                    bean1.textStr,
                    bean1.value.toFloat(),
                    bean1.textStr,
                    bean1.valueStr
                )
            )
        }
        (view?.findViewById<View>(R.id.lv_intention_price) as LevelBarsIntentionRound)
            .setData(arrayList, bean.maxValue)
    }

    fun loadError(msg: String) {
        ((view?.findViewById<View>(R.id.emptyLayout)) as ManagerEmptyLayout).showError(msg)
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_electronic_book
    }

    /**
     * Only request code 2457 with RESULT_OK applies a new filter. The cast throws if data carries
     * no FiltrateInfo. The header title is updated, and the reload then fetches a fresh heat map.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            tvHouses.setText(filtrateInfo.titleName)
            isChange = true
            initLoad()
        }
    }

    public override fun onDestroyView() {
        // The TextureMapView has to receive the fragment's lifecycle calls itself, while the view
        // still holds it.
        view?.findViewById<TextureMapView>(R.id.map_heat)?.onDestroy()
        super.onDestroyView()
    }

    public override fun onPause() {
        super.onPause()
        // Passes pause to the map only when the map view exists, which also avoids a cast on a
        // missing view.
        if (baiduMap != null) (view?.findViewById<View>(R.id.map_heat) as TextureMapView).onPause()
    }

    public override fun onResume() {
        super.onResume()
        if (baiduMap != null) (view?.findViewById<View>(R.id.map_heat) as TextureMapView).onResume()
    }

    override fun setTitle(): String {
        return "悦家电子楼书"
    }

    override fun showError(errorType: Int, msg: String) {
        // Type 1 replaces the content with the error layout, which has a retry button, and type 2
        // shows a toast. Any other type is ignored.
        when (errorType) {
            1 -> loadError(msg)
            2 -> tostError(msg)
        }
    }

    fun tostError(msg: String) {
        toast(msg)
    }
}
