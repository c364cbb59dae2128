package com.dalreria.app.friendscloudmanager.app.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CityServiceBean;
import com.dalreria.senior.manager.app.one.R;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.List;

/**
 * Binds one city company ranking row per item, with its rank derived from its position in the
 * list. Ranks 1 to 3 show medal images and later ranks show their number, next to the company
 * name, total and average.
 */
public class CityServiceRankingAdapter extends CommonRecyclerAdapter<CityServiceBean> {

    private Context context;
    private List<CityServiceBean> data;

    public CityServiceRankingAdapter(int layoutResId, @Nullable List<CityServiceBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }


    @Override
    protected void convert(ViewRecyclerHolder helper, CityServiceBean item) {
        TextView viewById = helper.getView(R.id.tv_num);
        // The first equal element sets the rank, so the third entry shows the third medal and the
        // eleventh shows 11.
        int indexOf = data.indexOf(item) + 1;
        switch (indexOf) {
            case 1:
                viewById.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_first));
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
                // Recycled rows may still hold a medal background, so it is cleared for numbered
                // ranks.
                viewById.setBackgroundDrawable(null);
                if (indexOf >= 10) {
                    String s = "";
                    s += indexOf;
                    float v = viewById.getPaint().measureText(s);
                    // For ranks of 10 and more, the width is set to the measured text width.
                    viewById.setWidth((int) v);
                }
                viewById.setText(indexOf + "");
                break;
        }
        helper.setText(R.id.tv_project_name, item.cityCompanyName);
        // The total and average are turned into text with toString, so both must be non-null for
        // each item.
        helper.setText(R.id.tv_member,  item.total.toString());
        helper.setText(R.id.tv_deal, item.average.toString());
    }
}
