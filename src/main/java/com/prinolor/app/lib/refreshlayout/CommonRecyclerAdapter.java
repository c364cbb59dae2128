/*
 * Fixes the BRVAH holder type to ViewRecyclerHolder, so a subclass supplies only the row layout
 * and its convert binding.
 */
package com.prinolor.app.lib.refreshlayout;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * One-layout list adapter (BRVAH 3 BaseQuickAdapter with {@link ViewRecyclerHolder} rows): the
 * subclass binds each item in {@link #convert}.
 */
public abstract class CommonRecyclerAdapter<T> extends BaseQuickAdapter<T, ViewRecyclerHolder> {

    public CommonRecyclerAdapter(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** The context is the list's own (the adapter's getContext()). */
    public CommonRecyclerAdapter(Context context, List<T> data, @LayoutRes int layoutResId) {
        // The context argument is dropped; this constructor only reorders the arguments of the
        // first one.
        this(layoutResId, data);
    }

    @Override
    protected abstract void convert(ViewRecyclerHolder helper, T item);

    @NonNull
    @Override
    protected ViewRecyclerHolder createBaseViewHolder(@NonNull View view) {
        return new ViewRecyclerHolder(view);
    }

    /**
     * Forwards to notifyDataSetChanged, which rebinds every row; call it after changing the data
     * list in place.
     */
    public void adaperNotifyDataSetChanged() {
        notifyDataSetChanged();
    }
}
