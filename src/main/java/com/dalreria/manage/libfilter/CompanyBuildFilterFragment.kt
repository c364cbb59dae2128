/*
 * Shows a searchable list of items passed in the arguments under "data", marks the item whose id
 * equals "checkId", and returns the tapped item to the host activity under the "idAndName" extra
 * with RESULT_OK. initData picks the header background from moduleType and wires the search layout
 * to filter mData by name. It may prepend a placeholder row, depending on key and role type,
 * before the first render. setListViewData builds a new adapter on every call, including after
 * each search, so a tapped row always refers to the list last shown.
 */
package com.dalreria.manage.libfilter

import android.app.Activity
import android.content.Intent
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libfilter.bean.CompanyBuildFilterBean
import com.dalreria.senior.manager.lib.widget.SearchLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import kotlinx.android.synthetic.main.fragment_company_build_filter.*

import org.prinolor.android.utils.RxKeyboardTool

/**
 * 类描述：公司或楼盘筛选
 */
class CompanyBuildFilterFragment : BaseUINewFragment<BaseViewModel<*>>() {
    var mAdapter: CommonRecyclerAdapter<CompanyBuildFilterBean>? = null
    /**
     * Copied from filtrateInfo.roleType; 0 selects one colour and icon set, and any other value
     * selects the alternate set.
     */
    var type =0
    /**
     * Either "company" or "buildproject", defaulting to "company"; it decides the search hint and
     * which placeholder row is added.
     */
    var key = ""
    var mData: ArrayList<CompanyBuildFilterBean> = arrayListOf()
    var checkId = ""

    override fun setTitle(): String {
        return arguments?.getString("titleName", "筛选") ?: "筛选"
    }

    override fun initData() {
        super.initData()

        type = filtrateInfo.roleType
        // Only moduleType values 0 to 4 change the header background; any other value leaves it as
        // it was.
        when (filtrateInfo.moduleType) {
            0 -> {//首页
                headerLayout?.setBackgroundResource(R.mipmap.home_top_small)
            }
            1 -> {//带看
                headerLayout?.setBackgroundResource(R.mipmap.top_bg_take)
            }

            2 -> {//预警
                headerLayout?.setBackgroundResource(R.mipmap.two_warning_big)
            }
            3 -> {
                headerLayout?.setBackgroundResource(R.mipmap.two_yjbroker_topbj)
            }
            4 -> {//在线销售
                headerLayout?.setBackgroundResource(R.mipmap.two_sale_online_bg)
            }
        }

        // The search layout pulls items through getData, keeps those whose name contains the key
        // (case-sensitive), and hands the matches to setListViewData.
        searchView.setSearchWay(object :
            SearchLayout.SearchWay<CompanyBuildFilterBean> {
            // This reads the mData field at call time, so it sees the list assigned from the
            // arguments, including any prepended row.
            override fun getData(): List<CompanyBuildFilterBean> = mData
            override fun update(resultList: List<CompanyBuildFilterBean>) {
                setListViewData(resultList)
            }

            override fun matchItem(item: CompanyBuildFilterBean, key: String): Boolean {
                return item.name.contains(key)
            }
        })

        key = arguments?.getString("key", "company") ?: "company"
        searchView.et_search.hint = if("company"==key) "请输入公司名称" else "请输入楼盘名称"
        searchView.setImgSearch(if (type==0)  R.mipmap.search else R.mipmap.two_search)
        mData = arguments?.getSerializable("data") as ArrayList<CompanyBuildFilterBean>

        // Company lists for role 0 always get an all-companies row at index 0; other roles get a
        // fixed row only when isSupplement is 1. A key of "buildproject" always gets an
        // all-buildings row, and any other key adds nothing.
        if("company"==key){
            if(type==0){
                mData.add(0, CompanyBuildFilterBean("", "全部公司"))
            }else{
                if(filtrateInfo.isSupplement==1){
                    mData.add(0, CompanyBuildFilterBean("", "保利置业"))
                }
            }
        }

        if("buildproject" == key){
            mData.add(0, CompanyBuildFilterBean("", "全部楼盘"))
        }

        // This must be set before setListViewData, because convert compares each row's id against
        // it when the row is bound.
        checkId = arguments?.getString("checkId", "")?:""
        setListViewData(mData)
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_company_build_filter
    /**
     * The click handler indexes the list passed in here, not mData; after a search, position 0 is
     * the first match.
     */
    fun setListViewData(list: List<CompanyBuildFilterBean>) {
        mAdapter =
            object : CommonRecyclerAdapter<CompanyBuildFilterBean>(thisContext, list, R.layout.item_company) {
                override fun convert(helper: ViewRecyclerHolder, item: CompanyBuildFilterBean) {
                    val tvName = helper.getView(R.id.tvName) as TextView
                    tvName.text = item.name
                    tvName.setTextColor(
                        ContextCompat.getColor(thisContext,
                            if (checkId == item.id) if(type==0) R.color.navy_blue else R.color.two_ceaf8e_color else R.color.text_gay)
                    )
                    tvName.paint.isFakeBoldText = checkId == item.id
                }
            }
        emptylayout.setAdapter(mAdapter)
        emptylayout.notifyDataSetChanged()
        mAdapter?.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            val bean = list[position]
            intent.putExtra("idAndName", bean)
            // The result is set before finishFramager, so the caller receives RESULT_OK together
            // with the bean.
            thisActivity.setResult(Activity.RESULT_OK, intent)
            finishFramager()
        }
        // Touching the list hides the soft keyboard; returning false lets scrolling and item
        // clicks proceed normally.
        emptylayout.listView.setOnTouchListener { _, _ ->
            RxKeyboardTool.hideSoftInput(activity)
            false
        }

    }
}
