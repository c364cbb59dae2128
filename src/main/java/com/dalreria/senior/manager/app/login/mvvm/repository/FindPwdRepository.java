/*
 * Builds the two password-recovery requests: one asks for a verification code for a phone number,
 * the other submits a code with a new password. Both mark validateType as forgotPassword and call
 * sendPost with String as the result type. Each method returns whatever sendPost returns.
 */
package com.dalreria.senior.manager.app.login.mvvm.repository;

import static com.dalreria.senior.manager.app.login.api.HttpPostService.getupdatepwdbycode;
import static com.dalreria.senior.manager.app.login.api.HttpPostService.getverificationcode;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.android.lib.behavior.aop.BehaviorClick;

public class FindPwdRepository extends BaseRepository {

    /**
     * 找回密码
     *
     * @param phone
     * @param code
     * @param findPwd
     * @param callBack
     * @return
     */
    @BehaviorClick(code = "qy-0005")
    public String findPwd(String phone, String code, String findPwd, CallBack callBack ) {
        // The body keys are phoneNum, validateType, code and newPwd. The phone number and
        // validateType match what sendCode sends, which ties the two requests to the same recovery
        // flow.
        JSONObject jsonObject = getJsonObject();
        jsonObject.put("phoneNum", phone);
        jsonObject.put("validateType", "forgotPassword");
        jsonObject.put("code", code);
        jsonObject.put("newPwd", findPwd);
        // Uses the same flag value and result type as sendCode; only the path and body differ.
        return sendPost(getupdatepwdbycode, jsonObject, String.class, true, callBack);
    }

    /**
     * 验证码
     *
     * @param phone
     * @param callBack
     * @return
     */
    @BehaviorClick(code = "qy-0004")
    public String sendCode(String phone, CallBack callBack) {
        // This request sends only the phone number and the purpose, with no code or password.
        JSONObject jsonObject = getJsonObject();
        jsonObject.put("phoneNum", phone);
        jsonObject.put("validateType", "forgotPassword");
        return sendPost(getverificationcode, jsonObject, String.class, true, callBack);
    }


}
