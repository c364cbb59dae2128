/*
 * Plays one video in the layout's JzvdStdAssert player as soon as the view is set up. The bundled
 * "local_video.mp4" is played through JZMediaSystemAssertFolder, unless the arguments supply both
 * a videoFlag other than 2 and a "play_url"; in that case the URL is played instead. Pause, resume
 * and destroy are forwarded to Jzvd's static controls.
 */
package com.dalreria.senior.manager.app.channel.ui

import cn.jzvd.Jzvd
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.channel.R
import com.dalreria.senior.manager.app.channel.widget.JZMediaSystemAssertFolder
import com.dalreria.senior.manager.app.channel.widget.JzvdStdAssert
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import org.prinolor.android.utils.RxDataTool

class PlayVideoFragment : BaseUINewFragment<BaseViewModel<*>>() {

    @BehaviorClick(code = "qy-0161")
    override fun initView() {
        val videoFlag = getInt("videoFlag", 2)
        // videoFlag defaults to 2, so without that argument the bundled file plays even if a URL
        // is present.
        if (videoFlag == 2 || RxDataTool.isNullString(getAString("play_url"))) {
            requireView().findViewById<JzvdStdAssert>(R.id.jz_video).setUp(
                "local_video.mp4",
                "", 0, JZMediaSystemAssertFolder::class.java
            )
        } else {
            val playUrl = getAString("play_url")
            requireView().findViewById<JzvdStdAssert>(R.id.jz_video).setUp(playUrl, "")
        }
        requireView().findViewById<JzvdStdAssert>(R.id.jz_video).startVideo()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.channel_fragment_play_video
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every Jzvd player, not only this fragment's.
        Jzvd.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        // Paired with goOnPlayOnResume below, so playback pauses while the fragment is in the
        // background.
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

}
