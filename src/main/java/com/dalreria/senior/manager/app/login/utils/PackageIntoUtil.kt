/*
 * Builds the list of pager fragments for the main screen, choosing them by the running app's
 * package name. getPackageName asks the package manager for the context's own package, and
 * getMoudle uses that name. The full app package gets five distinct fragments in a fixed order.
 * Any other package gets one fragment, picked by a substring of its name and repeated five times.
 * The message slot depends on the merchant type and role in MyAppInit's merchant bean, so that
 * bean must be set before getMoudle runs.
 */
package com.dalreria.senior.manager.app.login.utils

import android.content.Context
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import org.prinolor.android.ui.BaseFragment

object PackageIntoUtil {

    /**
     * Returns null instead of throwing when the lookup fails, so callers must accept a null name.
     */
    @Synchronized
    fun getPackageName(context: Context): String? {
        var packageName: String? = null
        try {
            packageName = context.packageManager.getPackageInfo(context.packageName, 0).packageName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return packageName
    }

    fun getMoudle(context: Context): ArrayList<BaseFragment> {
        val detailsFragmentList = ArrayList<BaseFragment>()
        try {
            val packageName: String? = getPackageName(context)
            // Calling equals on the literal is null safe, so a null package name simply falls to
            // the else branch.
            if ("com.dalreria.app.friendscloudmanager.app".equals(packageName)) {
                detailsFragmentList.add(ArouterNavigation.navigates("/home/HomePageFragment", 0) as BaseFragment)
                detailsFragmentList.add(ArouterNavigation.navigates("/achievement/AchievementFragment", 1) as BaseFragment)
                val merchantBean = MyAppInit.getInstance().merchantBean
                // This is the same merchant check as in the single-module branch below, so both
                // places must change together.
                if (merchantBean.merchantType == 2 && (merchantBean.roleType == 1 || merchantBean.roleType == 3)) {
                    detailsFragmentList.add(ArouterNavigation.navigates("/message/InformationFragment", 2) as BaseFragment)
                } else {
                    detailsFragmentList.add(ArouterNavigation.navigates("/message/MessageFragment", 2) as BaseFragment)
                }
                detailsFragmentList.add(ArouterNavigation.navigates("/channel/ChannelFragment", 3) as BaseFragment)
                detailsFragmentList.add(ArouterNavigation.navigates("/yjcloud/YJCloudFragment", 4) as BaseFragment)
            }else{
                // The branches are tested in order, so a name containing both "home" and "message"
                // gets the home fragment. A null or unmatched name also ends on the home fragment.
                var areAddFragment: BaseFragment = if (packageName != null && packageName.contains("home")) {
                    ArouterNavigation.navigates("/home/HomePageFragment", 0) as BaseFragment
                } else if (packageName != null && packageName.contains("achievement")) {
                    ArouterNavigation.navigates("/achievement/AchievementFragment", 1) as BaseFragment
                } else if (packageName != null && packageName.contains("message")) {
                    val merchantBean = MyAppInit.getInstance().merchantBean
                    if (merchantBean.merchantType == 2 && (merchantBean.roleType == 1 || merchantBean.roleType == 3)) {
                        ArouterNavigation.navigates("/message/InformationFragment", 2) as BaseFragment
                    } else {
                        ArouterNavigation.navigates("/message/MessageFragment", 2) as BaseFragment
                    }
                } else if (packageName != null && packageName.contains("channel")) {
                    ArouterNavigation.navigates("/channel/ChannelFragment", 3) as BaseFragment
                } else if (packageName != null && packageName.contains("yjcloud")) {
                    ArouterNavigation.navigates("/yjcloud/YJCloudFragment", 4) as BaseFragment
                } else {//默认首页
                    ArouterNavigation.navigates("/home/HomePageFragment", 0) as BaseFragment
                }
                // The same instance fills all five slots, so the list size matches the full-app
                // case.
                for( i in 0..4 ){
                    detailsFragmentList.add(areAddFragment)
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a failed cast of a navigation result, is only logged. The
            // returned list may then hold fewer than five fragments, or none.
            e.printStackTrace()
        }
        return detailsFragmentList
    }

}
