/*
 * Shows a paged, sortable face-recognition risk warning list; tapping a row opens another instance
 * one level deeper, scoped to that row's id. Three inputs change the query: the radio group picks
 * moduleFlag, the sort tabs pick field and direction, and pull-to-refresh or load-more moves
 * pageIndex. Each input resets or steps pageIndex and then calls fetchData, which sends all of
 * these plus companyId and level to the view model. Results come back through the
 * FaceRecognitionWarningBean observer. level is read from the "level" argument inside
 * getStateEventKey, while companyId is read in onCreate.
 */
package com.dalreria.senior.manager.app.channel.ui

import android.os.Bundle
import android.widget.RadioButton
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.channel.R
import com.dalreria.senior.manager.app.channel.mvvm.entity.FaceRecognitionWarningBean
import com.dalreria.senior.manager.app.channel.mvvm.model.FaceRecognitionWarningViewModel
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.channel_fragment_facerecognitionwarning.*

class FaceRecognitionWarningFragment :
        BaseUINewFragment<FaceRecognitionWarningViewModel>() {
    // The first request sorts by "flyOrderCount" in descending order until a tab is chosen.
    private var sortFiledType: String = "flyOrderCount"
    private var sortType: String = "DESC"
    private var pageIndex = 1
    private var moduleFlag: Int = 1
    private var level: Int = 1
    private var companyId: String = ""
    @BehaviorPage(code = "qy-0188")
    override fun BehaviorStart(): String {
        return getShareBehaviorParam()
    }

    override fun getShareBehaviorCode(): String {
        return "qy-0189"
    }

    override fun setTitle(): String {
        return "人脸识别风险预警"
    }

    override fun setCreatedLayoutViewId(): Int =
            R.layout.channel_fragment_facerecognitionwarning

    override fun initView() {
        super.initView()
        rgp_marketing.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton? = rgp_marketing.findViewById(checkedId)
            if (radioButton != null && radioButton.isChecked) {
                // The checked button's tag must parse as an Int, so a tag "2" sets moduleFlag to
                // 2.
                moduleFlag = radioButton.tag.toString().toInt()
                pageIndex = 1
                // A module switch shows the full loading view, while a sort change below only
                // passes the view model's progress flag and keeps the list on screen.
                fetchData(true, false)
            }
        }

        switchRecyclerView.setTabListener { sort, index, sortFiledType ->
            pageIndex = 1
            this.sortType = sort
            this.sortFiledType = sortFiledType
            fetchData(false, true)
        }

        switchRecyclerView.emptyLayout.setMode(1)
        switchRecyclerView.emptyLayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1
                fetchData(false, false)
            }

            override fun onRefreshLoadMore() {
                pageIndex++
                fetchData(false, false)
            }
        })
        switchRecyclerView.setSwitchItemListener { index, itemData ->
            val bundle = Bundle()
            // The child opens one level deeper, with the tapped row's id as its companyId.
            bundle.putInt("level", level + 1)
            bundle.putString("companyId", itemData.id)
            startActivityToFragment(FaceRecognitionWarningFragment::class.java, bundle)

        }
        // Retry from the error view reloads the current pageIndex and shows the loading view.
        emptylayout.setErrorClickListener { fetchData(true, false) }
        fetchData(true, false)
    }

    private fun fetchData(isShowLoading: Boolean, isShowProgress: Boolean) {
        if (isShowLoading) {
            emptylayout.showLoading()
        }
        viewModel.getFacewarninglist(sortFiledType,
                sortType,
                pageIndex,
                moduleFlag,
                companyId,
                level,
                isShowProgress)
    }

    override fun dataObserver() {
        registerObserver(FaceRecognitionWarningBean::class.java).observe(this, {
            emptylayout.showView()
            switchRecyclerView.emptyLayout.onRefreshComplete()
            switchRecyclerView.emptyLayout.listView.scrollTo(0, 0)
            // The bean builds the tab data from pageIndex, so any paging of rows happens inside
            // getSwitchTabData. An empty later page steps pageIndex back only after the data is
            // set, so the next load-more asks for that page again.
            switchRecyclerView.setData(it.getSwitchTabData(pageIndex))
            if (pageIndex > 1 && it.dataList.size == 0) {
                pageIndex--
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        companyId = getAString("companyId")
    }


    override fun getShareBehaviorParam(): String {
        return BehaviorBuilder.Build().setParam("level", level).setParam("companyId", companyId)
                .toString()
    }

    override fun getStateEventKey(): String {
        // level is assigned only here, so the share parameters and the child's level + 1 use
        // whatever this last read.
        level = getInt("level")
        return level.toString()
    }

    override fun showError(state: Int, msg: String) {
        // Every failure, on any page, shows the error on the outer empty layout, and pageIndex is
        // left as it was.
        emptylayout.showError(msg)
    }
}
