/*
 * Sends the typed phone number to FindPwdModel to get a code, then submits the phone, the code and
 * the new password entered twice. Every load state the model posts is shown as a toast.
 */
package com.dalreria.senior.manager.app.login.ui.activitys

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dalreria.senior.manager.app.login.R
import com.dalreria.senior.manager.app.login.mvvm.mode.FindPwdModel
import kotlinx.android.synthetic.main.login_activity_find_pwd.*
import org.prinolor.android.ui.BaseActivity

/** Opened from login's "forgot password": a code by SMS, then the new password. */
class FindPwdActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_find_pwd)
        val model = ViewModelProvider(this).get(FindPwdModel::class.java)
        // Other successes, such as the code having gone out, keep the screen open for the next
        // step.
        model.loadState.observe(this) { state ->
            toast(state.msg)
            // 2: the password was reset
            if (state.isSuccess && state.code == 2) finish()
        }
        btn_send_code.setOnClickListener { model.sendCode(et_phone.text.toString()) }
        btn_submit.setOnClickListener {
            model.findPwd(et_phone.text.toString(), et_code.text.toString(), et_new_pwd.text.toString(), et_re_pwd.text.toString())
        }
    }
}
