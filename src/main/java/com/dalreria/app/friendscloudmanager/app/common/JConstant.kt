/*
 * Groups app-wide constants in a companion object: an interval, minimum and maximum page row
 * counts (both 20), a path string, and several key strings.
 */
package com.dalreria.app.friendscloudmanager.app.common

interface JConstant {
    companion object {
        val INTERVAL = 1000
        val EXTRA_FRAGMENT : String = "fragmentName"//代表fragment
        val MIN_PAGE_ROWS: Int = 20
        val MAX_PAGE_ROWS: Int = 20

        val filter :String= "com/dalreria/senior/manager/lib/widget/filter"

        // 启动builduing 相关参数
        val buildingProjectId :String = "buildingProjectId"


        //是否隐藏筛选上面的部分
        val isHideFilterHead: String="isHideFilterHead"
    }
}
