/*
 * Sends the two requests behind the channel distribution screen. getMenuData posts only level and
 * parses ChannelTypeTitleBean. getListData posts the screen, channel types, sort, level, company
 * and time range, and parses ChannelTypeListBean. Its time range is copied straight from a
 * FiltrateInfo.
 */
package com.dalreria.senior.manager.app.channel.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.channel.mvvm.entity.ChannelTypeListBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.ChannelTypeTitleBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class ChannelTypeRespository : BaseRepository() {

    @BehaviorClick(code = "qy-0171")
    fun getListData(
        companyId: String,
        level: Int,
        screen: Int,
        channelTypes: String,
        sort: String,
        order: String,
        isShowLoading: Boolean,
        filterInfo: FiltrateInfo, callBack: CallBack
    ): String? {
        val jsonObject = jsonObject
        // screen is shifted up by one before it is sent, so a caller's 0 goes out as 1 and a 2
        // goes out as 3.
        jsonObject["screen"] = screen + 1
        jsonObject["channelTypes"] = channelTypes
        // The sort argument fills sortFieldType and order fills sortType, so swapping the two
        // arguments swaps the server fields.
        jsonObject["sortFieldType"] = sort
        jsonObject["sortType"] = order
        jsonObject["timeType"] = filterInfo.timeType
        jsonObject["startTime"] = filterInfo.startTime
        jsonObject["endTime"] = filterInfo.endTime
        jsonObject["level"] = level
        jsonObject["companyId"] = companyId
        return sendPost(
                "channel/getchanneldistributionlist", jsonObject,
                ChannelTypeListBean::class.java, isShowLoading, callBack
        )
    }

    fun getMenuData( level: Int,callBack: CallBack) {
        val jsonObject = jsonObject
        jsonObject["level"] = level
        // No companyId or filter is sent and the progress flag is false, so the title list depends
        // only on level.
        sendPost(
                "channel/getchanneldistributiontitle", jsonObject,
                ChannelTypeTitleBean::class.java,false, callBack
        )
    }
}
