/*
 * Plays a live camera stream in a fragment, taking the stream path, the page title and the camera
 * name from the fragment arguments. initView creates a TXLivePlayer, binds it to video_view and
 * starts playback. It then registers a listener that maps player events onto the empty layout's
 * loading, content and error states. The error layout's click restarts the same player, and
 * onDestroy stops it and releases the view.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.os.Bundle
import android.view.View
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayer
import kotlinx.android.synthetic.main.fragment_case_live_camera_full.*

class CaseLiveCameraFullFragment : BaseUIFragment<BaseViewModel<*>>() {
    override fun setTitle(): String {
        // The title comes from the "buildingProjectName" argument; the !! throws if the arguments
        // or that key are missing.
        return arguments?.getString("buildingProjectName")!!
    }
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_case_live_camera_full
    }

    // Null until initView runs; the retry click, the event listener and onDestroy all read this
    // one instance.
    var mLivePlayer: TXLivePlayer? = null
    override fun initView() {
        super.initView()
        // Retry stops the player and restarts playback from the same path; this assumes the player
        // was created before the first click.
        emptylayout.setErrorClickListener(View.OnClickListener {
            mLivePlayer!!.stopPlay(false)
            val path = arguments?.getString("videoPath")!!
            mLivePlayer!!.startPlay(
                path,
                if (path.contains("rtmp:")) TXLivePlayer.PLAY_TYPE_LIVE_RTMP else TXLivePlayer.PLAY_TYPE_LIVE_FLV
            )
        })
        emptylayout.setView_error_layout(R.layout.layout_error_comera)
        mLivePlayer = TXLivePlayer(thisActivity)
        mLivePlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
        if (mLivePlayer != null) {
            mLivePlayer?.setPlayerView(video_view)
        }
        if (mLivePlayer != null) {
            mLivePlayer?.startPlay(
                arguments?.getString("videoPath")!!,
                if (arguments?.getString("videoPath")!!
                        .contains("rtmp:")
                ) TXLivePlayer.PLAY_TYPE_LIVE_RTMP else TXLivePlayer.PLAY_TYPE_LIVE_FLV
            )
        }
        if (mLivePlayer != null) {
            mLivePlayer?.setPlayListener(object :ITXLivePlayListener{
                override fun onPlayEvent(p0: Int, p1: Bundle?) {
                    // Connect success and loading both show the spinner, and only PLAY_BEGIN
                    // reveals the video; unlisted event codes leave the layout as it is.
                    when (p0) {
                        TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> {
                            // Pausing on disconnect or end halts playback until the error
                            // layout's retry click restarts it.
                            mLivePlayer!!.pause()
                            emptylayout.showError("连接失败，点击重试")
                        }
                        TXLiveConstants.PLAY_EVT_CONNECT_SUCC -> {
                            emptylayout.showLoading()
                        }
                        TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                            emptylayout.showView()
                        }
                        TXLiveConstants.PLAY_EVT_PLAY_END -> {
                            mLivePlayer!!.pause()
                            emptylayout.showError("播放结束")
                        }
                        TXLiveConstants.PLAY_EVT_PLAY_LOADING -> {
                            emptylayout.showLoading()
                        }

                    }
                }

                // Network status reports are received but ignored.
                override fun onNetStatus(p0: Bundle?) {

                }

            })
        }
        // Throws if the "cameraName" argument is missing.
        tv_cameraName.setText(arguments?.getString("cameraName")!!)
        headerLayout?.menuOneView?.setOnClickListener {
            finishFramager()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (mLivePlayer != null) {
            // Passes true here, unlike the false in the retry handler, and runs before the view is
            // destroyed below.
            mLivePlayer?.stopPlay(true)
        }
        if (video_view != null) {
            video_view?.onDestroy()
        }
    }
}
