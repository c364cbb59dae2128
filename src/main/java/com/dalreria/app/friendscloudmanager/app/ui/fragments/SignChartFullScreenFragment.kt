/*
 * Shows a signing trend chart full screen with the system bars hidden. The trend bean and the
 * starting tab come from the fragment arguments. The two radio buttons switch the chart between
 * the bean's ratio model and its contract model. The only registered click, on the end button,
 * leaves full screen.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.annotation.SuppressLint
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SigningTrendBean
import ry.chartlibrary.utlis.NotchInScreenUtil
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import ry.chartlibrary.utlis.FullScreenCloseUtil
import com.prinolor.app.lib.aop.SingleClick

import kotlinx.android.synthetic.main.fragment_sgin_chart_full_screen.*

import org.prinolor.android.utils.ForPxTp

import ry.chartlibrary.linehepler.ChartListModel

class SignChartFullScreenFragment : BaseUIFragment<BaseViewModel<*>>() {
    var bean: SigningTrendBean? = null
    var checkedIndex = 0
    override fun setupImmersionBar() {
        // If ImmersionBar.with throws IllegalArgumentException, the activity's immersion bar is
        // set up first and the call is retried.
        mImmersionBar = try {
            ImmersionBar.with(this)
        } catch (e: IllegalArgumentException) {
            thisActivity.initImmersionBar()
            ImmersionBar.with(this)
        }

        mImmersionBar?.hideBar(BarHide.FLAG_HIDE_BAR)?.init()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_sgin_chart_full_screen
    }

    @SuppressLint("SetTextI18n")
    override fun onInitView() {
        // 0 (the default) starts on the ratio chart; any other value starts on the contract chart.
        checkedIndex = getInt("checkedIndex", 0)
        bean = getSerializable<SigningTrendBean>("bean")

        setOnClickListener(*intArrayOf(R.id.end_fullScreen))
        // On notched screens a 30dp left padding is added to the root layout.
        if (NotchInScreenUtil.hasNotchScreen(thisActivity)) {
            ll_parent.setPadding(
                ForPxTp.dp2px(activity, 30f), 0, 0, 0
            )
        }

        subheading.text = "数据更新：${bean?.time} | 数据来源：${bean?.dataSource}"

        bean?.let {
            var model: ChartListModel?
            if (this.checkedIndex == 0) {
                model = it.ratioModel!!
                rb_all1.isChecked = true
            } else {
                model = it.contractModel!!
                rb_all2.isChecked = true
            }
            // xSegment is set to 14 only on the model shown first; the listener below passes its
            // models on unchanged.
            model.xSegment = 14
            title.text = model.title
            char_channel.setData(model)
        }
        // The listener is attached after the initial check above, so checking rb_all1 or rb_all2
        // there does not set the chart's data a second time.
        rgsSignTrend.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            checkedIndex = rgsSignTrend.findViewById<RadioButton>(checkedId).tag.toString().toInt()
            if (checkedIndex == 0) {
                char_channel.setData(bean?.ratioModel!!)
            } else {
                char_channel.setData(bean?.contractModel!!)
            }
        })
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @SingleClick
    override fun onClick(view: View) {
        // end_fullScreen is the only view registered for clicks, so every click here closes full
        // screen.
        FullScreenCloseUtil.close(thisActivity)
    }
}
