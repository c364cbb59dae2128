/*
 * Extends ExplainBean with three warning counts held as strings.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import com.dalreria.manage.libcommon.mvvm.bean.ExplainBean;

public class FaceWarningBean extends ExplainBean {

    public String flyOrderCount;
    public String jieCustomerCount;
    public String noFaceCount;
}
