/*
 * Shows one daily report item: initView reads the arguments and asks NewsViewModel for the item by
 * id, showing a loading state until a DailyDetailBean event arrives. dataObserver then fills the
 * title, the date and the HTML description rendered by RichText. It also decides whether a "show
 * detail" link leads to another screen and adds a floating button. The voice checkbox reads the
 * last delivered description aloud. onDestroyView clears the RichText state that initView set up.
 */
package com.dalreria.senior.manager.app.message.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.manage.libcommon.mvvm.bean.DailyDetailBean
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.utils.VoiceUtils
import com.dalreria.senior.manager.app.message.R
import com.dalreria.senior.manager.app.message.model.NewsViewModel
import com.dalreria.senior.manager.lib.widget.FloatDragView
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.zzhoujay.richtext.RichText
import kotlinx.android.synthetic.main.message_fragment_daily_detail.*
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

@Route(path = "/message/DailyDetailFragment")
class DailyDetailFragment : BaseUINewFragment<NewsViewModel>() {
    /**
     * Latest bean delivered by the event; it is null until the first delivery, so before then the
     * voice button speaks an empty string.
     */
    var data: DailyDetailBean? = null
    /**
     * A value of 0 makes the floating button open CaseCourtDailyFragment; any other value makes it
     * close this screen.
     */
    var fromType = 0
    /**
     * 0 selects the home header background and any other value the message one; it is also
     * forwarded to CaseCourtDailyFragment.
     */
    var moduleType = 0
    @BehaviorPage(code = "qy-0027")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }

    override fun initView() {
        super.initView()
        // Captured by the retry listener, so a retry reloads the same id.
        var dataId=getAString("infoId")
        fromType=getInt("type")
        moduleType=getInt("moduleType")
        val title=getAString("title")
        headerlayout.setTitleText(title)
        headerlayout.setBackgroundResource(if(moduleType==0) R.mipmap.home_bg_home_short else R.mipmap.message_top)
        // The cache directory is set here, before any fromHtml call in dataObserver renders into
        // webContent.
        RichText.initCacheDir(thisActivity)
        // Needed so that links inside the rendered HTML respond to taps.
        webContent.setMovementMethod(LinkMovementMethod.getInstance())
        cbVoicePlay.setOnClickListener {
            // The checkbox has already toggled when the click arrives. Checked starts speech,
            // whose end callback unchecks the box again; unchecked stops playback.
            if (cbVoicePlay.isChecked()) {
                VoiceUtils.getInstance().runSpeak(data?.describe ?: ""
                ) { cbVoicePlay?.isChecked = false }
            } else {
                VoiceUtils.getInstance().stop()
            }
        }
        emptylayout.setErrorClickListener {
            emptylayout.showLoading()
            viewModel.getDailydetail(dataId)
        }
        emptylayout.showLoading()
        viewModel.getDailydetail(dataId)
    }

    override fun setCreatedLayoutViewId() = R.layout.message_fragment_daily_detail

    /**
     * Every error, whatever its state, ends in the empty view with the message; its retry listener
     * reloads the item.
     */
    override fun showError(state: Int, msg: String) {
        emptylayout.showEmpty(msg)
    }

    override fun dataObserver() {
        super.dataObserver()
        // Each delivery replaces data and rewrites the views, including adding another floating
        // button.
        liveEvent(DailyDetailBean::class.java).observe(this) { bean ->
            emptylayout.showView()
            data = bean
            // These two types have no branch in toStartFragment, so the link is hidden for them;
            // any other type gets the link, though types with no branch there do nothing.
            if(bean.type=="caseDaily" || bean.type=="system"){
                tv_showDetail.visibility=View.GONE
            }else{
                tv_showDetail.visibility=View.VISIBLE
                tv_showDetail.setOnClickListener {
                    toStartFragment(bean)
                }
            }
            llContent.visibility = View.VISIBLE
            headerlayout.setTitleText(data?.title.toString())
            tvCreatTime.text="数据日期："+bean.date
            // An empty description leaves webContent as it was instead of rendering blank HTML.
            if (!RxDataTool.isNullString(bean.describe)) {
                RichText.fromHtml(bean.describe).into(webContent)
            }
            // The button goes into the activity's common_frame container and is placed using 60dp
            // and a third of the screen height (for example 640 px on a 1920 px screen).
            floatDragView = (FloatDragView.addFloatDragView(activity,
                activity?.findViewById<ViewGroup>(R.id.common_frame),R.mipmap.iv_history,true,ForPxTp.dp2px(context,60f),
                ForPxTp.getScreenHeight(context) / 3
            ) {
                // The bundle uses the current data, not the bean captured when the button was
                // added.
                if (fromType == 0) {
                    var bundle = Bundle()
                    bundle.putString("type", data?.type)
                    bundle.putString("title", data?.title)
                    bundle.putInt("moduleType",moduleType)
                    startActivityToFragment(CaseCourtDailyFragment::class.java, bundle)
                } else finishFramager()
            })
        }
    }


    private fun getHtmlData(bodyHTML: String): String {
        return "<html><head><meta name=viewport content=width=device-width, initial-scale=1.0, user-scalable=no><style>img{max-width: 100%;height:auto}</style></head><body>" + bodyHTML + "</body></html>"
    }

    /**
     * RichText is cleared before super tears the view down.
     */
    override fun onDestroyView() {
        RichText.clear(thisActivity)
        super.onDestroyView()
    }

    /**
     * Maps bean.type to a destination. channelSignRate posts 3 on the "mainIndex" bus and closes
     * this screen; the other types open fragments by class-name string, so renaming those classes
     * breaks the navigation without a compile error.
     */
    fun toStartFragment(bean: DailyDetailBean){
        when (bean.type) {
            "channelSignRate" -> {
                LiveEventBus.get<Int>("mainIndex").post(3) // 门店签约率
                finishFramager()
            }
            "saleScoringRate" ->{  //咨询客户评分比例
                var bundle=Bundle()
                // Extra argument passed only for this type; secondFollowRate opens the same
                // fragment without it.
                bundle.putInt("screen", 4)
                startFragmentStringName( "com.dalreria.senior.manager.app.yjcloud.ui.YueJiaCustomerNewFragment", bundle)
            }
            "secondFollowRate" ->{ //咨询二访休闲客户占比
                startFragmentStringName( "com.dalreria.senior.manager.app.yjcloud.ui.YueJiaCustomerNewFragment", null)
            }
            "orderApprovalCycle", "orderSettleDuring" ->{ //门店评估审批周期,门店结案周期
                val bundle = Bundle()
                // orderApprovalCycle sends 2 and orderSettleDuring sends 1 to the same fragment.
                bundle.putInt("type", if (bean.type == "orderApprovalCycle") 2 else 1)
                startFragmentStringName( "com.dalreria.senior.manager.app.channel.ui.ApprovalwithoutWarningFragment", bundle)
            }
            "salesTaskCompletionRate" ->{ //销售年度任务完成比例
               startFragmentStringName( "com.dalreria.senior.manager.app.home.ui.YearSaleTaskFragmet", null)
            }
            "saleActivityRate" ->{ //咨询活跃度比例（天）
                startFragmentStringName( "com.dalreria.senior.manager.app.yjcloud.ui.AccountActiveFragment", null)
            }
            "serviceActivityRate" ->{ //签约企业活跃度比例
                startFragmentStringName( "com.dalreria.senior.manager.app.yjcloud.ui.AccountActiveFragment", null)
            }
            "brochureScore" ->{ //楼书评分
                startFragmentStringName( "com.dalreria.senior.manager.app.yjcloud.ui.BuildingBookScoreFragment", null)
            }
            "customersNotArchivesCount" ->{ //未与远程建档线上客户
                startFragmentStringName( "com.dalreria.senior.manager.app.yjcloud.ui.OnLineNoDocumentFragment", null)
            }
        }
    }

}
