/*
 * Base activity on Fragmentation's SupportActivity. onCreate sets up the status bar through
 * ImmersionBar, and loadMultipleRootFragment turns a list into the array the library takes.
 * onActivityResult passes a result on to every added fragment at every nesting level; this is how
 * fragments that start screens through this activity receive their results.
 */
package org.prinolor.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities: status bar (ImmersionBar), toasts, tab fragments.
 */
public class BaseActivity extends SupportActivity {
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
    }

    public void initImmersionBar() {
        // The bar object is kept even when init is skipped, so subclasses can still configure it.
        mImmersionBar = ImmersionBar.with(this);
        // a screen with the theme's action bar keeps the system's status bar: laid out under it
        // (stable, full screen), the action bar would cover the content's top
        if (getSupportActionBar() == null) {
            mImmersionBar.init();
        }
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, List<? extends ISupportFragment> fragments) {
        // Copies the list into an array; the library loads the fragments into containerId and
        // shows the one at showPosition.
        loadMultipleRootFragment(containerId, showPosition, fragments.toArray(new ISupportFragment[0]));
    }

    /**
     * Fragments open screens for a result through this activity (RxFragmentUtil.startFragmentForResult
     * with getThisActivity()); the result is handed on to the fragments, each checks its request
     * code. Codes above 16 bits are the fragments' own requests, already delivered by super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes with nothing set above the low 16 bits are passed on: 100 is, while 65536 or
        // higher, and any negative code, is not.
        if ((requestCode & 0xffff0000) == 0) {
            dispatchActivityResult(getSupportFragmentManager(), requestCode, resultCode, data);
        }
    }

    @SuppressWarnings("deprecation")
    private static void dispatchActivityResult(FragmentManager fm, int requestCode, int resultCode, Intent data) {
        // Depth-first: a fragment receives the result before its own child fragments, and
        // fragments that are not added are skipped.
        for (Fragment f : fm.getFragments()) {
            if (f.isAdded()) {
                f.onActivityResult(requestCode, resultCode, data);
                dispatchActivityResult(f.getChildFragmentManager(), requestCode, resultCode, data);
            }
        }
    }
}
