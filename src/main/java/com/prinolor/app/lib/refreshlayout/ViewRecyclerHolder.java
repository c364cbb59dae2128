/*
 * A BRVAH row holder that hands back its itemView through getConvertView, the same call the
 * ListView ViewHolder offers.
 */
package com.prinolor.app.lib.refreshlayout;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** A row of {@link CommonRecyclerAdapter}. */
public class ViewRecyclerHolder extends BaseViewHolder {

    public ViewRecyclerHolder(@NonNull View view) {
        super(view);
    }

    public View getConvertView() {
        return itemView;
    }
}
