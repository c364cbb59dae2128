/*
 * Hosts a CommonChildFragment created with 4 and titles the page from the "subData" argument. The
 * header menu opens the filter screen with the current filtrateInfo. An OK result with request
 * code 2457 replaces filtrateInfo, refreshes the agent label and resets the child fragment.
 */
package com.dalreria.senior.manager.app.achievement.ui

import android.app.Activity
import android.content.Intent
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.bean.SubData
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.achievement.R
import org.prinolor.android.utils.RxDataTool

/**
 * 分期
 */
class PeriodsFragment : BaseUINewFragment<BaseViewModel<*>>() {

    var commonChildFragment:CommonChildFragment?=null

    override fun initView() {
        super.initView()
        setTvHouse()
        // Kept so onActivityResult can reset the child after a new filter arrives.
        val fragment = CommonChildFragment.newInstance(4)
        commonChildFragment = fragment
        loadRootFragment(R.id.framelayout, fragment)
        headerLayout?.menuOneView?.setOnClickListener {
            startForResultFiltrate(filtrateInfo)
        }
    }
    //接收筛选条件
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the filter screen's OK result is handled; any other result leaves the filter and
        // the child unchanged.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK){
            filtrateInfo = data?.getSerializableExtra("filtrateKey")as FiltrateInfo
            setTvHouse()
            // reset runs only when the child exists and is attached; otherwise takeIf yields null
            // and this?.reset() does nothing.
            commonChildFragment?.takeIf {
                it.isAdded
            }.run {
                this?.reset()
            }
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.achievement_fragment_periods
    }

    override fun setTitle(): String {
        subData = getSerializable("subData") as SubData?
        return subData?.name.orEmpty()
    }

    fun setTvHouse(){
        // A missing agent group or a blank value shows the all-agents text; otherwise the chosen
        // group's value is shown.
        if(filtrateInfo.agentGroup==null|| RxDataTool.isNullString(filtrateInfo.agentGroup.value)){
            tvHouses?.text = "全部代理商"
        }else{
            tvHouses?.text = filtrateInfo.agentGroup.value
        }
    }

    /**
     * Filter type 10 is reported to the base fragment.
     */
    override fun getfilterType(): Int {
        return 10
    }
}
