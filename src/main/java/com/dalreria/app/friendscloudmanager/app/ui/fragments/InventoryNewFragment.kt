/*
 * Shows an inventory screen that asks its view model for inventory data using the filter info,
 * level and levelId, and rebuilds its header on every InventoryNewBean delivery. Each delivery
 * configures the line chart, sets the product label (choosing the last nodeList entry as a default
 * when none is selected), hides the loading and refresh states, and then creates or resets two
 * InventoryStatisticsNewFragment tabs. The level, levelId and title come from the arguments in
 * onCreate, and getfilterType may replace filtrateInfo from the "filtrateKey" argument. A result
 * from the filter screen replaces filtrateInfo and triggers a fresh load.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton

import com.alibaba.fastjson.JSON
import com.dalreria.app.friendscloudmanager.app.adapter.FragmentTabAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.InventoryNewBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.InventoryNewViewModel
import com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_inventory_new.*

import org.prinolor.android.ui.BaseFragment

import ry.chartlibrary.ChartLineWidthBtnView

/**
 * 新盘存
 */
class InventoryNewFragment : BaseUIFragment<InventoryNewViewModel>(){
    /**
     * Read from the "levelId" argument (default ""), passed to every loadInventory call and copied
     * into filtrateInfo.cityId when a filter argument is present.
     */
    var levelId : String? = null
    /**
     * Stays empty until the first data delivery; loadPage checks it to decide between building the
     * tabs and resetting them.
     */
    private val fragments = ArrayList<BaseFragment>()
    private var adapter: FragmentTabAdapter? = null

    /**
     * A level of 1 shows the menu icon and can make getfilterType return 5; any other level shows
     * a back button that finishes the activity.
     */
    var level = 1
    /**
     * Set only when no product was preselected, to the code of the last nodeList entry.
     */
    var businessType = ""

    var titles = "盘存"

    companion object{
        fun newInstance() : InventoryNewFragment{
            return InventoryNewFragment()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun dataObserver() {
        getLiveData(InventoryNewBean::class.java).observe(this, {
            this@InventoryNewFragment.view?.findViewById<ChartLineWidthBtnView>(R.id.cutomLineView)!!.setChartListModel(it.callModel).setBtnWidth(100).setIsWrap(true).setMaxItem(4).setIsNormal(false).build();
            // When a product is already chosen, by the filter screen or an earlier delivery, only
            // the label is refreshed. Otherwise the whole nodeList is stored as JSON in
            // filtrateInfo.productData, which goes with filtrateInfo when the filter screen is
            // opened.
            if (filtrateInfo.selectProductData != null){
                tvHouses.text = filtrateInfo.titleName.toString() + "  " + filtrateInfo.selectProductData.value
            }else{
                filtrateInfo.productData = JSON.toJSON(it.nodeList).toString()
                // When no product was preselected, the last entry of nodeList becomes the default
                // selection; an empty nodeList leaves no default selected.
                if (it.nodeList.isNotEmpty()) {
                    // For example, a nodeList of three entries uses index 2.
                    businessType = it.nodeList[it.nodeList.size -1].code

                    tvHouses.text = filtrateInfo.titleName.toString() + "  " + it.nodeList[it.nodeList.size -1].value

                    filtrateInfo.selectProductData = FiltrateInfo.CommonFlexBean(it.nodeList[it.nodeList.size -1].value, it.nodeList[it.nodeList.size -1].code)
                }
            }
            // Both initLoad and pull-to-refresh end up in this observer, so it clears the loading
            // view and stops the refresh spinner for both.
            emptyLayout.showView()
            emptyLayout.onRefreshComplete()
            headerLayout?.setmMenuOneIcon(R.mipmap.filter_white_icon) {
                // filtrateInfo is read when the icon is tapped, so the current filter is sent.
                FragmentUtil.startForResultFiltrate(thisFragment,filtrateInfo)
            }
            loadPage()
        })
    }

    /**
     * Every caller passes true; pull-to-refresh calls loadInventory directly so that the refresh
     * spinner shows instead of the loading view.
     */
    private fun initLoad(isShowloading : Boolean){
        if (isShowloading){
            emptyLayout.showLoading()
        }
        mViewModel.loadInventory(filtrateInfo,level,levelId)

    }
    private fun loadPage(){
        // The two tab fragments are made on the first data delivery; later ones reload them.
        if (fragments.isNotEmpty()) return fragments.forEach { (it as BaseUIFragment<*>).reset() }
        fragments.clear()
        // Clears the container before the tab fragments are attached to it.
        this@InventoryNewFragment.view?.findViewById<FrameLayout>(R.id.frame_inventory_check)!!.removeAllViews()
        // Arguments 0 and 1 give the first and second statistics tab.
        InventoryStatisticsNewFragment.newInstance(0)?.apply { fragments.add(this) }
        InventoryStatisticsNewFragment.newInstance(1)?.apply { fragments.add(this) }
        // Binds the radio group to the frame container; checking the first button afterwards makes
        // the first tab start selected.
        FragmentTabAdapter(this,fragments,R.id.frame_inventory_check,this@InventoryNewFragment.view?.findViewById(R.id.radio_inventory_check))
        (radio_inventory_check.getChildAt(0) as RadioButton).isChecked = true
    }

    override fun initView() {
        super.initView()
        emptyLayout.setErrorClickListener {
            initLoad(true)
        }

        if (level == 1){
            headerLayout?.setNavigationView(R.mipmap.left_open) {
                (activity as MainActivity).openMenu()
            }
        }else{
            headerLayout?.setNavigationView(R.mipmap.back_white_icon){
                finishActivity()
            }
        }

        initLoad(true)
        emptyLayout.setMode(2)
        emptyLayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                mViewModel.loadInventory(filtrateInfo,level,levelId)
            }

            // There is no paging, so load-more only ends the spinner.
            override fun onRefreshLoadMore() {
                emptyLayout.onRefreshComplete()
            }
        })

        this@InventoryNewFragment.view?.findViewById<ImageView>(R.id.img_full_area)!!.setOnClickListener {
            this@InventoryNewFragment.view?.findViewById<ChartLineWidthBtnView>(R.id.cutomLineView)!!.toHoriFragment()
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_inventory_new
    }

    /**
     * For example, level 1 with a roleType other than 5 returns 5; level 2 returns 9 whatever the
     * role.
     */
    override fun getfilterType(): Int {
        arguments?.let {
            val filter = it.getSerializable("filtrateKey")
            if (filter != null){
                filtrateInfo = filter as FiltrateInfo
              filtrateInfo.cityId = levelId
            }

        }
        if (level == 1 && myApplication.merchantBean.roleType != 5){
            return 5
        }
        return 9
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The returned FiltrateInfo replaces the whole current filter. The label falls back to an
        // empty product value when no product was chosen.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            data?.let {
                val value = it.getSerializableExtra("filtrateKey")
                filtrateInfo = value as FiltrateInfo
                initLoad(true)
                tvHouses.text = filtrateInfo.titleName.toString() + "  " + (filtrateInfo.selectProductData?.value ?: "")
            }
        }
    }

    /**
     * The state code is ignored; only the message is shown.
     */
    override fun showError(state: Int, msg: String) {
        emptyLayout.showError(msg)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Defaults apply when a key is missing: level 1, levelId "" and the title "盘存".
            level = it.getInt("level",1)
            levelId = it.getString("levelId","")
            titles = it.getString("titles","盘存")
        }
    }

    override fun setTitle(): String {
        return titles
    }


}
