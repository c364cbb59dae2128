/*
 * Builds the shared filter object when the title is set, offers a screenshot that can be shared to
 * a friend or saved, and stops voice playback whenever the fragment is paused, hidden or its view
 * destroyed. initTitle must run before any method that reads filtrateInfo, because that lateinit
 * field is only assigned there. Subclasses steer it through getfilterType, isFilter and the share
 * behavior hooks. The filter moves between screens under the "filtrateKey" bundle key: initTitle
 * reads it, and the start helpers and setFilterSelected write it.
 */
package com.dalreria.manage.libcommon.ui.base

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.dalreria.app.lib.wxshare.ShareBean
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.app.lib.wxshare.interfaces.ShareType
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.R
import com.dalreria.manage.libcommon.listeners.OnSuccessListener
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.bean.SubData
import com.dalreria.manage.libcommon.ui.CustomerServiceFragment
import com.dalreria.manage.libcommon.utils.DateUtil
import com.dalreria.manage.libcommon.utils.PermissionsUtil
import com.dalreria.manage.libcommon.utils.ScreenshotUtil
import com.dalreria.manage.libcommon.utils.VoiceUtils
import com.dalreria.manage.libcommon.widget.ScreenShotWindow
import com.dalreria.senior.manager.lib.base.ui.BaseMFragment
import com.prinolor.android.lib.behavior.aop.BehaviorClick

import org.prinolor.android.utils.RxDataTool

abstract class BaseUINewFragment<VM : BaseViewModel<*>?> : BaseMFragment<VM>() {

    // Kotlin callers use both the property and the getX()/setX() forms: the accessors below serve
    // the call form.
    @get:JvmName("subDataProperty") @set:JvmName("subDataProperty")
    var subData: SubData? = null
    @get:JvmName("filtrateInfoProperty") @set:JvmName("filtrateInfoProperty")
    lateinit var filtrateInfo: FiltrateInfo
    /**
     * When true, initTitle keeps the existing filtrateType instead of overwriting it with
     * getfilterType().
     */
    var isFilter = false
    @get:JvmName("shouldResetProperty") @set:JvmName("shouldResetProperty")
    var shouldReset = false
    fun getSubData(): SubData? = subData
    fun setSubData(value: SubData?) { subData = value }
    fun getFiltrateInfo(): FiltrateInfo = filtrateInfo
    fun setFiltrateInfo(value: FiltrateInfo) { filtrateInfo = value }
    fun getShouldReset(): Boolean = shouldReset
    fun setShouldReset(value: Boolean) { shouldReset = value }
    fun getTvTime(): TextView? = tvTime

    /**
     * Bound in initTitle from R.id.tv_houses, and stays null if the layout has no such view.
     */
    protected var tvHouses: TextView? = null
        private set
    @get:JvmName("tvTimeProperty") @set:JvmName("tvTimeProperty")
    var tvTime: TextView? = null
    var floatDragView: ImageView? = null
    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    open fun getShareBehaviorCode(): String {
        return ""
    }

    open fun getShareBehaviorParam(): String {
        return ""
    }

    override fun initTitle(title: String?) {
        super.initTitle(title)
        if (!RxDataTool.isNullString(title)) {
            headerLayout?.run {
                titleText = title
                navigationView.setOnClickListener {
                    finishFramager()
                }
            }
        }
        // rootView!! throws if initTitle runs before the root view exists.
        tvHouses = rootView!!.findViewById(R.id.tv_houses)
        tvTime = rootView!!.findViewById(R.id.tv_time)

        // 赋值给当前筛选变量：filtrateInfo
        filtrateInfo = if (arguments?.getSerializable("filtrateKey") == null) {
            FiltrateInfo().apply {
                moduleType = getInt("moduleType") //模块类型
            }
        } else arguments?.getSerializable("filtrateKey") as FiltrateInfo
        filtrateInfo.fragmentName = this::class.java.name//this 为当前对象 BaseMFragment

        // Trace: merchantType 2 gives 0 whatever isSupplement is; otherwise isSupplement 1 gives
        // 1, and any other value gives 2. A null isSupplement leaves titleNameType untouched.
        if (MyAppInit.getInstance().merchantBean.isSupplement != null) {
            filtrateInfo.titleNameType = if (MyAppInit.getInstance().merchantBean.merchantType == 2) {
                0
            } else if (MyAppInit.getInstance().merchantBean.isSupplement == 1) {
                1
            } else {
                2
            }
        }
        // Every call resets the time list to the same five entries, even for a filter that came
        // from the arguments.
        filtrateInfo.timeList = listOf("2", "3", "4", "5", "6")
        if (!isFilter) {
            filtrateInfo.filtrateType = getfilterType()
        }
        tvHouses?.text = filtrateInfo.titleName
        headerLayout?.menuTwoView?.setOnClickListener {
            toScreenShare()
        }
    }


    open fun getfilterType(): Int {
        return -1
    }

    /**
     * 去系统截屏分享逻辑
     */
    fun toScreenShare() {
        toScreenShare(getShareBehaviorCode())
    }

    /**
     * The bitmap is taken before the popup is shown. The share callback sends it to shareWx, and
     * the save callback passes savePhoto's success string to feedback.
     */
    @BehaviorClick
    private fun toScreenShare(code: String): String {
        val bitmap = ScreenshotUtil.shotActivity(thisActivity)
        ScreenShotWindow.showP(thisContext, bitmap,
            onSh@{
                shareWx(bitmap)
            }, onSvae@{
                PermissionsUtil.savePhoto(context, bitmap, OnSuccessListener { s -> feedback(s) })
            })
        return getShareBehaviorParam()
    }

    /**
     * Both reset overloads do nothing by default.
     */
    open fun reset(isReset:Boolean){

    }
    open fun reset(){

    }
    /**
     * Voice playback is stopped here, in onHiddenChanged and in onPause, so it does not keep
     * playing once the screen is off view.
     */
    override fun onDestroyView() {
        VoiceUtils.getInstance().stop()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            VoiceUtils.getInstance().stop()
        }
    }

    override fun onPause() {
        super.onPause()
        VoiceUtils.getInstance().stop()
    }

    @BehaviorClick(code = "qy-0016")
    fun shareWx(bip: Bitmap) {
        val shareBean = ShareBean()
        shareBean.shareType = ShareType.WXSceneSession//分享到好友
        WxShareManager.instance.ShareImage(bip, shareBean,)
    }

    @BehaviorClick(code = "qy-0017")
    fun feedback(path: String) {
        // Dismisses the shared popup and clears its static reference before opening the customer
        // service screen with the path.
        ScreenShotWindow.screenShotWindow?.dismiss()
        ScreenShotWindow.screenShotWindow = null
        val bundle = Bundle()
        bundle.putString("path", path)
        startActivityToFragment(CustomerServiceFragment::class.java, bundle)
    }

    /**
     * 启动跳转慧点筛选
     * @param cl Class<*>
     * @param filtrateInfo FiltrateInfo?
     */
    fun startFiltrateToFragment(cl: Class<*>?, filtrateInfo: FiltrateInfo?) {

        val bundle = Bundle()
        bundle.putSerializable("filtrateKey", filtrateInfo)
        startActivityToFragment(cl, bundle)
    }

    fun startFiltrateToFragment(cl: Class<*>?, filtrateInfo: FiltrateInfo?, bundle: Bundle?) {
        // With a null bundle the filter is not attached, and the target starts with no arguments.
        if (bundle != null)
            bundle.putSerializable("filtrateKey", filtrateInfo)
        startActivityToFragment(cl, bundle)
    }

    fun startForResultFiltrate(filtrateInfo: FiltrateInfo) {
        val bundle = Bundle()
        // isSupplement falls back to 1 when the merchant value is null, and roleType is 0 only for
        // merchantType 2.
        filtrateInfo.isSupplement = MyAppInit.getInstance().merchantBean.isSupplement ?: 1
        filtrateInfo.roleType =  if (MyAppInit.getInstance().merchantBean.merchantType == 2) 0 else 1

        bundle.putSerializable("filtrateKey", filtrateInfo)
        // The filter screen is named by a string, so renaming that class breaks this call without
        // a compile error.
        startFragmentForResult("com.dalreria.manage.libfilter.two.FilterNewFtragment", bundle, 2457)
    }

    fun startHorizontalFragment(cl: Class<*>, bundle: Bundle?) {
        val intent = Intent(thisContext, HorizontalActivity::class.java)
        intent.putExtra("fragmentName", cl.name)
        // putExtras runs after putExtra, so a "fragmentName" entry in the bundle would replace the
        // class name.
        bundle?.let {
            intent.putExtras(it)
        }
        startActivity(intent)
    }

    /**
     * Trace: timeType 1 sets 4 and 2 sets 6, while any other value sets 5. Only case 2 fills the
     * dates, from getThisQuarter(true) and getThisQuarter(false), and the others clear them. The
     * lateinit filtrateInfo must already be set.
     */
    fun setFilterSelected(bundle: Bundle, timeType: Int) {
        when (timeType) {
            1 -> {
                filtrateInfo.timeType = 4
                filtrateInfo.startTime = null
                filtrateInfo.endTime = null
            }
            2 -> {
                filtrateInfo.timeType = 6
                filtrateInfo.startTime = DateUtil.getThisQuarter(true)
                filtrateInfo.endTime = DateUtil.getThisQuarter(false)
            }
            else -> {
                filtrateInfo.timeType = 5
                filtrateInfo.startTime = null
                filtrateInfo.endTime = null
            }
        }
        bundle.putSerializable("filtrateKey", filtrateInfo)
    }

    open fun toBaiduMapScreen() {

    }
}
