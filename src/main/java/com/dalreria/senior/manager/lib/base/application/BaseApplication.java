/*
 * Application subclass that does process-wide setup. onCreate gives each non-main process its own
 * WebView data directory before the parent setup runs, records the static instance, and sets up
 * preferences, routing, the image placeholder and a catch-all RxJava error handler.
 * initGlobalConfig is a separate step that sets up networking, behaviour upload, the map and
 * speech SDKs and token-expiry forwarding. It then starts each module listed in ModuleConfig by
 * reflection. The class also holds an app-wide update flag, a download URL and the listener that
 * JConstant's callbacks are forwarded to.
 */
package com.dalreria.senior.manager.lib.base.application;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreria.app.lib.base.R;
import com.dalreria.app.lib.bdmap.BDMapSDKInit;
import com.dalreria.app.libtts.MySyntherizer;
import com.dalreria.comm.library.application.MyApplication;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.senior.manager.lib.base.interfaces.BaseApplicationImpl;
import com.dalreria.senior.manager.lib.base.interfaces.TokenOutListener;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinolor.android.lib.behavior.BehaviorManager;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;
import com.prinolor.app.lib.network.HttpUtils;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.prinolor.android.utils.PreferenceUtils;
import org.prinolor.android.utils.RxActivityTool;
import org.prinolor.android.utils.RxTool;

public class BaseApplication extends MyApplication {

    /**
     * Fully qualified class names that initModuleConfit loads in array order, so login starts
     * first. Each class needs a public no-argument constructor and must implement
     * BaseApplicationImpl.
     */
    public interface ModuleConfig {
        String MODULE_HOME = "com.dalreria.senior.manager.app.home.listeners.ApplicationImpl";
        String MODULE_LOGIN = "com.dalreria.senior.manager.app.login.listerers.ApplicationImpl";
        String MODULE_ACHIEVEMENT = "com.dalreria.senior.manager.app.achievement.listeners.ApplicationImpl";
        String MODULE_MESSAGE = "com.dalreria.senior.manager.app.message.listeners.ApplicationImpl";
        String MODULE_CHANNEL = "com.dalreria.senior.manager.app.channel.listeners.ApplicationImpl";
        String MODULE_YJCLOUD = "com.dalreria.senior.manager.app.yjcloud.listeners.ApplicationImpl";
        String MODULE_ONE = "com.dalreria.app.friendscloudmanager.app.listerers.ApplicationImpl";
        String[] modules = {
                MODULE_LOGIN,
                MODULE_HOME,
                MODULE_ACHIEVEMENT,
                MODULE_MESSAGE,
                MODULE_CHANNEL,
                MODULE_YJCLOUD,
                MODULE_ONE,
        };
    }

    // 解决webview 多进程问题
    private String getProcessName(Context context) {
        // Finds this process's name by matching its pid among running processes, and returns ""
        // when there is no context or no match.
        if (context == null) return "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo app : manager.getRunningAppProcesses()) {
            if (app.pid == android.os.Process.myPid()) {
                return app.processName;
            }
        }
        return "";
    }

    /**
     * Set in onCreate, so getThisApplication returns null until then.
     */
    private static BaseApplication baseApplication;

    public static BaseApplication getThisApplication(){
        return baseApplication;
    }

    private void initModuleConfit() {
        // Each module's failure is caught and printed on its own, so a missing or broken module
        // does not stop the ones after it.
        for (String name : ModuleConfig.modules) {
            try {
                Class<?> clzss = Class.forName(name);
                BaseApplicationImpl impl = (BaseApplicationImpl) clzss.newInstance();
                // Passes the static instance, which onCreate must already have set.
                impl.init(getThisApplication());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void webviewSetPath(Context context) {
        // setDataDirectorySuffix exists only from Android P. From that version on, several
        // processes of one app may not share a WebView data directory, so only processes other
        // than the main one (named after the package) get a suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public void initGlobalConfig() {
        // The app's debuggable flag decides whether HTTP, behaviour and router logging are
        // switched on.
        boolean isDebug = RxActivityTool.isAppDebug(this);
        // The base URL comes from JConstant (behaviour uploads under it too), and the debug flag
        // follows the app's debuggable state.
        HttpUtils.Companion.init(JConstant.getHttpUrl(), 30L, 0, isDebug);
        BehaviorManager.Companion.init(this, "1", 60L, isDebug, JConstant.getHttpUrl() + "behavior");
        if (isDebug) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式！线上版本需要关闭,否则有安全风险)
        }
        BDMapSDKInit.init(RxTool.getContext(), true);
        MySyntherizer.getInstance().init(this, "YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY");
        // The lambda reads tokenOutListener when it fires, not now, so a listener must be set
        // before JConstant reports a code.
        JConstant.setCommonCodeInterface((url, code, msg) -> tokenOutListener.onCall(url, code, msg));

        // Runs last so that modules start with networking and the SDKs already configured.
        initModuleConfit();
    }

    static {
        // Runs when the class loads, before any refresh layout exists, so every SmartRefreshLayout
        // gets these header and footer defaults unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new BallPulseFooter(context));
    }

    /**
     * Plain in-memory flag with no persistence; it resets on each process start.
     */
    private boolean isUpdate;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    /** Where the newer version is to be had, as the version check named it. */
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onCreate() {
        // Must come first, because the data directory suffix only takes effect if it is set before
        // any WebView is used in the process.
        webviewSetPath(this);
        super.onCreate();
        baseApplication = this;
        // Preferences are set up with this context before router and image setup.
        PreferenceUtils.getInstance(this, true);
        ARouter.init(this);
        ImageLoaderManager.setPlaceholderImage(R.mipmap.perchbig_ico);
        Log.i("BaseApplication", getApplicationInfo().packageName + "-------------");
        // 未处理的异常
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }



    public TokenOutListener getTokenOutListener() {
        return tokenOutListener;
    }

    /**
     * Receives every common-code callback from JConstant through the lambda set in
     * initGlobalConfig.
     */
    private TokenOutListener tokenOutListener;

    public void setTokenOutListener(TokenOutListener tokenOutListener) {
        this.tokenOutListener = tokenOutListener;
    }
}
