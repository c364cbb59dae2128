/*
 * Supplies the UI with a ranked list of city service entries. fetchCityServiceRanking forwards its
 * filter arguments and refresh flag to the repository. Its callback posts the resulting list into
 * a lazily created LiveData, or posts error code 1 to the base class's load state. onNext writes
 * to the field without creating it, so the getter must have run before a result comes back.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CityServiceBean;
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.CityServiceRankingRespository;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;

import java.util.List;

public class CityServiceRankingModel extends BaseViewModel<CityServiceRankingRespository> {
    private MutableLiveData<List<CityServiceBean>> cityServiceBeanMutableLiveData;
    
    public CityServiceRankingModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Creates the holder on first use and returns that same instance on every later call.
     */
    public MutableLiveData<List<CityServiceBean>> getCityServiceBeanMutableLiveData() {
        if (cityServiceBeanMutableLiveData==null){
            cityServiceBeanMutableLiveData = new MutableLiveData<>();
        }
        return cityServiceBeanMutableLiveData;
    }
    
    /**
     * The month, date range, search key and report fields are all passed through unchanged. Any
     * filtering or defaulting happens in the repository.
     */
    public void fetchCityServiceRanking(Integer organizationId, String month, String searchKey, Integer reportType, String reportDataType, Integer collectType, String beginDate, String endDate, boolean refreshState){
        getMRepository().fetchCityServiceRanking(organizationId, month, searchKey, reportType, reportDataType,collectType,beginDate,endDate,refreshState, new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {
                // The cast to List<CityServiceBean> is unchecked. A list of another element type
                // passes here and only fails when an observer reads an element.
                cityServiceBeanMutableLiveData.postValue((List<CityServiceBean>) t.getResult());
            }
        });
    }
}
