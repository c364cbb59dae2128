/*
 * Shows a signing screen with two tabs, each a GroupAndCityRoleSignedSStatisticFragment, one
 * titled for statistics and one for business type. initView builds the child list and hands it to
 * FragmentTabAdapter with container fl_content1 and radio group radio_group_ss. A checked-change
 * listener on rb_sign_statistic records the selected tab in the companion and bolds the active
 * label.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalreria.app.friendscloudmanager.app.adapter.FragmentTabAdapter
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R

import kotlinx.android.synthetic.main.fragment_sign_content_group_and_city_role.*
import org.prinolor.android.ui.BaseFragment

/**
 * 签约界面集团角色管理员
 */
class GroupAndCityRoleSignedStatisticFragment : BaseUIFragment<BaseViewModel<*>>() {
    internal var fragments: MutableList<BaseFragment> = ArrayList()
    private var adapter: FragmentTabAdapter? = null

    /**
     * currentTab lives in the companion, so it is one value shared by every instance and readable
     * without a fragment reference.
     */
    companion object {
        //1为统计 2为业态
        var currentTab: Int = 1

        fun newInstance(): GroupAndCityRoleSignedStatisticFragment {
            return GroupAndCityRoleSignedStatisticFragment()
        }
    }

    override fun initView() {
        // Any uncheck of the statistic button is taken as the business-type tab being picked, so
        // currentTab becomes 2 whenever rb_sign_statistic is unchecked.
        rb_sign_statistic?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                currentTab = 1
                rb_sign_statistic?.typeface = Typeface.DEFAULT_BOLD
                rb_sign_yetai?.typeface = Typeface.DEFAULT
            } else {
                currentTab = 2
                rb_sign_statistic?.typeface = Typeface.DEFAULT
                rb_sign_yetai?.typeface = Typeface.DEFAULT_BOLD
            }
        }

        // Cleared first so a repeated initView call leaves exactly two children instead of
        // appending duplicates.
        fragments.clear()
        fragments.add(GroupAndCityRoleSignedSStatisticFragment.newInstance("签约统计"))
        fragments.add(GroupAndCityRoleSignedSStatisticFragment.newInstance("签约业态"))

        adapter = FragmentTabAdapter(
            this, fragments, R.id.fl_content1, radio_group_ss
        )


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setView(inflater, R.layout.fragment_sign_content_group_and_city_role)
    }
}
