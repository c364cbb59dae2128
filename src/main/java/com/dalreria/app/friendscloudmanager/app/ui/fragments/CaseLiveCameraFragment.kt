/*
 * Shows one camera's live stream above a three-column grid of the other cameras from the passed-in
 * case data, and lets the user switch cameras or open full screen. Every path request goes through
 * the view model with the current project and camera ids, and the resulting CameraBean comes back
 * in dataObserver, which starts playback and maps player events onto the empty layout.
 * isCameraError is shared between those events, the observer, showError and the error-layout
 * click, and it decides whether a retry resumes the player or fetches the path again.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.dalreria.app.friendscloudmanager.app.adapter.LivePlayerAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CameraBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CaseliveDataBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.CaseLiveCameraViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.widget.ScrollLayout
import com.dalreria.senior.manager.lib.widget.utils.GridSpacingItemDecoration
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLivePlayer

import kotlinx.android.synthetic.main.fragment_case_live_camera.*

import org.prinolor.android.utils.ForPxTp

class CaseLiveCameraFragment: BaseUIFragment<CaseLiveCameraViewModel>() {
    var mAdapter: LivePlayerAdapter? = null
    var buildingProjectId: String = ""
    var cameraId: String = ""
    var buildingProjectName: String = ""
    /**
     * The adapter keeps this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    var playerListData = ArrayList<CaseliveDataBean.LiveListBean>()
    var mLivePlayer: TXLivePlayer? = null
    var caseliveDataBean: CaseliveDataBean? = null
    var videoPath = ""
    var cameraName: String = ""

    var isCameraError = false  //摄像头播放是否失败，true：有问题播放失败

    override fun initView() {
        super.initView()

        /*尝试重连*/emptylayout.setErrorClickListener {
            if(isCameraError){
                mLivePlayer!!.resume()
                isCameraError = false
            }else{
                emptylayout.showLoading()
                mViewModel.getCameraPath(buildingProjectId, cameraId)
            }
        }
        emptylayout.setView_error_layout(R.layout.layout_error_comera)

        // These three arguments must be present; a missing one throws here because of the !!
        // operator.
        buildingProjectId = arguments?.getString("buildingProjectId")!!
        cameraId = arguments?.getString("cameraId")!!
        cameraName = arguments?.getString("cameraName")!!
        // The case data is optional; when it is null or has no liveList, the grid stays empty.
        caseliveDataBean = arguments?.getSerializable("data") as CaseliveDataBean?
        emptylayout.showLoading()
        mViewModel.getCameraPath(buildingProjectId, cameraId)
        tv_cameraName.text = cameraName
        mLivePlayer =  TXLivePlayer(thisActivity)
        mLivePlayer?.setRenderMode(1)

        recyclerView.layoutManager = GridLayoutManager(thisActivity, 3, GridLayoutManager.VERTICAL, false)

        recyclerView.addItemDecoration(GridSpacingItemDecoration(3, ForPxTp.dip2px(thisActivity, 15f), false))
        mAdapter = LivePlayerAdapter(playerListData)
        recyclerView.adapter = mAdapter
        // The "position" argument marks which grid item is highlighted as currently playing.
        mAdapter?.positionShow = arguments?.getInt("position")!!
        caseliveDataBean?.let {
            it.liveList?.let { livelist -> run {
                // 更新到 adapter
                playerListData.clear()
                playerListData.addAll(livelist)
                mAdapter?.adaperNotifyDataSetChanged()
            } }
        }
        // Switching cameras only changes cameraId and requests its path; playback of the new
        // address starts once the resulting CameraBean reaches dataObserver.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            mLivePlayer?.let {
                it.resume()
            }
            cameraId = playerListData[position].cameraId
            emptylayout.showLoading()
            mViewModel.getCameraPath(buildingProjectId, cameraId)
            mAdapter?.positionShow = position
            mAdapter?.adaperNotifyDataSetChanged()
            cameraName = playerListData[position].cameraName
            tv_cameraName.text = cameraName
        }

        mScrollLayout.setOnScrollChangedListener(object:ScrollLayout.OnScrollChangedListener{
            override fun onScrollFinished(currentStatus: ScrollLayout.Status) {
            }

            override fun onScrollProgressChanged(currentProgress: Float) {
            }

            override fun onChildScroll(top: Int) {
            }

        })
        // The collapsed offset is half the screen height plus half of 225dp in pixels. For
        // example, a 1920px screen with 225dp converting to 675px gives 960 + 337 = 1297, using
        // integer division.
        mScrollLayout.setMinOffset(ForPxTp.getScreenHeight(thisActivity)/2+ForPxTp.dip2px(thisActivity,225f)/2)
        mScrollLayout.setMaxOffset(ForPxTp.dip2px(thisActivity,100f))
        mScrollLayout.setIsSupportExit(false)
        mScrollLayout.setAllowHorizontalScroll(false)
        mScrollLayout.setToOpen()
        // videoPath stays empty until a CameraBean with status 1 has arrived, so an early tap
        // passes an empty path.
        iv_full_screen.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("videoPath",videoPath)
            bundle.putString("buildingProjectName", buildingProjectName)
            bundle.putString("cameraName", cameraName)
            startHorizontalFragment(CaseLiveCameraFullFragment::class.java,bundle)
        }
    }

    override fun dataObserver() {
        registerObserver(CameraBean::class.java).observe(this, Observer<CameraBean> {
            // Any status other than 1 shows cameraDetail as the error and clears isCameraError, so
            // the next retry fetches the path again instead of resuming.
            if (it.cameraStatus != 1) {
                mLivePlayer!!.pause()
                isCameraError = false
                emptylayout.showError(it.cameraDetail)
                return@Observer
            } else {
                videoPath = it.addr
                // The view and listener are set again on every successful result, so each switch
                // of camera rebinds the same player.
                mLivePlayer?.setPlayerView(video_view)
                mLivePlayer?.setPlayListener(object : ITXLivePlayListener {
                    override fun onNetStatus(p0: Bundle?) {
                        Log.e("66666666","onNetStatus")
                    }

                    override fun onPlayEvent(p0: Int, p1: Bundle?) {
                        Log.e("66666666","onPlayEvent")
                        // Play events are matched by raw code; 2006 pauses the player and sets
                        // isCameraError, so the next error-layout tap resumes it; -2301 clears it,
                        // so the next tap fetches the path again.
                        if (p0 == -2301){
                            mLivePlayer!!.pause()
                            isCameraError = false
                            emptylayout.showError("连接失败，点击重试")
                        }else if (p0 == 2001){
                            // Codes 2001 and 2007 show loading, 2004 reveals the video, and any
                            // other code leaves the layout unchanged.
                            emptylayout.showLoading()
                        }else if (p0 == 2004){
                            emptylayout.showView()
                        }else if (p0 == 2006){
                            mLivePlayer!!.pause()
                            isCameraError = true
                            emptylayout.showError("播放结束")
                        }else if (p0 == 2007){
                            emptylayout.showLoading()
                        }
                    }

                })
                // 非 rtmp 地址按类型 1 播放
                mLivePlayer?.startPlay(it.addr,if (!it.addr.contains("rtmp:"))  1 else  0 )
            }
        })
    }

    override fun setCreatedLayoutViewId() = R.layout.fragment_case_live_camera

    override fun setTitle():String {
        // buildingProjectName is only filled here, so the full-screen bundle depends on the base
        // class having called setTitle.
        buildingProjectName = arguments?.getString("buildingProjectName")!!
        return buildingProjectName
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped first, then the video view is released if it still exists.
        mLivePlayer?.stopPlay(true)
        if(video_view != null) {
            video_view.onDestroy()
        }
    }
    override fun onPause() {
        super.onPause()
        // The !! operator relies on initView having created the player before the first pause.
        mLivePlayer!!.pause()
    }

    override fun onResume() {
        super.onResume()
        mLivePlayer?.resume()
    }

    /**
     * Errors reported to the fragment also clear isCameraError, so a retry goes back to fetching
     * the camera path.
     */
    override fun  showError(state: Int, msg: String) {
        isCameraError = false
        emptylayout.showError(msg)
        mLivePlayer?.pause()
    }

}
