/*
 * Shows one chart full screen with the system bars hidden. The chart arrives as a JSON string in
 * the "model" argument and is parsed into a ChartListModel. Its title, series, colors, bounds and
 * names are then pushed into a SuitCurvesLinesFullScreenView through a LineBuilder. An "isNormal"
 * argument of false switches the page to the alternate color scheme, and a notched screen gets
 * extra left padding. The single close control hands the exit to FullScreenCloseUtil.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.NewCommonLinesBean
import ry.chartlibrary.utlis.NotchInScreenUtil
import com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import ry.chartlibrary.utlis.FullScreenCloseUtil
import com.prinolor.app.lib.aop.SingleClick
import org.prinolor.android.utils.ForPxTp

class ChartFullScreenFragment : BaseUIFragment<BaseViewModel<*>>() {
    override fun setupImmersionBar() {
        // If ImmersionBar.with throws IllegalArgumentException, the host activity's immersion bar
        // is initialized first and the call is retried once; an exception from the retry is not
        // caught.
        val tmpmImmersionBar = try {
            ImmersionBar.with(this)
        }catch (e: IllegalArgumentException){
            getThisActivity().initImmersionBar()
            ImmersionBar.with(this)
        }
            mImmersionBar = tmpmImmersionBar
        // FLAG_HIDE_BAR hides both the status bar and the navigation bar for as long as the
        // fragment is shown.
        mImmersionBar?.hideBar(BarHide.FLAG_HIDE_BAR)?.init()
    }
    override fun initViewsAndData() {
        setOnClickListener(R.id.end_fullScreen)

        if (NotchInScreenUtil.hasNotchScreen(getThisActivity())) {
            // Only the left edge is padded, by 30 dp converted to pixels; the other edges stay at
            // zero.
            view?.findViewById<LinearLayout>(R.id.ll_parent)!!.setPadding(ForPxTp.dp2px(activity, 30f), 0, 0, 0)
        }
        // getBoolean defaults to true, and a null arguments bundle gives null, which is not equal
        // to false. So the alternate colors apply only when "isNormal" is explicitly false.
        if (arguments?.getBoolean("isNormal",true) == false){
            view?.findViewById<LinearLayout>(R.id.ll_parent)!!.setBackgroundColor(Color.parseColor("#2d2d38"))
            view?.findViewById<TextView>(R.id.title)!!.setTextColor(Color.WHITE)
            view?.findViewById<TextView>(R.id.subheading)!!.setTextColor(Color.WHITE)

        }

        // When parsing yields null, the apply block below is skipped and the view is left without
        // data.
        val mode = JSON.parseObject(arguments?.getString("model"),ChartListModel::class.java)
        mode?.apply {
            view?.findViewById<SuitCurvesLinesFullScreenView>(com.dalreria.senior.manager.app.one.R.id.suitCurvesLinesView)!!.setAttribute(this)
            view?.findViewById<TextView>(com.dalreria.senior.manager.app.one.R.id.title)!!.text = title
            view?.findViewById<TextView>(com.dalreria.senior.manager.app.one.R.id.subheading)!!.text = subheading
            val lineBuilder = SuitCurvesLinesFullScreenView.LineBuilder()
            var index = 0;
            // Series and colors are paired by index, so colors needs at least as many entries as
            // datas. For two series, the calls are add(datas[0], *colors[0]) and then
            // add(datas[1], *colors[1]). The cast of each series to List<NewCommonLinesBean> is
            // unchecked.
            while (index <= datas.size-1){
                lineBuilder.add((datas[index] as List<NewCommonLinesBean>),*colors[index++])
            }
            view?.findViewById<SuitCurvesLinesFullScreenView>(com.dalreria.senior.manager.app.one.R.id.suitCurvesLinesView)!!.setYUnit(getyUnit())

            // The builder draws every added series onto the same view, passing the model's max,
            // min and names along with a true flag.
            lineBuilder.build(view?.findViewById<SuitCurvesLinesFullScreenView>(com.dalreria.senior.manager.app.one.R.id.suitCurvesLinesView),true,max,min,names)

        }

    }


    @SingleClick
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onClick(v: View) {
        // SuppressLint covers an orientation change made inside FullScreenCloseUtil.close;
        // SingleClick guards against repeated taps.
        FullScreenCloseUtil.close(thisActivity)
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_chart_full_screen
    }

}
