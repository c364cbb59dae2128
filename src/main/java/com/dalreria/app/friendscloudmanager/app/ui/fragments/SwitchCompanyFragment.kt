/*
 * Lets the user pick one or more companies from the application's merchant company list and
 * returns the picked ids to the calling activity. The incoming comma-joined "companyIds" argument
 * decides which rows start checked; data holds every row, and checkData mirrors the rows whose
 * isCheck is "1". Row taps, the select-all box and the confirm button all edit these two lists
 * together, then refresh the adapter, the select-all box and the confirm button's state. Confirm
 * joins the checked ids back into a comma-joined string and sets it as the activity result.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SwitchCompanyListBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.SwitchCompanyViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.application.userinfo.CompanyList
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.fragment_switch_company.*
import kotlin.text.contains

/**
 * <p>
 * 切换公司
 * <p>
 */
class SwitchCompanyFragment : BaseUIFragment<SwitchCompanyViewModel>() {

    //公司列表
    var data = ArrayList<SwitchCompanyListBean>()
    //选中的公司
    var checkData = ArrayList<SwitchCompanyListBean>()
    var companyIds = ""

    override fun initView() {

        // The fragment must be created with a non-null "companyIds" string argument; a missing
        // bundle or key throws here.
        companyIds = arguments!!.getString("companyIds")!!
        val companyLists : MutableList<CompanyList> = myApplication.merchantBean.companyList
        for( i in 0..companyLists.size-1 ){
            val switchCompanyBean = SwitchCompanyListBean()
            switchCompanyBean.companyId = companyLists[i].companyId.toInt()
            switchCompanyBean.companyName = companyLists[i].companyName
            // Preselection compares whole ids taken from the comma-joined string, so an id that
            // appears inside a longer selected id (for example, 12 inside "112") stays unchecked.
            switchCompanyBean.isCheck =if(companyIds.split(",").contains(companyLists[i].companyId.toString())) "1" else "0"
            data.add(switchCompanyBean)
            if("1"==switchCompanyBean.isCheck){
                //已选
                checkData.add(switchCompanyBean)
            }
        }

        // With an empty company list both sizes are 0, so the box is checked here, and only the
        // empty-list block at the end unchecks it.
        if (data.size==checkData.size){
            checkBoxAll.isChecked = true
        }else{
            checkBoxAll.isChecked = false
        }

        //公司列表
        val adapter = object : CommonRecyclerAdapter<SwitchCompanyListBean>(R.layout.item_check_company, data) {
            override fun convert(helper: ViewRecyclerHolder, item: SwitchCompanyListBean) {
                helper.setText(R.id.tvCompany,item.companyName)
                helper.getView<CheckBox>(R.id.checkBox).isChecked = "1"==item.isCheck
            }
        }
        // Each tap flips the row's isCheck and adds or removes the row in checkData so the two
        // stay in step, then re-derives the select-all box.
        adapter.setOnItemClickListener { _, _, position ->

            val item = data[position]
            item.isCheck = if ("0"==item.isCheck)"1" else "0"
            if (checkData.contains(item)){
                checkData.remove(item)
            }else{
                checkData.add(item)
            }
            if (data.size==checkData.size){
                checkBoxAll.isChecked = true
            }else{
                checkBoxAll.isChecked = false
            }

            setTvSure()
            adapter.notifyDataSetChanged()
        }

        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)

        recyclerView.adapter = adapter
        adapter.adaperNotifyDataSetChanged()

        //全选
        checkBoxAll.setOnClickListener {
            // The box has already toggled when the click listener runs, so its new state is copied
            // to every row and checkData is rebuilt from scratch.
            checkData.clear()
            for( i in 0..data.size-1 ) {
                val companyBean = data[i]
                companyBean.isCheck = if (checkBoxAll.isChecked) "1" else "0"
                if (checkBoxAll.isChecked) {
                    checkData.add(data[i])
                }
            }
            adapter.adaperNotifyDataSetChanged()
            setTvSure()
        }

        //确定
        tvSure.setOnClickListener {
            //至少选中一个公司
            if (checkData.size>0){
                // For checked ids 3 and 7 the loop yields "3,7,", and the delete below trims it to
                // "3,7"; the size check above guarantees there is a trailing comma to remove.
                val stringBuffer = StringBuffer()
                for( i in 0..checkData.size-1 ) {
                    stringBuffer.append(checkData[i].companyId.toString())
                    stringBuffer.append(",")
                }
                //删除最后一个,
                stringBuffer.delete(stringBuffer.length-1,stringBuffer.length)
                //将选中的公司ID带回上个页面
                val intent = Intent()
                intent.putExtra("companyIds",stringBuffer.toString())
                thisActivity.setResult(Activity.RESULT_OK, intent)
                finishFramager()
            }
        }

        if(companyLists.size<=0){
            //初始化状态
            setTvSure()
            //全选
            checkBoxAll.isChecked = false
            //显示空布局
            emptylayout.showEmpty()
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_switch_company
    }

    override fun setTitle(): String {
        return "切换公司"
    }

    /**
     * Confirm is enabled only while at least one company is checked; row taps and the select-all
     * box call this after each selection change.
     */
    fun setTvSure(){
        if (checkData.size==0){
            tvSure.isClickable=false
            tvSure.isEnabled=false
        }else{
            tvSure.isClickable=true
            tvSure.isEnabled=true
        }
    }
}
