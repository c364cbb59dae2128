/*
 * Fixes XRecyclerAdapter's holder type to RecyclerViewHolder, so subclasses only bind data and
 * supply a layout. The data can be passed in as an array or a collection, or omitted.
 */
package com.dalreria.manage.libfilter.flexboxLayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collection;

public abstract class BaseRecyclerAdapter<T> extends XRecyclerAdapter<T, RecyclerViewHolder> {

    public BaseRecyclerAdapter() {
        super();
    }
    public BaseRecyclerAdapter(T[] arrData) {
        super(arrData);
    }

    public BaseRecyclerAdapter(Collection<T> arrData) {
        super(arrData);
    }

    @NonNull
    @Override
    protected RecyclerViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder wraps a view inflated from the layout id the subclass returns for this view
        // type.
        return new RecyclerViewHolder(inflateView(parent, getItemLayoutId(viewType)));
    }

    /**
     * 获取当前需要创建的ViewHolder的布局文件id
     */
    protected abstract int getItemLayoutId(int viewType);
}
