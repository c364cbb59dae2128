/*
 * On submit, passes the old password, the new one and its repeat to UpdatePwdViewModel. Every
 * resulting state is toasted; success closes the screen and failure leaves the fields for another
 * try.
 */
package com.dalreria.senior.manager.app.login.ui.activitys

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.senior.manager.app.login.R
import com.dalreria.senior.manager.app.login.mvvm.mode.UpdatePwdViewModel
import com.dalreria.senior.manager.lib.base.common.CommParam
import kotlinx.android.synthetic.main.login_activity_update_pwd.*
import org.prinolor.android.ui.BaseActivity

@Route(path = CommParam.UPDATEPASSWORDPAHT)
class UpdatePwdActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_update_pwd)
        val model = ViewModelProvider(this).get(UpdatePwdViewModel::class.java)
        model.loadState.observe(this) { state ->
            toast(state.msg)
            if (state.isSuccess) finish()
        }
        btn_submit.setOnClickListener {
            // The repeat is handed over as typed; this screen compares nothing itself.
            model.setUpdate(et_old_pwd.text.toString(), et_new_pwd.text.toString(), et_re_pwd.text.toString())
        }
    }
}
