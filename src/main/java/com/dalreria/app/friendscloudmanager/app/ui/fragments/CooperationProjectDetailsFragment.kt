/*
 * Lists the contracts of one cooperation project, identified by the "projectNo" argument and
 * titled by "projectName". initView sets up the list and the empty layout, then requests data
 * through the view model. The observed LiveData hands each result to initData, which shows the
 * rows or an empty state. Errors reach showError, and tapping the error view sends the same
 * request again.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.app.friendscloudmanager.app.adapter.CooperationProjectDetailsAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Annualtaskcooperationprojectcontractlist
import com.dalreria.app.friendscloudmanager.app.mvvm.model.CooperationProjectDetailsModel
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R

class CooperationProjectDetailsFragment :BaseUIFragment<CooperationProjectDetailsModel>() {
    override fun setCreatedLayoutViewId(): Int =R.layout.fragment_cooperationproject_desc


    /**
     * Set from arguments in initView; it stays null when there are no arguments or the key is
     * missing, and it is then passed to the request as null.
     */
    private var projectNo:String? =""

    private val dataList= mutableListOf<Annualtaskcooperationprojectcontractlist>()
    private var adapter: CooperationProjectDetailsAdapter? =null

    override fun setTitle(): String {
        return arguments?.getString("projectName") ?: ""
    }

    override fun initView() {
                // Must be read before requestData below, because that request sends projectNo.
                projectNo = arguments?.getString("projectNo")
        adapter = CooperationProjectDetailsAdapter(dataList)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(thisContext)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter =adapter
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).setErrorClickListener { requestData() }
        requestData()
    }

    /**
     * Rows replace the existing list, so a retry after data was shown does not repeat them.
     */
    private fun initData(list: List<Annualtaskcooperationprojectcontractlist>?) {
        // The content view is shown first; an empty or null list then switches to the empty state.
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showView()
        if (!list.isNullOrEmpty()){
            dataList.clear()
            dataList.addAll(list)
            adapter?.adaperNotifyDataSetChanged()
        }else{
            view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showEmpty()
        }
    }

    override fun showError(state: Int, msg: String) {
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showError(msg)
    }

    override fun dataObserver() {
        // The fragment is the lifecycle owner, so results are delivered only while it is active.
        viewModel.getLiveData().observe(this,{
         initData(it)
        })

    }

    private fun requestData(){
        // The loading state stays until initData or showError replaces it.
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
        viewModel.annualtaskcooperationprojectcontractlist( projectNo)
    }
}
