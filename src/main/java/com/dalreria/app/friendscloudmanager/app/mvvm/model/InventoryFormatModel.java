/*
 * Loads a list of inventory format entries and publishes it through a lazily created LiveData.
 * queryDetail forwards its flag, filters, report type, shape id and dimensions to the repository.
 * The callback either posts the list or posts error code 1 to the base class's load state.
 * getInventoryFormatBen must run before the result arrives, because onNext uses the field
 * directly.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.InventoryFormatBen;
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.InventoryFormatRespository;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.prinolor.app.lib.network.exception.ApiException;

import java.util.List;

public class InventoryFormatModel extends BaseViewModel<InventoryFormatRespository> {
    
    private MutableLiveData<List<InventoryFormatBen>> mutableLiveData;
    
    public InventoryFormatModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Creates the holder once and returns that same instance afterwards.
     */
    public MutableLiveData<List<InventoryFormatBen>> getInventoryFormatBen(){
        if (mutableLiveData==null){
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData;
    }
    
    /**
     * All five arguments reach the repository unchanged, and a null shapeid is not rejected here.
     */
    public void queryDetail(boolean b, FiltrateInfo filtrateInfo, String reportType, Integer shapeid, String dimensions){
        getMRepository().queryDetail(b, filtrateInfo, reportType, shapeid, dimensions, new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {
                // The unchecked cast only checks that the result is a List. Each successful query
                // replaces the whole list.
                List<InventoryFormatBen> inventoryFormatBenList = (List<InventoryFormatBen>) t.getResult();
                mutableLiveData.postValue(inventoryFormatBenList);
            }
        });
    }
}
