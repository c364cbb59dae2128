/*
 * Holds a commission cycle table and builds tab switch data from it. getSwitchTabData copies
 * titleList into menu tabs and turns each row of the list passed in into a list row. It then
 * attaches four background images and four text colors.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import android.graphics.Color;
import android.text.TextUtils;

import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData;
import com.dalreria.senior.manager.app.channel.R;

import java.util.ArrayList;
import java.util.List;

public class CommissionCycleBean {
    /**
     * roundTime : 2019.01.01-2019.12.01
     */

    public String roundTime;
    public List<CommissionListBean> dataList;
    public List<TitleBean> titleList;

    public SwitchTabData getSwitchTabData(List<CommissionListBean> list) {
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
        // Rows come from the argument, not the dataList field; a null argument throws here.
        for (CommissionListBean bean1 : list) {
            // Row index, average, total and outstanding commission fill the four value slots in
            // that order. The sub-level flag is true only for the exact string "1".
            listBean = new SwitchTabData.listBean(bean1.levelId, bean1.levelName, "", bean1.index, bean1.aveCommission, bean1.commission, bean1.noCommission,TextUtils.equals("1",bean1.isHaveSub));
            data.listData.add(listBean);
        }
        data.tabViewBackGround = new int[]{R.mipmap.blue_short, R.mipmap.green_short, R.mipmap.orange_short, R.mipmap.violet_short};
        data.listTextColor = new int[]{
                Color.parseColor("#667FFB"),
                Color.parseColor("#43BB4F"),
                Color.parseColor("#FAA22B"),
                Color.parseColor("#A177FF")};
        return data;
    }
}
