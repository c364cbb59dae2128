/*
 * Robolectric test of the route from RxFragmentUtil.startFragment to CommonActivity. The intent
 * the caller fired is replayed into a CommonActivity, and the main looper is idled so the fragment
 * is in place. The test then checks the hosted fragment's class, its arguments and the text it
 * rendered.
 */
package org.prinolor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.R;
import org.prinolor.android.utils.RxFragmentUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A screen opened by class name: CommonActivity hosts it with the caller's bundle as arguments. */
@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

    /** Shows its "infoId" argument. */
    public static class InfoFragment extends BaseFragment {
        /**
         * Borrows the view_progress layout only because it has a textViewMessage TextView to write
         * into.
         */
        @Override
        protected int setCreatedLayoutViewId() {
            return R.layout.view_progress;
        }

        @Override
        protected void initView() {
            TextView message = findViewById(R.id.textViewMessage);
            message.setText(getAString("infoId"));
        }
    }

    @Test
    public void opensTheNamedFragmentWithTheExtrasAsArguments() {
        BaseActivity caller = Robolectric.setupActivity(BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("infoId", "42");
        RxFragmentUtil.startFragment(caller, InfoFragment.class, bundle);

        // getNextStartedActivity hands back the intent the caller fired without launching
        // anything, so the test has to start CommonActivity itself.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CommonActivity> controller = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        // Idling the main looper runs pending work, such as a queued fragment commit, before
        // findFragmentById looks for the fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Fragment hosted = controller.get().getSupportFragmentManager().findFragmentById(R.id.common_frame);
        assertEquals(InfoFragment.class, hosted.getClass());
        // The fragment's class name travels under FRAGMENT_NAME. The hosted fragment's arguments
        // must not carry that key, only the caller's own entries.
        assertFalse(hosted.requireArguments().containsKey(CommonActivity.FRAGMENT_NAME));
        TextView message = hosted.requireView().findViewById(R.id.textViewMessage);
        assertEquals("42", message.getText().toString());
    }
}
