/*
 * Shows one city company's annual task statistics, taken from the "cityCompanyId" and
 * "cityCompanyName" fragment arguments. onInitView reads the id and calls requestData, which puts
 * emptyLayout into its loading state and asks the view model to fetch the data. The result arrives
 * through the statisticsBen observer into initData, which fills the text views and builds the bean
 * that the "more task" click shows in a dialog. Failures go to showError, and the error view's
 * retry click runs requestData again.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.os.Bundle
import android.view.View
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.AnnualTaskDetailBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Annualtaskcooperationdetailedinfo
import com.dalreria.app.friendscloudmanager.app.mvvm.model.RegionTaskRepositoryModel
import com.dalreria.app.friendscloudmanager.app.utils.FormatScaleNumUtil
import com.dalreria.app.friendscloudmanager.app.widget.CustomProgressDialog
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.aop.SingleClick
import kotlinx.android.synthetic.main.fragment_regiontask.*

class RegionTaskFragment : BaseUIFragment<RegionTaskRepositoryModel>() {

    // Stays null until initData has run once, so the more-task click does nothing before the first
    // result arrives.
    private var annualTaskDetailBean: AnnualTaskDetailBean? = null
    private var cityCompanyId: Int? = null
    // Filled by setTitle and passed on as "cityCompanyName" when opening the project list.
    private var title: String = ""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_regiontask
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun setTitle(): String {
        title = arguments?.getString("cityCompanyName") ?: ""
        return title
    }

    override fun onInitView() {
        setOnClickListener(R.id.tv_more_project, R.id.tv_more_task)
        // Null only when there are no arguments; if the bundle lacks the key, Bundle.getInt gives
        // 0.
        cityCompanyId = arguments?.getInt("cityCompanyId")
        emptyLayout.setErrorClickListener { requestData() }
        requestData()
    }

    private fun requestData() {
        emptyLayout.showLoading()
        mViewModel.annualtaskdetailedinfo(cityCompanyId)
    }

    override fun dataObserver() {
        mViewModel.statisticsBen.observe(this) {
            initData(it)
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_more_project -> {
                //查看更多项目
                startActivityToFragment(CooperationProjectFragment::class.java, Bundle().apply {
                    // The id is only forwarded when one was read, so a null id leaves the key out
                    // of the bundle.
                    cityCompanyId?.let {
                        putInt("cityCompanyId", it)
                    }
                    putString("cityCompanyName", title)
                })
            }
            R.id.tv_more_task->{
                //查看更多
                if (annualTaskDetailBean == null) return

                CustomProgressDialog.show(thisActivity, annualTaskDetailBean)
            }
        }

    }

    override fun showError(state: Int, msg: String) {
        emptyLayout.showError(msg)
    }

    // Each result restores the content view and overwrites the cached bean, so the dialog always
    // shows the latest data.
    private fun initData(annuaInfo: Annualtaskcooperationdetailedinfo) {
        emptyLayout.showView()
        tv_actual_progress.text = annuaInfo.percentage
        tv_planPercentage.text = annuaInfo.planPercentage
        tv_totalMoney.text = annuaInfo.totalMoney
        tv_totalCooperationProject.text = annuaInfo.totalCooperationProject
        tv_totalCooperationProjectMoney.text = annuaInfo.totalCooperationProjectMoney
        tv_totalCooperationProjectProportionMoney.text =
            annuaInfo.totalCooperationProjectProportionMoney

        tv_sumAll.text = annuaInfo.sumAll
        tv_sumProportion.text = annuaInfo.sumProportion

        // Hides the more-projects link when the first element of the formatted cooperation project
        // total is "0"; nothing here makes it visible again.
        if (FormatScaleNumUtil.getFormatScaleNum(annuaInfo.totalCooperationProject)[0] == "0") {
            tv_more_project.visibility = View.GONE
        }

        annualTaskDetailBean = AnnualTaskDetailBean().apply {
            averageContractMoney = annuaInfo.averageContractMoney
            averageObjectiveMoney = annuaInfo.averageObjectiveMoney
            cityCompanyName = annuaInfo.cityCompanyName
            nowMonth = annuaInfo.nowMonth
            percentage = annuaInfo.percentage
            totalContractMoney = annuaInfo.totalContractMoney
            totalObjectiveMoney = annuaInfo.totalObjectiveMoney
        }
    }

}
