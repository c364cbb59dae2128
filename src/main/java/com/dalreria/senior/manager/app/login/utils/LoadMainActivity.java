/*
 * Navigates through ARouter to a main screen chosen either by a role code or by a route path. When
 * navigation arrives, it starts the delayed post-login prompt chain through WxLoginToast.show. A
 * null or empty path is reported to the caller's NavigationError instead, and the other navigation
 * outcomes are only logged.
 */
package com.dalreria.senior.manager.app.login.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreria.senior.manager.app.login.emum.RoreType;

import org.prinolor.android.utils.RxDataTool;

public class LoadMainActivity {

    /**
     * The numeric code is mapped to a route path through RoreType, and the path overload does the
     * rest.
     */
    public static void navigation(Context mContext, int roreType,NavigationError navigationError){
        navigation(mContext, RoreType.getFormt(roreType).getPath(),navigationError);
    }

    public static void navigation(Context mContext, String NavigatableActivitys,NavigationError navigationError){

        // For a null or empty path, nothing is routed and the caller's onError runs, so
        // navigationError must be non-null in that case.
        if(RxDataTool.isNullString(NavigatableActivitys)){
            navigationError.onError();
            return;
        }
         ARouter.getInstance().build(NavigatableActivitys)
                .navigation(mContext, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                        // 路由目标被发现时调用
                        Log.i("ARouter", "Not yet onLost");
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        // 路由目标丢失时调用
                        Log.i("ARouter", "Not yet onFound");
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        // Only a successful arrival starts the delayed update, privacy and
                        // WeChat-binding prompts.
                        WxLoginToast.getInstance().show();
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        // 路由被拦截时调用
                        Log.i("ARouter", "Not yet onArrival");

                    }


                });
    }

    /**
     * 处理路由异常接口
     */
    public interface NavigationError{
        /**
         * Called when there is no route path to navigate to.
         */
        void onError();
    }

}
