/*
 * A vertical, linear RecyclerView with nested scrolling off that measures its height as unbounded,
 * so it grows to the full height of its items.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NestRecyclerView extends RecyclerView {


    public NestRecyclerView( Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setNestedScrollingEnabled(false);
    }
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height limit is dropped, and UNSPECIFIED lets the layout manager measure
        // every item.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }


}
