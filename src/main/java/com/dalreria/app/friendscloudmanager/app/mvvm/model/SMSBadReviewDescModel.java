/*
 * Serves two requests for one filter and work type. loadData adds a page number and posts the
 * resulting SatisfactionList to a lazily created LiveData. fetchWorkData calls the repository's
 * worksheet-list request and hands its result to the base class's postData. Both post error code 1
 * to the shared load state. getSatisfactionListMutableLiveData must be called before loadData's
 * result arrives.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SatisfactionList;
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.SMSBadReviewDescRepository;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.prinolor.app.lib.network.exception.ApiException;

public class SMSBadReviewDescModel extends BaseViewModel<SMSBadReviewDescRepository> {

    private MutableLiveData<SatisfactionList> satisfactionListMutableLiveData;

    public SMSBadReviewDescModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<SatisfactionList> getSatisfactionListMutableLiveData() {
        if (satisfactionListMutableLiveData == null) {
            satisfactionListMutableLiveData = new MutableLiveData<>();
        }
        return satisfactionListMutableLiveData;
    }

    /**
     * Each page result replaces the holder's value rather than adding to it, so any merging of
     * pages is left to the observer.
     */
    public void loadData(FiltrateInfo filtrateInfo, Integer worktype, Integer page) {
        getMRepository().loadData(filtrateInfo, worktype, page, new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {
                satisfactionListMutableLiveData.postValue((SatisfactionList) t.getResult());
            }
        });
    }

    /**
     * The result does not reach satisfactionListMutableLiveData and is published only through the
     * base class's postData.
     */
    public void fetchWorkData(FiltrateInfo filtrateInfo, Integer worktype) {
        getMRepository().fetchWorksheetlistData(filtrateInfo, worktype, new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {
                postData(t);
            }
        });
    }
}
