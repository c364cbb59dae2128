/*
 * Hosts the marketing role's top-level screens behind a side drawer. onCreate builds one radio
 * button per entry of topScreens, hands the fragments to FragmentTabAdapter to switch inside
 * fl_main_content, and wires the drawer's account items. LiveEventBus events posted elsewhere open
 * the drawer, pick a screen by index and refresh the WeChat binding text. Each event is observed
 * for this activity's lifecycle.
 */
package com.dalreria.app.friendscloudmanager.app.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalreria.app.friendscloudmanager.app.adapter.FragmentTabAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.model.MainViewModel
import com.dalreria.app.friendscloudmanager.app.ui.base.BaseActivity
import com.dalreria.app.friendscloudmanager.app.ui.fragments.HomePageFragment
import com.dalreria.app.friendscloudmanager.app.ui.fragments.HomePageNewFragment
import com.dalreria.app.friendscloudmanager.app.ui.fragments.ContractFragment
import com.dalreria.app.friendscloudmanager.app.ui.fragments.GroupAndCityRoleContractFragment
import com.dalreria.app.friendscloudmanager.app.ui.fragments.GroupAndCityRoleSubscribeFragment
import com.dalreria.app.friendscloudmanager.app.ui.fragments.InventoryNewFragment
import com.dalreria.app.friendscloudmanager.app.ui.fragments.SubscribeFragment
import com.dalreria.app.friendscloudmanager.app.ui.fragments.YueJiaCloudFragment
import com.dalreria.app.friendscloudmanager.app.ui.fragments.YueJiaCloudNewFragment
import com.dalreria.app.friendscloudmanager.app.utils.AppUtils
import com.dalreria.senior.manager.app.login.utils.MainActivityUtil
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import com.dalreria.senior.manager.lib.base.common.CommParam
import com.dalreria.senior.manager.lib.base.services.WxService
import com.jeremyliao.liveeventbus.LiveEventBus
import org.prinolor.android.ui.BaseFragment

/**
 * 营销角色主页：侧边菜单切换首页、签约、认购、盘存、云置业等顶层页面
 */
@Route(path = "/one/main_activity")
class MainActivity : BaseActivity<MainViewModel>() {
    private lateinit var drawerLayout: DrawerLayout
    private var tabAdapter: FragmentTabAdapter? = null

    /**
     * The top screens, in menu order: title and page. Merchants of type other than 1 (AppUtils.roleType
     * 3 and 4) get the group and city company variants with the company switcher.
     */
    private fun topScreens(): List<Pair<String, BaseFragment>> {
        // A roleType below 3 gets the plain variants, and the inventory screen is the same for
        // both.
        val groupAndCity = AppUtils.roleType >= 3
        return listOf(
            "首页" to if (groupAndCity) HomePageNewFragment() else HomePageFragment(),
            "签约" to if (groupAndCity) GroupAndCityRoleContractFragment.newInstance() else ContractFragment.newInstance(),
            "认购" to if (groupAndCity) GroupAndCityRoleSubscribeFragment.newInstance() else SubscribeFragment.newInstance(),
            "盘存" to InventoryNewFragment.newInstance(),
            "云置业" to if (groupAndCity) YueJiaCloudNewFragment() else YueJiaCloudFragment.newInstance()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_one)
        drawerLayout = findViewById(R.id.drawer_layout)
        val rgMenu = findViewById<RadioGroup>(R.id.rg_menu)
        val screens = topScreens()
        for (screen in screens) {
            val button = RadioButton(this)
            // The buttons are made in code, so each needs a generated id for the RadioGroup to
            // track which one is checked.
            button.id = View.generateViewId()
            button.text = screen.first
            rgMenu.addView(button)
        }
        // The first screen is checked before the adapter is created. With no screens, tabAdapter
        // stays null and the drawer has no page buttons.
        if (screens.isNotEmpty()) {
            (rgMenu.getChildAt(0) as RadioButton).isChecked = true
            tabAdapter = FragmentTabAdapter(this, screens.map { it.second }, R.id.fl_main_content, rgMenu)
            // Any checked change passed on by the adapter also shuts the drawer, so picking a page
            // from it closes it.
            tabAdapter?.setOnRgsExtraCheckedChangedListener { _, _, _ -> closeMenu() }
        }
        // Each account item closes the drawer before navigating, so it is shut when the user comes
        // back.
        findViewById<View>(R.id.tv_menu_role_switch).setOnClickListener {
            closeMenu()
            ArouterNavigation.roleSwitch()
        }
        findViewById<View>(R.id.tv_menu_update_password).setOnClickListener {
            closeMenu()
            ArouterNavigation.updatePassword()
        }
        findViewById<View>(R.id.tv_menu_about).setOnClickListener {
            closeMenu()
            ArouterNavigation.about()
        }
        // The WeChat service is looked up by its route path and cast. Another type at that path
        // would throw ClassCastException here.
        val wxService = ARouter.getInstance().build(CommParam.WXSERVICE).navigation() as WxService
        // Bind and logout both go through the service, and the bind label changes when the
        // BINDWXKEY event arrives.
        findViewById<View>(R.id.tv_menu_wx_bind).setOnClickListener { wxService.bind() }
        findViewById<View>(R.id.tv_menu_logout).setOnClickListener { wxService.logout() }
        // A binding change rewrites the menu text, and the following showMenu call fills it once
        // for the state at start.
        LiveEventBus.get(CommParam.BINDWXKEY, Boolean::class.javaObjectType).observe(this) { showMenu() }
        showMenu()
        // Any value posted to "openMenu" opens the drawer.
        LiveEventBus.get<Any>("openMenu").observe(this) { openMenu() }
        // Checking a button switches the page just as a tap would. An index with no child gives
        // null from getChildAt, and the nullable cast and safe call then skip it.
        LiveEventBus.get("mainIndex", Int::class.javaObjectType).observe(this) { index ->
            (rgMenu.getChildAt(index) as RadioButton?)?.isChecked = true
        }
    }

    /** The menu's user name and role, and bind or unbind as the account's WeChat is bound. */
    private fun showMenu() {
        val user = UserManager.getInstance().userInfo
        // Name and role are separated by two spaces, and a null part becomes empty.
        findViewById<TextView>(R.id.tv_menu_user_name).text = "${user.operatorName ?: ""}  ${user.roleName ?: ""}"
        // A bound account offers unbind and an unbound one offers bind.
        findViewById<TextView>(R.id.tv_menu_wx_bind).setText(if (user.bindStatus) R.string.login_wx_unbind else R.string.login_wx_bind)
    }

    fun openMenu() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    private fun closeMenu() {
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /** Back closes an open menu; otherwise a second back within two seconds leaves the app. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                closeMenu()
            } else {
                MainActivityUtil.exit(this, event)
            }
            // Back is consumed in both cases and never reaches super.onKeyDown.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
