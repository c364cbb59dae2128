/*
 * Builds a row of a search icon and a borderless single-line text field. Every edit of the field,
 * including text set from code, runs search. search filters the SearchWay's data with matchItem
 * and hands the matches to update. The source list is only read, so each search starts again from
 * the full getData() list. No search runs until setSearchWay has been called.
 */
package com.dalreria.senior.manager.lib.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A search box: each change of the text hands the items of the SearchWay that match it to its
 * update().
 */
public class SearchLayout extends LinearLayout {
    public final EditText et_search;
    private final ImageView mImgSearch;
    private SearchWay mSearchWay;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mImgSearch = new ImageView(context);
        addView(mImgSearch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        et_search = new EditText(context);
        et_search.setSingleLine();
        et_search.setBackground(null);
        // Zero width with weight 1 makes the field take all the width the icon leaves.
        addView(et_search, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void search(String key) {
        if (mSearchWay == null) {
            return;
        }
        List<Object> result = new ArrayList<>();
        // The SearchWay is used raw, so items of any type pass through the cast. getData() is read
        // again on every change, and the result keeps its order.
        for (Object item : (List<Object>) mSearchWay.getData()) {
            if (mSearchWay.matchItem(item, key)) {
                result.add(item);
            }
        }
        // update is called even when nothing matched, and then gets an empty list.
        mSearchWay.update(result);
    }

    public void setSearchWay(SearchWay searchWay) {
        mSearchWay = searchWay;
    }

    public void setImgSearch(int resId) {
        mImgSearch.setImageResource(resId);
    }

    public interface SearchWay<T> {
        List<T> getData();

        void update(List<T> resultList);

        boolean matchItem(T item, String key);
    }
}
