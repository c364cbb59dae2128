/*
 * Loads subscription statistics and the subscription trend charts through
 * SubscribeDetailRepository. requestStatistics forwards all its arguments with a callback that
 * hands the raw result to the base class's postData. requestTrendcharts builds a two-chart map
 * with LinesHandleUtil and posts it on the trend LiveData. Errors post to the base load state with
 * code 1 for the statistics request and code 2 for the trend request. The trend LiveData is
 * created by getTrendchart, which must run before a trend result arrives.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel;
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.SubscribeDetailRepository;
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.senior.manager.app.one.R;
import com.prinolor.app.lib.network.exception.ApiException;

import java.util.Arrays;
import java.util.HashMap;

public class SubscribeDetailModel extends BaseViewModel<SubscribeDetailRepository> {

    public SubscribeDetailModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Null until getTrendchart first runs. requestTrendcharts posts to this field directly.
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
    public void requestStatistics(boolean isLoading, FiltrateInfo filtrateInfo, Integer installmentTypes,String sortType, String sortField,Integer timeType,String sortType1) {
        // sortType and sortType1 are two separate arguments forwarded in that order, so swapping
        // them at a call site changes the request.
        getMRepository().requestStatistics(isLoading,filtrateInfo,installmentTypes,sortType, sortField, timeType,sortType1, new CallBack() {
            @Override
            public void onError(ApiException error) {
                getLoadState().postValue(getStateError(1, error.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult result) {
                // The success data is not stored in any field of this class; it goes straight to
                // the base class's postData.
                postData(result);
            }
        });
    }

    /*************************************************************************************
     * 获取认购趋势图和认购面积走势图
     ************************************************************************************/
    public void requestTrendcharts(Integer installmentTypes,String startTime,String endTime, FiltrateInfo filtrateInfo){
        getMRepository().requestTrendcharts(installmentTypes,startTime,endTime,filtrateInfo,new CallBack() {
            @Override
            public void onError(ApiException error) {
                // Code 2 here, unlike the code 1 used by requestStatistics.
                getLoadState().postValue(getStateError(2, error.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult result) {
                // Titles and keys are given as parallel two-element lists, Money first and Area
                // second. The note is empty and the colors come from the subscription resource
                // arrays.
                HashMap<String, ChartListModel> data = LinesHandleUtil.handleData(result, Arrays.asList("认购金额走势图","认购面积走势图"), "", false,
                        Arrays.asList("Money","Area")
                        , getApplication().getResources().getIntArray(R.array.subscription_text_color)
                        , getApplication().getResources().getIntArray(R.array.subscription_circle_color)
                        , getApplication().getResources().getIntArray(R.array.subscription_lines_color));
                trendchartMutableLiveData.postValue(data);
            }
        });
    }

}
