/*
 * Shows customer data for a level read from the arguments, as a header ViewPager of tabs linked to
 * a body ViewPager of CustomerFragment pages. getStateEventKey reads the level, onCreate reads
 * levelId and the start page, and initView merges levelId with filtrateInfo before asking the view
 * model for the sort menu. When a SortMenuBean arrives, loadSortMenu builds both pagers once and
 * moves them to the start page. A filter result in onActivityResult updates the labels and pushes
 * the chosen agent to every page, flagging loaded pages to refresh.
 */
package com.dalreria.senior.manager.app.yjcloud.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.bean.SortMenuBean
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.yjcloud.R
import com.dalreria.senior.manager.app.yjcloud.adapter.BodyTableAdapter
import com.dalreria.senior.manager.app.yjcloud.adapter.OldHeaderPagerAdapter
import com.dalreria.senior.manager.app.yjcloud.mvvm.model.YJCustomerSortViewModel
import com.dalreria.senior.manager.lib.widget.BaseLinkPageChangeListener
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import kotlinx.android.synthetic.main.yjcloud_fragment_yuejia_customer.*
import org.prinolor.android.utils.RxDataTool

/**
 * 案场管理
 */
class YueJiaCustomerNewFragment() : BaseUINewFragment<YJCustomerSortViewModel>() {
    /**
     * Built in loadSortMenu from the SortMenuBean; stays null until the first menu arrives.
     */
    var mHeaderAdapter: OldHeaderPagerAdapter? = null
    /**
     * Index of the page both pagers open on, and also passed to each sort menu fetch; defaults to
     * 0 when the "screen" argument is absent.
     */
    var screen: Int = 0
    /**
     * Set from tvHouses' text in initView and again after each filter result, then copied into
     * filtrateInfo.title.
     */
    lateinit  var title: String

    // Reads the level argument and uses it as the state event key
    override fun getStateEventKey(): String {
        level = getInt("level", 1);
        return level.toString()
    }

    /**
     * 1：集团 2：城市 3：楼盘
     */
    var level: Int = 1
    /**
     * Filled from the "levelId" argument in onCreate; for levels 2 and 3, initView may replace it
     * with the id already held in filtrateInfo.
     */
    var levelId: String = ""
    /**
     * One page per sort menu entry; while non-empty it also stops loadSortMenu from building the
     * pagers a second time.
     */
    var fragments = ArrayList<BaseUINewFragment<*>>()
    /**
     * Tab background lists handed to the SortMenuBean when level is not 3; bgList2 is used for
     * level 3.
     */
    var bgList: ArrayList<ArrayList<Int>> = arrayListOf(
            arrayListOf(
                    R.mipmap.violet_short,
                    R.mipmap.orange_short,
                    R.mipmap.green_short,
                    R.mipmap.blue_short
            ),
            arrayListOf(
                    R.mipmap.green_short,
                    R.mipmap.orange_short,
                    R.mipmap.violet_short
            ),
            arrayListOf(
                    R.mipmap.blue_short,
                    R.mipmap.green_short,
                    R.mipmap.orange_short,
                    R.mipmap.violet_short
            ),
            arrayListOf(
                    R.mipmap.green_short,
                    R.mipmap.orange_short,
                    R.mipmap.violet_short
            ),
            arrayListOf(
                    R.mipmap.blue_short,
                    R.mipmap.green_short,
                    R.mipmap.orange_short,
                    R.mipmap.violet_short
            )
    )

    var bgList2: ArrayList<ArrayList<Int>> = arrayListOf(
            arrayListOf(
                    R.mipmap.violet_short,
                    R.mipmap.orange_short,
                    R.mipmap.blue_short
            ),
            arrayListOf(
                    R.mipmap.orange_short,
                    R.mipmap.violet_short
            ),
            arrayListOf(
                    R.mipmap.blue_short,
                    R.mipmap.green_short,
                    R.mipmap.orange_short,
                    R.mipmap.violet_short
            ),
            arrayListOf(
                    R.mipmap.green_short,
                    R.mipmap.orange_short
            ),
            arrayListOf(
                    R.mipmap.blue_short,
                    R.mipmap.green_short,
                    R.mipmap.orange_short
            )
    )

    @BehaviorPage(code = "qy-0236")
    override fun BehaviorStart(): String {
        return getShareBehaviorParam()
    }

    /**
     * Both BehaviorStart and sharing report the current level and levelId, so a levelId changed by
     * initView is the one reported.
     */
    override fun getShareBehaviorParam(): String {
        return BehaviorBuilder.Build()
                .setParam("level", level)
                .setParam("levelId", levelId)
                .toString()
    }


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjcloud_fragment_yuejia_customer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        levelId = getAString("levelId")
        screen = getInt("screen", 0)
    }

    /**
     * Relies on level having been read by getStateEventKey; if it was not, level keeps its default
     * of 1.
     */
    override fun initView() {
        when (level) {
            1 -> {
                //集团
                filtrateInfo.filtrateType = 2
                tvHouses?.text = filtrateInfo.titleName
            }
            // The levelId argument wins when non-empty; otherwise levelId takes filtrateInfo's
            // city id, e.g. an empty argument with cityId "c1" leaves levelId "c1".
            2 -> {
                //城市
                if (!RxDataTool.isNullString(levelId)) {
                    filtrateInfo.cityId = levelId
                }
                if (!RxDataTool.isNullString(filtrateInfo.cityId)) {
                    levelId = filtrateInfo.cityId
                }
                filtrateInfo.filtrateType = 7
                tvHouses?.text = filtrateInfo.titleName
            }
            // Same merge as level 2 but with the project id; this level also hides tvHouses and
            // shows the agent-group label instead.
            3 -> {
                //楼盘
                if (!RxDataTool.isNullString(levelId)) {
                    filtrateInfo.buildingProjectId = levelId
                }
                if (!RxDataTool.isNullString(filtrateInfo.buildingProjectId)) {
                    levelId = filtrateInfo.buildingProjectId
                }
                filtrateInfo.filtrateType = 10
                tvHouses?.text =
                        if (RxDataTool.isNullString(filtrateInfo.buildingProjectId)) "全部" else filtrateInfo.buildingProjectName
                tvHouses?.visibility = View.INVISIBLE
                tvFilterGroup.visibility = View.VISIBLE
            }
            else -> {
            }
        }
        headerLayout?.setmMenuOneIcon(R.mipmap.filter_white_icon) { startForResultFiltrate(filtrateInfo) }

        // Taken after the level branch so the title matches the label just set.
        title = tvHouses?.text.toString()
        filtrateInfo.title = title

        setListener()

        // loadSortMenu later swaps the loading state for the content with showView.
        emptyLayout.showLoading()
        mViewModel.fetchSortMenuListData(level, screen)
    }


    /**
     * The error view's retry repeats the same fetch with the same level and screen.
     */
    private fun setListener() {
        emptyLayout.setErrorClickListener {
            emptyLayout.showLoading()
            mViewModel.fetchSortMenuListData(level, screen)
        }
        // Removes itself on its first call, so ivAnim is sized only once: header height plus
        // dp_73, e.g. 300 px plus 219 px gives 519 px.
        headerlayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                headerlayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val height = headerlayout.height
                val params = ivAnim.layoutParams
                params.height = height + resources.getDimensionPixelOffset(R.dimen.dp_73)
                ivAnim.layoutParams = params
            }
        })
    }


    /**
     * For request 2457 with RESULT_OK, takes the returned FiltrateInfo and shows "全部代理商" when
     * there is no agent group or its value is empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            tvHouses?.text = filtrateInfo.titleName
            tvFilterGroup.text =
                    if (filtrateInfo.agentGroup == null || RxDataTool.isNullString(filtrateInfo.agentGroup.value)) "全部代理商" else filtrateInfo.agentGroup.value
            title  = tvHouses?.text.toString()
            filtrateInfo.title = title
            // Every page must be a CustomerFragment for this cast. A code of "15" becomes agentId
            // 15L.
            for (fragment in fragments) {
                val mFragment = fragment as CustomerFragment
                // A cleared agent group clears each page's agentId, back to all agents.
                if (filtrateInfo.agentGroup != null && !RxDataTool.isNullString(filtrateInfo.agentGroup.code)) {
                    mFragment.agentId = filtrateInfo.agentGroup.code.toLong()
                } else {
                    mFragment.agentId = null
                }
                // Only pages that are already initialized get isChange. The visible one is sent
                // setUserVisibleHint(true) again so it can act on the change now.
                if (mFragment.isInit) {
                    mFragment.isChange = true
                    if (mFragment.userVisibleHint) {
                        mFragment.setUserVisibleHint(true)
                    }
                }
            }
        }
    }

    override fun dataObserver() {
        registerObserver(SortMenuBean::class.java).observe(this, Observer {
            loadSortMenu(it!!)
        })
    }

    /**
     * The early return means a later SortMenuBean, such as one from a retry, never adds duplicate
     * pages. The transparent background is undone by showError's white background.
     */
    private fun loadSortMenu(sortMenuBean: SortMenuBean) {
        if (fragments.size > 0) return
        emptyLayout?.setBackgroundColor(Color.TRANSPARENT)
        val tabViewBackGround: ArrayList<ArrayList<Int>> = if (level != 3) bgList else bgList2
        sortMenuBean.tabViewBackGround = tabViewBackGround
        //1.绑定头部适配器
        mHeaderAdapter = OldHeaderPagerAdapter(thisContext, sortMenuBean)
        for (i in 0 until sortMenuBean.menuNumList.size) {
            fragments.add(CustomerFragment.newInstance(level, i, levelId, sortMenuBean.getKeyValus(i)))
        }
        headerVP?.adapter = mHeaderAdapter
        // A limit of size minus one keeps every page alive, e.g. 4 menu entries give a limit of 3.
        headerVP?.offscreenPageLimit = sortMenuBean.menuNumList.size - 1

        //2.绑定ViewPager
        val adapter = BodyTableAdapter(childFragmentManager, fragments)
        bodyVP?.let {
            it.adapter = adapter
            it.offscreenPageLimit = sortMenuBean.menuNumList.size - 1
            // Listeners go on before currentItem is set, so both pagers are moved to screen
            // together.
            setPageListener()
            it.currentItem = screen
            headerVP.currentItem = screen
        }
        emptyLayout?.showView()
    }

    /**
     * Each pager gets a BaseLinkPageChangeListener with itself first and the other pager second,
     * linking them in both directions.
     */
    fun setPageListener() {
        bodyVP?.addOnPageChangeListener(object :
                BaseLinkPageChangeListener(bodyVP, headerVP) {
        })
        headerVP?.addOnPageChangeListener(object :
                BaseLinkPageChangeListener(headerVP, bodyVP) {
        })
    }

    /**
     * Level 1 always uses the fixed title. Other levels use the "levelName" argument, falling back
     * to the same title when it is missing.
     */
    override fun setTitle(): String {
        return if (level == 1) "案场管理" else arguments?.getString("levelName")
                ?: "案场管理"
    }


    /**
     * State 1 replaces the content with the error view, which retries on click. State 2 only
     * toasts, and other states are ignored.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1 -> {
                emptyLayout?.showError(msg)
                emptyLayout?.setBackgroundColor(
                        ContextCompat.getColor(
                                thisContext,
                                R.color.common_white_bg
                        )
                )
            }
            2 -> {
                toast(msg)
            }
            else -> {
            }
        }
    }
    /**
     * Sharing reports "qy-0237", while BehaviorStart's annotation uses "qy-0236".
     */
    override fun getShareBehaviorCode(): String = "qy-0237"
}
