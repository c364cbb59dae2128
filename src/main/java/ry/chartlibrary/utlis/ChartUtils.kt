/*
 * Opens the horizontal chart screens through ARouter routes, passing the ChartListModel as a
 * fastjson JSON string under the "model" extra.
 */
package ry.chartlibrary.utlis

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON

import java.io.Serializable

import ry.chartlibrary.bean.LineDataBean
import ry.chartlibrary.linehepler.ChartListModel

class ChartUtils {

    companion object {

        /**
         * isNormal defaults to true and is sent as a boolean extra; navigation starts from the
         * given context.
         */
        fun toHoriFragment(context: Context, chartListModel: ChartListModel, isNormal: Boolean = true) {
            ARouter.getInstance().build("/chart/hori_activity")
                .withString("model", JSON.toJSONString(chartListModel))
                .withBoolean("isNormal", isNormal)
                .navigation(context)
        }

        /**
         * Both lists must be Serializable at runtime or the casts throw ClassCastException;
         * navigation() is called without a caller context.
         */
        fun toHoriWidthBarFragment(chartListModel: ChartListModel, allList: List<LineDataBean>, barList: List<LineDataBean>) {
            ARouter.getInstance().build("/chart/hori_bar_activity")
                .withString("model", JSON.toJSONString(chartListModel))
                .withSerializable("allList", allList as Serializable)
                .withSerializable("barList", barList as Serializable)
                .navigation()
        }
    }

}
