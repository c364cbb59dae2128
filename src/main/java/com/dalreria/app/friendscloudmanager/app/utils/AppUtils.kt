/*
 * Reads the merchant bean from the MyAppInit singleton on every access and folds its merchant type
 * and role type into one of four role codes, exposed both as the currentRoleType getter and as
 * getRoleType().
 */
package com.dalreria.app.friendscloudmanager.app.utils

import com.dalreria.manage.libcommon.MyAppInit

class AppUtils {
    companion object {

        /**
         * 根据商户类型和角色类型判断角色
         *
         * @return merchantType为1时：roleType为5返回2，否则返回1；
         * 其他商户类型：roleType为5返回4，否则返回3
         */
        @get:JvmName("currentRoleType")
        val roleType: Int
            get() {
                // The start value is always replaced by one of the two branches.
                var role = 1

                val bean = MyAppInit.getInstance().merchantBean
                if (bean.merchantType == 1) {
                    role = if (bean.roleType == 5) 2 else 1

                } else {
                    role = if (bean.roleType == 5) 4 else 3
                }

                return role

            }

        /** The same role, for callers that ask for it as getRoleType(). */
        fun getRoleType(): Int = roleType
    }
}
