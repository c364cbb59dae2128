/*
 * Draws a ring chart with one gradient arc per data entry and, unless turned off by an attribute,
 * places a RecyclerView list of the entries to the right of the ring. The XML attributes are read
 * once at construction and fix the ring size and whether the list exists. setData copies the
 * entries into a list that the list adapter shares, so one notify refreshes the rows and
 * invalidate redraws the ring. Each draw pass first recomputes the ring center from the current
 * size, then paints the arcs, then lets the children draw on top.
 */
package ry.chartlibrary

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ry.chartlibrary.adapter.CircleFullHoriAdapter
import ry.chartlibrary.adapter.CircleFullTypeTwoAdapter
import ry.chartlibrary.bean.CommonCircleChartBean
import ry.chartlibrary.utlis.ForPxTp

/**
 * Description    :圆形进度（带列表）
 */
open class ChartCircleListHoriView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Shared by reference with CircleFullHoriAdapter, so it must be changed in place
     * (clear/addAll) and never reassigned.
     */
    private val dataList = ArrayList<CommonCircleChartBean>()


    public lateinit var colorPaint: Paint

    public lateinit var textPaint: Paint

    private var leftCenterWidth: Float = 0.toFloat()

    private var centerHeight: Float = 0.toFloat()

    private var topEdge: Float = 0.toFloat()


    private var circleRectF: RectF? = null

    /**
     * Ring radius and stroke width in pixels, read from attributes with defaults of 60dp and 35dp.
     */
    private val radius: Float

    private val stokeWidth: Float

    private var drawableBound: Int = 0
    private var type = 1

    public var unit = "人"                            //单位
    private var isNoList = false

    private var re: RecyclerView? = null


    private var adapter: CircleFullHoriAdapter? = null
    private var typetwoadapter: CircleFullTypeTwoAdapter? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.JLCircleViewChart)
        type = ta.getInt(R.styleable.JLCircleViewChart_typehori, 1)
        isNoList = ta.getBoolean(R.styleable.JLCircleViewChart_isNoList, false)
        radius = ta.getDimensionPixelSize(R.styleable.JLCircleViewChart_radius, ForPxTp.dip2px(context, 60f)).toFloat()
        stokeWidth = ta.getDimensionPixelSize(R.styleable.JLCircleViewChart_cirlce_stroke, ForPxTp.dip2px(context, 35f)).toFloat()
        topEdge = ta.getDimensionPixelSize(R.styleable.JLCircleViewChart_top_edge, ForPxTp.dip2px(context, 15f)).toFloat()
        init()
    }

    /**
     * The RelativeLayout wrapper becomes this view's first child, and onLayout relies on
     * getChildAt(0) being that wrapper.
     */
    private fun addLabel() {
        re = RecyclerView(context)
        re!!.isNestedScrollingEnabled = false
        val line = RelativeLayout(context)
        val paramsLine = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        re!!.layoutManager = LinearLayoutManager(context)
        re!!.setPadding(0, ForPxTp.dip2px(context, 25f), 0, ForPxTp.dip2px(context, 25f))
        if (type == 1) {
            adapter = CircleFullHoriAdapter(context, dataList)
            re!!.adapter = adapter
        } else {
            re!!.adapter = typetwoadapter
        }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        line.layoutParams = params
        line.addView(re, paramsLine)
        addView(line)
    }

    private fun consumeLocate() {
        // Center sits at one third of the width and half the height; for an 900×600 view the ring
        // is centered at (300, 300).
        leftCenterWidth = (width / 3).toFloat()
        centerHeight = (height / 2).toFloat()
    }

    private fun drawCircle(canvas: Canvas) {
        //画圆环
        circleRectF = RectF(leftCenterWidth - radius, centerHeight - radius,
                leftCenterWidth + radius, centerHeight + radius)
        colorPaint.color = ContextCompat.getColor(context, R.color.dark_background)
        colorPaint.shader = null
        canvas.drawArc(circleRectF!!, 0f, 360f, false, colorPaint)

        // Arcs start at -90 degrees, which is 12 o'clock, and each one begins where the previous
        // one ended.
        var degress = -90f
        for (i in dataList.indices) {
            colorPaint.color = Color.parseColor(dataList[i].fetchColor)
            // proporte is read as a percentage, so 25 gives a 90 degree arc and 50 gives 180.
            val sweep = 360f * dataList[i].proporte.toFloat() / 100f

            // Zero-percent entries draw nothing and do not advance the start angle.
            if (sweep == 0f) continue

            // gp is where the end color peaks within the gradient; for a 90 degree arc gp is 0.25,
            // so the color runs from start to end color across the arc. A full 100% arc would give
            // stops 0, 1, 1, so it is moved to 0.5 to keep the stops distinct.
            var gp = sweep / 360f
            if (gp == 1f)
                gp = 0.5f
            val gradient = SweepGradient(leftCenterWidth, centerHeight, intArrayOf(Color.parseColor(dataList[i].fetchColor), Color.parseColor(dataList[i].fetchEndColor), Color.parseColor(dataList[i].fetchColor)), floatArrayOf(0f, gp, 1f))
            matrix.reset()
            // Rotating the gradient by the arc's start angle lines up gradient position 0 with the
            // start of the arc.
            matrix.setRotate(degress, leftCenterWidth, centerHeight)
            gradient.setLocalMatrix(matrix)
            colorPaint.shader = gradient
            canvas.drawArc(circleRectF!!, degress, sweep, false, colorPaint)
            degress += sweep
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!isNoList) {
            val child = getChildAt(0)
            val lp = child.layoutParams as FrameLayout.LayoutParams
            // With right gravity, this right margin puts the list's left edge at width/3 + 107dp,
            // which is 107dp right of the ring center.
            lp.setMargins(0, 0, width - measuredWidth / 3 - ForPxTp.dip2px(context, 107f) - child.measuredWidth, 0)
            child.layoutParams = lp
        }
    }

    private fun init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        colorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        colorPaint.strokeWidth = stokeWidth
        colorPaint.style = Paint.Style.STROKE

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = ContextCompat.getColor(context, R.color.secondary_text_color)
        textPaint.textSize = this.resources.getDimension(R.dimen.sp_12)
        drawableBound = this.resources.getDimensionPixelSize(R.dimen.dp_10)
        if (!isNoList)
            addLabel()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // With no data, neither the ring nor the children are drawn.
        if (dataList.isEmpty()) return
        consumeLocate()
        drawCircle(canvas)
        // Children draw after the ring, so the list appears over it.
        super.dispatchDraw(canvas)
    }

    override fun getMinimumHeight(): Int {
        return ForPxTp.dip2px(context, 200f)
    }

    fun setData(dataList: List<CommonCircleChartBean>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        if (type == 1) {
            adapter?.notifyDataSetChanged()
        } else {
            typetwoadapter?.notifyDataSetChanged()
        }
        invalidate()
    }


    fun setTypeTwounit(string: String) {
        //类型二 这里省略

    }

}
