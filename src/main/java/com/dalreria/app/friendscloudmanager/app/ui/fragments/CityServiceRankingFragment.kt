/*
 * Lists a city service ranking loaded through CityServiceRankingModel, filtered by a FiltrateInfo
 * passed under "filtrateKey". initViewsAndData fills the header, binds the adapter to the shared
 * listDatas list and requests the first load. dataObserver routes results to
 * showCityServiceRanking, which refills listDatas in place. Errors from the base class go through
 * showError to loadError. Two header columns select the sort field (1 or 2), and each column
 * remembers its own direction in AsortType or BsortType, which is copied into sortType before
 * every refetch.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dalreria.app.friendscloudmanager.app.adapter.CityServiceRankingAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CityServiceBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.CityServiceRankingModel
import com.dalreria.app.friendscloudmanager.app.utils.AppUtils
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.widget.MySimpleLinearDecor
import com.prinolor.app.lib.aop.SingleClick

class CityServiceRankingFragment : BaseUIFragment<CityServiceRankingModel>() {
    /**
     * The adapter holds the same listDatas instance, so new rows reach it only by mutating that
     * list.
     */
    private var adapter: CityServiceRankingAdapter? = null
    /**
     * Stays null until the first result arrives; the sort handlers check it before toggling.
     */
    private var list: List<CityServiceBean>? = null
    /**
     * Chooses in loadError between ending a pull refresh and showing the error page.
     */
    private var isReFresh = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates the layout through the base class together with the page title.
        return setView(inflater,R.layout.fragment_ctiy_service_ranking , "城市服务排行" )
    }
    private var timeType: Int? = null  //时间维度
    private var sortType = "DESC" //排序类型
    /**
     * Remembered direction for sort field 1, the tv_send_message column.
     */
    private var AsortType = "DESC"
    /**
     * Remembered direction for sort field 2, the tv_average column.
     */
    private var BsortType = "DESC"
    private var sortFieldType = 1 //字段类型 1按业绩排序/2按推广人均排序

    override fun initViewsAndData() {
        setOnClickListener(R.id.tv_send_message, R.id.tv_average)
        // If the argument is absent, filtrateInfo is null and no initial fetch is made below.
        filtrateInfo = arguments?.getSerializable("filtrateKey") as FiltrateInfo?
        view?.findViewById<ManagerEmptyLayout>(com.dalreria.senior.manager.app.one.R.id.emptylayout)!!
            .setErrorClickListener {
                view?.findViewById<ManagerEmptyLayout>(com.dalreria.senior.manager.app.one.R.id.emptylayout)!!.showLoading()
                // A retry passes false because the empty layout already shows its own loading
                // state.
                fetchListData(false)

            }
        view?.findViewById<ManagerEmptyLayout>(com.dalreria.senior.manager.app.one.R.id.emptylayout)!!.showLoading()
        view?.findViewById<TextView>(com.dalreria.senior.manager.app.one.R.id.tv_houses)!!
            .setText(filtrateInfo.getTitleName())
        view?.findViewById<TextView>(com.dalreria.senior.manager.app.one.R.id.tv_time)!!
            .setText(filtrateInfo.searchTime)
        view?.findViewById<ManagerEmptyLayout>(com.dalreria.senior.manager.app.one.R.id.emptylayout)!!
            .setMode(0)
        // listDatas is created when the fragment is constructed, so it already exists here even
        // though it is declared further down.
        adapter = CityServiceRankingAdapter(
            R.layout.item_channel,
            listDatas, activity
        )
        view?.findViewById<ManagerEmptyLayout>(com.dalreria.senior.manager.app.one.R.id.emptylayout)!!.setAdapter(adapter)
        view?.findViewById<ManagerEmptyLayout>(com.dalreria.senior.manager.app.one.R.id.emptylayout)!!.getListView()
            .addItemDecoration(MySimpleLinearDecor(activity, R.drawable.shaper_rcy_divider_line, 1))
        if (filtrateInfo != null) {
            // A timeType of zero or less becomes null, so no time dimension is sent with the
            // request.
            timeType = if (filtrateInfo!!.timeType > 0) filtrateInfo!!.timeType else null
            fetchListData(false)
        }
    }

    private fun fetchListData(isShowPregress:Boolean) {
        // Arguments are positional: two nulls around the city id, then sort field, direction, time
        // dimension, start and end time, and whether to show a progress indicator.
        viewModel.fetchCityServiceRanking(
            null,
            filtrateInfo!!.cityId, null,
            sortFieldType, sortType,
            timeType,
            filtrateInfo!!.startTime, filtrateInfo!!.endTime,isShowPregress
        )
    }


    override fun dataObserver() {
        viewModel.cityServiceBeanMutableLiveData.observe(
            this
        ) { result -> showCityServiceRanking(result) }
    }

    @SingleClick
    override fun onClick(v: View) {
        when (v.id) {
            // Example: with field 1 active and AsortType "DESC", a tap flips it to "ASC", shows
            // the up arrow, and fetches with sortType "ASC".
            R.id.tv_send_message -> if (list != null) {
                if (sortFieldType == 1) {
                    if (AsortType == "ASC") {
                        AsortType = "DESC"
                        view?.findViewById<TextView>(com.dalreria.senior.manager.app.one.R.id.tv_send_message)!!
                            .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.mipmap.black_down_arrow,
                                0
                            )
                    } else {
                        AsortType = "ASC"
                        view?.findViewById<TextView>(com.dalreria.senior.manager.app.one.R.id.tv_send_message)!!
                            .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.mipmap.black_up_arrow,
                                0
                            )
                    }
                }
                // This check runs after the toggle, so switching over from field 2 does not also
                // flip the direction. AsortType was reset to "DESC" on the earlier switch to field
                // 2, so the fetch uses descending order.
                if (sortFieldType == 2) {
                    sortFieldType = 1
                    BsortType = "DESC"
                    view?.findViewById<TextView>(com.dalreria.senior.manager.app.one.R.id.tv_send_message)!!
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.black_down_arrow, 0)
                    view?.findViewById<TextView>(com.dalreria.senior.manager.app.one.R.id.tv_average)!!
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.black_unselect, 0)
                }
                sortType = AsortType
                fetchListData(true)
            }
            R.id.tv_average -> {
                if (list != null) {
                    // Mirrors the tv_send_message branch with the fields and columns swapped.
                    if (sortFieldType == 2) {
                        if (BsortType == "ASC") {
                            BsortType = "DESC"
                            view?.findViewById<TextView>(com.dalreria.senior.manager.app.one.R.id.tv_average)!!
                                .setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.mipmap.black_down_arrow,
                                    0
                                )
                        } else {
                            BsortType = "ASC"
                            view?.findViewById<TextView>(com.dalreria.senior.manager.app.one.R.id.tv_average)!!
                                .setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.mipmap.black_up_arrow,
                                    0
                                )
                        }
                    }
                    // Switching from field 1 resets AsortType so that a later return to field 1
                    // starts descending again.
                    if (sortFieldType == 1) {
                        sortFieldType = 2
                        AsortType = "DESC"
                        view?.findViewById<TextView>(com.dalreria.senior.manager.app.one.R.id.tv_send_message)!!
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.black_unselect, 0)
                        view?.findViewById<TextView>(com.dalreria.senior.manager.app.one.R.id.tv_average)!!
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.black_down_arrow, 0)
                    }
                    sortType = BsortType

                }
                fetchListData(true)
            }
        }
    }

    var listDatas: MutableList<CityServiceBean> = ArrayList()
    /**
     * Invoked by the LiveData observer; the page is shown first, then replaced by the empty state
     * if no rows arrived.
     */
    fun showCityServiceRanking(cityServiceBeans: List<CityServiceBean>) {

        view?.findViewById<ManagerEmptyLayout>(com.dalreria.senior.manager.app.one.R.id.emptylayout)!!.showView()
        view?.findViewById<LinearLayout>(com.dalreria.senior.manager.app.one.R.id.title)!!.visibility = View.VISIBLE
        list = cityServiceBeans

        // Clearing and refilling in place keeps the adapter's reference valid; assigning a new
        // list would leave the adapter showing stale rows.
        listDatas.clear()
        listDatas.addAll(cityServiceBeans)
        if (listDatas.size <= 0) {
            view?.findViewById<ManagerEmptyLayout>(com.dalreria.senior.manager.app.one.R.id.emptylayout)!!.showEmpty()
        }
        // The method name is spelled as the adapter declares it.
        adapter?.adaperNotifyDataSetChanged()
    }

    fun loadError(msg: String?) {
        // The column header is hidden whenever loading fails.
        view?.findViewById<LinearLayout>(com.dalreria.senior.manager.app.one.R.id.title)!!.visibility = View.GONE
        if (isReFresh) {
            isReFresh = false
            view?.findViewById<ManagerEmptyLayout>(com.dalreria.senior.manager.app.one.R.id.emptylayout)!!.onRefreshComplete()
        } else {
            view?.findViewById<ManagerEmptyLayout>(com.dalreria.senior.manager.app.one.R.id.emptylayout)!!.showError(msg)
        }
    }

    override fun getfilterType(): Int {
        // Returns 7 when AppUtils reports role type 2, and 2 for every other role.
        return if (AppUtils.getRoleType() == 2) 7 else 2
    }
    /**
     * The state code is ignored; only the message is passed on.
     */
    override fun showError(state: Int,msg: String) {
        loadError(msg)
    }
}
