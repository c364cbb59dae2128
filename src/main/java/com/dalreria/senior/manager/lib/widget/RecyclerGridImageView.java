/*
 * A RecyclerView that configures itself in every constructor as a vertical three-column grid using
 * FullyGridLayoutManager, and adds a DividerGridItemDecoration to space the cells. Callers only
 * need to attach an adapter.
 */
package com.dalreria.senior.manager.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.senior.manager.lib.widget.utils.FullyGridLayoutManager;

import org.prinolor.android.utils.DividerGridItemDecoration;

public class RecyclerGridImageView extends RecyclerView {

    public RecyclerGridImageView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // Three spans, vertical, not reversed; each constructor calls init exactly once, so the
        // decoration is added once per instance.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        setLayoutManager(gridLayoutManager);
        // 添加分割线
        addItemDecoration(new DividerGridItemDecoration(getContext(), -1, 20,
                20, -1, false));
    }

    public RecyclerGridImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerGridImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
