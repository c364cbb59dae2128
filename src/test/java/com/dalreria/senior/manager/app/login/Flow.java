/*
 * Helpers for the login tests. They run one BackendServer over the sample data on a free port, and
 * pass its address to the app through a system property. They also provide polling loops that idle
 * the Robolectric main looper while responses arrive on other threads. startBackend has to run
 * before the application reads the property, and stopBackend clears it afterwards. The started and
 * open methods let a test follow each screen the app launches, one intent at a time.
 */
package com.dalreria.senior.manager.app.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalreria.comm.library.common.JConstant;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;
import com.dalreria.standin.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The app's start against the backend stand-in with the sample data: waiting and following started screens. */
final class Flow {
    /**
     * This field is static and set only by startBackend, so one server and its record of requests
     * serve a whole test class.
     */
    static BackendServer server;

    private Flow() {
    }

    /** Before the application is made: the start reads the backend's address. */
    static void startBackend() throws IOException {
        // Port 0 lets the server choose a free port, so the address is only known afterwards, from
        // url().
        server = new BackendServer(new File("stubs/server/data")).start(0);
        System.setProperty(JConstant.HTTP_URL_PROPERTY, server.url());
    }

    static void stopBackend() {
        System.clearProperty(JConstant.HTTP_URL_PROPERTY);
        server.stop();
    }

    /** No saved login (the user manager outlives one test's application). */
    static void loggedOut() {
        UserManager.getInstance().logout();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    static boolean await(BooleanSupplier condition) {
        // 500 rounds of a 10 ms sleep give a limit of roughly five seconds, plus the idle time.
        // The method returns false instead of throwing, so callers can assert on it.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep();
        }
        return false;
    }

    /** The next screen the app starts, waiting for it; null when none comes. */
    static Intent started(long millis) {
        // Only the 10 ms steps count toward the budget. For example, started(300) idles and checks
        // about 30 times before giving up with null.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so consecutive calls see
            // consecutive launches and never the same one twice.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            sleep();
        }
        return null;
    }

    static Intent started() {
        return started(5000);
    }

    /** Creates, starts and resumes the activity the intent names. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        // The class is found by the intent's component name. asSubclass throws ClassCastException
        // if that class is not an Activity.
        Class<? extends Activity> cl = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cl, intent).setup().get();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than lost, so the polling loops keep running
            // with a caller that can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
