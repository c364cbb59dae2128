/*
 * A vertical RecyclerView for use inside another scrolling view. It turns off its own nested
 * scrolling and measures its height without limit, so it takes the full height of its content.
 */
package com.dalreria.manage.libcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NestRecyclerView extends RecyclerView {
    public NestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // An UNSPECIFIED height spec with size 0 ignores the parent's height limit, so every item
        // is measured and the view grows to fit all of them.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED);
        super.onMeasure(widthSpec, expandSpec);
    }

}
