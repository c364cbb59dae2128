/*
 * Shows a list of customer-service advisers loaded through the view model and a form for sending
 * them a message with up to three images. initView reads the "path" argument, adds it to the
 * selection as a screenshot, builds both adapters, wires the submit button and starts the first
 * load. On submit, a message with no images is sent at once. Otherwise the images are uploaded
 * first, and the upLoadImage observer sends the message with the returned string. selectList is
 * the selection shared by the picker result, the image grid and the upload step, and showSuccess
 * clears it along with the rest of the form.
 */
package com.dalreria.manage.libcommon.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.R
import com.dalreria.manage.libcommon.mvvm.bean.CustomerServiceBean
import com.dalreria.manage.libcommon.mvvm.model.CustomerServiceViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.utils.PermissionsUtil
import com.dalreria.senior.manager.lib.widget.ProgressDialogView
import com.dalreria.senior.manager.lib.widget.adapter.CommImageAdapter
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import kotlinx.android.synthetic.main.fragment_comom_customer_service.*

import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxKeyboardTool

class CustomerServiceFragment:BaseUINewFragment<CustomerServiceViewModel>() {

    /**
     * Screenshot path from the "path" argument. It is read only in initView, so setting it to ""
     * after a send does not change the current selection.
     */
    var path:String?=null

    internal var pdg: ProgressDialogView? = null

    var datas: ArrayList<CustomerServiceBean> = arrayListOf()

    var adapter: CommonRecyclerAdapter<CustomerServiceBean>? = null

    internal var gridAdapter: CommImageAdapter? = null


    /**
     * The same list object is passed to CommImageAdapter, so each setList call after a change here
     * is what keeps the grid in step.
     */
    var selectList = ArrayList<LocalMedia>()

    var paths = ArrayList<String>()
    /**
     * Image string returned by the upload and passed to sendMsg. It is empty whenever the message
     * goes out with no images.
     */
    var images = ""

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Resize mode keeps the message field above the keyboard, and the hidden state stops the
        // keyboard from opening when the page is shown.
        mImmersionBar?.keyboardEnable(true)
                ?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                ?.init()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_comom_customer_service
    }

    override fun setTitle(): String? {
        return "您的专属客服顾问"
    }

    override fun initView() {
        path = getAString("path")
        // addScreenShot runs before initImageAdapter, so the grid's list already holds the
        // screenshot when the grid is created.
        addScreenShot()
        initAdapter()
        initImageAdapter()
        tv_submit.setOnClickListener {
            // A blank message is not sent. The field gets focus, the keyboard opens and a toast
            // asks for the question.
            if (RxDataTool.isNullString(et_msg.text.toString())) {
                //设置获取Edittext焦点
                et_msg.isFocusable = true
                et_msg.isFocusableInTouchMode = true
                et_msg.requestFocus()
                val inputManager = thisActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(et_msg, 0)
                toast("请填写您的问题")
            } else {
                // With nothing selected the message is sent at once. Otherwise it waits for
                // uploadImg, and the upLoadImage observer sends it.
                if (selectList.size == 0) {
                    mViewModel.sendMsg(et_msg.text.toString(), images)
                } else {
                    pdg = ProgressDialogView(getThisContext())
                    pdg?.setCanselable(true)
                    pdg?.setMsg("上传中...")
                    pdg?.show()
                    // paths is rebuilt from the current selection on every submit.
                    paths.clear()
                    selectList.forEach {
                        paths.add(it.uploadPath())
                    }
                    mViewModel.uploadImg(paths)
                }
            }
        }
        layout_content.setOnClickListener {
            et_msg.clearFocus()
            RxKeyboardTool.hideSoftInput(thisActivity)
        }
        myScrollView.setOnClickListener {
            et_msg.clearFocus()
            RxKeyboardTool.hideSoftInput(thisActivity)
        }
        // Tapping the error view repeats the same load as the first call below.
        emptylayout.setErrorClickListener { initLoad() }
        initLoad()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful CHOOSE_REQUEST is handled. The picker result replaces the whole
        // selection, including the screenshot entry added at start.
        when (resultCode) {
            Activity.RESULT_OK ->
                when (requestCode) {
                    PictureConfig.CHOOSE_REQUEST -> {
                        // 图片、视频、音频选择结果回调
                        selectList.clear()
                        selectList.addAll(PictureSelector.obtainMultipleResult(data))
                        gridAdapter!!.setList(selectList)
                    }

                }
        }
    }

    fun addScreenShot(): Unit {
        // A null or blank path adds nothing, so the grid starts empty.
        if(!RxDataTool.isNullString(path)){
            val localMedia = LocalMedia()
            localMedia.path = path
            selectList.add(localMedia)
        }
    }

    fun initLoad(): Unit {
        emptylayout.showLoading()
        mViewModel.requestData()
    }

    override fun dataObserver() {
        // Each list result is appended to datas. The adapter holds that same list, so notifying it
        // is enough to redraw.
        registerListObserver(CustomerServiceBean::class.java).observe(this, Observer {
            emptylayout.showView()
            datas.addAll(it.data)
            adapter?.adaperNotifyDataSetChanged()
        })

        // Runs once the upload finishes. It hides the dialog, keeps the returned string and sends
        // whatever text the field holds at that moment.
        mViewModel.upLoadImage.observe( this, Observer {
            pdg?.hide()
            images = it
            mViewModel.sendMsg(et_msg.text.toString(), images)
        })
    }

    override fun showError(state: Int, msg: String) {
        // The dialog is hidden before the state check, so a failed upload does not leave it on
        // screen. State 1 switches the page to the error layout, which offers a retry; any other
        // state only toasts.
        pdg?.hide()
        if (state == 1) {
            emptylayout.showError(msg)
        } else {
            toast(msg)
        }
    }

    /**
     * Clears the text, the image string, the path and the selection, so the next submit starts
     * from an empty form.
     */
    override fun showSuccess(state: Int, msg: String) {
        toastSuccess(msg)
        et_msg.setText("")
        images = ""
        path = ""
        selectList.clear()
        gridAdapter!!.setList(selectList)
    }

    fun initAdapter() {
        this.adapter = object : CommonRecyclerAdapter<CustomerServiceBean>(R.layout.common_item_customer_service, datas) {
            override fun convert(helper: ViewRecyclerHolder, item: CustomerServiceBean) {
                // Hides the divider on the last row. With 3 items, position 2 equals data.size -
                // 1, so its line is GONE.
                helper.getView<View>(R.id.view_line).setVisibility(if (helper.adapterPosition == data.size - 1) View.GONE else View.VISIBLE)
                helper.setText(R.id.tv_name, item.name)
                // A blank job hides the job view rather than leaving an empty line.
                if (!RxDataTool.isNullString(item.job)) {
                    helper.setText(R.id.tv_job, item.job)
                    helper.getView<TextView>(R.id.tv_job).setVisibility(View.VISIBLE)
                } else {
                    helper.getView<TextView>(R.id.tv_job).setVisibility(View.GONE)
                }
                helper.setText(R.id.tv_tel, item.tel)
                ImageLoaderManager.loadCircleImage(item.headUrl, helper.getView<ImageView>(R.id.iv_header))
                ImageLoaderManager.loadImage(item.qrCode,
                        R.mipmap.default_img,
                        R.mipmap.default_img, helper.getView<ImageView>(R.id.iv_qrCode))
                val tvCallPhone = helper.getView<TextView>(R.id.tv_callPhone)
                tvCallPhone.setOnClickListener { v ->
                    dial(item.tel)
                }

                val tvDown = helper.getView<TextView>(R.id.tv_downLoad)
                tvDown.setOnClickListener { v ->
                    saveImage(item.qrCode)
                }

                // Tapping a row dismisses the keyboard, as tapping the page background does.
                helper.convertView.setOnClickListener {
                    et_msg.clearFocus()
                    RxKeyboardTool.hideSoftInput(thisActivity)
                }

            }
        }
        recyclerView.setLayoutManager(LinearLayoutManager(getThisContext()))
        recyclerView.setAdapter(this.adapter)
        this.adapter?.adaperNotifyDataSetChanged()
    }


    /**
     * 初始化View
     * 选取照片
     */
    private fun initImageAdapter() {
        gridAdapter = CommImageAdapter(getThisFragment(), recycler, 1, selectList, null)
        // The picker grid accepts at most three images.
        gridAdapter?.setSelectMax(3)
    }


    @BehaviorClick(code = "qy-0019")
    private fun dial(tel: String): String {
        // The call goes through PermissionsUtil with the adviser's number. The keyboard is then
        // dismissed.
        PermissionsUtil.callPhone(context, tel)
        et_msg.clearFocus()
        RxKeyboardTool.hideSoftInput(thisActivity)
        // The returned string carries the phone number under the "qrCode" key.
        return BehaviorBuilder.Build().setParam("qrCode", tel).toString()
    }

    @BehaviorClick(code = "qy-0020")
    private fun saveImage(qrCode: String): String {
        et_msg.clearFocus()
        RxKeyboardTool.hideSoftInput(thisActivity)
        // A blank QR code URL only shows an error toast and saves nothing.
        if(!RxDataTool.isNullString(qrCode)){
            PermissionsUtil.saveNetPhoto(context, qrCode)
        }else{
            toast("图片地址错误")
        }
        return BehaviorBuilder.Build().setParam("qrCode", qrCode).toString()
    }

}
