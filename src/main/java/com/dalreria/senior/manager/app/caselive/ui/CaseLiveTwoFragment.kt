/*
 * Shows a list of companies, each with a collapsible nested list of buildings, filled from the
 * view model's companyBuild live data. initView picks the header background and moduleType from
 * the "styletype" argument, takes companyIds from the filter's cityId, wires the buttons and then
 * calls fetchData. fetchData shows the loading state and asks the view model for the list.
 * dataObserver builds a new outer adapter on every emission, and tapping a building opens
 * CaseLiveDataFragment. A result with request code 2457 and RESULT_OK replaces filtrateInfo and
 * companyIds, then fetches again.
 */
package com.dalreria.senior.manager.app.caselive.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.caselive.R
import com.dalreria.senior.manager.app.caselive.mvvm.bean.CaseLiveBuildBean
import com.dalreria.senior.manager.app.caselive.mvvm.bean.CaseLiveBuildBean.LiveCompanysBean
import com.dalreria.senior.manager.app.caselive.mvvm.bean.LiveBuildingsBean
import com.dalreria.senior.manager.app.caselive.mvvm.model.CaseLiveViewModel
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad
import kotlinx.android.synthetic.main.caselive_fragment_case_live.*
import org.prinolor.android.utils.RxDataTool

@Route(path = "/caselive/CaseLiveTwoFragment")
class CaseLiveTwoFragment:BaseUINewFragment<CaseLiveViewModel>() {

    /**
     * Holds the latest companyBuild payload, so caseLiveBuild does nothing until the first
     * response has arrived.
     */
    var caseLiveBuildBean:CaseLiveBuildBean? = null

    /**
     * A value of 1 selects the small home header and moduleType 0; any other value selects the
     * online-sale background and moduleType 4. It is also forwarded to CaseLiveDataFragment.
     */
    var styletype = 1
    /**
     * Carries filtrateInfo.cityId as a string, or stays blank, and is passed as the first argument
     * of viewModel.getList.
     */
    var companyIds = ""

    @BehaviorPage(code = "qy-0095")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }


    override fun getfilterType(): Int {
       return 3
    }

    override fun initView() {
        super.initView()

        // Defaults to 1 when the argument is missing, which gives the home-style header.
        styletype = getInt("styletype", 1)

        when(styletype){
            1->{
                headerlayout.setBackgroundResource(R.mipmap.home_top_small)
                filtrateInfo.moduleType = 0
            }
            else->{
                filtrateInfo.moduleType = 4
                headerlayout.setBackgroundResource(R.mipmap.two_sale_online_bg)
            }
        }

        // Only a non-blank cityId (as judged by RxDataTool) replaces the initial blank value;
        // otherwise the first request goes out with companyIds still blank.
        if(!RxDataTool.isNullString(filtrateInfo?.cityId)){
            companyIds = filtrateInfo?.cityId.toString()
         }

        // A retry from the error view repeats the request with the current companyIds and building
        // project id.
        emptylayout_list.setErrorClickListener {
            fetchData()
        }

        // Both type flags are set to 1 before every filter launch, whatever a previous filter
        // result contained.
        headerLayout?.getMenuOneView()?.setOnClickListener {
            filtrateInfo.companyType = 1
            filtrateInfo.buildingType = 1
            startForResultFiltrate(filtrateInfo)
        }

        tvOnLineOpen.setOnClickListener {
            caseLiveBuild()
        }

        fetchData()
    }

    override fun  setTitle(): String {
      return "案场实况"
    }

    override fun setCreatedLayoutViewId(): Int {
      return R.layout.caselive_fragment_case_live
    }

    //打开官方开盘页面
    @BehaviorClick(code = "qy-0274")
    fun caseLiveBuild(){
            // Nothing is opened while caseLiveBuildBean is still null.
            caseLiveBuildBean?.let {
                WebViewLoad.load(it.officialOpeningUrl)
            }
    }

    override fun showError(state: Int, msg: String) {
        emptylayout_list.showError(msg)
    }

    override fun dataObserver() {
        // Each emission creates a fresh adapter around liveCompanys, so expand and collapse state
        // survives only through item.isShowList.
        viewModel.companyBuild.observe(this) {
            caseLiveBuildBean = it

            emptylayout_list.showView()

            // showView runs first, so an empty list then switches the layout to the empty state
            // instead of showing no rows.
            if (it.liveCompanys.size == 0) {
                emptylayout_list.showEmpty()
            }

            val adapter = object: CommonRecyclerAdapter<LiveCompanysBean>(thisActivity, it.liveCompanys, R.layout.caselive_item_case_live)
            {
                override fun convert( helper: ViewRecyclerHolder,  item: LiveCompanysBean) {
                    helper.getView<TextView>(R.id.tv_companyName).text = item.companyName

                    val rlList = helper.getView<RecyclerView>(R.id.rl_list)
                    // Holders are reused, so visibility is restored from the item on every bind
                    // rather than left from a previous row.
                    if(item.isShowList){
                        rlList.visibility = View.VISIBLE
                    }else{
                        rlList.visibility = View.GONE
                    }

                    // The toggle reads the current visibility, flips isShowList so that later
                    // binds keep the state, and swaps the arrow icon.
                    helper.getView<ImageView>(R.id.iv_showList).setOnClickListener {
                        if(rlList.visibility == View.VISIBLE){
                            item.isShowList = false
                            rlList.visibility = View.GONE
                            helper.getView<ImageView>(R.id.iv_showList).setImageDrawable(resources.getDrawable(R.mipmap.arrow_down))
                        }else{
                            item.isShowList = true
                            rlList.visibility = View.VISIBLE
                            helper.getView<ImageView>(R.id.iv_showList).setImageDrawable(resources.getDrawable(R.mipmap.arrow_up))
                        }
                    }

                    val itemAdapter = object : CommonRecyclerAdapter<LiveBuildingsBean>(thisActivity, item.liveBuildings, R.layout.caselive_item_case_live_item) {
                        override fun convert(helper: ViewRecyclerHolder, itemBean: LiveBuildingsBean) {

                            // The last building gets a plain white background and the other rows
                            // get the bottom-line drawable, so no divider follows the last row.
                            // For example, with 3 buildings, position 2 is white.
                            if(item.liveBuildings.size - 1 == helper.position){
                                helper.getView<RelativeLayout>(R.id.rlayout_item).setBackgroundColor(resources.getColor(R.color.white))
                            }else{
                                helper.getView<RelativeLayout>(R.id.rlayout_item).setBackgroundDrawable(resources.getDrawable(R.drawable.bg_bottom_line))
                            }

                            ImageLoaderManager.loadImage(itemBean.picUrl, helper.getView<ImageView>(R.id.iv_pic))
                            helper.setText(R.id.tv_buildName, itemBean.buildingProjectName)
                            helper.setText(R.id.tv_address, itemBean.provinceCity)
                            helper.setText(R.id.tv_cameraCount, itemBean.cameraNum)
                            helper.setText(R.id.tvOpeningStartTime, itemBean.openingStartTime)
                            // The opening time is visible only when isShow equals 1; any other
                            // value hides it.
                            helper.getView<TextView>(R.id.tvOpeningStartTime).visibility = if(itemBean.isShow == 1) View.VISIBLE else View.GONE

                            // The detail page receives the building id and name, the company name
                            // and styletype, so it can match this header style.
                            helper.convertView.setOnClickListener {
                                val bundle = Bundle()
                                bundle.putString("buildingProjectId",itemBean.buildingProjectId)
                                bundle.putString("buildingProjectName",itemBean.buildingProjectName)
                                bundle.putString("companyName",item.companyName)
                                bundle.putInt("styletype",styletype)
                                startActivityToFragment(CaseLiveDataFragment::class.java,bundle)
                            }
                        }
                    }

                    // Vertical scrolling is turned off so the nested list lays out inside its
                    // outer row instead of scrolling on its own.
                    rlList.layoutManager =  object : LinearLayoutManager(activity) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    rlList.adapter = itemAdapter
                    itemAdapter.adaperNotifyDataSetChanged()
                }
            }
            emptylayout_list.setAdapter(adapter)
            adapter.adaperNotifyDataSetChanged()

        }
    }


    //获取案场实况数据
    fun fetchData(){
        // The loading state stays until the observer or showError replaces it.
        emptylayout_list.showLoading()
        viewModel.getList(companyIds, filtrateInfo?.buildingProjectId)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results with code 2457 are handled; a cancelled filter leaves the filter and the
        // list unchanged.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {//筛选返回
           if (data !=null){
               // The whole filter object is replaced, so later menu taps start from the returned
               // values.
               filtrateInfo = data.getSerializableExtra("filtrateKey") as FiltrateInfo

               // Unlike initView, this clears companyIds when cityId is blank, so a cleared city
               // does not keep the old value.
               companyIds = if(!RxDataTool.isNullString(filtrateInfo?.cityId)){
                   filtrateInfo?.cityId.toString()
               }else{
                   ""
               }
               fetchData()
           }
        }
    }
}
