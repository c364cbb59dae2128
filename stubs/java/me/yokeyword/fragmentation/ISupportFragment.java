// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served): the fragment side of its API
// that this code calls - lazy first-visible set-up and results of startForResult.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * Only three of the library interface's many methods are declared here.
 */
public interface ISupportFragment {
    /** Called once, when the fragment is visible for the first time. */
    void onLazyInitView(Bundle savedInstanceState);

    /** The result a fragment started with startForResult set before it was popped. */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Sets the result the caller of startForResult gets when this fragment is popped. */
    void setFragmentResult(int resultCode, Bundle bundle);
}
