/*
 * Holds an unsettled-order table response and converts it for the tab switch view.
 * getSwitchTabData copies titleList into menu tabs and turns each row of the list passed in, not
 * the dataList field, into a list row. It then attaches fixed background and text color arrays of
 * three entries each.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import android.graphics.Color;
import android.text.TextUtils;

import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData;
import com.dalreria.senior.manager.app.channel.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelUnsettledBean {


    /**
     * total : 0
     * channelTypeList : [{"value":1,"text":"渠道公司"},{"value":2,"text":"渠道分行"}]
     * titleList : [{"value":"visitBuildCount","screen":0,"text":"全部 | 合计"},{"value":"visitCount","screen":0,"text":"审核超时 | 合计"},{"value":"jieCount","screen":0,"text":"垫佣未对账 | 合计"},{"value":"visitBuild","screen":0,"text":"佣金释放未结清 | 合计"},{"value":"jieCustomerCount","screen":0,"text":"退款审核中 | 合计"}]
     */

    public String total;
    public List<ChannelUnsettledListBean> dataList;
    public List<TitleBean> channelTypeList;
    public ArrayList<TitleBean> titleList;

    public SwitchTabData getSwitchTabData(List<ChannelUnsettledListBean> list) {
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
        // A null list throws here; an empty one yields no rows.
        for (ChannelUnsettledListBean bean1 : list) {
            // Columns num1 to num4 fill the four value slots and num5 is dropped. The sub-level
            // flag is true only for the exact string "1", so null or "0" gives false.
            listBean = new SwitchTabData.listBean(bean1.levelId, bean1.levelName, "", bean1.num1, bean1.num2, bean1.num3, bean1.num4,TextUtils.equals("1",bean1.isHaveSub));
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
