/*
 * A BaseEmptyLayout whose three constructors pass their arguments straight to the matching
 * superclass constructors and add no behaviour.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalreria.senior.manager.lib.widget.BaseEmptyLayout;

public class ManagerEmptyLayout extends BaseEmptyLayout {
    public ManagerEmptyLayout(Context context) {
        super(context);
    }

    public ManagerEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManagerEmptyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
 }
