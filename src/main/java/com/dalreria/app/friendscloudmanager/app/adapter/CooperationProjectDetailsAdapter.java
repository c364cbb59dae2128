/*
 * Binds each cooperation project contract entry to the fixed item_coop_pro_desc layout. Each row
 * shows the entry's title, room count, area and money value as they are stored, with no formatting
 * or ranking.
 */
package com.dalreria.app.friendscloudmanager.app.adapter;

import androidx.annotation.Nullable;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Annualtaskcooperationprojectcontractlist;
import com.dalreria.senior.manager.app.one.R;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.List;

public class CooperationProjectDetailsAdapter extends CommonRecyclerAdapter<Annualtaskcooperationprojectcontractlist> {


    public CooperationProjectDetailsAdapter( @Nullable List<Annualtaskcooperationprojectcontractlist> data ) {
        // The layout is fixed here, so callers pass only the data list.
        super( R.layout.item_coop_pro_desc, data );
    }

    @Override
    protected void convert( ViewRecyclerHolder helper, Annualtaskcooperationprojectcontractlist item ) {
        helper.setText( R.id.tv_agentName, item.title );
        helper.setText( R.id.tv_totalSet, item.totalRoom );
        helper.setText( R.id.tv_totalArea, item.totalArea );
        helper.setText( R.id.tv_totalMoney, item.totalMoney );
    }
}
