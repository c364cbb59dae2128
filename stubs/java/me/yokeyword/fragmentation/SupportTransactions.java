// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served): the fragment transactions
// SupportActivity and SupportFragment share (load roots, show/hide).
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

final class SupportTransactions {
    private SupportTransactions() {
    }

    static void loadRoots(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = (Fragment) fragments[i];
            if (!f.isAdded()) {
                ft.add(containerId, f, f.getClass().getName());
            }
            if (i == showPosition) {
                ft.show(f);
            } else {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        // A null hide only shows here; the library then hides every other fragment in that
        // manager.
        if (hide != null && hide != show) {
            ft.hide((Fragment) hide);
        }
        ft.commitAllowingStateLoss();
    }
}
