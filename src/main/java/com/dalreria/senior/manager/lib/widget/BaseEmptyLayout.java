/*
 * Built in code: the constructor nests a RecyclerView in mContent, mContent in PullToRefreshView,
 * and that view becomes this layout's first child; onFinishInflate then moves every child from XML
 * into mContent, after the list. State views are inflated on first show and added as later
 * children of this layout, and show() toggles visibility so one state covers the content. Refresh
 * and load-more both go to the single MaterialRefreshListener. onRefreshComplete must be called
 * after either one, or load-more will not fire again and the refresh spinner keeps spinning.
 */
package com.dalreria.senior.manager.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalreria.app.lib_widget.R;
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list (RecyclerView in a pull-to-refresh view, beneath the layout's own content from XML) with
 * loading, empty, error and no-network views over it: each show* call shows one of them and hides
 * the others.
 * Mode bits: 2 = pull down to refresh, 1 = load more at the end of the list (0 = neither, 3 = both, the
 * start); a pull-down only refreshes once a listener is set.
 */
public class BaseEmptyLayout extends RelativeLayout {
    public static final int MODE_LOAD_MORE = 1;
    public static final int MODE_REFRESH = 2;

    private final PullToRefreshView mPullToRefreshView;
    private final RecyclerView mListView;
    /** Loads more at the end of the list, and of a list among the layout's children from XML. */
    private final RecyclerView.OnScrollListener mLoadMore;
    /** Holds the list and the layout's children from XML, so a pull on either reaches the refresh view. */
    private final RelativeLayout mContent;
    // read by name (reflection) in ManagerEmptyLayout
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private View mNetView;
    /** The visibility each content child had before a state hid it. */
    private final Map<View, Integer> mHidden = new HashMap<>();

    /**
     * Layouts inflated the first time each state is shown; the error and empty ones can be swapped
     * by the setters.
     */
    private int view_loading_layout = R.layout.libwidget_view_loading;
    private int view_empty_layout = R.layout.libwidget_view_empty;
    private int view_error_layout = R.layout.libwidget_view_error;
    private int view_net_layout = R.layout.libwidget_view_net;

    /**
     * Called on a tap on the empty, error or no-network view, never on the loading view.
     */
    private View.OnClickListener mErrorClickListener;
    private RecyclerView.Adapter mAdapter;

    public BaseEmptyLayout(Context context) {
        this(context, null);
    }

    public BaseEmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPullToRefreshView = new PullToRefreshView(context);
        mListView = new RecyclerView(context);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mLoadMore = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires when the user scrolls down and the list cannot scroll further down, i.e.
                // at its end; autoLoadMore then checks the mode, a load already running and a
                // missing listener.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    mPullToRefreshView.autoLoadMore();
                }
            }
        };
        mListView.addOnScrollListener(mLoadMore);
        mContent = new RelativeLayout(context);
        // -1 is MATCH_PARENT in both directions.
        mContent.addView(mListView, new LayoutParams(-1, -1));
        // a child's requestDisallowInterceptTouchEvent (a chart's or a list's drag) is kept
        mContent.setNestedScrollingEnabled(true);
        mPullToRefreshView.addView(mContent, new ViewGroup.LayoutParams(-1, -1));
        // The refresh view's direct child is mContent, which does not scroll itself, so every
        // visible content child is asked instead: a pull counts as a refresh only when none of
        // them can still scroll up.
        mPullToRefreshView.setOnChildScrollUpCallback((parent, child) -> {
            for (int i = 0; i < mContent.getChildCount(); i++) {
                View v = mContent.getChildAt(i);
                if (v.getVisibility() == VISIBLE && v.canScrollVertically(-1)) {
                    return true;
                }
            }
            return false;
        });
        addView(mPullToRefreshView, new LayoutParams(-1, -1));
        // Both bits by default, but refresh stays disabled until a listener arrives, see setMode.
        setMode(MODE_REFRESH | MODE_LOAD_MORE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 is the refresh view from the constructor; each later XML child is moved into
        // mContent in order, always taken from index 1 since each removal shifts the rest down.
        while (getChildCount() > 1) {
            View child = getChildAt(1);
            removeViewAt(1);
            mContent.addView(child);
            // A list from XML also gets load-more at its end.
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(mLoadMore);
            }
        }
    }

    public void setView_error_layout(int layoutId) {
        view_error_layout = layoutId;
        // Drops an already inflated view so the next show inflates the new layout; a view on
        // screen is removed at once.
        mErrorView = replace(mErrorView);
    }

    public void setView_empty_layout(int layoutId) {
        view_empty_layout = layoutId;
        mEmptyView = replace(mEmptyView);
    }

    /**
     * Always returns null, so the caller's field is cleared.
     */
    private View replace(View old) {
        if (old != null) {
            removeView(old);
        }
        return null;
    }

    public void setErrorClickListener(View.OnClickListener listener) {
        mErrorClickListener = listener;
    }

    public void setMode(int mode) {
        mPullToRefreshView.mode = mode;
        // Pull-down is enabled only with the refresh bit and a listener: mode 1 with a listener,
        // or mode 3 without one, both leave it disabled.
        mPullToRefreshView.setEnabled((mode & MODE_REFRESH) != 0 && mPullToRefreshView.listener != null);
    }

    public int getMode() {
        return mPullToRefreshView.mode;
    }

    public void setOnRefreshListener(MaterialRefreshListener listener) {
        mPullToRefreshView.listener = listener;
        // Re-applies the mode so the enabled flag is worked out again with the new listener.
        setMode(getMode());
    }

    /** Ends a pull-down refresh or a load-more. */
    public void onRefreshComplete() {
        // Clears both flags, because one call ends either kind of load.
        mPullToRefreshView.setRefreshing(false);
        mPullToRefreshView.loadingMore = false;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public RecyclerView getListView() {
        return mListView;
    }

    public PullToRefreshView getPullToRefreshView() {
        return mPullToRefreshView;
    }

    public void showView() {
        // show(null) hides every state view and restores the content children; the refresh view is
        // then forced visible even if it was hidden before.
        show(null);
        mPullToRefreshView.setVisibility(VISIBLE);
    }

    public void showLoading() {
        if (mLoadingView == null) {
            // The loading view is not tappable; the other states retry through
            // mErrorClickListener.
            mLoadingView = inflate(view_loading_layout, false);
        }
        show(mLoadingView);
    }

    public void showEmpty() {
        showEmpty(null);
    }

    public void showEmpty(String msg) {
        if (mEmptyView == null) {
            mEmptyView = inflate(view_empty_layout, true);
        }
        show(mEmptyView);
        // A null message keeps the text the layout already has.
        setMessage(mEmptyView, msg);
    }

    public void showError() {
        showError(null);
    }

    public void showError(String msg) {
        if (mErrorView == null) {
            mErrorView = inflate(view_error_layout, true);
        }
        show(mErrorView);
        setMessage(mErrorView, msg);
    }

    public void showNet() {
        if (mNetView == null) {
            mNetView = inflate(view_net_layout, true);
        }
        show(mNetView);
    }

    private View inflate(int layoutId, boolean clickToRetry) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        // Added last and filling the layout, so it is drawn over the refresh view.
        addView(view, new LayoutParams(-1, -1));
        if (clickToRetry) {
            // The field is read at tap time, so a listener set after inflation still takes effect.
            view.setOnClickListener(v -> {
                if (mErrorClickListener != null) {
                    mErrorClickListener.onClick(v);
                }
            });
        }
        return view;
    }

    /**
     * Shows {@code state} (null: none) in place of the refresh view with the list and the layout's
     * own content, which is hidden while a state shows and then gets back the visibility it had.
     */
    private void show(View state) {
        // States not yet inflated are null here and match no child.
        List<View> states = Arrays.asList(mLoadingView, mEmptyView, mErrorView, mNetView);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (states.contains(v)) {
                v.setVisibility(v == state ? VISIBLE : GONE);
            } else if (state != null) {
                // The first state to hide a child records its visibility, and switching between
                // states keeps that value: a child that was INVISIBLE goes GONE under loading,
                // stays GONE under empty, and is INVISIBLE again after showView.
                if (!mHidden.containsKey(v)) {
                    mHidden.put(v, v.getVisibility());
                }
                v.setVisibility(GONE);
            } else if (mHidden.containsKey(v)) {
                v.setVisibility(mHidden.remove(v));
            }
        }
    }

    private void setMessage(View state, String msg) {
        // State layouts without tv_state_msg ignore the message.
        TextView tv = state.findViewById(R.id.tv_state_msg);
        if (tv != null && msg != null) {
            tv.setText(msg);
        }
    }

    /**
     * The pull-to-refresh view around the list and the content; also loads more when the list end
     * is reached. It takes a pull-down itself when the content is at its top (a scroll view there may
     * leave such pulls to its parent), not as a nested scroll.
     */
    public static class PullToRefreshView extends SwipeRefreshLayout {
        /**
         * Mode bits from setMode; read by autoLoadMore, and through setMode by the enabled flag.
         */
        private int mode;
        /**
         * Set when a load-more starts and cleared only by onRefreshComplete, so at most one runs
         * at a time.
         */
        private boolean loadingMore;
        private MaterialRefreshListener listener;

        public PullToRefreshView(Context context) {
            super(context);
            // SwipeRefreshLayout's own callback forwards to whatever listener is set at refresh
            // time.
            setOnRefreshListener(() -> {
                if (listener != null) {
                    listener.onRefresh();
                }
            });
        }

        @Override
        public boolean onStartNestedScroll(View child, View target, int axes) {
            // Declining every nested scroll leaves pull detection to SwipeRefreshLayout's touch
            // interception, where the child-scroll callback decides.
            return false;
        }

        /** In a scroll view (height not bounded) it is as tall as its list and content, not 0. */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            for (int i = 0; i < getChildCount(); i++) {
                View list = getChildAt(i);
                // Only under an UNSPECIFIED height (a parent scroll view) is mContent measured
                // first at the given width, and its height then becomes an EXACTLY spec, e.g. 1200
                // px of content gives a 1200 px spec; the instanceof check picks mContent out from
                // the refresh spinner child.
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && list instanceof RelativeLayout) {
                    list.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(list.getMeasuredHeight(), MeasureSpec.EXACTLY);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        public void autoLoadMore() {
            // All three must hold: the load-more bit, no load running, and a listener.
            if ((mode & MODE_LOAD_MORE) != 0 && !loadingMore && listener != null) {
                loadingMore = true;
                listener.onRefreshLoadMore();
            }
        }
    }
}
