/*
 * Serializable company entry with an id and names, held in MerchantBean's company lists.
 */
package com.dalreria.senior.manager.lib.base.application.userinfo;

import java.io.Serializable;

public class CompanyList implements Serializable {

    public Integer companyId;//公司id
    public String companyName;//公司名称
    public String myCompanyName;
}
