// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served): SupportFragment with the
// calls this code makes - root and child fragments, start / startForResult / pop on the fragment's
// own container with results back to the caller, and onLazyInitView on first visibility.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {
    private boolean lazyInitDone;
    private Bundle savedState;

    private SupportFragment resultCaller;
    private int resultRequestCode;
    private int resultCode = Activity.RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportTransactions.loadRoots(getChildFragmentManager(), containerId, 0, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportTransactions.loadRoots(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportTransactions.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    /** Opens toFragment over this one, in the same container; back (or pop) returns here. */
    public void start(ISupportFragment toFragment) {
        // Adds with no transition, while the library animates start by default.
        Fragment to = (Fragment) toFragment;
        getParentFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), to, to.getClass().getName())
                .addToBackStack(to.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * As start; when toFragment is popped (not when the activity ends) this fragment gets
     * onFragmentResult(requestCode, the result toFragment set or RESULT_CANCELED, its bundle).
     */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        if (toFragment instanceof SupportFragment) {
            SupportFragment to = (SupportFragment) toFragment;
            to.resultCaller = this;
            to.resultRequestCode = requestCode;
        }
        start(toFragment);
    }

    /** Closes the fragment on top of this fragment's stack. */
    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            dispatchLazyInit();
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).dispatchLazyInit();
                }
            }
        }
    }

    private void dispatchLazyInit() {
        // Visible here means resumed and not hidden up the parent chain; the library also follows
        // setUserVisibleHint, as ViewPager pages use it, which this stub ignores.
        if (lazyInitDone || !isResumed() || !isVisibleToUser()) {
            return;
        }
        lazyInitDone = true;
        onLazyInitView(savedState);
    }

    private boolean isVisibleToUser() {
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f.isHidden()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SupportFragment caller = resultCaller;
        resultCaller = null;
        if (caller != null && isRemoving() && caller.isAdded() && !caller.isRemoving()) {
            caller.onFragmentResult(resultRequestCode, resultCode, resultData);
        }
    }
}
