/*
 * Turns the dashboard's entity beans into display data for two kinds of widget: tabbed tables
 * (SwitchTabRecycleView) and pie or ring charts with a legend list. The table methods fill a
 * SwitchTabData in the same way each time. They set the column headers (MenuBean), one background
 * drawable and one text color per header column, and one listBean row per entity, then pass it all
 * to rcy.setData. The chart methods copy each PieChartBean into an UnsignedPieChartBean. They give
 * that one list to both the chart view and a legend adapter on a RecyclerView. The object holds no
 * state, and every call builds its SwitchTabData or bean list from scratch.
 */
package com.dalreria.senior.manager.app.channel.utils

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.comm.library.utils.AnalysisNumberUtil
import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData
import com.dalreria.manage.libcommon.utils.SpannableStringUtil
import com.dalreria.manage.libcommon.widget.SwitchTabRecycleView
import com.dalreria.senior.manager.app.channel.R
import com.dalreria.senior.manager.app.channel.mvvm.entity.CompanyUsageBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.FullmarketingBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.PieChartBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.SalesChangeProjectBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.SalesChangeRate
import ry.chartlibrary.ChartCirclePercentTextView
import ry.chartlibrary.PieChartTextView
import ry.chartlibrary.adapter.CircleFullAdapter
import ry.chartlibrary.adapter.CircleFullTypeTwoAdapter
import ry.chartlibrary.adapter.CircleHoriAdapter
import ry.chartlibrary.bean.UnsignedPieChartBean

object AppTwoUtils {
    /**

     * 渠道分销类型
     */
    @JvmStatic
    fun setChannelSubpage(mData:FullmarketingBean,rcy:SwitchTabRecycleView,subType:Int,pageIndex:Int){
        val data= SwitchTabData()
        // The column count follows subType. Type 1 gets two colors (orange, violet) to match the
        // two values added per row below, flyOrderCount and noFaceCount. Any other subType gets
        // three colors to match recordCount, contractMoneyCount and percentStr.
        if(subType==1){
            data.tabViewBackGround= intArrayOf(R.mipmap.channel_orange_short,R.mipmap.channel_violet_short)
            data.listTextColor= intArrayOf(Color.parseColor("#ff9a33"),Color.parseColor("#8d62f0"))
        }else{
            data.tabViewBackGround= intArrayOf(R.mipmap.channel_blue_short,R.mipmap.channel_orange_short,R.mipmap.channel_violet_short)
            data.listTextColor= intArrayOf(Color.parseColor("#5180f2"),Color.parseColor("#ff9a33"),Color.parseColor("#8d62f0"))
        }
        val list = ArrayList<SwitchTabData.MenuBean>()
        // Headers come from the server's titleList, not from fixed strings, so the number of
        // header columns is whatever titleList holds.
        for(titles in mData.titleList){
            // Server titles mark line breaks with "<br>". Turning each one into "\n" makes them
            // wrap like the hard-coded headers in the other methods, so "a<br>b" becomes "a\nb".
            var text:String=titles.text.replace("<br>","\n")
            list.add(SwitchTabData.MenuBean(text,titles.value))
        }
        data.tabData=list
        val list2 = ArrayList<SwitchTabData.listBean>()
        val datas = ArrayList<SwitchTabData.listBean>()
        // A null or empty dataList leaves no rows, but setData is still called. This method never
        // touches rcy.emptyLayout.
        if(mData.dataList!=null&&mData.dataList.size>0){
            for(info in mData.dataList){
                if(subType==1){
                    // The trailing false is the has-sub-level flag for these rows. The other table
                    // methods set that flag from isHaveSub.
                    list2.add(SwitchTabData.listBean(info.buildingProjectName,info.flyOrderCount,info.noFaceCount,false))
                }else{
                    list2.add(SwitchTabData.listBean(info.buildingProjectName,info.recordCount,info.contractMoneyCount,info.percentStr,false))
                }
            }
        }
        if(pageIndex==1){
            datas.clear()
        }
        datas.addAll(list2)
        data.listData=datas
        data.isSetMargin=true
        rcy.setData(data)
    }
    /**

     * 客户分析
     */
    @JvmStatic
    fun setChanneldistribution(pieView: PieChartTextView, bean: List<PieChartBean>, context: Context, rcy: RecyclerView,isNew:Boolean=true){
        // The same info.color is written to color, startColor and endColor, so each entry carries
        // one color in all three fields.
        val list=ArrayList<UnsignedPieChartBean>()
        for(info in bean){
            val it=UnsignedPieChartBean()
            it.color=info.color
            it.endColor=info.color
            it.startColor=info.color
            it.text=info.text
            it.textStr=info.textStr
            it.percent=info.percent
            it.percentStr=info.percentStr
            list.add(it)
        }
        // The chart and the legend adapter get the same list instance, so the legend rows come in
        // the same order as the chart entries.
        pieView.setDataList(list)
        rcy.layoutManager = LinearLayoutManager(context)
        // isNew is passed straight through as the adapter's last argument. Its default of true
        // gives the same call as setPieChart.
        val adapter=CircleFullAdapter(context,list,false,isNew)
        rcy.adapter=adapter
    }

    /**

     * 数据更新更新时间
     */
    @JvmStatic
    fun setDataSourceTime(textView: TextView,time:String?,dataSource:String?){
        // Kotlin string concatenation turns a null time or dataSource into the literal text
        // "null". For example, a null time shows as "数据更新：null  |  数据来源：…".
        textView.text="数据更新："+time+"  |  数据来源："+dataSource
    }
    /**

     * 项目销售类型
     */
    @JvmStatic
    fun setListAdapter(mData: List<SalesChangeProjectBean>,dataRange:Int,rcy:SwitchTabRecycleView){
        val data= SwitchTabData()
        // Only dataRange 2 changes the header wording to 更名. Any other value, 1 and 0 included,
        // keeps 退房. For example, dataRange 2 gives the first header "本年\n更名率(%)".
        var s="退房"
        if(dataRange==2){
            s="更名"
        }
        data.tabData=arrayListOf(
                SwitchTabData.MenuBean("本年\n"+s+"率(%)",""),
                SwitchTabData.MenuBean("本月\n"+s+"率(%)",""),
                SwitchTabData.MenuBean("近30天\n"+s+"率(%)",""))
        data.tabViewBackGround= intArrayOf(R.mipmap.channel_blue_short,R.mipmap.green_short,R.mipmap.channel_orange_short)
        data.listTextColor= intArrayOf(Color.parseColor("#667ffb"),Color.parseColor("#43bb4f"),Color.parseColor("#faa22b"))
        val list = ArrayList<SwitchTabData.listBean>()
        for(info in mData){
            // The row values follow the header order: this year, this month, last 30 days. The
            // flag is true only when isHaveSub equals exactly 1, so 0, 2 or any other value gives
            // false.
            list.add(SwitchTabData.listBean(info.name,info.rateOfThisYear,info.rateOfThisMonth,info.rateOfLastThirtyD,info.isHaveSub==1))
        }
        // With no rows the empty layout is shown, otherwise the table view is shown. Here this
        // happens before setData, while some later methods do it after.
        if(list.size==0){
            rcy.emptyLayout.showEmpty()
        }else{
            rcy.emptyLayout.showView()
        }
        data.listData=list
        data.isSetMargin=true
        rcy.setData(data)
    }
    /**

     * 成本指标
     */
    @JvmStatic
    fun setListCostAdapter(mData: List<SalesChangeProjectBean>,rcy:SwitchTabRecycleView){
        val data= SwitchTabData()
        // The two headers match the two values per row, totalCostNum and directCostNum. This
        // method never changes rcy.emptyLayout.
        data.tabData=arrayListOf(
                SwitchTabData.MenuBean("总成本超限分期数",""),
                SwitchTabData.MenuBean("除地价外直投\n超限分期数",""))
        data.tabViewBackGround= intArrayOf(R.mipmap.channel_violet_short,R.mipmap.channel_orange_short)
        data.listTextColor= intArrayOf(Color.parseColor("#a177ff"),Color.parseColor("#faa22b"))
        val list = ArrayList<SwitchTabData.listBean>()
        for(info in mData){
            list.add(SwitchTabData.listBean(info.name,info.totalCostNum,info.directCostNum,info.isHaveSub==1))
        }
        data.listData=list
        data.isSetMargin=true
        rcy.setData(data)
    }
    /**

     * 成本说明
     */
    @JvmStatic
    fun setListCostDescAdapter(mData: SalesChangeRate, rcy:SwitchTabRecycleView){
        val data= SwitchTabData()
        // The unit names from the response are put into the headers. With percentUnitName "%", the
        // first header reads "节超比\n(%)". A null unit name shows as "(null)".
        data.tabData=arrayListOf(SwitchTabData.MenuBean("节超比\n("+mData.percentUnitName+")",""),
                SwitchTabData.MenuBean("目标成本\n("+mData.targetUnitName+")",""),
                SwitchTabData.MenuBean("动态成本\n("+mData.dynamicUnitName+")",""))
        data.tabViewBackGround= intArrayOf(R.mipmap.channel_blue_short,R.mipmap.channel_violet_short,R.mipmap.channel_orange_short)
        data.listTextColor= intArrayOf(Color.parseColor("#28a7e1"),Color.parseColor("#a177ff"),Color.parseColor("#faa22b"))
        val list = ArrayList<SwitchTabData.listBean>()
        for(info in mData.dataList){
            list.add(SwitchTabData.listBean(info.name,info.overPercent,info.targetCost,info.dynamicCost,info.isHaveSub==1))
        }
        data.listData=list
        data.isSetMargin=true
        rcy.setData(data)
        if(list.size==0){
            rcy.emptyLayout.showEmpty()
        }else{
            rcy.emptyLayout.showView()
        }
    }
    /**

     * 累签延期
     */
    @JvmStatic
    fun setListDelayAdapter(mData: SalesChangeRate, rcy:SwitchTabRecycleView,level:Int){
        val data= SwitchTabData()
        // Both the headers and the rows branch on level, which keeps the columns lined up. Level 1
        // shows count and area. Any other level shows the planned completion date and the delayed
        // area, and also sets isDefaultLast.
        if(level==1){
            data.tabData=arrayListOf(SwitchTabData.MenuBean("延期项目个数",""),
                    SwitchTabData.MenuBean("面积\n("+mData.areaUnitName+")",""))
        }else{
            data.tabData=arrayListOf(SwitchTabData.MenuBean("计划完成日期",""),
                    SwitchTabData.MenuBean("延期面积\n("+mData.areaUnitName+")",""))
            data.isDefaultLast=true
        }
        data.tabViewBackGround= intArrayOf(R.mipmap.channel_violet_short,R.mipmap.channel_orange_short)
        data.listTextColor= intArrayOf(Color.parseColor("#a177ff"),Color.parseColor("#faa22b"))
        val list = ArrayList<SwitchTabData.listBean>()
        for(info in mData.dataList){
            if(level==1){
                list.add(SwitchTabData.listBean(info.name,info.num,info.area,info.isHaveSub==1))
            }else{
                // For levels other than 1, planOverTime fills the first value column and delayArea
                // the second, matching the headers set above.
                list.add(SwitchTabData.listBean(info.name,info.planOverTime,info.delayArea,info.isHaveSub==1))
            }
        }
        data.listData=list
        data.isSetMargin=true
        rcy.setData(data)
        if(list.size==0){
            rcy.emptyLayout.showEmpty()
        }else{
            rcy.emptyLayout.showView()
        }
    }
    /**

     * 累签项目
     */
    @JvmStatic
    fun setListSignAdapter(mData: SalesChangeRate, rcy:SwitchTabRecycleView){
        val data= SwitchTabData()
        data.tabData=arrayListOf(SwitchTabData.MenuBean("套数\n("+mData.numUnitName+")",""),
                SwitchTabData.MenuBean("面积\n("+mData.areaUnitName+")",""),
                SwitchTabData.MenuBean("金额\n("+mData.moneyUnitName+")",""))
        data.tabViewBackGround= intArrayOf(R.mipmap.channel_blue_short,R.mipmap.green_short,R.mipmap.channel_orange_short)
        data.listTextColor= intArrayOf(Color.parseColor("#667ffb"),Color.parseColor("#43bb4f"),Color.parseColor("#faa22b"))
        val list = ArrayList<SwitchTabData.listBean>()
        for(info in mData.dataList){
            // The three values match the headers: number of units, area, then money.
            list.add(SwitchTabData.listBean(info.name,info.num,info.area,info.money,info.isHaveSub==1))
        }
        if(list.size==0){
            rcy.emptyLayout.showEmpty()
        }else{
            rcy.emptyLayout.showView()
        }
        data.listData=list
        data.isSetMargin=true
        // This table always sets isDefaultLast. The delay table sets it only for levels other than
        // 1.
        data.isDefaultLast=true
        rcy.setData(data)
    }
    /**

     * 签约金额
     * */
    @JvmStatic
    fun setPieChart(pieView: PieChartTextView, bean: List<PieChartBean>, context: Context, rcy: RecyclerView){
        val list=ArrayList<UnsignedPieChartBean>()
        for(info in bean){
            val it=UnsignedPieChartBean()
            it.color=info.color
            it.endColor=info.color
            it.startColor=info.color
            it.text=info.text
            it.textStr=info.textStr
            it.percent=info.percent
            it.percentStr=info.percentStr
            list.add(it)
        }
        pieView.setDataList(list)
        rcy.layoutManager = LinearLayoutManager(context)
        val adapter=CircleFullAdapter(context,list,false,true)
        rcy.adapter=adapter
    }
    /**

     * 累签项目分段统计
     * */
    @JvmStatic
    fun setPieChartRight(pieView: ChartCirclePercentTextView, bean: List<PieChartBean>, context: Context, rcy: RecyclerView,totalMoney:String?){
        // The copying here is the same as in setPieChart: each PieChartBean becomes an
        // UnsignedPieChartBean with one color in all three color fields.
        val list=ArrayList<UnsignedPieChartBean>()
        for(info in bean){
            val it=UnsignedPieChartBean()
            it.color=info.color
            it.endColor=info.color
            it.startColor=info.color
            it.text=info.text
            it.textStr=info.textStr
            it.percent=info.percent
            it.percentStr=info.percentStr
            list.add(it)
        }
        pieView.setDataList(list)
        // The chart's value and unit are not taken from the bean list. They come from parsing
        // totalMoney with AnalysisNumberUtil, and the two parts go to setValue and setUnit in
        // turn.
        val unit = AnalysisNumberUtil.AnalysisNumber(totalMoney)
        pieView.setValue(unit.dataInitial)
        pieView.setUnit(unit.dataUnit)
        rcy.layoutManager = LinearLayoutManager(context)
        // The legend here is a single-column LinearLayoutManager list built by CircleHoriAdapter,
        // while setPieCharts uses a grid.
        val adapter=CircleHoriAdapter(context,list)
        rcy.adapter=adapter
    }
    /**

     * 客户分析金额
     *
     */
    @JvmStatic
    fun setPieCharts(pieView: ChartCirclePercentTextView, bean: List<PieChartBean>, context: Context, rcy: RecyclerView,totalMoney:String?){
        val list=ArrayList<UnsignedPieChartBean>()
        for(info in bean){
            val it=UnsignedPieChartBean()
            it.color=info.color
            it.endColor=info.color
            it.startColor=info.color
            it.text=info.text
            it.textStr=info.textStr
            it.percent=info.percent
            it.percentStr=info.percentStr
            list.add(it)
        }
        pieView.setDataList(list)
        val unit = AnalysisNumberUtil.AnalysisNumber(totalMoney)
        pieView.setValue(unit.dataInitial)
        pieView.setUnit(unit.dataUnit)
        // The legend is laid out three per row. Seven entries, for example, fill rows of 3, 3 and
        // 1.
        rcy.layoutManager = GridLayoutManager(context,3)
        val adapter= CircleFullTypeTwoAdapter(context,list)
        rcy.adapter=adapter
    }
    @JvmStatic
    fun setTextSize(textView: TextView,text:String){
        // The formatting is left to SpannableStringUtil.changeTxt, which gets the text, "%" and
        // 11. The result replaces the TextView's text.
        textView.text= SpannableStringUtil.changeTxt(text,"%",11)
    }
    @JvmStatic
    fun setUsageAdapter(mData:  List<CompanyUsageBean>, rcy:SwitchTabRecycleView,level:Int){
        val data= SwitchTabData()
        // The units in the headers depend on level: 亿元 for level 1 and 万元 for any other level. The
        // values are not scaled here, so mData must already be in the unit of its level.
        if(level==1){
            data.tabData=arrayListOf(SwitchTabData.MenuBean("开盘\n次数",""),
                    SwitchTabData.MenuBean("推货货值\n(亿元)",""),
                    SwitchTabData.MenuBean("选房货值\n(亿元)",""),
                    SwitchTabData.MenuBean("货值\n去化",""))
        }else{
            data.tabData=arrayListOf(SwitchTabData.MenuBean("开盘\n次数",""),
                    SwitchTabData.MenuBean("推货货值\n(万元)",""),
                    SwitchTabData.MenuBean("选房货值\n(万元)",""),
                    SwitchTabData.MenuBean("货值\n去化",""))
        }

        // There are four colors and four backgrounds, one for each of the four headers, in the
        // same order as the row values.
        data.tabViewBackGround= intArrayOf(R.mipmap.channel_blue_short,R.mipmap.green_short,R.mipmap.channel_orange_short,R.mipmap.channel_violet_short)
        data.listTextColor= intArrayOf(Color.parseColor("#667ffb"),Color.parseColor("#43bb4f"),Color.parseColor("#faa22b"),Color.parseColor("#a177ff"))
        val list = ArrayList<SwitchTabData.listBean>()
        for(info in mData){
            // This listBean form starts with levelId and has null in its third position. It then
            // takes the four values in header order: opening count, pushed value, selected value,
            // value sold.
            list.add(SwitchTabData.listBean(info.levelId,info.levelName,null,info.openingOnline,info.pushing,info.subscription,info.valueDigestion,info.isHaveSub==1))
        }
        data.listData=list
        data.isSetMargin=true
        rcy.setData(data)
        // Here the empty-layout check comes after setData, which is the same as in the cost
        // description and delay tables.
        if(list.size==0){
            rcy.emptyLayout.showEmpty()
        }else{
            rcy.emptyLayout.showView()
        }
    }
}
