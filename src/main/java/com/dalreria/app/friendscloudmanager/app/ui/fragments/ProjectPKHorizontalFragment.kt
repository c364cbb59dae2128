/*
 * Shows the project PK list in landscape and lets the user change the month filter and the sort
 * order. initView reads the month position and a FiltrateInfo from the fragment arguments, binds
 * an adapter to the shared datas list and starts the first load. Every load sends the current
 * filtrateInfo and sortType to ProjectPKViewModel. The observer in dataObserver passes each result
 * to setPk for the totals and to setList for the rows. The month picker and the sort toggle each
 * change that shared state and then reload.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.FillterMonth
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.OptionModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ProjectPKListBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.ProjectPKViewModel
import com.dalreria.app.friendscloudmanager.app.utils.OptionSelect
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.utils.SpannableStringUtil
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.fragment_proiect_pk_horizontal.*
import org.prinolor.android.utils.ForPxTp
import ry.chartlibrary.utlis.NotchInScreenUtil

class ProjectPKHorizontalFragment : BaseUIFragment<ProjectPKViewModel>() {
    /**
     * The adapter holds this same instance, so setList clears and refills it in place instead of
     * replacing it.
     */
    var datas = mutableListOf<ProjectPKListBean.DataListBean>()
    var monthList: List<FillterMonth.FillterBean> = arrayListOf()//月份列表
    /**
     * Index into monthList. initView overwrites it from the arguments and the month picker updates
     * it.
     */
    private var postionck= 1
    private var companyId: Int? = null
    private var buildingProjectId: Long = 0
    private var typeTime: Int? = 0
    /**
     * orderChange flips this between "ASC" and "DESC", and every load sends it.
     */
    private var sortType: String? = "DESC"//  升序排列-ASC 降序排列-DESC

    private var startTime: String? = null
    var adapter: CommonRecyclerAdapter<ProjectPKListBean.DataListBean>? = null

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val hasNotchScreen = NotchInScreenUtil.hasNotchScreen(getThisActivity())
        if (hasNotchScreen) {
            // On notched screens the parent gets 30dp of left padding and no other padding.
            layout_parent.setPadding(ForPxTp.dp2px(activity!!, 30F), 0, 0, 0)
        }
        emptylayouts.setErrorClickListener {
            load(true)
        }
        tv_order.text = SpannableStringUtil.changeTxt("保顾签约", "（万元）", 10)
        tv_contract_msg.text = SpannableStringUtil.changeTxt("对方签约", "（万元）", 10)
        tv_other_msg.text = SpannableStringUtil.changeTxt("签约差额", "（万元）", 10)
        monthList = FillterMonth.getList()
        // Throws if the fragment has no arguments, and reads 0 if the key is missing.
        postionck = arguments?.getInt("postionck")!!
        // The "filtrateKey" argument must be a FiltrateInfo, otherwise this cast throws.
        filtrateInfo = arguments?.getSerializable("filtrateKey") as FiltrateInfo
        // Sets the header icon to match the starting sortType, which is DESC unless changed before
        // this point.
        if (sortType == "ASC") {
            tv_order.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.white_sort_asc, 0)
        } else {
            tv_order.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.white_des, 0)

        }
        adapter =
            object : CommonRecyclerAdapter<ProjectPKListBean.DataListBean>(
                getThisActivity(),
                datas,
                R.layout.item_project_pk_horizontal
            ) {
                override fun convert(viewRecyclerHolder: ViewRecyclerHolder, bean: ProjectPKListBean.DataListBean) {
                    val tv_victory: TextView = viewRecyclerHolder.getView(R.id.tv_victory)
                    // Only rows with winType 1 show the victory marker. GONE rather than INVISIBLE
                    // removes its space from the row.
                    if (bean.winType == 1) {
                        tv_victory.visibility = View.VISIBLE
                    } else {
                        tv_victory.visibility = View.GONE
                    }
                    viewRecyclerHolder.setText(R.id.tv_project_name, bean.buildingProjectName)
                    viewRecyclerHolder.setText(R.id.tv_baogu_contract, bean.totalPoly)
                    viewRecyclerHolder.setText(R.id.tv_other_contract, bean.totalOther)
                    viewRecyclerHolder.setText(R.id.tv_differ_contract, bean.totalDiffer)
                }
            }
        emptylayouts.adapter = adapter
        iv_change.setOnClickListener { finishFramager() }
        tv_order.setOnClickListener { orderChange() }
        tv_month.setOnClickListener { changeTime() }
        // postionck must be a valid index into monthList or this throws.
        tv_month.text = monthList[postionck].name
        load(false)

    }

    private fun changeTime() {
        val select = OptionSelect(getThisActivity())
        val arrlist = arrayListOf<OptionModel>()

        for (i in 0..(monthList.size - 1)) {
            arrlist.add(OptionModel(monthList[i].value, monthList[i].name))
        }
        select.setOptionSelects(arrlist, false)
        select.setOnOptionListener { position, startTime, label ->
            tv_month.text = label
            postionck = position
            // The first three options put a numeric timeType code in their value and clear
            // startTime. Any later option, such as position 4, sets timeType to 6 and sends the
            // option's value as startTime.
            if (position <= 2) {
                // A value that is not numeric makes toInt throw NumberFormatException.
                filtrateInfo.timeType = (startTime.toInt())
                filtrateInfo.startTime = (null)
            } else {
                filtrateInfo.timeType = (6)
                filtrateInfo.startTime = (startTime)
            }
            load(true)

        }
        select.show(tv_month.text.toString(), 1800)
    }

    private fun load(isShowLoading: Boolean) {
        if (isShowLoading) {
            emptylayouts.showLoading()
        }
        // Only filtrateInfo and sortType vary between calls. The other arguments are fixed.
        viewModel.loadProjectPkList( false, filtrateInfo, sortType!!, null)
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_proiect_pk_horizontal
    }

    override fun dataObserver() {
        // The safe call means no observer is attached when the ViewModel returns no LiveData.
        viewModel.getProjectPKList()?.observe(this, object : Observer<ProjectPKListBean> {
            override fun onChanged(bean: ProjectPKListBean?) {
                // A null result throws here before either view is updated.
                setPk(bean!!)
                setList(bean!!.dataList)
            }
        })
    }

    fun setPk(bean: ProjectPKListBean) {

        if (bean.winType == 1) {
            tv_victory.setVisibility(View.VISIBLE)
        } else {
            tv_victory.setVisibility(View.GONE)
        }
        tv_win_num.text=(bean.totalWin.toString())
        tv_lose_num.text=(bean.totalLose.toString())
    }

    fun setList(dataList: List<ProjectPKListBean.DataListBean>) {
        // Switches the layout out of the loading or error state before the rows change.
        emptylayouts.showView()
        datas.clear()
        datas.addAll(dataList)
        adapter?.adaperNotifyDataSetChanged()
        // Re-enables the sort header that orderChange disabled, so only one sort reload runs at a
        // time.
        tv_order.setClickable(true)
    }

    fun loadError(msg: String) {
        emptylayouts.showError(msg)
    }

    fun orderChange() {
        if (sortType =="ASC"){
            tv_order.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.white_des, 0);
            sortType = "DESC"
        }else{
            tv_order.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.white_sort_asc, 0);
            sortType = "ASC"
        }
        // Blocks repeat taps until the next list arrives in setList.
        tv_order.setClickable(false)
        load(false)
    }


    /**
     * Only state 1 is shown, as an error in the empty layout, and every other state is ignored.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1 -> loadError(msg)
            else -> {

            }
        }
    }
}
