/*
 * Wraps one list row so binding code can set a child's text or selected flag by view id. Both
 * setters return the holder, so calls chain, e.g. holder.text(a, "x").select(b, true).
 */
package com.dalreria.manage.libfilter.flexboxLayout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row: sets a child's text or selected state by id.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The id must name a TextView inside this row, or the cast or the lookup fails.
     */
    public RecyclerViewHolder text(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }

    public RecyclerViewHolder select(int viewId, boolean selected) {
        itemView.findViewById(viewId).setSelected(selected);
        return this;
    }
}
