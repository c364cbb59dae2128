/*
 * Binds house type labels to checkbox tiles, giving each label the background at its own list
 * index in the drawables table. Selection is held as indices in checks, which starts with the
 * first four, and each bind sets the selected state from it. Clicks on the checkbox are registered
 * as child clicks for the caller to handle.
 */
package com.dalreria.app.friendscloudmanager.app.adapter;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.dalreria.senior.manager.app.one.R;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeAdapter extends CommonRecyclerAdapter<String> {

    private List<String> data;
    /**
     * Indexed by the item's position in data, so data may hold at most eight entries.
     */
    private int[] drawables = {R.drawable.customer_bg_selector_residence,
            R.drawable.customer_bg_selector_apartment,
            R.drawable.customer_bg_selector_villa,
            R.drawable.customer_bg_selector_officebuilding,
            R.drawable.customer_bg_selector_business,
            R.drawable.customer_bg_selector_garagebasement,
            R.drawable.customer_bg_selector_school,
            R.drawable.customer_bg_selector_other};
    //默认选中前四项
    public List<Integer> checks = new ArrayList<Integer>() {
        {
            add(0);
            add(1);
            add(2);
            add(3);
        }
    };

    public HouseTypeAdapter( int layoutResId, @Nullable List<String> data ) {
        super( layoutResId, data );
        this.data = data;
        // Clicks on the checkbox are reported as child clicks; checks is not changed here.
        addChildClickViewIds( R.id.checkBox );
    }


    @Override
    protected void convert( ViewRecyclerHolder helper, String item ) {
        CheckBox checkBox = helper.getView( R.id.checkBox );
        int indexOf = data.indexOf( item );
        // indexOf returns the first equal label, so duplicate labels share a background and a
        // selected state.
        helper.getView( R.id.checkBox ).setBackgroundResource( drawables[indexOf] );
        //刷新时判断是否选中
        if (checks.contains( indexOf ) == true) {
            // The selected state, not the checked state, is set, so the drawable selector reflects
            // the entry in checks.
            checkBox.setSelected( true );
        } else {
            checkBox.setSelected( false );
        }
        helper.setText( R.id.checkBox, item );
    }
}
