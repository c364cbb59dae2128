/*
 * Runs a filter screen: it builds filter rows from the incoming filtrateInfo, lets the user pick
 * company, building project, agent, time, product and status, and hands the edited filtrateInfo
 * back to the calling activity. Tapping the company or building row opens the
 * CompanyBuildFilterFragment picker with a cached list, or first asks the view model to load that
 * list. The observers in dataObserver fill those lists and then open the picker themselves. The
 * pick comes back through onActivityResult, which updates the row labels and the
 * cityId/buildingProjectId fields; submitFilter then copies every selection into filtrateInfo and
 * finishes with RESULT_OK.
 */
package com.dalreria.manage.libfilter.two

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libfilter.CompanyBuildFilterFragment
import com.dalreria.manage.libfilter.R
import com.dalreria.manage.libfilter.adapter.FilterAdapter
import com.dalreria.manage.libfilter.bean.AgentGroupBean
import com.dalreria.manage.libfilter.bean.CompanyBuildFilterBean
import com.dalreria.manage.libfilter.bean.FilterAdapterBean
import com.dalreria.manage.libfilter.bean.WorkSheetBean
import com.dalreria.manage.libfilter.flexboxLayout.FlexboxLayoutAdapter
import com.dalreria.manage.libfilter.one.mvvm.FilterModel
import com.dalreria.manage.libfilter.utils.FilterDataUtil
import com.dalreria.manage.libfilter.utils.Utils
import com.dalreria.manage.libfilter.widget.FilterTimeLayout
import com.dalreria.senior.manager.lib.base.application.userinfo.CompanyList

import kotlinx.android.synthetic.main.fragment_lib_filtrate_new.*

import org.prinolor.android.utils.RxDataTool

/**
 * 筛选
 */
class FilterNewFtragment : BaseUINewFragment<FilterModel>() {
    /**
     * Extra key under which submitFilter returns filtrateInfo to the caller.
     */
    val filtrateKey = "filtrateKey"
    var mAdapter: FilterAdapter? = null
    /**
     * Rows shown by mAdapter; FilterDataUtil fills it per module, and the isContain checks below
     * decide which selections get saved.
     */
    var mDatas: ArrayList<FilterAdapterBean> = ArrayList()
    /**
     * Company id picked on this screen; an empty string means none. It is written back to
     * filtrateInfo only in submitFilter.
     */
    var cityId = ""
    var buildingProjectId = ""
    /**
     * Cached company and building lists passed to the picker; they are refilled by the observers
     * in dataObserver.
     */
    var mCityData: ArrayList<CompanyBuildFilterBean> = ArrayList()
    var mBuildData: ArrayList<CompanyBuildFilterBean> = ArrayList()
    /**
     * When this is empty, the agent row fetches the agent list instead of reusing it.
     */
    var mAgentGroupList: List<AgentGroupBean>? = null

    /**
     * 为 1 时，未选择公司则显示默认公司名
     */
    var supplement = 1

    override fun initData() {
        super.initData()
        supplement = filtrateInfo.isSupplement
        headerLayout?.setmMenuOneText("确定")
        // Module types 0 to 4 each pick a header background; any other value keeps the default.
        when (filtrateInfo.moduleType) {
            0 -> headerLayout?.setBackgroundResource(R.mipmap.home_top_small)
            1 -> headerLayout?.setBackgroundResource(R.mipmap.top_bg_take)
            2 -> headerLayout?.setBackgroundResource(R.mipmap.two_warning_big)
            3 -> headerLayout?.setBackgroundResource(R.mipmap.two_yjbroker_topbj)
            4 -> headerLayout?.setBackgroundResource(R.mipmap.two_sale_online_bg)
        }
        // The adapter is bound to the same mDatas list that getData fills next, so the rows appear
        // once setNewData runs.
        mAdapter = FilterAdapter(mDatas, filtrateInfo)
        emptyLayout.setAdapter(mAdapter)
        FilterDataUtil.getData(mDatas, filtrateInfo, supplement) //根据模块，初始化数据
        mAdapter?.setNewData(mDatas)
        // Seeds the screen's selections from filtrateInfo; a null or empty id becomes "".
        cityId = if (!RxDataTool.isNullString(filtrateInfo?.cityId)) {
            filtrateInfo?.cityId.toString()
        } else {
            ""
        }
        buildingProjectId = if (!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) {
            filtrateInfo?.buildingProjectId.toString()
        } else {
            ""
        }
        // With no company chosen and supplement 1, the company label falls back to the default
        // company name.
        if (RxDataTool.isNullString(filtrateInfo?.cityId)) {
            if (supplement == 1) {
                filtrateInfo.cityName = "示例地产"
            }
        }
        // The agent selection is carried over so that submitting without touching the agent row
        // keeps it.
        if (FilterDataUtil.isContainAgent(mDatas)) {
            mSelectAgentData = filtrateInfo.agentGroup
        }
        // The status row's options are loaded from the server; the WorkSheetBean observer fills
        // them.
        if (FilterDataUtil.isContainWork(mDatas)) {
            mViewModel.getWorkSheet()
        }

        mAdapter?.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, _: Int ->
            when (view.id) {
                R.id.tv_city_name ->  {//公司
                    // The first tap loads the companies and the observer opens the picker; later
                    // taps reuse mCityData.
                    if (mCityData.size == 0) {
                        mViewModel.getTwoPowerCompanys(filtrateInfo.companyType)
                    }else {
                        toFilterFragment(0)
                    }
                }
                R.id.tv_build_name ->  { //楼盘
                    // When a company row exists, buildings depend on the chosen company, so they
                    // are reloaded on each tap and a company must be picked first.
                    if (FilterDataUtil.isContainCompany(mDatas)) {
                        if (RxDataTool.isNullString(cityId)) {
                            toast("请先选择公司")
                        }else {
                            mViewModel.loadTwoBuildingProject(cityId, filtrateInfo.cityName, filtrateInfo.buildingType)
                        }
                    }else{
                        // Without a company row, the building list loaded once is reused.
                        if (mBuildData.size>0) {
                            toFilterFragment(1)
                        }else {
                            mViewModel.loadTwoBuildingProject(cityId, filtrateInfo.cityName, filtrateInfo.buildingType)
                        }
                    }

                }
                R.id.tv_agent_name -> {
                    // The agent list is fetched by the building currently picked on this screen.
                    if (RxDataTool.isEmpty(mAgentGroupList)) { //经纪人
                        mViewModel.getTwoAgentbybuildingid(if (RxDataTool.isNullString(buildingProjectId)) null else buildingProjectId)
                    } else {
                        handleAngentData(mAgentGroupList)
                    }
                }
            }
        }

        headerLayout?.menuOneView?.setOnClickListener {
            submitFilter()
        }
    }

    /**
     * 跳转到公司或楼盘筛选页
     */
    private fun toFilterFragment(filerType :Int){
        // The request code tells onActivityResult which picker answered: 256 for company, 257 for
        // building project. Any filerType other than 0 or 1 still opens the picker with code 256.
        var requestCode = 256  // 公司筛选
        var mBundle = Bundle().apply {
            when (filerType) {
                0 -> {
                    requestCode = 256
                    putString("key", "company")
                    putString("titleName", "公司筛选")
                    putString("checkId", cityId)
                    putSerializable("data", mCityData)
                }
                1 -> {
                    requestCode = 257
                    putString("key", "buildproject")
                    putString("titleName", "楼盘筛选")
                    putString("checkId", buildingProjectId)
                    putSerializable("data", mBuildData)
                }
            }
            // The picker also receives the whole current filter.
            putSerializable("filtrateKey", filtrateInfo)
        }
        startActivityToFragmentForResult(
            CompanyBuildFilterFragment::class.java,
            mBundle,
            requestCode
        )
    }

    /**
     * 提交筛选
     */
    private fun submitFilter() {
        // Each block below runs only if its row exists, so filtrateInfo fields for absent rows are
        // left untouched.
        if (FilterDataUtil.isContainCompany(mDatas)) {
            if (!RxDataTool.isNullString(cityId)) {
                filtrateInfo.cityId = cityId
                filtrateInfo.cityName = FilterDataUtil.getSelectName(
                    mDatas,
                    "公司"
                )
            } else {
                // With no company chosen, the id is cleared, and the name becomes the default
                // company name when supplement is 1, or "" otherwise.
                filtrateInfo.cityId = null
                filtrateInfo.cityName = if (supplement == 1) {
                    "示例地产"
                } else {
                    ""
                }
            }
        }
        if (FilterDataUtil.isContainBuildProject(mDatas)) {
            if (!RxDataTool.isNullString(buildingProjectId)) {
                filtrateInfo.buildingProjectId = buildingProjectId
                filtrateInfo.buildingProjectName = FilterDataUtil.getSelectName(
                    mDatas,
                    "楼盘"
                )
            } else {
                // With no building chosen, the id is cleared and the label becomes the
                // all-buildings text.
                filtrateInfo.buildingProjectId = null
                filtrateInfo.buildingProjectName = "全部楼盘"
            }
        }
        if (FilterDataUtil.isContainTime(mDatas)) {
            val filterTimeInfo: FiltrateInfo? =
                rootView?.findViewById<FilterTimeLayout>(R.id.filterTimeLayout)
                    ?.filtrateInfo
            // Example: timeType 3 gives timeName from getTimeText("3") with both times null;
            // timeType 6 or more copies the custom start and end instead.
            if (filterTimeInfo?.timeType!! < 6) { //小于 6 为预设时间段，否则使用自定义起止时间
                filtrateInfo.timeName = FilterDataUtil.getTimeText(filterTimeInfo.timeType.toString())
                filtrateInfo.startTime = null
                filtrateInfo.endTime = null
            } else {
                filtrateInfo.startTime = filterTimeInfo.startTime
                filtrateInfo.endTime = filterTimeInfo.endTime
            }
            filtrateInfo.timeType = filterTimeInfo.timeType
            // This runs after both branches; for a preset range startTime stays cleared, like
            // endTime.
            filtrateInfo.startTime = if (filterTimeInfo.timeType!! < 6) null else filterTimeInfo.startTime
        }
        // The agent is copied even when it is null, which clears an earlier choice.
        if (FilterDataUtil.isContainAgent(mDatas)) {
            filtrateInfo.agentGroup = mSelectAgentData
        }
        // Product choices are read straight from the flexbox adapter inside the productFlowLayout
        // view.
        if (FilterDataUtil.isContainProduct(mDatas)) {
            filtrateInfo.selectProductData =
                (rootView?.findViewById<RecyclerView>(R.id.productFlowLayout)?.adapter as FlexboxLayoutAdapter).selectContent
        }

        val intent = Intent()
        intent.putExtra(filtrateKey, filtrateInfo)
        // The result goes to the hosting activity, which is then finished.
        thisActivity.setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker's choice arrives as a CompanyBuildFilterBean under "idAndName".
        data?.let {
            val idAndName = data.extras?.get("idAndName") as CompanyBuildFilterBean
            if (requestCode == 256) { //公司
                val selectName =
                    FilterDataUtil.getSelectName(mDatas, "公司")
                // Re-picking the same company name changes nothing; a new company resets the
                // building choice, since the old one belonged to the previous company.
                if (selectName != idAndName.name) {
                    if (FilterDataUtil.isContainBuildProject(
                            mDatas
                        )
                    ) {
                        //清空楼盘数据、选择状态
                        mBuildData.clear()
                        buildingProjectId = ""
                        val setSelectName = FilterDataUtil.setSelectName(
                            mDatas,
                            "楼盘",
                            "全部楼盘"
                        )
                        // setSelectName returns -1 when no row has that name, so only an existing
                        // row is redrawn.
                        if (setSelectName != -1) {
                            mAdapter?.notifyItemChanged(setSelectName)
                        }
                    }
                    val setSelectName = FilterDataUtil.setSelectName(
                        mDatas,
                        "公司",
                        idAndName.name
                    )
                    if (setSelectName != -1) {
                        mAdapter?.notifyItemChanged(setSelectName)
                    }
                    // cityId is updated only after the labels change, so the next building tap
                    // loads projects for the new company.
                    cityId = idAndName.id
                }
            }
            // A building pick only relabels the row and stores its id; the company is not changed.
            if (requestCode == 257) {//楼盘
                val setSelectName = FilterDataUtil.setSelectName(
                    mDatas,
                    "楼盘",
                    idAndName.name
                )
                if (setSelectName != -1) {
                    mAdapter?.notifyItemChanged(setSelectName)
                }
                buildingProjectId = idAndName.id
            }
        }
    }

    /**
     * "经纪人"
     */
    var mSelectAgentData: FiltrateInfo.CommonFlexBean? = null

    override fun dataObserver() {
        super.dataObserver()
        // Each company response replaces mCityData; an empty response shows a toast, otherwise the
        // company picker opens at once.
        registerListObserver(CompanyList::class.java).observe(this) { vo ->
            mCityData.clear()
            for (bean in vo.data) {
                val cityBean = CompanyBuildFilterBean(bean.companyId.toString(), bean.companyName)
                mCityData.add(cityBean)
            }
            if (mCityData.size==0) {
                toast("暂无公司")
            }else {
                toFilterFragment(0)
            }

        }
        mViewModel.getBusinessBen().observe(this) {
            mBuildData.clear()
            var buildBean: CompanyBuildFilterBean?
            for (bean in it) {
                // Each entry's label is the city name joined to the project name, with no
                // separator.
                buildBean = CompanyBuildFilterBean(
                    bean.buildingProjectId.toString(), bean.cityName + bean.buildingProjectName
                )
                mBuildData.add(buildBean)
            }
            // An empty building response shows a toast instead of opening the picker.
            if (mBuildData.size==0) {
                toast("暂无楼盘")
            }else {
                toFilterFragment(1)
            }
        }
        // Each agent response goes straight to the selection popup; mAgentGroupList is not filled
        // here.
        registerListObserver(AgentGroupBean::class.java).observe(this) {
            handleAngentData(it.data)
        }
        registerListObserver(WorkSheetBean::class.java).observe(this) { vo ->
            mDatas.forEach { if ("状态" == it.name) it.mList = vo.data as List<Any> }
            mAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * Shows the agent chooser anchored on the agent row's text view. The callback stores the pick,
     * and a null agent id becomes an empty string.
     */
    fun handleAngentData(data: List<AgentGroupBean>?) {
        Utils.buildingFilter(
            thisActivity,
            rootView?.findViewById<TextView>(R.id.tv_agent_name),
            data
        ) { agentId: Long?, name: String? ->
            mSelectAgentData = FiltrateInfo.CommonFlexBean(name, agentId?.toString() ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the base fragment's later lifecycle steps run.
        isFilter = true
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_lib_filtrate_new
    }

    override fun setTitle(): String {
        return "筛选"
    }

    override fun showError(state: Int, msg: String) {
        // State 3 shows the error inside the empty layout; every other state shows only a toast.
        if (state == 3) {
            emptyLayout.showError(msg)
        } else {
            toast(msg)
        }
    }


}
