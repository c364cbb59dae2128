/*
 * Each constant's code and path are fixed in its constructor and are read only through the
 * getters.
 */
package com.dalreria.comm.library.emum;

/** What a file upload carries, with the backend path it goes to. */
public enum UploadType {
    IMAGE(1, "uploadimage"),
    VIDEO(2, "uploadvideo");

    private final int ecode;
    private final String eurl;

    UploadType(int ecode, String eurl) {
        this.ecode = ecode;
        this.eurl = eurl;
    }

    public int getEcode() {
        return ecode;
    }

    public String getEurl() {
        return eurl;
    }
}
