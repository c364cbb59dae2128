/*
 * Carries per-screen context for a data source and collects the RxJava subscriptions it starts.
 * addDisposable gathers them in one CompositeDisposable, and unSubscribe disposes them all;
 * AbsViewModel calls it from onCleared, so requests stop together with their view model.
 */
package org.prinolor.android.live;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of the repositories. The view model that owns it is set by {@link AbsViewModel}; the
 * screen sets the context (for dialogs) and its fragment name (the request tag).
 */
public class AbsRepository {
    private Context mContext;
    private ViewModel viewModel;
    private String fragmentName;
    private CompositeDisposable compositeDisposable;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public ViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            // Made on first use, so a repository that never subscribes holds none, and unSubscribe
            // then does nothing.
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /** Drops the running work; called when the view model is cleared. */
    public void unSubscribe() {
        if (compositeDisposable != null) {
            // clear() disposes every added subscription but, unlike dispose(), keeps the container
            // usable, so later addDisposable calls still work.
            compositeDisposable.clear();
        }
    }
}
