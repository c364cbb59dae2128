/*
 * Binds member-ranking rows. Each row's 1-based list position picks a medal badge for the top
 * three or a plain number otherwise, and four fields of the item fill the other text views.
 */
package com.dalreria.app.friendscloudmanager.app.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.MemBerListBean;
import com.dalreria.senior.manager.app.one.R;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.List;

public class MemberAdapter extends CommonRecyclerAdapter<MemBerListBean.DataListBean> {

    private Context context;
    /**
     * Same list reference passed to the superclass, kept so convert can find each item's position.
     */
    private List<MemBerListBean.DataListBean> data;
    public MemberAdapter(int layoutResId, @Nullable List<MemBerListBean.DataListBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
        this.data=data;
    }
    @Override
    protected void convert(ViewRecyclerHolder helper, MemBerListBean.DataListBean item) {

        TextView tvNum= (TextView) helper.getView(R.id.tv_num);

        // indexOf returns the first equal element, so the fourth item gives rank 4 and a duplicate
        // shows the earlier rank.
        int index=data.indexOf(item)+1;
        switch (index){
            case 1:
                tvNum.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_first));
                tvNum.setText("");
                break;
            case 2:
                tvNum.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_second));
                tvNum.setText("");
                break;
            case 3:
                tvNum.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_third));
                tvNum.setText("");
                break;
            // Ranks four and up clear any medal left on a recycled view before the number is
            // shown.
            default:
                tvNum.setBackgroundDrawable(null);
                //重置组件宽度,避免复用引起的问题
                if(index>=10){
                           // From rank 10 the width is set to the measured digits in the view's
                           // own paint, e.g. the width of the text 12.
                           tvNum.setWidth((int) tvNum.getPaint().measureText(index + ""));
                }
                tvNum.setText(index +"");
                break;
        }
        helper.setText(R.id.tv_project_name,item.cityCompanyName);
        helper.setText(R.id.tv_appiont_num,item.memberGroupTotal);
        helper.setText(R.id.tv_member,item.dealGroupTotal);
        helper.setText(R.id.tv_deal,item.dealAmountTotal);
    }
}
