/*
 * Holds one page of face recognition warnings and builds tab switch data across pages.
 * getSwitchTabData appends each page's dataList to a static accumulator and rebuilds every row
 * from it. The accumulator is cleared when pageIndex is 1, so page numbers must arrive in order
 * starting at 1.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import android.graphics.Color;

import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData;
import com.dalreria.senior.manager.app.channel.R;

import java.util.ArrayList;
import java.util.List;

public class FaceRecognitionWarningBean {

    /**
     * titleList : [{"value":"visitBuildCount","text":"全部 | 合计"},{"value":"visitCount","text":"审核超时 | 合计"},{"value":"jieCount","text":"垫佣未对账 | 合计"},{"value":"visitBuild","text":"佣金释放未结清 | 合计"},{"value":"jieCustomerCount","text":"退款审核中 | 合计"}]
     */

    public List<DataBean> dataList;
    public List<TitleBean> titleList;
    /**
     * Static, so every instance shares it, and it keeps rows from earlier pages between calls.
     */
    private static List<DataBean> newDataList=new ArrayList<>();
    public class DataBean {
        /**
         * levelId : 133
         * noFaceCount : 0
         * jieCustomerCount : 0
         * flyOrderCount : 1
         * isHaveSub : 1
         */

        public String levelId;
        public String levelName;
        public String noFaceCount;
        public String jieCustomerCount;
        public String flyOrderCount;
        public int isHaveSub;
    }

    public class TitleBean {
        /**
         * value : visitBuildCount  切换tab visitBuildCount flyOrderCount jieCustomerCount
         * text : 全部 | 合计  123
         */

        public String value;
        public String text;
    }
    public SwitchTabData getSwitchTabData(int pageIndex) {
        SwitchTabData data = new SwitchTabData();
        data.listData = new ArrayList<>();
        // Without titles, tabData stays unset rather than empty.
        if (titleList != null && titleList.size() > 0) {
            data.tabData = new ArrayList<>();
            for (TitleBean bean : titleList) {
                data.tabData.add(new SwitchTabData.MenuBean(bean.text, bean.value));
            }
        }
        SwitchTabData.listBean listBean;
        // Any other page index keeps earlier rows; requesting page 2 twice lists its rows twice.
        if(pageIndex==1){
            newDataList.clear();
        }
        // A null dataList throws here.
        newDataList.addAll(dataList);
        for (DataBean bean : newDataList) {
            // Fly-order, customer and no-face counts fill the first three slots and the fourth is
            // empty. Only isHaveSub equal to 1 gives true.
            listBean = new SwitchTabData.listBean(bean.levelId, bean.levelName, "", bean.flyOrderCount, bean.jieCustomerCount, bean.noFaceCount, "",bean.isHaveSub==1);
            data.listData.add(listBean);
        }
        data.tabViewBackGround = new int[]{R.mipmap.channel_orange_short, R.mipmap.channel_violet_short, R.mipmap.customer_tab_red_bg};
        data.listTextColor = new int[]{
                Color.parseColor("#FF9733"),
                Color.parseColor("#8D62F0"),
                Color.parseColor("#F23D4C")};
        return data;
    }

}
