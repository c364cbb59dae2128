/*
 * Drives the start, login, role switch, password screens, WeChat binding, About links and behavior
 * upload against a BackendServer that runs once for the whole class over the sample data. Every
 * test begins logged out with the agreement accepted. The Rx computation scheduler is replaced so
 * that timed prompts never fire. Tests follow launched screens through Flow.started and inspect
 * what the server recorded with last and requests. Because that record spans every test in the
 * class, counts are always compared before and after an action.
 */
package com.dalreria.senior.manager.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalreria.app.lib.wxshare.ShareResp;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.senior.manager.app.login.ui.activitys.AboutActivity;
import com.dalreria.senior.manager.app.login.ui.activitys.FindPwdActivity;
import com.dalreria.senior.manager.app.login.ui.activitys.LoginActivity;
import com.dalreria.senior.manager.app.login.ui.activitys.RoleSwitchActivity;
import com.dalreria.senior.manager.app.login.ui.activitys.SplashActivity;
import com.dalreria.senior.manager.app.login.ui.activitys.TwoMainActivity;
import com.dalreria.senior.manager.app.login.ui.activitys.UpdatePwdActivity;
import com.dalreria.senior.manager.app.login.utils.WxLoginToast;
import com.dalreria.senior.manager.lib.base.application.userinfo.MerchantBean;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;
import com.dalreria.senior.manager.lib.base.common.CommParam;
import com.dalreria.standin.BackendServer;
import com.dalreria.standin.TestBackend;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.prinolor.android.lib.behavior.task.UploadBehaviorJobService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.utils.PreferenceUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

/** The start, login and the login module's screens against the backend stand-in's sample data. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * This runs before any test's application is created, which Flow.startBackend requires because
     * the start reads the backend's address from a system property.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        Flow.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Flow.stopBackend();
    }

    /** Holds the prompts LoadMainActivity schedules 3 s after arrival (WxLoginToast.show) within their test. */
    @Before
    public void promptsStayInTheirTest() {
        // A TestScheduler only runs work when its time is advanced, and nothing here advances it,
        // so anything put on Schedulers.computation stays pending for the whole test.
        TestScheduler scheduler = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
    }

    @After
    public void resetSchedulers() {
        // Resetting removes the scheduler handler, so the replacement does not outlive this test
        // in the shared JVM.
        RxJavaPlugins.reset();
    }

    @Before
    public void agreedAndLoggedOut() {
        // Logging out first and then setting the agreement flag means Splash goes straight to
        // Login, unless a test changes one of the two.
        Flow.loggedOut();
        PreferenceUtils.setValue(SplashActivity.AGREED, true);
    }

    /**
     * Fills both fields and clicks login, then returns before any answer arrives. Callers wait
     * with Flow.started or Flow.await, and the returned activity lets them check whether it is
     * finishing.
     */
    private static Activity login(String account, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * Counts every recorded request to the path since the class's server started, across all
     * tests.
     */
    private static int requests(String path) {
        return (int) Flow.server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void startWithoutSavedLoginLandsOnLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With no saved login and the agreement already accepted, the first screen Splash launches
        // is Login.
        assertEquals(LoginActivity.class.getName(), Flow.started().getComponent().getClassName());
    }

    @Test
    public void firstStartAsksForTheAgreementThenShowsTheGuide() {
        // Clearing the flag makes Splash show the agreement text instead of moving on.
        PreferenceUtils.setValue(SplashActivity.AGREED, false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView content = splash.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("《示例云用户协议》"));

        // Confirming both stores the acceptance and reveals the guide pager on the same screen,
        // without launching anything.
        splash.findViewById(R.id.btnConfirm).performClick();
        ViewPager guide = splash.findViewById(R.id.vp_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(5, guide.getAdapter().getCount());
        assertTrue(PreferenceUtils.getValue(SplashActivity.AGREED, false));

        splash.findViewById(R.id.btn_enter).performClick();
        // The guide's enter button is what finally launches Login.
        assertEquals(LoginActivity.class.getName(), Flow.started().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        login("manager", "wrong");
        // The toast shows the message text from the server's answer, not a fixed string.
        assertTrue(Flow.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // The password typed is the one the server received, unchanged.
        assertEquals("wrong", Flow.server.last(BackendServer.LOGIN).params.getString("password"));
        // No launch within about 300 ms shows that a failed login stays on the Login screen.
        assertNull(Flow.started(300));
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        // The count taken before the attempt makes the comparison independent of earlier tests'
        // logins.
        int before = requests(BackendServer.LOGIN);
        login("", "123456");
        assertTrue(Flow.await(() -> "请输入用户名".equals(ShadowToast.getTextOfLatestToast())));
        // An unchanged count proves the empty account was refused locally, before any request was
        // made.
        assertEquals(before, requests(BackendServer.LOGIN));
    }

    @Test
    public void eachRoleOpensItsMainScreen() {
        // The manager account's roleType 2 leads to TwoMainActivity, and Login finishes itself
        // once the main screen is launched.
        Activity manager = login("manager", "123456");
        assertEquals(TwoMainActivity.class.getName(), Flow.started().getComponent().getClassName());
        assertTrue(manager.isFinishing());
        assertEquals(2, UserManager.getInstance().getRoleType());

        // Logging out between the two logins makes the second one a fresh session rather than a
        // reuse of the first.
        Flow.loggedOut();
        login("marketing", "123456");
        assertEquals(com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity.class.getName(),
                Flow.started().getComponent().getClassName());
        assertEquals(1, UserManager.getInstance().getRoleType());
    }

    @Test
    public void savedLoginSkipsLogin() {
        login("marketing", "123456");
        // Consuming the login's launch here leaves the next started call to see Splash's launch
        // only.
        Flow.started();
        String token = JConstant.getToken();

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity.class.getName(),
                Flow.started().getComponent().getClassName());
        // Splash sends the saved token with getsystemparams, and the refreshed user info keeps
        // that same token.
        assertEquals(token, Flow.server.last("getsystemparams").token);
        assertEquals(token, UserManager.getInstance().getUserInfo().token);
        assertEquals("张营销", UserManager.getInstance().getUserInfo().operatorName);
    }

    @Test
    public void roleSwitchChangesTheRoleAndTheMainScreenAlsoAfterARestart() {
        login("manager", "123456");
        // The session has to be saved before RoleSwitch loads the roles, so the test waits for
        // isLogin before consuming the launch.
        assertTrue(Flow.await(() -> UserManager.getInstance().isLogin()));
        Flow.started();
        Activity roles = Robolectric.buildActivity(RoleSwitchActivity.class).setup().get();
        LinearLayout list = roles.findViewById(R.id.ll_roles);
        // The manager has two roles, and the tick marks the current one, which is the second row.
        assertTrue(Flow.await(() -> list.getChildCount() == 2));
        assertEquals("非营销角色  ✓", ((TextView) list.getChildAt(1)).getText().toString());

        // Choosing the first row sends changerole with roleId 1, stores roleType 1 and relaunches
        // into the roleType 1 main screen.
        list.getChildAt(0).performClick();
        String one = com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity.class.getName();
        assertEquals(one, Flow.started().getComponent().getClassName());
        assertEquals(1, (int) Flow.server.last("changerole").params.getInteger("roleId"));
        assertEquals(1, UserManager.getInstance().getRoleType());
        assertEquals("营销角色", UserManager.getInstance().getUserInfo().roleName);
        // A new RoleSwitch screen shows the tick moved to the first row, so it reads the stored
        // role rather than the old screen's state.
        LinearLayout reopened = Robolectric.buildActivity(RoleSwitchActivity.class).setup().get().findViewById(R.id.ll_roles);
        assertTrue(Flow.await(() -> reopened.getChildCount() == 2));
        assertEquals("营销角色  ✓", ((TextView) reopened.getChildAt(0)).getText().toString());
        assertEquals("非营销角色", ((TextView) reopened.getChildAt(1)).getText().toString());

        // After a restart Splash still opens the roleType 1 main screen with the new role name, so
        // the switch was kept across restarts.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(one, Flow.started().getComponent().getClassName());
        assertEquals("营销角色", UserManager.getInstance().getUserInfo().roleName);
    }

    @Test
    public void findPasswordAndWeChatLoginNeedNoSession() {
        Activity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.et_phone)).setText("13800000002");
        // Sending a code works with no session. The toast carries the server's answer.
        find.findViewById(R.id.btn_send_code).performClick();
        assertTrue(Flow.await(() -> "成功".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) find.findViewById(R.id.et_code)).setText("1234");
        ((EditText) find.findViewById(R.id.et_new_pwd)).setText("654321");
        ((EditText) find.findViewById(R.id.et_re_pwd)).setText("654321");
        find.findViewById(R.id.btn_submit).performClick();
        // The screen finishing is the sign that the reset succeeded. The code typed is checked as
        // received by the server.
        assertTrue(Flow.await(find::isFinishing));
        assertEquals("1234", Flow.server.last("getupdatepwdbycode").params.getString("code"));

        // bound while logged in, as the bind prompt does with the code WXEntryActivity posts
        login("manager", "123456");
        Flow.started();
        // bind() arms the binding, and the posted ShareResp stands for the code WXEntryActivity
        // posts. The stored bindStatus flips once the server answers.
        WxLoginToast.getInstance().bind();
        LiveEventBus.get(CommParam.WXKEY, ShareResp.class).post(new ShareResp("wx-code"));
        assertTrue(Flow.await(() -> UserManager.getInstance().getUserInfo().bindStatus));

        // Logged out, the same posted code on a shown Login screen logs in through wxlogin as the
        // manager account and opens that account's main screen.
        Flow.loggedOut();
        Robolectric.buildActivity(LoginActivity.class).setup();
        LiveEventBus.get(CommParam.WXKEY, ShareResp.class).post(new ShareResp("wx-code"));
        assertEquals(TwoMainActivity.class.getName(), Flow.started().getComponent().getClassName());
        assertEquals("wx-code", Flow.server.last("wxlogin").params.getString("code"));
        assertEquals("manager", UserManager.getInstance().getUserInfo().account);
    }

    @Test
    public void aboutAndThePrivacyNoticeLinkTheBackendsPages() throws IOException {
        TextView links = Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.tv_links);
        // About carries exactly two links, and the second one is the privacy page.
        URLSpan[] pages = ((Spanned) links.getText()).getSpans(0, links.length(), URLSpan.class);
        assertEquals(2, pages.length);
        // the privacy-update notice (getgyprivacy 1) links About's privacy page
        WxLoginToast.getInstance().showTreatyToast();
        // The notice's first link is the backend address plus privacy.html, and it is the same URL
        // as About's second link.
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.tv_toast);
        URLSpan privacy = ((Spanned) notice.getText()).getSpans(0, notice.length(), URLSpan.class)[0];
        assertEquals(JConstant.getHttpUrl() + "privacy.html", privacy.getURL());
        assertEquals(pages[1].getURL(), privacy.getURL());
        // Each About link is fetched from the running server and has to answer 200 with an HTML
        // content type.
        for (URLSpan page : pages) {
            HttpURLConnection connection = (HttpURLConnection) new URL(page.getURL()).openConnection();
            assertEquals(200, connection.getResponseCode());
            assertTrue(connection.getContentType().startsWith("text/html"));
        }
    }

    @Test
    public void theScreensWithATitleBarKeepTheirContentBelowIt() {
        // The test logs in first so that UpdatePwd and RoleSwitch have a session while they are
        // built.
        login("manager", "123456");
        Flow.started();
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(FindPwdActivity.class, UpdatePwdActivity.class,
                RoleSwitchActivity.class, AboutActivity.class)) {
            AppCompatActivity shown = Robolectric.buildActivity(screen).setup().get();
            int[] at = new int[2];
            // The content's top in window coordinates has to equal the action bar's height, which
            // means it starts right below the bar. The screen's simple name labels a failing case.
            TestBackend.layOut(shown.getWindow().getDecorView()).findViewById(android.R.id.content).getLocationInWindow(at);
            assertEquals(screen.getSimpleName(), shown.getSupportActionBar().getHeight(), at[1]);
        }
    }

    @Test
    public void updatePasswordSendsOldAndNewAndReportsTheAnswer() {
        login("manager", "123456");
        Flow.started();
        Activity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        ((EditText) update.findViewById(R.id.et_old_pwd)).setText("123456");
        ((EditText) update.findViewById(R.id.et_new_pwd)).setText("654321");
        ((EditText) update.findViewById(R.id.et_re_pwd)).setText("654321");
        update.findViewById(R.id.btn_submit).performClick();

        // The screen finishes only after the server answers, and the toast then shows the answer's
        // message.
        assertTrue(Flow.await(update::isFinishing));
        BackendServer.Request sent = Flow.server.last("updatepwd");
        assertEquals("123456", sent.params.getString("oldPwd"));
        assertEquals("654321", sent.params.getString("newPwd"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTrackedTapEndsAsAnUploadTheStandInSaw() {
        // the upload job BehaviorManager.init scheduled, started as JobScheduler starts it
        Robolectric.setupService(UploadBehaviorJobService.class).onStartJob(null);
        Activity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.et_phone)).setText("13800000001");
        // The code-sending tap is tracked, so the upload job started above has to send a BEHAVIOR
        // request whose behaviorNumber is that tap's code.
        find.findViewById(R.id.btn_send_code).performClick();
        // FindPwdRepository.sendCode: @BehaviorClick(code = "qy-0004")
        assertTrue(Flow.await(() -> Flow.server.requests().stream().anyMatch(r -> r.path.equals(BackendServer.BEHAVIOR)
                && "qy-0004".equals(r.params.getString("behaviorNumber")))));
    }

    @Test
    public void requestsCarryThePushRegistrationId() {
        login("manager", "123456");
        Flow.started();
        // The login request's header is exact JSON, holding systemType 1 and this device's push
        // registration id.
        String id = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        assertEquals("{\"systemType\":\"1\",\"registrationID\":\"" + id + "\"}",
                Flow.server.last(BackendServer.LOGIN).headers);
    }

    @Test
    public void anEndedSessionGoesBackToLogin() {
        // A saved user whose token the server does not accept. Splash's check has to clear the
        // session and token, and then land on Login.
        MerchantBean stale = new MerchantBean();
        stale.token = "ended";
        stale.currentUserRoleFlag = 2;
        UserManager.getInstance().saveUser(stale);

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = Flow.started();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("", JConstant.getToken());
        // No second launch follows the move to Login.
        assertNull(Flow.started(300));
    }
}
