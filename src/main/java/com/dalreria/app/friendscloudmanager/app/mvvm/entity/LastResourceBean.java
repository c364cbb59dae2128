/*
 * Flat set of string fields describing products and building counts, plus a notice message; it has
 * no logic, and no field is typed as a number.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class LastResourceBean {
   public String product;
   public String productAll;
   public String productYtds;
   public String productHzdt;
   public String productCanSale;
   public String productCanNoSale;
   public String productIndependent;//独立核算商品
   public String productDependent;//依附地下车库商品
   public String productAlreadyBuild;//在建商品总幢数
   public String productWaitBuild;//待建商品总幢数
   public String productWhz;//在售总楼栋
   public String buildNow;//在建楼栋
   public String buildOpen;//竣工楼栋
   public String buildWill;//待建楼栋
   public String noticeMsg;
}
