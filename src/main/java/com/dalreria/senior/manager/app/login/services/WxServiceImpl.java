/*
 * Router-registered implementation of the shared WeChat service. bind toggles on the stored bound
 * flag: it either starts a WeChat login for binding or opens the unbind prompt, and both are
 * delegated to the WxLoginToast singleton. logout asks for confirmation first. Only the confirm
 * button runs exit, which clears the user session and the watermark, finishes open activities and
 * routes to the login screen.
 */
package com.dalreria.senior.manager.app.login.services;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.senior.manager.app.login.utils.WxLoginToast;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;
import com.dalreria.senior.manager.lib.base.services.WxService;
import com.dalreria.senior.manager.lib.widget.PopoutPromptDialog;
import com.prinolor.android.lib.behavior.aop.BehaviorClick;

import org.prinolor.android.utils.RxActivityTool;
import org.prinolor.android.utils.RxTool;

@Route(path = "/login/wx_service")
public class WxServiceImpl implements WxService {
    /**
     * Nothing needs setting up, because the state lives in UserManager and WxLoginToast.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * 绑定微信或者解除绑定
     */
    @Override
    public void bind() {
        // A true flag means the account is already bound, so the call turns into the unbind
        // confirmation rather than a new WeChat login.
        if (UserManager.getInstance().getIsWxBind()) {
            unbind();
        } else {
            WxLoginToast.getInstance().bind();
        }
    }

    @BehaviorClick(code = "qy-0014")
    public void exit() {
        UserManager.getInstance().logout();
        JConstant.setWatermarkStr("");
        // Open activities are finished before navigating, so the login screen is started after
        // them.
        RxActivityTool.finishAllActivity();

        ARouter.getInstance()
                .build("/comm/login_activity")
                .navigation(RxTool.getContext());
    }

    @Override
    public void logout() {
        PopoutPromptDialog.show("提示", "您确认要退出吗？", "取消", "确定", new PopoutPromptDialog.OnClickBtn() {

            // Cancel only closes the dialog.
            @Override
            public void leftBtn() {

            }

            @Override
            public void rightBtn() {
                exit();
            }
        });
    }

    @BehaviorClick(code = "qy-0008")
    @Override
    public void unbind() {
        WxLoginToast.getInstance().unbing();
    }
}
