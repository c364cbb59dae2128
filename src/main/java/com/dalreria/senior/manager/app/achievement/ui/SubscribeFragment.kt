/*
 * Shows the subscription tab as two CommonChildFragment lists, one built with 2 and one with 3,
 * switched by the rgp_signed radio group through FragmentTabAdapter into fl_subscribe. The left
 * and right buttons are relabelled and bolded to match the checked side, and each switch records a
 * behavior code carrying the level argument. ProjectListFragment reaches these children directly
 * through the fragments list, while reset passes a reset request down to those already added.
 */
package com.dalreria.senior.manager.app.achievement.ui

import android.graphics.Typeface
import android.util.Log
import android.widget.RadioButton
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.achievement.R
import com.dalreria.senior.manager.app.achievement.adapter.FragmentTabAdapter
import com.prinolor.android.lib.behavior.aop.BehaviorClick

/**
 * <pre>
 *     desc   : 认购
 * </pre>
 */
class SubscribeFragment : BaseUINewFragment<BaseViewModel<*>>() {
    private var adapter: FragmentTabAdapter? = null
    /**
     * Children in tab order, filled in initView before the adapter is created.
     */
    internal var fragments: MutableList<BaseUINewFragment<*>> = mutableListOf()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.achievement_fragment_subscribe
    }

    /**
     * Overridden with an empty body, so no title handling runs for this embedded tab.
     */
    override fun initTitle(title: String?) {

    }

    override fun initView() {
        super.initView()
        requireView().findViewById<RadioButton>(R.id.rb_left)!!.text = "认购统计"
        requireView().findViewById<RadioButton>(R.id.rb_right)!!.text = "认购业态"
        // Only rb_left gets a listener; its unchecked state is taken to mean rb_right is checked,
        // so the bold face moves to the right button.
        requireView().findViewById<RadioButton>(R.id.rb_left)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                view?.findViewById<RadioButton>(R.id.rb_left)?.typeface = Typeface.DEFAULT_BOLD
                view?.findViewById<RadioButton>(R.id.rb_right)?.typeface = Typeface.DEFAULT
            } else {
                view?.findViewById<RadioButton>(R.id.rb_left)?.typeface = Typeface.DEFAULT
                view?.findViewById<RadioButton>(R.id.rb_right)?.typeface = Typeface.DEFAULT_BOLD
            }
        }
        fragments.clear()
        fragments.add(CommonChildFragment.newInstance(2))
        fragments.add(CommonChildFragment.newInstance(3))

        // Built only after fragments is filled, since the adapter receives this list along with
        // the container and radio group.
        adapter = FragmentTabAdapter(this, fragments, R.id.fl_subscribe, requireView().findViewById(R.id.rgp_signed))
        adapter?.let {
            it.setOnRgsExtraCheckedChangedListener { radioGroup, checkedId, index ->
                Log.i("fragments", "level***************************************${getInt("level",0)}")
                // Index 0 records code qy-0135, any other index qy-0136.
                changedBehavior(if (index == 0) "qy-0135" else "qy-0136")
            }
        }
    }
    @BehaviorClick
    fun changedBehavior(code: String): String? {
        // Builds the behavior parameter from the level argument, 0 when absent.
        return BehaviorBuilder.Build().setParam("level",getInt("level",0)).toString()
    }

    override fun reset(isForce: Boolean) {
        // Only children already attached are reset; others are left untouched.
        fragments.forEach {
            if (it.isAdded)        {
                it.reset(isForce)
            }
        }
    }
}
