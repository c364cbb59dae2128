/*
 * Loads two statistics sets and the subscription trend charts through
 * SubscribeStatisticsRespository. requestStatistics and loadFormat take the same four arguments
 * and call different repository methods. Both hand the raw result to the base class's postData, so
 * they share one output path. requestTrendcharts sends only the filter, turns the result into a
 * Money and Area chart map with LinesHandleUtil, and posts it on the trend LiveData. Every failure
 * posts an error state with code 1 to the base load state.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel;
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.SubscribeStatisticsRespository;
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.senior.manager.app.one.R;
import com.prinolor.app.lib.network.exception.ApiException;

import java.util.Arrays;
import java.util.HashMap;

public class SubscribeStatisticsModel extends BaseViewModel<SubscribeStatisticsRespository> {

    public SubscribeStatisticsModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Null until getTrendchart first runs. requestTrendcharts writes to it directly, so the getter
     * must be called first.
     */
    private MutableLiveData<HashMap<String, ChartListModel>> trendchartMutableLiveData;

    public MutableLiveData<HashMap<String, ChartListModel>> getTrendchart() {
        if (trendchartMutableLiveData == null) {
            trendchartMutableLiveData = new MutableLiveData<>();
        }
        return trendchartMutableLiveData;
    }

    /*************************************************************************************
     * 列表数据
     ************************************************************************************/
    public void requestStatistics(boolean isLoading, FiltrateInfo filtrateInfo, Integer installmentTypes, String sortType) {
        // All four arguments pass to the repository unchanged, isLoading included.
        getMRepository().requestStatistics(isLoading,filtrateInfo,installmentTypes, sortType, new CallBack() {
            @Override
            public void onError(ApiException error) {
                getLoadState().postValue(getStateError(1, error.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult result) {
                // This is the same output path loadFormat uses: the result goes to the base
                // class's postData unchanged.
                postData(result);
            }
        });
    }

    /*************************************************************************************
     * 获取认购趋势图和认购面积走势图
     ************************************************************************************/
    public void requestTrendcharts(FiltrateInfo filtrateInfo) {
        getMRepository().requestTrendcharts(filtrateInfo, new CallBack() {
            @Override
            public void onError(ApiException error) {
                // This uses the same error code 1 as the other two requests, so the load state's
                // code alone does not tell which request failed.
                getLoadState().postValue(getStateError(1, error.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult result) {
                // The titles, keys and color arrays are the same as in SubscribeDetailModel's
                // trend request, so both build the chart map alike; only the request parameters
                // differ.
                HashMap<String, ChartListModel> data = LinesHandleUtil.handleData(result, Arrays.asList("认购金额走势图","认购面积走势图"), "", false,
                        Arrays.asList("Money","Area")
                        , getApplication().getResources().getIntArray(R.array.subscription_text_color)
                        , getApplication().getResources().getIntArray(R.array.subscription_circle_color)
                        , getApplication().getResources().getIntArray(R.array.subscription_lines_color));
                trendchartMutableLiveData.postValue(data);
            }
        });
    }

    /*************************************************************************************
     * 认购统计数据
     ************************************************************************************/
    public void loadFormat(boolean isLoading,FiltrateInfo filtrateInfo, Integer installmentTypes, String sortType) {
        // Takes the same arguments as requestStatistics but sends them to the repository's
        // loadFormat instead.
        getMRepository().loadFormat(isLoading,filtrateInfo,installmentTypes, sortType, new CallBack() {
            @Override
            public void onError(ApiException error) {
                getLoadState().postValue(getStateError(1, error.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult result) {
                postData(result);
            }
        });
    }
}
