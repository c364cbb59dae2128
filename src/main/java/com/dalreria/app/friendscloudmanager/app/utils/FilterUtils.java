/*
 * Reach from a child fragment into its parent fragment to get the parent's SwipeRefreshLayout or
 * FiltrateInfo, or to set its time text. Each cast of getParentFragment is unchecked, so the
 * parent must be of the cast type.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalreria.app.friendscloudmanager.app.ui.base.MainBaseFragment;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment;
import com.dalreria.senior.manager.app.one.R;

import org.prinolor.android.ui.BaseFragment;

public class FilterUtils {
    /**
     * The parent is a MainBaseFragment or another BaseFragment (GroupAndCityRoleSignedStatisticFragment).
     */
    public static SwipeRefreshLayout getMainParentRefresh(BaseUIFragment fragment, int refreshView) {
        // refreshView is a view id looked up under the parent's root view.
        return (SwipeRefreshLayout) ((BaseFragment) fragment.getParentFragment()).getRootView().findViewById(refreshView);
    }

    public static FiltrateInfo getBaseMainFiltrateInfo(BaseUIFragment fragment) {
        // A BaseUIFragment parent is checked first; any other non-null parent is cast to
        // MainBaseFragment, and no parent gives null.
        if (fragment.getParentFragment() instanceof BaseUIFragment) {
            return ((BaseUIFragment) fragment.getParentFragment()).filtrateInfo;
        }
        return fragment.getParentFragment() != null ? ((MainBaseFragment) fragment.getParentFragment()).filtrateInfo : null;
    }

    /**
     * Writes into the view with id tv_time in the parent's root view.
     */
    public static void setBaseMainSetSearchStr(String searchStr, BaseUIFragment fragment) {
        ((TextView) ((BaseFragment) fragment.getParentFragment()).getRootView().findViewById(R.id.tv_time)).setText(searchStr);
    }


    public static SwipeRefreshLayout getParentRefresh(BaseUIFragment fragment, int refreshView) {
        return (SwipeRefreshLayout) ((BaseUIFragment) fragment.getParentFragment()).getRootView().findViewById(refreshView);
    }

    public static FiltrateInfo getFiltrateInfo(BaseUIFragment fragment) {
        return fragment.getParentFragment() != null ? ((BaseUIFragment) fragment.getParentFragment()).filtrateInfo : null;
    }

    /**
     * Sets the parent's tvTime field directly rather than searching its views.
     */
    public static void setSetSearchStr(String searchStr, BaseUIFragment fragment) {
        ((BaseUIFragment) fragment.getParentFragment()).tvTime.setText(searchStr);
    }
}
