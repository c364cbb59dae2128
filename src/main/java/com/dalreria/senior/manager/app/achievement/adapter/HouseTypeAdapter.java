/*
 * Binds house-type labels to checkbox rows in a recycler list. Each row gets a background drawable
 * chosen by the label's position in the data list. A row is marked selected when that position is
 * in checks. Checkbox taps are registered with the base adapter as child clicks, and checks is
 * public so outside code can change the selection.
 */
package com.dalreria.senior.manager.app.achievement.adapter;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.dalreria.senior.manager.app.achievement.R;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeAdapter extends CommonRecyclerAdapter<String>  {
    private List<String> data;
    /**
     * Holds one selector per position, so the data list must have at most eight entries for
     * convert to find a drawable.
     */
    private int[] drawables = new int[]{R.drawable.achievement_customer_bg_selector_residence, R.drawable.achievement_customer_bg_selector_apartment,R.drawable.achievement_customer_bg_selector_villa,
            R.drawable.achievement_customer_bg_selector_officebuilding,R.drawable.achievement_customer_bg_selector_business,
            R.drawable.achievement_customer_bg_selector_garagebasement, R.drawable.achievement_customer_bg_selector_school,R.drawable.achievement_customer_bg_selector_other};
    /**
     * Positions selected by default: the first four.
     */
    public List<Integer> checks = new ArrayList<Integer>(){{
        add(0);
        add(1);
        add(2);
        add(3);
    }};

    public HouseTypeAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.data = data;
        addChildClickViewIds(R.id.checkBox);
    }

    @Override
    protected void convert(ViewRecyclerHolder holder, String item) {
        CheckBox checkBox = holder.getView(R.id.checkBox);
        // The position comes from indexOf, so duplicate labels all take the drawable and selection
        // state of the first occurrence.
        int index = data.indexOf(item);
        holder.getView(R.id.checkBox).setBackgroundResource(drawables[index]);
        if (checks.contains(index)){
            checkBox.setSelected(true);
        }else {
            checkBox.setSelected(false);
        }
        holder.setText(R.id.checkBox, item);
    }
}
