/*
 * Hosts ListScreen in CommonActivity through the fragmentName extra, then starts PickScreen over
 * it with startFragmentForResult. PickScreen sets a result and closes, after which ListScreen must
 * receive the same request code, result code and Bundle in onFragmentResult. ListScreen must also
 * be shown again while the activity stays open. The main looper is idled after each step so
 * pending fragment transactions run before anything is checked.
 */
package com.dalreria.manage.libcommon.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dalreria.comm.library.live.BaseViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.R;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.utils.PreferenceUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A screen started over another with startFragmentForResult hands its result back when closed. */
@RunWith(RobolectricTestRunner.class)
public class StartForResultTest {

    /**
     * Keeps the last onFragmentResult arguments for the assertions. The view_progress layout just
     * gives both screens something to inflate.
     */
    public static class ListScreen extends BaseUIFragment<BaseViewModel> {
        int requestCode;
        int resultCode;
        Bundle data;

        @Override
        protected int setCreatedLayoutViewId() {
            return R.layout.view_progress;
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public static class PickScreen extends BaseUIFragment<BaseViewModel> {
        @Override
        protected int setCreatedLayoutViewId() {
            return R.layout.view_progress;
        }
    }

    @Test
    public void theStartedScreensResultComesBackToTheCaller() {
        // PreferenceUtils is initialised with the application before the activity and its screens
        // are set up.
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication(), true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragmentName", ListScreen.class.getName());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment named by the extra is hosted in the common_frame container.
        ListScreen list = (ListScreen) activity.getSupportFragmentManager().findFragmentById(R.id.common_frame);

        Bundle args = new Bundle();
        args.putString("companyId", "7");
        PickScreen pick = new PickScreen();
        // The request code can be any number; it must come back unchanged. The args become
        // PickScreen's arguments, as getAString checks below.
        list.startFragmentForResult(pick, args, 2457);
        shadowOf(Looper.getMainLooper()).idle();
        // While the picker is shown, the caller is hidden.
        assertTrue(list.isHidden());
        assertEquals("7", pick.getAString("companyId"));

        Bundle picked = new Bundle();
        picked.putString("companyName", "示例公司");
        // The result is set before finishFramager, so it is in place when the picker closes.
        pick.setFragmentResult(Activity.RESULT_OK, picked);
        pick.finishFramager();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2457, list.requestCode);
        assertEquals(Activity.RESULT_OK, list.resultCode);
        // assertSame: the caller gets the very Bundle that was set.
        assertSame(picked, list.data);
        assertFalse(list.isHidden());
        // Closing the picker removes only that screen; the caller is visible again and the
        // activity is not finishing.
        assertFalse(activity.isFinishing());
    }
}
