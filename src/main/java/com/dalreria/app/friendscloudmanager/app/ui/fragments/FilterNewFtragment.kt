/*
 * Presents a filter screen whose sections come from the incoming filtrateInfo and returns the
 * edited filter to the calling activity. initView builds the section list, seeds the chosen
 * company and building ids, and wires taps that either open a picker at once or ask mViewModel to
 * load data. The observers in dataObserver turn loaded companies, buildings, work-sheet states and
 * agent groups into picker input or section options. Picker results come back through
 * onActivityResult and update cityId, buildingProjectId and the section names in mDatas. Nothing
 * reaches filtrateInfo until submitFilter runs from the header menu.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalreria.app.friendscloudmanager.app.adapter.FilterAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.WorkSheetBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.FilterModel
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.manage.libfilter.CompanyBuildFilterFragment
import com.dalreria.manage.libfilter.bean.AgentGroupBean
import com.dalreria.manage.libfilter.bean.CompanyBuildFilterBean
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.manage.libfilter.flexboxLayout.FlexboxLayoutAdapter
import com.dalreria.manage.libfilter.utils.FilterDataUtil
import com.dalreria.manage.libfilter.utils.Utils
import com.dalreria.manage.libfilter.widget.FilterTimeLayout
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.application.userinfo.CompanyList

import kotlinx.android.synthetic.main.fragment_filtrate_new.*

import org.prinolor.android.utils.RxDataTool

class FilterNewFtragment :
    BaseUIFragment<FilterModel>() {
    /**
     * Extra key under which submitFilter returns the edited FiltrateInfo to the calling activity.
     */
    val filtrateKey = "filtrateKey"
    /**
     * Section rows shown by mAdapter, filled by FilterDataUtil.getData. The isContain checks and
     * getSelectName/setSelectName read and write the displayed choices here.
     */
    var mDatas = arrayListOf<FilterAdapterBean>()
    var mAdapter: FilterAdapter? = null
    /**
     * An empty string means no company is chosen. submitFilter then stores null and the
     * all-companies label.
     */
    var cityId = ""//公司id
    var buildingProjectId = ""//楼盘id
    /**
     * Company entries handed to the picker. They are rebuilt on every load, so they never keep old
     * rows.
     */
    var mCityData = arrayListOf<CompanyBuildFilterBean>()
    /**
     * Cached building entries. They are cleared when the company changes so that the next building
     * tap reloads them.
     */
    var mBuildData = arrayListOf<CompanyBuildFilterBean>()
    var mAgentGroupList: List<AgentGroupBean>? = null
    /**
     * Agent group picked on this screen. It is copied into filtrateInfo only on submit.
     */
    var mSelectAgentData: FiltrateInfo.CommonFlexBean? = null
    var isCaseLiveFilter = false;

    override fun initView() {
        super.initView()
        headerLayout?.setmMenuOneText("确定")
        // The adapter is built on the still-empty list, and setNewData refreshes it once getData
        // has filled mDatas.
        mAdapter = FilterAdapter(mDatas, filtrateInfo)
        emptyLayout.setAdapter(mAdapter)
        FilterDataUtil.getData(mDatas, filtrateInfo)
        mAdapter?.setNewData(mDatas)
        isCaseLiveFilter = arguments?.getBoolean("isCaseLiveFilter", false)?:false
        // Seeding from the incoming filter lets the pickers open with the current choice checked.
        // It also lets submit keep that choice if it is not touched.
        if (!RxDataTool.isNullString(filtrateInfo?.cityId))
            cityId = "${filtrateInfo?.cityId}"
        if (!RxDataTool.isNullString(filtrateInfo?.buildingProjectId))
            buildingProjectId = "${filtrateInfo?.buildingProjectId}"
        if (FilterDataUtil.isContainAgent(mDatas)) {  //代理人
            mSelectAgentData = filtrateInfo.agentGroup//销售组
        }
        if (FilterDataUtil.isContainWork(mDatas)) {  //工单
            // When loading fails, showError with state 3 shows the error in emptyLayout, and
            // tapping it reloads the work sheets.
            emptyLayout.setErrorClickListener{
                emptyLayout.showLoading()
                mViewModel.getWorkSheet()
            }
            // The result arrives in the WorkSheetBean observer, which calls showView to leave the
            // loading state.
            mViewModel.getWorkSheet()
            emptyLayout.showLoading()
        }
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_city_name -> {
                    // The case-live filter always requests company type 1 and ignores
                    // filtrateInfo.companyType.
                    if(isCaseLiveFilter){
                        mViewModel.getPowerCompanys(1)
                    }else{
                        when(filtrateInfo.companyType){
                            // Type 0 needs no request: the list passed in the "companyList"
                            // argument feeds the picker directly.
                            0 -> {//所有公司
                                mCityData.clear()
                                (arguments?.getSerializable("companyList") as kotlin.collections.ArrayList<CompanyList>).forEach {
                                    mCityData.add(
                                        CompanyBuildFilterBean(
                                            it.companyId.toString(),
                                            it.companyName
                                        )
                                    )
                                }
                                if (mCityData.size == 0) {
                                    toast("暂无公司")
                                } else {
                                    toFilterFragment(0)
                                }
                            }
                            else -> {
                                // For other types the companies are fetched, and the CompanyList
                                // observer opens the picker.
                                mViewModel.getPowerCompanys(filtrateInfo.companyType)
                            }
                        }
                    }
                }
                R.id.tv_build_name -> {
                    // With a company section the buildings depend on the company, so they are
                    // reloaded on every tap and mBuildData is not reused.
                    if (FilterDataUtil.isContainCompany(mDatas)) {
                        if (RxDataTool.isNullString(cityId))
                            toast("请先选择公司")
                        else mViewModel.loadBuildingProject(cityId.toInt(), if (isCaseLiveFilter) 1 else 0)
                    } else {
                        // Without a company section the cached list is reused. The first tap loads
                        // buildings for cityId, or for null when no id is set.
                        if (mBuildData.size > 0) toFilterFragment(1) else {
                            mViewModel.loadBuildingProject(
                                if (RxDataTool.isNullString(cityId)) null else cityId.toInt(),
                                if (isCaseLiveFilter) 1 else 0
                            )
                        }
                    }
                }
                R.id.tv_agent_name -> {
                    // Agent groups are fetched by the project picked on this screen when none
                    // are cached. Otherwise the picker opens on the cached list.
                    if (RxDataTool.isEmpty(mAgentGroupList)) {
                        mViewModel.getAgentbybuildingid(if (RxDataTool.isNullString(buildingProjectId)) null else buildingProjectId)
                    } else {
                        handleAngentData(mAgentGroupList)
                    }
                }
            }
        }
        headerLayout?.getMenuOneView()?.setOnClickListener { submitFilter() }
    }

    override fun dataObserver() {
        super.dataObserver()

        // Company results are rebuilt into mCityData. An empty result gives a toast; otherwise the
        // picker opens with request code 256.
        getListLiveData(CompanyList::class.java).observe(
            this, { vo ->
                vo.data.let { companyList ->
                    mCityData.clear()
                    companyList.forEach {
                        mCityData.add(
                            CompanyBuildFilterBean(
                                it.companyId.toString(),
                                it.companyName
                            )
                        )
                    }
                    if (mCityData.size == 0) {
                        toast("暂无公司")
                    } else {
                        toFilterFragment(0)
                    }
                }
            })

        // Each building entry uses the project id as its id and shows the city name followed by
        // the project name. The picker opens with request code 257.
        mViewModel.businessBen.observe(
            this, { it ->
                mBuildData.clear()
                it.forEach {
                    mBuildData.add(
                        CompanyBuildFilterBean(
                            it.buildingProjectId.toString(),
                            "${it.cityName}${it.buildingProjectName}"
                        )
                    )
                }
                if (mBuildData.size == 0) {
                    toast("暂无楼盘")
                } else {
                    toFilterFragment(1)
                }
            })

        // Loaded work-sheet states become the option list of the section named "状态". Other
        // sections are left unchanged.
        getListLiveData(WorkSheetBean::class.java).observe(this, { vo ->
            emptyLayout.showView()
            mDatas.forEach {
                when (it.name) {
                    "状态" -> it.mList = vo.data as List<Any>
                }
            }
            mAdapter?.notifyDataSetChanged()
        })

        // Loaded agent groups go straight to the selector.
        getListLiveData(AgentGroupBean::class.java).observe(this, { vo ->
            handleAngentData(vo.data)
        })

    }

    /**
     * Opens the selector anchored on the agent text view. The callback stores p2 as the first
     * CommonFlexBean argument and p1 as a string (or "" when p1 is null) as the second. The choice
     * takes effect only on submit.
     */
    fun handleAngentData(data: List<AgentGroupBean>?) {
        Utils.buildingFilter(thisActivity, rootView?.findViewById<TextView>(R.id.tv_agent_name),data) { p1, p2 ->
            mSelectAgentData = FiltrateInfo.CommonFlexBean(p2, p1?.toString() ?: "")
        }
    }

    /**
     * Writes each section found in mDatas into filtrateInfo, then returns it under filtrateKey
     * with RESULT_OK and closes the screen. Sections that are absent keep their incoming values.
     */
    private fun submitFilter() {
        if (FilterDataUtil.isContainCompany(mDatas)) {//判断是否包含公司
            if (!RxDataTool.isNullString(cityId)) {
                filtrateInfo.cityId = cityId
                filtrateInfo.cityName = FilterDataUtil.getSelectName(mDatas, "公司")
            } else {
                filtrateInfo.cityId = null
                filtrateInfo.cityName = "全部公司"
            }
        }

        if (FilterDataUtil.isContainBuildProject(mDatas)) {//判断是否包含楼盘
            if (!RxDataTool.isNullString(buildingProjectId)) {
                filtrateInfo.buildingProjectId = buildingProjectId
                filtrateInfo.buildingProjectName = FilterDataUtil.getSelectName(mDatas, "楼盘")
            } else {
                filtrateInfo.buildingProjectId = null
                filtrateInfo.buildingProjectName = "全部楼盘"
            }
        }

        if (FilterDataUtil.isContainTime(mDatas)) {//判断是否包含时间
            var filterTimeLayout = rootView?.findViewById<FilterTimeLayout>(R.id.filterTimeLayout)
            var timeInfo = filterTimeLayout?.getFiltrateInfo()
            // Types below 6 are preset ranges. For example, type 3 gets its name from
            // getTimeText("3") and has both times cleared. Types 6 and up are custom ranges that
            // take the layout's start and end times.
            if (timeInfo?.timeType!! < 6) {//非自定义时间
                filtrateInfo.timeName = FilterDataUtil.getTimeText("${timeInfo?.timeType}")
                filtrateInfo.startTime = null
                filtrateInfo.endTime = null
            } else {
                filtrateInfo.startTime = timeInfo?.startTime
                filtrateInfo.endTime = timeInfo?.endTime
            }
            filtrateInfo.timeType = timeInfo?.timeType
            // This runs after the branch above. Only custom ranges take the layout's start time;
            // preset ranges keep it cleared.
            if (timeInfo?.timeType!! >= 6) filtrateInfo.startTime = timeInfo?.startTime

        }

        if (FilterDataUtil.isContainAgent(mDatas)) { //销售组
            filtrateInfo.agentGroup = mSelectAgentData
        }

        // Product and overdue choices are read from the FlexboxLayoutAdapter attached to each
        // section's RecyclerView.
        if (FilterDataUtil.isContainProduct(mDatas)) { //产品
            val mProductFlowLayout =
                rootView?.findViewById<RecyclerView?>(R.id.productFlowLayout)
            filtrateInfo.selectProductData =
                (mProductFlowLayout?.adapter as FlexboxLayoutAdapter).selectContent
        }
        if (FilterDataUtil.isContainOverdue(mDatas)) { //逾期时间
            val mOverdueFlowLayout =
                rootView?.findViewById<RecyclerView?>(R.id.overdueFlowLayout)
            filtrateInfo.selectTimeData =
                (mOverdueFlowLayout?.adapter as FlexboxLayoutAdapter).selectContent
        }

        var intent = Intent()
        intent.putExtra(filtrateKey, filtrateInfo)
        thisActivity.setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

    /**
     * filterType is always 1. Request code 256 means companies and 257 means buildings, which is
     * how onActivityResult tells the two pickers apart. checkId preselects the current id.
     */
    private fun toFilterFragment(filerType: Int) {
        val bundle = Bundle()
        bundle.putInt("filterType", 1)
        var requestCode = 256
        when (filerType) {
            0 -> {
                bundle.putString("key", "company")
                bundle.putString("titleName", "公司筛选")
                bundle.putString("checkId", cityId)
                bundle.putSerializable("data", mCityData)
            }
            1 -> {
                bundle.putString("key", "buildproject")
                bundle.putString("titleName", "楼盘筛选")
                bundle.putString("checkId", buildingProjectId)
                bundle.putSerializable("data", mBuildData)
                requestCode = 257
            }
        }
        startActivityToFragmentForResult(
            CompanyBuildFilterFragment::class.java,
            bundle,
            requestCode
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned intent is processed. The chosen entry is read from the "idAndName" extra.
        if (data != null) {
            val bean = data.extras?.get("idAndName") as CompanyBuildFilterBean
            if (requestCode == 256) {
                // Re-picking the same company name changes nothing. A different name resets the
                // building id, sets the building label to "全部楼盘" and clears mBuildData, so the
                // next building tap loads for the new company.
                if (FilterDataUtil.getSelectName(mDatas, "公司") != bean.name) {
                    if (FilterDataUtil.isContainBuildProject(mDatas)) {//切换公司重置楼盘信息
                        buildingProjectId = ""
                        FilterDataUtil.setSelectName(mDatas, "楼盘", "全部楼盘")
                        mBuildData.clear()
                    }

                    FilterDataUtil.setSelectName(mDatas, "公司", bean.name)
                    cityId = bean.id
                }

            }
            // A building pick simply replaces the previous id and name.
            if (requestCode == 257) {
                FilterDataUtil.setSelectName(mDatas, "楼盘", bean.name)
                buildingProjectId = bean.id
            }
            // Refresh so that the new names appear in the section rows.
            mAdapter?.notifyDataSetChanged()
        }

    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_filtrate_new
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFilter = true
    }

    override fun showError(state: Int, msg: String) {
        // State 3 shows in emptyLayout, where the work-sheet retry listener can reload. Other
        // states only toast.
        if (state == 3) {
            emptyLayout.showError(msg)
        } else {
            toast(msg)
        }
    }

    override fun setTitle(): String {
        return "筛选"
    }
}
