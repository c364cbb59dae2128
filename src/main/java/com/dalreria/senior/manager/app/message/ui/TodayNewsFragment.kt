/*
 * Hosts a NewsFragment child in the framelayout container and keeps a reference to it in
 * commonChildFragment.
 */
package com.dalreria.senior.manager.app.message.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.message.R

@Route(path = "/message/TodayNewsFragment")
class TodayNewsFragment : BaseUINewFragment<BaseViewModel<*>>() {
    var commonChildFragment : NewsFragment? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.message_today_news
    }

    override fun setTitle(): String {
        return "今日快讯"
    }

    override fun onInitView() {
        super.onInitView()
        // The child is created with the fixed value "0" and with this fragment's own isPlayAll
        // argument, which is passed on.
        val fragment = NewsFragment.newInstance("0",getBoolean("isPlayAll"))
        commonChildFragment=fragment
        loadRootFragment(R.id.framelayout,fragment)
    }
}
