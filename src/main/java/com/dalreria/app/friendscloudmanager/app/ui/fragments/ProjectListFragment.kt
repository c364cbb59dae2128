/*
 * Shows the building projects for the companyIds passed in the fragment arguments, and opens a
 * project's web page when its row is tapped. initView binds an adapter to the shared data list and
 * then calls fetchData, which shows the loading state and asks the view model for projects. The
 * observer registered in dataObserver refills that same list and switches the empty layout to
 * content or empty. showError shows the error state, and tapping it runs fetchData again.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.BuildingProjectListBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.ChannelSurveyViewModel
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad
import org.prinolor.android.utils.RxDataTool

/**
 * describe 选择项目
 */
class ProjectListFragment() : BaseUIFragment<ChannelSurveyViewModel>() {
    /**
     * Stays an empty string when the argument is missing, and is passed to the view model
     * unchanged.
     */
    var companyIds = ""
    var adapter: CommonRecyclerAdapter<BuildingProjectListBean>? = null
    /**
     * The adapter holds this same list instance, so updates must clear and refill it in place;
     * click positions also index into it.
     */
    var data = ArrayList<BuildingProjectListBean>()
    override fun initView() {
        // The layout is reused from the company switcher, so its ll_all_sure row is hidden here.
        view!!.findViewById<LinearLayout>(R.id.ll_all_sure).setVisibility(View.GONE)
        companyIds = arguments?.getString("companyIds") ?: ""
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).setErrorClickListener {
            fetchData()
        }
        val mHeaderAdapter = object : CommonRecyclerAdapter<BuildingProjectListBean>(R.layout.item_project_list, data) {
            override fun convert(helper: ViewRecyclerHolder, item: BuildingProjectListBean) {
                helper.setText(R.id.tvRegion, item.cityName)
                // Fixed column width: the width of a sample five-character region name
                val measureText = helper.getView<TextView>(R.id.tvRegion).paint.measureText("示例项目名")
                helper.getView<TextView>(R.id.tvRegion).width = measureText.toInt()
                helper.setText(R.id.tvProject, item.buildingProjectName)
            }
        }

        adapter = mHeaderAdapter
        mHeaderAdapter.setOnItemClickListener { adapter, view, position ->
            if (!RxDataTool.isNullString(data[position].recordWebUrl)) {
                loadWeb(data[position].recordWebUrl)
            }
        }
        val layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        fetchData()
    }

    override fun dataObserver() {
        registerObserver(BuildingProjectListBean::class.java).observe(this, Observer {
            // Switches from loading to content first, so that an empty result can then override it
            // with the empty state below.
            view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showView()
            data.clear()
            data.addAll(it!!.data)
            adapter?.adaperNotifyDataSetChanged()
            if (data.size <= 0) {
                view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showEmpty()
            }
        })
    }

    fun fetchData() {
        // This loading state is replaced by the observer's showView or by showError.
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
        viewModel.fetchHouseProjectData(companyIds)
    }

    @BehaviorPage(code = "qy-0329")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }

    /**
     * Calls to loadWeb carry the BehaviorClick code, while the page itself carries the
     * BehaviorPage code above.
     */
    @BehaviorClick(code = "qy-0330")
    fun loadWeb(url:String){
        WebViewLoad.load(url)
    }

    /**
     * This shared layout is why initView has to hide ll_all_sure.
     */
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_switch_company

    }

    override fun showError(state: Int, msg: String) {
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showError(msg)
    }

    override fun setTitle(): String {
        return "项目列表"
    }
}
