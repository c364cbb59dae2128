/*
 * Shows a channel ranking screen. It asks the view model for menu data at the current level, and
 * when a ChannelTypeTitleBean arrives it builds a grid of search-type check boxes, a header pager
 * of title tabs and a body pager of ListItemFragment pages. Check box choices are kept in
 * searchTypeCheckData and filter choices in filtrateInfo, and a change to either calls
 * setChildFragment to flag the pages. Each pager gets a listener built from both pagers, and
 * currentScreen remembers the header page so a reload reopens it.
 */
package com.dalreria.senior.manager.app.channel.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.bean.MenuListBean
import com.dalreria.manage.libcommon.mvvm.bean.SortMenuBean
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout
import com.dalreria.senior.manager.app.channel.R
import com.dalreria.senior.manager.app.channel.adapter.BodyTableAdapter
import com.dalreria.senior.manager.app.channel.adapter.OldHeaderPagerAdapter
import com.dalreria.senior.manager.app.channel.mvvm.entity.ChannelTypeTitleBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.ChannelTypeTitleBean.SearchTypeListBean
import com.dalreria.senior.manager.app.channel.mvvm.model.ChannelTypeVIewModel
import com.dalreria.senior.manager.lib.widget.BaseLinkPageChangeListener
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.view.HeaderLayout

/**
 * 渠道排行 新
 */
@Route(path = "/channel/ChannelTypeNewFragment")
class ChannelTypeNewFragment : BaseUINewFragment<ChannelTypeVIewModel>() {

    var mHeaderAdapter: OldHeaderPagerAdapter? = null

    var searchTypeList: ArrayList<SearchTypeListBean> = arrayListOf()
    /**
     * Values of the search types that start checked; a box is drawn selected when its item.value
     * is in this list.
     */
    var searchTypeCheckData: ArrayList<Int> = arrayListOf(5, 2, 6, 0)
    /**
     * Page index of the header pager, written only by the header's page listener and reapplied to
     * both pagers after each data answer.
     */
    var currentScreen: Int = 0

    var fragments: ArrayList<BaseUINewFragment<*>> = arrayListOf()

    /**
     * Stays 1 until getStateEventKey reads the "level" argument into it; it is sent with every
     * menu request and behavior parameter.
     */
    private var level: Int = 1

    companion object {
        const val COMPANY_ID: String = "companyId"
    }

    var companyId: String = ""

    // <editor-fold defaultstate="collapsed" desc="BehaviorStart">
    @BehaviorPage(code = "qy-0169")
    override fun BehaviorStart(): String {
        // The page-start behavior event carries the same level and companyId parameters as the
        // share event.
        return getShareBehaviorParam()
    }
    // </editor-fold>

    override fun getShareBehaviorCode(): String {
        return "qy-0170"
    }

    override fun getShareBehaviorParam(): String {
        return BehaviorBuilder.Build()
            .setParam("level", level)
            .setParam(COMPANY_ID, companyId)
            .toString()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.channel_fragment_channel_type
    }

    override fun getStateEventKey(): String {
        // Side effect: the level argument is copied into the field here, so the key and later menu
        // requests use the same level.
        level = getInt("level")
        return level.toString()
    }

    override fun getfilterType(): Int {
        return 0
    }

    override fun setTitle(): String {
        return "渠道排行"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once at creation from the argument stored under COMPANY_ID, and used only in the
        // behavior parameters.
        companyId = getAString(COMPANY_ID)
    }

    override fun dataObserver() {
        super.dataObserver()
        liveData(ChannelTypeTitleBean::class.java).observe(this) { titleBean ->
            getView()?.findViewById<ManagerEmptyLayout>(R.id.parentEmptyLayout)!!.showView()
            searchTypeList.clear()
            searchTypeList.addAll(titleBean.searchTypeList)

            val gridLayoutManager = GridLayoutManager(getThisContext(), 4)
            getView()?.findViewById<RecyclerView>(R.id.tabRcy)!!.layoutManager =
                gridLayoutManager
            val channelTypeSearchCheckAdapter: CommonRecyclerAdapter<SearchTypeListBean> =
                object : CommonRecyclerAdapter<SearchTypeListBean>(
                    getThisActivity(),
                    searchTypeList,
                    if (MyAppInit.getInstance().merchantBean.merchantType == 2) R.layout.channel_item_channel_type_new_agent else R.layout.channel_item_channel_type_new
                ) {
                    override fun convert(holder: ViewRecyclerHolder, item: SearchTypeListBean) {
                        val checkBox: CheckBox = holder.getView<CheckBox>(R.id.checkBox)
                        holder.setText(R.id.checkBox, item.text)
                        // 更新视图显示
                        checkBox.isSelected = searchTypeCheckData.contains(item.value)
                        checkBox.setOnClickListener {
                            if (checkBox.isSelected) {
                                // At least one type must stay checked: with only [5] left, tapping
                                // type 5 does nothing.
                                if (searchTypeCheckData.size <= 1) return@setOnClickListener
                                searchTypeCheckData.remove(item.value)
                            } else {
                                searchTypeCheckData.add(item.value)
                            }
                            // The grid is redrawn so every box reflects the new list, and the
                            // pages are then flagged to reload with it.
                            adaperNotifyDataSetChanged()
                            setChildFragment()
                        }
                    }
                }
            getView()?.findViewById<RecyclerView>(R.id.tabRcy)!!.adapter =
                channelTypeSearchCheckAdapter

            channelTypeSearchCheckAdapter.adaperNotifyDataSetChanged()

            //tabList
            val headerContent = SortMenuBean()
            // Two rows of three backgrounds, matching the two groups of three tabs set in
            // menuNumList.
            headerContent.tabViewBackGround = arrayListOf(
                arrayListOf(R.mipmap.green_short, R.mipmap.channel_blue_short, R.mipmap.channel_orange_short),
                arrayListOf(R.mipmap.channel_violet_short, R.mipmap.channel_red_short, R.mipmap.green_short))

            val itemList = ArrayList<MenuListBean>()
            titleBean.titleList.forEachIndexed { index, value ->
                run {
                    // Each title keeps its position in titleList as the third argument, so tabs
                    // can be matched back to their order.
                    itemList.add(MenuListBean(value.text, value.value, index))
                }
            }
            headerContent.allMenuList = itemList
            headerContent.menuNumList = arrayListOf(3, 3)
            mHeaderAdapter = OldHeaderPagerAdapter(getThisContext(), headerContent)
            getView()?.findViewById<ViewPager>(com.dalreria.senior.manager.app.channel.R.id.headerVP)!!.apply {
                adapter = mHeaderAdapter
                // With two groups this is 1, so the one page not in view is also kept alive.
                offscreenPageLimit = headerContent.menuNumList.size - 1
            }

            // One body page per header group, so the header and body pagers share indexes; with
            // menuNumList of (3, 3) this makes pages 0 and 1. A later answer keeps the pages made
            // first, which the pager's fragment manager still holds.
            if (fragments.isEmpty()) {
                for (i in 0..(headerContent.menuNumList.size - 1)) {
                    fragments.add(
                        ListItemFragment.newInstance(level, i, 0))
                }
            }
            // A new adapter is made on each answer, but it wraps the same fragments list.
            val bodyAdapter = BodyTableAdapter(childFragmentManager, fragments)
            getView()?.findViewById<ViewPager>(R.id.bodyVP)!!.apply {
                adapter = bodyAdapter
                offscreenPageLimit = headerContent.menuNumList.size - 1
            }
            setPageListener()

            // Both pagers are moved to the remembered page, so a reload does not jump back to the
            // first tab.
            getView()?.findViewById<ViewPager>(R.id.bodyVP)!!.setCurrentItem(currentScreen)
            getView()?.findViewById<ViewPager>(R.id.headerVP)!!.setCurrentItem(currentScreen)
        }
    }

    private fun setChildFragment() {
        // The cast holds because this list is only ever filled with ListItemFragment pages.
        fragments.forEach {
            (it as ListItemFragment).run {
                if (isInit) {
                    // Only pages that are already set up are flagged; a page not yet set up is
                    // skipped.
                    isChange = true
                    if (userVisibleHint) {
                        // Setting the hint again calls setUserVisibleHint(true) on the page in
                        // view, so only that page is told right away; the others are only flagged.
                        userVisibleHint = true
                    }
                }
            }
        }
    }

    /**
     * 初始化视图并加载菜单数据
     */
    override fun initView() {
        super.initView()
        if(MyAppInit.getInstance().merchantBean.merchantType == 2){
            //二级门店
            getView()?.findViewById<RelativeLayout>(R.id.rlayoutTop)!!.setBackgroundResource(R.mipmap.two_sale_online_bg)
        }


        // Tapping the error view shows loading again and repeats the same request for the current
        // level.
        getView()?.findViewById<ManagerEmptyLayout>(R.id.parentEmptyLayout)!!.setErrorClickListener {
            getView()?.findViewById<ManagerEmptyLayout>(R.id.parentEmptyLayout)!!.showLoading()
            viewModel.getMenuData(level)
        }

        getHeaderLayout()?.getMenuOneView()?.let {
            it.setOnClickListener {

                // The filter screen opens only once filtrateInfo is non-null; until then the tap
                // does nothing.
                filtrateInfo?.let {
                    startForResultFiltrate(it)
                }
            }
        }
        getView()?.findViewById<HeaderLayout>(R.id.headerlayout)?.getMenuTwoView()?.let {
            it.setOnClickListener {
                toScreenShare()
            }
        }
        // First load: loading is shown until dataObserver gets the answer or showError gets state
        // 4.
        getView()?.findViewById<ManagerEmptyLayout>(R.id.parentEmptyLayout)!!.showLoading()
        viewModel.getMenuData(level = level)
    }

    fun setPageListener() {
        getView()?.findViewById<ViewPager>(R.id.bodyVP)?.let {
            // The body pager's listener is given the body pager first and the header pager second;
            // the header listener below takes them the other way round.
            it.addOnPageChangeListener(object :
                BaseLinkPageChangeListener(
                    getView()?.findViewById<ViewPager>(R.id.bodyVP)!!,
                    getView()?.findViewById<ViewPager>(
                        R.id.headerVP
                    )!!,
                ) {})
        }
        getView()?.findViewById<ViewPager>(R.id.headerVP)?.let {
            it.addOnPageChangeListener(object : BaseLinkPageChangeListener(
                getView()?.findViewById<ViewPager>(R.id.headerVP)!!,
                getView()?.findViewById<ViewPager>(R.id.bodyVP)!!,
            ) {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Only the header pager's listener records the page, so currentScreen follows
                    // what the header shows.
                    currentScreen = position
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK answer with request code 2457 is read as a filter result; any other answer is
        // ignored here.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            // A new filter flags the pages the same way a check box change does.
            setChildFragment()
        }
    }

    override fun showError(state: Int, msg: String) {
        // Only state 4 shows the error view; any other state leaves the layout as it is.
        when (state) {
            4 -> {
                getView()?.findViewById<ManagerEmptyLayout>(R.id.parentEmptyLayout)!!.showError(msg)
            }
        }
    }

}
