/*
 * Holds the marketing summary response and converts it into display data. getImageUrl collects the
 * banner cover URLs, and getSwitchTabData turns titles into tabs and data rows into list entries,
 * with fixed backgrounds and text colours.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import android.graphics.Color;

import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData;
import com.dalreria.senior.manager.app.channel.R;

import java.util.ArrayList;
import java.util.List;

public class MareketingBean {
    public List<TitleBean> titleList;
    public List<BannerBean> bannerList;
    public List<DataBean> dataList;

    /**
     * Keeps banner order, so URL i comes from bannerList entry i; bannerList must be set, because
     * the loop reads it without a null check.
     */
    public List<String> getImageUrl() {
        List<String> list = new ArrayList<>();
        for (BannerBean bean : bannerList) {
            list.add(bean.infoCoverUrl);
        }
        return list;
    }

    public String timeShowStr;

    public static class BannerBean {
        public String infoId;
        public String infoCoverUrl;
        public String saleOnlineUrl;
    }

    /**
     * Builds a new SwitchTabData on each call; titleList and dataList must both be non-null, since
     * both loops read them directly.
     */
    public SwitchTabData getSwitchTabData() {
        SwitchTabData switchTabData = new SwitchTabData();
        switchTabData.tabData = new ArrayList<>();
        switchTabData.listData = new ArrayList<>();

        for (TitleBean bean : titleList) {
            switchTabData.tabData.add(new SwitchTabData.MenuBean(bean.text, bean.value));
        }

        for (DataBean bean : dataList) {
            // Each row passes an empty string as its third value, then the four counts in the
            // order activity, exposure, growth, customer.
            switchTabData.listData.add(new SwitchTabData.listBean(bean.levelId, bean.levelName, "", bean.activityCount,
                    bean.exposureCount,bean.growthCount,bean.customerCount));
        }
        // The background array and the colour array below both hold four entries.
        switchTabData.tabViewBackGround = new int[]{
                R.mipmap.blue_bg,
                R.mipmap.green_bg,
                R.mipmap.customer_tab_orange_bg,
                R.mipmap.customer_tab_purple_bg};
        switchTabData.listTextColor = new int[]{
                Color.parseColor("#667FFB"),
                Color.parseColor("#43BB4F"),
                Color.parseColor("#FAA22B"),
                Color.parseColor("#A177FF")};
        // showIndex is fixed at 2 here, while the ranking variant's getSwitchTabData leaves it
        // unset.
        switchTabData.showIndex = 2;
        return switchTabData;
    }

    public static class TitleBean {
        public String text;
        public String value;
    }

    public static class DataBean {
        public String levelId;
        public String levelName;
        public String activityCount;
        public String exposureCount;
        public String growthCount;
        public String customerCount;
    }

}
