/*
 * Hosts two tabs in a ViewPager, each backed by a child fragment, and links them to a sliding tab
 * layout. currentIndex follows the selected page. The "all read" button sends currentIndex+1 to
 * the view model. A success with state 1 then resets the fragment of the current tab, so it
 * reloads its first page.
 */
package com.dalreria.senior.manager.app.message.ui

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.SlidingScaleTabLayout
import com.dalreria.manage.libcommon.ui.base.BaseMainFragment
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.message.R
import com.dalreria.senior.manager.app.message.adapter.BodyTabAdapter
import com.dalreria.senior.manager.app.message.model.MessageViewModel
import kotlinx.android.synthetic.main.message_fragment_home.*

@Route(path = "/message/MessageFragment")
class MessageFragment : BaseMainFragment<MessageViewModel>() {
    var currentIndex = 0
    // The titles must stay in the same order as mFragments, because tab position, page position
    // and currentIndex all index the same way.
    var titles: Array<String> = arrayOf("消息","星河咨讯")
    var mFragments:  ArrayList<BaseUINewFragment<*>>  = ArrayList()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.message_fragment_home
    }

    override fun initView() {
        super.initView()
        layout_title.findViewById<ImageView>(R.id.ivTopText).setImageResource(R.mipmap.home_text_white)
        tablayout.setTitle(titles)
        mFragments.add(NewsFragment())
        mFragments.add(InstituteFragment())
        viewPager.adapter=(BodyTabAdapter(childFragmentManager, mFragments))
        // With only two pages and a limit of 1, both child fragments stay alive, so resetting
        // either one acts on a live view.
        viewPager.offscreenPageLimit = 1
        tablayout.setViewPager(viewPager)
        viewPager.currentItem = 0
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // currentIndex starts at 0 to match currentItem and only changes here, so the
                // button and reset always target the page on screen.
                currentIndex = position
                if(currentIndex==0){addClickBehavior("qy-0151")}else{addClickBehavior("qy-0150")}
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        tvAllRead.setOnClickListener {
            // This maps the tab position to a one-based value: the first tab sends 1 and the
            // second tab sends 2.
            mViewModel?.updateMarkread(currentIndex+1)
        }
    }



    override fun getShareBehaviorCode(): String {
        return "qy-0154"
    }

    override fun showSuccess(state: Int, msg: String) {
        if(state==1){
            // This resets the fragment of whichever tab is selected when the success arrives.
            mFragments.get(currentIndex).reset()
        }
    }
    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)

    }
    fun addClickBehavior(code:String){
    }

}
