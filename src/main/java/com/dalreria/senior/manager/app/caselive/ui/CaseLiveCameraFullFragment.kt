/*
 * Shows one camera's stream full-screen with a TXLivePlayer, taking the stream path, camera name
 * and project title from the fragment arguments. initView picks the background, wires a retry tap
 * on the empty layout, creates the player bound to the video view and starts it. The player's
 * events then drive the empty layout between its error, loading and content states. The header
 * menu button closes the fragment, and onDestroy stops the player before releasing the video view.
 */
package com.dalreria.senior.manager.app.caselive.ui

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout
import com.dalreria.senior.manager.app.caselive.R
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class CaseLiveCameraFullFragment : BaseUINewFragment<BaseViewModel<*>>() {
    var mLivePlayer: TXLivePlayer ? = null
    /**
     * Any value other than 1, including the default 2, keeps the layout's own background.
     */
    var styletype = 2

    override fun initView() {
        super.initView()
        // When the argument is missing or arguments is null, the value stays 2.
        styletype= arguments?.getInt("styletype",2)?:2
        if(styletype==1){
            requireView().findViewById<RelativeLayout>(R.id.rlContent).setBackgroundResource(R.mipmap.caselive_bg_camera_one)
        }
        // The listener only reads mLivePlayer when tapped, which is after the player is created
        // below, so the non-null assertion holds. A tap restarts playback from the same path.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).setErrorClickListener {
            mLivePlayer!!.stopPlay(false)
            // The same play type rule as the first start is applied here, so a retry reconnects
            // the way the first start did.
            mLivePlayer!!.startPlay(arguments?.getString("videoPath")!!,  if (arguments?.getString("videoPath")!!.contains("rtmp:")) 0 else 1)
        }
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).setView_error_layout(R.layout.layout_error_comera)

        // The player is created only after the retry listener is set, but that listener runs only
        // on a later tap.
        mLivePlayer = TXLivePlayer(thisActivity)
        mLivePlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
        mLivePlayer?.setPlayerView(requireView().findViewById<TXCloudVideoView>(R.id.video_view) as TXCloudVideoView?)
        mLivePlayer?.startPlay(arguments?.getString("videoPath")!!,  if (arguments?.getString("videoPath")!!.contains("rtmp:")) 0 else 1);
        mLivePlayer?.setPlayListener(object : ITXLivePlayListener {
            override fun onNetStatus(param: Bundle?) {

            }

            override fun onPlayEvent(event: Int, param: Bundle?) {//播放状态改变
                // Disconnect and play-end both pause playback until the retry listener restarts
                // it.
                if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    mLivePlayer!!.pause()
                    requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showError("连接失败，点击重试")
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    mLivePlayer!!.pause()
                    requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showError("播放结束")
                } else if (event == TXLiveConstants.PLAY_EVT_CONNECT_SUCC) {
                    requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showView()
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                    requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
                }

            }
        })
        // The "cameraName" argument must be present, or the non-null assertion throws.
        requireView().findViewById<TextView>(R.id.tv_cameraName).text=arguments?.getString("cameraName")!!

        headerLayout?.menuOneView?.setOnClickListener{
            finishFramager()
        }
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.caselive_fragment_case_live_camera_full

    /**
     * The title needs "buildingProjectName" in the arguments, or this throws.
     */
    override fun setTitle(): String = arguments?.getString("buildingProjectName")!!

    override fun onDestroy() {
        super.onDestroy()
        // Stops with true, unlike the retry tap's stopPlay(false), before the video view is
        // destroyed below.
        mLivePlayer?.stopPlay(true)
        // the fragment's view may already be gone here
        if(null != view?.findViewById<View>(R.id.video_view)) {
            view!!.findViewById<TXCloudVideoView>(R.id.video_view).onDestroy()
        }
    }
}
