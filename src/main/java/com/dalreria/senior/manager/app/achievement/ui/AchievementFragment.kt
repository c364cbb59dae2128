/*
 * Hosts the achievement home screen: a toolbar pushed below the status bar, a time filter entry,
 * and two child tabs (ContractFragment and SubscribeFragment) switched by a radio group. Filter
 * changes arrive through either onActivityResult or onOption, and both end in refreshContent.
 * refreshContent asks each attached child to reset from the shared filtrateInfo. Tab switches and
 * company options are passed to the annotated behavior methods.
 */
package com.dalreria.senior.manager.app.achievement.ui

import android.app.Activity
import android.content.Intent
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseMainFragment
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.achievement.R
import com.dalreria.senior.manager.app.achievement.adapter.FragmentTabAdapter
import com.dalreria.senior.manager.app.achievement.mvvm.model.AchievementViewModel
import com.dalreria.senior.manager.lib.widget.utils.statusBarHeightUtils
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.android.lib.behavior.aop.BehaviorPage

@Route(path = "/achievement/AchievementFragment")
class AchievementFragment : BaseMainFragment<AchievementViewModel>() {

    var fragments: MutableList<BaseUINewFragment<*>> = ArrayList()
    private var adapter: FragmentTabAdapter? = null

    @BehaviorPage(code = "qy-0118")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }

    /**
     * Builds the parameter string with companyId, using an empty string when the option item is
     * null.
     */
    @BehaviorClick(code = "qy-0118")
    fun addBehavior(companyid: String?): String {
        return BehaviorBuilder.Build().setParam("companyId", companyid ?: "").toString()

    }

    override fun initView() {
        super.initView()
        // The top margin equals the status bar height so the toolbar is not drawn under the status
        // bar. The cast requires the toolbar's parent to be an AppBarLayout.
        val immersionHeight = statusBarHeightUtils.getStatusBarHeight(getThisContext())
        val params = requireView().findViewById<Toolbar>(R.id.toolBar)
            .layoutParams as AppBarLayout.LayoutParams
        params.topMargin = immersionHeight
        tvTime?.setOnClickListener {
            // filtrateType is reset to 0 on every tap before the filter screen starts. The chosen
            // filter comes back through onActivityResult.
            filtrateInfo.filtrateType = 0
            startForResultFiltrate(filtrateInfo)
        }

        // Clearing first keeps the list at exactly two entries if initView runs again. List order
        // sets the tab index: ContractFragment is at 0 and SubscribeFragment at 1.
        fragments.clear()
        fragments.add(ContractFragment())
        fragments.add(SubscribeFragment())
        adapter = FragmentTabAdapter(
            thisFragment,
            fragments,
            R.id.fl_content,
            requireView().findViewById(R.id.radio_group)
        )

        adapter?.setOnRgsExtraCheckedChangedListener(object : FragmentTabAdapter.OnRgsExtraCheckedChangedListener{
            override fun OnRgsExtraCheckedChanged(
                radioGroup: RadioGroup,
                checkedId: Int,
                checkedIndex: Int
            ) {
               // Index 1 reports the first code, and every other index, including 0, reports the
               // second.
               changedBehavior(if (checkedIndex==1)"qy-0119" else "qy-0134")
            }
        })

    }


    private fun refreshContent(showloading: Boolean) {
        // Fragments not yet added are skipped, so a tab that has never been shown is not reset
        // here.
        for (fragment in fragments) {
            if (fragment.isAdded) fragment.reset(showloading)
        }
    }

    @BehaviorClick()
    fun changedBehavior(code:String){

    }

    override fun getTitleId(): Any {
        return R.id.layout_title
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.achievement_fragment_home
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2457 with RESULT_OK replaces filtrateInfo. A cancelled filter screen
        // leaves the current filter and the children untouched.
        when (requestCode) {
            2457 -> {//筛选条件
                if (resultCode == Activity.RESULT_OK) {
                    filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
                    refreshContent(true)
                }
            }
        }
    }

    override fun getShareBehaviorCode(): String {
        return "qy-0125"
    }


    /**
     * 常规功能回调
     * */
    override fun onOption(name: String, item: String?) {
        super.onOption(name, item)
        // Records the selected item as companyId, then reloads every attached child with loading
        // shown.
        addBehavior(item)
        refreshContent(true)
    }
}
