/*
 * Shows how many projects were won and lost, plus a per-project list, for the filter passed in
 * under "filtrateKey". initView reads that filter, builds the list adapter, wires up the controls
 * and makes the first load. The time picker, sort toggle, win/lose radio group and filter-screen
 * result each change shared state (filtrateInfo, sortType, winType, postionck) and then call load,
 * which sends that state to ProjectPKViewModel. dataObserver fills the two gauges and the list
 * from each result. A scroll listener shows the pinned header layout_check once the page scrolls
 * past flout_top.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.FillterMonth
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.OptionModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ProjectPKListBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.ProjectPKViewModel
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.utils.OptionSelect
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.fragment_proiect_pk.*

/**
 * @ Description:  项目pk数据
 */
@SuppressLint("NewApi")
class ProjectPKFragment: BaseUIFragment<ProjectPKViewModel>(), View.OnScrollChangeListener {

    // Bound to the datas list, so setList refills that same list and then notifies the adapter
    // instead of replacing it.
    var adapter: CommonRecyclerAdapter<*>? = null
    private var showHight: Int = 0//表头显示高度
    // Scroll threshold for showing layout_check; a value of 0 means it has not been measured yet.
    private var viewHight: Int = 0//PK界面显示高度
    // Sent to the view model as the result filter: null means all projects, 1 means won and 0
    // means lost.
    private var winType: Int? =null
    var datas: MutableList<ProjectPKListBean.DataListBean> = ArrayList()
    internal var monthList: List<FillterMonth.FillterBean> = ArrayList()
    private var sortType = "DESC" //ASC(升序)||DESC(降序)
    // Index into monthList of the selected time option; it is passed on to the full-screen view.
    private var postionck = 1 //选中的时间选项位置
    override fun setTitle(): String {
        return "项目胜负情况"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_proiect_pk
    }

    @BehaviorPage(code = "qy-0109")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }

    @RequiresApi(23)
    override fun initView() {
       // Role type 5 gets no filter menu, which matches getfilterType returning -1 for that role.
       if (MyAppInit.getInstance().merchantBean.roleType!=5){
           getHeaderLayout()?.menuOneView?.visibility = View.VISIBLE
       }else{
           getHeaderLayout()?.menuOneView?.visibility = View.GONE
       }
        // load depends on filtrateInfo, so this argument must be present before anything is
        // loaded.
        filtrateInfo= arguments?.getSerializable("filtrateKey") as FiltrateInfo
        emptylayout.setErrorClickListener { load(true,false) }
        headerlayout.menuOneView.setOnClickListener {
            FragmentUtil.startForResultFiltrate(thisFragment, filtrateInfo)
        }
        adapter = object : CommonRecyclerAdapter<ProjectPKListBean.DataListBean>(R.layout.item_pk, datas) {
            override fun convert(helper: ViewRecyclerHolder, item: ProjectPKListBean.DataListBean) {
                helper.setText(R.id.tv_city, item?.buildingProjectName)
                helper.setText(R.id.tv_task, item?.totalPoly)
                helper.setText(R.id.tv_contract, item?.totalOther)
                helper.setText(R.id.tv_differ, item?.totalDiffer)
                var iv_victory= helper.getView<ImageView>(R.id.iv_victory)
                // Any winType other than 1, including null, shows the failure mark.
                if (item?.winType==1){
                    iv_victory.setImageResource(R.mipmap.corner_mark)
                }else{
                    iv_victory.setImageResource(R.mipmap.corner_mark_fail)
                }

            }
        }
        emptylayout.setAdapter(adapter)

        monthList = FillterMonth.getList()
        // timeType is offset by 3 to index monthList: timeType 3 selects entry 0 and timeType 5
        // selects entry 2. timeType must be non-null and at least 3.
        tv_time_change?.setText(monthList[filtrateInfo.timeType!! - 3].name)
        postionck = filtrateInfo.timeType!! - 3

        //获取搜索框高度
        layout_check.post {
            // Runs after layout so bottom has a real value; the pinned header starts hidden.
            showHight = layout_check.bottom
            layout_check.visibility = View.GONE
        }
        //roleType为5时隐藏公司名称
        if (myApplication.merchantBean.roleType==5){
            tv_companyName.visibility = View.GONE
        }
        tv_companyName?.text = filtrateInfo.titleName

        //获取项目pk表头高度
        flout_top.post {
            // Measured after layout; onScrollChange measures again if this has not run yet.
            viewHight = flout_top.bottom
        }
        //滑动监听
        my_scrollview.setOnScrollChangeListener(this)
        tv_time_change?.setOnClickListener {
            changeTime()
        }
        rlayout_order?.setOnClickListener {
            orderChange()
        }
        rlayout_order_changge.setOnClickListener {
            orderChange()
        }
        image_full?.setOnClickListener {
            startHorizontalFragment()
        }
        // Each choice sets winType and reloads with a dialog spinner, so the current list stays on
        // screen.
        rg_select?.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, id: Int) {
                if (id==R.id.rb_success){
                    winType=1
                    load(false,true)
                }else if (id==R.id.rb_all){
                    winType=null
                    load(false,true)
                }else if(id==R.id.rb_fail){
                    winType=0
                    load(false,true)
                }
            }

        })


        load(true,false)
    }


    // isShowLoading swaps the page for the empty layout's loading view, and isShowDialogLoading is
    // handed to the view model to show a dialog instead.
    private fun load(isShowLoading:Boolean,isShowDialogLoading:Boolean){
        if (isShowLoading){
            emptylayout.showLoading()
        }
        viewModel.loadProjectPkList(isShowDialogLoading,filtrateInfo,sortType,winType)
    }

    override fun dataObserver() {
        // Fills the gauges before the list; info is asserted non-null.
        viewModel.getProjectPKList()?.observe(this, Observer { info ->
            setPk(info!!)
            setList(info.dataList)

        })
    }
    fun setList(dataList:List<ProjectPKListBean.DataListBean>){
        datas.clear()
        datas.addAll(dataList)
        // An empty result shows the empty view and hides the full-screen button, so an empty list
        // cannot be opened full screen.
        if (datas.size == 0) {
            emptylayout.showEmpty()
            image_full.visibility=View.INVISIBLE
        } else {
            emptylayout.showView()
            image_full.visibility=View.VISIBLE
        }
        adapter?.adaperNotifyDataSetChanged()
    }
    fun setPk(bean: ProjectPKListBean){
        tv_project_num?.setText(bean.totalProject.toString())
        // A max of 1 keeps the gauges from getting a zero maximum. For example, 10 projects with 6
        // wins draws the win gauge at 6 of 10.
        if(bean.totalProject==0){
            cp_win?.setMaxValue(1F)
            cp_lose?.setMaxValue(1F)
        }else{
            cp_win?.setMaxValue(bean.totalProject!!.toFloat())
            cp_lose?.setMaxValue(bean.totalProject!!.toFloat())
        }

        cp_win?.setValue(bean.totalWin.toString())
        cp_lose?.setValue(bean.totalLose.toString())

    }


    // Only state 1 replaces the page with the error view; other states are ignored here.
    override fun showError(state: Int, msg: String) {
        if (state == 1)
            loadError(msg)
    }

    fun loadError(msg: String) {
        emptylayout.showError(msg)
    }

    /**
     * 切换时间
     */
    private fun changeTime() {
        // The picker's options are built from monthList, so option positions match monthList
        // indices.
        val budget = OptionSelect(thisActivity)
        val budgets = ArrayList<OptionModel>()
        for (i in monthList.indices) {
            val budge = OptionModel(monthList[i].value, monthList[i].name)
            budgets.add(budge)
        }
        budget.setOptionSelects(budgets, false)
        budget.setOnOptionListener(OptionSelect.OptionSelectLinsenter { position, num, name ->
            tv_time_change?.setText(name)
            postionck=position
            // Positions 0 to 2 use the option's value as timeType and clear startTime. Any later
            // position sets timeType 6 and uses the value as startTime, so position 4 sends
            // timeType 6 with that option's value as the start.
            if (position<=2){
                filtrateInfo.timeType=num.toInt()
                filtrateInfo.startTime=null
            }else{
                filtrateInfo.timeType=6
                filtrateInfo.startTime=num
            }
            load(true,false)
        })
        // Passes the current label so the picker can show the current choice.
        budget.show(tv_time_change?.text.toString())

    }

    private fun orderChange() {
        // Both icon views are updated because the sort control appears in the page header and in
        // the pinned header.
        if (sortType == "ASC") {
            iv_order?.setImageResource(R.mipmap.white_des)
            iv_order_change.setImageResource(R.mipmap.white_des)
            sortType = "DESC"
        } else {
            iv_order?.setImageResource(R.mipmap.white_sort_asc)
            iv_order_change.setImageResource(R.mipmap.white_sort_asc)
            sortType = "ASC"
        }
        load(false,true)
    }

    /**
     * 滑动控制
     */
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Falls back to reading flout_top here if the posted measurement has not run before the
        // first scroll.
        if (viewHight==0){
            viewHight=flout_top.bottom

        }
        // With viewHight 400, scrollY 450 shows the pinned header and scrollY 300 hides it.
        if (scrollY>=viewHight){
            layout_check.visibility = View.VISIBLE
        }else{
            layout_check.visibility = View.GONE
        }
    }

    /**
     * 项目列表全屏显示
     */
    fun startHorizontalFragment() {
        // Hands the current time index, sort order and filter to the full-screen view so it starts
        // from the same state.
        val bundle = Bundle()
        bundle.putInt("postionck", postionck)
        bundle.putString("sortType", sortType)
        bundle.putSerializable("filtrateKey", filtrateInfo)
        startHorizontalFragment(ProjectPKHorizontalFragment::class.java, bundle)
    }

    /**
     *获取筛选条件
     */
    override fun getfilterType(): Int {
        // Returns -1 for role type 5 and 1 for every other role.
        var filterType = -1
        if (MyAppInit.getInstance().merchantBean.roleType!=5)
            filterType = 1

        return filterType
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2457 with RESULT_OK carries a new filter back from the filter screen; it
        // replaces filtrateInfo, updates the company title and reloads.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            tv_companyName.setText(filtrateInfo.titleName)
            load(true,false)
        }
    }

}
