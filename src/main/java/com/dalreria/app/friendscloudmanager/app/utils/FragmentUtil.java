/*
 * Opens this module's filter page by class name and passes it the filter state and the user's
 * companies. The three public startForResultFiltrate overloads fill in a new Bundle or the default
 * request code. All of them end in the private four-argument form, which writes both keys and
 * starts the page for a result.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

import android.content.Context;
import android.os.Bundle;

import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.senior.manager.lib.base.application.userinfo.CompanyList;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;

import org.prinolor.android.ui.BaseFragment;
import org.prinolor.android.utils.RxFragmentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转：筛选页（结果以请求码 2457、"filtrateKey" 返回）和新页面
 */
public class FragmentUtil {
    public static final int FILTRATE_REQUEST_CODE = 2457;
    /** 本模块的筛选页，按类名打开 */
    private static final String FILTRATE_FRAGMENT = "com.dalreria.app.friendscloudmanager.app.ui.fragments.FilterNewFtragment";

    public static void startForResultFiltrate(BaseFragment fragment, FiltrateInfo filtrateInfo) {
        startForResultFiltrate(fragment, new Bundle(), filtrateInfo, FILTRATE_REQUEST_CODE);
    }

    public static void startForResultFiltrate(BaseFragment fragment, FiltrateInfo filtrateInfo, int requestCode) {
        startForResultFiltrate(fragment, new Bundle(), filtrateInfo, requestCode);
    }

    public static void startForResultFiltrate(BaseFragment fragment, Bundle bundle, FiltrateInfo filtrateInfo) {
        startForResultFiltrate(fragment, bundle, filtrateInfo, FILTRATE_REQUEST_CODE);
    }

    private static void startForResultFiltrate(BaseFragment fragment, Bundle bundle, FiltrateInfo filtrateInfo, int requestCode) {
        // A caller's Bundle is written into directly, so its existing "filtrateKey" and
        // "companyList" entries are replaced.
        bundle.putSerializable("filtrateKey", filtrateInfo);
        // 全部公司（companyType 0）的公司列表
        List<CompanyList> companyList = UserManager.getInstance().getUserInfo().companyList;
        // A null list becomes an empty one, so the filter page always receives a list. Copying
        // into an ArrayList gives putSerializable a Serializable type and takes a snapshot that
        // later changes to the user info don't reach.
        bundle.putSerializable("companyList", companyList == null ? new ArrayList<>() : new ArrayList<>(companyList));
        fragment.startFragmentForResult(FILTRATE_FRAGMENT, bundle, requestCode);
    }

    public static void startNewFragment(Context context, Class<?> cls, Bundle bundle) {
        // Opens a page by class, unlike the filter page, which is opened by name.
        RxFragmentUtil.startFragment(context, cls, bundle);
    }
}
