/*
 * Generic activity base that ties a BaseViewModel subtype to BaseMActivity; it adds no behaviour,
 * and onCreate only delegates to the superclass.
 */
package com.dalreria.app.friendscloudmanager.app.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalreria.comm.library.live.BaseViewModel;

import org.prinolor.android.ui.BaseMActivity;

public class BaseActivity<T extends BaseViewModel> extends BaseMActivity<T> {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
