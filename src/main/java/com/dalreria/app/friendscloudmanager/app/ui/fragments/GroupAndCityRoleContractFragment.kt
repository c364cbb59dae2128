/*
 * Hosts two signing-statistics child tabs under a shared header and pull-to-refresh, and passes
 * filter changes on to them. Filter results, city picks and pulls all go through refreshContent,
 * which calls reset on each child already added. A filter or city change passes true, and a pull
 * passes false. The tab adapter swaps the children inside fl_content to follow the radio group,
 * and its change listener turns swipe-to-refresh on or off from a child's scroll position.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.dalreria.app.friendscloudmanager.app.adapter.FragmentTabAdapter
import com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity
import com.dalreria.app.friendscloudmanager.app.ui.base.MainBaseFragment
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.model.BaseMainViewModel
import com.dalreria.senior.manager.app.one.R
import org.prinolor.android.ui.BaseFragment
import ry.chartlibrary.utlis.ScreenUtils

/**
 * 集团合同任务Fragment
 */
class GroupAndCityRoleContractFragment : MainBaseFragment<BaseMainViewModel<*>?>() {

    private var adapters: FragmentTabAdapter? = null

    companion object {
        fun newInstance(): GroupAndCityRoleContractFragment = GroupAndCityRoleContractFragment()
    }

    /**
     * Order matters: FragmentTabAdapter binds these children to the radio group, and the tab
     * listener picks a child by index 0 or 1.
     */
    internal var fragments: MutableList<BaseFragment> = ArrayList()

    override fun getTitleId(): Int = R.id.layout_title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setView(inflater, R.layout.fragment_signed_group_and_city_role_sub, "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2457) {
            if (resultCode == Activity.RESULT_OK) {
                // Replaces the whole filtrateInfo, including the time settings, before the
                // children are reset.
                filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
                refreshContent(true)
            }
        }
    }

    override fun onOption(name: String, cityId: String?) {
        super.onOption(name, cityId)
        // Only the city id changes here; the rest of the filter is kept.
        filtrateInfo.cityId = cityId
        refreshContent(true)
    }

    private fun refreshContent(isShow: Boolean) {
        this.fragments.forEach { fragment ->
            if (fragment.isAdded) {
                if (fragment is GroupAndCityRoleSignedSStatisticFragment) {
                    fragment.reset(isShow)
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        headerLayout?.navigationView?.setOnClickListener {
            (activity as MainActivity).openMenu()
        }
        (view!!.findViewById<Toolbar>(R.id.toolBar)
                .layoutParams as AppBarLayout.LayoutParams)
                .topMargin = ScreenUtils.dp2px(context, 15F)
        // The color array is spread as varargs into the refresh spinner's color scheme.
        val colorRes: IntArray = resources.getIntArray(org.prinolor.android.R.array.material_colors)
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(*colorRes)
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                .setOnRefreshListener { refreshContent(false) }

        tvTime?.setOnClickListener {
            //时间类型选择
            filtrateInfo.timeList = listOf("2", "3", "4", "5", "6")
            filtrateInfo.filtrateType = 0
            startForResultFiltrate(filtrateInfo)
        }

        fragments.add(GroupAndCityRoleSignedSStatisticFragment.newInstance("签约统计"))
        fragments.add(GroupAndCityRoleSignedSStatisticFragment.newInstance("签约业态"))

        adapters = FragmentTabAdapter(this, fragments, R.id.fl_content, view?.findViewById(R.id.radio_group))

        // On each tab change, checkedId 0 reads the second child's scroll view, and any other id
        // reads the first. Swipe-to-refresh is enabled only while that scrollY is 0 or less; for
        // example, scrollY 120 disables it. If the child has no view yet, nothing changes.
        adapters!!.setOnRgsExtraCheckedChangedListener { _, _, checkedId ->
            fragments[if (checkedId == 0) {
                1
            } else {
                0
            }].view?.findViewById<NestedScrollView>(R.id.scrollView)?.let { nestedScrollView ->
                run { view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.let { it.isEnabled = nestedScrollView.scrollY <= 0 } }
            }
        }
    }
}
