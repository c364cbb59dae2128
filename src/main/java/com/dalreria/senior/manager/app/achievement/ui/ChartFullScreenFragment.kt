/*
 * Shows a single chart full screen with the system bars hidden. The chart is built from a
 * ChartListModel passed as a JSON string under the model argument. initView parses that argument,
 * fills the title texts and feeds each data series, with its colors, into a LineBuilder that draws
 * into the curve view. Any registered click closes the screen.
 */
package com.dalreria.senior.manager.app.achievement.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.achievement.R
import com.dalreria.senior.manager.app.achievement.mvvm.entity.ChartListModel
import com.dalreria.senior.manager.app.achievement.widget.SuitCurvesLinesFullScreenView
import ry.chartlibrary.utlis.FullScreenCloseUtil
import com.prinolor.app.lib.aop.SingleClick
import org.prinolor.android.utils.ForPxTp
import ry.chartlibrary.utlis.NotchInScreenUtil

class ChartFullScreenFragment : BaseUINewFragment<BaseViewModel<*>>() {
    override fun setupImmersionBar() {
        //防止异常
        mImmersionBar = try {
            ImmersionBar.with(this)
        } catch (illegal: IllegalArgumentException) {
            thisActivity.initImmersionBar()
            ImmersionBar.with(this)
        }
        mImmersionBar?.hideBar(BarHide.FLAG_HIDE_BAR)
            ?.init()
    }

    override fun initView() {
        val notInScreen = NotchInScreenUtil.hasNotchScreen(thisActivity)
        setOnClickListener(R.id.end_fullScreen)
        // On notched screens the content is shifted 30dp from the left edge.
        if (notInScreen) {
            requireView().findViewById<LinearLayout>(R.id.ll_parent)
                .setPadding(ForPxTp.dp2px(activity, 30f), 0, 0, 0)
        }
        val model =
            JSON.parseObject(arguments?.getString("model"), ChartListModel::class.java)
        // Nothing is drawn when the argument is missing or parses to null.
        if (model != null) {
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView)
                .setAttribute(model)
            requireView().findViewById<TextView>(R.id.title).setText(model.title)
            requireView().findViewById<TextView>(R.id.subheading).setText(model.subheading)
            val builder = SuitCurvesLinesFullScreenView.LineBuilder()
            // Series i takes colors[i] spread as varargs, so colors needs at least as many entries
            // as datas. An empty datas list adds no lines.
            for (i in 0..model.datas.size - 1) {
                builder.add(model.datas[i], *model.colors[i])
            }
            // The Y unit is set on the view before build draws the lines.
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView)
                .setYUnit(model.getyUnit())
            builder.build(
                requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView),
                true, model.max, model.min, model.names
            )
        }


    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.achievement_fragment_chart_full_screen
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @SingleClick
    override fun onClick(view: View) {
        // Only end_fullScreen is registered in initView, so this closes the screen from that
        // button.
        FullScreenCloseUtil.close(thisActivity)


    }
}
