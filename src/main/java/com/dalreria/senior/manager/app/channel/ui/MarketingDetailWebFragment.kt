/*
 * Loads the page whose address arrives in the "webUrl" argument into the layout's web view during
 * initView, and opens CustomerServiceFragment when the header's first menu button is tapped.
 */
package com.dalreria.senior.manager.app.channel.ui

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.ui.CustomerServiceFragment
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.channel.R
import com.prinolor.app.lib.web.MyWebView
import org.prinolor.android.view.HeaderLayout

/**
推广地址 webview
 * */
class MarketingDetailWebFragment : BaseUINewFragment<BaseViewModel<*>>() {

    /**
     * Empty until initView copies the "webUrl" argument into it.
     */
    private var webUrl = ""

    override fun initView() {
        webUrl = getAString("webUrl")
        requireView().findViewById<MyWebView>(R.id.web_view).loadUrl(webUrl)

        //添加客服按钮
        requireView().findViewById<HeaderLayout>(R.id.headerlayout).menuOneView.setOnClickListener {
            // No bundle is passed, so the customer service screen receives no arguments from here.
            startActivityToFragment(CustomerServiceFragment::class.java, null)
        }
    }



    override fun setCreatedLayoutViewId(): Int = R.layout.channel_fragment_marketingdetailweb
}
