/*
 * Singleton that drives WeChat binding and the post-login prompt chain. show waits three seconds,
 * announces a pending new version if there is one, and then asks the server whether the privacy
 * notice must be shown. That answer leads either to the privacy dialog or straight to showWX,
 * which asks an unbound user to bind WeChat. bind listens on the WXENTRYRESPKEY bus for the WeChat
 * login result and posts its code to the wxbind endpoint, while unbing posts an empty code to the
 * same endpoint. Prompt counters and flags are kept in PreferenceUtils.
 */
package com.dalreria.senior.manager.app.login.utils;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalreria.app.lib.wxshare.ShareResp;
import com.dalreria.app.lib.wxshare.WxShareManager;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.senior.manager.app.login.R;
import com.dalreria.senior.manager.app.login.listerers.WXLeftClick;
import com.dalreria.senior.manager.lib.base.application.BaseApplication;
import com.dalreria.senior.manager.lib.base.application.userinfo.MerchantBean;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;
import com.dalreria.senior.manager.lib.widget.PopoutPromptDialog;
import com.prinolor.android.lib.behavior.aop.BehaviorClick;
import com.prinolor.app.lib.network.exception.ApiException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import org.prinolor.android.utils.PreferenceUtils;
import org.prinolor.android.utils.RxActivityTool;
import org.prinolor.android.utils.RxTool;

public class WxLoginToast {

    /**
     * Created lazily by getInstance and then kept in this static field.
     */
    private static WxLoginToast wxlogintoast;

    BaseRepository repository = new BaseRepository();

    /**
     * The repository is pointed at the activity that is current when the singleton is first
     * created. The prompt flag is then set back to true, which re-enables showWX once for this
     * instance.
     */
    private WxLoginToast() {
        repository.setmContext(RxActivityTool.currentActivity());
        setIsWxBind(true);
    }

    /**
     * Double-checked creation under a lock on the WxShareManager class object, so once the
     * instance exists the lock is skipped.
     */
    public static WxLoginToast getInstance(){
        if (wxlogintoast == null){
            synchronized (WxShareManager.class){
                if (wxlogintoast == null){
                    wxlogintoast = new WxLoginToast();
                }
                return wxlogintoast;
            }
        }
        return wxlogintoast;
    }

    /**
     * Preference keys. The isWxBind flag here belongs to this class and is read from
     * PreferenceUtils, not from UserManager.
     */
    private String wxToastCount = "wxToastCount";
    private String isWxBind = "isWxBind";
    private String voiceCount = "voiceCount";

    public String getCurrentDate(){
        // Returns an empty string when no date has been stored.
        return PreferenceUtils.getValue("currentDate","");
    }

    public void setCurrentDate(String date){
        PreferenceUtils.setValue("currentDate",date);
    }

    public int getWxToastCount(){
        return PreferenceUtils.getValue(wxToastCount,0);
    }

    @BehaviorClick(code = "qy-0007")
    public void bind(){
        // The observer is built once and reused by later calls. It removes itself after the first
        // response, so one login sends one wxbind request.
        if (wxRespObserver == null) {
            wxRespObserver = wx ->{
                JSONObject objParams = new JSONObject();
                objParams.put("code",wx.getValue());
                // The response value is sent as the code, and the reply is parsed as MerchantBean
                // and handled by BindCallBack.
                repository.sendPost("wxbind",objParams, MerchantBean.class, true, new BindCallBack(WxLoginToast.this));
                LiveEventBus.get("WXENTRYRESPKEY",ShareResp.class).removeObserver(wxRespObserver);
            } ;
        }
        // The listener is registered before WxLogin starts, so it is already in place when the
        // login result is posted.
        LiveEventBus.get("WXENTRYRESPKEY",ShareResp.class).observeForever(wxRespObserver);
        WxShareManager.Companion.getInstance().WxLogin();
    }

    /**
     * 获取声音提示的次数
     */
    public int getVoiceCount(){
        return PreferenceUtils.getValue(voiceCount,0);
    }


    public boolean getIsWxBind(){
        // Defaults to true, so a fresh install is allowed to be prompted.
        return PreferenceUtils.getValue(isWxBind,true);
    }

    public void setIsWxBind(boolean isBind){
        PreferenceUtils.setValue(isWxBind,isBind);
    }

    /**
     * A null argument increments the stored count by one (2 becomes 3); any non-null value,
     * whatever it is, resets the count to 0.
     */
    public void setVoiceCount(Integer setter){
        if (setter == null){
            setter = getVoiceCount();
            PreferenceUtils.setValue(voiceCount,++setter);
        }else {
            PreferenceUtils.setValue(voiceCount,0);
        }
    }

    /**
     * Same rule as setVoiceCount: null increments the count (0 becomes 1) and any non-null value
     * resets it to 0.
     */
    public void setWxToastCount(Integer setter){
        if (setter == null){
            setter = getWxToastCount();
            PreferenceUtils.setValue(wxToastCount,++setter);
        }else {
            PreferenceUtils.setValue(wxToastCount,0);
        }

    }

    public void showTreaty(WXLeftClick leftClick){

        // Asks the server whether the privacy notice must be shown; if the request fails, the
        // chain falls through to the WeChat prompt.
        repository.sendPost("getgyprivacy",null, String.class, false, new CallBack() {

            @Override
            public void onError(ApiException ex) {
                showWX(leftClick);

            }

            @Override
            public void onNext(RxResult result) {
                // The result is parsed as an integer, so non-numeric text throws
                // NumberFormatException here. A value of 1 opens the privacy dialog, whose button
                // continues with showWX(null), so leftClick does not run on that path. Any other
                // number goes straight to showWX.
                int isAlert = Integer.parseInt(result.getResult().toString());
                if (isAlert == 1) {
                    showTreatyToast();
                }else {
                    showWX(leftClick);
                }
            }

        });

    }

    public void showTreatyToast(){
        PopoutPromptDialog.showTreaty(RxActivityTool.currentActivity(), "《星桥隐私协议》更新", RxTool.getContext().getString(R.string.login_Treaty_text), "我知道了", new PopoutPromptDialog.OnClickBtn() {

            @Override
            public void leftBtn() {

            }

            @Override
            public void rightBtn() {
                // Acknowledging continues to the WeChat prompt and posts to
                // updategyoperatorprivacy, with both outcomes of that request ignored.
                showWX(null);
                repository.sendPost("updategyoperatorprivacy", null, null, false, new CallBack() {
                    @Override
                    public void onError(ApiException ex) {

                    }

                    @Override
                    public void onNext(RxResult result) {
                    }

                });
            }

        });
    }

    public void showWX(WXLeftClick leftClick){
        // A prompt appears only if the profile is unbound, the prompt flag is still on and the
        // stored count is below 3. Counts 0, 1 and 2 prompt; a count of 3 skips the prompt.
        if (!UserManager.getInstance().getUserInfo().bindStatus && getIsWxBind() && getWxToastCount() < 3){
            // The flag is cleared and the count raised before the dialog opens. This limits
            // prompts to one per instance and three in total.
            setIsWxBind(false);
            setWxToastCount(null);
            PopoutPromptDialog.show(RxActivityTool.currentActivity(), "绑定微信", "您当前暂未绑定微信，请立即绑定！","取消","确定", new PopoutPromptDialog.OnClickBtn() {

                @Override
                public void leftBtn() {
                    if (leftClick != null){
                        leftClick.onNext();
                    }
                }

                @Override
                public void rightBtn() {
                    bind();
                }
            });
        }else {
            // When no prompt is shown, leftClick still runs so that the caller's flow continues.
            if (leftClick != null){
                leftClick.onNext();
            }
        }
    }

    /**
     * 延迟三秒弹出
     */
    public void show(){
        // Emits once after 3 s, and the result is observed on the main thread because it opens
        // dialogs.
        Observable.timer(3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Either branch reaches showTreaty: the update dialog's confirm button calls
                    // it as well.
                    if (BaseApplication.getThisApplication().isUpdate()) {
                        showUpdate();
                    } else {
                        showTreaty(null);
                    }
                });
    }

    /**
     * The start's version check (GuideViewModel) found a newer version: where to get it, then the
     * treaty and WeChat prompts.
     */
    private void showUpdate(){
        PopoutPromptDialog.show(RxActivityTool.currentActivity(), "发现新版本", "请前往 " + BaseApplication.getThisApplication().getDownloadUrl() + " 下载新版本", "我知道了", new PopoutPromptDialog.OnClickBtn() {

            @Override
            public void leftBtn() {

            }

            @Override
            public void rightBtn() {
                showTreaty(null);
            }
        });
    }

    /**
     * 取消绑定微信
     */
    public void unbing(){
        PopoutPromptDialog.show(RxActivityTool.currentActivity(), "是否解除绑定", "解除绑定后将不能使用此微信账号登录星桥！","否","是", new PopoutPromptDialog.OnClickBtn() {

            @Override
            public void leftBtn() {

            }

            @Override
            public void rightBtn() {
                JSONObject objParams = new JSONObject();
                // An empty code sent to the same wxbind endpoint requests unbinding, and no result
                // type is parsed.
                objParams.put("code","");
                repository.sendPost("wxbind",objParams, null, true, new CallBack() {
                    @Override
                    public void onError(ApiException ex) {
                        Toast.makeText(RxTool.getContext(), ex.getDisplayMessage(),Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(RxResult result) {
                        // On success, the stored bound state and avatar URL are cleared before
                        // listeners receive false.
                        UserManager.getInstance().setIsWxBind(false,"");
                        Toast.makeText(RxTool.getContext(), result.getMsg(),Toast.LENGTH_LONG).show();
                        // 通知绑定已解除
                        LiveEventBus.get("BINDWXKEY").post(false);
                    }
                });
            }

        });
    }

    /**
     * Created on the first bind call and reused after that.
     */
    Observer<ShareResp> wxRespObserver;

}
