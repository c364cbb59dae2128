/*
 * Shows a score summary with a pie chart and legend above a sortable ranking list. At level 1,
 * tapping a row opens level 2; at level 2, tapping a row opens a WeChat mini program. Loading is
 * chained: getData fetches the chart, its observer fills the header and chart and then requests
 * the list with the current sort. The list observer renders the rows and copies them into datas,
 * so that click positions can be mapped back to their beans. A tab change stores the new sort and
 * reloads only the list.
 */
package com.dalreria.senior.manager.app.yjcloud.ui

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.manage.libcommon.mvvm.bean.PieChartBean
import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.yjcloud.R
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.BookScoreListBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.ScoreChartBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.model.BuildingBookScoreViewModel
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.yjcloud_fragment_buildingbook_score.*
import org.prinolor.android.utils.RxFragmentUtil
import ry.chartlibrary.adapter.CircleFullAdapter
import ry.chartlibrary.bean.UnsignedPieChartBean

/**
 * 楼书评分
 */
@Route(path = "/yjcloud/BuildingBookScoreFragment")
class BuildingBookScoreFragment : BaseUINewFragment<BuildingBookScoreViewModel>() {


    var companyId = ""
    /**
     * timeType is never changed in this code, so every request sends -1.
     */
    var timeType = -1
    var sortFieldType = 1
    var sortType = "DESC" //排列顺序 DESC ASC
    /**
     * Only levels 1 and 2 occur here, because drill-down happens only from level 1.
     */
    var level = 1
    val swData = SwitchTabData()
    /**
     * datas holds the last list reply in the same order as the rendered rows, so a row position
     * indexes into it.
     */
    var datas = arrayListOf<BookScoreListBean>()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjcloud_fragment_buildingbook_score
    }

    override fun initView() {
        // Without arguments, the fields keep their initial values, which gives level 1.
        if (arguments != null) {
            companyId = requireArguments().getString("companyId", "")
            level = requireArguments().getInt("level", 1)
        }

        //状态管理 点击重新加载
        emptylayout.setErrorClickListener {
            emptylayout.showLoading()
            // A retry restarts the whole chain: the chart reply then requests the list again.
            mViewModel.getData(companyId, timeType, level)
        }
        emptylayout.showLoading()

        //获取饼图数据 列表数据
        mViewModel.getData(companyId, timeType, level)
        initListAdapter()

        sTabRv.setTabListener { sortType, i, _ ->
            this.sortType = sortType
            this.sortFieldType = i
            // A sort change reloads only the list and leaves the chart as it is.
            mViewModel.getList(companyId, timeType, i, sortType, level, true)
        }
        //设置列表条目的监听
        sTabRv.setSwitchItemListener { position, bean ->
            if (level == 1) {
                val bundle = Bundle()
                bundle.putInt("level", level + 1)
                // The tapped row's id becomes companyId for the level 2 screen.
                bundle.putString("companyId", bean.id)
                RxFragmentUtil.startFragment(getThisContext(), BuildingBookScoreFragment::class.java, bundle)
            } else {
                val iwxapi = WXAPIFactory.createWXAPI(thisActivity, "YOUR_WECHAT_APP_ID")
                val req = WXLaunchMiniProgram.Req()
                // The row is looked up in datas by position rather than taken from bean; for
                // example, tapping the third row reads datas[2].
                req.userName = datas[position].smallRoutineId
                req.path = datas[position].smallRoutinePath
                req.miniprogramType = 0
                iwxapi.sendReq(req)
            }
        }

    }

    override fun dataObserver() {
        registerObserver(ScoreChartBean::class.java).observe(this, { vo ->
            toptree.isShowBtn(false)
            tv_allYearContractMoney.text = vo.ave
            //顶部样式通用
            toptree.build("楼书评分", vo.hintText, "数据更新：${vo.date}  |  数据来源：${vo.source}", "")
            //饼图数据
            val list = vo.list
            //初始化饼图
            initChart(list)

            // An empty chart list stops the chain: the list is never requested and the whole page
            // shows empty.
            if (vo.list.isEmpty()) {
                emptylayout.showEmpty()
            } else {
                // The stored sort fields are used, so a reload keeps the sort the user chose.
                mViewModel.getList(companyId, this.timeType, this.sortFieldType, this.sortType, level)
            }
        })

        registerListObserver(BookScoreListBean::class.java).observe(this, { vo ->
            emptylayout.showView()
            setListAdapter(vo.data)
            // clear followed by addAll replaces the contents instead of appending, which keeps
            // positions aligned with the current rows.
            datas.clear()
            datas.addAll(vo.data)
        })
    }

    /**
     * 初始化饼图
     */
    fun initChart(bean: List<PieChartBean>) {
        val list = ArrayList<UnsignedPieChartBean>()
        for (i in bean.indices) {
            val item = UnsignedPieChartBean()
            item.setColor(bean[i].color)
            // Start, end and base colours are all the same, so each slice is drawn in a single
            // flat colour.
            item.setEndColor(bean[i].color)
            item.setStartColor(bean[i].color)
            item.text = bean[i].textStr
            // The chart item's text takes the source's textStr, and its textStr takes the source's
            // data.
            item.textStr = bean[i].data
            item.percent = bean[i].percent
            item.percentStr = bean[i].percentStr
            list.add(item)
        }

        pieChart.setDataList(list)
        rv_list.setLayoutManager(LinearLayoutManager(context))
        // The legend uses the same list as the chart, so legend rows match slices one to one.
        val adapter = CircleFullAdapter(context, list, false, true)
        rv_list.setAdapter(adapter)
    }

    /**
     * 列表初始化
     */
    fun initListAdapter() {
        //排序方式的配置
        swData.tabData = arrayListOf(
                SwitchTabData.MenuBean("楼书评分", ""),
                SwitchTabData.MenuBean("楼书未更新\n时间(天)", "")
        )
        //设置tab选中时的背景
        swData.tabViewBackGround = intArrayOf(R.mipmap.green_short, R.mipmap.orange_short)
        //设置tab选中时，文字的颜色
        swData.listTextColor = intArrayOf(Color.parseColor("#43bb4f"), Color.parseColor("#faa22b"))
    }

    /**
     * 列表数据
     */
    fun setListAdapter(mData: List<BookScoreListBean>) {
        val list = ArrayList<SwitchTabData.listBean>()
        for (i in mData.indices) {
            // Every row is marked as having a sub-level, and the "查看楼书" label is shown only when
            // level is 2.
            val listBean = SwitchTabData.listBean(mData[i].levelId, mData[i].levelName, "", mData[i].ave, mData[i].date, "", "", true, if ("2" == level.toString()) "查看楼书" else "")
            list.add(listBean)
        }

        if (list.isEmpty()) {
            sTabRv.emptyLayout.showEmpty()
        } else {
            sTabRv.emptyLayout.showView()
        }

        swData.listData = list
        sTabRv.setData(swData)
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }

    override fun setTitle(): String? {
        return "楼书评分"
    }

}
