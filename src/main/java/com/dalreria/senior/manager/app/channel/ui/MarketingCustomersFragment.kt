/*
 * Shows a marketing activity page with an optional banner and a switchable, sortable ranking list
 * filled from MareketingBean. initView reads timeType from the arguments and connects the list's
 * tab callback, which stores the new sort direction and field and then refetches. The first load
 * shows the full loading layout. The observer then fills the time label, the banner and the list,
 * and a banner click opens either a web URL or a news detail screen.
 */
package com.dalreria.senior.manager.app.channel.ui

import android.os.Bundle
import android.view.View
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.channel.R
import com.dalreria.senior.manager.app.channel.mvvm.entity.MareketingBean
import com.dalreria.senior.manager.app.channel.mvvm.model.MarketingViewModel
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.web.utils.WebViewLoad
import kotlinx.android.synthetic.main.channel_fragment_marketingcustomers.*
import org.prinolor.android.utils.RxDataTool

class MarketingCustomersFragment : BaseUINewFragment<MarketingViewModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.channel_fragment_marketingcustomers
    }

    /**
     * The time range sent with every request, as the opening screen passes it.
     */
    private var timeType = 3
    /**
     * The default sort direction and field until the list's tab callback replaces them.
     */
    private var sortType = "DESC"
    private var sortFiledType = "growthCount"


    /**
     * The page behaviour code comes from the annotation; the method body only defers to the base
     * class.
     */
    @BehaviorPage(code = "qy-0213")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }

    override fun getShareBehaviorCode(): String {
        return "qy-0214"
    }

    override fun initView() {
        timeType = getInt("timeType", 3)

        // The lambda's sortType parameter shadows the field, which is why the assignment uses
        // this.
        switchRecyclerView.setTabListener { sortType, value, type ->
            this.sortType = sortType
            sortFiledType = type
            // Sort changes keep the current content on screen and request only the progress
            // indicator.
            fetchData(false, true)
        }
        emptylayout.setErrorClickListener {
            fetchData(true, false)
        }
        fetchData(true, false)
    }

    override fun dataObserver() {
        registerObserver(MareketingBean::class.java).observe(this) { bean ->
            emptylayout.showView()
            tv_time.text = bean.timeShowStr
            // The banner is hidden when there are no images. The click handler indexes bannerList
            // by the banner position, so bannerList needs at least as many entries as imageUrl.
            if (bean.imageUrl.size > 0) {
                banner.visibility = View.VISIBLE
                banner.setImages(bean.imageUrl)
                banner.start()
                banner.setOnBannerListener { position ->
                    if (!RxDataTool.isNullString(bean.bannerList.get(position).saleOnlineUrl)) {
                        WebViewLoad.load(bean.bannerList.get(position).saleOnlineUrl)
                    } else {
                        val fragment =
                            ArouterNavigation.getFragment("/message/NewsDetailFragment")
                        val bundle = Bundle()
                        bundle.putInt(
                            "appbarColor",
                            R.color.home_page_color,
                        )
                        bundle.putString("infoId", bean.bannerList.get(position).infoId)
                        startActivityToFragment(fragment, bundle)
                    }

                }
            } else {
                banner.visibility = View.GONE
            }
            switchRecyclerView.setData(bean.switchTabData)
        }
    }


    /**
     * isShowLoading switches to the full loading layout, and isShowProgress is passed through to
     * the view model together with the current time range and sort.
     */
    private fun fetchData(isShowLoading: Boolean, isShowProgress: Boolean) {
        if (isShowLoading) {
            emptylayout.showLoading()
        }
        viewModel.getChannelfullmarketingMorelist(timeType, sortFiledType, sortType, isShowProgress)
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }

    override fun setTitle(): String {
        return "营销获客活动"
    }
}
