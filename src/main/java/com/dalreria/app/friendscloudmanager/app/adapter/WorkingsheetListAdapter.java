/*
 * Binds work-order rows to item_worksheet and opens the order's detail screen on tap. Each bind
 * fills the number, status, building, member and time texts and colours the status with a value
 * from the item. It also replaces the row click listener, so a recycled row opens its current
 * order.
 */
package com.dalreria.app.friendscloudmanager.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.WorksheetlistBean;
import com.dalreria.app.friendscloudmanager.app.ui.fragments.WorkOrderFragment;
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil;
import com.dalreria.senior.manager.app.one.R;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.List;

public class WorkingsheetListAdapter extends CommonRecyclerAdapter<WorksheetlistBean.WorkSheetListBean> {

    public WorkingsheetListAdapter(Context context, @Nullable List<WorksheetlistBean.WorkSheetListBean> data) {
        super(R.layout.item_worksheet, data);
    }

    @Override
    protected void convert(ViewRecyclerHolder holder, WorksheetlistBean.WorkSheetListBean item) {
        holder.setText(R.id.tv_ordernum,"单号："+item.getWorkNo());
        TextView tvStatus= (TextView) holder.getView(R.id.tv_status);
        tvStatus.setText(item.getWorkStatusDes());
        // getWorkStatus is parsed as a color string, and Color.parseColor throws
        // IllegalArgumentException for a value it does not accept, such as one not in #RRGGBB
        // form.
        tvStatus.setTextColor(Color.parseColor(item.getWorkStatus()));
        // City and project names are joined with no separator.
        holder.setText(R.id.tv_building_name,item.getCityName()+item.getBuildingProjectName());
        holder.setText(R.id.tv_name,item.getMemberName());
        holder.setText(R.id.tv_phone,item.getMemberMobile());
        holder.setText(R.id.tv_time_one,"要求提审时间: "+item.getLastSubmitTime());
        holder.setText(R.id.tv_time_two,"创建时间："+item.getCreateTime());
        holder.getConvertView().setOnClickListener((v)->{
            Bundle bundle=new Bundle();
            // workId is passed as a string under the key workId, converted by concatenation with
            // an empty string.
            bundle.putString("workId",item.getWorkId()+"");
            FragmentUtil.startNewFragment(getContext(),WorkOrderFragment.class,bundle);
        });
    }
}
