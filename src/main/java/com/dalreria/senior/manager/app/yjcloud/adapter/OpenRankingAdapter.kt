package com.dalreria.senior.manager.app.yjcloud.adapter

import android.widget.ImageView

import com.dalreria.senior.manager.app.yjcloud.R
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.OpenOnlineBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class OpenRankingAdapter(layoutResId: Int, data: List<OpenOnlineBean.OpeningBycompanysBean>) : CommonRecyclerAdapter<OpenOnlineBean.OpeningBycompanysBean>(layoutResId, data) {
    var numImage: List<Int> = listOf(R.mipmap.two_ic_first,R.mipmap.two_ic_second, R.mipmap.two_ic_third)
    override fun convert(helper: ViewRecyclerHolder, item: OpenOnlineBean.OpeningBycompanysBean) {
        //位次
        val imageView= helper.getView(R.id.tv_num) as ImageView
        // The rank icon comes from the item's index in data, so only the first three rows have an
        // icon; later rows show none.
        imageView.setImageResource(numImage.getOrNull(data.indexOf(item)) ?: 0)
        //楼盘名称
        helper.setText(R.id.tv_project_name,item.companyName)
        //推介
        helper.setText(R.id.tv_member,item.pushing)
        //销售数
        helper.setText(R.id.tv_deal,item.valueDigestion)
        //开放数
        helper.setText(R.id.tv_appiont_num,item.openingOnline)
    }
}
