/*
 * Holds main-screen helpers in a companion object with shared mutable state: a double-press
 * back-to-exit handler that uses mPreTime, and a one-shot location fetch through LocationService.
 * startLoacation creates the service only while the latitude cached in MyAppInit is not positive.
 * The shared listener stores the first valid fix there, posts on the isGetLocation bus channel,
 * and then unregisters, stops and discards the service. stopLocation does the same teardown for
 * callers that leave before a fix arrives.
 */
package com.dalreria.senior.manager.app.login.utils

import android.content.Context
import android.location.LocationManager
import android.util.Log
import android.view.KeyEvent

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.lib.bdmap.LocationService
import com.dalreria.app.libtts.MySyntherizer
import com.dalreria.manage.libcommon.MyAppInit
import com.prinolor.app.lib.aop.Permissions

import org.prinolor.android.ui.BaseActivity
import org.prinolor.android.utils.RxActivityTool
import org.prinolor.android.utils.RxLogTool
import org.prinolor.android.utils.RxTool

class MainActivityUtil {

    companion object {
        /**
         * This is the window, in milliseconds, for the second back press.
         */
        val TWO_SECOND: Long = 2000
        var mPreTime: Long = 0
        fun exit(activity: BaseActivity, event: KeyEvent) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                val currentTime: Long = System.currentTimeMillis()
                // With mPreTime at 0, a press at 10000 is more than 2000 after it, so the prompt
                // shows and 10000 is stored. A press at 11500 is only 1500 later, so the app
                // exits.
                if (currentTime - mPreTime > TWO_SECOND) {
                    activity.toast("是否退出")
                    mPreTime = currentTime
                } else {
                    // The speech synthesizer is released before exit only in non-debug builds.
                    if (!RxActivityTool.isAppDebug(activity)){
                        MySyntherizer.getInstance().release();
                    }
                    RxActivityTool.AppExit(activity);

                }
            }
        }

        /**
         * This is null until startLoacation creates it, and the listener sets it back to null
         * after the first valid fix.
         */
        var locationService: LocationService? = null
        fun isLocServiceEnable(context: Context): Boolean {
            val locationManager: LocationManager = context
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gps: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            // 进行2次确定，因为用户将gps关闭，有可能仍可以使用网络定位
            val network: Boolean =
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // Returns true when either provider is enabled.
            return gps || network
        }

        @Permissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            isMsg = false
        )
        fun startLoacation(activity: Context) {
            // A latitude of zero or less is treated as having no location yet; if a fix is already
            // cached, nothing is started.
            if (MyAppInit.getInstance().latitude <= 0) {
                locationService = LocationService(RxTool.getContext())
                locationService!!.registerListener(mListener)
                locationService!!.setLocationOption(locationService!!.defaultLocationClientOption)
                // The listener and options are set even when both providers are off; in that case
                // the service is created but never started.
                if (isLocServiceEnable(activity)) {
                    locationService!!.start()
                } else {
                    Log.d("MainActivityUtil", "定位权限未开启=")
                }
            }
        }

        fun stopLocation() {
            // Does nothing once the listener has already cleared locationService.
            if (locationService != null) {
                locationService!!.unregisterListener(mListener)
                locationService!!.stop()
            }
        }

        private val mListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {

                // Null results and server-error fixes are ignored, and the listener stays
                // registered for the next callback.
                if (location != null && location.locType != BDLocation.TypeServerError) {
                    MyAppInit.getInstance().latitude = location.latitude
                    MyAppInit.getInstance().longitude = location.longitude
                    RxLogTool.d("location", location.latitude.toString() + "-----" + location.longitude)
                    // The posted value is only "0"; the coordinates are available only through
                    // MyAppInit.
                    LiveEventBus.get<String>("isGetLocation").post("0")
                    locationService?.unregisterListener(this) //注销掉监听
                    locationService?.stop() //停止定位服务
                    locationService=null
                }
            }
        }
    }
}
