/*
 * Holds a search string and a list of statistics rows. Each row has left and right data, product
 * type, level name and id, int flags, totals for area, money and set count, and an operator name.
 */
package com.dalreria.senior.manager.app.achievement.mvvm.entity;

import java.util.List;

/**
 * <pre>
 * desc   :认购与签约统计
 * </pre>
 */
public class StatisticsBen {

    public String searchStr;
    public List<DataList> dataList;

    public static class DataList {
       public String rightData;
       public String productType;
        public String leftData;
        public String levelName;
        public String levelId;
        public int isHaveSub;
        public int isStress;
        public String totalArea;
        public String totalMoney;
        public String totalSet;
        public String operatorName;
    }
}
