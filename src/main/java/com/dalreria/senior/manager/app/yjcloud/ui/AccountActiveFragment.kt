/*
 * Shows account activity rows for one level of a hierarchy and lets the user drill down by opening
 * another instance of itself. Arguments read in onCreate fix companyId, level and levelId.
 * initView requests the list from ActiveAccountViewModel with those values plus the current sort
 * fields. dataObserver passes each reply to setListAdapter, which hands the rows to sTabRv
 * together with the tab setup held in swData.
 */
package com.dalreria.senior.manager.app.yjcloud.ui

import android.graphics.Color
import android.os.Bundle
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.yjcloud.R
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.AccountActiveBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.model.ActiveAccountViewModel
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import kotlinx.android.synthetic.main.yjcloud_fragment_account_active.*
import org.prinolor.android.utils.RxFragmentUtil

/**
 * 账号活跃度
 */
class AccountActiveFragment : BaseUINewFragment<ActiveAccountViewModel>() {

    /**
     * companyId stays as read at creation and is passed on in the drill-down bundle, so deeper
     * levels read back the same value.
     */
    var companyId = ""
    /**
     * Nothing in this code assigns buildingProjectId, so every request sends its initial value,
     * and it is not put into the drill-down bundle.
     */
    var buildingProjectId = ""
    /**
     * The top screen is level 1, and each drill-down passes level + 1, so the next screens get 2,
     * then 3.
     */
    var level = 1
    var levelId = ""
    var sortFieldType = 1//项目账号 1 销售账号 2
    var sortType = "DESC"
    val swData = SwitchTabData()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjcloud_fragment_account_active
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        companyId = getAString("companyId", "")
        // When there are no arguments, these defaults describe the top level.
        level = getInt("level", 1)
        levelId = getAString("levelId", "")
    }

    override fun initView() {
        emptylayout.setErrorClickListener {
            emptylayout.showLoading()
            // A retry reuses the stored sort fields, so a failed request made after a sort change
            // repeats that same sort.
            mViewModel.getList(companyId, buildingProjectId, level, levelId, sortFieldType, sortType)
        }
        emptylayout.showLoading()
        mViewModel.getList(companyId, buildingProjectId, level, levelId, sortFieldType, sortType)
        initListAdapter()
        sTabRv.setTabListener { s, t, _ -> //设置排序
            sortType = s
            sortFieldType = t
            // Unlike the initial load and the retry, a sort change passes an extra true to
            // getList.
            mViewModel.getList(companyId, buildingProjectId, level, levelId, t, s, true)
        }

        //设置列表条目的监听
        sTabRv.setSwitchItemListener { _, bean ->
            val bundle = Bundle()
            // companyId is forwarded unchanged, while the tapped row's id becomes the next
            // screen's levelId.
            bundle.putString("companyId", companyId)
            bundle.putInt("level", level + 1)
            bundle.putString("levelId", bean.id)
            RxFragmentUtil.startFragment(getThisContext(), AccountActiveFragment::class.java, bundle)
        }
    }

    override fun dataObserver() {
        registerListObserver(AccountActiveBean::class.java).observe(this, { vo ->
            emptylayout.showView()
            setListAdapter(vo.data)
        })
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }

    /**
     * 列表初始化
     */
    fun initListAdapter() {
        //排序方式的配置
        swData.tabData = arrayListOf(
                SwitchTabData.MenuBean("项目账号\n活跃度", ""),
                SwitchTabData.MenuBean("销售账号\n活跃度", "")
        )
        //设置tab选中时的背景
        swData.tabViewBackGround = intArrayOf(R.mipmap.blue_short, R.mipmap.green_short)
        //设置tab选中时，文字的颜色
        swData.listTextColor = intArrayOf(Color.parseColor("#667ffb"), Color.parseColor("#43bb4f"))
    }

    /**
     * 列表数据
     */
    fun setListAdapter(mData: List<AccountActiveBean>) {
        val list = ArrayList<SwitchTabData.listBean>()
        for (i in mData.indices) {
            // isHaveSub is compared to 1, so any other value, such as 0 or 2, marks the row as
            // having no sub-level.
            val listBean = SwitchTabData.listBean(mData[i].levelId, mData[i].levelName, "", mData[i].localManagerActivation, mData[i].sellerActivation, "", "", mData[i].isHaveSub == 1)
            list.add(listBean)
        }
        if (list.isEmpty()) {
            // swData is still set below on an empty reply, so the tab header is kept even when
            // there are no rows.
            sTabRv.emptyLayout.showEmpty()
        } else {
            sTabRv.emptyLayout.showView()
        }
        swData.listData = list
        sTabRv.setData(swData)
    }


    override fun setTitle(): String? {
        return "账号活跃度"
    }

    override fun getShareBehaviorCode(): String {
        return "qy-0270"
    }

    override fun getShareBehaviorParam(): String {

        // The parameter carries only companyId, so every drill-down level reports the same value.
        return BehaviorBuilder.Build().setParam("companyId", companyId).toString()
    }

    @BehaviorPage(code = "qy-0269")
    override fun BehaviorStart(): String {
        // The page-start behavior reuses the share parameter under its own page code.
        return getShareBehaviorParam()
    }
}
