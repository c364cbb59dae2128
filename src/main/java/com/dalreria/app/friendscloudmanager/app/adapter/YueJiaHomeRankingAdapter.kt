/*
 * Binds building ranking rows. Each row shows a medal image for its place in the list, the level
 * name, and its archive, phone-check and scan-code totals as text.
 */
package com.dalreria.app.friendscloudmanager.app.adapter

import android.widget.ImageView

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.RankingBean
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class YueJiaHomeRankingAdapter(
    layoutResId: Int,
    data: List<RankingBean.BuildingRankingListBean>
) : CommonRecyclerAdapter<RankingBean.BuildingRankingListBean>(layoutResId, data) {


    /**
     * Badges for places one to five, indexed from 0 by the item's position in data.
     */
    var numImage: List<Int> = listOf(
        R.mipmap.ic_first,
        R.mipmap.ic_second,
        R.mipmap.ic_third,
        R.mipmap.ic_four,
        R.mipmap.ic_five
    )

    override fun convert(helper: ViewRecyclerHolder, item: RankingBean.BuildingRankingListBean) {
        // indexOf takes the first equal item, so duplicate beans share a badge; a sixth item or
        // more shows none.
        helper.getView<ImageView>(R.id.tv_num).setImageResource(numImage.getOrNull(data.indexOf(item)) ?: 0)
        helper.setText(R.id.tv_project_name, item.levelName)
        helper.setText(R.id.tv_appiont_num, item.archivesTotal)
        helper.setText(R.id.tv_member, item.phoneCheckTotal)
        helper.setText(R.id.tv_deal, item.scancodeTotal)
    }

}
