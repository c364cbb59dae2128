/*
 * Shows a two-tab contract screen whose header label, filter button and pull-to-refresh all act on
 * the two child tab fragments. initView builds the tabs and wires each control, and the radio
 * listener keeps checkIndex current. The filter button reads checkIndex to choose a filter type
 * and then opens the filter screen. When that screen returns request code 2457, the chosen
 * FiltrateInfo replaces filtrateInfo and every attached child is refreshed with loading shown. A
 * pull-to-refresh runs the same refresh without the loading view.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalreria.app.friendscloudmanager.app.adapter.FragmentTabAdapter
import com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.senior.manager.lib.widget.utils.statusBarHeightUtils
import com.dalreria.app.friendscloudmanager.app.widget.GifView
import com.dalreria.app.friendscloudmanager.app.widget.StickHeadScrollView
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import org.prinolor.android.ui.BaseFragment

class ContractFragment : BaseUIFragment<BaseViewModel<*>>() {

    /**
     * Created in initView over the fragments list; it also owns the radio group's checked-change
     * handling.
     */
    private var adapters: FragmentTabAdapter? = null


    /**
     * initView fills this list in a fixed order: SignedStatisticFragment first, then
     * UnSignedFragment.
     */
    internal var fragments: MutableList<BaseFragment> = mutableListOf()
    /**
     * Only UnSignedFragment uses showloading; SignedStatisticFragment always reloads, and
     * fragments of any other type are left alone.
     */
    private fun refreshContent(showloading: Boolean) {
        for (fragment in fragments) {
            // A fragment that is not currently added to its host gets neither reset nor reload.
            if (fragment.isAdded) {
                if (fragment is UnSignedFragment) {
                    fragment.reset(showloading)
                }
                if (fragment is SignedStatisticFragment) {
                    fragment.reload()
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the label and filter type come only from the application's
         * merchant bean and the chosen filter.
         */
        fun newInstance() =
            ContractFragment()
    }

    override fun initView() {
        // The starting label depends only on roleType; a filter result later overwrites it with
        // the returned titleName.
        if (myApplication.merchantBean.roleType == 5) {
            tvHouses.text = "全部楼盘"
        } else {
            tvHouses.text = "示例地产"
        }
        view!!.findViewById<StickHeadScrollView>(R.id.stiky_scrollview)
            .resetHeight(view!!.findViewById<View>(R.id.ll_header), view!!.findViewById<View>(R.id.ll_top_title_content),
                view!!.findViewById<View>(R.id.fl_content)
            )

        headerLayout?.getNavigationView()?.setOnClickListener {
            (activity as MainActivity).openMenu()
        }

        // The spacer view is set to the status bar's height, which pushes the header content below
        // the status bar.
        val mheight = statusBarHeightUtils.getStatusBarHeight(thisContext)
        val params2 = view!!.findViewById<View>(R.id.space).layoutParams as LinearLayout.LayoutParams
        params2.height=mheight
        view!!.findViewById<View>(R.id.space).layoutParams=params2
        // The title block's height is known only after layout, so the work is posted. For example,
        // a title block 180 px tall plus a dp_30 offset of 90 px makes the background 270 px tall.
        view!!.findViewById<LinearLayout>(R.id.ll_top_title_content).post {
            val params = view!!.findViewById<GifView>(R.id.bg_view).layoutParams
            params.height =
                view!!.findViewById<LinearLayout>(R.id.ll_top_title_content).height + resources.getDimensionPixelOffset(
                    R.dimen.dp_30
                )
            view!!.findViewById<GifView>(R.id.bg_view).requestLayout()
        }

        // The filter type follows the tab shown when the icon is tapped. If filtrateInfo is null,
        // no type is set and null is passed on to the filter screen.
        headerLayout?.setmMenuOneIcon(R.mipmap.filter_white_icon) {
            filtrateInfo?.filtrateType = getfilterType(checkIndex)
            FragmentUtil.startForResultFiltrate(
                thisFragment, filtrateInfo
            )
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.signed_emptylayout).setColorSchemeColors(*resources.getIntArray(org.prinolor.android.R.array.material_colors));
        // Passes false, so UnSignedFragment resets without showing its own loading view.
        view!!.findViewById<SwipeRefreshLayout>(R.id.signed_emptylayout).setOnRefreshListener {
            refreshContent(false)
        }
        fragments.add(SignedStatisticFragment.newInstance())
        fragments.add(UnSignedFragment.newInstance())
        adapters =
            FragmentTabAdapter(this, fragments, R.id.fl_content, view!!.findViewById<RadioGroup>(R.id.radio_group))
        // The listener runs before the adapter moves currentTab, so the tab being opened is taken
        // from the checked button; the time label is hidden on tab 0 but keeps its space.
        adapters?.setOnRgsExtraCheckedChangedListener { group, checkedId, _ ->
            checkIndex = group.indexOfChild(group.findViewById(checkedId))
            if (checkIndex == 0) {
                tvTime.visibility = View.INVISIBLE
            } else {
                tvTime.visibility = View.VISIBLE
            }

        }
    }

    /**
     * With roleType 5, tab 1 maps to 7 and any other index maps to 6. With any other role, tab 0
     * maps to 1 and any other index maps to 2. For example, roleType 3 on tab 1 gives 2.
     */
    override fun getfilterType(index: Int): Int {
        return if (myApplication.merchantBean.roleType == 5) {
            if (index == 1) {
                7
            } else {
                6
            }
        } else {
            if (index == 0) {
                1
            } else {
                2
            }
        }
    }

    /**
     * The tab shown: tab 0 until a tab change is reported.
     */
    private var checkIndex = 0
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // result of the filter screen
            2457 -> if (resultCode == Activity.RESULT_OK) {
                // The whole filter is replaced by the object returned under "filtrateKey", and the
                // next filter tap starts from it.
                filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo

                // The header label shows the returned filter's titleName in place of the
                // role-based default.
                tvHouses.text = filtrateInfo?.titleName
                // Passes true, so the unsigned tab resets with its loading view while the
                // statistics tab reloads.
                refreshContent(true)
            }
        }
    }

    override fun getfilterType(): Int {
        // This overload ignores the tab: it gives 4 unless isAreaManager is set, and 7 when it is.
        return if (!isAreaManager) 4 else 7
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates fragment_signed through the base class with a fixed title.
        return setView(inflater, R.layout.fragment_signed, "签约")
    }

}
