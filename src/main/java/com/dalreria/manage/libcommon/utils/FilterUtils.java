/*
 * Helpers that let a nested fragment reach the filter state and labels of its parent fragment.
 * Each one casts the fragment or its parent to BaseUINewFragment or BaseUIFragment, so the caller
 * must be hosted by a parent of the matching type.
 */
package com.dalreria.manage.libcommon.utils;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment;
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment;
import com.dalreria.senior.manager.lib.base.ui.BaseMFragment;

public class FilterUtils {

    /**
     * Returns null only when there is no parent; a parent of another type fails the cast. For a
     * BaseUIFragment argument, the compiler picks the more specific overload further down.
     */
    public static FiltrateInfo getFiltrateInfo(BaseMFragment baseUIFragment) {
        if (baseUIFragment.getParentFragment() != null)
            return ((BaseUINewFragment) baseUIFragment.getParentFragment()).filtrateInfo;
        else return null;
    }
    /**
     * Reads the fragment's own filter, not its parent's, so the fragment itself must be a
     * BaseUINewFragment.
     */
    public static FiltrateInfo getFiltrateInfoOne(BaseMFragment baseUIFragment) {

            return ((BaseUINewFragment) baseUIFragment).filtrateInfo;

    }
    /**
     * Looks the view up in the parent's root view; the fragment must have a parent, since nothing
     * here checks for null.
     */
    public static SwipeRefreshLayout getParentRefresh(BaseUINewFragment baseUIFragment,int id){
        return (SwipeRefreshLayout)((BaseUINewFragment) baseUIFragment.getParentFragment()).getRootView().findViewById(id);
    }
    /**
     * Writes the text into the parent's time label and skips the write when that label is absent.
     */
    public static void setSetSearchStr(String searchStr,BaseUINewFragment baseUIFragment){
        BaseUINewFragment baseUINewFragment=(BaseUINewFragment) baseUIFragment.getParentFragment();
        if(baseUINewFragment.getTvTime()!=null)
        baseUINewFragment.getTvTime().setText(searchStr);
    }

        public static FiltrateInfo getFiltrateInfo(BaseUIFragment baseUIFragment) {
            if (baseUIFragment.getParentFragment() != null)
                return ((BaseUIFragment) baseUIFragment.getParentFragment()).filtrateInfo;
            else return null;
        }
    public static void setSetSearchStr(String searchStr,BaseUIFragment baseUIFragment){
        TextView tvTime = ((BaseUIFragment) baseUIFragment.getParentFragment()).tvTime;
        if (tvTime != null)
            tvTime.setText(searchStr);
    }
}
