/*
 * Shows one camera's live stream above a grid of the project's other cameras, inside a scrolling
 * panel. onCreate reads the project, camera and camera list from the arguments. initView builds
 * the player, grid and panel, then asks the view model for a stream address. dataObserver receives
 * each CameraBean, starts playback on video_view and maps player events to the loading, content or
 * error states of emptylayout. isCameraError decides whether a retry tap resumes the player or
 * asks for the address again, and a grid tap repeats the request for another cameraId.
 */
package com.dalreria.senior.manager.app.caselive.ui

import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.caselive.R
import com.dalreria.senior.manager.app.caselive.adapter.LivePlayerAdapter
import com.dalreria.senior.manager.app.caselive.mvvm.bean.CameraBean
import com.dalreria.senior.manager.app.caselive.mvvm.bean.CaseliveDataBean
import com.dalreria.senior.manager.app.caselive.mvvm.model.CaseLiveCameraViewModel
import com.dalreria.senior.manager.lib.widget.ScrollLayout
import com.dalreria.senior.manager.lib.widget.utils.GridSpacingItemDecoration
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayer
import com.prinolor.android.lib.behavior.aop.BehaviorPage

import kotlinx.android.synthetic.main.caselive_fragment_case_live_camera.*

import org.prinolor.android.utils.ForPxTp

class CaseLiveCameraFragment : BaseUINewFragment<CaseLiveCameraViewModel>() {

    var mLivePlayer: TXLivePlayer? = null
    /**
     * Only the player event handler sets this to true. A non-1 cameraStatus, showError and a retry
     * that resumes the player all set it back to false.
     */
    var isCameraError = false
    var buildingProjectId = ""
    var cameraId = ""
    var buildingProjectName = ""
    /**
     * Filled from CameraBean.addr only when cameraStatus is 1. Until then the full-screen button
     * passes the initial value.
     */
    var videoPath: String = ""
    var cameraName = ""
    var caseliveDataBean: CaseliveDataBean? = null
    var playerListData: ArrayList<CaseliveDataBean.LiveListBean> =
        ArrayList<CaseliveDataBean.LiveListBean>()
    var mAdapter: LivePlayerAdapter? = null
    /**
     * Defaults to 2. Only the value 1 changes the background, and the value is forwarded to the
     * full-screen fragment.
     */
    var styletype: Int = 2


    @BehaviorPage(code = "qy-0098")
    override fun BehaviorStart(): String {
        return BehaviorBuilder.Build()
            .setParam("buildingProjectId", buildingProjectId)
            .setParam("cameraId", cameraId)
            .toString()
    }


    override fun initView() {
        super.initView()
        // getInt already falls back to 2 when the key is missing. The elvis operator covers a null
        // arguments bundle.
        styletype = arguments?.getInt("styletype", 2) ?: 2
        if (styletype == 1) {
            rlContent.setBackgroundResource(R.mipmap.caselive_bg_camera_one)
        }
        emptylayout.setErrorClickListener {
            if (isCameraError) {
                // The player is created later in this method. This listener only runs on a tap
                // after initView has finished, so mLivePlayer is set by then.
                mLivePlayer!!.resume()
                isCameraError = false
            } else {
                emptylayout.showLoading()
                mViewModel.getCameraPath(buildingProjectId, cameraId)
            }
        }
        emptylayout.setView_error_layout(R.layout.layout_error_comera)
        emptylayout.showLoading()
        // The first request uses the cameraId read in onCreate.
        mViewModel.getCameraPath(buildingProjectId, cameraId)

        tv_cameraName.text = cameraName
        mLivePlayer = TXLivePlayer(thisActivity)
        mLivePlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

        recyclerView.layoutManager = GridLayoutManager(thisActivity, 3, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                ForPxTp.dip2px(thisActivity, 15f),
                false
            )
        )
        mAdapter = LivePlayerAdapter(playerListData)
        recyclerView.setAdapter(mAdapter)
        // positionShow marks the highlighted grid item. getInt returns 0 when the key is absent,
        // so the !! only throws when arguments is null.
        mAdapter?.positionShow = arguments?.getInt("position")!!

        // The adapter holds playerListData by reference, so clearing and refilling it and then
        // notifying updates the grid in place.
        val liveList = caseliveDataBean?.liveList
        if (liveList != null) {
            playerListData.clear()
            playerListData.addAll(liveList)
            mAdapter?.adaperNotifyDataSetChanged()

        }

        // position indexes playerListData. The new address arrives through dataObserver, which
        // calls startPlay with it. The highlight and the camera name change right away, before
        // that result.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mLivePlayer != null) {
                mLivePlayer?.resume()
            }
            cameraId = playerListData[position].cameraId
            emptylayout.showLoading()
            mViewModel.getCameraPath(buildingProjectId, cameraId)
            mAdapter?.positionShow = position
            mAdapter?.adaperNotifyDataSetChanged()
            cameraName = playerListData[position].cameraName
            tv_cameraName.text = cameraName
        }

        mScrollLayout.setOnScrollChangedListener(object : ScrollLayout.OnScrollChangedListener{
            override fun onChildScroll(top: Int) {

            }

            override fun onScrollFinished(currentStatus: ScrollLayout.Status) {

            }

            override fun onScrollProgressChanged(currentProgress: Float) {

            }

        })
        // The min offset is half the screen height plus half of 225dp. For example, a 1920 px tall
        // screen at density 3 gives 960 + 675/2 = 1297 px (integer division), and the max offset
        // is 300 px. setToOpen runs only after both offsets are set.
        mScrollLayout.setMinOffset(ForPxTp.getScreenHeight(thisActivity) / 2 + ForPxTp.dip2px(thisActivity, 225f) / 2)
        mScrollLayout.setMaxOffset(ForPxTp.dip2px(thisActivity, 100f))
        mScrollLayout.setIsSupportExit(false)
        mScrollLayout.setAllowHorizontalScroll(false)
        mScrollLayout.setToOpen()

        iv_full_screen.setOnClickListener {
            val b = Bundle().apply {
                putString("videoPath", videoPath)
                putString("buildingProjectName", buildingProjectName)
                putString("cameraName", cameraName)
                putInt("styletype", styletype)
            }
            startHorizontalFragment(CaseLiveCameraFullFragment::class.java, b)
        }
    }

    override fun dataObserver() {
        registerObserver(CameraBean::class.java).observe(this) {
            // Any status other than 1 pauses playback and shows cameraDetail. The flag is cleared,
            // so the next retry asks for the address again instead of resuming.
            if (it.cameraStatus != 1) {
                mLivePlayer!!.pause()
                isCameraError = false
                emptylayout.showError(it.cameraDetail)
                return@observe
            }
            videoPath = it.addr
            // The view and the listener are set again for every successful result, and each new
            // listener replaces the previous one.
            mLivePlayer?.setPlayerView(video_view)
            mLivePlayer?.setPlayListener(object : ITXLivePlayListener {
                override fun onPlayEvent(event: Int, param: Bundle?) {
                    // player event codes: disconnect, connected, playing, ended, loading
                    when (event) {
                        // 2006 sets the error flag, so the next retry tap resumes this same
                        // address. -2301 clears it, so the next retry tap requests the address
                        // again. The other handled events only toggle the loading and
                        // content views.
                        2006 -> {
                            mLivePlayer!!.pause()
                            emptylayout.showError("播放结束")
                            isCameraError = true
                        }
                        -2301 ->  {
                            mLivePlayer!!.pause()
                            emptylayout.showError("连接失败，点击重试")
                            isCameraError = false
                        }
                        2001 -> {
                            emptylayout.showLoading()
                        }
                        2004 -> {
                            emptylayout.showView()
                        }
                        2007 -> {
                            emptylayout.showLoading()
                        }
                    }
                }

                override fun onNetStatus(param: Bundle?) {
                    // Network status is only logged, and it does not change the UI.
                    Log.e("66666666", "onNetStatus")
                }

            })

            // An address containing "rtmp:" anywhere plays as RTMP live. Every other address plays
            // as FLV live.
            mLivePlayer?.startPlay(
                it.addr,
                if (it.addr!!.contains("rtmp:")) TXLivePlayer.PLAY_TYPE_LIVE_RTMP else TXLivePlayer.PLAY_TYPE_LIVE_FLV
            )
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.caselive_fragment_case_live_camera
    }

    override fun setTitle(): String {
        // The title getter also stores the project name for the full-screen button. The !! throws
        // if the arguments or the key are missing.
        buildingProjectName = arguments?.getString("buildingProjectName")!!
        return buildingProjectName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        buildingProjectId = getAString("buildingProjectId")
        cameraId = getAString("cameraId")
        cameraName = getAString("cameraName")
        // The nullable cast lets a missing "data" entry pass as null. In that case the grid stays
        // empty.
        caseliveDataBean  = getSerializable("data") as CaseliveDataBean?
    }

    override fun onPause() {
        super.onPause()
        // This assumes initView already created the player. The !! would throw otherwise.
        mLivePlayer!!.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        //停止并销毁播放
        mLivePlayer?.stopPlay(true);
        //结束渲染
        video_view?.onDestroy();
    }

    override fun onResume() {
        super.onResume()
        // This resumes playback after onPause. It does nothing while the player is still null.
        mLivePlayer?.resume()
    }

    /**
     * Errors reported through the base class clear the flag, so the next retry requests the
     * address again rather than resuming the player.
     */
    override fun showError(state: Int, msg: String) {
        isCameraError = false
        emptylayout.showError(msg)
        mLivePlayer?.pause()
    }

}
