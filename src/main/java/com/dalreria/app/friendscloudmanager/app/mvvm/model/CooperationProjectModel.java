/*
 * Loads the cooperation project list for one year and publishes it through a lazily created
 * LiveData. On failure it posts error code 1 to the base class's load state. The success callback
 * writes to the field directly, so getLiveData must run before the request completes.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Annualtaskcooperationprojectlist;
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.CooperationProjectRepository;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;

import java.util.List;

public class CooperationProjectModel extends BaseViewModel<CooperationProjectRepository> {
    private MutableLiveData<List<Annualtaskcooperationprojectlist>> liveData;

    public CooperationProjectModel(@NonNull Application application) {
        super(application);
    }

    /**
     * year is an Integer, so null is forwarded to the repository as it is.
     */
    public void annualtaskcooperationprojectlist(Integer year) {
        getMRepository().annualtaskcooperationprojectlist(year, new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {
                // postValue replaces any earlier list, so each call for a new year overwrites the
                // previous year's data.
                liveData.postValue((List<Annualtaskcooperationprojectlist>) t.getResult());
            }
        });
    }

    /**
     * Created once and reused, so observers registered before a fetch see its result.
     */
    public MutableLiveData<List<Annualtaskcooperationprojectlist>> getLiveData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }
}
