/*
 * Shows the app name with the installed version and two tappable links to the agreement pages. The
 * link URLs are rebuilt from the backend base URL on each access, so they follow whatever server
 * JConstant points at.
 */
package com.dalreria.senior.manager.app.login.ui.activitys

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.comm.library.common.JConstant
import com.dalreria.senior.manager.app.login.R
import com.dalreria.senior.manager.lib.base.common.CommParam
import kotlinx.android.synthetic.main.login_activity_about.*
import org.prinolor.android.ui.BaseActivity

@Route(path = CommParam.ABOUTPAHT)
class AboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_about)
        // versionName can be null and then falls back to an empty string, which leaves just the
        // app name and a trailing space.
        tv_version.text = getString(R.string.app_name) + " " + (packageManager.getPackageInfo(packageName, 0).versionName ?: "")
        tv_links.text = Html.fromHtml("<a href='$agreement'>《示例云用户协议》</a>　<a href='$privacy'>《示例云隐私协议》</a>")
        // Without LinkMovementMethod the anchors made by Html.fromHtml would show but not respond
        // to taps.
        tv_links.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        /** The agreements are pages of the backend. */
        val agreement: String
            get() = JConstant.getHttpUrl() + "agreement.html"
        val privacy: String
            get() = JConstant.getHttpUrl() + "privacy.html"
    }
}
