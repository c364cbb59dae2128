/*
 * Shows a two-tab screen of contract and subscription figures for one city or building project,
 * with a filter header shared by both tabs. setTitle reads the SubData argument into level,
 * levelId and levelName, and initView relies on those fields to build the two child fragments,
 * pick the starting tab and seed the filter. A filter result comes back through onActivityResult,
 * which updates the header label and makes every grandchild list reset now or on its next show.
 * Tab switches go through showTab, which keeps currentTab, the behavior record and the title in
 * step.
 */
package com.dalreria.senior.manager.app.achievement.ui

import android.app.Activity
import android.content.Intent
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.bean.SubData
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.achievement.R
import com.dalreria.senior.manager.lib.widget.utils.statusBarHeightUtils
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import org.prinolor.android.ui.BaseFragment
import org.prinolor.android.utils.RxDataTool

@Route(path = "/achievement/ProjectListFragment")
class ProjectListFragment : BaseUINewFragment<BaseViewModel<*>>() {
    /**
     * Hierarchy level from the arguments, 2 when no SubData is given; 3 makes the filter treat
     * levelId as a building project, any other value treats it as a city.
     */
    var level: Int = 2
    /**
     * Index 0 must stay the ContractFragment and index 1 the SubscribeFragment, because
     * onActivityResult casts by position and radio button tags are used as indices.
     */
    internal var fragments: MutableList<BaseFragment> = mutableListOf()
    /**
     * Index of the visible tab, kept so showTab knows which fragment to hide on the next switch.
     */
    private var currentTab = 0
    var levelId: String = ""
    var levelName: String = ""
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.achievement_fragment_projectlist
    }

    override fun setTitle(): String {
        // A missing SubData leaves level 2, empty id and name, and an empty title.
        subData = getSerializable("subData") as SubData?
        level = subData?.level ?: 2
        levelId = subData?.levelId ?: ""
        levelName = subData?.levelName ?: ""
        return subData?.levelName ?: ""
    }

    override fun initView() {
        super.initView()
        // Pushes the toolbar below the status bar by its measured height.
        val result: Int = statusBarHeightUtils.getStatusBarHeight(getThisContext())
        ((requireView().findViewById(R.id.toolBar) as Toolbar).layoutParams as AppBarLayout.LayoutParams).topMargin = result

        // Rebuilt on every initView so a recreated view does not keep stale or duplicate tabs.
        fragments.clear()
        fragments.add(ContractFragment.newInstance(level))
        fragments.add(SubscribeFragment())
        filtrateInfo
        // Loads both tabs into fl_content with tab 0 showing; this must run before the showTab(1)
        // below, which only swaps visibility.
        showTab(-1)
        // Parent types 2 and 3 open on the subscription tab. The button is checked before the
        // listener is attached, so the explicit showTab(1) is what switches the fragment.
        if (subData?.parentType == 2 || subData?.parentType == 3) {
            ((requireView().findViewById(R.id.radio_group) as RadioGroup).getChildAt(1) as RadioButton).isChecked = true
            showTab(1)
        } else {
            ((requireView().findViewById(R.id.radio_group) as RadioGroup).getChildAt(0) as RadioButton).isChecked = true
        }
        (requireView().findViewById(R.id.radio_group) as RadioGroup).setOnCheckedChangeListener { group, checkedId ->
            val radioButton =
                view?.findViewById<RadioGroup>(R.id.radio_group)?.findViewById<RadioButton>(checkedId)
            if (radioButton != null && radioButton.isChecked) {
                    // Each button's tag must parse as an Int index into fragments, for example tag
                    // "1" shows the SubscribeFragment.
                    showTab(radioButton.tag.toString().toInt())
            }
        }
        getHeaderLayout()?.getMenuOneView()?.setOnClickListener {
            // Marks the filter request as module type 1 before opening the filter screen.
            getFiltrateInfo().moduleType = 1
            //筛选组件
            startForResultFiltrate(getFiltrateInfo())
        }

        // Seeds the filter with the screen's own scope: at level 3 the id is a building project,
        // at any other level a city.
        if (level == 3) {
            getFiltrateInfo().buildingProjectId = levelId
            getFiltrateInfo().buildingProjectName = levelName
        } else {
            getFiltrateInfo().cityId = levelId
            getFiltrateInfo().cityName = levelName
        }
        setTvHouse()
    }
    @BehaviorClick
    fun changedBehavior(code: String): String? {
        return getShareBehaviorParam()
    }
    override fun getShareBehaviorCode(): String {
        return "qy-0125"
    }

    override fun getShareBehaviorParam(): String {
        return BehaviorBuilder.Build().setParam("level", level).toString()
    }

    /**
     * Level 3 maps to filter type 10; level 2 and every other level map to 0.
     */
    override fun getfilterType(): Int {
        return when (level) {
            2 -> {
                0
            }
            3 -> {
                10
            }
            else -> {
                0
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result for request code 2457 with RESULT_OK is handled; it replaces the whole
        // filter.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            setTvHouse()
            // Visible child lists reload at once, hidden ones only get shouldReset set so they
            // reload when next shown; tabs or lists not yet added are skipped.
            fragments.forEachIndexed { index, baseFragment ->
                if (baseFragment.isAdded) {
                    if (index == 0) {
                        (baseFragment as ContractFragment).fragments
                    } else {
                        (baseFragment as SubscribeFragment).fragments
                    }?.forEach {
                        if (it.isAdded) {
                            if (!it.isHidden) {
                                it?.reset()
                            } else {
                                it?.shouldReset = true
                            }
                        }

                    }

                }
            }

        }
    }

    fun setTvHouse() {
        // Level 2 shows the level name; level 3 shows the chosen agent group or a fallback
        // all-agents text; other levels show the project name when a building project id is set
        // and the city name otherwise.
        when (level) {
            2 -> {
                tvHouses?.text = levelName
            }
            3 -> {
                if (getFiltrateInfo().agentGroup != null && !RxDataTool.isNullString(getFiltrateInfo().agentGroup.value)) {
                    tvHouses?.text = getFiltrateInfo().agentGroup.value
                } else {
                    tvHouses?.text = "全部代理商"
                }

            }
            else -> {
                if (RxDataTool.isNullString(getFiltrateInfo().buildingProjectId)) {
                    tvHouses?.text = getFiltrateInfo().cityName
                } else {
                    tvHouses?.text = getFiltrateInfo().buildingProjectName
                }
            }
        }
    }

    private fun showTab(tab: Int) {
        val realTab: Int
        // A negative tab means first load: every fragment is added with index 0 visible.
        if (tab < 0) {
            realTab = 0
            loadMultipleRootFragment(R.id.fl_content, realTab, fragments)
        } else {
            realTab = tab
            // Switching from 0 to 1 shows fragments[1] and hides fragments[0]; currentTab is
            // updated only afterwards.
            showHideFragment(fragments[realTab], fragments[currentTab])
        }
        currentTab = realTab
        changedBehavior(if (currentTab == 1) "qy-0119" else "qy-0134")
        // Title is the tab prefix plus levelName, so tab 1 with levelName X gives "认购-X".
        getHeaderLayout()?.setTitleText((if (currentTab == 0) "签约-" else "认购-") +levelName)


    }
}
