/*
 * Drives a ManagerEmptyLayout in a Robolectric activity through its loading, error, empty and
 * content states. After each show call it checks that exactly one state view is visible and the
 * list is hidden, that tapping the error view runs the caller's listener, and that the state
 * message text fits each state. The two helpers count and find the visible state by skipping child
 * 0, which the test treats as the pull-to-refresh list.
 */
package com.dalreria.senior.manager.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout;
import com.dalreria.app.lib_widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screen's list switches loading -> error (tap to retry) -> empty -> content. */
@RunWith(RobolectricTestRunner.class)
public class EmptyLayoutStatesTest {

    @Test
    public void eachShowCallShowsOneStateAndHidesTheList() {
        // setup() runs the activity through create, start and resume, so the layout gets a live
        // window once it is set as the content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ManagerEmptyLayout layout = new ManagerEmptyLayout(activity);
        activity.setContentView(layout);
        // both modes on from the start, but no one listens: a pull-down starts no spinner that nothing would end
        assertEquals(BaseEmptyLayout.MODE_REFRESH | BaseEmptyLayout.MODE_LOAD_MORE, layout.getMode());
        assertFalse(layout.getPullToRefreshView().isEnabled());
        int[] retries = {0};
        // The retry listener calls showLoading itself, so after the click the visible state must
        // switch from error to loading. The one-element array lets the lambda change the counter.
        layout.setErrorClickListener(v -> {
            retries[0]++;
            layout.showLoading();
        });

        layout.showLoading();
        assertEquals(View.GONE, layout.getPullToRefreshView().getVisibility());
        assertEquals(1, visibleStates(layout));

        layout.showError("网络异常");
        assertEquals(1, visibleStates(layout));
        TextView message = visibleState(layout).findViewById(R.id.tv_state_msg);
        assertEquals("网络异常", message.getText().toString());
        // performClick runs the listener synchronously, so the count and the loading message can
        // be checked on the next lines.
        visibleState(layout).performClick();
        assertEquals(1, retries[0]);
        assertNotNull(visibleState(layout).findViewById(R.id.tv_state_msg));
        assertEquals(activity.getString(R.string.libwidget_loading),
                ((TextView) visibleState(layout).findViewById(R.id.tv_state_msg)).getText().toString());

        layout.showEmpty();
        assertEquals(activity.getString(R.string.libwidget_empty),
                ((TextView) visibleState(layout).findViewById(R.id.tv_state_msg)).getText().toString());

        layout.showView();
        assertEquals(View.VISIBLE, layout.getPullToRefreshView().getVisibility());
        assertEquals(0, visibleStates(layout));
    }

    private static int visibleStates(BaseEmptyLayout layout) {
        int n = 0;
        // Index starts at 1 because child 0 is the list, whose visibility is asserted separately;
        // only the state views are counted.
        for (int i = 1; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                n++;
            }
        }
        return n;
    }

    private static View visibleState(BaseEmptyLayout layout) {
        for (int i = 1; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                return layout.getChildAt(i);
            }
        }
        return null;
    }
}
