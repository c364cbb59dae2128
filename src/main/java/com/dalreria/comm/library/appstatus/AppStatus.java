/*
 * Two int constants naming app states; no other state or behavior.
 */
package com.dalreria.comm.library.appstatus;

public class AppStatus {

    public static final int STATUS_FORCE_KILLED = -1; // 非正常情况下退出
    public static final int STATUS_NORMAL = 2;

}
