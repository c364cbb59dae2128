/*
 * Serializable code and value pair. The two-argument constructor takes value first and code
 * second.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;

public class CommonFlexBean  implements Serializable {
    public String code;

    public String value;

    public CommonFlexBean() {
    }

    public CommonFlexBean(String value, String code) {
        this.value = value;
        this.code = code;
    }
}
