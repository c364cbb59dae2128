/*
 * Passes account and password, or a WeChat code, to LoginModel. On success it opens the main
 * screen for the stored role type; on failure it shows the message. The account field is prefilled
 * from the stored user. A global layout listener detects the soft keyboard from the visible window
 * frame and moves the logo and form through IkeyBoardAnim once per show and once per hide.
 */
package com.dalreria.senior.manager.app.login.ui.activitys

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.app.lib.wxshare.ShareResp
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.senior.manager.app.login.R
import com.dalreria.senior.manager.app.login.mvvm.mode.LoginModel
import com.dalreria.senior.manager.app.login.utils.IkeyBoardAnim
import com.dalreria.senior.manager.app.login.utils.LoadMainActivity
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager
import com.dalreria.senior.manager.lib.base.common.CommParam
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.login_activity_login.*
import org.prinolor.android.ui.BaseActivity

@Route(path = CommParam.LOGINPAHT)
class LoginActivity : BaseActivity() {
    private lateinit var model: LoginModel
    private var keyboardShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_login)
        model = ViewModelProvider(this).get(LoginModel::class.java)
        model.loadState.observe(this) { state ->
            if (state.isSuccess) {
                // lost is read right after navigation returns. It keeps the login screen open only
                // if the fallback lambda runs before then; in that case the role name, or "无角色信息",
                // is toasted.
                var lost = false
                LoadMainActivity.navigation(this, UserManager.getInstance().roleType) {
                    lost = true
                    toast(UserManager.getInstance().userInfo.roleName ?: "无角色信息")
                }
                if (!lost) finish()
            } else {
                toast(state.msg)
            }
        }
        // Prefilled from the stored user, so a returning user only types the password.
        et_account.setText(UserManager.getInstance().userInfo.account)
        btn_login.setOnClickListener { model.login(et_account.text.toString(), et_password.text.toString()) }
        tv_find_pwd.setOnClickListener { startActivity(Intent(this, FindPwdActivity::class.java)) }
        // the WeChat code comes back from WXEntryActivity
        LiveEventBus.get(CommParam.WXKEY, ShareResp::class.java).observe(this) { model.wxLogin(it.value) }
        tv_wx_login.setOnClickListener { WxShareManager.getInstance().WxLogin() }
        // Fires on every layout pass, so keyboardShown limits the animations to one per change of
        // keyboard state.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            window.decorView.getWindowVisibleDisplayFrame(frame)
            // Example: a 2000 px screen with the visible frame ending at 1200 gives 800, above the
            // 500 threshold, so it counts as shown. A 100 px gap from a navigation bar stays below
            // it and counts as hidden.
            val keyboardHeight = resources.displayMetrics.heightPixels - frame.bottom
            if (keyboardHeight > resources.displayMetrics.heightPixels / 4) {
                // The flag is set after the check, so further layouts while the keyboard stays
                // open don't replay the animation.
                if (!keyboardShown) IkeyBoardAnim.onKeyBoardShow(iv_logo, ll_body, resources, keyboardHeight)
                keyboardShown = true
            } else if (keyboardShown) {
                keyboardShown = false
                IkeyBoardAnim.onKeyBoardHidden(iv_logo, ll_body)
            }
        }
    }
}
