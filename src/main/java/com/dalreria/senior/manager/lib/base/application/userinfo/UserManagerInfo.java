/*
 * Partial user data that UserManager.saveUser2 copies into the current MerchantBean. Its
 * companyList goes to marketingCompanyList, and its int isSupplement is boxed into MerchantBean's
 * Integer field.
 */
package com.dalreria.senior.manager.lib.base.application.userinfo;

import java.util.List;

public class UserManagerInfo {

    public List<TaskParameter> developTaskSortList;//渠道开发新建排序参数
    public List<TaskParameter> channelAmountSortList;//	渠道金额调整排序参数
    public List<TaskParameter> channelSurveySortList;//渠道支持调查排序参数
    public List<TaskParameter> returnTaskSortList;//	渠道返点返利排序参数

    public List<TaskParameter> newProductTaskSortList;//年度任务新排序参数
    public List<TaskParameter> productTaskSortListSecond;//年度任务排序参数 新增

    public List<CompanyList> companyList;
    public int isSupplement;//是否补充商家资料
    public int isHaveSub;//下级人员数

}
