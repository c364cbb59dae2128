/*
 * Serializable pair of string id and name; the constructor takes the id before the name.
 */
package com.dalreria.manage.libfilter.bean;

import java.io.Serializable;

public class CompanyBuildFilterBean  implements Serializable {
    public String name;
    public String id;

    public CompanyBuildFilterBean(String id,String name) {
        this.name = name;
        this.id = id;
    }


}
