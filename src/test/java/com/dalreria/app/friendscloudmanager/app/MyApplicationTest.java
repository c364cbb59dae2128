/*
 * Checks that the manifest's Application is MyApplication and that starting it ran
 * BaseApplication's global setup and every module init. Each check reads a singleton that one of
 * those inits fills.
 */
package com.dalreria.app.friendscloudmanager.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.WorkManager;

import com.baidu.mapapi.SDKInitializer;
import com.dalreria.app.lib.wxshare.WxShareManager;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.senior.manager.lib.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application starts the app: BaseApplication's global config and every module's init. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startRunsGlobalConfigAndModuleInits() {
        // There is no @Config here, so Robolectric takes the application class from the manifest.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, BaseApplication.getThisApplication());
        // initGlobalConfig: map SDK, the common-code callback
        assertSame(app, SDKInitializer.getContext());
        // A non-null callback shows that initGlobalConfig has registered the common-code
        // interface.
        assertNotNull(JConstant.getCommonCodeInterface());
        // login's ApplicationImpl: WeChat API and the token-out listener
        assertNotNull(WxShareManager.getInstance().getApi());
        // The token-out listener comes from login's ApplicationImpl, like the WeChat API checked
        // above.
        assertNotNull(((BaseApplication) app).getTokenOutListener());
    }

    /** Behaviour uploads (BehaviorManager.upload) find WorkManager: the app hands it its configuration on demand. */
    @Test
    public void appInitialisesWorkManager() {
        // WorkManager.getInstance(Context) throws when WorkManager has no configuration, so a
        // non-null return shows the application supplies one.
        assertNotNull(WorkManager.getInstance(RuntimeEnvironment.getApplication()));
    }
}
