/*
 * Holds a paged ranking response and converts it into SwitchTabData. Rows from successive pages
 * build up in one static list that every instance shares. Calling getSwitchTabData with page 1
 * starts that list again, and any other page adds this response's rows to whatever earlier calls
 * left.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import android.graphics.Color;

import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData;
import com.dalreria.senior.manager.app.channel.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MareketingRankingBean {
    /**
     * These are inner classes, not static ones, so creating one needs an enclosing
     * MareketingRankingBean instance.
     */
    public class TitleBean {
        public String text;
        public String value;
    }

    public List<TitleBean> titleList;
    public List<DataBean> dataList;
    public String timeShowStr;
    public class DataBean {
        public int isHaveSub;//是否有子级，1：是
        public String levelId;
        public String levelName;
        public String recordCount;//	认购总笔数
        public String contractMoneyCount;//认购总金额
        public String percentStr;
        public BigDecimal percent;//占比
    }

    private static List<DataBean> newDataList=new ArrayList<>();

    public SwitchTabData getSwitchTabData(int page) {
        SwitchTabData switchTabData = new SwitchTabData();
        switchTabData.listData = new ArrayList<>();
        // Without titles, this method leaves tabData unset rather than setting it to an empty
        // list.
        if (titleList != null) {
            switchTabData.tabData = new ArrayList<>();
            for (TitleBean bean : titleList) {
                switchTabData.tabData.add(new SwitchTabData.MenuBean(bean.text, bean.value));
            }
        }
        // For example, page 1 with 10 rows and then page 2 with 10 rows gives 20 list entries on
        // the second call, and every entry is rebuilt from the shared list.
        if(page==1){
            newDataList.clear();
        }
        newDataList.addAll(dataList);

        for (DataBean bean : newDataList) {
            boolean haveChild=false;
            // Only an isHaveSub of exactly 1 marks a row as having children.
            if (bean.isHaveSub==1){
                haveChild=true;
            }
            switchTabData.listData.add(new SwitchTabData.listBean(bean.levelId, bean.levelName, "", bean.recordCount,
                    bean.contractMoneyCount,bean.percentStr,"",haveChild));
        }
        // There are three backgrounds and three colours here, against four in the marketing
        // summary bean.
        switchTabData.tabViewBackGround = new int[]{
                R.mipmap.blue_bg,
                R.mipmap.customer_tab_orange_bg,
                R.mipmap.customer_tab_purple_bg
        };
        switchTabData.listTextColor = new int[]{
                Color.parseColor("#667FFB"),
                Color.parseColor("#FAA22B"),
                Color.parseColor("#A177FF")
        };
        return switchTabData;
    }

}
