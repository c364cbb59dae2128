/*
 * Handles one request's raw response text. onNext parses the envelope with its fields in order. It
 * then passes an RxResult to the CallBack, or builds an ApiException for onError after telling
 * JConstant's listener when the code is in baseCode. The request is configured through setters
 * (listener, context, method name, bean class, base codes) before onNext or onError is called.
 * msg, cancel, isShowProgress and startTime are only stored and returned here.
 */
package com.dalreria.comm.library.live;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.prinolor.app.lib.network.exception.CodeException;

import org.prinolor.android.utils.RxTool;

/**
 * Turns the backend's answer into the request's CallBack. The answer is the envelope
 * {"code":200,"msg":"...","data":payload}: {@link #SUCCESS} hands the payload, parsed into the
 * request's bean class (a List of them for an array, a JSONObject or JSONArray when the request
 * names no class, the text for String), to onNext; any other code goes to onError with the
 * server's message, and a code among baseCode (the session codes) also to JConstant's
 * common-code listener.
 */
public class RxSubscriber {
    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String DATA = "data";
    public static final int SUCCESS = 200;
    /** The session's token is missing or no longer valid (one of the default base codes). */
    public static final int TOKEN_EXPIRED = 101;

    private CallBack mSubscriberOnNextListener;
    private Context context;
    private String method;
    private Class<?> data;
    private String msg;
    private boolean cancel = true;
    /**
     * Empty by default, so no code reaches the common-code listener until setBaseCode is called.
     */
    private int[] baseCode = new int[0];
    private boolean isShowProgress;
    private long startTime;

    /** The envelope of one answer, as the backend writes it. */
    public static String envelope(int code, String msg, Object data) {
        // true keeps insertion order, so the text always reads code, msg, data. fastjson leaves
        // out null values by default, so envelope(200, "ok", null) gives {"code":200,"msg":"ok"}.
        JSONObject o = new JSONObject(true);
        o.put(CODE, code);
        o.put(MSG, msg);
        o.put(DATA, data);
        return o.toJSONString();
    }

    public void onNext(String body) {
        RxResult result = new RxResult();
        result.setBeanClass(data);
        int code;
        // Every RuntimeException goes to onError with the generic error code and never reaches the
        // listener's onNext. Examples are malformed text, a code that is not a number, or a
        // payload that does not fit the bean. An empty body parses to null, and the
        // NullPointerException on o also lands here.
        try {
            // in the server's order: charts pair series and totals by their keys' order
            JSONObject o = JSON.parseObject(body, Feature.OrderedField);
            // getIntValue gives 0 when code is missing, so such an answer is treated as a failure
            // with code 0.
            code = o.getIntValue(CODE);
            result.setMsg(o.getString(MSG));
            if (code == SUCCESS) {
                // Only a success payload is parsed. For any other code the result stays null and
                // data is ignored.
                result.setResult(parse(o.get(DATA)));
            }
        } catch (RuntimeException e) {
            onError(new ApiException(e, CodeException.Companion.getERROR(), "数据解析失败", method));
            return;
        }
        if (code == SUCCESS) {
            if (mSubscriberOnNextListener != null) {
                mSubscriberOnNextListener.onNext(result);
            }
            return;
        }
        // The listener is told at most once, even if the code appears twice in baseCode. The
        // answer then still goes to onError, so the request's own CallBack sees the failure too.
        // For example, with baseCode {101} and code 101, the listener gets onCall(101, msg) and
        // then onError runs.
        for (int c : baseCode) {
            if (c == code && JConstant.getCommonCodeInterface() != null) {
                // Falls back to RxTool's application context when the request has no context set.
                JConstant.getCommonCodeInterface().onCall(context != null ? context : RxTool.getContext(), code, result.getMsg());
                break;
            }
        }
        onError(new ApiException(null, code, result.getMsg(), method));
    }

    private Object parse(Object payload) {
        // A null or missing data field gives a successful result whose payload is null.
        if (payload == null) {
            return null;
        }
        if (data == String.class) {
            // A String payload is returned as it is. Anything else, such as an object, array or
            // number, is serialised back to JSON text.
            return payload instanceof String ? payload : JSON.toJSONString(payload);
        }
        if (data == null) {
            return payload;
        }
        // parsed from text: only fastjson's text parser makes the beans' inner (non-static) classes
        if (payload instanceof JSONArray) {
            // The array is turned into text and parsed again into a List of the bean class.
            return JSON.parseArray(((JSONArray) payload).toJSONString(), data);
        }
        if (payload instanceof JSONObject) {
            return JSON.parseObject(((JSONObject) payload).toJSONString(), data, Feature.OrderedField);
        }
        // Any remaining payload, such as a number or boolean, is converted by fastjson's TypeUtils
        // into the requested class.
        return com.alibaba.fastjson.util.TypeUtils.castToJavaBean(payload, data);
    }

    public void onError(Throwable e) {
        // Anything that is not already an ApiException, such as a transport failure, is wrapped
        // with the generic code and the connection-failure message. An ApiException coming from
        // onNext passes through unchanged.
        ApiException ex = e instanceof ApiException ? (ApiException) e
                : new ApiException(e, CodeException.Companion.getERROR(), "网络连接失败，请稍后再试", method);
        // When no listener is set, the error is dropped.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onError(ex);
        }
    }

    public void setmSubscriberOnNextListener(CallBack mSubscriberOnNextListener) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setData(Class<?> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean getCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public int[] getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(int[] baseCode) {
        this.baseCode = baseCode;
    }

    public boolean isShowProgress() {
        return isShowProgress;
    }

    public void setShowProgress(boolean showProgress) {
        isShowProgress = showProgress;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
