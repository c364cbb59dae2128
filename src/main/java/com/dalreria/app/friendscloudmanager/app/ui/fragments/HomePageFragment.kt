/*
 * Drives a home dashboard screen that shows sales totals, annual task progress, contract bars,
 * project PK results, customer archive scores, two chart views and a case-live monitoring entry,
 * and hides some sections by merchant type and role type. initView wires the clicks, radio groups,
 * scroll listener and pull-to-refresh, then starts the first load. Every request goes through
 * HomePageViewModel with the shared filtrateInfo city and project ids, and dataObserver sends each
 * result to a set* method that fills the views. The sales-overview result heads a chain: while
 * isLoadingAll is true it fires all the other loads, so a period change in the sales radio group
 * reloads only sales, and a new filter returned in onActivityResult reloads everything.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.widget.NestedScrollView
import com.alibaba.fastjson.JSON
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.AnnualTaskHomeBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ContractDataBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomerArchivesHomeBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ProjectPkBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SalesPandectBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.YJCaseLiveBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.HomePageViewModel
import com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity
import com.dalreria.app.friendscloudmanager.app.utils.AppUtils
import com.dalreria.app.friendscloudmanager.app.utils.FormatScaleNumUtil
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.manage.libcommon.utils.SpannableStringUtil
import com.dalreria.app.friendscloudmanager.app.widget.CircleProgress
import com.dalreria.app.friendscloudmanager.app.widget.CircleProgressPercent
import com.dalreria.app.friendscloudmanager.app.widget.ExplainWindow
import com.dalreria.senior.manager.lib.widget.FloatDragView
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.app.friendscloudmanager.app.widget.MyNestedScrollView
import com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView
import com.dalreria.app.friendscloudmanager.app.widget.WaveProgress
import com.dalreria.comm.library.utils.AnalysisNumberUtil
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import com.dalreria.senior.manager.lib.widget.RaiseNumberAnimTextView
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.web.utils.WebViewLoad
import java.text.DecimalFormat
import java.util.regex.Pattern
import org.prinolor.android.ui.BaseFragment
import org.prinolor.android.utils.ForPxTp

/**
 * 首页
 */
class HomePageFragment : BaseUIFragment<HomePageViewModel>() {
    /**
     * Starts true so the first sales-overview result triggers every other section's load;
     * loadSalesPandect clears it and onActivityResult sets it again.
     */
    private var isLoadingAll = true
    /**
     * Time types sent with each section's request; all three start at 5 and change only when a
     * radio button in the matching group is checked.
     */
    private var salesPandectTypeTime = 5
    private var pkTypeTime = 5
    private var yuejiaTypeTime = 5
    /**
     * Last sales-overview result, kept so a tvManagerLook click can open its buttonUrl; until the
     * first result arrives that click does nothing.
     */
    var firstData: SalesPandectBean? = null
    /**
     * Last chart data for each chart view, kept so the full-screen buttons can pass it on as JSON;
     * a null value makes the matching button do nothing.
     */
    private var electronBookHomeBean: ChartListModel?=null
    var courtDataBean: ChartListModel?=null
    /**
     * Draggable floating case-live icon. It is created at most once, in setSalesPandect, and the
     * scroll listener only shows or hides it while it is non-null.
     */
    var mFloatImageView: ImageView? = null

    /**
     * Last case-live result; ToCaseLiveFragment reads its buildingProjectCount to choose between
     * navigating and showing a toast.
     */
    var yjCaseLivedData:YJCaseLiveBean? = null

    override fun setTitle(): String = "首页"
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragemtn_homepage
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Every id in this list is routed to onClick below, so a new clickable view needs both an
        // entry here and a branch there.
        setOnClickListener(
            R.id.tvManagerLook,
            R.id.tv_more_task,
            R.id.tv_more_pk,
            R.id.tv_more_yuejia,
            R.id.layout_sele_score,
            R.id.layout_custem_integrity,
            R.id.layout_click,
            R.id.tv_more_brochure,

            R.id.iv_change_window,R.id.iv_change_window_courtdata,R.id.tv_moreCourtData,
            R.id.tv_monitor,
            R.id.layout_monitor
        )
        // Assumes the host is MainActivity; any other host makes this cast throw when the
        // navigation view is tapped.
        getHeaderLayout()?.navigationView?.setOnClickListener {
            (activity as MainActivity).openMenu()
        }
        //按角色切换布局显示
        val roleType = myApplication.getMerchantBean().roleType
        // Role type 5 shows re_py_layout and hides the wave-progress and button areas; every other
        // role gets the opposite set.
        if (roleType == 5) {
            requireView().findViewById<RelativeLayout>(R.id.re_py_layout).visibility=View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rwave_progress).visibility=View.GONE
            requireView().findViewById<RelativeLayout>(R.id.relative_buten).visibility=View.GONE

        } else {
            requireView().findViewById<RelativeLayout>(R.id.re_py_layout).visibility=View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rwave_progress).visibility=View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.relative_buten).visibility=View.VISIBLE
        }

        // Merchant type 2 hides the cumulative and contract-money rows. Merchant type 1 with role
        // type 1 shows the achievement row instead, so the two checks never apply to the same
        // merchant.
        if (myApplication.getMerchantBean().merchantType == 2) {
            requireView().findViewById<TextView>(R.id.tv_lj).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.line_signedAllMoney).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.line_ContractMoney).visibility = View.GONE
            requireView().findViewById<View>(R.id.view_1).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_nos).visibility = View.GONE
        }
        if (myApplication.getMerchantBean().merchantType == 1&&myApplication.getMerchantBean().roleType==1) {
            requireView().findViewById<LinearLayout>(R.id.line_AchievementContractMoney).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_lj).visibility = View.GONE

        }
        // Opens the filter screen with the current filtrateInfo; the chosen filter comes back
        // through onActivityResult.
        getHeaderLayout()?.menuOneView?.setOnClickListener {
            FragmentUtil.startForResultFiltrate(getThisFragment(), filtrateInfo)
        }
        // The empty layout stays visible and its error button retries the full load, which also
        // shows its loading state again.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).visibility=View.VISIBLE
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).setErrorClickListener {
            initLoad()
        }
        initLoad()
        // One OnCheckedChange instance is attached to each of the three groups; it tells the
        // groups apart only by the checked button id.
        requireView().findViewById<RadioGroup>(R.id.rgopu_btn).setOnCheckedChangeListener(OnCheckedChange())
        requireView().findViewById<RadioGroup>(R.id.rgup_pk).setOnCheckedChangeListener(OnCheckedChange())
        requireView().findViewById<RadioGroup>(R.id.rgup_yuejia).setOnCheckedChangeListener(OnCheckedChange())

        // Computes what percentage of the case-live block is visible and hides the floating icon
        // once more than 20 percent shows, except for merchant type 1.
        requireView().findViewById<MyNestedScrollView>(R.id.myNestedScrollView)
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (mFloatImageView != null){
                    // 获取矩形的位置
                    val rect = Rect()
                    requireView().findViewById<RelativeLayout>(R.id.layout_case_live).getLocalVisibleRect(rect)
                    val height: Int = requireView().findViewById<RelativeLayout>(R.id.layout_case_live).getHeight()

                    // getLocalVisibleRect gives the visible part in the block's own coordinates.
                    // Example: height 400 with top clipped to 100 gives (400-100)*100/400 = 75, so
                    // the icon hides; a visible bottom of 60 gives 15, so it shows. Nothing
                    // visible gives 0.
                    var i:Int = 0
                    if (rect.top > 0) {
                        i = (height-rect.top)*100/height
                    } else {
                        if(rect.bottom>0){
                            i = rect.bottom*100/height
                        }else{
                            i = 0
                        }
                    }
                    if (myApplication.getMerchantBean().merchantType != 1){
                        mFloatImageView?.visibility =if(i > 20) View.GONE else View.VISIBLE
                    }
                }

            })
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showLoading()
        // The refresh listener's pull-to-refresh reloads only through initLoad(false), so whether
        // the other sections reload too depends on the current isLoadingAll.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).setMode(2)
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                initLoad(false)
            }

            // Load-more has nothing to fetch on this screen, so it just ends the refresh
            // animation.
            override fun onRefreshLoadMore() {
                requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).onRefreshComplete()
            }
        })

    }

    /**
     * Returns 6 when AppUtils.roleType is 2 or 4 and 1 for every other role.
     */
    override fun getfilterType(): Int {
        return if (AppUtils.roleType == 2 || AppUtils.roleType == 4) 6 else 1
    }

    /**
     * Maps each radio id to a section and a time type: sales uses 1, 3, 4 and 5, PK uses 3, 4 and
     * 5, and the yuejia group uses 2, 3, 4 and 5. Ids it doesn't know are ignored.
     */
    private inner class OnCheckedChange : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            if (checkedId == R.id.rbtn_day) {
                loadSalesPandect(1)
            } else if (checkedId == R.id.rbtn_week) {
                loadSalesPandect(3)
            } else if (checkedId == R.id.rbtn_month) {
                loadSalesPandect(4)
            } else if (checkedId == R.id.rbtn_year) {
                loadSalesPandect(5)
            } else if (checkedId == R.id.rbtn_pk_week) {
                loadProjectPk(3)
            } else if (checkedId == R.id.rbtn_pk_month) {
                loadProjectPk(4)
            } else if (checkedId == R.id.rbtn_pk_year) {
                loadProjectPk(5)
            } else if (checkedId == R.id.rbtn_yuejia_day) {
                loadYuejia(2)
            } else if (checkedId == R.id.rbtn_yuejia_week) {
                loadYuejia(3)
            } else if (checkedId == R.id.rbtn_yuejia_month) {
                loadYuejia(4)
            } else if (checkedId == R.id.rbtn_yuejia_year) {
                loadYuejia(5)
            }
        }
    }

    /**
     * Stores the new PK period first so later PK loads and the tv_more_pk click use it, then
     * reloads only the PK section with loading shown.
     */
    private fun loadProjectPk(timeType: Int) {
        pkTypeTime = timeType
        initLoadPk(true)
    }

    private fun loadYuejia(timeType: Int) {
        yuejiaTypeTime = timeType
        initLoadYuejia(true)
    }

    /**
     * Clears isLoadingAll before loading, so this sales result does not chain reloads of the other
     * sections.
     */
    private fun loadSalesPandect(typeTme: Int) {
        isLoadingAll = false
        salesPandectTypeTime = typeTme
        initLoad(true)
    }

    /**
     * Sends the current sales period and filter ids to the view model; showLoading is forwarded as
     * given.
     */
    private fun initLoad(showLoading: Boolean) {
        mViewModel.loadSalesPandect(salesPandectTypeTime, filtrateInfo.cityId, filtrateInfo.buildingProjectId,showLoading)
    }

    /**
     * Full-page variant: requests sales without the view model's loading flag and shows the empty
     * layout's own loading state instead.
     */
    private fun initLoad() {
        initLoad(false)
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showLoading()
    }
    private fun initLoadPk(showLoading: Boolean) {
        mViewModel.loadProjectPk(pkTypeTime, filtrateInfo.cityId, filtrateInfo.buildingProjectId,showLoading)
    }

    private fun initLoadYuejia(showLoading: Boolean) {
        mViewModel.loadYuejiaCustom(yuejiaTypeTime, filtrateInfo.cityId, filtrateInfo.buildingProjectId,showLoading)
    }

    /**
     * Each result is passed to its setter with a non-null assertion, so a null emission from any
     * of these except the case-live one would throw.
     */
    override fun dataObserver() {
        mViewModel.getSalesPandect()?.observe(this) {
            setSalesPandect(it!!)
        }
        registerObserver(AnnualTaskHomeBean::class.java).observe(this) {
            setAnnualTask(it!!)
        }
        registerObserver(ContractDataBean::class.java).observe(this) {
            setContractData(it!!)
        }
        registerObserver(ProjectPkBean::class.java).observe(this) {
            setProjectPk(it!!)
        }
        mViewModel.getYuejiaCustom()?.observe(this) {
            setYuejiaCustom(it!!)
        }
        mViewModel.getElectronBook()?.observe(this){
            setElectronBook(it!!)
        }
        registerObserver(YJCaseLiveBean::class.java).observe(this) {
            setCourtCaseLive(it)
        }
        mViewModel.loadCourtData.observe(this){
            setCourtData(it!!)
        }
    }

    /**
     * State 1 replaces the page with the empty layout's error view, which offers a retry; state 2
     * only shows a toast. Any other state is ignored.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1 -> {
                loadError(msg)
            }
            2 -> {
                tostError(msg)
            }
        }
    }

    fun tostError(msg: String) {
        toast(msg)
    }

    fun loadError(msg: String) {
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showError(msg)
    }

    /**
     * Besides filling the sales numbers, this ends refresh, reveals the content and, while
     * isLoadingAll is true, starts every other section's request.
     */
    fun setSalesPandect(bean: SalesPandectBean) {
        firstData = bean
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).onRefreshComplete()
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showView()

        // The listener captures this bean, so the explanation popup always shows the noticeMsg of
        // the latest result.
        requireView().findViewById<TextView>(R.id.tv_point_out).setOnClickListener {
            ExplainWindow.showP(getThisActivity(), requireView().findViewById<TextView>(R.id.tv_point_out).text.toString(), bean.noticeMsg)
        }
        requireView().findViewById<TextView>(R.id.tv_dataRefresh).text = "数据更新：" + bean.cleanTime
        requireView().findViewById<TextView>(R.id.tvManagerLook).visibility = if (bean.buttonIsShow == 0) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvManagerLook).text = bean.buttonTitle

        // AnalysisNumber splits a raw amount into a display value and a unit label, which go into
        // separate views.
        val contract=FormatScaleNumUtil.AnalysisNumber(bean.contract)
        requireView().findViewById<RaiseNumberAnimTextView>(R.id.tv_contract).text = contract.dataInitial
        requireView().findViewById<TextView>(R.id.tv_contract_unit).text = "签约    ${contract.dataUnit}"
        val subscription=FormatScaleNumUtil.AnalysisNumber(bean.subscription)

        requireView().findViewById<RaiseNumberAnimTextView>(R.id.tv_take_up).text = subscription.dataInitial
        requireView().findViewById<TextView>(R.id.tv_take_up_unit).text = "认购     ${subscription.dataUnit}"

        // Chained loads: annual task, contract data, PK, yuejia, electronic book and court data
        // all use the current filter. PK and yuejia pass false for showLoading.
        if (isLoadingAll) {
            mViewModel.loadAnnualTask(filtrateInfo.cityId)
            mViewModel.loadContractData(filtrateInfo.cityId, filtrateInfo.buildingProjectId)
            initLoadPk(false)
            initLoadYuejia(false)
            mViewModel.loadElectronBook(filtrateInfo.cityId, filtrateInfo.buildingProjectId)
            // liveIsShow 0 hides the case-live block without requesting its data; otherwise it
            // requests the data and adds the floating icon if none exists yet.
            if (bean.liveIsShow == 0){
                requireView().findViewById<LinearLayout>(R.id.llayout_case_live).visibility = View.GONE
            }else{
                mViewModel.getCourtCaseLive(filtrateInfo.cityId)
                // The null check keeps repeated full reloads from stacking extra floating icons;
                // the icon's callback opens the case-live screen.
                if (mFloatImageView == null){
                    mFloatImageView =  FloatDragView.addFloatDragView(getThisActivity(), requireView().findViewById<RelativeLayout>(R.id.emptyLayout), R.mipmap.iv_float_case_live, true, ForPxTp.dp2px(getThisContext(), 60f),ForPxTp.getScreenHeight(getThisContext())/4){
                        ToCaseLiveFragment()
                    }
                }
            }

            // Merchant type 1 always hides the case-live block, even after it was requested above.
            if(myApplication.getMerchantBean().merchantType==1){
                requireView().findViewById<LinearLayout>(R.id.llayout_case_live).visibility = View.GONE
            }
            //获取看板图表数据
            mViewModel.getCourtData(filtrateInfo.cityId, filtrateInfo.buildingProjectId)
        }

    }
    /**
     * Kept in yjCaseLivedData so the monitor clicks can check the project count later.
     */
    fun setCourtCaseLive(bean: YJCaseLiveBean){
        yjCaseLivedData = bean
        requireView().findViewById<TextView>(R.id.tv_buildMonitor).text = bean.buildingProjectCount
        requireView().findViewById<TextView>(R.id.tv_camera).text = bean.cameraCount
        requireView().findViewById<TextView>(R.id.tv_describe).text = bean.notes
    }
    /**
     * Fills the annual-task wave, the yearly target and four amount rows, each split into a
     * display value and a unit appended to its label.
     */
    fun setAnnualTask(bean: AnnualTaskHomeBean) {
        requireView().findViewById<WaveProgress>(R.id.wave_progress).setValue(bean.percentage.toFloat())

        //设置年度目标
        var allYearContractMoney = FormatScaleNumUtil.AnalysisNumber(bean.allYearObjectiveMoney)
        requireView().findViewById<TextView>(R.id.tv_target).text = allYearContractMoney.dataInitial
        requireView().findViewById<TextView>(R.id.tv_unit2).text = allYearContractMoney.dataUnit

        // These rows use AnalysisNumberUtil with true, while the target above uses
        // FormatScaleNumUtil; both return dataInitial and dataUnit.
        val allYearContractMoney2 = AnalysisNumberUtil.AnalysisNumber(bean.allYearContractMoney,true)
        requireView().findViewById<TextView>(R.id.tv_jnlj).text = "本年签约"+allYearContractMoney2.dataUnit
        requireView().findViewById<TextView>(R.id.tv_add_up).text = allYearContractMoney2.dataInitial


        val allYearCooperationProjectContractMoney = AnalysisNumberUtil.AnalysisNumber(bean.allYearCooperationProjectContractMoney,true)
        requireView().findViewById<TextView>(R.id.tv_unitCooperate).text = "非操盘项目"+allYearCooperationProjectContractMoney.dataUnit
        requireView().findViewById<TextView>(R.id.tv_ContractMoney).text = allYearCooperationProjectContractMoney.dataInitial


        val signedAllMoney = AnalysisNumberUtil.AnalysisNumber(bean.signedAllMoney,true)
        requireView().findViewById<TextView>(R.id.tv_unitOperate).text = "操盘项目"+signedAllMoney.dataUnit
        requireView().findViewById<TextView>(R.id.tv_signedAllMoney).text = signedAllMoney.dataInitial

        val publishAchievementContractMoney = AnalysisNumberUtil.AnalysisNumber(bean.publishAchievementContractMoney,true)
        requireView().findViewById<TextView>(R.id.tv_unitAchievementContractMoney).text = "披露业绩"+publishAchievementContractMoney.dataUnit
        requireView().findViewById<TextView>(R.id.tv_AchievementContractMoney).text = publishAchievementContractMoney.dataInitial

        // Re-set on every result, so the explanation shows this bean's noticeMsg.
        requireView().findViewById<TextView>(R.id.tv_task).setOnClickListener {
            ExplainWindow.showP(getThisActivity(), requireView().findViewById<TextView>(R.id.tv_task).text.toString(), bean.noticeMsg)
        }
    }

    /**
     * Both bars get the same signed values. The primary progress is signedAllProportion, and the
     * secondary progress adds signedNoOverdueProportion: for 30 and 20, the bar shows 30 with a
     * secondary layer up to 50.
     */
    fun setContractData(bean: ContractDataBean) {

        //签约额
        requireView().findViewById<TextView>(R.id.tv_overdue).text = bean.signedNoOverdueMoney
        requireView().findViewById<TextView>(R.id.tv_overdue_area).text = bean.signedNoOverdueArea
        requireView().findViewById<TextView>(R.id.tv_overdue_un).text = bean.signedOverdueMoney
        requireView().findViewById<TextView>(R.id.tv_overdue_area_un).text = bean.signedOverdueArea
        requireView().findViewById<ProgressBar>(R.id.view_progress).progress = bean.signedAllProportion
        //清盘额
        requireView().findViewById<TextView>(R.id.tv_overdue_pq).text = bean.signedNoOverdueMoney
        requireView().findViewById<TextView>(R.id.tv_overdue_area_pq).text = bean.signedNoOverdueArea
        requireView().findViewById<TextView>(R.id.tv_overdue_un_pq).text = bean.signedOverdueMoney
        requireView().findViewById<TextView>(R.id.tv_overdue_area_un_pq).text = bean.signedOverdueArea
        requireView().findViewById<ProgressBar>(R.id.view_progress_pq).progress = bean.signedAllProportion

        requireView().findViewById<ProgressBar>(R.id.view_progress_pq).secondaryProgress = bean.signedAllProportion+bean.signedNoOverdueProportion
        requireView().findViewById<ProgressBar>(R.id.view_progress).secondaryProgress = bean.signedAllProportion+bean.signedNoOverdueProportion

        // When all three proportions are 0 the bars switch to the gray background; any non-zero
        // proportion restores the normal one.
        if (bean.signedAllProportion == 0&&bean.signedNoOverdueProportion == 0&&bean.signedOverdueProportion == 0){
            setProgressDrawable(requireView().findViewById<ProgressBar>(R.id.view_progress), R.drawable.progressbar_bg_gray)
            setProgressDrawable(requireView().findViewById<ProgressBar>(R.id.view_progress_pq), R.drawable.progressbar_bg_gray)
        }else{
            setProgressDrawable(requireView().findViewById<ProgressBar>(R.id.view_progress), R.drawable.progressbar_bg)
            setProgressDrawable(requireView().findViewById<ProgressBar>(R.id.view_progress_pq), R.drawable.progressbar_bg)

        }
    }

    /**
     * Sets the progress drawable tiled. On API 21 and later it uses the public method; below that
     * it calls the hidden tileify through reflection.
     */
    @SuppressLint("NewApi")
    fun setProgressDrawable(bar: ProgressBar, @DrawableRes resId: Int) {
        //获取对应的Drawable
        val drawable = bar.resources.getDrawable(resId)
        //不小于21，直接调用 setProgressDrawableTiled(drawable) 方法
        //小于21，调用 setProgressDrawable(tileify(drawable)) 方法。但 tileify 是隐藏的
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // If the reflective call fails, getMethod returns null, and null becomes the progress
            // drawable.
            bar.progressDrawable = getMethod("tileify", bar, arrayOf(drawable, false))
        } else {
            bar.setProgressDrawableTiled(drawable)
        }

    }

    /**
     * Looks up a declared ProgressBar method taking a Drawable and a primitive boolean, whatever
     * the given name, invokes it on obj with paras, and casts the result to Drawable.
     */
    private fun getMethod(methodName: String, obj: Any, paras: Array<Any>): Drawable? {
        var tile: Drawable? = null
        try {
            // 获取方法
            val m = ProgressBar::class.java.getDeclaredMethod(methodName, Drawable::class.java, Boolean::class.javaPrimitiveType) //设置可以访问，如果是private修饰的，需要设置true
            m.isAccessible = true //获取方法的执行结果值
            //Method参数 paras 含义：专门用于接收方法的参数。即写了多少个参数，invoke()方法的第2个参数Object值，就写多大的数组。
            tile = m.invoke(obj, *paras) as Drawable


        } catch (e: Exception) {
            // Any lookup, access, invoke or cast failure is printed and swallowed, leaving the
            // null result.
            e.printStackTrace()
        }
        return tile
    }

    /**
     * Fills the PK block: the signed difference, a victory marker shown only when winType is 1,
     * win and lose rings scaled to the project total, and both sides' signed counts.
     */
    fun setProjectPk(bean: ProjectPkBean) {
        val totalDiffer = AnalysisNumberUtil.AnalysisNumber(bean.totalDiffer,true)
        requireView().findViewById<TextView>(R.id.tv_balance).text = totalDiffer.dataInitial
        requireView().findViewById<TextView>(R.id.tv_balance_unit).text = "签约差额${totalDiffer.dataUnit}"

        if (bean.winType == 1) {
            requireView().findViewById<TextView>(R.id.tv_victory).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_victory).visibility = View.GONE
        }

        val totalProject = AnalysisNumberUtil.AnalysisNumber(bean.totalProject,true)
        requireView().findViewById<TextView>(R.id.tv_pk_num).text = totalProject.dataInitial
        requireView().findViewById<TextView>(R.id.tv_pk_txt).text = "联代项目${totalProject.dataUnit}"

        // A total of 0 sets both rings' max to 1 instead of 0. Otherwise the total becomes the
        // max, for example "12" gives max 12 with wins and losses drawn against it. The total's
        // display value must parse as an Int.
        if (totalProject.dataInitial.toInt() == 0) {
            requireView().findViewById<CircleProgress>(R.id.cp_win).maxValue = 1f
            requireView().findViewById<CircleProgress>(R.id.cp_lose).maxValue = 1f
        } else {
            requireView().findViewById<CircleProgress>(R.id.cp_win).maxValue = totalProject.dataInitial.toFloat()
            requireView().findViewById<CircleProgress>(R.id.cp_lose).maxValue = totalProject.dataInitial.toFloat()
        }
        // Win and lose values come from FormatScaleNumUtil, not AnalysisNumberUtil, and are
        // assigned directly as the rings' values.
        val totalWin= FormatScaleNumUtil.AnalysisNumber(bean.totalWin)
        requireView().findViewById<CircleProgress>(R.id.cp_win).value = totalWin.dataInitial
        val totalLose= FormatScaleNumUtil.AnalysisNumber(bean.totalLose)
        requireView().findViewById<CircleProgress>(R.id.cp_lose).value = totalLose.dataInitial


        val totalPoly = AnalysisNumberUtil.AnalysisNumber(bean.totalPoly,true)
        requireView().findViewById<TextView>(R.id.tv_victory_num).text = totalPoly.dataInitial
        requireView().findViewById<TextView>(R.id.tv_victory_num_unit).text = "保顾签约${totalPoly.dataUnit}"

        val totalOther = AnalysisNumberUtil.AnalysisNumber(bean.totalOther,true)
        requireView().findViewById<TextView>(R.id.tv_other_num).text = totalOther.dataInitial
        requireView().findViewById<TextView>(R.id.tv_other_num_unit).text = "对方签约${totalOther.dataUnit}"
    }

    @SuppressLint("SetTextI18n")
    fun setYuejiaCustom(bean: CustomerArchivesHomeBean) {
        requireView().findViewById<TextView>(R.id.tv_score_num).text = bean.totalScore
        requireView().findViewById<TextView>(R.id.tv_integrity_custom).text = bean.customIntegrity

        // The percent sign is stripped before parsing: "12.5%" gives 12.5, which is above 0 and
        // sets precision 2, while "0%" gives precision 0.
        if (bean.trueRate.replace("%", "").toFloat() > 0f) {
            requireView().findViewById<CircleProgressPercent>(R.id.circleProgressPercent).precision = 2
        }else{
            requireView().findViewById<CircleProgressPercent>(R.id.circleProgressPercent).precision = 0
        }
        requireView().findViewById<CircleProgressPercent>(R.id.circleProgressPercent).value = bean.trueRate.replace("%", "").toFloat()
        requireView().findViewById<CircleProgressPercent>(R.id.circleProgressPercent).setMaxHintSize(bean.totalTrueArchives, false)
        // getFormatScaleNum returns a number at index 0 and a unit at index 1. The number is
        // reformatted by setNumber and passed with the unit and 12 to changeTxt; the same pattern
        // repeats for scans and archives.
        val secondFollowRate = FormatScaleNumUtil.getFormatScaleNum(bean.secondFollowRate)
        requireView().findViewById<TextView>(R.id.tv_follow_num_nuit).text = SpannableStringUtil.changeTxt(
            setNumber(secondFollowRate[0]),
            secondFollowRate[1], 12
        )
        val totalScavenging = FormatScaleNumUtil.getFormatScaleNum(bean.totalScavenging)
        requireView().findViewById<TextView>(R.id.tv_scan_num_unit).text = SpannableStringUtil.changeTxt(
            setNumber(totalScavenging[0]),
            totalScavenging[1], 12
        )
        //建档数
        val totalArchives = FormatScaleNumUtil.getFormatScaleNum(bean.totalArchives)
        requireView().findViewById<TextView>(R.id.tv_create_num_unit).text = SpannableStringUtil.changeTxt(
            setNumber(totalArchives[0]),
            totalArchives[1], 12
        )


    }

    //非正数显示0，整数不带小数位，否则保留两位小数
    private fun setNumber(number: String): String {
        // Anything parsing to 0 or less shows "0"; a string that doesn't parse as a float throws.
        if (number.toFloat() <= 0f) {
            return "0"
        }
        // Whole numbers get grouping and no decimals, so "1234" becomes "1,234"; others keep two
        // decimals, so "1234.5" becomes "1,234.50".
        val df = if (isInteger(number)) DecimalFormat("#,###") else DecimalFormat("#,##0.00")
        return df.format(number.toDouble())
    }

    fun isInteger(str: String): Boolean {
        // Matches an optional sign followed only by digits, so any decimal point or exponent makes
        // it false.
        val pattern = Pattern.compile("^[-\\+]?[\\d]*$")
        return pattern.matcher(str).matches()
    }

    /**
     * Keeps the bean for the full-screen view, then builds the chart in curvesAreaView from the
     * builder that LinesHandleUtil makes for this data, passing the bean's max, min and names.
     */
    fun setElectronBook(bean: ChartListModel) {
        this.electronBookHomeBean = bean
        val horizontalBarChartView=LinesHandleUtil.getBuilder(bean)
        horizontalBarChartView.build(requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.curvesAreaView), true,
            bean.max, bean.min, bean.names)
    }
    /**
     * Same as setElectronBook, but for the court-data chart view and courtDataBean.
     */
    fun setCourtData(bean: ChartListModel) {
        this.courtDataBean = bean
        val horizontalBarChartView=LinesHandleUtil.getBuilder(bean)
        horizontalBarChartView.build(
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.curvesAreaView_CourtData), true,
            bean.max, bean.min, bean.names)
    }

    /**
     * Opens the customer fragment with the screen index, the current filter and, for area managers
     * only, level 2.
     */
    fun ToYueJiaCustomerFragment(current: Int) {
        var bundle = Bundle()
        bundle.putInt("screen", current)

        if (isAreaManager) {
            bundle.putInt("level", 2)
        }
        bundle.putSerializable("filtrateKey", filtrateInfo)
        startActivityToFragment(YueJiaCustomerNewFragment::class.java, bundle)
    }
    /**
     * Does nothing until case-live data has loaded. A positive project count opens the monitoring
     * screen; otherwise it shows a toast saying the building lacks the system.
     */
    private fun ToCaseLiveFragment() {
        yjCaseLivedData?.let {
            if (it.buildingProjectCount.toInt()>0){
                // Merchant type 1 with any role but 5 goes through the ArouterNavigation route,
                // using that fragment's class. Every other case opens CaseLiveFragment with the
                // filter.
                if (myApplication.getMerchantBean().merchantType==1&&myApplication.getMerchantBean().roleType!=5){
                    startActivityToFragment((ArouterNavigation.CaseLive() as BaseFragment).javaClass,null)
                }else{
                    var bundle = Bundle()
                    bundle.putSerializable("filtrateKey", filtrateInfo)
                    startActivityToFragment(CaseLiveFragment::class.java, bundle)
                }
            }else{
                toast("楼盘未安装晨光-人脸识别系统！")
            }

        }
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvManagerLook -> {
                // Opens the URL only after the first sales result has been stored.
                firstData?.let {
                    WebViewLoad.load(it.buttonUrl)
                }

            }
            R.id.tv_more_task -> {
                var bundle = Bundle()
                // Passes the city id as an Int, or 0 when it is null.
                bundle.putInt("companyId", filtrateInfo.cityId?.toInt() ?: 0)
                startActivityToFragment(AnnualTaskFragment::class.java, bundle)
            }
            R.id.tv_more_pk -> {
                var bundle = Bundle()
                // Writes the current PK period into the shared filtrateInfo object itself before
                // passing it, so the change stays on the filter for later requests and screens.
                filtrateInfo.timeType = pkTypeTime
                bundle.putSerializable("filtrateKey", filtrateInfo)
                startActivityToFragment(ProjectPKFragment::class.java, bundle)
            }
            R.id.tv_more_yuejia -> {
                ToYueJiaCustomerFragment(0)
            }
            R.id.layout_sele_score -> {
                ToYueJiaCustomerFragment(5)
            }
            R.id.layout_custem_integrity -> {
                ToYueJiaCustomerFragment(5)
            }
            R.id.layout_click -> {
                ToYueJiaCustomerFragment(0)
            }
            R.id.tv_more_brochure -> {
                electronicBook()

            }
            R.id.iv_change_window->{
                //跳转全屏界面
                electronBookHomeBean?.let {

                    // The chart model is serialized with fastjson into the "model" string and
                    // opened in a landscape full-screen fragment; the court-data branch below does
                    // the same.
                    var bundle=Bundle()
                    bundle.putString("model",JSON.toJSONString(electronBookHomeBean))
                    startHorizontalFragment(ChartFullScreenFragment::class.java, bundle)
                }
            }

            R.id.iv_change_window_courtdata->{
                //跳转全屏界面
                courtDataBean?.let {

                    var bundle=Bundle()
                    bundle.putString("model",JSON.toJSONString(courtDataBean))
                    startHorizontalFragment(ChartFullScreenFragment::class.java, bundle)
                }
            }
            // The court-data "more" link opens the same customer list as tv_more_yuejia, with
            // screen 0.
            R.id.tv_moreCourtData->{
                //案场动向
                ToYueJiaCustomerFragment(0)
            }
            R.id.tv_monitor->{
                //监控
                ToCaseLiveFragment()
            }
            R.id.layout_monitor -> {
                //监控
                ToCaseLiveFragment()
            }

        }
    }

    /**
     * The wave animation runs only while the fragment is resumed; onPause stops it before calling
     * super.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<WaveProgress>(R.id.wave_progress).startAnimator()
    }

    override fun onPause() {
        requireView().findViewById<WaveProgress>(R.id.wave_progress).stopAnimator()
        super.onPause()
    }

    @BehaviorPage(code = "qy-0116")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }


    fun newInstance()=HomePageFragment()
    /**
     * Only RESULT_OK for request 2457 is handled: the returned filter replaces filtrateInfo and
     * its title is shown. isLoadingAll is then set again, so the new sales result reloads every
     * section under the new filter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2457 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Casts the extra directly, so a result without data or without a
                        // FiltrateInfo under "filtrateKey" throws here.
                        this.filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
                        tvHouses.text=filtrateInfo.titleName
                        isLoadingAll = true
                        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showLoading()
                        initLoad(false)
                    }

                }
            }
        }
    }

    /**
     * Opens the electronic book fragment with the current filter; the tv_more_brochure click calls
     * this method.
     */
    @BehaviorClick(code = "qy-0115")
    fun electronicBook() {

            val bundle = Bundle()
            bundle.putSerializable("filtrateKey", filtrateInfo)
            startActivityToFragment(ElectronicBookFragment::class.java, bundle)

    }

}
