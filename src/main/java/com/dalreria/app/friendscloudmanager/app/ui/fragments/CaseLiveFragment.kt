/*
 * Shows companies, each with a collapsible nested list of live buildings, loaded through
 * CaseLiveViewModel. initData wires the retry and filter buttons and starts the first fetch.
 * fetchData shows the loading state and asks the view model for the list. Each companyBuild
 * emission then reaches the observer from dataObserver, which rebuilds both adapter levels. A
 * FiltrateInfo returned from the filter screen replaces the current filter, resets companyIds and
 * fetches again, so companyIds is state shared by initData, onActivityResult and fetchData.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CaseLiveBuildBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.LiveBuildingsBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.CaseLiveViewModel
import com.dalreria.app.friendscloudmanager.app.utils.AppUtils
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import kotlinx.android.synthetic.main.fragment_case_live.*

import org.prinolor.android.utils.RxDataTool

class CaseLiveFragment : BaseUIFragment<CaseLiveViewModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_case_live
    }

    override fun initData() {
        super.initData()

        // companyIds keeps its initial empty value unless the filter carries a cityId that
        // RxDataTool does not treat as null or empty.
        if(!RxDataTool.isNullString(this.filtrateInfo?.cityId))
            companyIds=this.filtrateInfo?.cityId.toString()


        // A tap on the error view reruns the same request with the current companyIds and filter.
        emptylayout_list.setErrorClickListener(View.OnClickListener {
            this.fetchData()
        })

        //进入到过滤条件界面
        headerLayout?.getMenuOneView()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putBoolean("isCaseLiveFilter", true)
                FragmentUtil.startForResultFiltrate(getThisFragment(), bundle, filtrateInfo)
            }

        })
        this.fetchData()

    }

    /**
     * Role 4 hides the filter menu and keeps the base type, role 2 gives 6, and any other role
     * gives 3.
     */
    override fun getfilterType(): Int {
        if (AppUtils.getRoleType() == 4) {
            var textView: TextView? = headerLayout?.getMenuOneView()
            if (textView != null) {
                textView.visibility = View.GONE
            }
            return super.getfilterType()
        } else if (AppUtils.getRoleType() == 2)
            return 6
        else
            return 3
    }

    override fun dataObserver() {
        viewModel.companyBuild.observe(this, Observer {
            datas ->
            emptylayout_list!!.showView()
            if (datas!!.size == 0) {
                emptylayout_list!!.showEmpty()
            }

            var adapter = object : CommonRecyclerAdapter<CaseLiveBuildBean>(thisActivity, datas, R.layout.item_case_live) {
                override fun convert(helper: ViewRecyclerHolder, item: CaseLiveBuildBean) {
                    helper.getView<TextView>(R.id.tv_companyName).text = item.companyName
                    // For role type 5 the company title row is hidden, so only the building list
                    // shows.
                    if (myApplication.merchantBean.roleType == 5) {
                        helper.getView<RelativeLayout>(R.id.rlayout_title).visibility = View.GONE
                    }


                    val rlList = helper.getView<View>(R.id.rl_list)
                    // Visibility is restored from the bean's isShowList on every bind, because
                    // recycled holders keep the state of the row they showed before.
                    if (item.isShowList) {
                        rlList.visibility = View.VISIBLE
                    } else {
                        rlList.visibility = View.GONE
                    }
                    // The click flips isShowList together with the visibility and swaps the arrow
                    // icon, so the next rebind shows the same state.
                    helper.getView<ImageView>(R.id.iv_showList).setOnClickListener(View.OnClickListener {
                        if (rlList.visibility == View.VISIBLE) {
                            item.isShowList = false
                            rlList.visibility = View.GONE
                            helper.getView<ImageView>(R.id.iv_showList).setImageDrawable(resources.getDrawable(R.mipmap.arrow_down))
                        } else {
                            item.isShowList = true
                            rlList.visibility = View.VISIBLE
                            helper.getView<ImageView>(R.id.iv_showList).setImageDrawable(resources.getDrawable(R.mipmap.arrow_up))
                        }
                    })
                    // Vertical scrolling is turned off so that the nested list does not scroll
                    // inside the outer list.
                    var layoutmanager =
                        object : LinearLayoutManager(activity) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }


                    var adapter = object : CommonRecyclerAdapter<LiveBuildingsBean>(thisActivity, item.liveBuildings, R.layout.item_case_live_item) {
                        override fun convert(helper: ViewRecyclerHolder, item0: LiveBuildingsBean) {
                            // Only the last building gets a plain white background, and every
                            // other row gets the bottom-line divider; with 3 buildings, positions
                            // 0 and 1 get the line and position 2 is white.
                            if (item.liveBuildings.size - 1 ==
                                helper.position
                            ) {
                                helper.getView<RelativeLayout>(R.id.rlayout_item).setBackgroundColor(
                                    resources.getColor(R.color.white))
                            } else {
                                helper.getView<RelativeLayout>(R.id.rlayout_item).background =
                                    resources.getDrawable(R.drawable.bg_bottom_line)
                            }

                            ImageLoaderManager.loadImage(item0.picUrl, helper.getView<ImageView>(R.id.iv_pic))
                            helper.setText(R.id.tv_buildName, item0.buildingProjectName)
                            helper.setText(R.id.tv_address, item0.provinceCity)
                            helper.setText(R.id.tv_cameraCount, item0.cameraNum)
                            // The tap passes the building's id and name and the outer item's
                            // companyName to CaseLiveDataFragment.
                            helper.getConvertView().setOnClickListener(View.OnClickListener {
                                var bundle = Bundle()
                                bundle.putString("buildingProjectId", item0.buildingProjectId)
                                bundle.putString("buildingProjectName", item0.buildingProjectName)
                                bundle.putString("companyName", item.companyName)
                                startActivityToFragment(CaseLiveDataFragment::class.java, bundle)
                            })
                        }
                    }


                    // rl_list is the same view that the toggle above shows and hides.
                    var rcyList = helper.getView<RecyclerView>(R.id.rl_list)
                    rcyList.layoutManager = layoutmanager
                    rcyList.adapter = adapter
                    adapter.adaperNotifyDataSetChanged()
                }
            }

            // A new outer adapter replaces the old one on every emission.
            emptylayout_list.setAdapter(adapter)
            adapter.adaperNotifyDataSetChanged()
        })
    }

    fun fetchData() {
        // The loading state is shown before the request, and it ends either in the companyBuild
        // observer or in showError.
        emptylayout_list.showLoading()
        viewModel.getList(companyIds, myApplication.merchantBean.roleType, filtrateInfo?.buildingProjectId)

    }

    /**
     * Holds the cityId of the current filter, or an empty string; the initializer runs before
     * initData reads it.
     */
    var companyIds = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data for request code 2457 is handled; the cast throws if
        // "filtrateKey" is missing or not a FiltrateInfo.
        if (requestCode == 2457
            && resultCode == Activity.RESULT_OK
            && data != null
        ) {
            val filtrateInfo = data.getSerializableExtra("filtrateKey") as FiltrateInfo
            this.filtrateInfo = filtrateInfo
            // The reset to empty stops an earlier city from remaining after a filter without one
            // is chosen.
            companyIds = if (!RxDataTool.isNullString(this.filtrateInfo?.cityId))
                this.filtrateInfo?.cityId.toString()
            else
                ""
            fetchData()
        }

    }

    override fun showError(state: Int, msg: String) {
        // The error view shows msg, and its click listener set in initData calls fetchData again.
        emptylayout_list.showError(msg)
    }

    override fun setTitle(): String {
        return "案场实况"
    }
}
