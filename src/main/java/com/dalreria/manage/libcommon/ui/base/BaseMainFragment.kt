/*
 * Abstract base fragment for main screens that manages which company is current. initView seeds
 * companyBean with a default name and id -100, loads the user's companies unless isLiveScreen is
 * 2, and may pick the first one and copy it into filtrateInfo. Tapping layout_change either asks
 * the view model for the list or opens the option dialog. The list observer refills companys and
 * reopens the dialog. A dialog pick updates companyId, companyName and companyBean, then calls
 * onOption. initView calls the initLoading and initPageLoad hooks at fixed points.
 */
package com.dalreria.manage.libcommon.ui.base

import android.widget.LinearLayout
import android.widget.TextView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.manage.libcommon.R
import com.dalreria.manage.libcommon.mvvm.bean.BuildingProjectBen
import com.dalreria.manage.libcommon.mvvm.bean.OptionModel
import com.dalreria.manage.libcommon.mvvm.model.BaseMainViewModel
import com.dalreria.manage.libcommon.ui.CustomerServiceFragment
import com.dalreria.manage.libcommon.utils.OptionSelect
import com.dalreria.senior.manager.lib.base.application.userinfo.CompanyList
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager
import com.prinolor.android.lib.behavior.aop.BehaviorClick

import org.prinolor.android.utils.RxDataTool

abstract class BaseMainFragment<T : BaseMainViewModel<*>> : BaseUINewFragment<T>() {

    private var isShowCompanyDialog = true
    private var isShowProjectDialog = true
    var layout_change: LinearLayout? = null
        set(value) {
            field = value
        }
        get() {
            return field
        }

    var tv_companyName: TextView? = null
        set(value) {
            field = value
        }
        get() {
            return field
        }
    //房产
    private val buildingProjectList = ArrayList<BuildingProjectBen>()

    var companys = ArrayList<CompanyList>()
    /**
     * The JvmName annotations give the property accessors their own JVM names, so they do not
     * clash with the explicit getCompanyId and getCompanyName functions.
     */
    @get:JvmName("companyIdValue") @set:JvmName("companyIdValue")
    var companyId: String? = ""
    fun getCompanyId() = companyId

    //公司名称
    @get:JvmName("companyNameValue") @set:JvmName("companyNameValue")
    var companyName: String = "示例集团"
    fun getCompanyName() = companyName

    /**
     * Holds the position last picked in the company dialog.
     */
    private var postionck: Int = 1

    val companyBean: CompanyList = CompanyList()
    /**
     * Renames the property setter so it does not clash with the explicit setLiveScreen function.
     */
    @set:JvmName("isLiveScreenValue")
    var isLiveScreen: Int = 0
    fun setLiveScreen(isLiveScreen: Int) { this.isLiveScreen = isLiveScreen }


    override fun getTitleId(): Any {
        return R.id.layout_title
    }

    @BehaviorClick(code = "qy-0018")
    fun customerService() {
        startActivityToFragment(CustomerServiceFragment::class.java, null)
    }

    open fun initPageLoad() {

    }


    override fun initView() {
        super.initView()

        companyBean.companyName = companyName
        companyBean.companyId = -100
        // initLoading runs before the views are looked up, so overrides cannot use tv_companyName
        // or layout_change yet.
        initLoading()

        tv_companyName = findViewById(R.id.tv_companyName)
        layout_change = findViewById(R.id.layout_change)
        // When isLiveScreen is 2, companys stays empty, so a later tap on layout_change fetches
        // the list instead of opening the dialog.
        if (isLiveScreen != 2) {
            val companyList = UserManager.getInstance().userInfo.companyList
            if (companyList != null) {
                companys.addAll(companyList)
            }
        }
        var isSupplement = UserManager.getInstance().userInfo.isSupplement
        // The first company is auto-selected only when isSupplement is null or not 1. For
        // companies (7,"A") and (9,"B"), companyId becomes "7", the name becomes "A" and
        // companyBean.companyId becomes 7. Otherwise the default name is shown.
        if (isSupplement == null || isSupplement != 1) {
            if (companys.size > 0) {
                companyId = "" + companys.get(0).companyId
                companyName = companys.get(0).companyName
                tv_companyName?.text = companyName
                companyBean.companyId = if (companyId == null) null else companyId!!.toInt()
                companyBean.companyName = companyName

                filtrateInfo.cityName = companyName
                filtrateInfo.cityId = companyId
            }
        } else {
            tv_companyName?.text = companyName
        }

        // Runs after selection, so subclass loading sees the chosen companyId.
        initPageLoad()


        headerLayout?.navigationView?.setOnClickListener {
            LiveEventBus.get<String>("openMenu").post("openMenu")
        }

        headerLayout?.menuOneView?.setOnClickListener {
            toScreenShare()
        }
        headerLayout?.menuTwoView?.setOnClickListener {
            customerService()
        }


        layout_change?.setOnClickListener {
            // The result of getCity reaches the observer in dataObserver, which fills companys and
            // opens the dialog.
            if (companys.size == 0) {
                mViewModel.getCity()
            } else {
                showDialog()
            }
        }
    }

    var isShowAll = false

    /**
     * 展示公司dialog
     */
    private fun showDialog(name: String = "") {
        //初始化dialog
        val select = OptionSelect(getThisActivity())
        val list = java.util.ArrayList<OptionModel>()
        for (i in companys.indices) {
            val item = companys.get(i)
            list.add(
                OptionModel(
                    "" + item.companyId,
                    item.companyName
                )
            )
        }
        // isSelectable is passed to OptionSelect as true when isShowAll is set or isSupplement is
        // 1, and as false otherwise.
        var isSelectable = false
        if (!isShowAll) {
            val isSupplement = UserManager.getInstance().userInfo.isSupplement
            if (isSupplement != null && isSupplement == 1) {
                isSelectable = true
            }
        } else {
            isSelectable = true
        }
        select.setOptionSelects(list, isSelectable, "示例集团")
        // The callback's second value is stored as the id and the third as the display name.
        select.setOnOptionListener { position, name, code ->
            tv_companyName?.text = code
            companyId = name
            companyName = code
            postionck = position
            // An empty or null id leaves companyBean.companyId null; an id of "9" becomes 9.
            val id = if (RxDataTool.isNullString(name) or (name == null)) null else name.toInt()
            companyBean.companyId = id
            companyBean.companyName = code
            onOption(code, name)
        }
        // With no name argument, the dialog opens on the company text currently shown.
        if (RxDataTool.isNullString(name) && tv_companyName != null) {
            select.show(tv_companyName?.text.toString())

        } else {
            select.show(name)
        }
    }

    open fun showFirstProject(buildingProjectBean: BuildingProjectBen?) {
    }

    open fun showFirstCompany(companyBean: CompanyList) {
    }

    open fun showErrorPage(state: Int, msg: String?) {
    }

    /**
     * The default copies the pick into filtrateInfo, so overrides should call super to keep that.
     */
    open fun onOption(name: String, cityId: String?) {
        filtrateInfo?.cityId = cityId
        filtrateInfo?.cityName = name
    }

    override fun dataObserver() {
        super.dataObserver()

        // Each emission replaces the whole list and then reopens the dialog.
        registerListObserver(CompanyList::class.java).observe(this) { vo ->
            companys.clear()
            companys.addAll(vo.data)
            showDialog()
        }

    }

    /**
     * Errors are only toasted here; showErrorPage is not called.
     */
    override fun showError(state: Int, msg: String) {
        toast(msg)
    }


    open fun initLoading() {

    }

}
