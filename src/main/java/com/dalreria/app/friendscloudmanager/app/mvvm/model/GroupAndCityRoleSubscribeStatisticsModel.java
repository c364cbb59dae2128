/*
 * Loads subscription statistics for group and city roles. loadFormat and requestStatistics forward
 * paging flags and filters to the repository and hand raw results to the base class's postData.
 * requestTrendcharts instead converts its result into a map of chart models with LinesHandleUtil
 * and posts it to the lazily created trend chart LiveData. All three post error code 1, so a
 * failure cannot be traced to one request by its code. getTrendchart must be called before a trend
 * chart result arrives.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel;
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.GroupAndCityRoleSubscribeStatisticsRespository;
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.senior.manager.app.one.R;
import com.prinolor.app.lib.network.exception.ApiException;

import java.util.Arrays;
import java.util.HashMap;

public class GroupAndCityRoleSubscribeStatisticsModel extends BaseViewModel<GroupAndCityRoleSubscribeStatisticsRespository> {
    
    /**
     * Holds the map that LinesHandleUtil.handleData builds, and the key scheme is decided there.
     */
    private MutableLiveData<HashMap<String, ChartListModel>> trendchartMutableLiveData;

    
    public GroupAndCityRoleSubscribeStatisticsModel(@NonNull Application application) {
        super(application);
    }
    
    public MutableLiveData<HashMap<String, ChartListModel>> getTrendchart() {
        if (trendchartMutableLiveData == null) {
            trendchartMutableLiveData = new MutableLiveData<>();
        }
        return trendchartMutableLiveData;
    }

    /**
     * isLoadmore is passed through, so any paging logic lives in the repository.
     */
    public void loadFormat(boolean isLoadmore, FiltrateInfo info, Integer type, String reportType) {
        getMRepository().loadFormat(isLoadmore, info, type, reportType, new CallBack() {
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
     * Shares loadFormat's parameters and error code but calls a separate repository method.
     */
    public void requestStatistics(boolean isLoadmore, FiltrateInfo info, Integer type,String reportType) {
        getMRepository().requestStatistics(isLoadmore, info, type,reportType, new CallBack() {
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
     * Only the filter info is sent, and the trend chart has no paging flag.
     */
    public void requestTrendcharts(FiltrateInfo info) {
        getMRepository().requestTrendcharts(info, new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }

            @Override
            public void onNext(RxResult t) {

                // Two chart titles, an empty string, false, and the field keys Money and Area go
                // to handleData with three color arrays. The arrays are read from application
                // resources each time a result arrives.
                HashMap<String, ChartListModel> data = LinesHandleUtil.handleData(t, Arrays.asList("认购金额走势图", "认购面积走势图"), "",
                        false, Arrays.asList("Money", "Area"),
                        getApplication().getResources().getIntArray(R.array.subscription_text_color),
                        getApplication().getResources().getIntArray(R.array.subscription_circle_color),
                        getApplication().getResources().getIntArray(R.array.subscription_lines_color));
                // The map replaces any previous one, and observers receive it on the main thread.
                trendchartMutableLiveData.postValue(data);

            }
        });
    }
}
