/*
 * Shows a level-by-level list of online-acquired customer counts next to counts of those not yet
 * documented, with one row per sub-unit. initView takes the filter and level from the fragment
 * arguments, wires retry, sort and row-click listeners, and starts the first load through the view
 * model. Each OnLineNoDocumentBean the view model publishes reaches dataObserver, and
 * setListAdapter turns it into rows for the SwitchTabRecycleView. The filter, sort fields, levelId
 * and level are shared state that every initLoad call reads. Clicking a row opens a new instance
 * of this fragment one level deeper.
 */
package com.dalreria.senior.manager.app.yjcloud.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout
import com.dalreria.manage.libcommon.widget.SwitchTabRecycleView
import com.dalreria.senior.manager.app.yjcloud.R
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.OnLineNoDocumentBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.model.OnLineNoDocumentViewModel
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxFragmentUtil

/**
 * ***************************************
 * Description: 线上获客未建档
 * ***************************************
 */
@Route(path = "/yjcloud/OnLineNoDocumentFragment")
class OnLineNoDocumentFragment : BaseUINewFragment<OnLineNoDocumentViewModel>() {
    /**
     * Holds the tab menu, colors and rows; the same instance is reused and only listData is
     * replaced on each result.
     */
    val swData = SwitchTabData()
    /**
     * Empty at the top level; set from the arguments when opened by drilling down.
     */
    var levelId = ""
    /**
     * The sort defaults apply to the first load; only the tab listener changes them.
     */
    var sortFieldType = 1
    var sortType = "DESC"
    var level = 1

    override fun initView() {
        super.initView()
        // A filter passed in the arguments replaces the inherited filtrateInfo.
        getSerializable<FiltrateInfo>("filtrateInfo")?.let {
            filtrateInfo = it as FiltrateInfo
        }
        arguments?.apply {
            // Writes the current filter back into the arguments. A missing levelId falls back to
            // an empty string, and a missing level falls back to 1.
            putSerializable("filtrateInfo", filtrateInfo)
            levelId = getString("levelId", "")
            level = getInt("level", 1)
        }
        tvHouses?.visibility = View.GONE
        view?.findViewById<ManagerEmptyLayout>(R.id.emptylayout)!!
            .setErrorClickListener { initLoad() }
        initLoad()
        initListAdapter()
        view?.findViewById<SwitchTabRecycleView>(R.id.sTabRv)!!
            .setTabListener { sortByType, sortFiledType, _ ->
                sortType = sortByType
                sortFieldType = sortFiledType
                // Passing true skips the full-screen loading state when reloading with the new
                // sort.
                initLoad(true)
            }
        view?.findViewById<SwitchTabRecycleView>(R.id.sTabRv)!!
            .setSwitchItemListener { item, data ->
                val bundle = Bundle()
                // For example, a click on a level 1 row opens level 2, with that row's id as
                // levelId and the same filter.
                bundle.putInt("level", level + 1)
                bundle.putString("levelId", data.id)
                bundle.putSerializable("filtrateInfo", filtrateInfo)
                RxFragmentUtil.startFragment(thisContext, OnLineNoDocumentFragment::class.java, bundle)
            }

        headerLayout?.menuOneView?.setOnClickListener {
            filtrateInfo.apply {
                // Sets filtrateType to 0 before opening the filter screen; the result returns
                // through onActivityResult.
                filtrateType = 0
                startForResultFiltrate(this)
            }
        }
    }

    override fun dataObserver() {
        liveData(OnLineNoDocumentBean::class.java).observe(this) {
            // Any result switches the outer layout to content, even an empty list; emptiness is
            // then shown by the list's own empty layout.
            view?.findViewById<ManagerEmptyLayout>(R.id.emptylayout)!!.showView()
            tvTime?.text = it.date
            setListAdapter(it.list, it.isHaveSub)
        }
    }

    /**
     * 初始化切换列表的标签与颜色
     */
    fun initListAdapter() {
        // The two tabs, backgrounds and text colors line up by index: index 0 is green and index 1
        // is orange.
        swData?.tabData = arrayListOf(
            SwitchTabData.MenuBean("线上\n获客数", ""),
            SwitchTabData.MenuBean("线上获客\n未建档", ""))
        swData?.tabViewBackGround = intArrayOf(R.mipmap.green_short, R.mipmap.orange_short)
        swData?.listTextColor = intArrayOf(Color.parseColor("#43bb4f"), Color.parseColor("#faa22b"))
    }

    /**
     * 获取数据
     */
    fun initLoad(isProssDialog: Boolean = false) {
        if (!isProssDialog) {
            view?.findViewById<ManagerEmptyLayout>(R.id.emptylayout)!!.showLoading()
        }
        val timeType: Int = filtrateInfo.timeType.toInt()
        viewModel.getData(
            levelId, timeType, filtrateInfo.startTime, filtrateInfo.endTime,
            sortFieldType, sortType, level, isProssDialog
        )
    }

    /**
     * 筛选
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2457 with RESULT_OK is handled. The new filter is read from the
        // "filtrateKey" extra and the list reloads without the full-screen loader.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            data?.apply{
                filtrateInfo = getSerializableExtra("filtrateKey") as FiltrateInfo
                initLoad(true)
            }
        }
    }

    //布局
    override fun setCreatedLayoutViewId(): Int = R.layout.yjcloud_fragment_online_no_document

    override fun setTitle(): String? = "线上获客未建档"

    fun setListAdapter(mData: List<OnLineNoDocumentBean.ListBean>, isHaveSub: Int) {
        val list = arrayListOf<SwitchTabData.listBean>()
        mData.forEach {
            list.add(
                SwitchTabData.listBean(
                    it.levelId,
                    if (!RxDataTool.isNullString(it.levelName)) it.levelName else it.name,
                    "",
                    it.total,
                    it.noRecord,
                    "",
                    "",
                    isHaveSub == 1
                )
            )
        }
        if (list?.size == 0) {
            view?.findViewById<SwitchTabRecycleView>(R.id.sTabRv)!!.emptyLayout.showEmpty()
        } else {
            view?.findViewById<SwitchTabRecycleView>(R.id.sTabRv)!!.emptyLayout.showView()
        }

        swData?.listData = list
        view?.findViewById<SwitchTabRecycleView>(R.id.sTabRv)!!.setData(swData)
    }

    override fun showError(state: Int, msg: String) {
        // The state argument is ignored; only the message is shown on the outer layout.
        view?.findViewById<ManagerEmptyLayout>(R.id.emptylayout)!!.showError(msg)
    }
}
