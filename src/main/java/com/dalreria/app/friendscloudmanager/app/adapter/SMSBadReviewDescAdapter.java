/*
 * Binds rows of unsatisfied SMS reviews to item_sms_badreview, showing customer, building, agent,
 * time and score, and lets the phone number be tapped to call it.
 */
package com.dalreria.app.friendscloudmanager.app.adapter;

import android.content.Context;
import android.text.Html;

import androidx.annotation.Nullable;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SatisfactionList;
import com.dalreria.app.friendscloudmanager.app.utils.Utils;
import com.dalreria.senior.manager.app.one.R;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.List;

public class SMSBadReviewDescAdapter extends CommonRecyclerAdapter<SatisfactionList.UnSatisfactionListBean> {

    public SMSBadReviewDescAdapter(Context context, @Nullable List<SatisfactionList.UnSatisfactionListBean> data) {
        super(R.layout.item_sms_badreview, data);
    }
    @Override
    protected void convert(ViewRecyclerHolder holder, SatisfactionList.UnSatisfactionListBean item) {

        holder.setText(R.id.tv_customer_name,"客户："+item.customName);
        holder.setText(R.id.tv_customer_phone,item.customTel);
        holder.setText(R.id.tv_building_name,item.buildingProjectName);
        holder.setText(R.id.tv_dynatown_name,item.agentOperatorName);
        holder.setText(R.id.tv_time,item.appraiseTime);
        // Html.fromHtml renders the font tag, so only the score after the label appears in the
        // color given in the tag.
        holder.setText(R.id.tv_service_score, Html.fromHtml("短信得分：<font color='#F89109'>"+item.appraiseScore+"</font>"));
        // The listener is set again on every bind, so a recycled view calls the current item's
        // number through the adapter's context.
        holder.getView(R.id.tv_customer_phone).setOnClickListener((v)->{

            Utils.callPhone(getContext(),item.customTel);

        });
    }
}
