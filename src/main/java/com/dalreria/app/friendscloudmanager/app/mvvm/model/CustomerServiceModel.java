/*
 * Publishes customer score data and score trend data through two lazily created LiveData holders.
 * Both fetches take the same FiltrateInfo and hand it to the repository with a callback. The score
 * result goes to the score holder, and the trend result goes to the brochure list holder. Failures
 * post code 1 for the score and code 2 for the trend to the base class's load state. Each holder's
 * getter must be called before its fetch completes.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.BrochureListBean;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomScoreBean;
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.CustomerServiceResposityory;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.prinolor.app.lib.network.exception.ApiException;

public class CustomerServiceModel extends BaseViewModel<CustomerServiceResposityory> {
    private MutableLiveData<BrochureListBean> brochureListBeanMutableLiveData;
    private MutableLiveData<CustomScoreBean> customScoreBeanMutableLiveData;
    
    public CustomerServiceModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Receives the results of fetchCustomScoreTrend, despite the holder's type name.
     */
    public MutableLiveData<BrochureListBean> getBrochureListBeanMutableLiveData(){
        if (brochureListBeanMutableLiveData == null){
            brochureListBeanMutableLiveData = new MutableLiveData<>();
        }
        return brochureListBeanMutableLiveData;
    }
    
    public MutableLiveData<CustomScoreBean> getCustomScoreBeanMutableLiveData(){
        if (customScoreBeanMutableLiveData==null){
            customScoreBeanMutableLiveData = new MutableLiveData<>();
        }
        return customScoreBeanMutableLiveData;
    }
    
    /**
     * The score and trend requests are independent and may finish in either order.
     */
    public void fetchCustomScore(FiltrateInfo filtrateInfo){
        getMRepository().fetchCustomScore(filtrateInfo, new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {
                customScoreBeanMutableLiveData.postValue((CustomScoreBean) t.getResult());
            }
        });
    }

    public void fetchCustomScoreTrend(FiltrateInfo filtrateInfo){
        getMRepository().fetchCustomScoreTrend(filtrateInfo, new CallBack() {
            @Override
            public void onError(ApiException e) {
                // Code 2 separates a trend failure from a score failure (code 1) on the shared
                // load-state LiveData.
                getLoadState().postValue(getStateError(2, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {
                // The trend result is cast to BrochureListBean. A different result type throws
                // here.
                brochureListBeanMutableLiveData.postValue((BrochureListBean) t.getResult());
            }
        });
    }
}
