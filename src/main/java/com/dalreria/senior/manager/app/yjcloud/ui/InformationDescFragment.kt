/*
 * Loads an article by the id in the "infoId" argument and renders its HTML body in a web view.
 * requestData shows the loading state and asks the view model. The result comes back either
 * through the InformationBean observer, which shows the content, or through showError, whose retry
 * click calls requestData again.
 */
package com.dalreria.senior.manager.app.yjcloud.ui

import android.text.TextUtils
import android.view.View
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout
import com.dalreria.senior.manager.app.yjcloud.R
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.InformationBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.model.InformationViewModel
import com.dalreria.senior.manager.lib.widget.AdapteWebView
import com.dalreria.senior.manager.lib.widget.AdapterWebViewClient
import com.tencent.smtt.sdk.WebChromeClient

public class InformationDescFragment : BaseUIFragment<InformationViewModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjcloud_fragment_information_desc
    }

    override fun setTitle(): String {
        return getAString("infoTitle")
    }

    /**
     * Wraps the body in a minimal page whose viewport tag and img rule shrink wide images to the
     * screen width while keeping their aspect ratio.
     */
    private fun getHtmlData(bodyHTML: String): String {
        val head = "<html><head><meta name=viewport content=width=device-width, initial-scale=1.0, user-scalable=no><style>img{max-width: 100%;height:auto}</style></head><body>"
        val end = "</body></html>"
        return head + bodyHTML + end
    }

    override fun initView() {
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptyLayout).setErrorClickListener { requestData() }
        view!!.findViewById<AdapteWebView>(R.id.my_webview).webViewClient = AdapterWebViewClient()
        view!!.findViewById<AdapteWebView>(R.id.my_webview).webChromeClient = WebChromeClient()
        requestData()
    }

    private fun requestData() {
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showLoading()
        viewModel.getPropertyInformationContent(getAString("infoId"))
    }

    override fun dataObserver() {
        registerObserver(InformationBean::class.java).observe(this) { it: InformationBean ->
            view!!.findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showView()
            // The server title is used only when the header has no text yet, so a title already
            // shown is kept.
            if (TextUtils.isEmpty(headerLayout?.titleView?.text) && !TextUtils.isEmpty(it.title)) {
                headerLayout?.setTitleText(it.title)
            }
            // The body is loaded as HTML text with an empty base URL, so relative links in it have
            // no base to resolve against.
            view!!.findViewById<AdapteWebView>(R.id.my_webview).loadDataWithBaseURL("", getHtmlData(it.content), "text/html", "utf-8", "")
        }


    }

    override fun showError(currentPage: Int, errorMsg: String) {
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showError(errorMsg)
    }

    override fun onDestroyView() {
        // Switches the web view to software rendering before its history is cleared and the view
        // is torn down.
        if (view?.findViewById<AdapteWebView>(R.id.my_webview) != null) {
            view!!.findViewById<AdapteWebView>(R.id.my_webview).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        view!!.findViewById<AdapteWebView>(R.id.my_webview).clearHistory()
        super.onDestroyView()
    }
}
