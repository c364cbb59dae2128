/*
 * Shared base for screens built on Fragmentation's SupportFragment. The inflated view is kept in
 * rootView and handed back on later onCreateView calls, and onViewCreated resolves the header and
 * runs the set-up hooks over that view. The view helpers, toasts and argument getters read
 * rootView, the attached context and the arguments Bundle. The navigation helpers open other
 * activities or fragment screens and route their results back.
 */
package org.prinolor.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.prinolor.android.lib.behavior.interfaces.BehaviorInterface;

import org.prinolor.android.R;
import org.prinolor.android.utils.RxFragmentUtil;
import org.prinolor.android.view.HeaderLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's screens (fragments). Set-up, in this order: the layout
 * ({@link #setCreatedLayoutViewId()}, or {@link #setView} from an onCreateView), then when the view
 * is created the header ({@link #getTitleId()}, else the view with id headerlayout),
 * {@link #initTitle(String)}, {@link #dataObserver()} and the view hooks {@link #initView()},
 * initViews, initViewsAndData, setupView, onInitView, setClickListeners, {@link #initData()}
 * (a screen overrides the one it uses); the status bar hooks run when the screen is first visible,
 * BehaviorStart each time it becomes visible.
 */
public class BaseFragment extends SupportFragment implements View.OnClickListener, BehaviorInterface {
    protected Activity activity;
    protected ImmersionBar mImmersionBar;
    private View rootView;
    private String title;
    private HeaderLayout headerLayout;
    private String pageId;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be an Activity; it is kept in activity for subclasses to use.
        activity = (Activity) context;
    }

    /** The screens hand it on as a non-null Context (they use it while attached). */
    @NonNull
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setCreatedLayoutViewId defaults to 0, which is not a layout, so a subclass overrides it
        // or replaces onCreateView with a setView call.
        return setView(inflater, setCreatedLayoutViewId(), setTitle());
    }

    public View setView(LayoutInflater inflater, int layoutId) {
        return setView(inflater, layoutId, setTitle());
    }

    /** Inflates the layout once (kept in rootView until it is set to null) with the header title. */
    public View setView(LayoutInflater inflater, int layoutId, String title) {
        this.title = title;
        // On a later call the kept view is returned after being taken out of its old parent, since
        // adding a view that already has a parent throws IllegalStateException; layoutId is then
        // ignored, but the title is still updated.
        if (rootView == null) {
            // No parent is passed, so the layout root's layout_ attributes are not applied here.
            rootView = inflater.inflate(layoutId, null);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Object titleId = getTitleId();
        // getTitleId may give a HeaderLayout itself, a layout id, or anything else for the default
        // id; when no view matches, headerLayout stays null and initTitle skips.
        if (titleId instanceof HeaderLayout) {
            headerLayout = (HeaderLayout) titleId;
        } else {
            headerLayout = view.findViewById(titleId instanceof Integer ? (Integer) titleId : R.id.headerlayout);
        }
        initTitle(title);
        // These run on every onViewCreated, including when the kept rootView is handed back again,
        // so listeners or observers added in a hook are added again then.
        dataObserver();
        initView();
        initViews();
        initViewsAndData();
        setupView();
        onInitView();
        setClickListeners();
        initData();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initImmersionBar creates mImmersionBar first, so setupImmersionBar can adjust the bar
        // already made.
        initImmersionBar();
        setupImmersionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab fragment also gets onResume, so tracking starts only when the fragment is
        // shown.
        if (!isHidden()) {
            BehaviorStart();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching tabs by show and hide does not call onResume, so this starts tracking for the
        // tab being shown.
        if (!hidden) {
            BehaviorStart();
        }
    }

    // ---- hooks

    protected int setCreatedLayoutViewId() {
        return 0;
    }

    protected String setTitle() {
        // Null leaves the header text as the layout has it, since initTitle skips empty titles.
        return null;
    }

    /** The header: a layout id, a HeaderLayout, or null for the view with id headerlayout. */
    protected Object getTitleId() {
        return null;
    }

    protected void initTitle(String title) {
        if (headerLayout != null && !TextUtils.isEmpty(title)) {
            headerLayout.setTitleText(title);
        }
    }

    protected boolean isStatusBarDarkFont() {
        // True gives dark status bar text and icons; override it to return false for light ones.
        return true;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(isStatusBarDarkFont()).init();
    }

    protected void setupImmersionBar() {
    }

    protected void dataObserver() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initViewsAndData() {
    }

    protected void setupView() {
    }

    protected void onInitView() {
    }

    protected void setClickListeners() {
    }

    protected void initData() {
    }

    /** The fragment's simple class name (a log tag). */
    public String getClassName() {
        return getClass().getSimpleName();
    }

    /** Page start of behaviour tracking (BehaviorPage); returns the page parameters. */
    public String BehaviorStart() {
        // The default starts no tracking.
        return "";
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public String getBehaviorCode() {
        return "";
    }

    @Override
    public void onClick(View v) {
    }

    // ---- views

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public HeaderLayout getHeaderLayout() {
        return headerLayout;
    }

    public <T extends View> T findViewById(int id) {
        // Searches rootView, so it works only after onCreateView has set it; before that it throws
        // NullPointerException.
        return rootView.findViewById(id);
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            // Every id must exist in rootView, or a NullPointerException is thrown. Clicks go to
            // onClick, which is empty here, so the subclass overrides it.
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    public int getAColor(int colorRes) {
        // requireContext throws IllegalStateException when the fragment is not attached; the same
        // holds for toast and the navigation helpers.
        return ContextCompat.getColor(getThisContext(), colorRes);
    }

    public void toast(String msg) {
        Toast.makeText(getThisContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void toastSuccess(String msg) {
        // Shows the same plain toast as toast.
        toast(msg);
    }

    public BaseActivity getThisActivity() {
        // The host must be a BaseActivity, or the cast throws ClassCastException.
        return (BaseActivity) requireActivity();
    }

    public Context getThisContext() {
        return requireContext();
    }

    public BaseFragment getThisFragment() {
        return this;
    }

    // ---- arguments

    private Bundle args() {
        // Without arguments a fresh empty Bundle is read, so each getter returns its default: 0,
        // false, null or the given default value.
        return getArguments() == null ? new Bundle() : getArguments();
    }

    public String getAString(String key) {
        return getAString(key, "");
    }

    public String getAString(String key, String defaultValue) {
        // Bundle.getString returns defaultValue both when the key is absent and when it maps to
        // null.
        return args().getString(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return args().getString(key, defaultValue);
    }

    public int getInt(String key) {
        return args().getInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return args().getInt(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return args().getBoolean(key);
    }

    public ArrayList<String> getStringArrayList(String key) {
        return args().getStringArrayList(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getSerializable(String key) {
        // Unchecked: a wrong T fails with ClassCastException where the caller assigns the result.
        return (T) args().getSerializable(key);
    }

    public Serializable getSerializableExtra(String key) {
        return args().getSerializable(key);
    }

    // ---- navigation

    public void loadMultipleRootFragment(int containerId, int showPosition, List<? extends ISupportFragment> fragments) {
        loadMultipleRootFragment(containerId, showPosition, fragments.toArray(new ISupportFragment[0]));
    }

    public void startActivity(Class<?> cls, boolean isFinish) {
        startActivity(cls, isFinish, null);
    }

    public void startActivity(Class<?> cls, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(getThisContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The new activity is started before this one finishes, so the user lands on the new
        // screen.
        startActivity(intent);
        if (isFinish) {
            finishActivity();
        }
    }

    /** Opens the fragment class on its own screen (CommonActivity). */
    public void startActivityToFragment(Class cls, Bundle bundle) {
        RxFragmentUtil.startFragment(getThisContext(), cls, bundle);
    }

    /** As startActivityToFragment; the result comes to onActivityResult with requestCode. */
    public void startActivityToFragmentForResult(Class cls, Bundle bundle, Integer requestCode) {
        // Goes through the host activity, so the result arrives in BaseActivity.onActivityResult,
        // which passes it on only when requestCode fits in 16 bits, 0 to 65535.
        RxFragmentUtil.startFragmentForResult(getThisActivity(), cls, bundle, requestCode);
    }

    public void startFragmentStringName(String className, Bundle bundle) {
        startActivity(commonIntent(className, bundle));
    }

    /** Opens the fragment named className on its own screen; the result comes to this fragment. */
    @SuppressWarnings("deprecation")
    public void startFragmentForResult(String className, Bundle bundle, int requestCode) {
        // Called on the fragment, so Android delivers the result to this fragment's own
        // onActivityResult.
        startActivityForResult(commonIntent(className, bundle), requestCode);
    }

    private Intent commonIntent(String className, Bundle bundle) {
        Intent intent = new Intent(getThisContext(), CommonActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Put after the bundle's extras, so a bundle entry under the same key is replaced by
        // className.
        intent.putExtra(CommonActivity.FRAGMENT_NAME, className);
        return intent;
    }

    /** Closes this screen: back to the fragment it was started from, else its activity ends. */
    public void finishFramager() {
        // pop removes this fragment from its manager's back stack; with nothing stacked, the whole
        // activity closes.
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            finishActivity();
        }
    }

    public void finishActivity() {
        requireActivity().finish();
    }
}
