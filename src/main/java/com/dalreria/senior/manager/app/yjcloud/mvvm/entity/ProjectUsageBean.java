/*
 * Holds a searchStr and declares a nested row type, OpenOnlineListBean, with a level id and name,
 * rate strings and an int isHaveSub.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

/**
 * Description :公司在线使用
 */
public class ProjectUsageBean {

    public String searchStr;

    public static class OpenOnlineListBean {

        public String levelName;
        public String subscription;//报名率
        public String levelId;
        public String pushing;  //等同于对外推广
        public String openingOnline;// 公司对外推广
        public int isHaveSub;
        public String valueDigestion;//消化率
    }
}
