/*
 * Builds the module fragment list from PackageIntoUtil, shows one bottom tab per fragment in order
 * and hides the rest. Checking a tab switches fragments with showHideFragment. Other screens can
 * pick a tab by posting an index on MAIN_INDEX, open the side drawer by posting on "openMenu", and
 * refresh the menu header after WeChat binding. The drawer items lead to role switch, password,
 * WeChat bind, about and logout, and location runs from creation until destroy.
 */
package com.dalreria.senior.manager.app.login.ui.activitys

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.GravityCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalreria.senior.manager.app.login.R
import com.dalreria.senior.manager.app.login.utils.MainActivityUtil
import com.dalreria.senior.manager.app.login.utils.PackageIntoUtil
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import com.dalreria.senior.manager.lib.base.common.CommParam
import com.dalreria.senior.manager.lib.base.services.WxService
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.login_activity_main_two.*
import org.prinolor.android.ui.BaseActivity
import org.prinolor.android.ui.BaseFragment

/**
 * Main screen of role 2: the module tabs of PackageIntoUtil with a bottom bar, and the side menu
 * the tabs open ("openMenu").
 */
@Route(path = CommParam.TWOPAHT)
class TwoMainActivity : BaseActivity() {
    private lateinit var fragments: ArrayList<BaseFragment>
    /**
     * Index of the fragment on show; it must match the checked tab for the next hide to target the
     * right fragment.
     */
    private var current = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_main_two)
        fragments = PackageIntoUtil.getMoudle(this)
        val tabs = listOf(rb_home, rb_achievement, rb_message, rb_channel, rb_yjcloud)
        for (i in tabs.indices) {
            // Tab i pairs with fragment i, so three fragments leave rb_channel and rb_yjcloud
            // hidden.
            tabs[i].visibility = if (i < fragments.size) View.VISIBLE else View.GONE
        }
        if (fragments.isNotEmpty()) {
            // All fragments are loaded at once with the first one shown. With an empty list
            // nothing loads and no tab is checked.
            loadMultipleRootFragment(R.id.fl_container, 0, fragments)
            rb_home.isChecked = true
        }
        rg_tabs.setOnCheckedChangeListener { _, checkedId ->
            val index = tabs.indexOfFirst { it.id == checkedId }
            // indexOfFirst gives -1 for an unknown id, which the range test drops; checking the
            // tab already shown does nothing.
            if (index in fragments.indices && index != current) {
                showHideFragment(fragments[index], fragments[current])
                current = index
            }
        }
        // Checking the tab goes through the listener above, so a posted index switches fragments
        // just as a tap would. Out-of-range indexes are ignored.
        LiveEventBus.get(CommParam.MAIN_INDEX, Int::class.javaObjectType).observe(this) { index ->
            if (index in fragments.indices) tabs[index].isChecked = true
        }
        LiveEventBus.get("openMenu", String::class.java).observe(this) { dl_main.openDrawer(GravityCompat.START) }
        // The posted value is ignored; any binding change simply re-reads the stored user.
        LiveEventBus.get(CommParam.BINDWXKEY, Boolean::class.javaObjectType).observe(this) { showMenu() }
        showMenu()
        // Looked up once per creation and shared by the bind and logout items.
        val wxService = ARouter.getInstance().build(CommParam.WXSERVICE).navigation() as WxService
        tv_role_switch.setOnClickListener { ArouterNavigation.roleSwitch() }
        tv_update_pwd.setOnClickListener { ArouterNavigation.updatePassword() }
        tv_wx_bind.setOnClickListener { wxService.bind() }
        tv_about.setOnClickListener { ArouterNavigation.about() }
        tv_logout.setOnClickListener { wxService.logout() }
        MainActivityUtil.startLoacation(this)
    }

    private fun showMenu() {
        val user = UserManager.getInstance().userInfo
        tv_user_name.text = "${user.operatorName ?: ""}  ${user.roleName ?: ""}"
        // The label offers the opposite of the current state: a bound user sees unbind.
        tv_wx_bind.setText(if (user.bindStatus) R.string.login_wx_unbind else R.string.login_wx_bind)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here, so the system never finishes the activity by default;
            // exit receives the event instead.
            MainActivityUtil.exit(this, event)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with startLoacation in onCreate.
        MainActivityUtil.stopLocation()
    }
}
