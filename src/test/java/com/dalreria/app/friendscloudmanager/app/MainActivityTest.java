/*
 * Covers the role-1 MainActivity in two tests. The first starts it through ARouter from a plain
 * BaseActivity, then walks the drawer and the back key. The second logs a user in through
 * TestBackend and uses the side menu's WeChat unbind and logout. Drawer changes only finish
 * through settle, which must run after every open or close before isDrawerOpen is read.
 */
package com.dalreria.app.friendscloudmanager.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.time.Duration;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity;
import com.dalreria.senior.manager.app.login.ui.activitys.LoginActivity;
import com.dalreria.senior.manager.app.one.R;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;
import com.dalreria.senior.manager.lib.base.common.CommParam;
import com.dalreria.standin.TestBackend;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.BaseActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The role-1 main screen: opened from its route, its side menu (the user, WeChat unbind, logout), back twice to leave. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void routeOpensMainScreenWhoseMenuOpensAndBackTwiceLeaves() {
        BaseActivity caller = Robolectric.setupActivity(BaseActivity.class);
        // navigation with a caller activity starts the route's target from that activity, so the
        // caller's shadow holds the started intent.
        ARouter.getInstance().build(CommParam.ONEPAHT).navigation(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // The activity is built from the routed intent, so it receives whatever extras the route
        // put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // a top screen posts "openMenu" (libcommon BaseMainFragment)
        LiveEventBus.get("openMenu").post(true);
        // The drawer counts as open only after its slide has finished, so settle runs before the
        // check.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press closes the open drawer instead of leaving, as the next two
        // assertions show.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // With the drawer shut, the first back press only shows the 是否退出 toast. The second press
        // finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("是否退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuShowsTheUserUnbindsWeChatAndLogsOut() throws Exception {
        backend.write("users.json", "[{\"username\":\"marketing\",\"password\":\"pw\",\"user\":{\"operatorId\":\"9\","
                + "\"operatorName\":\"王经理\",\"roleName\":\"营销经理\",\"currentUserRoleFlag\":1,\"roleType\":1,"
                + "\"merchantType\":1}}]");
        // Logging in comes before the activity is built, so the menu header is filled from this
        // user's operatorName and roleName, joined by two spaces.
        backend.start("marketing", "pw");
        // The bind flag is set after login, so the menu shows the unbind label.
        UserManager.getInstance().setIsWxBind(true, null); // an account bound to WeChat
        MainActivity main = HomeTopScreenTest.main();
        assertEquals("王经理  营销经理", ((TextView) main.findViewById(R.id.tv_menu_user_name)).getText().toString());
        TextView bind = main.findViewById(R.id.tv_menu_wx_bind);
        assertEquals("解除微信绑定", bind.getText().toString());

        bind.performClick();
        // The latest dialog is the unbind confirmation. The label changes to 绑定微信 only after the
        // answer is handled, hence the await.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestBackend.await(() -> "绑定微信".contentEquals(bind.getText()));

        main.findViewById(R.id.tv_menu_logout).performClick();
        // Confirming logout clears the login, finishes the activity and starts LoginActivity. That
        // start is read from the application's shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(main.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** Runs the drawer's slide to its end: nothing draws under Robolectric, so its scroll is stepped here. */
    private static void settle(DrawerLayout drawer) {
        // idleFor runs posted work and animations for a second. computeScroll then moves the
        // drawer to its resting position, and idle runs whatever that posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
