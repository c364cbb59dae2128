/*
 * Shows one message's detail, loaded by the infoId argument, either as an external web page or as
 * a locally rendered title, source, time and HTML body. initView requests the detail, and the
 * observer picks the display mode and may add a draggable history button. setWeb configures
 * whichever WebView is used before it loads. The appbarColor argument colours the header and also
 * decides where the history button leads.
 */
package com.dalreria.senior.manager.app.message.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.message.R
import com.dalreria.senior.manager.app.message.bean.PolyMsgDetailBean
import com.dalreria.senior.manager.app.message.model.InformationInstituteViewModel
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import com.dalreria.senior.manager.lib.widget.FloatDragView
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import kotlinx.android.synthetic.main.fragment_news_detail.*

import org.prinolor.android.utils.ForPxTp

@Route(path = "/message/NewsDetailFragment")
class NewsDetailFragment : BaseUINewFragment<InformationInstituteViewModel>() {
    override fun initView() {
        // appbarColor is a colour resource id supplied by the caller, applied here as a background
        // resource.
        headerlayout.setBackgroundResource(
            getInt(
                "appbarColor"
            )
        )
        // The loading view stays until the detail observer calls showView or showError replaces
        // it.
        emptyLayout.showLoading()
        mViewModel.polymsgdetail(getAString("infoId"))
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun dataObserver() {
        with(registerObserver(PolyMsgDetailBean::class.java)) {
            observe(this@NewsDetailFragment) {
                emptyLayout.showView()
                // Adds the button into the activity's common_frame view, passing the history icon,
                // 60dp and a third of the screen height.
                if (it.haveHisBtn) {
                    floatDragView = FloatDragView.addFloatDragView(
                        activity,
                        activity?.findViewById<ViewGroup>(R.id.common_frame),
                        R.mipmap.iv_history, true,
                        ForPxTp.dp2px(context, 60f),
                        ForPxTp.getScreenHeight(context) / 3
                    ) {
                        // Opens the news list only when the caller passed a colour other than the
                        // one MessageOneFragment uses and NewsListFragment does not report itself
                        // as open. Otherwise it closes this screen.
                        if (getInt("appbarColor") != R.color.home_right_text_color
                            && !NewsListFragment.isNewsListFragment()
                        ) {
                            startActivityToFragment(
                                ArouterNavigation.getFragment(
                                    "/message/NewsListFragment"
                                ), Bundle()
                            )
                        } else {
                            finishFramager()
                        }
                    }
                }
                // A non-empty infoWebsite takes priority: the external page loads in websiteView,
                // and llContent keeps the visibility set by the layout.
                if (!TextUtils.isEmpty(it.infoWebsite)) {
                    setWeb(websiteView)
                    websiteView.loadUrl(it.infoWebsite)
                } else {
                    llContent.visibility = View.VISIBLE
                    websiteView.visibility = View.GONE
                    tvTitle.text = it.infoTitle
                    tvResource.text = it.infoResource
                    tvcreateTime.text = it.createTime
                    setWeb(webContentView)
                    // The body is wrapped by getHtmlData so that it fits the screen width, and is
                    // then rendered with a null base URL.
                    webContentView.loadDataWithBaseURL(
                        null,
                        getHtmlData(it.infoContent),
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_news_detail
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setWeb(mWebView: WebView) {
        mWebView.settings.setJavaScriptCanOpenWindowsAutomatically(true) // 支持通过JS打开新窗口
        mWebView.settings.setCacheMode(WebSettings.LOAD_NO_CACHE) // 设置缓存模式
        mWebView.settings.setJavaScriptEnabled(true) // 设置WebView是否支持使用JavaScript
        mWebView.settings.setSupportZoom(true) // 支持缩放
        mWebView.settings.setDefaultTextEncodingName("utf-8") //设置编码格式
        mWebView.settings.setAllowFileAccess(true)
        mWebView.settings.setUseWideViewPort(true)
        mWebView.settings.setLoadWithOverviewMode(true)
        mWebView.settings.setDefaultZoom(WebSettings.ZoomDensity.FAR)
        mWebView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        mWebView.settings.setBuiltInZoomControls(false)

        //WebViewClient就是帮助WebView去处理一些页面控制和请求通知，如果不设置WebViewClient，
        //android会启动第三方浏览器打开连接，如果设置了，就会在当前WebView中显示网页内容.
        mWebView.setWebViewClient(object : WebViewClient() {
            // Returning true stops the WebView from loading the URL, and returning false loads it
            // in this same WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // app-scheme links are swallowed instead of being loaded
                if (url.startsWith("intent://")) {
                    return true
                }
                if (url.startsWith("youku")) {
                    return true
                }
                // Every other URL, including ordinary http links, opens inside this WebView.
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
            }
        })
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        // Any failure state replaces the loading view with the message after the base handling
        // runs.
        emptyLayout.showError(msg)
    }

    override fun setTitle(): String? {
        return "咨询详情"
    }

    private fun getHtmlData(bodyHTML: String): String {
        // Wraps the body in a page whose viewport follows the device width and whose images are
        // capped at 100% width with auto height. For example, a 2000px-wide image shrinks to the
        // screen width instead of forcing horizontal scrolling.
        return "<html>" +
                "<head>" +
                "<meta name=viewport content=width=device-width, initial-scale=1.0, user-scalable=no>" +
                "<style>" +
                "img{max-width: 100%;height:auto}" +
                "</style>" + "</head>" + "<body>" + bodyHTML + "</body>" + "</html>"
    }
}
