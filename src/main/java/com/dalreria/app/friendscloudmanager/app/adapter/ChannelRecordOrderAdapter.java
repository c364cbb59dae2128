/*
 * Binds one channel ranking row per item, deriving the rank from where the item sits in the
 * adapter's list. Ranks 1 to 3 get medal images with no text; lower ranks get plain numbers, and
 * the row also shows the channel name, its ratio and its count.
 */
package com.dalreria.app.friendscloudmanager.app.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChannelSurveyDetailBean;
import com.dalreria.senior.manager.app.one.R;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.List;

/**
 * @describe：渠道排名
 */
public class ChannelRecordOrderAdapter extends CommonRecyclerAdapter<ChannelSurveyDetailBean.ChannelRecordOrderListBean> {

    private Context context;
    private List<ChannelSurveyDetailBean.ChannelRecordOrderListBean> data;

    public ChannelRecordOrderAdapter(int layoutResId, @Nullable List<ChannelSurveyDetailBean.ChannelRecordOrderListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }


    @Override
    protected void convert(ViewRecyclerHolder helper, ChannelSurveyDetailBean.ChannelRecordOrderListBean item) {
        TextView viewById = helper.getView(R.id.tv_num);
        // The rank is the first index whose element equals the item, plus one, so the fifth entry
        // shows 5. Equal items all get the earliest matching rank, and an item not in the list
        // yields 0.
        int indexOf = data.indexOf(item) + 1;
        switch (indexOf) {
            case 1:
                viewById.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_first));
                // Text is cleared so a recycled row that showed a number does not keep it beside
                // the medal.
                viewById.setText("");
                break;
            case 2:
                viewById.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_second));
                viewById.setText("");
                break;
            case 3:
                viewById.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_third));
                viewById.setText("");
                break;
            default:
                // The background is cleared because a recycled view may still carry a medal image.
                viewById.setBackgroundDrawable(null);
                // From rank 10 upward the view is set to the measured width of the digits, so "12"
                // gets exactly the width its two characters need.
                if (indexOf >= 10) {
                    String s = "";
                    s += indexOf;
                    float v = viewById.getPaint().measureText(s);
                    viewById.setWidth((int) v);
                }
                viewById.setText(indexOf + "");
                break;
        }
        helper.setText(R.id.tv_project_name,  item.channelName);
        helper.setText(R.id.tv_member,  item.recordRatio);
        helper.setText(R.id.tv_deal, item.recordCount + "");
    }
}
