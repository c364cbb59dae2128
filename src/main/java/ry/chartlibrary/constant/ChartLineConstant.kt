/*
 * Holds what a line chart draws from: colors, line width, axis segment counts, value range,
 * warning state, display flags and the series and label lists. build copies most settings from a
 * ChartListModel and refills each list from it, so one instance can be reused across models.
 * Fields build never assigns, such as mXyLineColor, mLineWidth, xSegment, warningColor,
 * warningYLine and the selection and y-text colors, keep their defaults unless set directly.
 */
package ry.chartlibrary.constant

import android.graphics.Color
import java.math.BigDecimal
import ry.chartlibrary.bean.NewCommonLinesBean
import ry.chartlibrary.linehepler.ChartListModel

class
ChartLineConstant {
    var mXyLineColor = Color.parseColor("#000000")//坐标线颜色
    var mGridLineColor = Color.parseColor("#e0e0e0")//网格线颜色
    var mLineWidth = 1f//坐标轴线宽度
    var currentMaxY: BigDecimal = BigDecimal(1)//当前最大y值
    var yUnit = ""//y轴单位
    var xSegment = 6//x轴等分段数
    var ySegment = 4//y轴等分段数
    var roundRectTextColor = Color.parseColor("#000000")//每个图例文字颜色
    var isShowZeroY = false//是否显示y轴的0刻度
    var zeroMoveType = 2
    var isShowOnlyWarning = false //只显示警示图例 显示警示值
    var isShowYtext = false     //是否显示特定y轴

    var isNeedReset = false          //  是否需要重置点坐标
    var warningColor = Color.parseColor("#fc5d36")
    var warningYLine = -1       //警示线
    // Nullable, unlike the other BigDecimal fields; build copies the model's warningValue without
    // relating it to isWarnings.
    var warningValues: BigDecimal? = null     //警示值
    var disValue: BigDecimal = BigDecimal(0)     //忽略值
    var maxValue: BigDecimal = BigDecimal(1)//显示的最高值
    var minValue: BigDecimal = BigDecimal(0)//显示的最小值
    var isWarnings = false      //是否显示警示值
    var isNeedAnim = true     //是否需要动画
    var isShowUnitName = true     //是否显示单位名字
    var isShowExplainName = true     //是否显示图例文字
    var isShowLastOne = false    //是否显示最后的一个信息点
    var selectLineColor = Color.parseColor("#000000")//选中时颜色
    var isMinus = false      //是否是负数
    var isNeedShadow = true//是否需要阴影
    var YTextColor = Color.parseColor("#666666")//y轴默认文字颜色
    var onlyYTextColor = Color.parseColor("#666666")//y轴特定文字颜色
    var selectTextColor = Color.parseColor("#000000")//选中时最小值显示颜色
    // One inner list of NewCommonLinesBean per entry; build empties and refills this same
    // ArrayList instead of replacing it, so any reference to it sees the new data.
    var datas: ArrayList<List<NewCommonLinesBean>> = arrayListOf()
    var colors = arrayListOf<Int>()
    var yTextList: ArrayList<String> = arrayListOf()
    var unitNames: ArrayList<String> = arrayListOf()
    var names: ArrayList<String> = arrayListOf()

    fun build(chartListModel: ChartListModel) {
        // newDisValue first: a negative minimum turns on the model's isShowZeroY.
        disValue = chartListModel.newDisValue
        isShowZeroY = chartListModel.isShowZeroY
        // Replaces the default of 4, while xSegment is not taken from the model and stays 6 unless
        // set directly.
        ySegment = chartListModel.yNum // y轴等分段数
        isShowOnlyWarning = chartListModel.isShowOnlyWarning  //只显示警示图例 显示警示值
        isShowYtext = chartListModel.isShowTtext     //是否显示特定y轴
        roundRectTextColor = chartListModel.roundTitleColor
        mGridLineColor = chartListModel.gridLineColor
        isMinus = chartListModel.isMinus
        yUnit = chartListModel.yUnit
        isNeedShadow = chartListModel.isNeedShadow
        isWarnings = chartListModel.isWarning
        warningValues = chartListModel.warningValue
        isShowLastOne = chartListModel.isShowLast
        zeroMoveType = chartListModel.zeroType
        currentMaxY = chartListModel.currentMaxY
        maxValue = chartListModel.max
        minValue = chartListModel.min
        isNeedAnim = chartListModel.isNeedAnim
        isShowUnitName = chartListModel.isShowUnitName
        isShowExplainName = chartListModel.isShowExplainName

        // Clearing first keeps elements from an earlier build from piling up; addAll copies the
        // element references, so later adds or removals on the model's lists leave these lists
        // unchanged.
        datas.clear()
        datas.addAll(chartListModel.datas)
        colors.clear()
        colors.addAll(chartListModel.colors)
        yTextList.clear()
        yTextList.addAll(chartListModel.textYList)

        unitNames.clear()
        unitNames.addAll(chartListModel.unitNames)

        names.clear()
        names.addAll(chartListModel.names)
    }
}
