/*
 * Holds a private list of items, copied at construction, and leaves row creation and binding to
 * subclasses through onCreateHolder and onBindItem. onCreateViewHolder gives each new holder a
 * click handler that reports the row's item and current position to the one registered listener. A
 * selected position is kept beside the list, starting at -1 for none, and changing it rebinds
 * every row so onBindItem can show it. getItem answers null outside the list, which covers the -1
 * selection.
 */
package com.dalreria.manage.libfilter.flexboxLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over items of T with one selected position (-1: none) and an item click
 * listener; subclasses make the holder and bind an item.
 */
public abstract class XRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T item, int position);
    }

    /**
     * Filled only by the constructors, and always as a separate list, so later changes to the
     * caller's array or collection don't reach the adapter.
     */
    private final List<T> mData = new ArrayList<>();
    private int mSelectPosition = -1;
    private OnItemClickListener<T> mClickListener;

    public XRecyclerAdapter() {
    }

    /**
     * A null array leaves the adapter empty rather than failing.
     */
    public XRecyclerAdapter(T[] data) {
        if (data != null) {
            mData.addAll(Arrays.asList(data));
        }
    }

    public XRecyclerAdapter(Collection<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    @NonNull
    protected abstract VH onCreateHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindItem(@NonNull VH holder, int position, T item);

    protected View inflateView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final VH holder = onCreateHolder(parent, viewType);
        // The position is read when the click happens, not captured at creation, so it stays right
        // after rows move. NO_POSITION, e.g. for a row being removed, skips the listener.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                mClickListener.onItemClick(v, getItem(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindItem(holder, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        // Any out-of-range position, including the -1 "none" selection, gives null instead of
        // throwing. Thus getSelectItem returns null when nothing is selected.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public T getSelectItem() {
        return getItem(mSelectPosition);
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        // An equal value skips the full rebind. Any other value, even one past the end, is stored
        // as it is.
        if (mSelectPosition != selectPosition) {
            mSelectPosition = selectPosition;
            // All rows rebind, so both the old and the new selected row get redrawn.
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mClickListener = listener;
    }
}
