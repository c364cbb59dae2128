/*
 * Static, process-wide holders read when requests are built. getHttpUrl reads a system property on
 * every call and falls back to the local default address. Token, encryption flag, header value,
 * registration id and common-code listener are plain static fields with no synchronisation. App
 * code sets them, and the request layer reads them. The watermark text lives in RxTool rather than
 * here.
 */
package com.dalreria.comm.library.common;

import android.content.Context;

import org.prinolor.android.utils.RxTool;

/**
 * Process-wide request settings: the backend's base URL, the session token, the params
 * encryption switch, the header value and the listener for the common (session) codes.
 */
public class JConstant {
    /** System property naming the backend's base URL (ends with '/'). */
    public static final String HTTP_URL_PROPERTY = "app.httpUrl";
    /** This machine: the backend stand-in's default port (stubs/server). */
    public static final String DEFAULT_HTTP_URL = "http://127.0.0.1:8090/";

    /** Told of a response whose code is one of the request's base codes (session ended, ...). */
    public interface CommonCodeInterface {
        void onCall(Context context, int code, String msg);
    }

    private static String token;
    /**
     * False until setEncrypt(true), so params go out as plain text until then. AESOperator does
     * the encryption when the flag is on.
     */
    private static boolean encrypt;
    private static String heardsVal;
    private static String registrationID;
    /**
     * Null until it is set. RxSubscriber skips the common-code call while it is null.
     */
    private static CommonCodeInterface commonCodeInterface;

    public static String getHttpUrl() {
        // Read on every call, so setting the property later changes the base URL for all later
        // requests. While app.httpUrl is unset, DEFAULT_HTTP_URL is returned.
        return System.getProperty(HTTP_URL_PROPERTY, DEFAULT_HTTP_URL);
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        JConstant.token = token;
    }

    public static boolean isEncrypt() {
        return encrypt;
    }

    public static void setEncrypt(boolean encrypt) {
        JConstant.encrypt = encrypt;
    }

    /** The header value; built from the push registration id while none is set. */
    public static String getHeardsVal() {
        // Built once and then cached. The first call after a registration id is known stores the
        // JSON, and a later setRegistrationID does not rebuild it unless setHeardsVal(null) clears
        // it first. With id abc the value is {"systemType":"1","registrationID":"abc"}. Before any
        // id is set it stays null.
        if (heardsVal == null && registrationID != null) {
            heardsVal = "{\"systemType\":\"1\",\"registrationID\":\"" + registrationID + "\"}";
        }
        return heardsVal;
    }

    public static void setHeardsVal(String heardsVal) {
        JConstant.heardsVal = heardsVal;
    }

    public static String getRegistrationID() {
        return registrationID;
    }

    public static void setRegistrationID(String registrationID) {
        JConstant.registrationID = registrationID;
    }

    public static String getWatermarkStr() {
        return RxTool.getWaterValue();
    }

    public static void setWatermarkStr(String watermarkStr) {
        RxTool.setWaterValue(watermarkStr);
    }

    public static CommonCodeInterface getCommonCodeInterface() {
        return commonCodeInterface;
    }

    public static void setCommonCodeInterface(CommonCodeInterface commonCodeInterface) {
        JConstant.commonCodeInterface = commonCodeInterface;
    }
}
