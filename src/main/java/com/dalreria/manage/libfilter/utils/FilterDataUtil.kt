/*
 * Builds and queries the ordered list of filter entries for a filter bar. getData appends
 * FilterAdapterBean items, chosen by FiltrateInfo.filtrateType, to a list the caller supplies;
 * some items carry the current selection text or an "all" default. getSelectName, setSelectName
 * and the isContain checks later read that same list and match entries by exact label, so the
 * labels getData writes must equal the keys callers pass afterwards. The three-argument getData
 * differs from the two-argument one only in how the "公司" text is chosen, which depends on the
 * signed-in user's merchantType and the isSupplement flag. getTimeText maps a time-range code to
 * its display label.
 */
package com.dalreria.manage.libfilter.utils

import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager
import org.prinolor.android.utils.RxDataTool

/**
 * Holds no instance state; every member sits in the companion object and works only on the list
 * and arguments passed in.
 */
class FilterDataUtil {
    companion object{
        /**
         * Appends entries to mDatas in a fixed order for each filtrateType and returns that same
         * list object. It never clears mDatas, so calling it twice on one list duplicates every
         * entry. Example: type 4 with an empty list yields three entries in this order: 公司, 楼盘,
         * 时间.
         */
        fun getData(
            mDatas:ArrayList<FilterAdapterBean>,
            filtrateInfo: FiltrateInfo
        ):ArrayList<FilterAdapterBean>{
            // A filtrateType outside 0 to 14 matches no branch, so mDatas is returned unchanged.
            when(filtrateInfo.filtrateType){
                0 ->{
                    // The time entry is built with the label alone here. Its selection text is
                    // only set later through setSelectName.
                    mDatas.add(FilterAdapterBean("时间"))
                }
                1 ->{
                    // Shows cityName only when RxDataTool.isNullString says cityId is not empty.
                    // Otherwise it shows the fixed "全部公司". The test reads cityId but displays
                    // cityName, so the name is trusted to match the id.
                    mDatas.add( FilterAdapterBean("公司",if(!RxDataTool.isNullString(filtrateInfo.cityId)) filtrateInfo.cityName else "全部公司"))
                }
                2 ->{
                    // Types 1 to 5 and 13 each begin with the company entry. Because of this, in
                    // those types it always sits at index 0, which is the index setSelectName
                    // returns for "公司".
                    mDatas.add( FilterAdapterBean("公司",if(!RxDataTool.isNullString(filtrateInfo.cityId)) filtrateInfo.cityName else "全部公司"))
                    mDatas.add(FilterAdapterBean("时间"))
                }
                3 ->{
                    mDatas.add( FilterAdapterBean("公司",if(!RxDataTool.isNullString(filtrateInfo.cityId)) filtrateInfo.cityName else "全部公司"))
                    // Like the company entry, the test reads buildingProjectId but displays
                    // buildingProjectName. An empty id gives the fixed "全部楼盘".
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                }
                4 ->{
                    mDatas.add(FilterAdapterBean("公司",if(!RxDataTool.isNullString(filtrateInfo.cityId)) filtrateInfo.cityName else "全部公司"))
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                    mDatas.add( FilterAdapterBean("时间"))
                }
                5 ->{
                    mDatas.add(FilterAdapterBean("公司", if(!RxDataTool.isNullString(filtrateInfo.cityId)) filtrateInfo.cityName else "全部公司"))
                    mDatas.add(FilterAdapterBean("盘存节点"))
                }
                6 ->{
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                }
                7 ->{
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                    mDatas.add( FilterAdapterBean("时间"))
                }
                8 ->{
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                    mDatas.add( FilterAdapterBean("时间"))
                    // The null check on agentGroup comes before .value is read, so a missing
                    // agentGroup and an empty value both fall back to "全部代理商".
                    mDatas.add(FilterAdapterBean("代理商", if(filtrateInfo.agentGroup == null || RxDataTool.isNullString(filtrateInfo.agentGroup.value)) "全部代理商"
                    else filtrateInfo.agentGroup.value))
                }
                9 ->{
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                    mDatas.add(FilterAdapterBean("盘存节点"))
                }
                10 ->{
                    mDatas.add(FilterAdapterBean("代理商", if(filtrateInfo.agentGroup == null || RxDataTool.isNullString(filtrateInfo.agentGroup.value)) "全部代理商"
                    else filtrateInfo.agentGroup.value))
                    mDatas.add(FilterAdapterBean("时间"))
                }
                11 ->{
                    mDatas.add(FilterAdapterBean("代理商", if(filtrateInfo.agentGroup == null || RxDataTool.isNullString(filtrateInfo.agentGroup.value)) "全部代理商"
                    else filtrateInfo.agentGroup.value))

                    // Uses the same null-then-empty test as the agent entry, applied to
                    // selectTimeData. Its fallback is the plain "全部", without a noun suffix.
                    mDatas.add(FilterAdapterBean("逾期条件",if(filtrateInfo.selectTimeData == null || RxDataTool.isNullString(filtrateInfo.selectTimeData.value)) "全部"
                    else filtrateInfo.selectTimeData.value))
                }
                12 ->{
                    mDatas.add(FilterAdapterBean("逾期条件",if(filtrateInfo.selectTimeData == null || RxDataTool.isNullString(filtrateInfo.selectTimeData.value)) "全部"
                    else filtrateInfo.selectTimeData.value))
                }
                13 ->{
                    mDatas.add(FilterAdapterBean("公司",if(!RxDataTool.isNullString(filtrateInfo.cityId)) filtrateInfo.cityName else "全部公司"))
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                    mDatas.add(FilterAdapterBean("时间"))
                    // Types 13 and 14 are the only ones that add the "状态" entry, so isContainWork
                    // can be true only for lists built from them.
                    mDatas.add(FilterAdapterBean("状态"))
                }
                14 ->{
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                    mDatas.add(FilterAdapterBean("时间"))
                    mDatas.add(FilterAdapterBean("状态"))
                }
            }
            // The return value is the argument itself, not a copy. Callers may use either
            // reference.
            return mDatas
        }

        /**
         * @descripiton 商户类型为2时公司显示全部公司；isSupplement为1且未选公司时显示默认公司名
         */
        fun getData(
            mDatas:ArrayList<FilterAdapterBean>,
            filtrateInfo: FiltrateInfo,isSupplement:Int
        ):ArrayList<FilterAdapterBean>{
            // The branch layout and entry order match the two-argument getData. Only the company
            // text in types 1 to 5 and 13 is computed differently.
            when(filtrateInfo.filtrateType){
                0 ->{
                    mDatas.add(FilterAdapterBean("时间"))
                }
                1 ->{
                    // Reads UserManager's current userInfo anew in each company branch, so user
                    // info must be loaded before this call. merchantType 2 forces "全部公司" whatever
                    // cityId holds.
                    var companyName = if (UserManager.getInstance().userInfo.merchantType == 2) {
                        "全部公司"
                    }else run {
                        // For other merchant types, the fixed "示例集团" appears only when cityId is
                        // empty and isSupplement is 1. Examples: merchantType 1, empty cityId,
                        // isSupplement 1 gives "示例集团"; the same with isSupplement 0 gives cityName
                        // as stored, even though cityId is empty.
                        if (!RxDataTool.isNullString(filtrateInfo.cityId) || isSupplement != 1) {
                            filtrateInfo.cityName
                        } else {
                            "示例集团"
                        }
                    }
                    // The value of the if/run expression becomes the selection text. Later
                    // setSelectName("公司", …) calls overwrite it.
                    mDatas.add( FilterAdapterBean("公司",companyName))
                }
                2 ->{
                    var companyName = if (UserManager.getInstance().userInfo.merchantType == 2) {
                        "全部公司"
                    }else run {
                        if (!RxDataTool.isNullString(filtrateInfo.cityId) || isSupplement != 1) {
                            filtrateInfo.cityName
                        } else {
                            "示例集团"
                        }
                    }
                    mDatas.add( FilterAdapterBean("公司",companyName))
                    mDatas.add(FilterAdapterBean("时间"))
                }
                3 ->{
                    var companyName = if (UserManager.getInstance().userInfo.merchantType == 2) {
                        "全部公司"
                    }else run {
                        if (!RxDataTool.isNullString(filtrateInfo.cityId) || isSupplement != 1) {
                            filtrateInfo.cityName
                        } else {
                            "示例集团"
                        }
                    }
                    mDatas.add( FilterAdapterBean("公司",companyName))
                    // The building entry keeps the plain rule from the two-argument version.
                    // Neither merchantType nor isSupplement affects it.
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                }
                4 ->{
                    var companyName = if (UserManager.getInstance().userInfo.merchantType == 2) {
                        "全部公司"
                    }else run {
                        if (!RxDataTool.isNullString(filtrateInfo.cityId) || isSupplement != 1) {
                            filtrateInfo.cityName
                        } else {
                            "示例集团"
                        }
                    }
                    mDatas.add(FilterAdapterBean("公司",companyName))
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                    mDatas.add( FilterAdapterBean("时间"))
                }
                5 ->{
                    var companyName = if (UserManager.getInstance().userInfo.merchantType == 2) {
                        "全部公司"
                    }else run {
                        if (!RxDataTool.isNullString(filtrateInfo.cityId) || isSupplement != 1) {
                            filtrateInfo.cityName
                        } else {
                            "示例集团"
                        }
                    }
                    mDatas.add( FilterAdapterBean("公司",companyName))
                    mDatas.add(FilterAdapterBean("盘存节点"))
                }
                6 ->{
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                }
                7 ->{
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                    mDatas.add( FilterAdapterBean("时间"))
                }
                8 ->{
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                    mDatas.add( FilterAdapterBean("时间"))
                    mDatas.add(FilterAdapterBean("代理商", if(filtrateInfo.agentGroup == null || RxDataTool.isNullString(filtrateInfo.agentGroup.value)) "全部代理商"
                    else filtrateInfo.agentGroup.value))
                }
                9 ->{
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                    mDatas.add(FilterAdapterBean("盘存节点"))
                }
                10 ->{
                    mDatas.add(FilterAdapterBean("代理商", if(filtrateInfo.agentGroup == null || RxDataTool.isNullString(filtrateInfo.agentGroup.value)) "全部代理商"
                    else filtrateInfo.agentGroup.value))
                    mDatas.add(FilterAdapterBean("时间"))
                }
                11 ->{
                    mDatas.add(FilterAdapterBean("代理商", if(filtrateInfo.agentGroup == null || RxDataTool.isNullString(filtrateInfo.agentGroup.value)) "全部代理商"
                    else filtrateInfo.agentGroup.value))

                    mDatas.add(FilterAdapterBean("逾期条件",if(filtrateInfo.selectTimeData == null || RxDataTool.isNullString(filtrateInfo.selectTimeData.value)) "全部"
                    else filtrateInfo.selectTimeData.value))
                }
                12 ->{
                    mDatas.add(FilterAdapterBean("逾期条件",if(filtrateInfo.selectTimeData == null || RxDataTool.isNullString(filtrateInfo.selectTimeData.value)) "全部"
                    else filtrateInfo.selectTimeData.value))
                }
                // Type 13 repeats the company logic from type 1 before adding building, time and
                // status. Any change to the company rule has to be made in each of these six
                // branches.
                13 ->{
                    var companyName = if (UserManager.getInstance().userInfo.merchantType == 2) {
                        "全部公司"
                    }else run {
                        if (!RxDataTool.isNullString(filtrateInfo.cityId) || isSupplement != 1) {
                            filtrateInfo.cityName
                        } else {
                            "示例集团"
                        }
                    }
                    mDatas.add( FilterAdapterBean("公司",companyName))
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                    mDatas.add(FilterAdapterBean("时间"))
                    mDatas.add(FilterAdapterBean("状态"))
                }
                14 ->{
                    mDatas.add(FilterAdapterBean("楼盘",if(!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) filtrateInfo.buildingProjectName else "全部楼盘"))
                    mDatas.add(FilterAdapterBean("时间"))
                    mDatas.add(FilterAdapterBean("状态"))
                }
            }
            // Returns mDatas itself, as the two-argument overload does.
            return mDatas
        }

        /**
         * @descripiton 获取选择的data
         */
        fun getSelectName(mDatas: ArrayList<FilterAdapterBean>,key:String):String{
            // The fallback text "key值不对" is returned when no entry's name equals key. An empty
            // list gives this result too.
            var selectName = "key值不对"
            // forEach is inline, so the return inside the lambda exits getSelectName directly. The
            // first matching entry wins even when duplicates exist.
            mDatas.forEach {
                if(key == it.name){
                    // The result is the entry's current selectName, which is either the default
                    // getData set or the text last written by setSelectName.
                    return it.selectName
                }
            }
            // This line is reached only after every entry has been checked with no match.
            return selectName
        }

        /**
         * Maps the string codes "1" to "6" to fixed labels. Example: "3" gives "本周". Any other
         * input, including "0" or "", returns an empty string.
         */
        fun getTimeText(type:String):String{
            // The codes are matched as strings, so a value such as "03" or " 3" falls through to
            // the empty result.
            return when (type) {
                "1" -> "昨日"
                "2" -> "今日"
                "3" -> "本周"
                "4" -> "本月"
                "5" -> "本年"
                "6"->"自定义"
                else -> ""
            }
        }

        /**
         * @descripiton 获取是否有公司筛选
         */
        fun isContainCompany(mDatas: ArrayList<FilterAdapterBean>):Boolean{
            // True only when an item's name is exactly "公司". A selectName containing "公司",
            // such as an agent firm name, does not count.
            // The match compares item names, so selected texts are not read.
            return mDatas.any { "公司" == it.name }
        }

        /**
         * @descripiton 获取是否有楼盘筛选
         */
        fun isContainBuildProject(mDatas: ArrayList<FilterAdapterBean>):Boolean{
            // True only when an item is named "楼盘"; selected texts are not read.
            return mDatas.any { "楼盘" == it.name }
        }

        /**
         * @descripiton 获取是否有代理商筛选
         */
        fun isContainAgent(mDatas: ArrayList<FilterAdapterBean>):Boolean{
            // True only when an item is named "代理商"; selected texts are not read.
            return mDatas.any { "代理商" == it.name }
        }

         /**
          * @descripiton 获取是否有盘存节点筛选
          */
        fun isContainProduct(mDatas: ArrayList<FilterAdapterBean>):Boolean{
            // True only when an item is named "盘存节点"; selected texts are not read.
            return mDatas.any { "盘存节点" == it.name }
        }

        /**
         * @descripiton 获取是否有时间筛选
         */
        fun isContainTime(mDatas: ArrayList<FilterAdapterBean>):Boolean{
            // True only when an item is named "时间"; selected texts are not read.
            return mDatas.any { "时间" == it.name }
        }

        /**
         * @descripiton 获取是否有逾期条件
         */
        fun isContainOverdue(mDatas: ArrayList<FilterAdapterBean>):Boolean{
            // True only when an item is named "逾期条件"; selected texts are not read.
            return mDatas.any { "逾期条件" == it.name }
        }

        /**
         * @descripiton 获取是否有状态条件
         */
        fun isContainWork(mDatas: ArrayList<FilterAdapterBean>):Boolean{
            // True only when an item is named "状态"; selected texts are not read.
            return mDatas.any { "状态" == it.name }
        }

        /**
         * @descripiton 设置筛选的Data，返回最后匹配项的下标，无匹配返回-1
         */
        fun setSelectName(mDatas: ArrayList<FilterAdapterBean>,key:String,selectName:String):Int{
            // -1 stays the result when no entry's name equals key. In that case no entry is
            // changed.
            var index = -1
            // Unlike getSelectName, this loop does not stop at the first match. It visits every
            // entry and updates each duplicate.
            mDatas.forEachIndexed { mIndex, mDatabean ->
                if(key == mDatabean.name){
                    // Writes the text into the shared bean in place, so anything holding the same
                    // list sees the change.
                    mDatabean.selectName = selectName
                    // Overwritten on every match, so the last matching position is kept. Example:
                    // with entries 公司, 楼盘, 时间, calling setSelectName(list, "时间", "本周") sets index
                    // 2 and returns 2.
                    index = mIndex
                }
            }
            // The index follows the order getData appended the entries. A different filtrateType
            // can place the same key at a different index.
            return index
        }
    }
}
