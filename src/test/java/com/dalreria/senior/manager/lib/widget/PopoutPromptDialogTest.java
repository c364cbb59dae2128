/*
 * Shows the prompt twice through PopoutPromptDialog.show, taps confirm on the first and cancel on
 * the second, and checks that each tap dismisses its dialog. It also checks that the shared
 * OnClickBtn records both calls in order. RxTool must be initialised before show is called.
 */
package com.dalreria.senior.manager.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dalreria.app.lib_widget.R;

import org.junit.Test;
import org.prinolor.android.utils.RxTool;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The prompt's buttons close it and reach the caller's OnClickBtn. */
@RunWith(RobolectricTestRunner.class)
public class PopoutPromptDialogTest {

    /**
     * Both dialogs report into one buffer, so the final assertion checks both which callback each
     * button reached and the order of the taps.
     */
    private final StringBuilder clicks = new StringBuilder();
    private final PopoutPromptDialog.OnClickBtn onClickBtn = new PopoutPromptDialog.OnClickBtn() {
        @Override
        public void leftBtn() {
            clicks.append("left;");
        }

        @Override
        public void rightBtn() {
            clicks.append("right;");
        }
    };

    @Test
    public void confirmAndCancelReachTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RxTool.init(activity.getApplication()); // as the app's MyApplication does

        PopoutPromptDialog.show(activity, "提示", "确定退出登录？", "取消", "确定", onClickBtn);
        // getLatestDialog returns the most recently created dialog, so each show needs its own
        // lookup before the next show replaces it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", ((TextView) dialog.findViewById(R.id.tv_toast)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());

        PopoutPromptDialog.show(activity, "提示", "确定退出登录？", "取消", "确定", onClickBtn);
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.tv_cancel).performClick();
        assertFalse(second.isShowing());

        assertEquals("right;left;", clicks.toString());
    }
}
