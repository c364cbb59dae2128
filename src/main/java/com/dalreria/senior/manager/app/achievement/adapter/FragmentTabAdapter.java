/*
 * Switches among a list of child fragments when a RadioGroup selection changes, showing the chosen
 * one and hiding the previous one. Each constructor records a host fragment or a host activity,
 * then init stores the list and group, registers this adapter as the group's listener, and passes
 * the container id, default index and list to that host's loadMultipleRootFragment.
 * onCheckedChanged maps the checked button to its child position, asks the same host to swap
 * visibility, and updates currentTab, which getCurrentFragment and getCurrentTab read. An optional
 * extra listener is then told the resulting index.
 */
package com.dalreria.senior.manager.app.achievement.adapter;

import android.widget.RadioGroup;

import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment;

import java.util.List;

import org.prinolor.android.ui.BaseActivity;
import org.prinolor.android.ui.BaseFragment;

public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private List<BaseUINewFragment> fragments; // 一个tab页面对应一个Fragment
    private RadioGroup rgs; // 用于切换tab
    private BaseActivity mActivity; // Fragment所属的Activity
    private BaseFragment mFragment;

    /**
     * Serves as the index into both fragments and the RadioGroup's children, so the list order
     * must match the button order.
     */
    private int currentTab = 0; // 当前Tab页面索引

    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener; // 用于让调用者在切换tab时候增加新的功能

    /**
     * Extra hook called after every selection change with the tab index as resolved by
     * onCheckedChanged.
     */
    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }


    /**
     * 构造方法
     *
     * @param fragment    盛放页面的父Fragment
     * @param fragments   用于切换的页面们
     * @param fragmentId  fragments盛放的相应的容器ID
     * @param rgs         切换Tab的按钮组
     */
    public FragmentTabAdapter(BaseFragment fragment, List<BaseUINewFragment> fragments, int fragmentId,
                              RadioGroup rgs) {
        this.mFragment = fragment;
        init(fragments, fragmentId, rgs, 0);
    }

    public FragmentTabAdapter(BaseFragment fragment, List<BaseUINewFragment> fragments, int fragmentId,
                              RadioGroup rgs, int defaultId) {
        this.mFragment = fragment;
        init(fragments, fragmentId, rgs, defaultId);
    }

    public FragmentTabAdapter(BaseActivity activity, List<BaseUINewFragment> fragments, int fragmentId,
                              RadioGroup rgs) {
        this.mActivity = activity;
        init(fragments, fragmentId, rgs, 0);
    }

    public FragmentTabAdapter(BaseActivity activity, List<BaseUINewFragment> fragments, int fragmentId,
                              RadioGroup rgs, int defaultId) {
        this.mActivity = activity;
        init(fragments, fragmentId, rgs, defaultId);
    }

    /**
     * The host field must be set before this runs because it chooses which host loads the
     * fragments; if both hosts are null, nothing is loaded but the listener is still registered.
     */
    private void init(List<BaseUINewFragment> fragments, int fragmentId, RadioGroup rgs, int defaultId) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.currentTab = defaultId;

        this.rgs.setOnCheckedChangeListener(this);
        if (mActivity != null) {
            mActivity.loadMultipleRootFragment(fragmentId, currentTab, fragments);
        } else if (mFragment != null) {
            mFragment.loadMultipleRootFragment(fragmentId, currentTab, fragments);
        }
    }

    /**
     * defaultId must be a valid index into fragments, or this get throws before any button is
     * checked.
     */
    public BaseFragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 切换tab
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // 用隐藏和显示的方式切换页面
        for (int i = 0; i < rgs.getChildCount(); i++) { // 遍历RadioGroup里边所有的RadioButton
            // Matches buttons by view id, not by position. For example, if the third child's id
            // equals checkedId, fragment 2 is shown and the fragment at currentTab is hidden.
            if (rgs.getChildAt(i).getId() == checkedId) {
                if (mActivity != null) {
                    mActivity.showHideFragment(fragments.get(i), fragments.get(currentTab));
                } else if (mFragment != null) {
                    mFragment.showHideFragment(fragments.get(i), fragments.get(currentTab));
                }
                // Assigned only after the swap, so showHideFragment receives the old tab as the
                // one to hide.
                currentTab = i;
            }
        }
        // 如果设置了切换tab额外功能功能接口
        if (null != onRgsExtraCheckedChangedListener) {
            // Runs even when no child matched checkedId, and then reports currentTab unchanged.
            onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, currentTab);
        }
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }
}
