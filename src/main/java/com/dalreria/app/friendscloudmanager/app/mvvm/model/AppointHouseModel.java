/*
 * Feeds two screens' worth of member data to the UI through two LiveData holders. Each fetch
 * method passes its arguments to the repository with a callback. On success the callback casts the
 * result and posts it to its holder; on failure it posts an error state to the base class's shared
 * load-state LiveData. The holders are created lazily by their getters, and the callbacks write to
 * the fields directly, so the matching getter must be called before a fetch result arrives.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.MemBerListBean;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.MemberReportBean;
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.AppointHouseRespository;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.prinolor.app.lib.network.exception.ApiException;

public class AppointHouseModel extends BaseViewModel<AppointHouseRespository> {
    
    /**
     * Filled only by fetchMemberList; it stays null until getMemBerListBean runs.
     */
    private MutableLiveData<MemBerListBean> listMutableLiveData;
    /**
     * Filled only by fetchMemberRePort; it stays null until getMemberReportBean runs.
     */
    private MutableLiveData<MemberReportBean> memberReportBeanMutableLiveData;

    
    public AppointHouseModel(@NonNull Application application) {
        super(application);
    }
    
    /**
     * Every argument, including isShowProgress, is forwarded unchanged. Null Integers or Strings
     * are not checked here.
     */
    public void fetchMemberList(String companyId, Integer sortFieldType, String sortType, Integer timeType, String startTime, String endTime, boolean isShowProgress){
        getMRepository().fetchMemberList(companyId, sortFieldType, sortType, timeType, startTime, endTime, isShowProgress, new CallBack() {
            @Override
            public void onError(ApiException e) {
                // This request posts error code 2 and the report request posts 1. Both go to the
                // same load-state LiveData, so the code is what separates the two failures.
                getLoadState().postValue(getStateError(2, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {
                // postValue may be called from any thread and delivers on the main thread. If two
                // results arrive before delivery, observers see only the later one.
                listMutableLiveData.postValue((MemBerListBean) t.getResult());
            }
        });
    }

    public void fetchMemberRePort(FiltrateInfo filtrateInfo){
        getMRepository().fetchMemberRePort(filtrateInfo, new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {
                // The cast assumes the repository delivers a MemberReportBean. Any other result
                // type throws here, inside the callback.
                MemberReportBean memberReportBean = (MemberReportBean) t.getResult();
                memberReportBeanMutableLiveData.postValue(memberReportBean);
            }
        });
    }
    
    
    /**
     * After the first call, every call returns the same instance, so all observers share it.
     */
    public MutableLiveData<MemBerListBean> getMemBerListBean(){
        if (listMutableLiveData==null){
            listMutableLiveData = new MutableLiveData<>();
        }
        return listMutableLiveData;
    }

    public MutableLiveData<MemberReportBean> getMemberReportBean(){
        if (memberReportBeanMutableLiveData==null){
            memberReportBeanMutableLiveData = new MutableLiveData<>();
        }
        return memberReportBeanMutableLiveData;
    }
}
