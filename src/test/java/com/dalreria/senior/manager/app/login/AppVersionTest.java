/*
 * Checks the manifest's version in two places against a TestBackend seeded inside the test: the
 * line About shows, and the update prompt that a later start raises. The test writes the user
 * record, the system-parameter answer and a newest-version answer, then logs in through
 * backend.start. It then drives About directly and follows Splash through Flow, so that the main
 * screen opens and its delayed prompt can be read from the latest dialog.
 */
package com.dalreria.senior.manager.app.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import androidx.lifecycle.ViewModelProvider;

import com.dalreria.senior.manager.app.login.ui.activitys.AboutActivity;
import com.dalreria.senior.manager.app.login.ui.activitys.SplashActivity;
import com.dalreria.standin.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.utils.PreferenceUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The manifest's version: About shows it, and a start whose version check finds a newer one prompts where to get it. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void aboutShowsTheVersionAndTheStartPromptsANewerOne() throws Exception {
        // One user object serves as both the login record and the getsystemparams answer, so the
        // saved login that Splash re-checks matches what the backend returns for it.
        String user = "{\"operatorId\":\"7\",\"currentUserRoleFlag\":2,\"roleType\":2,\"merchantType\":1}";
        backend.write("users.json", "[{\"username\":\"manager\",\"password\":\"pw\",\"user\":" + user + "}]");
        backend.write("getsystemparams.json", user);
        // The version named here differs from the 1.0 that About reads from the manifest. By the
        // class's own description, that difference is what makes the start prompt, and the
        // prompt's text carries this downloadUrl.
        backend.write("newestversion.json", "{\"versionCode\":2,\"versionName\":\"1.1\",\"downloadUrl\":\"https://download.example/1.1.apk\"}");
        backend.start("manager", "pw");

        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // About reads its version from the manifest rather than from the backend, so this line
        // holds even before any version check has run.
        assertEquals("Sales Manager 1.0", TestBackend.text(about.getWindow().getDecorView(), R.id.tv_version));

        // the view model factory keeps the JVM's first application (a device has one): GuideViewModel's is this one
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // a saved login: the start checks the version, then opens the main screen and, 3 s later, its prompts
        PreferenceUtils.setValue(SplashActivity.AGREED, true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Splash only launches the next screen. Opening the launched intent is what creates the
        // main screen, and that screen schedules the prompts.
        Flow.open(Flow.started());
        // The prompt shows a few seconds after the main screen appears, so the latest dialog is
        // polled instead of being read once.
        Dialog prompt = TestBackend.await(() -> ShadowDialog.getLatestDialog());
        assertEquals("发现新版本", TestBackend.text(prompt.getWindow().getDecorView(), R.id.tv_warning));
        assertEquals("请前往 https://download.example/1.1.apk 下载新版本",
                TestBackend.text(prompt.getWindow().getDecorView(), R.id.tv_toast));
    }
}
