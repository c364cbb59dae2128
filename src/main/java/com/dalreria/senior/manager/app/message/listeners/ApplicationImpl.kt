/*
 * Connects push-notification handling to application startup. On a notification tap, init's
 * callback parses the extras into a JpushExtraBean kept on the FragmentNameBean singleton. It then
 * routes either to the daily detail screen or just back into the app. If an activity is on
 * RxActivityTool's stack, it starts an activity directly. If not, it only stores the target
 * fragment name and launches the splash route, and later screens read the stored values.
 * Registration id changes are written to JConstant.
 */
package com.dalreria.senior.manager.app.message.listeners

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dalreria.app.lib.jpush.EmptyActivity
import com.dalreria.app.lib.jpush.JPushInit
import com.dalreria.app.lib.jpush.JpushInterface
import com.dalreria.app.lib.jpush.JpushMessage
import com.dalreria.comm.library.common.JConstant
import com.dalreria.manage.libcommon.mvvm.bean.FragmentNameBean
import com.dalreria.manage.libcommon.mvvm.bean.JpushExtraBean
import com.dalreria.senior.manager.app.message.ui.DailyDetailFragment
import com.dalreria.senior.manager.lib.base.interfaces.BaseApplicationImpl

import org.prinolor.android.ui.CommonActivity
import org.prinolor.android.utils.RxActivityTool
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxLogTool

class  ApplicationImpl :BaseApplicationImpl{
    /**
     * Counts the app as running when at least one activity is tracked; a null stack counts as not
     * started.
     */
    private fun isStart():Boolean{
        val stack= RxActivityTool.getActivityStack()
        if (stack==null) return false
        return RxActivityTool.getActivityStack().size>=1
    }
    private fun openApp(context: Context) {
        if (isStart()){
            val intent = Intent(context, EmptyActivity::class.java)
            // NEW_TASK lets the start work from the non-activity context the push callback may
            // pass.
            intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }else {
            // Cold start: the app goes through the splash route and does not reach a specific
            // screen.
            ARouter.getInstance().build("/comm/splash_activity").navigation()
        }
    }

    private fun openAppointFragment(context: Context, name: String) {
        if (isStart()){
            val intent = Intent(context, CommonActivity::class.java)
            intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("fragmentName", name)
            // otherData is forwarded as infoId only when it is non-empty. This is the same key
            // SecondNodeProvider passes to DailyDetailFragment.
            if (!RxDataTool.isNullString(FragmentNameBean.getInstance().jpushExtra.otherData)){
                val bundle = Bundle()
                bundle.putString("infoId", FragmentNameBean.getInstance().jpushExtra.otherData)
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
        }else{
            // Here no bundle is built; infoId stays only in the stored jpushExtra for code after
            // the splash screen.
            FragmentNameBean.getInstance().fragmentName = name
            ARouter.getInstance().build("/comm/splash_activity").navigation()
        }
    }

    override fun init(application: Application) {
        JPushInit.init(application, true, object : JpushInterface {
            override fun OnClick(context: Context, jpushMessage: JpushMessage) {
                RxLogTool.d("JPushInit", jpushMessage.toString())
                val json = jpushMessage.notificationExtras
                if (json != null) {
                    val car = JSON.parseObject(json, JpushExtraBean::class.java)
                    FragmentNameBean.getInstance().jpushExtra = car
                    // classifyData "1" selects the daily detail screen, and any other value just
                    // opens the app.
                    if (car.classifyData == "1") {
                        val name = DailyDetailFragment::class.java.name
                        openAppointFragment(context, name)
                    } else {
                        openApp(context)
                    }
                }
                // Notifications without extras always fall back to opening the app.
                if (json == null) {
                    openApp(context)
                }
            }

            override fun OnRegistrationChang(context: Context, registrationID: String) {
                JConstant.setHeardsVal(null)
                JConstant.setRegistrationID(registrationID)
            }
        })
    }
}
