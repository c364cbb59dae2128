/*
 * Pairs a searchStr with a list of CompanyUsageBean rows from the shared common library.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import com.dalreria.manage.libcommon.mvvm.bean.CompanyUsageBean;

import java.util.List;

public class CompanyUsageBeans {
    public String searchStr;
    public List<CompanyUsageBean> openOnlineList;
}
