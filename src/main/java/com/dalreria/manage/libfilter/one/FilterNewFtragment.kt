/*
 * Lets the user pick filter criteria such as company, building project, agent, time, status,
 * product and overdue, then returns them to the calling activity. initViews builds the filter rows
 * from filtrateInfo through FilterDataUtil and binds them to FilterAdapter. It routes row taps
 * either to cached lists or to FilterModel requests. dataObserver turns the responses into
 * CompanyBuildFilterBean lists and opens CompanyBuildFilterFragment with request code 256 for
 * companies or 257 for buildings. onActivityResult writes the chosen id and name into cityId,
 * buildingProjectId and the row label, and submitFilter copies every selection into filtrateInfo
 * and finishes with RESULT_OK.
 */
package com.dalreria.manage.libfilter.one

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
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
 * 功能描述：筛选
 */
class FilterNewFtragment : BaseUIFragment<FilterModel>() {

    /**
     * Extra key under which submitFilter returns filtrateInfo; the caller must read the result
     * with the same key.
     */
    val filtrateKey = "filtrateKey"

    /**
     * The same list object is given to FilterAdapter and filled in place by
     * FilterDataUtil.getData, so edits to its items followed by a notify call refresh the view.
     */
    var mDatas: ArrayList<FilterAdapterBean> = arrayListOf()

    var mAdapter: FilterAdapter? = null

    /**
     * Read from the "isCaseLiveFilter" argument; when true, companies come from
     * getPowerCompanys(1) and loadBuildingProject receives 1 instead of 0 as its second argument.
     */
    var isCaseLiveFilter = false

    /**
     * Selected company id as a string, with empty meaning none chosen; it goes through toInt()
     * before loadBuildingProject, so any non-empty value must be numeric.
     */
    var cityId = ""

    /**
     * Selected building project id, with empty meaning all projects; the agent request then passes
     * null instead.
     */
    var buildingProjectId = ""

    //严格来说 只有城市列表比较特殊，根据是不是直播页面需要请求接口 其他的都在当前页面即可处理
    var mCityData = arrayListOf<CompanyBuildFilterBean>()
    /**
     * Cached building list, reused when there is no company row and cleared when the company
     * changes so the next tap reloads it.
     */
    var mBuildData = arrayListOf<CompanyBuildFilterBean>()
    var mAgentGroupList: MutableList<AgentGroupBean>? = null

    /**
     * Agent chosen through handleAngentData; it starts from filtrateInfo.agentGroup when an agent
     * row exists and is written back in submitFilter.
     */
    var mSelectAgentData: FiltrateInfo.CommonFlexBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFilter = true
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_lib_filtrate_new
    }

    override fun initViews() {
        super.initViews()
        headerLayout?.setmMenuOneText("确定")
        // The adapter receives the list before getData fills it; setNewData afterwards shows the
        // filled rows.
        mAdapter = FilterAdapter(mDatas, filtrateInfo)
        emptyLayout.setAdapter(mAdapter)
        //获取数据
        FilterDataUtil.getData(mDatas, filtrateInfo)
        mAdapter?.setNewData(mDatas)
        isCaseLiveFilter = arguments?.getBoolean("isCaseLiveFilter", false) ?: false

        // Only non-blank incoming ids are copied, so the empty-string convention for nothing
        // selected still holds.
        if (!RxDataTool.isNullString(filtrateInfo?.cityId))
            cityId = filtrateInfo?.cityId.toString()

        if (!RxDataTool.isNullString(filtrateInfo?.buildingProjectId))
            buildingProjectId = filtrateInfo?.buildingProjectId.toString()

        if (FilterDataUtil.isContainAgent(mDatas)) {
            mSelectAgentData = filtrateInfo.agentGroup
        }

        // Status options are requested only when a work row exists, with a loading view shown;
        // tapping the error view retries, and the reply arrives in the WorkSheetBean observer.
        if (FilterDataUtil.isContainWork(mDatas)) {
            emptyLayout.setErrorClickListener {
                emptyLayout.showLoading()
                mViewModel.getWorkSheet()
            }
            mViewModel.getWorkSheet()
            emptyLayout.showLoading()
        }

        /**
         * 点击事件
         */
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_city_name -> {
                    // A live filter requests companies of type 1. With companyType 0 the list is
                    // built from the "companyList" argument without filtering and the picker opens
                    // at once. Any other type is requested from the view model, and those replies
                    // arrive in the CompanyList observer.
                    if (isCaseLiveFilter) {
                        /**
                         * 案场直播城市列表处理
                         */
                        mViewModel.getPowerCompanys(1)
                    } else {
                        /**
                         * 该页面城市数据不要过滤
                         */
                        if (filtrateInfo.companyType == 0) {
                            mCityData.clear()
                            (arguments?.getSerializable("companyList") as ArrayList<CompanyList>).forEach {
                                mCityData.add(
                                        CompanyBuildFilterBean(it.companyId.toString(), it.companyName)
                                )
                            }

                            if (mCityData.size == 0) {
                                toast("暂无公司")
                                return@setOnItemChildClickListener
                            }
                            toFilterFragment(0)

                        } else {
                            mViewModel.getPowerCompanys(filtrateInfo.companyType)
                        }
                    }


                }

                R.id.tv_build_name -> {
                    // With a company row, a company must be picked first and buildings are always
                    // re-requested for it. Without one, the cached list is reused, or all projects
                    // are requested with a null company.
                    if (FilterDataUtil.isContainCompany(mDatas)) {
                        if (RxDataTool.isNullString(cityId)) {
                            toast("请先选择公司")
                        } else {
                            mViewModel.loadBuildingProject(cityId.toInt(), if (isCaseLiveFilter) 1 else 0)
                        }

                    } else {

                        if (mBuildData.size > 0) {
                            toFilterFragment(1)
                        } else {
                            val co = if (RxDataTool.isNullString(cityId)) null else cityId.toInt()
                            mViewModel.loadBuildingProject(co, if (isCaseLiveFilter) 1 else 0)
                        }
                    }

                }

                R.id.tv_agent_name -> {
                    // Agents are requested for the selected building project, or with null when
                    // none is set, and then shown through handleAngentData by the AgentGroupBean
                    // observer.
                    if (RxDataTool.isEmpty(mAgentGroupList)) {
                        mViewModel.getAgentbybuildingid(if (RxDataTool.isNullString(buildingProjectId)) null else buildingProjectId)
                    } else {
                        handleAngentData(mAgentGroupList)
                    }
                }
                else -> {

                }
            }

        }

        /**
         * 提交数据
         */
        headerLayout?.menuOneView?.setOnClickListener {
            submitFilter()
        }

    }

    /**
     * 提交选择数据
     */
    private fun submitFilter() {
        // A blank id writes a null id and a fixed default name, so the caller sees no restriction;
        // for example, cityId "12" yields filtrateInfo.cityId "12" and the label of the row named
        // "公司".
        if (FilterDataUtil.isContainCompany(mDatas)) {
            if (!RxDataTool.isNullString(cityId)) {
                filtrateInfo.cityId = cityId
                filtrateInfo.cityName = FilterDataUtil.getSelectName(mDatas, "公司")
            } else {
                filtrateInfo.cityId = null
                filtrateInfo.cityName = "示例集团"
            }
        }

        if (FilterDataUtil.isContainBuildProject(mDatas)) {
            if (!RxDataTool.isNullString(buildingProjectId)) {
                filtrateInfo.buildingProjectId = buildingProjectId
                filtrateInfo.buildingProjectName = FilterDataUtil.getSelectName(mDatas, "楼盘")
            } else {
                filtrateInfo.buildingProjectId = null
                filtrateInfo.buildingProjectName = "全部楼盘"
            }
        }

        if (FilterDataUtil.isContainTime(mDatas)) {
            // The !! requires the time layout to be inflated and to hold a timeType whenever a
            // time row exists.
            val tim = rootView?.findViewById<FilterTimeLayout>(R.id.filterTimeLayout)?.filtrateInfo!!

            // A timeType below 6 takes its text from getTimeText and clears start and end; 6 or
            // more copies the layout's explicit start and end times instead.
            if (tim.timeType!! < 6) {
                filtrateInfo.timeName = FilterDataUtil.getTimeText(tim.timeType.toString())
                //这里不要
                filtrateInfo.startTime = null
                filtrateInfo.endTime = null
            } else {
                filtrateInfo.startTime = tim.startTime
                filtrateInfo.endTime = tim.endTime
            }
            filtrateInfo.timeType = tim.timeType
        }

        if (FilterDataUtil.isContainAgent(mDatas)) {
            filtrateInfo.agentGroup = mSelectAgentData
        }

        if (FilterDataUtil.isContainProduct(mDatas)) {
            // Chip selections come from the FlexboxLayoutAdapter attached to each RecyclerView;
            // the cast needs that adapter to be set.
            val selectData = rootView?.findViewById<RecyclerView>(R.id.productFlowLayout)?.adapter as FlexboxLayoutAdapter
            filtrateInfo.selectProductData = selectData.getSelectContent()
        }
        if (FilterDataUtil.isContainOverdue(mDatas)) {
            val selectData = rootView?.findViewById<RecyclerView>(R.id.overdueFlowLayout)?.adapter as FlexboxLayoutAdapter
            filtrateInfo.selectTimeData = selectData.getSelectContent()
        }


        val typeIntent = Intent()
        typeIntent.putExtra(
                filtrateKey,
                filtrateInfo
        )
        // Hands the result to the host activity, then finishFramager closes this screen.
        thisActivity.setResult(RESULT_OK, typeIntent)
        finishFramager()
    }


    override fun dataObserver() {
        super.dataObserver()
        // Rebuilds mCityData from each reply; an empty list shows a toast instead of opening the
        // picker.
        registerListObserver(CompanyList::class.java).observe(this, {
            mCityData.clear()

            it.data.forEach { p ->
                mCityData.add(
                        CompanyBuildFilterBean(
                                p.companyId.toString(),
                                p.companyName
                        )
                )

            }
            if (mCityData.size == 0) {
                toast("暂无公司")
                return@observe
            }
            toFilterFragment(0)

        })

        // Each label joins city name and project name; an empty reply shows a toast and opens
        // nothing.
        mViewModel.getBusinessBen().observe(this, {
            mBuildData.clear()
            it.forEach { p ->
                mBuildData!!.add(
                        CompanyBuildFilterBean(
                                p.buildingProjectId.toString(), p.cityName + p.buildingProjectName
                        )
                )
            }
            if (mBuildData.size == 0) {
                toast("暂无楼盘")
                return@observe
            }
            toFilterFragment(1)

        })

        // showView ends the loading state set in initViews; the reply becomes the option list of
        // the row named "状态", and the whole adapter is refreshed.
        registerListObserver(WorkSheetBean::class.java).observe(this, {
            emptyLayout.showView()
            mDatas.forEach { p ->
                if ("状态" == p.name) {
                    p.mList = it.data as List<Any>
                }
            }
            mAdapter?.notifyDataSetChanged()
        })

        registerListObserver(AgentGroupBean::class.java).observe(this, {
            handleAngentData(it.data)
        })

    }

    /**
     * The callback stores the picked agent, turning a null agentId into an empty id string.
     */
    fun handleAngentData(agentList: MutableList<AgentGroupBean>?) {

        Utils.buildingFilter(thisActivity, rootView?.findViewById<TextView>(R.id.tv_agent_name), agentList) { agentId, name ->
            mSelectAgentData = FiltrateInfo.CommonFlexBean(name, agentId?.toString() ?: "")
        }
    }

    /**
     * 跳转对应筛选界面
     * 0城市
     * 1楼盘
     * 257 跳转楼盘对用的id
     * 256 选择城市对用的id
     */
    private fun toFilterFragment(filerType: Int) {
        // Type 0 sends request 256 with cityId as checkId and mCityData. Type 1 sends 257 with
        // buildingProjectId and mBuildData. Any other value sends an empty bundle with 256.
        var requestCode: Int
        var bundle: Bundle = Bundle()
        when (filerType) {
            0 -> {
                requestCode = 256
                bundle.putString("key", "company")
                bundle.putString("titleName", "公司筛选")
                bundle.putString("checkId", cityId)
                bundle.putSerializable("data", mCityData)
            }

            1 -> {
                requestCode = 257
                bundle.putString("key", "buildproject")
                bundle.putString("titleName", "楼盘筛选")
                bundle.putString("checkId", buildingProjectId)
                bundle.putSerializable("data", mBuildData)
            }

            else -> {
                requestCode = 256
            }

        }
        startActivityToFragmentForResult(
                CompanyBuildFilterFragment::class.java,
                bundle,
                requestCode
        )

    }


    /**
     * 筛选tag 回调的
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null) {
            // Every returned intent is read as carrying a CompanyBuildFilterBean under
            // "idAndName".
            val buildName: CompanyBuildFilterBean = data.extras?.get("idAndName") as CompanyBuildFilterBean
            if (requestCode == 256) {
                // Acts only when the picked name differs from the current company label. It then
                // resets the building to "全部楼盘" with an empty id and clears mBuildData, so later
                // building lists match the new company. setSelectName returns -1 when no row
                // matches, which skips the notify.
                if (FilterDataUtil.getSelectName(mDatas, "公司") != buildName.name) {
                    if (FilterDataUtil.isContainBuildProject(mDatas)) {
                        mBuildData.clear()
                        buildingProjectId = ""
                        val index = FilterDataUtil.setSelectName(mDatas, "楼盘", "全部楼盘")
                        if (index != -1) {
                            mAdapter?.notifyItemChanged(index)
                        }
                    }
                    val index = FilterDataUtil.setSelectName(mDatas, "公司", buildName.name)
                    if (index != -1) {
                        mAdapter?.notifyItemChanged(index)
                    }
                    cityId = buildName.id
                }
            }
            // A building pick updates the label and id only; the agent choice is left as it was.
            if (requestCode == 257) {
                val index = FilterDataUtil.setSelectName(mDatas, "楼盘", buildName.name)
                if (index != -1) {
                    mAdapter?.notifyItemChanged(index)
                }
                buildingProjectId = buildName.id
            }
        }
    }


    override fun showError(state: Int, msg: String) {
        // State 3 shows the error in emptyLayout, whose click listener re-requests the work sheet;
        // other states only show a toast.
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
