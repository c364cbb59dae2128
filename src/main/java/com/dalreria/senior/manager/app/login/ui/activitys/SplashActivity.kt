/*
 * On first launch it shows the agreement popup: declining finishes, and accepting stores the flag
 * and reveals the guide pager with an enter button. After that, start either asks GuideViewModel
 * to refresh a saved login or goes to LoginActivity. A successful refresh opens the main screen
 * for the stored role type, with login as the fallback. A failure goes to login unless the
 * activity is already finishing.
 */
package com.dalreria.senior.manager.app.login.ui.activitys

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.senior.manager.app.login.R
import com.dalreria.senior.manager.app.login.mvvm.mode.GuideViewModel
import com.dalreria.senior.manager.app.login.pager.GuidePagerAdapter
import com.dalreria.senior.manager.app.login.utils.AgreementPoput
import com.dalreria.senior.manager.app.login.utils.LoadMainActivity
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager
import com.dalreria.senior.manager.lib.base.common.CommParam
import kotlinx.android.synthetic.main.login_activity_splash.*
import org.prinolor.android.ui.BaseActivity
import org.prinolor.android.utils.PreferenceUtils

/**
 * Launcher: the agreement and the guide pages on the first start, then the main screen of the
 * saved login (after the version check and the fresh user data of GuideViewModel) or login.
 */
@Route(path = CommParam.SPLASHPAHT)
class SplashActivity : BaseActivity() {
    private lateinit var guideViewModel: GuideViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_splash)
        guideViewModel = ViewModelProvider(this).get(GuideViewModel::class.java)
        guideViewModel.loadState.observe(this) { state ->
            if (state.isSuccess) {
                LoadMainActivity.navigation(this, UserManager.getInstance().roleType) { toLogin() }
                // The splash finishes here whichever screen navigation opened.
                finish()
            } else {
                toast(state.msg)
                // a session the server ended has gone to login already (TokenOutListener)
                if (!isFinishing) toLogin()
            }
        }
        // The flag persists, so the popup and guide appear only until the first acceptance. A user
        // who agrees but leaves before pressing enter skips the guide on the next launch.
        if (PreferenceUtils.getValue(AGREED, false)) {
            start()
        } else {
            AgreementPoput(this, { finish() }, {
                PreferenceUtils.setValue(AGREED, true)
                vp_guide.adapter = GuidePagerAdapter()
                vp_guide.visibility = View.VISIBLE
                btn_enter.visibility = View.VISIBLE
                btn_enter.setOnClickListener { start() }
            }).showP()
        }
    }

    private fun start() {
        if (UserManager.getInstance().isLogin) {
            // The result arrives in the loadState observer above.
            guideViewModel.loading()
        } else {
            toLogin()
        }
    }

    private fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    companion object {
        /**
         * The preference key for acceptance. Changing it would show the agreement to every user
         * again.
         */
        const val AGREED = "agreement"
    }
}
