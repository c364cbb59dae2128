/*
 * A BaseEmptyLayout that uses the manager's own empty and error layouts. When isSetChildHeight is
 * true, each show method then reads the matching state view from a private base-class field by
 * reflection. It stretches that view from this layout's top on screen down to the screen bottom,
 * with a white background. The field names must match the base class. If a read returns null, the
 * layout is left unchanged.
 */
package com.dalreria.manage.libcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalreria.manage.libcommon.R;
import com.dalreria.manage.libcommon.utils.ReflectionUtils;
import com.dalreria.senior.manager.lib.widget.BaseEmptyLayout;

import ry.chartlibrary.utlis.ScreenUtils;

public class ManagerEmptyLayout extends BaseEmptyLayout {
    public boolean isSetChildHeight = false;

    public ManagerEmptyLayout(Context context) {
        super(context);
        init();
    }

    public ManagerEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ManagerEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setView_error_layout(R.layout.view_manager_error);
        setView_empty_layout(R.layout.view_manager_empty);
    }
    /**
     * Cached screen Y of this layout. It is measured again while it stays 0, for example before
     * the view is placed on screen.
     */
    private int topHeight = 0;
    /**
     * 设置空的布局页组件高度
     *
     * @param viewGroup 空布局页ViewGroup子类
     */
    private void setChildHeight(ViewGroup viewGroup) {
        if (topHeight<=0){
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            topHeight = location[1];
        }
        // Width -1 is MATCH_PARENT. The -2 height is overwritten: on a 1920px screen with this
        // view at y=300, the height becomes 1620. Rule 14 is CENTER_HORIZONTAL and rule 10 is
        // ALIGN_PARENT_TOP.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.height = ScreenUtils.getScreenH(getContext())- topHeight;
        layoutParams.addRule(14);
        layoutParams.addRule(10);
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            viewGroup.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void showEmpty() {
        // Always passes a fixed prompt text to the base showEmpty.
        super.showEmpty("暂无数据，请点击刷新");
        if (isSetChildHeight) {
            setChildHeight((ViewGroup) ReflectionUtils.getFieldValue(this, "mEmptyView"));
        }
    }

    @Override
    public void showError(String s) {
        super.showError(s);
        if (isSetChildHeight) {
            setChildHeight((ViewGroup) ReflectionUtils.getFieldValue(this, "mErrorView"));
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (isSetChildHeight) {
            setChildHeight((ViewGroup) ReflectionUtils.getFieldValue(this, "mLoadingView"));
        }
    }

    @Override
    public void showNet() {
        super.showNet();
        if (isSetChildHeight) {
            setChildHeight((ViewGroup) ReflectionUtils.getFieldValue(this, "mNetView"));
        }
    }

    @Override
    public void showError() {
        super.showError();
        if (isSetChildHeight) {
            setChildHeight((ViewGroup) ReflectionUtils.getFieldValue(this, "mErrorView"));
        }
    }
}
