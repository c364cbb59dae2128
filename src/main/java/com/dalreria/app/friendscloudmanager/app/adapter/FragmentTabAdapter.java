/*
 * Switches between tab fragments when a RadioGroup's checked button changes, hosted by either an
 * activity or a parent fragment. Setup registers itself on the group and loads every fragment at
 * once, showing only the start tab. Each check change first calls the optional extra listener,
 * then finds the checked button's child position, shows that fragment, hides the current one and
 * records the new index.
 */
package com.dalreria.app.friendscloudmanager.app.adapter;

import android.widget.RadioGroup;

import com.dalreria.app.friendscloudmanager.app.ui.base.BaseActivity;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import org.prinolor.android.ui.BaseFragment;

/**
 * 仿微信，QQ底部菜单的Adapter（已适配 v4.Fragment中使用嵌套fragment）
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
    //调用这个类的Activity
    private BaseActivity mActivity;
    //调用这个类的Fragment
    private BaseFragment mFragment;
    //Fragment列表
    private List<BaseFragment> fragments;
    //单选按钮组，外部传进来的
    private RadioGroup rgs;
    //当前tab的下标
    private int currentTab = 0;

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    //用于让调用者在切换tab时候增加新的功能
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    /**
     * 构造方法里边初始化很多东西,在二级子fragment中adapter
     *
     * @param fragment
     * @param fragments          一个tab页面对应一个Fragment
     * @param fragmentContentId  Activity中所要被替换的区域的id
     * @param rgs
     */
    public FragmentTabAdapter(BaseFragment fragment, List<BaseFragment> fragments, int fragmentContentId, RadioGroup rgs) {
        // The host field must be set before init, because init picks the host that loads the
        // fragments.
        this.mFragment = fragment;
        init(fragments, fragmentContentId, rgs, 0);
    }

    /**
     * 构造方法里边初始化很多东西,在二级子fragment中adapter
     *
     * @param fragment
     * @param fragments          一个tab页面对应一个Fragment
     * @param fragmentContentId  Activity中所要被替换的区域的id
     * @param rgs
     * @param defaultCheck       默认startTab
     */
    public FragmentTabAdapter(BaseFragment fragment, List<BaseFragment> fragments, int fragmentContentId, RadioGroup rgs, int defaultCheck) {
        this.mFragment = fragment;
        init(fragments, fragmentContentId, rgs, defaultCheck);
    }

    /**
     * 构造方法里边初始化很多东西,在activity中adapter
     *
     * @param activity
     * @param fragments          一个tab页面对应一个Fragment
     * @param fragmentContentId  Activity中所要被替换的区域的id
     * @param rgs
     */
    public FragmentTabAdapter(BaseActivity activity, List<BaseFragment> fragments, int fragmentContentId, RadioGroup rgs) {
        this.mActivity = activity;
        init(fragments, fragmentContentId, rgs, 0);
    }

    /**
     *构造方法里边初始化很多东西,在activity中adapter
     *
     * @param activity
     * @param fragments          一个tab页面对应一个Fragment
     * @param fragmentContentId  Activity中所要被替换的区域的id
     * @param rgs
     * @param defaultCheck       默认startTab
     */
    public FragmentTabAdapter(BaseActivity activity, List<BaseFragment> fragments, int fragmentContentId, RadioGroup rgs, int defaultCheck) {
        this.mActivity = activity;
        init(fragments, fragmentContentId, rgs, defaultCheck);
    }

    /**
     * The default index sets the shown fragment and currentTab, but no radio button is checked
     * here, so the group's checked state is left to the caller.
     */
    private void init(List<BaseFragment> fragments, int fragmentContentId, RadioGroup rgs, int defaultCheck) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.currentTab = defaultCheck;
        rgs.setOnCheckedChangeListener(this);
        //加载所有页面并显示默认页
        if (mActivity != null) {
            // All fragments are loaded into the container at once, with only the one at currentTab
            // visible; later switches only show and hide them.
            mActivity.loadMultipleRootFragment(fragmentContentId, currentTab, fragments);
        } else {
            if (mFragment != null) {
                mFragment.loadMultipleRootFragment(fragmentContentId, currentTab, fragments);
            }
        }
    }

    /**
     * @return 获取当前选中的fragment
     */
    public BaseFragment getCurrentFragment() {
        // The fragment at currentTab is returned; before any switch this is the default index
        // given at setup.
        return fragments.get(currentTab);
    }

    /**
     * @return 获取当前选中的fragment的下标
     */
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //这个接口提供给外部增加新的功能
        if (onRgsExtraCheckedChangedListener != null) {
            // Called before currentTab changes, so the listener receives the index of the tab
            // being left.
            onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(group, checkedId, currentTab);
        }

        // The checked id is matched against child views by position, so child i of the group must
        // be the button for fragments.get(i).
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                // The new fragment is shown and the one at the old currentTab is hidden.
                if (mActivity != null) {
                    mActivity.showHideFragment(fragments.get(i),fragments.get(currentTab));
                } else {
                    if (mFragment != null) {
                        mFragment.showHideFragment(fragments.get(i),fragments.get(currentTab));
                    }
                }
                // The index is updated even when no host is set, so getCurrentTab still follows
                // the group.
                currentTab = i;
            }
        }
    }

    /**
     * 切换tab的时候希望一些东西发生变化就增加一个这样的接口，让调用者自己去处理
     */
    public interface OnRgsExtraCheckedChangedListener {
        /**
         * @param radioGroup     radioGroup
         * @param checkedId      当前tabId
         * @param currentTab     当前tab的下标
         */
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int currentTab);
    }
}
