/*
 * Holds two CommonChildFragment tabs, created with 0 and 1 and switched through a radio group, and
 * forwards resets from its parent to them. initView wires bold styling for the two radio buttons,
 * builds the children in tab order and reports tab changes through changedBehavior. The parameter
 * string that changedBehavior returns carries this fragment's level argument.
 */
package com.dalreria.senior.manager.app.achievement.ui

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.widget.RadioButton
import android.widget.RadioGroup
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.achievement.R
import com.dalreria.senior.manager.app.achievement.adapter.FragmentTabAdapter
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class ContractFragment : BaseUINewFragment<BaseViewModel<*>>() {
    private var adapter: FragmentTabAdapter? = null
    internal var fragments: MutableList<BaseUINewFragment<*>> = ArrayList()


    companion object {
        // level is stored in the arguments bundle, where changedBehavior reads it later.
        fun newInstance( level: Int): ContractFragment {
            Log.i("fragments","level  newInstance***************************************"+level)
            val p1 = ContractFragment()
            val b = Bundle()
            b.putInt("level", level)
            p1.setArguments(b)
            return p1
        }
    }


    @BehaviorClick()
    fun changedBehavior(code:String): String? {
        // Falls back to level 0 when no argument was set, as with the plain constructor used by
        // AchievementFragment.
        return BehaviorBuilder.Build().setParam("level",getInt("level",0)).toString()
    }

    override fun initView() {
        // Only rb_left has a listener. In a radio group, rb_left being unchecked means rb_right
        // was checked, so this one handler keeps exactly one button bold.
        requireView().findViewById<RadioButton>(R.id.rb_left)?.setOnCheckedChangeListener { compoundButton, ischeck ->
            if (ischeck) {
                requireView().findViewById<RadioButton>(R.id.rb_left)?.typeface = Typeface.DEFAULT_BOLD
                requireView().findViewById<RadioButton>(R.id.rb_right)?.typeface = Typeface.DEFAULT

            } else {
                requireView().findViewById<RadioButton>(R.id.rb_left)?.typeface = Typeface.DEFAULT
                requireView().findViewById<RadioButton>(R.id.rb_right)?.typeface = Typeface.DEFAULT_BOLD

            }
        }
        // Clearing before adding keeps two children across repeated initView calls. The child at
        // index 0 gets argument 0 and the one at index 1 gets 1.
        fragments.clear()
        fragments.add(CommonChildFragment.newInstance(0))
        fragments.add(CommonChildFragment.newInstance(1))
        adapter = FragmentTabAdapter(
                this,
                fragments,
                R.id.fl_signed,
                requireView().findViewById(R.id.rgp_signed)
        )
        adapter?.setOnRgsExtraCheckedChangedListener(object : FragmentTabAdapter.OnRgsExtraCheckedChangedListener{
            override fun OnRgsExtraCheckedChanged(
                radioGroup: RadioGroup,
                checkedId: Int,
                checkedIndex: Int
            ) {
                Log.i("fragments","level***************************************"+checkedIndex)
                // Index 0 reports the first code, and any other index reports the second.
                changedBehavior(if (checkedIndex==0)"qy-0120" else "qy-0121")
            }
        })

    }

    /**
     * The empty body means this fragment does no title handling of its own.
     */
    override fun initTitle(title: String?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setRootView(null)
        super.onCreate(savedInstanceState)
    }

    override fun reset(showloading: Boolean) {
        // AchievementFragment.refreshContent calls this, so a filter change reaches these nested
        // children. Only the attached ones reset.
        for (fragment in fragments) {
            if (fragment.isAdded) fragment.reset(showloading)
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.achievement_fragment_signed
    }
}
