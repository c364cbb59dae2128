/*
 * Base fragment for screens that show a filter summary: onCreate reads the app singleton and works
 * out the area-manager flag, and initTitle, which needs the root view to exist, sets up the
 * header, binds the house and time labels and resolves the screen's FiltrateInfo. Subclasses
 * supply a filter type through getfilterType and may override the empty reset hooks. FilterUtils
 * reads filtrateInfo and tvTime from a child fragment's parent, so those public fields act as
 * state shared with nested fragments. The remaining methods open activities or fragments, passing
 * a Bundle along as extras or arguments.
 */
package com.dalreria.manage.libcommon.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.manage.libcommon.MyAppInit;
import com.dalreria.manage.libcommon.R;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.senior.manager.lib.base.ui.BaseMFragment;

import org.prinolor.android.utils.RxDataTool;
import org.prinolor.android.utils.RxFragmentUtil;

public abstract class BaseUIFragment<T extends BaseViewModel> extends BaseMFragment<T> {
    //是否启用刷新加载
    protected boolean loading = false;
    // 自定义Application
    public MyAppInit myApplication;
    public TextView tvHouses;
    public TextView tvTime;
    /**
     * Stays null until initTitle runs; after that it is never null, because a missing or
     * unreadable argument is replaced by a fresh instance.
     */
    public FiltrateInfo filtrateInfo = null;
    public boolean shouldReset = false;
    /**
     * 是否是区域经理
     */
    public boolean isAreaManager = false;
    /**
     * When true, initTitle keeps the filtrateType that arrived in the arguments instead of
     * overwriting it with getfilterType().
     */
    public boolean isFilter = false;

    /**
     * Returns the singleton directly, so it works even before onCreate has filled the
     * myApplication field.
     */
    public MyAppInit getMyApplication() {
        return MyAppInit.getInstance();
    }

    @Override
    public Object getTitleId() {
        return null;
    }

    @Override
    public void initTitle(String titleName) {
        // The title and the back-navigation listener are set only for a non-empty title and an
        // existing header, but the label lookups below run in every case.
        if (!RxDataTool.isNullString(titleName) && getHeaderLayout() != null) {
            getHeaderLayout().setTitleText(titleName);
            getHeaderLayout().getNavigationView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishFramager();
                }
            });
        }
        // Either label may be absent from a layout; tvHouses is null-checked below, and
        // FilterUtils null-checks tvTime.
        tvHouses = getRootView().findViewById(R.id.tv_houses);
        tvTime = getRootView().findViewById(R.id.tv_time);
        // If the "filtrateKey" argument is missing or fails the cast, the exception is swallowed
        // and filtrateInfo stays null, which leads to the fallback below.
        try {
            if (getArguments() != null) {
                filtrateInfo = (FiltrateInfo) getArguments().getSerializable("filtrateKey");
            }
        } catch (Exception e) {
        }
        if (filtrateInfo == null) {
            filtrateInfo = new FiltrateInfo();
            // Uses the runtime subclass name, not BaseUIFragment, so each concrete screen is
            // tagged with its own class.
            filtrateInfo.fragmentName = BaseUIFragment.this.getClass().getName();
        }
        if (!isFilter)
            filtrateInfo.filtrateType = getfilterType();
        if (tvHouses != null)
            tvHouses.setText(filtrateInfo.getTitleName());
    }

    /**
     * Default of -1 for subclasses that do not override it; initTitle writes this value into
     * filtrateType unless isFilter is set.
     */
    public int getfilterType() {
        return -1;
    }

    public int getfilterType(int filter) {
        return -1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = MyAppInit.getInstance();
        // The flag is computed once per creation from the merchant's roleType, so a role change
        // while the fragment exists is not reflected until it is recreated.
        isAreaManager = (myApplication.getMerchantBean().roleType == 5);

    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    public void setLoading() {
        loading = true;
    }

    /**
     * 跳转ACTIVITY
     */
    @Override
    @Deprecated
    public void startActivity(Class<?> cls, boolean isFinish) {
        // Delegates with a null bundle, so the intent carries no extras.
        this.startActivity(cls, isFinish, null);
    }

    /**
     * 跳转ACTIVITY
     */
    @Override
    @Deprecated
    public void startActivity(Class<?> cls, boolean isFinish, Bundle bundle) {
        // Launches through the activity field, then finishes the host activity only when isFinish
        // is true, after the new one has been started.
        Intent intent = new Intent(getThisContext(), cls);
        if (bundle != null)
            intent.putExtras(bundle);
        activity.startActivity(intent);
        if (isFinish)
            this.finishActivity();
    }

    /**
     * 跳转 Fragment
     */
    @Override
    public void startActivityToFragment(Class cls, Bundle bundle) {
        RxFragmentUtil.startFragment(getThisContext(), cls, bundle);
    }

    /**
     * 跳转 Fragment for Result
     */
    @Override
    public void startActivityToFragmentForResult(Class cls, Bundle bundle, Integer requestCode) {
        RxFragmentUtil.startFragmentForResult(getThisActivity(), cls, bundle, requestCode);
    }

    /**
     * Arguments are attached before start so that the target's initTitle can read "filtrateKey"
     * from them.
     */
    public void startFragment(BaseUIFragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        this.start(fragment);
    }

    public void startFragmentForResult(BaseUIFragment fragment, Bundle bundle, int requestCode) {
        fragment.setArguments(bundle);
        this.startForResult(fragment, requestCode);
    }

    public void startHorizontalFragment(Class cls, Bundle bundle) {
        Intent intent = new Intent(getThisContext(), HorizontalActivity.class);
        // The host activity receives the fragment's class name as an extra; putExtras runs
        // afterwards, so a "fragmentName" key in the bundle would replace it.
        intent.putExtra("fragmentName", cls.getName());
        if (bundle != null) {
            intent.putExtras(bundle);

        }
        startActivity(intent);

    }

    /**
     * Both reset overloads are empty hooks for subclasses to override.
     */
    public void reset() {

    }

    public void reset(Boolean isFragment) {

    }

}
