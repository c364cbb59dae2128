/*
 * Builds the one fragment this screen hosts from its Intent. The named class is made through the
 * fragment factory, given a copy of the remaining extras as arguments, and loaded as the root
 * fragment into common_frame.
 */
package org.prinolor.android.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.prinolor.android.R;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Hosts one fragment: the class named by the Intent extra "fragmentName", with the other extras
 * as its arguments (RxFragmentUtil.startFragment).
 */
public class CommonActivity extends BaseActivity {
    public static final String FRAGMENT_NAME = "fragmentName";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // On recreation the fragment manager restores the fragment itself, so loading it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(FRAGMENT_NAME);
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
            // Copying the extras keeps the Intent's own extras intact when the name is removed
            // below.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            args.remove(FRAGMENT_NAME);
            fragment.setArguments(args);
            // The named class must implement ISupportFragment, or this cast fails.
            loadRootFragment(R.id.common_frame, (ISupportFragment) fragment);
        }
    }
}
