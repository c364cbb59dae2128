/*
 * Shows a centered popup with the user agreement and privacy policy terms and two buttons; each
 * button closes the popup and then calls the matching listener passed to the constructor. Callers
 * create it with both listeners and call showP, which turns off back-press and outside-tap
 * dismissal, so the popup can only be closed with one of the two buttons. The body text is built
 * from HTML, so the two policy titles render as tappable colored links.
 */
package com.dalreria.senior.manager.app.login.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.dalreria.senior.manager.app.login.R
import com.dalreria.senior.manager.app.login.ui.activitys.AboutActivity

@SuppressLint("ViewConstructor")
class AgreementPoput(
    context: Context,
    var onCancelListener: OnCancelListener,
    var onConfirmListener: OnConfirmListener
) : CenterPopupView(context) {

    /**
     * The layout must contain btnCancel, btnConfirm and tv_content, because onCreate looks up all
     * three by id.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.login_agreement_poput
    }

    @RequiresApi(Build.VERSION_CODES.N)
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        // Dismisses first and then notifies the caller; the listener call is the only signal of
        // which button was pressed.
        findViewById<View>(R.id.btnCancel).setOnClickListener {
            dismiss()
            onCancelListener.onCancel()
        }

        findViewById<View>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            onConfirmListener.onConfirm()
        }

        val textView = findViewById<TextView>(R.id.tv_content)

        // The font tags color the two policy titles, and the anchor hrefs come from
        // AboutActivity.agreement and AboutActivity.privacy. Each br tag starts one of the six
        // numbered terms on a new line.
        val tips = "我们非常重视您的个人信息和隐私保护。为向您提供更好的网络服务，在使用我们的产品前，请您阅读完整版<font color='#FFA70E'><a href='${AboutActivity.agreement}' style='text-decoration:none;'>《示例云用户协议》</a></font>和<font color='#FFA70E'><a href='${AboutActivity.privacy}' style='text-decoration:none;'>《示例云隐私协议》</a></font>的所有条款，包括：" +
                " <br>1.为向您提供包括账户注册、交易支付在内的基本功能，我们可能会基于具体业务场景收集您的个人信息；" +
                " <br>2.我们会基于您的授权来为您提供更好的产品服务，这些授权包括收集IMEI、设备MAC地址和软件安装列表、通讯录、短信，您有权拒绝或取消这些授权；" +
                " <br>3.我们会基于先进的技术和管理措施保护您个人信息的安全；" +
                " <br>4.未经您的同意，我们不会将您的个人信息共享给第三方；" +
                " <br>5.为向您提供更好的产品服务，您同意提供及时、详尽及准确的个人资料；" +
                " <br>6.您在享用示例云产品服务的同时，授权并同意接受示例云向您的电子邮件、手机、通信地址等发送商业信息，包括不限于最新的示例云产品信息、活动信息等。若您选择不接受示例云提供的各类信息服务，您可以按照示例云提供的相应设置拒绝该类信息服务。"


        if (!TextUtils.isEmpty(tips)) {
            // API 24 and later use the FROM_HTML_MODE_COMPACT flag; older versions fall back to
            // the single-argument overload.
            val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(tips, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(tips)
            }
            textView.text = spanned
        }
        // Without LinkMovementMethod the anchors render as colored text, but tapping them does
        // nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()

    }



    /**
     * Wraps this instance in an XPopup builder; with both dismiss flags off, only btnCancel or
     * btnConfirm can close the popup.
     */
    fun showP() {
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }

}
