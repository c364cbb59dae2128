/*
 * Drives a home dashboard whose sections each come from a separate view-model request. On
 * creation, refresh or onOption, only the sales overview is requested; when that result reaches
 * setSalesPandect with isLoadingAll still true, otherLoad fires the remaining section requests.
 * Each result comes back through an observer registered in dataObserver and is bound to views by a
 * matching set method, which also re-attaches click listeners that capture the newest bean. Three
 * radio groups share one listener that stores a per-section time type and reloads only that
 * section. liveIsShow, stored from the sales result before otherLoad runs, later decides whether
 * setCourtCaseLive shows the live section and its floating icon.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import androidx.annotation.DrawableRes
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.AnnualTaskHomeBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChannelOverviewBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ContractDataBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.NewsPLBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ProjectPkBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SalesPandectBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.UnsignedPieChartWrap
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.YJCaseLiveBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.HomePageViewModel
import com.dalreria.app.friendscloudmanager.app.ui.base.MainBaseFragment
import com.dalreria.app.friendscloudmanager.app.utils.FormatScaleNumUtil
import com.dalreria.app.friendscloudmanager.app.widget.ExplainWindow
import com.dalreria.senior.manager.lib.widget.FloatDragView
import com.dalreria.comm.library.utils.AnalysisNumberUtil
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import com.dalreria.senior.manager.lib.entity.UnsignedPieChartBean
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import java.math.BigDecimal
import kotlinx.android.synthetic.main.fragement_homepage_new.*
import org.prinolor.android.ui.BaseFragment
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxActivityTool
import org.prinolor.android.utils.RxDataTool
import ry.chartlibrary.PieChartTextView
import ry.chartlibrary.adapter.CircleFullAdapter

class HomePageNewFragment : MainBaseFragment<HomePageViewModel>(), MaterialRefreshListener,
    RadioGroup.OnCheckedChangeListener {

    /**
     * 是否显示
     */
    var liveIsShow = 0

    /**
     * Stays null until setFloatView first creates the draggable icon; the scroll listener does
     * nothing while it is null.
     */
    var mFloatImageView: ImageView? = null

    override fun setCreatedLayoutViewId(): Int {
    return R.layout.fragement_homepage_new
    }

    override fun getTitleId(): Any = R.id.layout_title


    /**
     * Time type for the sales overview request; the default 5 is the value the year button sends.
     */
    private var salesPandectTypeTime = 5


    /**
     * True after onRefresh, so the next sales result also triggers otherLoad; loadSalesPandect
     * sets it false so a radio change reloads only the sales section.
     */
    private var isLoadingAll = true

    @BehaviorPage(code = "qy-0116")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }

    override fun initView() {
        super.initView()
        // Retrying from the error view shows loading and repeats the full refresh chain.
        emptyLayout.setErrorClickListener {
            emptyLayout.showLoading()
            onRefresh()
        }
        emptyLayout.setMode(2)
        emptyLayout.setOnRefreshListener(this)
        // The empty layout shows its own loading state here, which is why onRefresh asks the view
        // model for no extra loading indicator.
        emptyLayout.showLoading()
        onRefresh()
        // One listener serves all three groups; onCheckedChanged tells them apart by the checked
        // button id alone.
        rgopu_btn.setOnCheckedChangeListener(this)
        rgup_pk.setOnCheckedChangeListener(this)
        rgupChannel.setOnCheckedChangeListener(this)
        // Builds the header with empty notice and time text; setUnsigned rebuilds it with server
        // values and sets the right-hand click listener.
        topSubscription.build("认购未签约（金额占比、金额）", "", "", "更  多", 1)
    }

    override fun onOption(name: String, msg: String?) {
        super.onOption(name, msg)
        // Any option change reloads everything, starting again from the sales overview.
        onRefresh()
    }

    override fun showError(state: Int, msg: String) {
        // State 1 replaces the page with the error view; any other state only shows a toast and
        // keeps the current content.
        if (state == 1){
            emptyLayout.showError(msg)
        }else{
            toast(msg)
        }
    }

    private fun loadSalesPandect(typeTme: Int) {
        // Clearing the flag before the request keeps the resulting setSalesPandect from calling
        // otherLoad again.
        isLoadingAll = false
        salesPandectTypeTime = typeTme
        initLoad(true)
    }

    private fun initLoad(showLoading: Boolean) {
        // Sends the stored time type with the city and project from the shared filtrateInfo, so
        // both must be set before any call.
        mViewModel.loadSalesPandect(
            salesPandectTypeTime,
            filtrateInfo.cityId,
            filtrateInfo.buildingProjectId,
            showLoading
        )
    }

    override fun dataObserver() {
        // The sales result and the contract and PK results are forced non-null with !!, so a null
        // value emitted on those streams throws.
        mViewModel.getSalesPandect()?.observe(this, Observer { bean ->
            setSalesPandect(bean!!)
        })
        // The remaining streams are keyed by bean class; each setter below receives the bean of
        // its class.
        registerObserver(NewsPLBean::class.java).observe(this) {
            setNewsPL(it)
        }
        registerObserver(AnnualTaskHomeBean::class.java).observe(this) {
            setAnnualTask(it)
        }
        registerObserver(ContractDataBean::class.java).observe(this) {
            setContractData(it!!)
        }
        registerObserver(UnsignedPieChartWrap::class.java).observe(this) {
            setUnsigned(it)
        }
        registerObserver(YJCaseLiveBean::class.java).observe(this) {
            setCourtCaseLive(it)
        }
        registerObserver(ProjectPkBean::class.java).observe(this) {
            setProjectPk(it!!)
        }
        registerObserver(ChannelOverviewBean::class.java).observe(this) {
            setChannel(it)
        }
    }

    /**
     * 其他接口取数
     */
    fun otherLoad() {
        //新闻模块
        mViewModel.getNews()
        //年度任务
        mViewModel.loadAnnualTask(companyId)
        //合同数据
        mViewModel.loadContractData(filtrateInfo.cityId, filtrateInfo.buildingProjectId)
        //认购未签约
        mViewModel.getSigned(companyId)
        //庭审NEW
        mViewModel.getCourtCaseLive(companyId)
        //pk
        initLoadPk(false)
        //渠道
        mViewModel.getchannelsurveydatahome(companyId,channelTime,false)
    }

    /**
     * 销售总览
     */
    fun setSalesPandect(bean: SalesPandectBean) {
        // Stored before otherLoad runs so the live-section decision reads this result's value.
        liveIsShow = bean.liveIsShow
        // Ends pull-to-refresh and swaps the loading or error view for the content.
        emptyLayout.onRefreshComplete()
        emptyLayout.showView()
        // The listener is replaced on each result so the popup always shows the newest notice
        // text.
        tv_point_out.setOnClickListener {
            ExplainWindow.showP(
                thisActivity,
                tv_point_out.text.toString(),
                bean.noticeMsg
            )
        }
        //签约认购
        tv_dataRefresh.text = "数据更新：" + bean.cleanTime
        tvManagerLook.visibility = if(bean.buttonIsShow == 0)  View.GONE else View.VISIBLE
        tvManagerLook.text = bean.buttonTitle
        // FormatScaleNumUtil splits the raw value into a display number and a unit; the unit is
        // appended to the label text.
        val dataNumber = FormatScaleNumUtil.AnalysisNumber(bean.contract)
        tv_contract.text = dataNumber.dataInitial
        tv_contract_unit.text = "签约    " + dataNumber.dataUnit

        val dataNumberSubscript = FormatScaleNumUtil.AnalysisNumber(bean.subscription)
        tv_take_up.text = dataNumberSubscript.dataInitial
        tv_take_up_unit.text = "认购     " + dataNumberSubscript.dataUnit
        tv_more_task.setOnClickListener {
            startActivityToFragment(AnnualTaskFragment::class.java, null)
        }

        tvTaskMore.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("isDev", "1")
            startActivityToFragment((ArouterNavigation.navigates("/home/YearSaleTaskFragmet") as BaseFragment).javaClass,bundle)
        }

        // Only a full refresh loads the other sections; a radio-driven sales reload stops here.
        if (isLoadingAll) {
            otherLoad()
        }

    }

    /**
     * 新闻模块
     */
    fun setNewsPL(bean: NewsPLBean) {
        // A blank title hides the news row, but its text is still set and scrolling still started.
        if (RxDataTool.isNullString(bean.infoTitle)) {
            rl_researchInstitute.visibility = View.GONE
        } else {
            rl_researchInstitute.visibility = View.VISIBLE
        }
        tv_msgContent.text = bean.infoTitle
        // The scrolling text view is given the current activity's window manager before
        // startScroll.
        tv_msgContent.init(RxActivityTool.currentActivity().windowManager)
        tv_msgContent.startScroll()
        //公告详情
        tv_msgContent.setOnClickListener {
            // Opens the detail for the infoId of the bean bound most recently.
            msgContent(bean.infoId)
        }
        //新闻列表
        tv_more.setOnClickListener {
            startActivityToFragment(ArouterNavigation.getFragment("/message/NewsListFragment"),Bundle())
        }
    }

    fun msgContent(infoId: String) {
        val fragment = ArouterNavigation.getFragment("/message/NewsDetailFragment")
        val bundle = Bundle()
        // The detail screen receives a colour resource id for its app bar along with the news id.
        bundle.putInt("appbarColor", R.color.home_page_color)
        bundle.putString("infoId", infoId)
        startActivityToFragment(
            fragment,
            bundle
        )
    }

    /**
     * 认购未签约
     */
    fun setUnsigned(bean: UnsignedPieChartWrap) {
        tv_allOverdueMoney.text = bean.allOverdueMoney
        val unsignedPieChartBeanList = bean.dataList
        // An empty unit is passed, so each chart label shows the money text alone.
        initChart(unsignedPieChartBeanList, "")
        tv_describeUnit.text = "总金额(" + bean.unit + ")"
        topSubscription.build(
            "认购未签约（金额占比、金额）",
            bean.noticeMsg,
            "数据更新：" + bean.time + " | " + "数据来源：" + bean.dataSource,
            "更  多",
            1
        )
        // When the header has no right view, no navigation is attached. cityCompanyId and isAgent
        // are always sent; level, levelId and title only when companyId is not blank.
        topSubscription.getRigthView()?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("cityCompanyId",companyId)
            if (!RxDataTool.isNullString(companyId)){
                bundle.putInt("level", 2)
                bundle.putString("levelId",companyId)
                bundle.putString("title","认购未签约-"+companyName)
            }
            bundle.putInt("isAgent",1)
            startActivityToFragment(
                (ArouterNavigation.navigates("/home/SubscriptionNotSignedFragment") as BaseFragment).javaClass,
                bundle
            )
        }
    }

    /**
     * 渲染图表示例
     */
    fun initChart(
        bean: List<UnsignedPieChartBean>,
        unit: String
    ) {
        //图表显示
        val datalList: MutableList<ry.chartlibrary.bean.UnsignedPieChartBean> =
            ArrayList()
        // Each source item becomes a chart item. Items whose text key is outThirtyOverdue or
        // sevenThirtyOverdue get a second, warning line after a <br> tag; all others keep textStr
        // unchanged.
        for (item: UnsignedPieChartBean in bean) {
            val percent = item.percent
            val c = ry.chartlibrary.bean.UnsignedPieChartBean()
            var textContent = item.textStr
            if (item.text == "outThirtyOverdue"){
                textContent = item.textStr+"<br>严重预警"
            }else if (item.text == "sevenThirtyOverdue"){
                textContent = item.textStr+"<br>初级预警"
            }else{
                textContent = item.textStr
            }
            // Start, end and base colour are all the same, so each slice is drawn in a single
            // colour.
            c.setColor(item.color)
            c.setEndColor(item.color)
            c.setStartColor(item.color)
            c.text = textContent
            c.textStr = item.money+unit
            // Going through the string form keeps the printed decimal, so 0.1 becomes exactly 0.1
            // instead of its binary double expansion.
            c.percent = BigDecimal(percent.toString())
            c.percentStr = item.percentStr
            datalList.add(c)
        }
        (pieChart as PieChartTextView).setDataList(datalList)

        //列表显示
        rv_list.layoutManager = LinearLayoutManager(context)
        //adapter
        val adapter = CircleFullAdapter(requireContext(), datalList, false,true)
        // The pie chart and this list adapter are given the same item list.
        rv_list.adapter = adapter
    }

    /**
     * Time type for the PK section; also written into filtrateInfo when its detail screen is
     * opened.
     */
    private var pkTypeTime = 5

    /**
     * Time type for the channel section, sent with each channel request and passed to its detail
     * screen.
     */
    private var channelTime = 5

    /**
     * 签约PK
     */
    fun setProjectPk(bean: ProjectPkBean) {
        // Counts and differences in this section are formatted with AnalysisNumberUtil, the win
        // and lose values with FormatScaleNumUtil.
        val data = AnalysisNumberUtil.AnalysisNumber(bean.totalDiffer,true)
        tv_balance.text = data.dataInitial
        tv_balance_unit.text = "签约差额"+data.dataUnit

        // Only winType 1 shows the victory label.
        if (bean.winType == 1){
            tv_victory.visibility = View.VISIBLE
        }else{
            tv_victory.visibility = View.GONE
        }

        //title
        val totalProject = AnalysisNumberUtil.AnalysisNumber(bean.totalProject,true)
        tv_pk_num.text = totalProject.dataInitial
        tv_pk_txt.text = "联代项目"+totalProject.dataUnit

        // Both progress bars use the project count as their maximum, with 0 replaced by 1 so the
        // maximum is never zero: 0 projects gives a maximum of 1, 12 projects a maximum of 12.
        val num = totalProject.dataInitial
        //自己
        if (num.toInt() == 0) {
            cp_win.setMaxValue(1.toFloat())
            cp_lose.setMaxValue(1.toFloat())
        }else{
            cp_win.setMaxValue(num.toFloat())
            cp_lose.setMaxValue(num.toFloat())
        }
        val totalWin = FormatScaleNumUtil.AnalysisNumber(bean.totalWin)
        // The bars take the formatted display string, not the raw number.
        cp_win.setValue(totalWin.dataInitial)
        val totalLose = FormatScaleNumUtil.AnalysisNumber(bean.totalLose)
        cp_lose.setValue(totalLose.dataInitial)
        //自己
        val totalPolySign = AnalysisNumberUtil.AnalysisNumber(bean.totalPoly,true)
        tv_victory_num.text = totalPolySign.dataInitial
        tv_victory_num_unit.text = "保顾签约"+totalPolySign.dataUnit
        //对方
        val totalOtherSign = AnalysisNumberUtil.AnalysisNumber(bean.totalOther,true)
        tv_other_num.text = totalOtherSign.dataInitial
        tv_other_num_unit.text = "对方签约"+totalOtherSign.dataUnit

        tv_more_pk.setOnClickListener {
            val bundle = Bundle()
            // Writes the selected PK period into the shared filtrateInfo before serializing it, so
            // the PK screen opens on that period; the change stays in filtrateInfo afterwards.
            filtrateInfo.timeType = pkTypeTime
            bundle.putSerializable("filtrateKey",filtrateInfo)
            startActivityToFragment(ProjectPKFragment::class.java, bundle)
        }

    }

    override fun onRefresh() {
        // A pull-to-refresh reloads every section without the loading overlay.
        isLoadingAll = true
        initLoad(false)
    }

    override fun onRefreshLoadMore() {
        // There is no paging; load-more only stops the refresh animation.
        emptyLayout.onRefreshComplete()
    }


    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Ids not listed here are ignored. The sales and PK groups send 1, 3, 4, 5 or 3, 4, 5,
        // while the channel day button sends 2 rather than 1.
        when(checkedId){
            R.id.rbtn_day->{
                loadSalesPandect(1)
            }
            R.id.rbtn_week->{
                loadSalesPandect(3)
            }
            R.id.rbtn_month->{
                loadSalesPandect(4)
            }
            R.id.rbtn_year->{
                loadSalesPandect(5)
            }
            R.id.rbtn_pk_week->{
                loadProjectPk(3)
            }
            R.id.rbtn_pk_month->{
                loadProjectPk(4)
            }
            R.id.rbtn_pk_year->{
                loadProjectPk(5)
            }
            R.id.rbtnChannelDay->{
                getChannel(2)
            }
            R.id.rbtnChannelWeek->{
                getChannel(3)
            }
            R.id.rbtnChannelMonth->{
                getChannel(4)
            }
            R.id.rbtnChannelYear->{
                getChannel(5)
            }

        }
    }

    fun getChannel(typeTme: Int) {
        // Stores the time type first so the channel detail screen later receives the same value;
        // this request shows loading, unlike the one in otherLoad.
        channelTime = typeTme
        mViewModel.getchannelsurveydatahome(companyId,channelTime,true)
    }

    private fun loadProjectPk(timeType: Int) {
        pkTypeTime = timeType
        initLoadPk()
    }

    /**
     * Defaults to showing loading for radio changes; otherLoad passes false during a full refresh.
     */
    private fun initLoadPk(showLoading: Boolean = true) {
        mViewModel.loadProjectPk(pkTypeTime, filtrateInfo.cityId,filtrateInfo.buildingProjectId,showLoading)
    }

    /**
     * 渠道
     */
    fun setChannel(bean: ChannelOverviewBean) {
        // Each ratio is formatted and only its display part is given to its circular bar.
        val recordToVisitRatioData = FormatScaleNumUtil.AnalysisNumber(bean.recordToVisitRatio)
        cpToCome.setValue(recordToVisitRatioData.dataInitial)
        val visitToSignRatioData = FormatScaleNumUtil.AnalysisNumber(bean.visitToSignRatio)
        cpToDeal.setValue(visitToSignRatioData.dataInitial)

        tvReportNum.text = bean.recordCount
        tvComeNum.text = bean.visitCount
        tvChannelDealNum.text = bean.signCount


        tvChannelMore.setOnClickListener {

            val bundle = Bundle()
            // The channel period travels as its own timeType extra; unlike the PK screen,
            // filtrateInfo is left unchanged.
            bundle.putInt("timeType", channelTime)
            bundle.putSerializable("filtrateKey", filtrateInfo)
            startActivityToFragment(ChannelSurveyFragment::class.java, bundle)
        }
    }

    /**
     * 年终任务
     */
    @SuppressLint("SetTextI18n")
    fun setAnnualTask(bean: AnnualTaskHomeBean) {
        // The wave fill is driven by the percentage converted to a float.
        wave_progress.setValue(bean.percentage.toFloat())
        val allYearObjectiveMoney = FormatScaleNumUtil.AnalysisNumber(bean.allYearObjectiveMoney)
        tv_target.text = allYearObjectiveMoney.dataInitial
        tv_unit2.text = allYearObjectiveMoney.dataUnit
        val allYearContractMoney = AnalysisNumberUtil.AnalysisNumber(bean.allYearContractMoney,true)
        tv_jnlj.text = "本年签约"+allYearContractMoney.dataUnit
        tv_add_up.text = allYearContractMoney.dataInitial
        tv_pk.text = bean.polyCompletionRate+"%"
        tv_task.setOnClickListener {
            ExplainWindow.showP(
                thisActivity,
                tv_task.text.toString(),
                bean.noticeMsg
            )
        }
    }

    /**
     * 合同数据
     */
    fun setContractData(bean: ContractDataBean) {
        // Money and area values are shown as received, without number formatting.
        tv_overdue.text = bean.signedNoOverdueMoney
        tv_overdue_area.text = bean.signedNoOverdueArea
        tv_overdue_un.text = bean.signedOverdueMoney
        tv_overdue_area_un.text = bean.signedOverdueArea
        // Bars are stacked: the primary band ends at the all-signed share, the secondary at that
        // plus the no-overdue share. For example, 30 and 20 draw primary to 30 and secondary to
        // 50.
        view_progress.progress = bean.signedAllProportion
        view_progress.secondaryProgress = bean.signedAllProportion+bean.signedNoOverdueProportion
        // Only when all three shares are zero is the gray background used.
        if (bean.signedAllProportion == 0 && bean.signedNoOverdueProportion == 0 && bean.signedOverdueProportion == 0){
            setProgressDrawable(view_progress,R.drawable.progressbar_bg_gray)
        }else{
            setProgressDrawable(view_progress,R.drawable.progressbar_bg)
        }
    }

    @SuppressLint("NewApi")
    fun setProgressDrawable(bar: ProgressBar, @DrawableRes resId: Int) {
        val resources = bar.resources
        val newDrawable = resources.getDrawable(resId)
        if (Build.VERSION.SDK_INT < 21) {
            val layerDrawable = newDrawable
            val tileify = getMethod(
                "tileify",
                bar,
                arrayOf<Any>(layerDrawable, false)
            )
            // If the reflective call fails, getMethod returns null and null is set as the progress
            // drawable.
            bar.progressDrawable = tileify
        } else {
            bar.setProgressDrawableTiled(newDrawable)
        }
    }

    /**
     * The lookup always asks for a (Drawable, boolean) signature, so methodName must name a
     * ProgressBar method with exactly those parameters.
     */
    private fun getMethod(
        methodName: String,
        target: Any,
        paras: Array<Any>
    ): Drawable? {
        var result: Drawable? = null
        try {
            val method = ProgressBar::class.java.getDeclaredMethod(
                methodName,
                Drawable::class.java, Boolean::class.javaPrimitiveType
            )
            // Needed because the looked-up method is not public.
            method.isAccessible = true
            result = method.invoke(target, *paras) as Drawable
        } catch (e: Exception) {
            e.printStackTrace()
            result = null
        }
        return result
    }

    /**
     * 庭审
     */
    fun setCourtCaseLive(bean: YJCaseLiveBean) {
        // Counts and notes are shown as received strings.
        tv_buildMonitor.text = bean.buildingProjectCount
        tv_camera.text = bean.cameraCount
        tv_describe.text = bean.notes
        ll_monitor.setOnClickListener {
            // Both entry points parse the building count from its string and go through the same
            // navigation check.
            ToCaseLiveFragment(bean.buildingProjectCount.toInt())
        }
        layout_monitor.setOnClickListener {
            ToCaseLiveFragment(bean.buildingProjectCount.toInt())
        }
        // 0 hides the section; any other value shows the floating icon and tracks scrolling.
        if (liveIsShow == 0) { //0 不显示  1 显示
            llayout_case_live.visibility = View.GONE
        } else {
            setFloatView(bean.buildingProjectCount.toInt())
            //nscroll滑动监听
            myNestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                val floatImageView = mFloatImageView
                // Hides the icon when more than 20% of layout_case_live is visible. Height 400
                // with a visible rect top of 300 gives (400 - 300) * 100 / 400 = 25, so it hides;
                // a visible bottom of 60 gives 15, so it shows. Integer division truncates.
                if (floatImageView != null) {
                    val rect = Rect()
                    layout_case_live.getLocalVisibleRect(rect)
                    var percent = 0
                    val top: Int = layout_case_live.getHeight()
                    if (rect.top > 0) {
                        percent = (top - rect.top) * 100 / top //划动百分比
                    } else if (rect.bottom > 0) {
                        percent = rect.bottom * 100 / top //划动百分比
                    }
                    floatImageView.visibility = if (percent > 20) View.GONE else View.VISIBLE
                }
            })
        }
    }


    /**
     * 去庭审
     */
    private fun ToCaseLiveFragment(buildingProjectCount:Int) {
        // Opens the live screen only when at least one building is counted; otherwise shows a
        // toast.
        if (buildingProjectCount > 0) {
            val bundle = Bundle()
            bundle.putSerializable("filtrateKey",filtrateInfo)
            startActivityToFragment(CaseLiveFragment::class.java, bundle)
        } else {
            toast("楼盘未安装星桥-人脸识别系统！")
        }
    }

    fun setFloatView(buildingProjectCount: Int) {
        // The icon is created once; later calls, even with a different count, keep the first one
        // and its click action, which captured the count from the first call.
        if (mFloatImageView == null) {
            // The icon is attached to emptyLayout; its click goes through the same count check as
            // the section's own click listeners.
            mFloatImageView = FloatDragView.addFloatDragView(
                thisActivity,
                emptyLayout, R.mipmap.iv_float_case_live,
                true,
                ForPxTp.dp2px(thisContext, 60f),
                ForPxTp.getScreenHeight(thisContext) / 4
            ) {
                ToCaseLiveFragment(buildingProjectCount)
            }
        }
    }
}
