/*
 * Holds the settings of one request, and only getBuilder creates it. HttpUtils.buildPost reads its
 * url, parameters, files, tag and headers. Apart from files, the fields are set through plain
 * setters; setFile alone returns the builder for chaining.
 */
package com.prinolor.app.lib.network;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request for HttpUtils: the path (relative to the base URL), its form fields and files. */
public class HttpBuilder {
    private String url;
    private boolean isShowProgress;
    /**
     * Starts true, while the progress flag starts false.
     */
    private boolean isCancel = true;
    private String msg;
    /**
     * Null until set; buildPost then sends a body with no fields.
     */
    private HashMap<String, Object> parameters;
    private Object tag;
    /**
     * A single string; buildPost sends it as the value of one header named headers.
     */
    private String headers;
    /**
     * LinkedHashMap keeps the order of setFile calls, and the multipart parts follow that order;
     * calling setFile again with the same field replaces the path.
     */
    private final Map<String, String> files = new LinkedHashMap<>();

    private HttpBuilder(String url) {
        this.url = url;
    }

    public static HttpBuilder getBuilder(String url) {
        return new HttpBuilder(url);
    }

    /** Sends the file at path as the multipart field. */
    public HttpBuilder setFile(String field, String path) {
        files.put(field, path);
        return this;
    }

    public Map<String, String> getFiles() {
        return files;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowProgress() {
        return isShowProgress;
    }

    public void setShowProgress(boolean showProgress) {
        isShowProgress = showProgress;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public HashMap<String, Object> getParameters() {
        return parameters;
    }

    public void setParameters(HashMap<String, Object> parameters) {
        this.parameters = parameters;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }
}
