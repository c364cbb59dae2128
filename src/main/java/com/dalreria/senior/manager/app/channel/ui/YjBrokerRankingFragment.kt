/*
 * Shows a ranked list of brokers for one company, which the user can re-sort, filter and share.
 * initView reads the company id and the default sort from the user's channelSurveySortList, wires
 * the clicks and makes the first fetchListData call. The ViewModel's result reaches dataObserver,
 * which fills the shared mListData list behind the adapter. The sort picker and a filter screen
 * returned through onActivityResult change sortType or filtrateInfo and then fetch again.
 */
package com.dalreria.senior.manager.app.channel.ui

import android.app.Activity
import android.content.Intent

import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.bean.OptionModel
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.utils.OptionSelect
import com.dalreria.senior.manager.app.channel.R
import com.dalreria.senior.manager.app.channel.adapter.YjBrokerRankingAdapter
import com.dalreria.senior.manager.app.channel.mvvm.entity.YjBrokerRankingBean
import com.dalreria.senior.manager.app.channel.mvvm.model.YjBrokerRankingViewModel
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import kotlinx.android.synthetic.main.channel_fragment_yjbrokerranking.*

class YjBrokerRankingFragment : BaseUINewFragment<YjBrokerRankingViewModel>() {
    // The adapter is built once over this same instance, so the list is cleared and refilled in
    // place rather than replaced.
    private val mListData: ArrayList<YjBrokerRankingBean.DetailBean> = ArrayList()
    private lateinit var mAdapter: YjBrokerRankingAdapter
    // Rebuilt from channelSurveySortList each time the sort picker opens.
    private val optionModels: ArrayList<OptionModel> = ArrayList()

    /**
     * 渠道分公司id
     */
    private var thisCompanyId: String = ""

    // Value of the chosen sort option; it stays empty if the user has no sort options.
    private var sortType: String = ""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.channel_fragment_yjbrokerranking
    }

    override fun setTitle(): String {
        return "华诚经纪人排行"
    }

    @BehaviorPage(code = "qy-0162")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }

    override fun initView() {
        thisCompanyId = getAString("companyId")

        // Only a non-empty list supplies a default: its first entry gives both the sort key and
        // the visible label.
        UserManager.getInstance().userInfo.channelSurveySortList?.takeIf { it.isNotEmpty() }?.let {
            sortType = UserManager.getInstance().userInfo.channelSurveySortList[0].value ?: ""
            tv_selected.text = UserManager.getInstance().userInfo.channelSurveySortList[0].name ?: ""
        }
        tv_selected.setOnClickListener { showSelectedList() }

        mAdapter = YjBrokerRankingAdapter(mListData)
        emptylayout.setAdapter(mAdapter)

        headerlayout.menuOneView.setOnClickListener {
            // filtrateType is reset to 0 before the filter screen is launched; nothing launches
            // while filtrateInfo is null.
            filtrateInfo?.filtrateType = 0
            filtrateInfo?.let { startForResultFiltrate(it) }
        }

        headerlayout.menuTwoView.setOnClickListener {
            toScreenShare()
        }

        emptylayout.setErrorClickListener { fetchListData() }

        fetchListData()
    }

    override fun getShareBehaviorCode(): String {
        return "qy-0163"
    }

    /**
     * 获取数据
     */
    private fun fetchListData() {
        emptylayout.showLoading()
        // The request goes out only when filtrateInfo is set, carrying company id, sort key and
        // filter together.
        filtrateInfo?.let { mViewModel.fetchListData(thisCompanyId, sortType, it) }
    }

    private fun showSelectedList() {
        val select = OptionSelect(thisActivity)
        optionModels.clear()
        if (UserManager.getInstance().userInfo.channelSurveySortList != null) {
            for (parameter in UserManager.getInstance().userInfo.channelSurveySortList) {
                optionModels.add(OptionModel(parameter.value, parameter.name))
            }
        }
        select.setOptionSelects(optionModels, false)
        // The index is ignored: the key becomes the new sortType and the name the label, then the
        // list reloads.
        select.setOnOptionListener { number: Int, key: String, name: String? ->
            tv_selected.text = name
            sortType = key
            fetchListData()
        }
        select.show(tv_selected.text.toString())
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(YjBrokerRankingBean::class.java).observe(this, { t ->
            tv_time.text = t.timeShowStr
            // An empty result shows the empty view; otherwise the rows are swapped wholesale and
            // the adapter refreshed.
            if (t.dataList.size == 0) {
                emptylayout.showEmpty()
            } else {
                emptylayout.showView()
                mListData.clear()
                mListData.addAll(t.dataList)
                mAdapter.adaperNotifyDataSetChanged()
            }
        })
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        // Only state 1 switches to the error view, whose click retries the fetch.
        if (state == 1) {
            emptylayout.showError(msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 2457 with data replaces the filter from the
        // "filtrateKey" extra and reloads.
        if (requestCode == 2457
                && resultCode == Activity.RESULT_OK
                && data != null) {
            filtrateInfo = data.getSerializableExtra("filtrateKey") as FiltrateInfo
            fetchListData()
        }
    }
}
