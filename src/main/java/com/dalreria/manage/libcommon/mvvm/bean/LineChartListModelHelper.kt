/*
 * Builds ready-to-draw ChartListModel objects for a set of trend charts. Each method wraps its
 * series in a list and passes it to LinesHandleUtil.handleData with a title, a subtitle, a true
 * flag and a color list. It then changes display fields on the returned model inside an apply
 * block. The class keeps no fields, so its methods can be called in any order and do not affect
 * each other.
 */
package com.dalreria.manage.libcommon.mvvm.bean

import android.graphics.Color
import com.dalreria.manage.libcommon.R
import java.math.BigDecimal
import org.prinolor.android.utils.RxActivityTool
import ry.chartlibrary.bean.LineBtnItemsBean
import ry.chartlibrary.bean.LineDataBean
import ry.chartlibrary.linehepler.ChartListModel
import ry.chartlibrary.linehepler.LinesHandleUtil
import ry.chartlibrary.utlis.FormatScaleNumUtil

class LineChartListModelHelper {

    /**
     * 现金流走势图
     */
    fun getDevelopmentModel(recovery: LineDataBean, cashFlow: LineDataBean): ChartListModel {
        // The series are added recovery first, then cashFlow, which matches the order of the two
        // colors passed below.
        val dataList : ArrayList<LineDataBean> = arrayListOf()
        dataList.add(recovery)
        dataList.add(cashFlow)
        return LinesHandleUtil.handleData(dataList,"现金流走势图","最近12个自然月数据",
            true,mutableListOf(Color.parseColor("#667ffb"),Color.parseColor("#43bb4f"))).apply {
           isShowTtext = true
            isNeedShadow = false
            warningValue = BigDecimal.valueOf(0)
        }
    }

    /**
     * 渠道签约金额走势图
     */
    fun getChannelHome(model: List<LineDataBean>): ChartListModel {
        // The model list is passed through unchanged, but exactly two colors are supplied whatever
        // the number of series in it.
        return LinesHandleUtil.handleData(
            model,
            "渠道签约金额走势图",
            "",
            true,
            mutableListOf(
                Color.parseColor("#FAA22B"),
                Color.parseColor("#3AC97C")
            )
        ).apply {
            isShowTtext = false
        }
    }

    /**
     * 环比走势（标题由调用方传入）
     */
    fun getMonthOnMonthModel(title: String, subheading: String, model: LineDataBean, isHori: Boolean):ChartListModel {
        val dataList : ArrayList<LineDataBean> = arrayListOf()
        dataList.add(model)
        return LinesHandleUtil.handleData(dataList,title,"",
            true,mutableListOf(Color.parseColor("#e0ba92"))).apply {
            isShowTtext = true
            yUnit = "%"
            isMinus = true
            subheading_bottom = subheading
            // Only a horizontal layout overrides xSegment to 13; otherwise the value left by
            // handleData stays.
            if (isHori) xSegment = 13
        }
    }

    /**
     * 客户浏览楼书走势
     */
    fun getElectronBook(browsePeopleData: LineDataBean) = LinesHandleUtil.handleData(
        arrayListOf(browsePeopleData),
        "客户浏览楼书走势",
        "数据来源：示例数据平台",
        true, mutableListOf(Color.parseColor("#6081f7"))
    ).apply {
        isShowTtext = false
    }

    /**
     * 到访走势
     */
    fun getCaseLive(visitThread: LineDataBean) = LinesHandleUtil.handleData(
        arrayListOf( visitThread),
        "人脸监控来访人数",
        "数据来源：示例数据平台",
        true, mutableListOf(Color.parseColor("#667ffb"))
    ).apply {
        isShowTtext = false
    }


    /**
     * 产成品签约金额走势图
     */
    fun getDevelopmentTasksChart(model: LineDataBean)=LinesHandleUtil.handleData(
        arrayListOf(model),
        "产成品签约金额走势图",
        "最近12个自然月数据",
        true,mutableListOf(Color.parseColor("#667ffb"))
    ).apply {
        isShowTtext = false
    }

    /**
     * 回笼金额走势图
     */
    fun getReturnCompanykModel(model: LineDataBean) = LinesHandleUtil.handleData(
        arrayListOf(model),
        "回笼金额走势图",
        "最近12个自然月数据",
        true, mutableListOf(Color.parseColor("#667ffb"))
    ).apply {
        isShowTtext = false
    }

    //退房率 / 更名率走势图
    fun getSalesChangeRateModel(model: List<LineDataBean>,warnLine:String,dataRange:Int,isNeedAnim : Boolean)= LinesHandleUtil.handleData( //销售变更率
        model,
        "${if (dataRange == 1) "退房" else "更名"}率走势图",
        "注：最近12个自然月数据",
        true,
        mutableListOf(
            Color.parseColor("#faa22b")
        )
    ).apply {
        // The title above reads 退房 only when dataRange is 1 and 更名 for any other value. The
        // warning threshold arrives as text and is parsed through FormatScaleNumUtil before the
        // floor below is applied.
        val warning = BigDecimal(FormatScaleNumUtil.AnalysisNumber(warnLine).dataInitial)
        isShowTtext = true
        isWarning = true
        this.isNeedAnim  = isNeedAnim
        yUnit = "%"
        yNum = 6//Y轴等分
            // 预警线最低为5
            warningValue = if(warning<BigDecimal.valueOf(5)) BigDecimal.valueOf(5) else warning
            // The y-axis top is pinned one unit above the warning line, after clearing maxs. For
            // example, warnLine "3" is raised to a warningValue of 5, giving max 6, while "8.5"
            // stays 8.5, giving max 9.5. The non-null assertion cannot fail because warningValue
            // was assigned just above.
            maxs.clear()
            max = (warningValue!!+BigDecimal.valueOf(1))
    }

    //签约面积走势
    fun getSigningTrendModel(recovery:LineDataBean,cashFlow:LineDataBean) = LinesHandleUtil.handleData(
        arrayListOf(recovery,cashFlow),
        "签约面积走势图",
        "",
        true,mutableListOf(Color.parseColor("#a177ff"),Color.parseColor("#43bb4f"))).apply {
        isShowExplainTitle = false
        isShowTtext = false
    }

    //签约金额走势
    fun getSigningTrendModel(returnCompanyTrend:List<LineDataBean>) = LinesHandleUtil.handleData(
        returnCompanyTrend,
        "签约金额走势图",
        "",
        true,mutableListOf(Color.parseColor("#faa22b"),Color.parseColor("#43bb4f"))).apply {
        isShowTtext = false
    }

    //签约均价走势图
    fun getSigningTrendAVGModel(returnCompanyTrend:List<LineDataBean>) = LinesHandleUtil.handleData(
        returnCompanyTrend,
        "签约均价走势图",
        "最近12个自然月数据",
        true,RxActivityTool.currentActivity().resources.getIntArray(R.array.lineColor).toMutableList()).apply {
            // The colors given to handleData come from R.array.lineColor, read through the
            // activity that RxActivityTool reports as current. mBtnList is emptied first so that
            // it ends with exactly one button per series, in list order.
            mBtnList.clear()
        isShowTtext = false
        // 网格线颜色
        gridLineColor = Color.parseColor("#444444")
        // 选择线颜色
        selectLineColor = Color.parseColor("#0edade")
        isShowUnitName = true
        // 前四条线默认选中
        returnCompanyTrend.indices.forEach {
            // Indices 0 to 3 start selected and later ones start unselected. Six series give four
            // selected buttons and two unselected ones; three series give all three selected.
            if(it <=3){
                mBtnList.add(
                    LineBtnItemsBean(
                        returnCompanyTrend[it].name, true
                    )
                )
            }else{
                mBtnList.add(
                    LineBtnItemsBean(
                        returnCompanyTrend[it].name, false
                    )
                )
            }
        }
    }
    //开发走势图
    fun getThisYearTaskModel(model: LineDataBean,model1: LineDataBean,noticeMsg:String) = LinesHandleUtil.handleData(
        arrayListOf(model,model1),
        "开发走势图",
        noticeMsg,
        true,
        mutableListOf(Color.parseColor("#6792fc"),Color.parseColor("#f39800"))
    ).apply {
        isShowTtext = false
    }


    //盘存货值走势图
    fun getSurplusValueModel(model: List<LineDataBean>,colors : List<Int>) = LinesHandleUtil.handleData(
        model,
        "盘存货值走势图",
        "",
        true,colors.toMutableList()
    ).apply {
        isShowTtext = false
    }

    /**
     * 全民营销签约业绩同比图
     */
    fun getfullmarketingbar(model: List<LineDataBean>) = LinesHandleUtil.handleData(
        model,
        "全民营销签约业绩同比图",
        "",
        true,
        mutableListOf(
            Color.parseColor("#00b5af"),
            Color.parseColor("#9143da"),
            Color.parseColor("#009cff")
        )
    ).apply {
        // Besides hiding the text, this chart also turns off the explain title, as the
        // signing-area chart does.
        isShowTtext = false
        isShowExplainTitle = false
    }

    //货量铺排
    fun getProductarrangeModel(model: List<LineDataBean>) = LinesHandleUtil.handleData(
        model,
        "货量铺排",
        "",
        true,
        mutableListOf(
            Color.parseColor("#faa22b"),
        )
    ).apply {
        // A single color is supplied whatever the number of series in model.
        isShowTtext = false
        isShowUnitName = true
        isShowLast = false
    }
}
