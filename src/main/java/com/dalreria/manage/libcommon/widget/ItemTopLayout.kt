/*
 * Inflates a card header with a title, a description below it, and a right-hand button or
 * full-screen icon, then fills and styles them in build(). The setters isShowImage, isNormal and
 * isShowBtn only store flags and return the layout for chaining. build() reads those flags, so
 * they must be set before it is called, and calling build again restyles the header with the
 * current flags.
 */
package com.dalreria.manage.libcommon.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dalreria.manage.libcommon.R

import org.prinolor.android.utils.RxDataTool

import ry.chartlibrary.utlis.ForPxTp

class ItemTopLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var mView: View? = null

    private var tvTitle: ExplainWindowTextView? = null
    private var tvMsg: TextView? = null
    private var tvRight: TextView? = null
    private var imageFullScreen: ImageView? = null

    private var isShowImage: Boolean = false
    private var isNormal: Boolean = true//true是内页使用
    private var isShowBtn: Boolean = true//是否展示右侧按钮


    init {
        // The layout is inflated without a parent, so addView supplies its size: full width and
        // content height.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_item_top, null)
        addView(mView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        mView?.apply {
            // If an id is missing here, the field stays null and the later ?. calls skip that
            // view.
            tvTitle = findViewById(R.id.tv_channel_name)
            tvMsg = findViewById(R.id.tv_distri)
            tvRight = findViewById(R.id.tv_warning)
            imageFullScreen = findViewById(R.id.image_fullscreen)

        }
    }

    /**
     * 设置数据
     * mTvTitle：标题
     * noticMsg：标题鼠标按上去提示的消息
     * mTvMsg：标题下方的描述
     * mTvRight：右侧按钮的描述
     * rightBg：非0时右侧按钮使用蓝色样式
     */
    fun build(mTvTitle: String, noticMsg: String?, mTvMsg: String, mTvRight: String = "更多", rightBg: Int = 0) {

        val style = SpannableString(mTvTitle)

        // For a full-width bracket, text before it is 16sp and the rest is 11sp. For "收入（万元）" that
        // is indices 0–2 and 2–6.
        if (style.contains("（")) {
            style.setSpan(AbsoluteSizeSpan(16, true), 0, mTvTitle.indexOf("（"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(AbsoluteSizeSpan(11, true), mTvTitle.indexOf("（"), mTvTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        tvTitle?.text = style
        // The tag holds the hover message, or an empty string when RxDataTool.isNullString reports
        // it empty.
        tvTitle?.tag = if(RxDataTool.isNullString(noticMsg)) "" else noticMsg

        tvMsg?.text = mTvMsg
        tvRight?.text = mTvRight
        /**
         * 如果是内页使用
         */
        if (isNormal) {
            tvTitle?.setTextColor(Color.parseColor("#23203C"))
            tvMsg?.setTextColor(Color.parseColor("#999999"))
            tvRight?.setTextColor(Color.parseColor("#ffffff"))
            tvRight?.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.two_whitearrow_middle), null)
        } else {
            tvTitle?.setTextColor(Color.parseColor("#FFFAF4"))
            tvMsg?.setTextColor(Color.parseColor("#c9ffffff"))
            tvRight?.setTextColor(Color.parseColor("#6C4815"))
            tvRight?.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.arrow_right_yellow), null)
        }

        // The blue style overrides the text colour set above and sets no padding. The title gets a
        // hint icon only when there is a hover message.
        if (rightBg != 0) {
            tvRight?.setBackgroundResource(R.drawable.fillet_blue_bold)
            tvRight?.setTextColor(Color.parseColor("#4b7bef"))
            if (!RxDataTool.isNullString(noticMsg))
                tvTitle?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.point_out_drak, 0)
            tvRight?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.right_blue_arrow, 0)
        } else if (mTvRight.length > 3) {
            tvRight?.setBackgroundResource(R.mipmap.two_bigtopright_icon_big)
            tvRight?.setPadding(ForPxTp.dp2px(context, 8f), 0, ForPxTp.dp2px(context, 8f), 0)
        } else if (mTvRight.length > 2) {
            tvRight?.setPadding(ForPxTp.dp2px(context, 8f), 0, ForPxTp.dp2px(context, 8f), 0)
            tvRight?.setBackgroundResource(R.mipmap.two_smalltopright_icon)
        } else {
            tvRight?.setPadding(ForPxTp.dp2px(context, 12f), 0, ForPxTp.dp2px(context, 12f), 0)
            tvRight?.setBackgroundResource(R.mipmap.two_smalltopright_icon)
        }

        // This builds a fresh span from the plain title, so it discards the full-width bracket
        // sizing above. For "收入(万元)" only indices 2–6, the bracketed part, become 13sp.
        if (mTvTitle.contains("(") && mTvTitle.contains(")")) {
            val builder1 = SpannableString(mTvTitle)
            builder1.setSpan(AbsoluteSizeSpan(13, true), mTvTitle.indexOf("("), mTvTitle.indexOf(")") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTitle?.setText(builder1)
        }

        // The image wins over the button whenever isShowImage is true. When both flags are false,
        // both views are hidden.
        if (isShowBtn && !isShowImage) {
            tvRight?.visibility = View.VISIBLE
            imageFullScreen?.visibility = View.GONE
        } else if (isShowImage) {

            tvRight?.visibility = View.GONE
            imageFullScreen?.visibility = View.VISIBLE
        } else {
            tvRight?.visibility = View.GONE
            imageFullScreen?.visibility = View.GONE
        }


    }


    /**
     * Each setter returns the layout so calls can be chained before build().
     */
    fun isShowImage(isShow: Boolean = false): FrameLayout {
        this.isShowImage = isShow
        return this
    }

    /**
     * 设置是否为内页使用
     */
    fun isNormal(isNormal: Boolean = true): FrameLayout {
        this.isNormal = isNormal
        return this
    }

    /**
     * 设置是否显示右侧按钮
     */
    fun isShowBtn(isShowBtn: Boolean): FrameLayout {
        this.isShowBtn = isShowBtn
        return this
    }

    /**
     * 获取右侧的按钮
     */
    fun getRigthView(): TextView? {
        return tvRight
    }

    /**
     * 获取右侧的图标
     */
    fun getImageView(): ImageView? {
        return imageFullScreen
    }


}
