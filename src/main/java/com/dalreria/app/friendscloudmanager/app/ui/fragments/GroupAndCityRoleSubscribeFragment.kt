/*
 * Shows the subscription screen for group and city roles: two
 * GroupAndCityRoleSubscribeStatisticsFragment tabs switched by FragmentTabAdapter inside
 * frame_subscribe, under a pull-to-refresh layout and a header with time and option filters. Every
 * trigger ends in refreshContent, which resets the added children: the refresh gesture, a filter
 * result in onActivityResult, or onOption. Each filter path first writes its new values into the
 * inherited filtrateInfo.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.widget.RadioGroup

import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.dalreria.app.friendscloudmanager.app.adapter.FragmentTabAdapter
import com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity
import com.dalreria.app.friendscloudmanager.app.ui.base.MainBaseFragment
import com.dalreria.app.friendscloudmanager.app.utils.AppUtils
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.model.BaseMainViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import org.prinolor.android.ui.BaseFragment

import kotlinx.android.synthetic.main.fragment_subscribe_group_and_city_role.*
import ry.chartlibrary.utlis.ScreenUtils

class GroupAndCityRoleSubscribeFragment : MainBaseFragment<BaseMainViewModel<*>>() {
    companion object {
        fun newInstance(): GroupAndCityRoleSubscribeFragment {
            return GroupAndCityRoleSubscribeFragment()
        }
    }

    private val fragments: MutableList<BaseUIFragment<*>> = ArrayList()
    private var adapter: FragmentTabAdapter? = null

    override fun setTitle(): String = ""


    /**
     * Only children that are currently added are reset, so a child not yet attached is skipped.
     * The refresh gesture passes false for showLoading and filter changes pass true.
     */
    private fun refreshContent(showLoading: Boolean) {
        for (item in fragments) {
            if (item.isAdded) {
                item.reset(showLoading)
            }
        }
    }

    override fun initView() {
        super.initView()

        headerLayout?.navigationView?.setOnClickListener {
            (activity as? MainActivity)?.openMenu()
        }

        refreshLayout.setColorSchemeColors(*resources.getIntArray(org.prinolor.android.R.array.material_colors))
        refreshLayout.setOnRefreshListener {
            refreshContent(false)
        }
        // The toolbar's LayoutParams are cast to AppBarLayout.LayoutParams, so the toolbar must
        // sit in an AppBarLayout; the top margin is 15 dp converted to pixels.
        val appBarLayout = toolBar.layoutParams as AppBarLayout.LayoutParams
        appBarLayout.topMargin = ScreenUtils.dp2px(context, 15F)

        tvTime?.setOnClickListener {
            // The time choices and filtrateType 0 are written into filtrateInfo before the filter
            // screen is opened with that same object.
            filtrateInfo.timeList = listOf("2", "3", "4", "5", "6")
            filtrateInfo.filtrateType = 0
            startForResultFiltrate(filtrateInfo)
        }

        fragments.clear()
        fragments.add(GroupAndCityRoleSubscribeStatisticsFragment.newInstance("认购统计"))
        fragments.add(GroupAndCityRoleSubscribeStatisticsFragment.newInstance("认购业态"))


        adapter =
            FragmentTabAdapter(thisFragment, fragments as MutableList<BaseFragment>, R.id.frame_subscribe, radio_group)
        adapter?.setOnRgsExtraCheckedChangedListener(object : FragmentTabAdapter.OnRgsExtraCheckedChangedListener {
            override fun OnRgsExtraCheckedChanged(group: RadioGroup?, checkedId: Int, checkIndex: Int) {
                // On a tab change the child at the other index is checked: checkIndex 0 looks at
                // fragments[1], any other index at fragments[0]. Pull-to-refresh is enabled only
                // if that child's scrollView is at scrollY 0 or less, and is left unchanged when
                // the child has no such view.
                val nestedScrollView = fragments[if (checkIndex == 0) 1 else 0].view
                    ?.findViewById<NestedScrollView>(R.id.scrollView)
                if (nestedScrollView != null)
                    (view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout))?.isEnabled = nestedScrollView.scrollY <= 0
            }

        })
    }

    override fun getfilterType(): Int {
        // && binds tighter than ||, so this is role type 5, or role type 2 or 4 on tab index 1.
        // For example, role type 4 on tab 1 gives 7, and role type 4 on tab 0 gives 2.
        return if (myApplication?.getMerchantBean()?.roleType == 5
            || (AppUtils.getRoleType() == 2 || AppUtils.getRoleType() == 4) && adapter?.getCurrentTab() == 1
        )
            7
        else
            2
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 2457 replaces filtrateInfo with the returned filtrateKey
        // extra and shows its titleName before reloading with the loading indicator.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            tvHouses?.text = filtrateInfo.titleName
            refreshContent(true)
        }
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_subscribe_group_and_city_role
    override fun getTitleId(): Int = R.id.layout_title

    /**
     * The base handling runs first, then the chosen cityId overwrites filtrateInfo.cityId and all
     * added tabs reload.
     */
    override fun onOption(name: String, cityId: String?) {
        super.onOption(name, cityId)
        filtrateInfo.cityId = cityId
        refreshContent(true)
    }
}
