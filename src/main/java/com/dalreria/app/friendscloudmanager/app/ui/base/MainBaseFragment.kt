/*
 * Base fragment for main screens that tracks a selected company and copies it into filtrateInfo
 * for subclasses. initView finds the header views, wires the header and company-change clicks,
 * loads the user's company list and picks a starting company. Tapping layout_change opens an
 * OptionSelect built from companys. A pick updates the label, companyId, companyName and
 * postionck, then calls the overridable onOption hook.
 */
package com.dalreria.app.friendscloudmanager.app.ui.base

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalreria.app.friendscloudmanager.app.ui.activity.MainActivity
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.R
import com.dalreria.manage.libcommon.listeners.OptionListener
import com.dalreria.manage.libcommon.mvvm.bean.OptionModel
import com.dalreria.manage.libcommon.ui.CustomerServiceFragment
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.utils.OptionSelect
import com.dalreria.senior.manager.lib.base.application.userinfo.CompanyList
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager
import org.prinolor.android.utils.RxDataTool

open class MainBaseFragment<T : BaseViewModel<*>?> : BaseUINewFragment<T>() {
    var myApplication: MyAppInit? = null
    var tv_companyName: TextView? = null
    var layout_change: LinearLayout? = null
    var companyId: String? = ""
    var companyName = "示例企业"
    private var postionck = 1
    var companys: ArrayList<CompanyList> = ArrayList()
    /**
     * Builds one option per company, with companyId as the code and companyName as the label, and
     * passes the user's supplement flag to the picker.
     */
    private fun showDialog(name: String = "") {
        val select: OptionSelect = OptionSelect(getThisActivity())
        val options: ArrayList<OptionModel> = ArrayList<OptionModel>()
        // With an empty companys the range is 0..-1, so the picker gets no options.
        for (i in 0..companys.size - 1) {
            val model = OptionModel(companys[i].companyId.toString(), companys[i].companyName)
            options.add(model)
        }
        select.setOptionSelects(
            options,
            UserManager.getInstance().userInfo.isSupplement == 1,
            "示例企业"
        )
        select.setOnOptionListener(object : OptionListener {
            override fun onOptionSelect(
                index: Int,
                code: String?,
                name: String
            ) {
                tv_companyName?.setText(name)
                companyId = code
                companyName = name
                postionck = index
                this@MainBaseFragment.onOption(name, code)
            }
        })
        // With no name passed (the default) and a label present, the label's current text is used
        // as the preselection; otherwise name is used.
        if (RxDataTool.isNullString(name) && tv_companyName != null) {
            select.show(tv_companyName?.getText().toString())
        } else {
            select.show(name)
        }
    }

    override fun initView() {
        super.initView()
        tv_companyName = findViewById(R.id.tv_companyName) as TextView?
        layout_change = findViewById(R.id.layout_change) as LinearLayout?
        tv_companyName?.setText(companyName)
        initTopListener()
        // A null companyList leaves companys unchanged.
        var DAT = UserManager.getInstance().userInfo.companyList
        if (DAT != null) {
            companys.addAll(DAT)
        }
        // Supplement users keep the default company; others start with the first company in the list
        if (UserManager.getInstance().userInfo.isSupplement == 1) {
            tv_companyName?.setText(companyName)
        } else {
            // A non-supplement user with no companies keeps the empty companyId and the default
            // companyName, and filtrateInfo is not set.
            if (companys.isNotEmpty()) {
                companyId = companys.get(0).companyId.toString()
                companyName = companys.get(0).companyName
                tv_companyName?.setText(companyName)
                filtrateInfo.cityName = companyName
                filtrateInfo.cityId = companyId
            }
        }
    }


    /**
     * Default handling stores the picked code and name in filtrateInfo; an override that does not
     * call super leaves filtrateInfo unchanged.
     */
    open fun onOption(name: String, cityId: String?) {
        filtrateInfo.cityId = cityId
        filtrateInfo.cityName = name
    }

    fun initTopListener() {
        // The cast assumes the host activity is a MainActivity; any other host makes it fail when
        // the view is clicked.
        getHeaderLayout()?.getNavigationView()?.setOnClickListener { (activity as MainActivity).openMenu() }
        getHeaderLayout()?.getMenuOneView()?.setOnClickListener { toScreenShare() }
        getHeaderLayout()?.getMenuTwoView()?.setOnClickListener(View.OnClickListener { v: View? ->
            startActivityToFragment(
                CustomerServiceFragment::class.java,
                null
            )
        })
        // layout_change must already be found, so initTopListener runs after the findViewById
        // calls in initView.
        layout_change?.setOnClickListener { showDialog() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myApplication = MyAppInit.getInstance()
    }

}
