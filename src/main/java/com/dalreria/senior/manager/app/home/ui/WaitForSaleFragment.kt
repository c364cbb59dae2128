/*
 * Shows a drill-down table of set count, area and money totals for one level, where tapping a row
 * opens another instance of this fragment one level deeper. onCreate reads product type, level and
 * level id from the arguments, and initView runs the first load through the view model. The
 * observed WaitForSaleListBean fills the shared swData header and list configuration, which is
 * then handed to sTabRv. Radio group and sort changes update the filter fields and reload with a
 * progress indicator. From level 2 on, a draggable home button closes this screen and posts
 * "finish_activity", which the instances observe to close themselves.
 */
package com.dalreria.senior.manager.app.home.ui

import android.graphics.Color
import android.os.Bundle
import android.widget.RadioButton

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData
import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData.MenuBean
import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData.listBean
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.home.R
import com.dalreria.senior.manager.app.home.mvvm.bean.WaitForSaleListBean
import com.dalreria.senior.manager.app.home.mvvm.bean.WaitForSaleListBean.DataListBean
import com.dalreria.senior.manager.app.home.mvvm.model.WaitForSaleViewModel
import com.dalreria.senior.manager.lib.widget.FloatDragView
import com.prinolor.android.lib.behavior.aop.BehaviorPage

import kotlinx.android.synthetic.main.home_fragment_wait_for_sale.*

import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxFragmentUtil

class WaitForSaleFragment : BaseUINewFragment<WaitForSaleViewModel>() {
    /**
     * These are the request filters sent on every load; productType, level and levelId are
     * replaced from the arguments in onCreate, and the rest follow the user's time and sort
     * choices.
     */
    var productType: Int = 1
    var timeType: Int = 1
    var level: Int = 1
    var levelId: String = ""
    var sortFieldType: Int = 3
    var sortType: String = "DESC"
    /**
     * Shared by initListAdapter, which sets headers, backgrounds and colours, and setListAdapter,
     * which sets rows; both run before sTabRv.setData reads it.
     */
    val swData: SwitchTabData = SwitchTabData()

    @BehaviorPage(code = "qy-0070")
    override fun BehaviorStart(): String {
        return getShareBehaviorParam()
    }

    override fun initView() {
        super.initView()
        // Retry shows the loading state again and repeats the same request with the current
        // filters.
        emptylayout.setErrorClickListener {
            emptylayout.showLoading()
            initLoad()
        }
        emptylayout.showLoading()
        initLoad()
        initListener()
        // from the second level on, show a floating button that returns home
        if(level >= 2){
            FloatDragView.addFloatDragView(getThisActivity(),
                contentFrameLayout, R.mipmap.go_home_ic, true,
                ForPxTp.dp2px(getThisContext(), 60f), ForPxTp.getScreenHeight(getThisContext()) / 3) {
                finishActivity()
                LiveEventBus.get<Boolean>("finish_activity").post(true)
            }
        }
        // Tied to this fragment's lifecycle; a post from a deeper level's home button also closes
        // this instance, so the whole drill-down chain unwinds.
        LiveEventBus.get("finish_activity", Boolean::class.java).observe(this) { aBoolean: Boolean? -> finishFramager() }
    }

    override fun dataObserver() {
        registerObserver(WaitForSaleListBean::class.java).observe(this) { vo ->
            emptylayout.showView()
            // Headers are rebuilt on every result because the area and money units come from the
            // response.
            initListAdapter(vo.areaUnit, vo.moneyUnit)
            setListAdapter(vo.dataList)
        }
    }

    /**
     * Maps productType 1, 2 and 3 to a label and anything else to "全部"; for example productType 2
     * yields the title "已推待售货值-公寓".
     */
    val title: String
        get() {
            var s = ""
            when (productType) {
                1 -> s = "住宅"
                2 -> s = "公寓"
                3 -> s = "别墅"
                else -> s = "全部"
            }
            return s
        }

    override fun getShareBehaviorCode(): String
        = "qy-0071"

    override fun getShareBehaviorParam(): String
        {
            return BehaviorBuilder.Build()
                .setParam("level", level)
                .setParam("levelId", levelId).toString()
        }

    fun initListAdapter(areaUnit: String, moneyUnit: String) {
        // The three headers line up by index with the three backgrounds and three text colours
        // below; for example areaUnit "㎡" gives the header "面积\n(㎡)".
        swData.tabData = arrayListOf(MenuBean("套数\n(套)", ""), MenuBean("面积\n($areaUnit)", ""), MenuBean("金额\n($moneyUnit)", ""))
        swData.tabViewBackGround = intArrayOf(R.mipmap.blue_short, R.mipmap.green_short, R.mipmap.orange_short)
        swData.listTextColor = intArrayOf(Color.parseColor("#667ffb"), Color.parseColor("#43bb4f"), Color.parseColor("#faa22b"))
        swData.isDefaultLast = true
    }

    fun initListener() {
        rgp_days.setOnCheckedChangeListener { group, checkedId ->
            timeType = rgp_days.findViewById<RadioButton>(checkedId).tag.toString().toInt()
            initLoad(true)
        }
        sTabRv.setTabListener { type, sortFieldType1, area ->
            this@WaitForSaleFragment.sortType = type
            this@WaitForSaleFragment.sortFieldType = sortFieldType1
            initLoad(true)
        }
        sTabRv.setSwitchItemListener { position, listBean ->
            val bundle = Bundle()
            // The child opens one level deeper with this row's id as its levelId and the same
            // productType, so it always shows the home button.
            bundle.putInt("level", level + 1)
            bundle.putString("levelId", listBean.id)
            bundle.putInt("productType", productType)
            RxFragmentUtil.startFragment(getThisContext(), WaitForSaleFragment::class.java, bundle)
        }
    }

    fun initLoad(isShowProgress: Boolean = false) {
        mViewModel.requestData(productType, timeType, level, levelId, sortFieldType, sortType, isShowProgress)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment starts without a bundle; missing keys fall back to 1.
        productType = arguments!!.getInt("productType", 1)
        level = getInt("level", 1)
        levelId = getAString("levelId")
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_wait_for_sale
    }

    override fun setTitle(): String? {
        return "已推待售货值-" + title
    }

    fun setListAdapter(mData: List<DataListBean>) {
        val data: ArrayList<listBean> = ArrayList()
        for (item in mData) {
            // isHaveSub equal to 1 becomes true, and any other value becomes false.
            val mBean = listBean(item.levelId, item.levelName, "", item.totalSet, item.totalArea, item.totalMoney, "", item.isHaveSub == 1)
            data.add(mBean)
        }
        // An empty result shows sTabRv's empty state, but the empty list is still set so old rows
        // are cleared.
        if (data.size == 0) {
            sTabRv.emptyLayout.showEmpty()
        } else {
            sTabRv.emptyLayout.showView()
        }
        swData.listData = data
        sTabRv.setData(swData)
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }
}
