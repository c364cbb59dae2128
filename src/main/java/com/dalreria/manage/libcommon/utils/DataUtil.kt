/*
 * Builds the title text for a filter from a FiltrateInfo. filtrateType decides between a city
 * name, a city plus project name, a project name, or fixed fallback labels.
 */
package com.dalreria.manage.libcommon.utils

import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import org.prinolor.android.utils.RxDataTool

class DataUtil {

    companion object {
        fun getFilterTitleName(filtrateInfo: FiltrateInfo): String {
            val buffer = StringBuffer()
            when (filtrateInfo.filtrateType) {
                // When cityId is null, titleNameType picks a fixed label. Any value other than 0,
                // 1 or 2 leaves the title empty.
                1, 2, 3, 5 -> {
                    if (filtrateInfo.cityId != null) {
                        buffer.append(filtrateInfo.cityName)
                    } else when (filtrateInfo.titleNameType) {
                        0 -> buffer.append("全部公司")
                        1 -> buffer.append("示例集团")
                        2 -> buffer.append(" ")
                    }
                }

                // Example: cityName "A", a non-empty project id and project name "B" give "A-B".
                // Without a project id the title is just "A".
                4, 13 -> if (filtrateInfo.cityId != null) {
                    buffer.append(filtrateInfo.cityName)
                    if (!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) {
                        buffer.append("-")
                        buffer.append(filtrateInfo.buildingProjectName)
                    }
                } else when (filtrateInfo.titleNameType) {
                    0 -> buffer.append("全部公司")
                    1 -> buffer.append("示例集团")
                    2 -> buffer.append(" ")
                }

                // These project-level types ignore the city entirely.
                6, 7, 8, 9, 14 -> if (!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) {
                    buffer.append(filtrateInfo.buildingProjectName)
                } else {
                    buffer.append("全部楼盘")
                }

                else -> buffer.append("全部")
            }
            return buffer.toString()
        }

    }

}
