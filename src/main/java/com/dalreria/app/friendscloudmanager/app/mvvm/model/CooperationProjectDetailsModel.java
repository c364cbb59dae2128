/*
 * Loads the contract list of one cooperation project by id and publishes it through a lazily
 * created LiveData. On failure it posts error code 1 to the base class's load state. onNext posts
 * to the field without creating it, so getLiveData must have been called before the result
 * arrives.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Annualtaskcooperationprojectcontractlist;
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.CooperationProjectDetailsRepository;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;

import java.util.List;

public class CooperationProjectDetailsModel extends BaseViewModel<CooperationProjectDetailsRepository> {
    private MutableLiveData<List<Annualtaskcooperationprojectcontractlist>> liveData;

    public CooperationProjectDetailsModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The id goes to the repository as given, and null or empty values are not rejected here.
     */
    public void annualtaskcooperationprojectcontractlist(String id) {
        getMRepository().annualtaskcooperationprojectcontractlist(id, new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {
                // The unchecked cast only checks that the result is a List. postValue then hands
                // it to observers on the main thread.
                liveData.postValue((List<Annualtaskcooperationprojectcontractlist>) t.getResult());
            }
        });
    }

    /**
     * Returns the same holder on every call after the first.
     */
    public MutableLiveData<List<Annualtaskcooperationprojectcontractlist>> getLiveData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }
}
