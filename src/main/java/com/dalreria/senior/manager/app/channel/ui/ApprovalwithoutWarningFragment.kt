/*
 * Shows a paged, sortable table of unsettled channel orders, loaded through ChannelOrderViewModel,
 * with a header row and item rows that scroll sideways together. The module radio group, the
 * channel picker, the header sort tabs, pull-to-refresh and load-more each change the filter state
 * or pageIndex and then call getData. The result comes back through dataObserver, which replaces
 * the list on page 1 and appends to it otherwise. Tapping an item opens another instance of this
 * fragment for that item's companyId, passing along the current type and channel.
 */
package com.dalreria.senior.manager.app.channel.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.mvvm.bean.OptionModel
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.utils.OptionSelect
import com.dalreria.senior.manager.app.channel.R
import com.dalreria.senior.manager.app.channel.adapter.CashFlowOneAdapter
import com.dalreria.senior.manager.app.channel.mvvm.entity.ChannelUnsettledBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.ChannelUnsettledListBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.TitleBean
import com.dalreria.senior.manager.app.channel.mvvm.model.ChannelOrderViewModel
import com.dalreria.senior.manager.app.channel.widget.CustomHorizontalScrollView
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.channel_fragment_approvalwithoutwarning.*
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxFragmentUtil

class ApprovalwithoutWarningFragment : BaseUINewFragment<ChannelOrderViewModel>(),
    CashFlowOneAdapter.OnContentScrollListener, MaterialRefreshListener {

    /**
     * Module flag, 1 or 2: it comes from the "type" argument (default 1) or the radio group, is
     * sent to the view model, and is recorded as the behavior "moduleFlag".
     */
    private var type = 1

    private val mDataList = arrayListOf<ChannelUnsettledListBean>()
    var horizontalAdapter: CashFlowOneAdapter? = null

    /**
     * Page 1 means the list is replaced and anything higher means rows are appended; it is stepped
     * back when a later page comes back empty or fails, so the next load-more asks for the same
     * page again.
     */
    private var pageIndex = 1
    /**
     * Sort order sent with each request; the header tab listener replaces it.
     */
    private var sortType = "DESC"
    var companyId = ""
    var channelType = ""
    var channelName = "全民营销"
    var sortFieldType = ""
    private val channelTypeList = arrayListOf<TitleBean>()
    /**
     * Background images handed to the header tabs in initView.
     */
    var bgList = arrayListOf<Int>(R.mipmap.red_short,R.mipmap.violet_short,R.mipmap.orange_short,R.mipmap.blue_short
        ,R.mipmap.green_short)

    override fun setCreatedLayoutViewId(): Int = R.layout.channel_fragment_approvalwithoutwarning


    override fun getShareBehaviorCode(): String = "qy-0204"
    @BehaviorClick(code = "qy-0205")
    private fun checkedChangeBehavior():String{
        return BehaviorBuilder.Build()
            .setParam("companyId", companyId)
            .setParam("moduleFlag", type)
            .toString()
    }

    /**
     * The loading view and white background appear only when isShowLoading is true; the request is
     * made either way.
     */
    private fun fetchData(isShowLoading: Boolean, isShowProgress: Boolean) {
        if (isShowLoading) {
            childEmptyLayout.showLoading()
            horScrollview.setBackgroundColor(getAColor(R.color.white))
        }

        getData()
    }

    private fun initArguments(){
        arguments?.getString("companyId")?.let { companyId = it }

        // The title is set again because companyId may have just come from the arguments: an empty
        // id gives the company title and any other id gives the project title.
        headerlayout.setTitleText(
            if (TextUtils.isEmpty(companyId)) {
                "渠道未结算订单-公司"
            } else {
                "渠道未结算订单-项目"
            }
        )
        arguments?.getString("channelType")?.let { channelType = it }
        arguments?.getString("channelName")?.let { channelName = it }
        tvChannel.text = channelName
        arguments?.let { type = it.getInt("type", 1) }
        // A type of 2 checks rb_all4; any other value checks rb_all1.
        rb_all1.isChecked = type != 2
        rb_all4.isChecked = type == 2
    }
    @BehaviorClick(code = "qy-0207")
    private fun showDialog() {
        var oSelect: OptionSelect = OptionSelect(thisActivity)
        var liex = arrayListOf<OptionModel>()
        // Options come from channelTypeList, which each response refills, so the picker is empty
        // until the first response arrives.
        for (idx in (0..(channelTypeList.size - 1))) {
            liex.add(OptionModel(channelTypeList.get(idx)?.value.toString(),channelTypeList?.get(idx)?.text))
        }

        oSelect!!.setOptionSelects(liex, false, "")
        // Choosing an option stores its code as channelType and its name as channelName, then
        // reloads from page 1.
        oSelect!!.setOnOptionListener { id, code, name ->
            channelName = name
            tvChannel.text = name
            channelType = code
            onRefresh()
        }
        // fall back to the label's text only when no channel name is set
        if (RxDataTool.isNullString(channelName) && tvChannel != null) {
            oSelect!!.show(tvChannel!!.text.toString())
        } else {
            oSelect!!.show(channelName)
        }
    }


    @BehaviorPage(code = "qy-0203")
    override fun BehaviorStart(): String = getShareBehaviorParam()

    /**
     * The radio listener is registered before initArguments, and the first fetch runs last, after
     * every view is wired.
     */
    override fun initView() {
        headerlayout.setTitleText(
            if (TextUtils.isEmpty(companyId)) {
                "渠道未结算订单-公司"
            } else {
                "渠道未结算订单-项目"
            }
        )
        rgp_marketing.setOnCheckedChangeListener {
                group, i ->
                    type = if(i == R.id.rb_all1){
                        1
                    }else{
                        2
                    }
                    onRefresh()
                    checkedChangeBehavior()

        }

        initArguments()
        tvChannel.setOnClickListener {
            showDialog()
        }

        // The tab's third value becomes sortFieldType and its order becomes sortType; resetting to
        // page 1 makes the observer replace the rows.
        headerView.setTabListener { order, filedType, chName ->
            sortFieldType = chName
            sortType = order
            pageIndex = 1
            fetchData(true, true)
        }
        headerView.setTabViewBackGround(bgList)
        contentRcy.layoutManager = LinearLayoutManager(thisContext)
        horizontalAdapter =  CashFlowOneAdapter(mDataList)
        contentRcy.adapter = horizontalAdapter
        horizontalAdapter?.setOnContentScrollListener(this@ApprovalwithoutWarningFragment)
        // keep every row's horizontal scroll position in line with the adapter's offset
        contentRcy.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only the row holders the adapter has cached are moved. Each must be a
                // ViewRecyclerHolder with a horItemScrollview, and a missing adapter gives offset
                // 0.
                var childViews = horizontalAdapter?.getViewHolderCacheList()
                if (childViews != null) {
                    childViews.forEachIndexed { index, i ->
                        var contentView = (i as ViewRecyclerHolder).getView(R.id.horItemScrollview) as CustomHorizontalScrollView
                        var  offestX = horizontalAdapter?.offestX ?: 0
                        contentView.scrollTo(offestX,0)
                    }
                }
            }
        })

        // Scrolling the header moves every cached row to the same x, while onScroll moves the
        // header when a row reports a scroll.
        horScrollview.setOnCustomScrollChangeListener { scrollView, scrollX, scrollY, oldX, oldY ->
            var childViews = horizontalAdapter?.getViewHolderCacheList()
            if (childViews != null) {
                childViews.forEachIndexed { index, i ->
                    var contentView = (i as ViewRecyclerHolder).getView(R.id.horItemScrollview) as CustomHorizontalScrollView
                    contentView.scrollTo(scrollX,0)
                }
            }
        }

        childEmptyLayout.setMode(1)
        // This fragment supplies the refresh and load-more callbacks; tapping the error view
        // starts again from page 1 with the loading view.
        childEmptyLayout.setOnRefreshListener(this@ApprovalwithoutWarningFragment)
        childEmptyLayout.setErrorClickListener {
            pageIndex = 1
            fetchData(true, false)
        }
        fetchData(true, false)
    }


    override fun dataObserver() {
        // The empty or loading view, refresh state, header titles and channel types are updated on
        // every response, whatever the page.
        getLiveData(ChannelUnsettledBean::class.java).observe(this, Observer {

            childEmptyLayout.showView()
            horScrollview.setBackgroundColor(getAColor(R.color.app_background))
            childEmptyLayout.onRefreshComplete()
            headerView.setData(it.titleList, false)
            channelTypeList.clear()
            channelTypeList.addAll(it.channelTypeList)
            if (pageIndex == 1) {
                mDataList.clear()
                mDataList.addAll(it.dataList)
                horizontalAdapter?.adaperNotifyDataSetChanged()
            } else {
                // For example, if page 3 comes back empty, pageIndex drops to 2, so the next
                // load-more asks for page 3 again.
                if (it.dataList.size == 0) {
                    if(pageIndex>1){
                        pageIndex--
                    }
                } else {

                    mDataList.addAll(it.dataList)
                    horizontalAdapter?.adaperNotifyDataSetChanged()
                }
            }
        })
    }

    fun getData() {
        // Sends the current filter, sort and page state; results arrive in dataObserver and
        // failures in showError.
        viewModel.getorderdurationlist(companyId,type, channelType, sortFieldType, sortType, pageIndex)
    }


    override fun getShareBehaviorParam(): String {
        return BehaviorBuilder.Build().setParam("companyId", companyId).toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This value is read before the views exist; initArguments overwrites it when a
        // "companyId" argument is present.
        companyId = getAString("companyId")
    }

    override fun onClickItem(companyId: String) {
        var bundle = Bundle()
        bundle.putString("companyId", companyId)
        bundle.putInt("type", type)
        bundle.putString("channelName", channelName)
        bundle.putString("channelType", channelType)
        // The new instance gets the clicked companyId, so its title shows the project form.
        RxFragmentUtil.startFragment(context, ApprovalwithoutWarningFragment::class.java, bundle)
    }

    override fun onScroll(offestX: Int) {
        horScrollview.scrollTo(offestX,0)
    }

    override fun onRefresh() {
        pageIndex = 1
        childEmptyLayout.showLoading()
        getData()

    }

    override fun onRefreshLoadMore() {
        // The page is raised before the request, and passing false skips the full loading view
        // during load-more.
        pageIndex++
        fetchData(false, false)
    }

    override fun showError(state: Int, msg: String) {
           // The full error view is shown only when page 1 fails with no rows. Otherwise, for
           // example when load-more to page 2 fails, pageIndex returns to 1, the existing rows
           // stay and only a toast is shown.
           if(pageIndex == 1 && mDataList.size == 0){
                childEmptyLayout.showError(msg)
               horScrollview.setBackgroundColor(getAColor(R.color.white))
            }else{
                if (pageIndex > 1) {
                    pageIndex--
                }
                toast(msg)
            }
    }

}
