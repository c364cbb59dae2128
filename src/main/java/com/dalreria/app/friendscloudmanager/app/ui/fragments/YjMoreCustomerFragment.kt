/*
 * Hosts three tabbed child screens under a collapsing header and keeps them in step with one
 * shared filter. FragmentTabAdapter swaps the children into frameLayout as buttons in rgs are
 * checked. The header menu opens the filter screen, and its result comes back through
 * onActivityResult. Visible children reload at once; hidden ones are only flagged with
 * shouldReset. The tab-change listener reloads a flagged child when it is selected. Scrolling the
 * app bar shrinks ivAnim from 250dp down to the height of rgs.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import com.google.android.material.appbar.AppBarLayout
import com.dalreria.app.friendscloudmanager.app.adapter.FragmentTabAdapter
import com.dalreria.app.friendscloudmanager.app.utils.AppUtils
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.utils.Utils
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import kotlin.math.abs
import kotlinx.android.synthetic.main.fragment_yj_more_customer.*
import org.prinolor.android.ui.BaseFragment
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

class YjMoreCustomerFragment : BaseUIFragment<BaseViewModel<*>>() {
    private val fragments:MutableList<BaseFragment> = mutableListOf()
    private var fragmentTabAdapter:FragmentTabAdapter?=null
    /**
     * Position in rgs of the tab checked at start, read from the "checkIndex" argument.
     */
    private var checkIndex:Int=0

    @BehaviorPage(code = "qy-0335")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }

    override fun initView() {
        // The building title is shown only if the filter names a city or a project.
        if (!RxDataTool.isNullString(filtrateInfo.cityId) || !RxDataTool.isNullString(filtrateInfo.buildingProjectId)) {
            tvHouses.text = filtrateInfo.titleName
        }
        // The index must point at an existing child of rgs. Otherwise getChildAt returns null and
        // the RadioButton cast below throws.
        checkIndex = arguments?.getInt("checkIndex") ?: 0
        fragments.clear()
        fragments.add(AppointmentSeeHouseFragment.newInstance())
        fragments.add(IntelligentPredictionFragment.newInstance())
        fragments.add(CustomerServiceFragment.newInstance())

        // The list order (appointment, prediction, customer service) has to match the order of the
        // buttons in rgs, because the listener maps a button position to a list index.
        fragmentTabAdapter =
            FragmentTabAdapter(thisFragment, fragments, R.id.frameLayout, rgs)
        (rgs.getChildAt(checkIndex) as RadioButton).isChecked = true
        // The top padding is the status bar height plus 10dp, so the tabs sit below the status
        // bar.
        rgs.setPadding(
            0,
            Utils.getStatusBarHeight(context) + ForPxTp.dip2px(context, 10f).toInt(),
            0,
            0
        )
        headerLayout?.setmMenuOneIcon(
            R.mipmap.filter_white_icon
        ) {
            FragmentUtil.startForResultFiltrate(
                thisFragment,
                filtrateInfo
            )
        }
        val params = ivAnim.layoutParams as RelativeLayout.LayoutParams
        // Height = 250dp − (250dp − rgs.height) × fraction scrolled. For example, with 250dp =
        // 750px, rgs 150px tall and half the range scrolled, that is 750 − 600 × 0.5 = 450px.
        // Fully collapsed, it equals rgs.height.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val absOffsetF = abs(verticalOffset).toFloat()
            val totalScrowRange = appBarLayout.totalScrollRange.toFloat()
            val maxScrowHeight = ForPxTp.dp2px(context, 250f)
            val min = ForPxTp.dp2px(context, 250f) - rgs.height
            val h = (absOffsetF / totalScrowRange)
            val gifHeight = (maxScrowHeight - min * h).toInt()
            params.height = gifHeight
            ivAnim.layoutParams = params
        })
        // The checked button's id is matched against each child of rgs to find its position; if no
        // id matches, index 0 is used.
        fragmentTabAdapter?.setOnRgsExtraCheckedChangedListener { group, checkedId, _ ->
            var currentIndex = 0
            val count = rgs.childCount
            if (count > 0) {
                for (i in 0 until count) {
                    val childAt = rgs.getChildAt(i)
                    if (childAt.id == checkedId) {
                        currentIndex = i
                    }
                }
            }
            // The cast requires every tab fragment to extend BaseUIFragment. A flagged child is
            // reloaded only once it is added, and the flag is cleared first so the reload happens
            // once per filter change.
            val ft = fragments[currentIndex] as BaseUIFragment<*>
            if (ft.isAdded) {
                if (ft.shouldReset) {
                    ft.shouldReset = false
                    ft.reset(true)
                }
            }
        }
    }
    /**
     * Filter type 7 is used for role type 2, and 2 for any other role.
     */
    override fun getfilterType(): Int {
        return if (AppUtils.getRoleType()==2){
            7
        }else{
            2
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 2457 with RESULT_OK is handled. The intent must carry a FiltrateInfo
        // under "filtrateKey", or the non-null cast throws.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            filtrateInfo = intent?.getSerializableExtra("filtrateKey") as FiltrateInfo
            tvHouses.text = filtrateInfo.titleName
            // This walks childFragmentManager's fragments, not the list above, so only children
            // already attached are reloaded or flagged.
            for (fragment in childFragmentManager.fragments) {
                if (fragment is BaseUIFragment<*>) {
                    if (fragment.isVisible && fragment.isAdded) {
                        fragment.reset(true)
                    } else {
                        fragment.shouldReset = true
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setView(inflater,R.layout.fragment_yj_more_customer,"客户")
    }
}
