/*
 * Shows subscription statistics in two SubscribeStatisticsFragment tabs below a sticky header,
 * with pull-to-refresh and a filter screen. initView sizes the header parts, wires the navigation,
 * refresh and filter actions, and then creates the children and a FragmentTabAdapter over
 * frame_subscribe and radio_group. A swipe and a returned filter both reload through
 * refreshContent, which resets only the children already added. getfilterType reads the adapter's
 * current tab, so its answer depends on whether initView has run.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dalreria.app.friendscloudmanager.app.adapter.FragmentTabAdapter
import com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity
import com.dalreria.app.friendscloudmanager.app.utils.AppUtils
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.senior.manager.lib.widget.utils.statusBarHeightUtils
import com.dalreria.app.friendscloudmanager.app.widget.GifView
import com.dalreria.app.friendscloudmanager.app.widget.StickHeadScrollView
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import org.prinolor.android.ui.BaseFragment

class SubscribeFragment
    : BaseUIFragment<BaseViewModel<*>?>() {
    private var adapter: FragmentTabAdapter?=null
    private val fragments: MutableList<BaseUIFragment<*>> = ArrayList()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_subscribe
    }

    override fun initView() {
        val stickHeadScrollView = view?.findViewById<View>(R.id.stiky_scrollview) as StickHeadScrollView
        val ll_header = view?.findViewById<View>(R.id.ll_header)
        val ll_top_title_content = view?.findViewById<View>(R.id.ll_top_title_content)
        val frame_subscribe = view?.findViewById<View>(R.id.frame_subscribe)
        stickHeadScrollView.resetHeight(ll_header, ll_top_title_content, frame_subscribe)
        headerLayout?.navigationView?.setOnClickListener{
            (activity as? MainActivity)?.openMenu()
        }
        // The space view is given the status bar's height so that the header content starts below
        // the status bar.
        val statusBarHeight: Int = statusBarHeightUtils.getStatusBarHeight(thisContext)
        val space = getView()!!.findViewById<View>(R.id.space)
        val layoutParams = space.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = statusBarHeight
        space.layoutParams = layoutParams
        val ll_top_title_content1 = view!!.findViewById<LinearLayout>(R.id.ll_top_title_content)
        // Example: if the title block measures 200 px and dp_30 resolves to 90 px, bg_view becomes
        // 290 px tall.
        ll_top_title_content1.post { //这里可以得到宽高
            val layoutParams = view!!.findViewById<GifView>(R.id.bg_view).layoutParams
            layoutParams.height = view!!.findViewById<LinearLayout>(R.id.ll_top_title_content).height + resources.getDimensionPixelOffset(R.dimen.dp_30)
            view!!.findViewById<GifView>(R.id.bg_view).requestLayout()
        }
        val signed_emptylayout = view!!.findViewById<SwipeRefreshLayout>(R.id.signed_emptylayout)
        val colors = resources.getIntArray(org.prinolor.android.R.array.material_colors)
        signed_emptylayout.setColorSchemeColors(*colors)
        // A pull refreshes the children with showloading false, so no loading indicator appears; a
        // returned filter passes true.
        view!!.findViewById<SwipeRefreshLayout>(R.id.signed_emptylayout).setOnRefreshListener{refreshContent(false)}
        // The filter icon opens the filter screen for a result and hands it the current
        // filtrateInfo.
        headerLayout?.setmMenuOneIcon(R.mipmap.filter_white_icon){v: View? ->
            FragmentUtil.startForResultFiltrate(thisFragment, filtrateInfo)
        }
        // The list is cleared first so that running initView again does not add a second pair of
        // tabs.
        fragments.clear()
        fragments.add(SubscribeStatisticsFragment.Companion.newInstance("认购统计"))
        fragments.add(SubscribeStatisticsFragment.Companion.newInstance("认购业态"))
        // The list is cast to the element type that the adapter takes; refreshContent later walks
        // this same fragments field.
        adapter = FragmentTabAdapter(thisFragment, fragments as MutableList<BaseFragment>, R.id.frame_subscribe, view?.findViewById<View>(R.id.radio_group) as RadioGroup?)
    }

    override fun setTitle(): String {
        return "认购"
    }

    private fun refreshContent(showloading: Boolean) {
        for (fragment in fragments) {
            // Children that are not yet added are skipped, so only attached tabs reset here.
            if (fragment.isAdded) {
                fragment.reset(showloading)
            }
        }
    }

    // Role 5, and the first tab for roles 2 and 4, use filter type 7
    override fun getfilterType(): Int {
        // Example: with roleType 2 and the adapter on tab 1 the result is 7, and on any other tab
        // it is 2. Before initView the adapter is null, so roles 2 and 4 get 2.
        return if (myApplication.getMerchantBean()!!.roleType == 5) 7 else if (AppUtils.getRoleType() == 2 || AppUtils.getRoleType() == 4) if (adapter != null && adapter!!.currentTab == 1) 7 else 2 else 2
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2457 with RESULT_OK is handled. The FiltrateInfo under filtrateKey
        // replaces filtrateInfo, its titleName is shown in tvHouses, and the added children reset
        // with the loading indicator.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            val info = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            this.filtrateInfo = info
            tvHouses.setText(info.titleName)
            refreshContent(true)
        }
    }

    companion object {
        fun newInstance(): SubscribeFragment {
            return SubscribeFragment()
        }
    }
}
