/*
 * Lists the non-operated projects of one city company, identified by the "cityCompanyId" argument.
 * initView builds an inline row adapter and hands it to the empty layout, then asks the view model
 * for the list. The observed LiveData passes each result to initData, and errors reach showError,
 * where a tap retries. Each row's "more" button opens CooperationProjectDetailsFragment with that
 * row's projectNo and projectName.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Annualtaskcooperationprojectlist
import com.dalreria.app.friendscloudmanager.app.mvvm.model.CooperationProjectModel
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class CooperationProjectFragment : BaseUIFragment<CooperationProjectModel>() {
    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_cooperationproject


    private val data = mutableListOf<Annualtaskcooperationprojectlist>()
    private var adapter: CommonRecyclerAdapter<Annualtaskcooperationprojectlist>? = null
    /**
     * Bundle.getInt gives 0 when the key is absent, so this is null only when the fragment has no
     * arguments.
     */
    private var cityCompanyId: Int? = null
    private var title :String? =null

    override fun setTitle(): String {
        // Stores the company name as a side effect and builds the title by appending a fixed
        // suffix to it.
        title = arguments?.getString("cityCompanyName")
        return "${title}-非操盘项目"
    }

    override fun initView() {
        cityCompanyId = arguments?.getInt("cityCompanyId")
        adapter = object : CommonRecyclerAdapter<Annualtaskcooperationprojectlist>(
            thisContext, data,
            R.layout.item_cooperationproject
        ) {
            // Binds each field of the row as given, with no formatting or fallback.
            override fun convert(
                holder: ViewRecyclerHolder,
                item: Annualtaskcooperationprojectlist
            ) {
                holder.setText(R.id.tv_cooperation_project, item.projectName)
                holder.setText(R.id.tv_cooperationCompanys, item.cooperationCompanys)
                holder.setText(R.id.tv_consolidationTypeStr, item.consolidationTypeStr)
                holder.setText(R.id.tv_totalRoom, item.totalRoom)
                holder.setText(R.id.tv_totalArea, item.totalArea)
                holder.setText(R.id.tv_totalMoney, item.totalMoney)
                holder.setText(R.id.tv_proportion, item.proportion)
                holder.setText(
                    R.id.tv_totalCooperationProjectProportionMoney,
                    item.totalCooperationProjectProportionMoney
                )
                val tvMoreProject: View = holder.getView(R.id.tv_more_project)
                // The listener is set each time a row is bound and captures that row's item, so a
                // recycled view opens the project it currently shows.
                tvMoreProject.setOnClickListener {
                    // These keys are the ones CooperationProjectDetailsFragment reads for its
                    // request and its title.
                    val bundle = Bundle().apply {
                        putString("projectNo", item.projectNo)
                        putString("projectName", item.projectName)
                    }
                    startActivityToFragment(CooperationProjectDetailsFragment::class.java, bundle)
                }
            }

        }
        // The empty layout is given the adapter and also shows the loading, empty and error
        // states.
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).setAdapter(adapter)
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).setErrorClickListener { requestData() }
        requestData()
    }

    private fun initData(list: List<Annualtaskcooperationprojectlist>?) {
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showView()

        if (!list.isNullOrEmpty()){
            // Rows are appended to what data already holds rather than replacing it.
            data.addAll(list)
            adapter?.adaperNotifyDataSetChanged()
        }else{
            // A null or empty result shows the empty state after showView has run.
            view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showEmpty()
        }
    }

    override fun showError(state: Int, msg: String) {
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showError(msg)

    }

    override fun dataObserver() {
        // Observed with the fragment as lifecycle owner; each emission is handled by initData.
        viewModel.getLiveData().observe(this, Observer {
           initData(it)
        })

    }

    private fun requestData() {
        // Loading is shown before the request and is replaced when the observer or showError runs.
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
        viewModel.annualtaskcooperationprojectlist( cityCompanyId)

    }
}
