/*
 * Walks the app from its splash screen through the agreement, guide, login, main screen, side
 * menu, and the role-switch, password and about screens, writing each screen's visible texts and a
 * PNG in turn. Flow starts the backend once for the class, stops it after the class, and opens the
 * activity each click or route starts. screen numbers its files from a shared counter, so the
 * order of the calls decides the file names. At the end the walk waits for a behaviour upload and
 * prints the behaviorNumber of every upload the backend recorded.
 */
package com.dalreria.senior.manager.app.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreria.senior.manager.app.login.ui.activitys.SplashActivity;
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation;
import com.dalreria.standin.BackendServer;
import com.prinolor.android.lib.behavior.task.UploadBehaviorJobService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.stream.Collectors;

/**
 * The start command (README): runs the app from its launcher activity against the backend
 * stand-in with the sample data, logs in with a sample account and writes, for each screen it
 * opens, its visible texts and a PNG under target/screens/. Not a test of its own (surefire's
 * default includes leave it out); run it with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Relative to the working directory of the test run.
     */
    private static final File SCREENS = new File("target/screens");
    /**
     * Numbers the screens in order; the first screen is 01.
     */
    private int count;

    @BeforeClass
    public static void startBackend() throws IOException {
        Flow.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Flow.stopBackend();
    }

    @Test
    public void start() throws Exception {
        SCREENS.mkdirs();
        // The app has to start without a session, so that the splash leads to the login screen.
        Flow.loggedOut();
        // the upload job BehaviorManager.init scheduled, started as JobScheduler starts it
        Robolectric.setupService(UploadBehaviorJobService.class).onStartJob(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen(splash, "agreement");
        // Agreement and guide are shown in the same splash activity, one after the other.
        splash.findViewById(R.id.btnConfirm).performClick();
        screen(splash, "guide");
        splash.findViewById(R.id.btn_enter).performClick();

        Activity login = Flow.open(Flow.started());
        screen(login, "login");
        login.findViewById(R.id.tv_find_pwd).performClick();
        // The find-password screen is only captured; the fields are then filled on the login
        // activity kept from before.
        screen(Flow.open(Flow.started()), "find_password");
        ((EditText) login.findViewById(R.id.et_account)).setText("manager");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();

        Activity main = Flow.open(Flow.started());
        screen(main, "main");
        // what the tabs post (BaseMainFragment)
        com.jeremyliao.liveeventbus.LiveEventBus.get("openMenu", String.class).post("openMenu");
        // One second of looper time, so the menu has opened before it is captured.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        screen(main, "menu");
        ArouterNavigation.roleSwitch();
        Activity roles = Flow.open(Flow.started());
        // Role rows are added only once their response arrives, so the capture waits for the first
        // one.
        Flow.await(() -> ((ViewGroup) roles.findViewById(R.id.ll_roles)).getChildCount() > 0);
        screen(roles, "role_switch");
        ArouterNavigation.updatePassword();
        screen(Flow.open(Flow.started()), "update_password");
        ArouterNavigation.about();
        screen(Flow.open(Flow.started()), "about");
        System.out.println("screens written to " + SCREENS.getAbsolutePath());
        // Uploads happen in the background, so this waits until the backend has recorded at least
        // one.
        Flow.await(() -> Flow.server.last(BackendServer.BEHAVIOR) != null);
        System.out.println("behaviour uploads the stand-in saw: " + Flow.server.requests().stream()
                .filter(r -> r.path.equals(BackendServer.BEHAVIOR)).map(r -> r.params.getString("behaviorNumber"))
                .collect(Collectors.toList()));
    }

    /** The activity's visible texts (NN_name.txt) and its picture (NN_name.png). */
    private void screen(Activity activity, String name) throws IOException {
        Flow.await(() -> true);
        View root = activity.getWindow().getDecorView();
        // For example, the third call with the name login writes 03_login.txt and 03_login.png.
        String file = String.format("%02d_%s", ++count, name);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        Files.write(new File(SCREENS, file + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        // The decor view has to be laid out already, because createBitmap rejects a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(SCREENS, file + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth-first; an invisible view is skipped together with all of its children.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Non-empty text is used as it is. An EditText without a hint keeps its empty text,
            // and any other empty TextView falls back to its hint, so an empty login field reports
            // its hint.
            CharSequence shown = text.getText().length() > 0 || view instanceof EditText && text.getHint() == null
                    ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
