/*
 * Runs four lookup requests for filter options. Agents by building id, power companies by company
 * type and the work sheet all hand their results to the base class's postData. Only
 * loadBuildingProject writes to this class's own building-project LiveData. Each request posts a
 * different error code (4, 1, 3 and 2) to the shared load state, so observers can tell which
 * request failed. getBusinessBen must be called before loadBuildingProject's result arrives.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.BuildingProjectBen;
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.FilterRespository;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;

import java.util.List;

public class FilterModel extends BaseViewModel<FilterRespository> {
    /**
     * Filled only by loadBuildingProject.
     */
    private MutableLiveData<List<BuildingProjectBen>> benMutableLiveData;

    public FilterModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The result is not stored in benMutableLiveData. It goes through the base class's postData,
     * so it is observed wherever the base class publishes it.
     */
    public void getAgentbybuildingid(String id) {
        getMRepository().getAgentbybuildingid(id, new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(4, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {
                postData(t);
            }
        });
    }

    /**
     * The holder returned here receives only building-project lists.
     */
    public MutableLiveData<List<BuildingProjectBen>> getBusinessBen() {
        if (benMutableLiveData == null) {
            benMutableLiveData = new MutableLiveData<>();
        }
        return benMutableLiveData;
    }

    /**
     * companyType is a primitive int, so it can never be null when forwarded.
     */
    public void getPowerCompanys(int companyType) {
        getMRepository().getpowercompanys(companyType, new CallBack() {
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

    /**
     * Takes no arguments, and the repository decides what to load.
     */
    public void getWorkSheet() {
        getMRepository().getWorkSheet(new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(3, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {
                postData(t);
            }
        });
    }

    /**
     * organizationId may be null and is forwarded unchanged, while type is a primitive int.
     */
    public void loadBuildingProject(Integer organizationId, int type) {
        getMRepository().loadBuildingProject(organizationId, type, new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(2, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {
                // The unchecked cast only checks that the result is a List. Element type errors
                // appear later, when observers read the elements.
                List<BuildingProjectBen> buildingProjectBens = (List<BuildingProjectBen>) t.getResult();
                benMutableLiveData.postValue(buildingProjectBens);

            }
        });
    }

}
