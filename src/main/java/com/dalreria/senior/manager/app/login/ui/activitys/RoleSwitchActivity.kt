/*
 * Loads the operator's roles through RoleSwitchModel and lists each as a tappable text row,
 * marking the current one with a tick. Tapping a row asks the model to change to that role. On
 * success every open activity is finished and the main screen for the returned role code opens;
 * failures are toasted.
 */
package com.dalreria.senior.manager.app.login.ui.activitys

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.senior.manager.app.login.R
import com.dalreria.senior.manager.app.login.mvvm.eneitys.RolesInfo
import com.dalreria.senior.manager.app.login.mvvm.mode.RoleSwitchModel
import com.dalreria.senior.manager.app.login.utils.LoadMainActivity
import com.dalreria.senior.manager.lib.base.common.CommParam
import kotlinx.android.synthetic.main.login_activity_role_switch.*
import org.prinolor.android.ui.BaseActivity
import org.prinolor.android.utils.RxActivityTool

/** The user's roles; picking one switches to it and opens its main screen. */
@Route(path = CommParam.ROLESWITCHPAHT)
class RoleSwitchActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_role_switch)
        val model = ViewModelProvider(this).get(RoleSwitchModel::class.java)
        model.getListLiveData(RolesInfo::class.java).observe(this) { roles ->
            ll_roles.removeAllViews()
            // The rows are cleared just before this loop, so a repeated load rebuilds the list
            // instead of duplicating it.
            for (role in roles.data) {
                val item = TextView(this)
                // The padding is in raw pixels, not dp, so the row height varies with screen
                // density.
                item.setPadding(24, 32, 24, 32)
                item.textSize = 16f
                item.text = if (role.selectFlag) "${role.roleName}  ✓" else role.roleName
                item.setOnClickListener { model.changerole(role.roleId, role.roleName) }
                ll_roles.addView(item)
            }
        }
        model.loadState.observe(this) { state ->
            if (state.isSuccess) {
                // success code: the new role
                RxActivityTool.finishAllActivity()
                // All activities are finished before navigating, so the old main screen and this
                // one both close. If no screen is opened, the lambda toasts the message instead.
                LoadMainActivity.navigation(this, state.code) { toast(state.msg) }
            } else {
                toast(state.msg)
            }
        }
        // Runs after both observers are attached.
        model.getoperatorroles()
    }
}
