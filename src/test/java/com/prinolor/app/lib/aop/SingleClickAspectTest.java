/*
 * Calls SingleClickAspect's around advice directly, with join points built by AdvisedCall. It
 * checks that a repeat click on the same view within the interval is dropped while a click on
 * another view runs. It also checks that with @SingleClick(50) a repeat after 80 ms runs again.
 * Screen counts how often each method body actually ran.
 */
package com.prinolor.app.lib.aop;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.prinolor.testing.AdvisedCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SingleClickAspect runs a @SingleClick method once per view within the interval. */
@RunWith(RobolectricTestRunner.class)
public class SingleClickAspectTest {

    public static class Screen {
        int clicks;

        @SingleClick
        public void onClick(View view) {
            clicks++;
        }

        @SingleClick(50)
        public void onShortClick(View view) {
            clicks++;
        }
    }

    @Test
    public void secondClickOnTheSameViewWithinTheIntervalIsDropped() throws Throwable {
        Screen screen = new Screen();
        // The aspect is one shared instance, so each test uses its own view ids and one test's
        // clicks cannot block another's.
        View share = view(0x7f0a0001);

        click(screen, "onClick", share);
        click(screen, "onClick", share);
        assertEquals(1, screen.clicks);

        // A view with another id is not held back by the previous click.
        click(screen, "onClick", view(0x7f0a0002));
        assertEquals(2, screen.clicks);
    }

    @Test
    public void clickAfterTheIntervalRunsAgain() throws Throwable {
        Screen screen = new Screen();
        View menu = view(0x7f0a0003);

        click(screen, "onShortClick", menu);
        // 80 ms exceeds onShortClick's 50 ms interval, so the second call gets through.
        Thread.sleep(80);
        click(screen, "onShortClick", menu);
        assertEquals(2, screen.clicks);
    }

    private static View view(int id) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setId(id);
        return view;
    }

    private static void click(Screen screen, String method, View view) throws Throwable {
        SingleClickAspect.aspectOf().aroundJoinPoint(AdvisedCall.joinPoint(screen, method, view),
                AdvisedCall.method(screen, method).getAnnotation(SingleClick.class));
    }
}
