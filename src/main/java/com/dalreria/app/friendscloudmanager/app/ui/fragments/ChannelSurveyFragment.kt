/*
 * Shows a channel summary screen (conversion ratios, record, visit and sign counts, company and
 * project figures, and a list of channel record orders) for one time range and one set of company
 * ids. initView wires the controls, reads the time type from the arguments, builds the company id
 * string and starts the first load through fetchData, which asks the view model for detail data.
 * Results arrive through the observers registered in dataObserver and are written straight into
 * the views, while errors go to showError. The company switch screen returns through
 * onActivityResult and triggers a reload with the new ids.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalreria.app.friendscloudmanager.app.adapter.ChannelRecordOrderAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.BuildingProjectListBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChannelSurveyBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChannelSurveyDetailBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.ChannelSurveyViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.widget.MySimpleLinearDecor
import kotlinx.android.synthetic.main.fragment_channel_survey.*

//渠道概况
class ChannelSurveyFragment :
    BaseUIFragment<ChannelSurveyViewModel>() {

    // Stays true until the first detail result is shown; showError uses it to choose between the
    // full error layout and a toast.
    var isFirst = true
    // Values 2 to 5 select the day, week, month or year button in initView, and the value is sent
    // to the view model on every fetch.
    var channelTimeType = 5
    // The adapter is built on this same list instance, so LoadDetail refills it in place instead
    // of replacing it.
    var channelRecordOrderList = ArrayList<ChannelSurveyDetailBean.ChannelRecordOrderListBean>()
    var adapter: ChannelRecordOrderAdapter? = null
    // Either the filter's city id or comma-joined company ids from getIds, later replaced by the
    // switch screen's result.
    var companyIds: String = ""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_channel_survey
    }

    override fun initView() {
        emptylayout.setErrorClickListener {
            fetchData(true)
        }

        tv_switch_company.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("companyIds", companyIds)
            bundle.putSerializable("filtrateKey", filtrateInfo)
            // Request code 1536 must match the branch in onActivityResult, or the chosen companies
            // are never applied.
            startActivityToFragmentForResult(SwitchCompanyFragment::class.java, bundle, 1536)
        }

        tv_deal_customer.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("companyIds", companyIds)
            startActivityToFragment(ProjectListFragment::class.java, bundle)
        }

        tvChannelName.text = "概况"
        tvChannelAll.visibility = View.GONE
        // The fragment needs arguments; a missing "timeType" key reads as 0, which checks no
        // button below.
        channelTimeType = arguments?.getInt("timeType")!!
        companyIds = getIds()

        val ci = filtrateInfo.cityId

        // The button is checked before the listener at rgChannel is attached, so this does not
        // start a second fetch.
        when (channelTimeType) {
            2 -> {
                rbtn_day.isChecked = true
            }
            3 -> {
                rbtn_week.isChecked = true
            }
            4 -> {
                rbtn_month.isChecked = true
            }
            5 -> {
                rbtn_year.isChecked = true
            }
        }

        rgChannel.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton? = group?.findViewById(checkedId)
            // The checked button's tag text is parsed as the new time type and then used for the
            // reload.
            channelTimeType = radioButton!!.tag.toString().toInt()

            // Switching range keeps the current content visible instead of showing the loading
            // layout.
            fetchData(false)
        }

        adapter = ChannelRecordOrderAdapter(R.layout.item_channel, channelRecordOrderList, activity)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(MySimpleLinearDecor(activity!!, R.drawable.shaper_rcy_divider_line, LinearLayoutManager.VERTICAL))
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)

        fetchData(true)

        // For merchant type 2 the labels are renamed and the booking line is hidden.
        if (myApplication.merchantBean.merchantType == 2) {
            cp_left.setHint("分配转到访")
            tv_recordCountMsg.setText("分配量")
            tv_signCountMsg.setText("有效成交量")
            line_booking_room.visibility = View.GONE
        }

    }


    override fun dataObserver() {
        registerObserver(ChannelSurveyBean::class.java).observe(this, Observer {
            LoadChannelSurvey(it)
        })

        registerObserver(ChannelSurveyDetailBean::class.java).observe(this, Observer {
            LoadDetail(it)
        })

    }

    private fun LoadChannelSurvey(it: ChannelSurveyBean) {

        // Percent signs are stripped before the value is set, e.g. "35%" becomes "35".
        cp_left.setValue(it.recordToVisitRatio.replace("%", ""))
        cp_right.setValue(it.visitToSignRatio.replace("%", ""))
        tvRecordCount.setNumberWithAnimString(it.recordCount,false)
        tvVisitCount.setNumberWithAnimString(it.visitCount,false)
        tvSignCount.setNumberWithAnimString(it.signCount,false)
        tvNotes.setText(it.notes)
    }

    // showView replaces the loading or error state, and clearing isFirst turns later errors into
    // toasts.
    private fun LoadDetail(it: ChannelSurveyDetailBean) {

        emptylayout.showView()

        tv_companyNum.text  =it.companyInfos
        tv_ProjectNum.setNumberWithAnimString(it.buidlingProjectInfos,false)
        isFirst = false
        cp_left.setValue(it.channelSurveyDataMap.recordToVisitRatio.replace("%", ""))
        cp_right.setValue(it.channelSurveyDataMap.visitToSignRatio.replace("%", ""))
        tvRecordCount.setNumberWithAnimString(it.channelSurveyDataMap.recordCount,false)
        tvVisitCount.setNumberWithAnimString(it.channelSurveyDataMap.visitCount,false)
        tvSignCount.setNumberWithAnimString(it.channelSurveyDataMap.signCount,false)
        tvNotes.setText(it.channelSurveyDataMap.notes)
        // The list is always cleared, but it is refilled only for merchant type 1, so other
        // merchant types see an empty list.
        channelRecordOrderList.clear()
        if (myApplication.merchantBean.merchantType == 1) {
            channelRecordOrderList.addAll(it.channelRecordOrderList)
            adapter?.adaperNotifyDataSetChanged()
        }

    }

    override fun showError(state: Int, msg: String) {
        // Only state 1 is reported; any other state is ignored.
        if (state == 1) {
            if (isFirst) {
                emptylayout.showError(msg)
            } else {
                toast(msg)
            }
        }

    }



    override fun setTitle(): String {
        return "渠道概况"
    }

    fun fetchData(isEmptyShowLoading:Boolean){
        if (isEmptyShowLoading){
            emptylayout.showLoading()
        }
        // The last argument is the inverse of the flag, so it is true only for loads that skip the
        // loading layout.
        viewModel.fetchChannelSurveyDetail(channelTimeType,companyIds,!isEmptyShowLoading)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data, such as a cancelled switch, keeps the current ids and does not
        // reload.
        if (data == null){
            return
        }
        when(requestCode){
            1536-> {
                val companyIds = data.getStringExtra("companyIds")
                this.companyIds = companyIds!!
                fetchData(true)
            }
        }
    }

    fun getIds(): String {
        var str = ""
        val ci = filtrateInfo.cityId
        // A city id takes priority over the merchant's companies.
        if (ci != null) {
            return ci.toString()
        }
        val list = myApplication.merchantBean.companyList

        val sb = StringBuffer()
        if (list != null && list.size > 0) {
            for (i in list.indices) {
                sb.append(list.get(i).companyId)
                sb.append(",")
            }
            // Drops the trailing comma, so ids 7 and 9 give "7,9"; a null or empty list leaves the
            // result as "".
            sb.delete(sb.length - 1, sb.length)
            str = sb.toString()
        }

        return str

    }


    private fun loadProject(data: List<BuildingProjectListBean>){

    }

}
