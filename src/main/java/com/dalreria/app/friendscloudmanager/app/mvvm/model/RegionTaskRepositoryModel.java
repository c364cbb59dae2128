/*
 * Loads one annual task's detailed information by id and publishes it through a lazily created
 * LiveData. On failure it posts error code 1 to the base class's load state. onNext writes to the
 * field without creating it, so getStatisticsBen must be called before the request completes.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Annualtaskcooperationdetailedinfo;
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.RegionTaskRepository;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;

public class RegionTaskRepositoryModel extends BaseViewModel<RegionTaskRepository> {
    private MutableLiveData<Annualtaskcooperationdetailedinfo> liveData;

    public RegionTaskRepositoryModel(@NonNull Application application) {
        super(application);
    }

    /**
     * id is an Integer, so null is forwarded to the repository unchanged.
     */
    public void annualtaskdetailedinfo(Integer id) {
        getMRepository().annualtaskdetailedinfo(id, new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {
                // The cast assumes an Annualtaskcooperationdetailedinfo result, and any other type
                // throws inside the callback.
                liveData.postValue((Annualtaskcooperationdetailedinfo) t.getResult());
            }
        });
    }

    /**
     * Returns the holder for the detailed info, created once and then reused.
     */
    public MutableLiveData<Annualtaskcooperationdetailedinfo> getStatisticsBen(){
        if (liveData==null){
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }
}
