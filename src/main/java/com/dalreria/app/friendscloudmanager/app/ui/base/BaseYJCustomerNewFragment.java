/*
 * Abstract base for customer-list pages hosted inside a YueJiaCustomerNewFragment, holding shared
 * sort, level and filter state. onInitView takes the header tab view at index screen from the
 * parent's header adapter, reads levelId from the arguments and puts a click listener on each
 * header child. A header click flips or switches the sort column and direction, updates the arrow
 * icons, then calls the subclass's refreshData. setUserVisibleHint runs reSetData once when
 * isChange is set and the initialised page becomes visible.
 */
package com.dalreria.app.friendscloudmanager.app.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomerTable;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.YueJiaCustomerNewFragment;
import com.dalreria.app.friendscloudmanager.app.widget.ViewPagerHeaderView;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment;
import com.dalreria.senior.manager.app.one.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseYJCustomerNewFragment<P extends BaseViewModel> extends BaseUIFragment<P> {
    private static final String TAG = "BaseYJCustomerNewFragme";
    public List<CustomerTable> dataList = new ArrayList<>();
    public int level = 1;
    public Long agentId = null;
    public String levelId = null;
    /**
     * One-based sort column: setCheck stores the clicked header index plus one.
     */
    public int sortFieldType = 1;
    public String sortType = "DESC";
    public ViewPagerHeaderView tabView;
    /**
     * Index into the parent's tabViewList; it is read only in onInitView, so it must be set before
     * that runs.
     */
    public int screen = 0;
    public boolean isInit = false;
    public List<ImageView> imageViews = new ArrayList<>();
    /**
     * Request for a reload, consumed and cleared in setUserVisibleHint.
     */
    public boolean isChange = false;
    /**
     * Header index clicked last; setCheck compares against it to choose between flipping the
     * direction and starting a new column at DESC.
     */
    int checkedIndex = 0;


    @Override
    protected void onInitView() {
        isInit = true;
        // Requires the parent to be a YueJiaCustomerNewFragment, otherwise the cast throws.
        tabView = ((YueJiaCustomerNewFragment) getParentFragment()).getMHeaderAdapter().tabViewList.get(screen);
        levelId = getArguments().getString("levelId", "");
        setCheckListener();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setCheck(int index) {
        sortFieldType = index + 1;
        // Example: with checkedIndex 0 and DESC, clicking header 0 gives ASC, while clicking
        // header 1 gives DESC with sortFieldType 2.
        if (checkedIndex == index) {
            if (sortType.equals("DESC")) {
                sortType = "ASC";
                imageViews.get(index).setImageDrawable(getResources().getDrawable(R.drawable.white_sort_asc));
            } else {
                sortType = "DESC";
                imageViews.get(index).setImageDrawable(getResources().getDrawable(R.drawable.white_des));
            }
        } else {
            sortType = "DESC";
            imageViews.get(index).setImageDrawable(getResources().getDrawable(R.drawable.white_des));
        }
        checkedIndex = index;
        //展示点击其他数据排序
        if (imageViews != null) {
            for (int i = 0; i < imageViews.size(); i++) {
                if (i != index) {
                    imageViews.get(i).setImageDrawable(getResources().getDrawable(R.drawable.white_sort_un));
                }
            }
        }

        refreshData();
    }


    private void setCheckListener() {
        // Cleared so that imageViews indices keep matching tabView children even if onInitView
        // runs again.
        imageViews.clear();

        for (int i = 0; i < tabView.getChildCount(); i++) {
            final int position = i;
            View v = tabView.getChildAt(i);
            ImageView imageView = v.findViewById(R.id.iv_menu);
            imageViews.add(imageView);
            RelativeLayout rl = v.findViewById(R.id.rl);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored while no data is loaded.
                    if (dataList.size() > 0) {
                        setCheck(position);
                    }
                }
            });
        }

    }

    public void reSetData(){

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        /**如果一直在当前界面(不是首次加载)，并且是当前界面在前台显示，则刷新数据。*/
        if (isInit && isVisibleToUser) {
            if (isChange) {
                isChange = false;
                reSetData();
            }
        }
    }


    protected abstract void refreshData();
}
