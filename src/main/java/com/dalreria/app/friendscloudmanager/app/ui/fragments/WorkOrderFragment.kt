/*
 * Shows one work order's details. On start it asks WorkOrderViewModel for the detail of the
 * "workId" argument, and dataObserver binds the WordOrderBean it delivers into plain text fields,
 * a feedback image grid, and two non-scrolling lists of follow-up and review records, each record
 * with its own image grid. Loading, content, empty and error states are switched on
 * ManagerEmptyLayout views, and a retry on the main one repeats the same request. Two radio
 * groups, rg_group and rg_group_pop, are kept checked at the same index and choose which of three
 * section panels is visible. Scrolling past a threshold below layout_bottom reveals layout_pop.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.WordOrderBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.WorkOrderViewModel
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.widget.NoScrollGridView
import com.dalreria.senior.manager.lib.widget.adapter.MyGridCommonAdapter
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import java.io.File

import org.prinolor.android.utils.ForPxTp

/**
 * API 23 is required because View.setOnScrollChangeListener, used on the ScrollView in initView,
 * exists only from Android M.
 */
@RequiresApi(Build.VERSION_CODES.M)
class WorkOrderFragment : BaseUIFragment<WorkOrderViewModel>() , View.OnScrollChangeListener {

    override fun setTitle(): String {
        return "工单详情"
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_work_order

    /**
     * Scroll threshold in pixels for showing layout_pop. 0 means it has not been computed yet;
     * onScrollChange fills it on the first scroll event and never recomputes it afterwards.
     */
    private var viewHigth=0

    /**
     * The "workId" argument must be present. Both the first request and every retry unwrap it with
     * !!, so a missing argument throws instead of loading.
     */
    override fun initView() {
        super.initView()
        // Tapping the error state shows loading again and repeats the same detail request. The
        // result comes back through the observer in dataObserver, or through showError.
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).setErrorClickListener{
            view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
            viewModel.getDetail(arguments?.getString("workId")!!)
        }

        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
        // The page starts in the loading state and stays there until the observer shows content or
        // showError replaces it.
        viewModel.getDetail(arguments?.getString("workId")!!)

        // Lets onScrollChange toggle layout_pop while the content scrolls.
        view!!.findViewById<ScrollView>(R.id.my_scrollview).setOnScrollChangeListener(this)
        // The first button of each group starts bold. From the first check change onward,
        // checkedChange alone decides which button is bold.
        view!!.findViewById<RadioButton>(R.id.rb_feedback).paint.setFakeBoldText(true)
        view!!.findViewById<RadioButton>(R.id.rb_feedback_pop).paint.setFakeBoldText(true)


        // Both groups share one handler, so a selection in either is mirrored into the other at
        // the same child index.
        view!!.findViewById<RadioGroup>(R.id.rg_group_pop)
                .setOnCheckedChangeListener { group, checkedId ->
                    checkedChange(group,checkedId)
                }
        view!!.findViewById<RadioGroup>(R.id.rg_group).setOnCheckedChangeListener { group, checkedId ->
            checkedChange(group,checkedId)
        }
    }

    /**
     * Re-entry guard. It is false only while checkedChange checks the matching button in the other
     * group. The listener fired by that check then just updates bold text and returns, instead of
     * mirroring back again.
     */
    private var checkChangePage=true
    /**
     * Example: tapping child 1 of rg_group bolds it and sets the guard, then checks child 1 of
     * rg_group_pop. That group's listener runs this method again, bolds its own child 1 and
     * returns early. The guard is then cleared and emptylayout_follow is shown while the other two
     * are hidden. Both groups must hold only RadioButtons, with the same count in the same order,
     * or the casts and getChildAt lookups fail.
     */
    private fun checkedChange(group:RadioGroup, checkedId:Int){
            val radioButton=group.findViewById<RadioButton>(checkedId)
            // The child index, not the id, links the two groups, because their buttons have
            // different ids.
            val position=group.indexOfChild(radioButton)

            val size=group.childCount
            if (size>0){
                // Bold marks exactly the checked button; every other child is un-bolded, so a
                // previous selection loses its bold.
                for (index in 0 until  size){
                    (group.getChildAt(index) as RadioButton)
                            .paint.setFakeBoldText(index==position)
                }
            }
            if (!checkChangePage)
                return

            checkChangePage=false
            when(group.id){
                    R.id.rg_group_pop->{
                            (view!!.findViewById<RadioGroup>(R.id.rg_group).getChildAt(position) as RadioButton).isChecked =true
                    }
                    R.id.rg_group->{
                        (view!!.findViewById<RadioGroup>(R.id.rg_group_pop).getChildAt(position) as RadioButton).isChecked =true
                    }
            }
            // Cleared before the panel switch so the next user tap is mirrored into the other
            // group again.
            checkChangePage=true

            // Index 0 shows the feedback panel, 1 the follow-up panel and 2 the review panel; any
            // other index leaves the panels as they are.
            when(position){
                0->{
                    view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout_feedback).visibility=View.VISIBLE
                    view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout_follow).visibility=View.GONE
                    view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout_process).visibility=View.GONE
                }
                1->{
                    view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout_feedback).visibility=View.GONE
                    view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout_follow).visibility=View.VISIBLE
                    view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout_process).visibility=View.GONE
                }
                2->{
                    view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout_feedback).visibility=View.GONE
                    view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout_follow).visibility=View.GONE
                    view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout_process).visibility=View.VISIBLE
                }
            }
    }

    /**
     * Each WordOrderBean delivered here replaces the whole page. The main empty layout switches to
     * content, every text field is overwritten and all adapters are built anew, so nothing from an
     * earlier result is kept.
     */
    override fun dataObserver() {
        registerObserver(WordOrderBean::class.java).observe(this, Observer { pageResult ->
            view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showView()

            //常规信息
            view!!.findViewById<TextView>(R.id.tv_orderNum).text = pageResult.workNo
            view!!.findViewById<TextView>(R.id.tv_orderState).text = pageResult.workStatusDes
            view!!.findViewById<TextView>(R.id.tv_customName).text = pageResult.memberName
            view!!.findViewById<TextView>(R.id.tv_customTel).text = pageResult.memberMobile
            view!!.findViewById<TextView>(R.id.tv_isOwner).text = pageResult.isProprietor
            view!!.findViewById<TextView>(R.id.tv_roomNumber).text = pageResult.houseNum
            view!!.findViewById<TextView>(R.id.tv_subscribeDay).text = pageResult.realBuyTime
            view!!.findViewById<TextView>(R.id.tv_signingeDay).text = pageResult.signTime
            view!!.findViewById<TextView>(R.id.tv_orderRoad).text = pageResult.workSource
            view!!.findViewById<TextView>(R.id.tv_orderType).text = pageResult.workContentType
            view!!.findViewById<TextView>(R.id.tv_buildProject).text = pageResult.cityBuildingProjectName
            view!!.findViewById<TextView>(R.id.tv_areaAssign).text = pageResult.assignRegionInfo
            view!!.findViewById<TextView>(R.id.tv_courtCaseAssign).text = pageResult.assignLocaleInfo
            view!!.findViewById<TextView>(R.id.tv_submitDay).text = pageResult.lastAuditTime
            view!!.findViewById<TextView>(R.id.tv_demand).text = pageResult.processRemark

            //反馈录入信息
            view!!.findViewById<TextView>(R.id.tv_feedbackNum).text = pageResult.feedBackInfoMap.feedBackId.toString()
            view!!.findViewById<TextView>(R.id.tv_customerNum).text = pageResult.feedBackInfoMap.memberName
            view!!.findViewById<TextView>(R.id.tv_customerTel).text = pageResult.feedBackInfoMap.memberMobile
            view!!.findViewById<TextView>(R.id.tv_buildName).text = pageResult.feedBackInfoMap.cityBuildingProjectName
            view!!.findViewById<TextView>(R.id.tv_feedbackTime).text = pageResult.feedBackInfoMap.feedBackTime
            view!!.findViewById<TextView>(R.id.tv_feedbackChannel).text = pageResult.feedBackInfoMap.feedBackSource
            view!!.findViewById<TextView>(R.id.tv_feedbackType).text = pageResult.feedBackInfoMap.feedBackType
            view!!.findViewById<TextView>(R.id.tv_followName).text = pageResult.feedBackInfoMap.followOperatorInfo
            view!!.findViewById<TextView>(R.id.tv_feedbackMsg).text = pageResult.feedBackInfoMap.feedBackContent

            //反馈录入图片
            val feedImages=pageResult.feedBackInfoMap.imgList

            // Grid of feedback thumbnails. Tapping one opens an XPopup image viewer over the whole
            // feedImages list, starting at the adapter's this.position and anchored to the tapped
            // ImageView. The same viewer setup is repeated below for follow-up and review images.
            val feedAdapter=object:MyGridCommonAdapter<String>(thisActivity,feedImages,R.layout.item_img){
                override fun convert(helper: ViewHolder, item: String) {
                    ImageLoaderManager.loadImage(item,helper.getView<ImageView>(R.id.iv_img))
                    helper.getView<ImageView>(R.id.iv_img).setOnClickListener {
                        // The callback passes the same tapped thumbnail to updateSrcView whatever
                        // index it receives, so the viewer stays anchored to that one view.
                        XPopup.Builder(this.context)
                                .asImageViewer(helper.getView<ImageView>(R.id.iv_img), this.position,feedImages as List<Any>
                                ,{ popupView, _ ->
                                    // 2. 更新srcView的位置监听，position是图片索引
                                    popupView.updateSrcView(
                                            helper.getView<ImageView>(R.id.iv_img)
                                    )
                                },object : XPopupImageLoader {
                                    // 3. 实现自定义图片加载
                                    override fun getImageFile(context: Context, uri: Any): File? {
                                        // The viewer gets no file for any uri. Images are only
                                        // displayed, through loadImage below, and the save button
                                        // is switched off.
                                        return null
                                    }
                                    override fun loadImage(
                                            position: Int,
                                            uri: Any,
                                            imageView: ImageView
                                    ) {
                                        // Uses the same loader as the thumbnails, so the viewer
                                        // shows the same uri strings the grid shows.
                                        ImageLoaderManager.loadImage(uri,imageView)
                                    }
                                }).isShowSaveButton(false).show()
                    }
                }
            }
            view!!.findViewById<NoScrollGridView>(R.id.mGridView).adapter=feedAdapter

            if (pageResult.feedBackInfoMap.hasFeedBack==1)
                view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout_feedback).showEmpty()

             //处理跟进信息
            val followInfoList=pageResult.followInfoList
            // Follow-up records. Each row gets a fresh MyGridCommonAdapter for its own images
            // every time it is bound, so a reused row never keeps another record's images.
            val adapter=object:CommonRecyclerAdapter<WordOrderBean.FollowInfoListBean>(thisActivity,followInfoList
                    ,R.layout.item_follow_work_order){
                override fun convert(helper: ViewRecyclerHolder, item: WordOrderBean.FollowInfoListBean) {
                    helper.setText(R.id.tv_followTime,item.followTime)
                    helper.setText(R.id.tv_followOperator,item.followOperatorInfo)
                    helper.setText(R.id.tv_followConten,item.followContent)
                    //处理跟进图片
                    val followImages=item.imgList
                    helper.getView<NoScrollGridView>(R.id.gv_img).adapter=
                            object:MyGridCommonAdapter<String>(thisActivity,followImages,R.layout.item_img){
                                override fun convert(helper: ViewHolder, item: String) {
                                    ImageLoaderManager.loadImage(item,helper.getView<ImageView>(R.id.iv_img))
                                    helper.getView<ImageView>(R.id.iv_img).setOnClickListener {
                                        XPopup.Builder(this.context)
                                                .asImageViewer(helper.getView<ImageView>(R.id.iv_img), this.position,followImages as List<Any>
                                                ,{ popupView, _ ->
                                                    // 2. 更新srcView的位置监听，position是图片索引
                                                    popupView.updateSrcView(
                                                            helper.getView<ImageView>(R.id.iv_img)
                                                    )
                                                },object : XPopupImageLoader {
                                                    // 3. 实现自定义图片加载
                                                    override fun getImageFile(context: Context, uri: Any): File? {
                                                        return null
                                                    }
                                                    override fun loadImage(
                                                            position: Int,
                                                            uri: Any,
                                                            imageView: ImageView
                                                    ) {
                                                        ImageLoaderManager.loadImage(uri,imageView)
                                                    }
                                                }).isShowSaveButton(false).show()
                                    }
                                }
                            }

                    // Rows without images hide their grid with GONE, leaving no blank space. Both
                    // branches are set because a reused row may carry the other state.
                    if (item.imgList.size==0)
                        helper.getView<NoScrollGridView>(R.id.gv_img).visibility=View.GONE
                    else
                        helper.getView<NoScrollGridView>(R.id.gv_img).visibility=View.VISIBLE

                    // Only the last row hides its divider. With 3 records, position 2 is INVISIBLE
                    // and keeps its space, while positions 0 and 1 show the line. Both branches
                    // are set because rows are reused for other positions.
                    if (helper.position==pageResult.followInfoList.size-1) {
                        helper.getView<View>(R.id.view_Line).visibility=View.INVISIBLE
                    }else{
                        helper.getView<View>(R.id.view_Line).visibility=View.VISIBLE
                    }
                }
            };
            // Vertical scrolling is turned off so this list does not scroll by itself; the
            // surrounding ScrollView moves the whole page.
            view!!.findViewById<RecyclerView>(R.id.rv_workOrder).layoutManager = object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            view!!.findViewById<RecyclerView>(R.id.rv_workOrder).adapter=adapter
            // Called right after the adapter is attached so the freshly built list is drawn for
            // this result.
            adapter.adaperNotifyDataSetChanged()

            // An empty follow-up list puts its panel in the empty state; otherwise the panel shows
            // content. Whether the panel is visible at all is still decided by the tabs in
            // checkedChange.
            if (pageResult.followInfoList.size==0)
                view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout_follow).showEmpty()
            else
                view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout_follow).showView()


            //工单审核信息
            val processInfoList=pageResult.processInfoList
            // Review records use the same row pattern as follow-ups, with field labels chosen per
            // record.
            val adapter1=object:CommonRecyclerAdapter<WordOrderBean.ProcessInfoListBean>(thisActivity,processInfoList
                    ,R.layout.item_work_examine){
                override fun convert(helper: ViewRecyclerHolder, item: WordOrderBean.ProcessInfoListBean) {
                    // A value of 0 marks a submission: submitter labels and no status row. Any
                    // other value, not only 1, gets the reviewer labels and shows
                    // rlayout_examineType, which holds processStatus.
                    if (item.checkOrApplication==0){  //0-提交 1-审核
                        helper.setText(R.id.tv_examineNameTitle,"提  交  人")
                        helper.setText(R.id.tv_examineTimeTitle,"提交时间")
                        helper.getView<RelativeLayout>(R.id.rlayout_examineType).visibility=View.GONE
                        helper.setText(R.id.tv_examineMsgTitle,"提交审核内容")
                    }else{
                        helper.setText(R.id.tv_examineNameTitle,"审  核  人")
                        helper.setText(R.id.tv_examineTimeTitle,"审核时间")
                        helper.getView<RelativeLayout>(R.id.rlayout_examineType).visibility=View.VISIBLE
                        helper.setText(R.id.tv_examineMsgTitle,"审核事由")
                    }
                    helper.setText(R.id.tv_examineName,item.processOperatorInfo)
                    helper.setText(R.id.tv_examineTime,item.processTime)
                    helper.setText(R.id.tv_examineType,item.processStatus)
                    helper.setText(R.id.tv_examineMsg,item.processReason)

                    // Same divider rule as the follow-up list: only the row at
                    // processInfoList.size - 1 hides its line.
                    if (helper.position==pageResult.processInfoList.size-1) {
                        helper.getView<View>(R.id.view_Line).visibility=View.INVISIBLE
                    }else{
                        helper.getView<View>(R.id.view_Line).visibility=View.VISIBLE
                    }

                    //处理审核图片
                    val examineImages=item.imgList
                    // Review images use the same thumbnail grid and tap-to-view behavior as the
                    // feedback grid, over this record's examineImages.
                    helper.getView<NoScrollGridView>(R.id.mGridView_examine).adapter=
                            object:MyGridCommonAdapter<String>(thisActivity,examineImages,R.layout.item_img){
                                override fun convert(helper: ViewHolder, item: String) {
                                    ImageLoaderManager.loadImage(item,helper.getView<ImageView>(R.id.iv_img))
                                    helper.getView<ImageView>(R.id.iv_img).setOnClickListener {
                                        XPopup.Builder(this.context)
                                                .asImageViewer(helper.getView<ImageView>(R.id.iv_img), this.position,examineImages as List<Any>
                                                ,{ popupView, _ ->
                                                    // 2. 更新srcView的位置监听，position是图片索引
                                                    popupView.updateSrcView(
                                                            helper.getView<ImageView>(R.id.iv_img)
                                                    )
                                                },object : XPopupImageLoader {
                                                    // 3. 实现自定义图片加载
                                                    override fun getImageFile(context: Context, uri: Any): File? {
                                                        return null
                                                    }
                                                    override fun loadImage(
                                                            position: Int,
                                                            uri: Any,
                                                            imageView: ImageView
                                                    ) {
                                                        ImageLoaderManager.loadImage(uri,imageView)
                                                    }
                                                }).isShowSaveButton(false).show()
                                    }
                                }
                            }

                    // A record without images hides its grid; the other branch restores it for a
                    // reused row.
                    if (item.imgList.size==0)
                        helper.getView<NoScrollGridView>(R.id.mGridView_examine).visibility=View.GONE
                    else
                        helper.getView<NoScrollGridView>(R.id.mGridView_examine).visibility=View.VISIBLE

                }
            };
            // Non-scrolling for the same reason as rv_workOrder: the outer ScrollView does the
            // scrolling.
            view!!.findViewById<RecyclerView>(R.id.rv_process).layoutManager = object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            view!!.findViewById<RecyclerView>(R.id.rv_process).adapter=adapter1
            adapter1.adaperNotifyDataSetChanged()

            // The review panel goes to the empty state when there are no records, otherwise to
            // content.
            if (pageResult.processInfoList.size==0)
                view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout_process).showEmpty()
            else
                view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout_process).showView()

        })
    }

    /**
     * Example: if layout_bottom's bottom is 600 and ForPxTp.dip2px returns 171 for 57, the
     * threshold is 771. layout_pop appears once scrollY reaches 771 and hides again below it. The
     * threshold reflects layout_bottom as it was at the first scroll event only.
     */
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (viewHigth==0)
            viewHigth=view!!.findViewById<LinearLayout>(R.id.layout_bottom).bottom+ForPxTp.dip2px(context,57f)
        if (scrollY>=viewHigth)
            view!!.findViewById<LinearLayout>(R.id.layout_pop).visibility=View.VISIBLE
        else
            view!!.findViewById<LinearLayout>(R.id.layout_pop).visibility=View.GONE
    }

    /**
     * A failed detail request replaces the main content with msg; state is not used here. The
     * error click set in initView retries the request.
     */
    override fun showError(state: Int, msg: String) {
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showError(msg)

    }
}
