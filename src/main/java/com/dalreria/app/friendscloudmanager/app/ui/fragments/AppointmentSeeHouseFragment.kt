/*
 * Shows a member report made of three animated totals and a sortable member list, driven by the
 * filter settings kept by FilterUtils. initViews reads the filter and calls fetchMember. The view
 * model's memberReportBean result reaches showMemberRePort, which requests the list unless
 * roleType is 5. The memBerListBean result reaches showMemberList, which redraws the sort arrows,
 * the rows and the header labels. Sort clicks go through setSort to refetch only the list, while
 * reset restores the default sort and restarts the chain from the report.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.app.friendscloudmanager.app.adapter.MemberAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.MemBerListBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.MemberReportBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.AppointHouseModel
import com.dalreria.app.friendscloudmanager.app.utils.FilterUtils
import com.dalreria.app.friendscloudmanager.app.widget.ExplainWindow
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.widget.MySimpleLinearDecor
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.aop.SingleClick
import kotlinx.android.synthetic.main.fragment_see_house.*

class AppointmentSeeHouseFragment : BaseUIFragment<AppointHouseModel>() {
    private var buildingProjectIds: String? = null
    private var adapter: MemberAdapter? = null
    private var memBean: MemberReportBean? = null
    // Sort direction for the list, either "DESC" or "ASC". It starts as "DESC", and reset and
    // every change of sort field set it back to "DESC".
    private var sortType: String = "DESC"
    // Sort field code: 1 is the appointment column, 2 is the sign column and 3 is the money
    // column, matching the three header click targets. It defaults to 3.
    private var sortFieldType: Int = 3
    private var memBerList: MemBerListBean? = null
    // The adapter holds this same list instance, so showMemberList clears and refills it in place
    // instead of replacing it.
    var listDatas : MutableList<MemBerListBean.DataListBean> = ArrayList()
    // Order matters here: indexes 0 to 2 are the column titles and 3 to 5 are their units, so the
    // title at i has its unit at i + 3.
    private val mTextList: ArrayList<TextView> = ArrayList()

    @BehaviorPage(code = "qy-0337")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }
    companion object{
        private const val TAG = "AppointmentSeeHouseFrag"
        fun newInstance(): AppointmentSeeHouseFragment {
            return AppointmentSeeHouseFragment()
        }
    }


    override fun initViews() {
        // Retrying reloads the report, and a successful report in turn reloads the list.
        emptylayout.setErrorClickListener { v: View? ->
            emptylayout.showLoading()
            fetchMember()
        }
        // For role 5 the booking section is hidden, and showMemberRePort also never requests the
        // list for this role.
        if (myApplication.merchantBean.roleType == 5) {
            line_booking_room.visibility = View.GONE
        }
        mTextList.add(tv_appointment)
        mTextList.add(tv_sign)
        mTextList.add(tv_money)
        mTextList.add(tv_appointment_unit)
        mTextList.add(tv_sign_unit)
        mTextList.add(tv_money_unit)

        recyclerView.isNestedScrollingEnabled = false
        emptylayout.showLoading()

        adapter  = MemberAdapter(R.layout.item_member_deal, listDatas, activity)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(
            MySimpleLinearDecor(activity, R.drawable.shaper_rcy_divider_line, RecyclerView.VERTICAL)
        )
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        // Without filter info nothing is fetched, so the layout stays in its loading state.
        filtrateInfo = FilterUtils.getFiltrateInfo(this)
        if (filtrateInfo != null) {
            buildingProjectIds = filtrateInfo?.buildingProjectId?.toString()
            fetchMember()
        }
        setOnClickListener(
            R.id.ll_appointment, R.id.ll_sign, R.id.ll_money,
            R.id.tv_deal_customer, R.id.tv_appiont_see, R.id.tv_appiont_build
        )
    }


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_see_house
    }

    // Report results and list results arrive on separate observers. The list request is only sent
    // after a report has been shown.
    override fun dataObserver() {
        val baseUiModel = viewModel
        baseUiModel.memberReportBean.observe(
            this
        ) { memberReportBean ->
            showMemberRePort(
                memberReportBean
            )
        }
        baseUiModel.memBerListBean.observe(
            this
        ) { memBerListBean ->
            showMemberList(
                memBerListBean
            )
        }
    }

    // setSort passes true to show progress, and showMemberRePort passes false because its content
    // is already on screen.
    private fun fetchListData(isShowPregress: Boolean) {
        if (filtrateInfo!=null) {
            viewModel.fetchMemberList(
                filtrateInfo!!.cityId, sortFieldType
                , sortType, filtrateInfo!!.timeType,
                filtrateInfo!!.startTime,
                filtrateInfo!!.endTime,isShowPregress
            )
        }
    }

    private fun fetchMember() {
        if (filtrateInfo!=null) {
            viewModel.fetchMemberRePort(filtrateInfo!!)
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_appointment -> setSort(1)
            R.id.ll_sign -> setSort(2)
            R.id.ll_money -> setSort(3)
            // Each explain popup shows a notice from the last report. Before any report has
            // arrived, memBean is null and null is passed as the text.
            R.id.tv_deal_customer -> ExplainWindow.showP(
                this.activity,
                "预约转签约客户",
                memBean?.noticeMsgForDeal
            )
            R.id.tv_appiont_see -> ExplainWindow.showP(
                this.activity,
                "预约看房客户",
                memBean?.noticeMsgForMember
            )
            R.id.tv_appiont_build -> ExplainWindow.showP(
                this.activity,
                "预约转建档客户",
                memBean?.noticeMsgForArchives
            )
        }
    }

    // Tapping the active column flips the direction, while tapping another column switches to it
    // in descending order. For example, from field 3 DESC, tapping money gives 3 ASC, and then
    // tapping sign gives 2 DESC.
    private fun setSort(sortFieldTypes: Int) {
        if (sortFieldType == sortFieldTypes) {
            sortType =
                if ("DESC" == sortType) "ASC" else "DESC"
        } else {
            sortType = "DESC"
            sortFieldType = sortFieldTypes
        }
        fetchListData(true)
    }



    fun showMemberList(memBerList: MemBerListBean) {
        this.memBerList = memBerList
        // With six views this gives 3, so the loop only touches the three title views. Title i
        // shows an arrow when sortFieldType is i + 1, and the others show the unselected icon.
        val index = mTextList.size - 3
        if (index > 0) {
            for (i in 0 until index) {
                if (sortFieldType == i + 1) {
                    if ("DESC" == sortType) mTextList[i].setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.mipmap.black_down_arrow,
                        0
                    ) else mTextList[i].setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.mipmap.black_up_arrow,
                        0
                    )
                } else {
                    mTextList[i].setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.mipmap.black_unselect,
                        0
                    )
                }
            }
        }
        listDatas.clear()
        val list: MutableList<MemBerListBean.DataListBean> = memBerList.dataList
        listDatas.addAll(list)

        adapter?.adaperNotifyDataSetChanged()

        // Header texts are only rewritten when menuList has exactly one entry per title/unit pair,
        // which is three. Otherwise the method stops after updating the rows.
        if (mTextList.size != memBerList.menuList.size * 2) return
        for (i in 0 until memBerList.menuList.size) {
            val value = memBerList.menuList[i].text
            if (value.contains("<br>")) {
                // "<br>" separates the title from the unit shown three views further on
                val s = value.replace("<br>", ":").split(":").toTypedArray()
                // For example, "Count<br>people" becomes "Count:people", which sets title "Count"
                // at i and unit "people" at i + 3.
                mTextList[i].setText(s[0])
                mTextList[i + 3].text = s[1]
            } else {
                mTextList[i].text = memBerList.menuList[i].text
            }
        }
    }

    // Switches from loading to content, then starts the list request so that it runs while the
    // totals animate.
    fun showMemberRePort(memberReportBean: MemberReportBean) {
        emptylayout.showView()
        if (myApplication.merchantBean.roleType != 5) {
            fetchListData(false)
        }
        tv_lookHouseNum.setNumberWithAnimString(
            memberReportBean.memberTotal,
            true
        )
        tv_buildNum.setNumberWithAnimString(
            memberReportBean.archivesTotal,
            true
        )
        tv_dealNum.setNumberWithAnimString(
            memberReportBean.dealTotal,
            true
        )
        // The report is kept for the explain popups in onClick. Its time text and search string
        // are written back to the shared filter state.
        memBean = memberReportBean
        filtrateInfo?.searchTime = memberReportBean.screenTimeStr
        FilterUtils.setSetSearchStr(memberReportBean.searchStr,this)
    }

    // State 1 replaces the page with an error view on a white background, and any other state only
    // shows a toast.
    override fun showError(state: Int, msg: String) {
        if (state == 1) {
            emptylayout.showError(msg)
            emptylayout.setBackgroundColor(resources.getColor(R.color.white))
        } else {
            toast(msg)
        }
    }

    // Reloads the filter and returns sorting to money/DESC, then restarts loading from the report.
    // If no filter is found, nothing is reset or fetched.
    override fun reset() {
        super.reset()
        filtrateInfo = FilterUtils.getFiltrateInfo(this)
        if (filtrateInfo!=null) {
            buildingProjectIds = filtrateInfo?.buildingProjectId?.toString()
            sortFieldType = 3
            sortType = "DESC"
            emptylayout.showLoading()
            fetchMember()
        }
    }

    // The loading view is shown first when isShow is true, and reset() shows it again whenever a
    // filter is found.
    override fun reset(isShow:Boolean) {
        if (isShow) emptylayout.showLoading()
        reset()
    }

}
