/*
 * Builds a two-tab customer service evaluation screen in which a tab layout and a
 * NoScrollViewPager, each page a SMSBadReviewDescFragment, are kept in step through checkIndex.
 * Each tab keeps its own FiltrateInfo and time string, and switching tabs writes that tab's filter
 * title and time back into tvHouses and tvTime. The header filter icon opens a filter screen for
 * the current tab. onActivityResult stores the returned FiltrateInfo for that tab and resets its
 * child fragment. initView fills both filter fields from the same "filtrateKey" argument, so both
 * tabs start with the same filter.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.dalreria.app.friendscloudmanager.app.adapter.BodyTableAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.TabEntity
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.senior.manager.lib.widget.utils.statusBarHeightUtils
import com.dalreria.app.friendscloudmanager.app.widget.NoScrollViewPager
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import org.prinolor.android.utils.ForPxTp

/**
 * 客户服务评价
 */
class CustomerServiceEvaluationFragment :
    BaseUIFragment<BaseViewModel<*>>() {

    private lateinit var mTitles: Array<String>
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private lateinit var mAdapter: BodyTableAdapter
    private val mFragments = ArrayList<BaseUIFragment<*>>()
    /**
     * Index of the selected tab (0 or 1), shared by the pager, the tab listener, the filter button
     * and onActivityResult.
     */
    private var checkIndex = 0

    /**
     * Per-tab filters; they are lateinit and only assigned in initView and onActivityResult, so
     * reading them earlier throws.
     */
    lateinit var firstFiltrateInfo: FiltrateInfo
    lateinit var secondFiltrateInfo: FiltrateInfo
    /**
     * Last search time per tab, set through setFirstSearchTime and setSecondSearchTime and
     * restored into tvTime when the tab is selected again.
     */
    var firstTime = ""
    var secondTime = ""

    @BehaviorPage(code = "qy-0344")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }

    override fun setTitle() =
        "客户服务评价"


    override fun setCreatedLayoutViewId() =
        R.layout.fragment_customerseviceevaluation

    override fun initView() {

        val statusBarHeight1: Int = statusBarHeightUtils.getStatusBarHeight(thisContext)
        val mParams1: RelativeLayout.LayoutParams =
            view?.findViewById<View>(R.id.status)?.layoutParams as RelativeLayout.LayoutParams
        // The spacer takes the status bar height, and the same params object is then given to both
        // status views.
        mParams1.height = statusBarHeight1
        view?.findViewById<View>(R.id.status)?.layoutParams = mParams1
        view?.findViewById<View>(R.id.status1)?.layoutParams = mParams1


        // The title order fixes tab indices 0 and 1 and must match the order in which mFragments
        // is filled.
        mTitles = arrayOf("不满意评分", "工单")
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, R.mipmap.transparent_bg, R.mipmap.transparent_bg))
        }

        view?.findViewById<CommonTabLayout>(R.id.mTabLayout)?.setTabData(mTabEntities)

        // Both pages use the same behavior code "qy-0346" and differ only by title.
        mFragments.add(
            SMSBadReviewDescFragment.getInstance(
                "不满意评分",
                "qy-0346"
            )
        )
        mFragments.add(
            SMSBadReviewDescFragment.getInstance("工单", "qy-0346")
        )
        mAdapter = BodyTableAdapter(childFragmentManager, mFragments)

        view?.findViewById<NoScrollViewPager>(R.id.mViewPager)?.adapter = mAdapter
        view?.findViewById<NoScrollViewPager>(R.id.mViewPager)
            ?.setCurrentItem(checkIndex, false)
        view?.findViewById<CommonTabLayout>(R.id.mTabLayout)?.currentTab = checkIndex
        view?.findViewById<CommonTabLayout>(R.id.mTabLayout)?.setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                checkIndex = position

                view?.findViewById<NoScrollViewPager>(R.id.mViewPager)
                    ?.setCurrentItem(checkIndex, false)

                // The indicator is 80 wide on the first tab and 28 on the second, and the header
                // shows that tab's saved filter title and time.
                if (checkIndex == 0) {
                    view?.findViewById<CommonTabLayout>(R.id.mTabLayout)?.setIndicatorWidth(80f)
                    tvHouses.text = firstFiltrateInfo?.titleName
                    tvTime.text = firstTime
                } else {
                    view?.findViewById<CommonTabLayout>(R.id.mTabLayout)?.setIndicatorWidth(28f)
                    tvHouses.text = secondFiltrateInfo?.titleName
                    tvTime.text = secondTime
                }
            }

            override fun onTabReselect(position: Int) {
            }

        })


        val bottomLayoutParams =
            view?.findViewById<View>(R.id.view_bottom)?.layoutParams

        // Shrink the bottom view as the app bar collapses
        view?.findViewById<AppBarLayout>(R.id.mBarLayout)
            ?.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
                val scale =
                    ForPxTp.dip2px(context, 20f) * (1 - Math.abs(verticalOffset)
                        .toFloat() / appBarLayout.totalScrollRange.toFloat())
                // The height goes linearly from 20dp down to 0 as the bar collapses; for example,
                // an offset of -150 with a scroll range of 300 gives 20dp × (1 − 0.5), which is
                // 10dp.
                bottomLayoutParams?.height = scale.toInt()
                view?.findViewById<View>(R.id.view_bottom)?.layoutParams = bottomLayoutParams
            }

        firstFiltrateInfo = arguments!!.getSerializable("filtrateKey") as FiltrateInfo
        // Both tabs read the same argument key, so they share one starting filter until a filter
        // result replaces one of them.
        secondFiltrateInfo = arguments!!.getSerializable("filtrateKey") as FiltrateInfo

        getHeaderLayout()?.let {
            // Before the filter screen opens, the current tab's filter gets the type code from
            // getfilterType(checkIndex).
            it.setmMenuOneIcon(
                R.mipmap.filter_white_icon
            ) { v ->
                (if (checkIndex == 0) firstFiltrateInfo else secondFiltrateInfo).filtrateType =
                    getfilterType(checkIndex)
                if (checkIndex == 0) {
                    FragmentUtil.startForResultFiltrate(thisFragment, firstFiltrateInfo)
                } else {
                    FragmentUtil.startForResultFiltrate(thisFragment, secondFiltrateInfo)
                }
            }
        }
    }

    override fun getfilterType(index: Int): Int {
        return if (index == 0) {
            // Tab 0 uses 4, or 7 for area managers; any other index uses 13, or 14 for area
            // managers.
            if (!isAreaManager) 4 else 7
        } else {
            if (!isAreaManager) 13 else 14
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 2457 with RESULT_OK is handled; the returned "filtrateKey" replaces the
        // filter of whichever tab is currently selected.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            if (checkIndex == 0) {
                firstFiltrateInfo =
                    data?.getSerializableExtra("filtrateKey") as FiltrateInfo
                tvHouses.text = firstFiltrateInfo?.titleName
            } else {
                secondFiltrateInfo =
                    data?.getSerializableExtra("filtrateKey") as FiltrateInfo
                tvHouses.text = secondFiltrateInfo?.titleName
            }
            // Resets only the child fragment of the current tab; the other tab is left unchanged.
            mFragments[checkIndex].reset()
        }
    }

    fun setFirstSearchTime(searchTime: String) {
        firstTime = searchTime
        // tvTime is updated at once, even while the second tab is showing.
        tvTime.text = searchTime
    }

    fun setSecondSearchTime(searchTime: String) {
        secondTime = searchTime
        tvTime.text = searchTime
    }


    /**
     * The overload without arguments returns the first tab's codes, the same as getfilterType(0).
     */
    override fun getfilterType() =
        if (!isAreaManager) 4 else 7

}
