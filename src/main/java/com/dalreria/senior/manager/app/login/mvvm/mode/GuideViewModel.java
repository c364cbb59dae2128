/*
 * Runs startup in two chained steps: an update check, then a request for the user's system
 * parameters. Both steps report through the shared load state. initApplication runs only from the
 * update check's success callback, so a failed check stops the chain with error state 1. A failed
 * parameter request posts error state 3, and success posts the success state.
 */
package com.dalreria.senior.manager.app.login.mvvm.mode;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.comm.library.utils.UpdateApkUtil;
import com.dalreria.senior.manager.app.login.mvvm.repository.GuideRepository;
import com.dalreria.senior.manager.lib.base.application.BaseApplication;
import com.dalreria.senior.manager.lib.base.application.userinfo.MerchantBean;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;
import com.prinolor.app.lib.network.exception.ApiException;
import com.prinolor.app.lib.update.VersionBean;

import org.prinolor.android.utils.DateUtil;
import org.prinolor.android.utils.RxActivityTool;
import org.prinolor.android.utils.RxLogTool;
import org.prinolor.android.utils.RxTool;

public class GuideViewModel extends BaseViewModel<GuideRepository> {
    public GuideViewModel(@NonNull Application application) {
        super(application);
    }

    public void loading() {
        // The current activity is cast to AppCompatActivity and handed to the update helper
        // together with the callback that receives the version result.
        UpdateApkUtil.Companion.Update((AppCompatActivity) RxActivityTool.currentActivity(), new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, "服务器连接失败，请稍后再试！"));

            }

            @Override
            public void onNext(RxResult result) {
                // Stores whether an update is needed and the download URL on the application
                // object, then moves on to the second step.
                VersionBean entity = result.getResult();
                ((BaseApplication) getApplication()).setUpdate(entity.isUpdate(getApplication()));
                ((BaseApplication) getApplication()).setDownloadUrl(entity.downloadUrl);
                RxLogTool.i("RxResult", JConstant.getHeardsVal());
                initApplication();
            }
        });
    }


    private void initApplication() {
        // The current user is read before the request so its token and account can be copied onto
        // the response.
        final MerchantBean userInfo = UserManager.getInstance().getUserInfo();
        getMRepository().getpowercompanys(new CallBack() {
            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(3, e.getDisplayMessage()));
            }


            @Override
            public void onNext(RxResult result) {
                MerchantBean save = result.getResult();
                // The watermark is the operator name followed by today's month and day, for
                // example the name plus 06-17. It is left unchanged when the name is empty.
                if (!TextUtils.isEmpty(save.operatorName))
                    RxTool.setWaterValue(save.operatorName + DateUtil.getCurrentDate("MM-dd"));
                // The response object replaces the stored user. Copying these fields first makes
                // the saved user keep the earlier token and account instead of whatever the
                // response holds.
                save.token = userInfo.token;
                save.account = userInfo.account;
                UserManager.getInstance().saveUser(save);
                // Success is posted only after the user has been saved.
                getLoadState().postValue(getStateSuccess());
            }
        });
    }


}
