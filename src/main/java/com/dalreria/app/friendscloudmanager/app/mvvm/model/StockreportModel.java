/*
 * Requests stock report data through the repository and publishes it on two LiveData holders: one
 * holds the report list and the other holds a map of trend charts. Each load method passes its
 * filter arguments to the repository together with an anonymous CallBack. On failure, the callback
 * posts an error state with code 1 to the base class's load state. On success, it posts the result
 * on the matching LiveData. The trend path first runs the raw result through LinesHandleUtil with
 * color arrays read from app resources, then styles the chart entry under the Money key before
 * posting. Both LiveData fields are created by their getters, so each getter must run before its
 * load result arrives.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model;

import android.app.Application;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Stockreport;
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.StockreportRespository;
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.senior.manager.app.one.R;
import com.prinolor.app.lib.network.exception.ApiException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StockreportModel extends BaseViewModel<StockreportRespository> {

    public StockreportModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Created on the first call of getStatisticsBen. loadSuccess posts to this field directly, so
     * it stays null until that getter has run.
     */
    private MutableLiveData<List<Stockreport>> statisticsBenMutableLiveData;
    private MutableLiveData<HashMap<String, ChartListModel>> trendchartMutableLiveData;

    /**
     * Returns the same instance on every call after the first, so an observer attached once
     * receives every later post from loadSuccess.
     */
    public MutableLiveData<List<Stockreport>> getStatisticsBen() {
        if (statisticsBenMutableLiveData == null) {
            statisticsBenMutableLiveData = new MutableLiveData<>();
        }
        return statisticsBenMutableLiveData;
    }
    public MutableLiveData<HashMap<String, ChartListModel>> getTrendchart() {
        if (trendchartMutableLiveData == null) {
            trendchartMutableLiveData = new MutableLiveData<>();
        }
        return trendchartMutableLiveData;
    }
    /*************************************************************************************
     * 列表数据
     ************************************************************************************/
    public void loadSuccess(boolean isLoading,FiltrateInfo filtrateInfo, Integer sortFieldType, Long installmentTypes, String sortType, Integer timeType,String startTime) {
        // The filter, sort, time and installment arguments pass through to the repository
        // unchanged, in the repository's parameter order.
        getMRepository().loadSuccess(isLoading,filtrateInfo,sortFieldType, installmentTypes, sortType, timeType,startTime, new CallBack() {
            @Override
            public void onError(ApiException error) {
                getLoadState().postValue(getStateError(1, error.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult result) {
                // Unchecked cast: the list element type is assumed to match what the repository
                // request yields. postValue hands the list to observers on the main thread,
                // whichever thread this callback runs on.
                List<Stockreport> banks = (List<Stockreport>) result.getResult();
                statisticsBenMutableLiveData.postValue(banks);
            }
        });
    }

    /**
     * 存货增长趋势
     *
     */
    public void loadTrendreport(FiltrateInfo filtrateInfo,Integer timeType, Long installmentTypes, String sortType) {
        getMRepository().loadTrendreport(filtrateInfo,timeType, installmentTypes,  sortType, new CallBack() {
            @Override
            public void onError(ApiException error) {
                getLoadState().postValue(getStateError(1, error.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult result) {
                // The key list holds only Money, which is the key read back below. The three int
                // arrays supply the text, circle and line colors from the inventory resource
                // arrays.
                HashMap<String, ChartListModel> data = LinesHandleUtil.handleData(result, Arrays.asList(""), "注:最近12个自然月数据", false,
                        Arrays.asList("Money")
                        , getApplication().getResources().getIntArray(R.array.inventory_text_color)
                        , getApplication().getResources().getIntArray(R.array.inventory_circle_color)
                        , getApplication().getResources().getIntArray(R.array.inventory_lines_color));
                // Reads the entry under the same Money key given in the key list. If the map has
                // no such entry, the field writes below throw NullPointerException.
                ChartListModel entityList = (data.get("Money"));
                // The styling fields are set on the entry inside the map before posting, so
                // observers receive the styled entry in the posted map.
                entityList.roundRectColor= Color.parseColor("#8b3ed3");
                entityList.isShowRecTime=true;
                entityList.isRecTextBold=false;
                trendchartMutableLiveData.postValue(data);
            }
        });
    }

}
