/*
 * Holds a single LiveData of Userlocation for observers; this class makes no requests and posts no
 * value itself.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Userlocation;
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.UserlocationRepository;
import com.dalreria.comm.library.live.BaseViewModel;

public class UserlocationModel extends BaseViewModel<UserlocationRepository> {

    public UserlocationModel(@NonNull Application application) {
        super(application);
    }

    private MutableLiveData<Userlocation> userlocationMutableLiveData;

    /**
     * Creates the LiveData on the first call and returns that same instance afterwards, so
     * observers and writers share it.
     */
    public MutableLiveData<Userlocation> getCustomerfocusMutableLiveData() {
        if (userlocationMutableLiveData == null) {
            userlocationMutableLiveData = new MutableLiveData<>();
        }
        return userlocationMutableLiveData;
    }

}
