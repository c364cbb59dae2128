/*
 * Hosts two SignedSStatisticFragment tabs, each created with its own title, inside fl_content1,
 * and switches between them with FragmentTabAdapter and the radio_group_ss group. initView runs
 * after onCreateView has inflated fragment_sign_content, because it looks up every widget through
 * the fragment's view. A check listener on the first radio button stores the chosen tab in the
 * companion's currentTab and bolds the selected label. reload only marks the children for reset
 * and loads nothing itself.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import com.dalreria.app.friendscloudmanager.app.adapter.FragmentTabAdapter
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R

import org.prinolor.android.ui.BaseFragment

class SignedStatisticFragment
    : BaseUIFragment<BaseViewModel<*>>() {
    private var adapter: FragmentTabAdapter? = null
    internal var fragments: MutableList<BaseFragment> = ArrayList()

    override fun initView() {
        val rb_sign_statistic: RadioButton? = view?.findViewById<View>(R.id.rb_sign_statistic) as RadioButton?
        rb_sign_statistic?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Only this button has a listener, so when it is unchecked the code treats the
                // other tab as chosen and sets currentTab to 2.
                currentTab = 1
                (view?.findViewById<View>(R.id.rb_sign_statistic) as RadioButton?)?.setTypeface(Typeface.DEFAULT_BOLD)
                val rb_sign_yetai: RadioButton? = view?.findViewById<View>(R.id.rb_sign_yetai) as RadioButton?
                rb_sign_yetai?.setTypeface(Typeface.DEFAULT)
            } else {
                currentTab = 2
                (view?.findViewById<View>(R.id.rb_sign_statistic) as RadioButton?)?.setTypeface(Typeface.DEFAULT)
                val rb_sign_yetai: RadioButton? = view?.findViewById<View>(R.id.rb_sign_yetai) as RadioButton?
                rb_sign_yetai?.setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
        // The list is cleared first so that a repeated initView does not add a second pair of
        // children.
        fragments.clear()
        fragments.add(SignedSStatisticFragment.Companion.newInstance("签约统计"))
        fragments.add(SignedSStatisticFragment.Companion.newInstance("签约业态"))
        adapter = FragmentTabAdapter(this, fragments, R.id.fl_content1, view?.findViewById<View>(R.id.radio_group_ss) as RadioGroup?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRootView(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setView(inflater, R.layout.fragment_sign_content)
    }

    fun reload() {
        // Each child is cast to BaseUIFragment so that shouldReset can be set on it; the flag is
        // left for the child to act on.
        for (fragment in fragments) {
            (fragment as BaseUIFragment<*>).shouldReset = true
        }
    }

    companion object {
        /**
         * Because this lives in the companion, every instance shares one value and it outlives any
         * single fragment; it starts at 1, the first tab.
         */
        var currentTab = 1
        fun newInstance(): SignedStatisticFragment {
            val fragment = SignedStatisticFragment()
            return fragment
        }
    }
}
