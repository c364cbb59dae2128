/*
 * Shows subscribed-but-unsigned figures for one level of a drill-down hierarchy: a pie chart with
 * a legend list, then a sortable tabbed list. onCreate reads title, level, levelId, agentId and
 * isAgent from the arguments. setupView then calls initLoad, which requests chart data or, at
 * level 4, the list directly. Every chart result triggers a list request, and list results go
 * through setListAdapter into the shared swData. Opening a list row, or the level 3 floating
 * button, starts a new instance of this fragment one level deeper; the filter, period buttons and
 * sort tabs change the shared fields and reload.
 */
package com.dalreria.senior.manager.app.home.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.bean.PieChartBean
import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.home.R
import com.dalreria.senior.manager.app.home.mvvm.bean.SignedListBean
import com.dalreria.senior.manager.app.home.mvvm.bean.UnsignedPieChartWrap
import com.dalreria.senior.manager.app.home.mvvm.model.SubscriptionNotSignedViewModel
import com.dalreria.senior.manager.lib.widget.FloatDragView
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import kotlinx.android.synthetic.main.home_fragment_subscription_not_signed.*
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxFragmentUtil
import ry.chartlibrary.adapter.CircleFullAdapter
import ry.chartlibrary.bean.UnsignedPieChartBean

@Route(path = "/home/SubscriptionNotSignedFragment")
class SubscriptionNotSignedFragment: BaseUINewFragment<SubscriptionNotSignedViewModel>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_subscription_not_signed;
    }

    var title="认购未签约";
    var level=1;//第几级（城市1 项目2 楼栋3  房间4）
    var levelId="";//根据level不同传不同id
    /**
     * Overwritten from the checked radio button's tag, so every period button's tag must parse as
     * an integer.
     */
    var timeType = 4;//超期周期（默认4）
    var agentId="";//经纪人id
    /**
     * Replaced by the tapped tab's index in the tab listener, together with sortType.
     */
    var sortFieldType = 3;//排序字段
    var sortType = "DESC";//排序方式
    var isAgent=0;//是否是经纪人显示（1是 0不是）
    val swData = SwitchTabData()             //切换tab 列表

    override fun setupView() {
        super.setupView();

        // At level 2 levelId is copied into filtrateInfo.cityId, which both getSigned and
        // getSignedList receive.
        if(level==2) filtrateInfo.cityId = levelId;
        emptylayout.setErrorClickListener { initLoad() }
        initLoad();
        // Only prepares swData's tabs, backgrounds and colours; rows are added later by
        // setListAdapter.
        initListAdapter();
        initListener();
        tv_describe.text="认购未签约总金额";
        if(level==3){
            // At level 3 only, a draggable floating button, given 60dp and a third of the screen
            // height as arguments, opens level 4, passing levelId as both buildingProjectId and
            // levelId.
            FloatDragView.addFloatDragView(thisActivity, contentFrameLayout, R.mipmap.periods_ic, true, ForPxTp.dp2px(thisContext, 60f), ForPxTp.getScreenHeight(thisContext) / 3) {
                val bundle = Bundle().apply {
                    putInt("level",level+1)
                    putString("buildingProjectId", levelId)
                    putString("levelId", levelId)
                    putString("title", title)
                    putInt("isAgent", isAgent)
                }
                RxFragmentUtil.startFragment(thisContext, SubscriptionNotSignedFragment::class.java, bundle)
            }
        }
        if(level==4){
            // Level 4 never requests chart data in initLoad, so the chart area is hidden.
            layout_pieChart.visibility=View.GONE
        }
        if(level>2){
            // The filter menu only sets a filter type for levels 1 and 2, so it is hidden deeper
            // down.
            headerlayout.menuOneView.visibility=View.GONE
        }
        updateStyle()
    }

    override fun setTitle(): String? {
        return title;
    }

    override fun dataObserver() {
        // Each chart result also calls initLoadList without a progress indicator, so the list
        // always reloads after the chart.
        getLiveData(UnsignedPieChartWrap::class.java).observe(this) {
            tv_allOverdueMoney.text=it.allOverdueMoney
            initChart(it.dataList,it.unit)
            // In agent mode the unit goes into the description text; otherwise it is shown in its
            // own label.
            if(isAgent==1){
                tv_describe.text="总金额(${it.unit})"
            }else{
                tv_allOverdueMoneyUnit.text=it.unit
                tv_allOverdueMoneyUnit.visibility=View.VISIBLE
            }
            toptwo.isShowBtn(false)
            toptwo.build(
                if(isAgent==1) "认购未签约（金额占比、金额）" else "认购未签约",
                it.noticeMsg,
                "数据更新：${it.time} | 数据来源：${it.dataSource}",
                ""
            )
            initLoadList()
        }

        getListLiveData(SignedListBean::class.java).observe(this) {
            // Switches the page from the loading state started in initLoad to its content.
            emptylayout.showView()
            setListAdapter(it.data)
        }
    }


    @BehaviorPage(code = "qy-0040")
    override fun BehaviorStart(): String {
        // Page-start tracking sends the same level and levelId parameters as sharing.
        return getShareBehaviorParam()
    }

    override fun getShareBehaviorCode(): String {
        return "qy-0041"
    }

    override fun getShareBehaviorParam(): String {
        return BehaviorBuilder.Build().setParam("level", level).setParam("levelId", levelId).toString()
    }

    /**
     * 初始化图表
     */
    fun initChart(bean:List<PieChartBean>,unit:String) {
        val dataList=ArrayList<UnsignedPieChartBean>()
        bean.forEach {
            val data=UnsignedPieChartBean()
            var textStr=it.textStr
            // Rows are matched on the text key, and these two keys get a second label line added
            // after a <br> break.
            if(it.text == "outThirtyOverdue"){
                textStr="${it.textStr}<br>严重预警"
            }else if(it.text == "sevenThirtyOverdue"){
                textStr="${it.textStr}<br>初级预警"
            }
            data.color=it.color
            // All three colours are the same, so each slice is drawn in one solid colour.
            data.endColor=it.color
            data.startColor=it.color
            data.text=textStr
            // Joins amount and unit, for example money "12.5" with unit "万元" gives "12.5万元".
            data.textStr="${it.money}${unit}"
            data.percent=it.percent
            data.percentStr = it.percentStr
            dataList.add(data)
        }
        pieChart.setDataList(dataList)
        // A new layout manager and adapter are built on every chart result, replacing the old
        // ones.
        val layoutManager2 = LinearLayoutManager(context)
        rv_list.layoutManager = layoutManager2
        val adapter = CircleFullAdapter(context, dataList,false,true)
        rv_list.adapter = adapter
    }
    
    /**
     * 初始化适配器
     */
    fun initListAdapter() {
        //list数据
        swData.apply {
            // Level 1 shows area and money in larger units than the deeper levels.
            if(level==1){
                tabData = arrayListOf(
                    SwitchTabData.MenuBean("套数\n(套)", ""),
                    SwitchTabData.MenuBean("面积\n(万m²)", ""),
                    SwitchTabData.MenuBean("金额\n(亿元)", ""))
            }else{
                tabData = arrayListOf(
                    SwitchTabData.MenuBean("套数\n(套)", ""),
                    SwitchTabData.MenuBean("面积\n(m²)", ""),
                    SwitchTabData.MenuBean("金额\n(万元)", ""))
            }
            tabViewBackGround = intArrayOf( //tab背景  要与tab数量相对应
                R.mipmap.blue_short,
                R.mipmap.green_short,
                R.mipmap.orange_short
            )
            listTextColor = intArrayOf( //列表里面文字颜色
                Color.parseColor("#667ffb"),
                Color.parseColor("#43bb4f"),
                Color.parseColor("#faa22b"))

            isDefaultLast=true  //默认选中最后一个
        }
    }

    fun initListener() {
        headerlayout.menuOneView.setOnClickListener {
            // Other levels leave filtrateType unchanged, but the menu is hidden there anyway.
            if(level==1){
                filtrateInfo.filtrateType=1
            }else if(level==2){
                filtrateInfo.filtrateType=6
            }
            startForResultFiltrate(filtrateInfo)
        }
        //超期周期点击
        rgp_days.setOnCheckedChangeListener { group, checkedId ->
            timeType= group.findViewById<RadioButton>(checkedId).tag.toString().toInt();
            // true asks the view model to show progress, as the user changed the period.
            initLoadList(true)
        }
        //超期周期点击
        rgp_agent_days.setOnCheckedChangeListener { group, checkedId ->
            timeType= group.findViewById<RadioButton>(checkedId).tag.toString().toInt();
            initLoadList(true)
        }

        //tab点击后 回调监听
        sTabRv.setTabListener { type, index, _ ->
            sortType=type;
            sortFieldType=index
            initLoadList(true)
        }

        //列表点击跳转功能
        sTabRv.setSwitchItemListener { i, item ->
            val bundle = Bundle().apply {
                // The child gets the next level, the row's id and a longer title; for example,
                // title "A" and row "B" give "A-B". agentId is not passed on.
                putInt("level",level+1)
                putString("levelId", item.id)
                putString("title", title+"-"+item.title)
                putInt("isAgent", isAgent)
            }
            RxFragmentUtil.startFragment(thisContext, SubscriptionNotSignedFragment::class.java, bundle)
        }

    }

    /**
     *初始化加载(获取图标数据)
     */
    fun initLoad() {
        emptylayout.showLoading()
        // Level 4 has no chart, so it loads only the list.
        if(level!=4){
            viewModel.getSigned(filtrateInfo.cityId,filtrateInfo.buildingProjectId,level,levelId);
        }else{
            initLoadList()
        }
    }

    /**
     *初始化加载(获取列表数据)
     */
    fun initLoadList(isShowProgress:Boolean=false) {
        // Sends every current filter, period and sort field, so any change to these fields shows
        // up on the next call.
        viewModel.getSignedList(timeType,filtrateInfo.cityId,filtrateInfo.buildingProjectId,level,levelId,agentId,
            sortFieldType,sortType,isShowProgress);
    }

    /**
     * 为列表赋值
     */
    fun setListAdapter(mData: List<SignedListBean>) {
        val listBean = ArrayList<SwitchTabData.listBean>()
        mData.forEach {
            // The unused text slots get empty strings, and isHaveSub equal to 1 becomes true.
            listBean.add(SwitchTabData.listBean(
                it.levelId,
                it.levelName,
                "",
                it.totalSet,
                it.totalArea,
                it.totalMoney,
                "",
                it.isHaveSub==1,
                it.isStress
            ))
        }
        // The list's own empty layout shows the empty state when no rows come back, separate from
        // the page's emptylayout.
        if(listBean.size==0){
            sTabRv.emptyLayout.showEmpty()
        }else{
            sTabRv.emptyLayout.showView()
        }
        // 显示到列表
        swData.listData=listBean
        sTabRv.setData(swData)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 2457, RESULT_OK and non-null data replace filtrateInfo.
        // The reload then runs initLoad, which fetches the chart and, through the observer, the
        // list.
        if (requestCode == 2457) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                filtrateInfo = data.getSerializableExtra("filtrateKey") as FiltrateInfo
                initLoad()
            }
        }
    }

    /**
     * 更新样式
     */
    fun updateStyle(){
        // Agent mode swaps in the agent period buttons and the top image; otherwise the header
        // gets the short background.
        if(isAgent==1){
            rgp_agent_days.visibility=View.VISIBLE
            rgp_days.visibility=View.GONE
            iv_top.visibility=View.VISIBLE
        }else{
            headerlayout.setBackgroundResource(R.mipmap.home_bg_home_short)
            iv_top.visibility=View.GONE
        }
    }

    override fun showError(state: Int, msg: String) {
        // Errors replace the whole page with the error view, whose click calls initLoad again.
        emptylayout.showError(msg)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here, before setupView uses them; a missing title falls back to the
        // default text.
        title = arguments?.getString("title", "认购未签约")  ?: "认购未签约"
        level = getInt("level", 1)
        levelId = getAString("levelId")
        agentId = getAString("agentId")
        isAgent = getInt("isAgent",0)
        Log.d("ddddddddd","=====>${level}")
    }
}
