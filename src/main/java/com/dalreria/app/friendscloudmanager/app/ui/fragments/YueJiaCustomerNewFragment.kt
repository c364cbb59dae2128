/*
 * Shows a customer list split into tabs from a sort menu, with a header pager and a body pager
 * kept on the same page. onCreate reads levelId and screen from the arguments, getStateEventKey
 * stores level, and initData uses level to fill the shared filtrateInfo and the title before
 * asking the view model for the menu. The SortMenuBean that comes back through liveData goes to
 * loadSortMenu, which builds one CustomerFragment per menu entry. A result from the filter screen
 * replaces filtrateInfo and marks the child fragments that are already initialized as changed.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.dalreria.app.friendscloudmanager.app.adapter.BodyTabAdapter
import com.dalreria.app.friendscloudmanager.app.adapter.HeaderPagerAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SortMenuBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.YJCustomerSortViewModel
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.widget.BaseLinkPageChangeListener
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import kotlinx.android.synthetic.main.fragment_yuejia_customer.*
import org.prinolor.android.utils.RxDataTool

class YueJiaCustomerNewFragment :
    BaseUIFragment<YJCustomerSortViewModel>() {
    /**
     * Read from the arguments in onCreate; when it is not empty it becomes cityId at level 2 or
     * buildingProjectId at level 3.
     */
    var levelId = ""

    /**
     * Index of the tab selected first on both pagers, also sent with every menu request.
     */
    var screen = 0
    var mHeaderAdapter: HeaderPagerAdapter? = null

    private fun loadSortMenu(sortMenu: SortMenuBean) {
        // Tabs are built only from the first menu received, so a later SortMenuBean does not add
        // duplicate fragments.
        if (fragments.size<=0){
            emptyLayout?.setBackgroundColor(Color.TRANSPARENT)
            mHeaderAdapter = HeaderPagerAdapter(thisContext, sortMenu)
            // One child per menu entry, so four entries give indices 0 to 3; an empty menuNumList
            // gives no tabs.
            for (i in 0..sortMenu.menuNumList.size-1){
                fragments.add(CustomerFragment.newInstance(level,i,levelId,sortMenu.getKeyValus(i)))
            }
            headerVP?.apply {
                adapter = mHeaderAdapter
                // A limit of size-1 keeps every other page alive, e.g. 4 tabs give a limit of 3.
                offscreenPageLimit = sortMenu.menuNumList.size-1
            }
            val mBodyAdapter =  BodyTabAdapter(childFragmentManager,fragments)
            bodyVP?.apply {
                adapter = mBodyAdapter
                offscreenPageLimit = sortMenu.menuNumList.size-1
                setPageListener()
                // Both pagers are set to screen directly rather than relying on the link
                // listeners.
                currentItem = screen
                headerVP.currentItem = screen
            }
            emptyLayout?.showView()
        }

    }

    /**
     * Assigned from the tvHouses text in initData and onActivityResult; reading it before initData
     * throws.
     */
    lateinit var title:String



    private fun setListener() {
        // Retry shows loading again and repeats the same menu request.
        emptyLayout.setErrorClickListener {
            emptyLayout.showLoading()
            viewModel.fetchSortMenuListData(level,screen)
        }
        // Stretches the animation view to the header height plus a fixed offset once laid out
        headerlayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first callback so the image is resized only once.
                headerlayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val headerHeight = headerlayout.height
                val params: ViewGroup.LayoutParams = ivAnim.layoutParams
                params.height = headerHeight+resources.getDimensionPixelOffset(R.dimen.dp_73)
                ivAnim.layoutParams = params
            }
        })
    }

    @BehaviorPage(code = "qy-0304")
    override fun BehaviorStart(): String {
        return  BehaviorBuilder.Build().setParam("level",level).setParam("levelId",levelId).toString()
    }

    override fun initData() {
        when (level) {
            1 -> {
                filtrateInfo.filtrateType = 2
                tvHouses.text = filtrateInfo.titleName
            }
            2 -> {
                if (!RxDataTool.isNullString(levelId)){
                    filtrateInfo.cityId = levelId
                }
                filtrateInfo.filtrateType = 7
                tvHouses.text = filtrateInfo.titleName
            }
            3 -> {
                if (!RxDataTool.isNullString(levelId)){
                    filtrateInfo.buildingProjectId = levelId
                }
                // Merchant type 1 uses filter type 10 and shows the agent group; any other type
                // uses 0 and hides it.
                if (MyAppInit.getInstance().merchantBean.merchantType==1){
                    filtrateInfo.filtrateType = 10
                }else{
                    filtrateInfo.filtrateType = 0
                }

                // An empty buildingProjectId shows the fixed all label instead of a project name.
                tvHouses.text = if (RxDataTool.isNullString(filtrateInfo.buildingProjectId)) "全部" else filtrateInfo.buildingProjectName
                tvHouses.visibility = View.INVISIBLE
                tvFilterGroup.visibility = if (MyAppInit.getInstance().merchantBean.merchantType!=1)  View.INVISIBLE else View.VISIBLE
            }
        }
        // Opens the filter screen with the current filtrateInfo; its result arrives in
        // onActivityResult.
        getHeaderLayout()?.setmMenuOneIcon(R.mipmap.filter_white_icon) {
            FragmentUtil.startForResultFiltrate(thisFragment, filtrateInfo)
        }
        title = tvHouses.text.toString()
        filtrateInfo.title = title
        setListener()
        emptyLayout.showLoading()
        viewModel.fetchSortMenuListData(level,screen)
    }

    override fun dataObserver() {
        // The !! makes a null emission throw.
        liveData(SortMenuBean::class.java).observe(this) { it ->
            loadSortMenu(it!!)
        }
    }

    // Reads the level argument, stores it and uses it as the state event key
    override fun getStateEventKey(): String = getInt("level", 1).also {
        level = it
    }.toString()

    var level: Int = 1
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this request code is applied.
        if (requestCode == 2457 && resultCode==Activity.RESULT_OK){
            filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            tvHouses.text =filtrateInfo.titleName
            // A missing agent group or an empty value shows the default all-agents label.
            tvFilterGroup.text = if (filtrateInfo.agentGroup==null || RxDataTool.isNullString(filtrateInfo.agentGroup.value)) "全部代理商" else filtrateInfo.agentGroup.value
            title = tvHouses.text.toString()
            filtrateInfo.title = title
            fragments.forEach {
                // Fragments that are not initialized yet are skipped.
                if (it.isInit){
                    if (filtrateInfo.agentGroup!=null && !RxDataTool.isNullString(filtrateInfo.agentGroup.code)){
                        // The group code must parse as a Long, otherwise toLong throws.
                        it.agentId = filtrateInfo.agentGroup.code.toLong()
                    } else {
                        it.agentId = null
                    }
                    it.isChange= true
                    // The hint is set again only on the fragment the user can see; the others keep
                    // isChange set.
                    if (it.userVisibleHint){
                        it.userVisibleHint = true
                    }
                }
            }
        }

    }



    var fragments = ArrayList<CustomerFragment>()

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_yuejia_customer

    /**
     * Level 1 always uses the fixed title; other levels use the levelName argument, or the fixed
     * title when it is absent.
     */
    override fun setTitle(): String = if (level == 1) "悦家客户" else arguments?.getString("levelName") ?: "悦家客户"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        levelId = getAString("levelId")
        screen = getInt("screen")
    }

    /**
     * Each pager gets a listener that links it to the other, so swiping either one moves both.
     */
    fun setPageListener() {
        bodyVP?.addOnPageChangeListener( object : BaseLinkPageChangeListener(bodyVP,headerVP){

        });
        headerVP?.addOnPageChangeListener( object : BaseLinkPageChangeListener(headerVP,bodyVP){

        });
    }

    /**
     * State 1 shows the error in emptyLayout with a white background, which loadSortMenu makes
     * transparent again; state 2 shows a toast; any other state is ignored.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1 -> {
                emptyLayout?.showError(msg)
                emptyLayout?.setBackgroundColor(ContextCompat.getColor(thisContext,R.color.common_white_bg))
            }
            2 -> toast(msg)
        }
    }
}
