/*
 * Draws a horizontally scrollable combined chart: smoothed line series and grouped bars on a
 * shared column grid, plus an info bubble for a tapped column. setData stores the model, bar,
 * total and trend lists, then runs a 0→1 animation that drives mPercent. onDraw recomputes layout
 * sizes and draws axes, y labels, the clipped grid, bars and lines, and the bubble once mPercent
 * is 1. The draw order matters: drawYText sets currentMaxY for drawContents, drawGridLine sets
 * currentXmax and mCanvasWidth, and drawContents stores each point's xy for the bubble. Touch
 * scrolls within 0 to mCanvasWidth - mWidth, a fast release flings through FlingRunnable, and a
 * release without dragging selects a column.
 */
package ry.chartlibrary

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import java.math.BigDecimal
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sqrt
import ry.chartlibrary.bean.LineDataBean
import ry.chartlibrary.bean.NewCommonLinesBean
import ry.chartlibrary.linehepler.ChartListModel
import ry.chartlibrary.utlis.BigDecimalUtil
import ry.chartlibrary.utlis.ChartUtils

/**
 * Takes attrs so it can be inflated from layout XML; it draws nothing until setData supplies a
 * model with at least one series.
 */
class ChartLineWidthBarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Content size minus padding, set in onSizeChanged; zero until the first layout pass.
     */
    private var mWidth: Int=0
    private var mHeight: Int =0
    private var mXyLineColor = Color.parseColor("#000000")//X.Y轴的颜色
    private var mGridLineColor = Color.RED//网格的颜色
    private var mLineWidth = 1.0f//X.Y轴的宽度
    /**
     * Outer margin in px (12dp, set in init), used on every edge of the plot.
     */
    private var baseMargin = 0f
    private var textHeight = 0f//字体的高度
    /**
     * Origin of the plot area, recomputed on every onDraw; lineStartX grows by the measured width
     * of the top y label plus unit when y labels are shown.
     */
    private var lineStartX = 0f
    private var lineStartY = 0f
    private lateinit var  mPaint_xy: Paint
    private lateinit var  mPaint_line: Paint
    private lateinit var  mPaint_grid_line: Paint
    private val path: Path = Path()
    private lateinit var  mPaint_text: TextPaint
    private val explainPath: Path = Path()
    private var roundRectTextColor = Color.parseColor("#000000")
    private lateinit var  mPaint_explain: Paint
    private lateinit var  mPaint_circle: Paint
    private val explainRect: RectF = RectF()
    /**
     * Side length of the bubble's pointer triangle, replaced by 5dp in px in init.
     */
    private var triangleLength = 10f;
    /**
     * Overwritten by the model's yNum in buildAttribute; it is also the divisor for itemHeight and
     * the y label step.
     */
    private var ySegment = 4 // Y轴的分段数
    /**
     * Overwritten by the model's xSegment in setData; itemWidth is set so that this many columns
     * fill the visible width.
     */
    private var xSegment = 6// x轴的分段数
    private var itemHeight = 0f // Y轴分段的高度
    private var itemWidth = 0f// x轴每段的距离
    /**
     * Animation progress from 0 to 1; it scales bar heights and how much of each line path is
     * drawn, and the bubble is drawn only when it equals 1.
     */
    private var mPercent = 0f
    private lateinit var  mPaint_shadow: Paint
    /**
     * Only the size is read: drawContents loops once per entry and builds each series into the
     * shared path field.
     */
    private var pathList: MutableList<Path> = mutableListOf()
    /**
     * Scratch list, cleared and refilled for each series in drawContents.
     */
    private var pointList: MutableList<PointF> = mutableListOf()
    /**
     * Together with mDst, cuts the leading mPercent fraction out of each line path.
     */
    private var pathMeasure: PathMeasure = PathMeasure()
    private var mDst: Path = Path()
    /**
     * Selected column, 1-based, so entry selectedIndex - 1 of each series is shown;
     * lastSelectedIndex becomes -1 after a repeat tap hides the bubble.
     */
    private var selectedIndex = 1//选中的index
    private var lastSelectedIndex = 1
    private var isShowExplainWindow = true
    /**
     * Pixel span between the baseline (lineStartY + realHeight) and the top grid line, onto which
     * values from min to currentMaxY are mapped.
     */
    private var realHeight = 0f // 首部点距离底部的高度
    private var chartListModel: ChartListModel? = null
    /**
     * Top y label value set by drawYText; drawContents uses it as the top of the value range, and
     * onDraw measures its text for the label column width.
     */
    private var currentMaxY: BigDecimal = BigDecimal(1)
    private var isOnlyOne = false
    private var isScroll = false
    /**
     * Both only grow across draws, because drawGridLine just raises them, until reSet sets them
     * back to 0.
     */
    private var currentXsegment =0 //点数最多的折线的点数
    private var currentXmax = 0 //点数最多的折线的下标
    private lateinit var  mPaint_bar: Paint
    private var barWidth = 10f
    /**
     * Bar series; drawBarContents draws them only when there are exactly three, and replaces the
     * first with totalData.
     */
    private var barListData = ArrayList<LineDataBean>()
    /**
     * Holds totalData, then the bar lists, then the trend lists, in that order; row i of the
     * bubble takes color allListColors[i].
     */
    private val allListData = ArrayList<LineDataBean>()
    private var velocityTracker: VelocityTracker? = null
    private var totalData: LineDataBean? = null
    private var isSetViewPager = false
    private val allListColors = listOf(Color.parseColor("#e7eeff"), Color.parseColor("#a2bdfc"), Color.parseColor("#667ffb"),Color.parseColor("#3ac97c"),Color.parseColor("#faa22b"))
    /**
     * Last pointer position; lastX updates on every move, while lastY keeps its ACTION_DOWN value
     * for the whole gesture.
     */
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()
    /**
     * Pointer x at ACTION_DOWN; the drag distance measured from it is compared with mTouchSlop.
     */
    private var downX: Float = 0.toFloat()
    /**
     * Cleared in onDraw after the first fully animated frame, so the jump to the right end happens
     * only once per setData.
     */
    private var isShowLastOne = false //默认显示最后一个位置的柱状图
    private val barRect = RectF()
    /**
     * Value difference between neighbouring y labels, computed in drawYText.
     */
    private var disValue = BigDecimal(0) //Y轴坐标的数值差
    private lateinit var mAnimator: ValueAnimator
    private lateinit var mScroller: Scroller
    private var mFling: FlingRunnable? = null
    private var minVelocity = 0
    private var maxVelocity = 0
    private var mTouchSlop = 0 // 获取可识别为滑动的最小移动距离
    /**
     * Nearest ViewPager ancestor, searched on ACTION_DOWN; on ACTION_UP it is only checked for
     * being non-null.
     */
    private var viewGroup: ViewParent? = null
    /**
     * Full content width from drawGridLine; scrolling and flinging are limited to the range 0 to
     * mCanvasWidth - mWidth.
     */
    private var mCanvasWidth = 0f//设置画布的宽度


    init {
        // A software layer lets setShadowLayer, used on the bubble path, render on shapes and not
        // only on text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        mLineWidth = dip2px(context, 0.7f).toFloat()
        mAnimator = ValueAnimator()
        mScroller = Scroller(context)
        mFling = FlingRunnable()
        minVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
        maxVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop //获取可识别为滑动的最小移动距离
        baseMargin = dip2px(context, 12.0f).toFloat()
        triangleLength = dip2px(context,5f).toFloat()
        barWidth = dip2px(context,10f).toFloat()
        // Runs after the dimension fields are set, because the paints read mLineWidth and
        // barWidth.
        initPaint()
    }

    /**
     * Copies colors and flags from the model into the shared paints and fields; setData calls it
     * before it stores the model.
     */
    private fun buildAttribute(chartListModel: ChartListModel) {
        ySegment = chartListModel.yNum
        this.mPaint_text.color = chartListModel.YTextColor
        this.mPaint_explain.color = chartListModel.roundRectColor
        this.mPaint_xy.color = chartListModel.xyLineColor
        this.mPaint_grid_line.color = chartListModel.gridLineColor
        this.roundRectTextColor = chartListModel.roundTitleColor
        isSetViewPager = chartListModel.isSetViewPagers
        isShowLastOne = chartListModel.isShowLast

    }

    /**
     * dp转化为px
     *
     * @param context  context
     * @param dpValue dp值
     * @return px值
     */
    private fun dip2px(context: Context?, dpValue: Float): Int {
        // The non-null assertion throws if context is null.
        val scale = context!!.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 0.7dp at density 3 gives
        // 2.1 + 0.5 = 2.6, so 2px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Draws three bar groups at each column, with heights scaled against the largest maxValue
     * among the groups.
     */
    private fun drawBarContents(canvas: Canvas) {
        // Any count other than three draws no bars.
        if(barListData.size!=3){
            return
        }
        // The first list is swapped for totalData on every draw; the size stays three, so later
        // draws do the same swap.
        barListData.removeAt(0)
        barListData.add(0,totalData!!)
        // Scale starts at 1 when the total's max is zero, and is then raised to the largest
        // maxValue, e.g. maxima 0, 25, 40 give a scale of 40.
        var barMax = if (totalData!!.maxValue.compareTo(BigDecimal.ZERO) == 0){
            BigDecimal.valueOf(1)
        }else{
            barListData[0].maxValue
        }
        barListData.forEach {
            if(barMax < it.maxValue){
                barMax = it.maxValue
            }
        }
        // One color per group index, 0 to 2.
        val colors = listOf(Color.parseColor("#a2bdfc"), Color.parseColor("#667ffb"),Color.parseColor("#3ac97c"))
        for ((index,barData) in barListData.withIndex()){
            val list = barData.listInfo//bar图表数据
            mPaint_bar.color = colors[index]
            for((index2,info) in list.withIndex()){
                // Column x lines up with the line chart points and the vertical grid lines at
                // lineStartX + itemWidth * (column + 1).
                val x = lineStartX + itemWidth * (index2 + 1)
                // Groups 0 and 1 both take the slot left of the grid line, so group 1 is painted
                // over group 0; group 2 sits to its right.
                if(index == 0 || index == 1){
                    barRect.left = x - barWidth
                    barRect.right = x
                }else{
                    barRect.left = x
                    barRect.right = x + barWidth
                }
                // Height is value / barMax (2 decimals) times realHeight times mPercent, measured
                // up from the baseline, e.g. value 30, max 40, realHeight 400 gives 300px at full
                // animation.
                barRect.top = lineStartY + realHeight - (info.value.divide(barMax,2,4).multiply(BigDecimal(realHeight.toString()))).toFloat() * mPercent
                barRect.bottom = lineStartY + realHeight
               canvas.drawRect(barRect,mPaint_bar)
            }
        }
    }

    /**
     * 绘制折线图的图形
     */
    private fun drawContents(canvas: Canvas) {
        // Without a path entry per series (set up by setData) there is nothing to draw.
        if (pathList.size == 0) {
            return
        }
        mPaint_shadow.alpha = 80
        mPaint_shadow.xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
        mPaint_shadow.reset()

        pathList.forEachIndexed { location, path ->

            mPaint_line.color = chartListModel?.colors!![location]
            pointList.clear()
            chartListModel?.datas!![location].forEachIndexed { index, item ->
                val x = (this.lineStartX + this.itemWidth * (index + 1))
                // Maps value linearly from min..currentMaxY onto baseline..top, e.g. min 0, top
                // 100, value 25, realHeight 400 gives a point 100px above the baseline.
                val y: Float = lineStartY + realHeight - (item.value.subtract(chartListModel?.min!!).divide(currentMaxY.subtract(chartListModel?.min!!),2,4)).multiply(BigDecimal(realHeight.toString())).toFloat()
                pointList.add(PointF(x, y))
                // Stores the screen position on the item; drawExplainWindow reads it to place the
                // selection dots.
                item.xy = PointF(x,y)
            }
            path.reset()
            path.moveTo(pointList[0].x, pointList[0].y)
            val size = pointList.size
            // A single point gets a 2dp horizontal stub, so the round-capped stroke shows as a
            // short dash.
            if (size == 1) {
                path.lineTo(pointList[0].x + dip2px(context, 2.0f), pointList[0].y)
            } else if (size == 2) {
                path.lineTo(pointList[1].x, pointList[1].y)
            } else {
                // Both control points sit at the middle x, so each segment leaves and reaches its
                // points with horizontal tangents, giving a smooth S-curve between unequal values.
                for (i in 0 until size) {
                    if (i != size - 1) {
                        val p1 = pointList[i]
                        val p2 = pointList[i + 1]
                        val mid = (p1.x + p2.x) / 2
                        path.cubicTo(mid, p1.y, mid, p2.y, p2.x, p2.y)
                    }
                }
            }
            pathMeasure.setPath(path, false)

            // Only the first length * mPercent of the curve is drawn, e.g. at 0.5 half of the
            // curve's arc length appears.
            val length = pathMeasure.length
            mDst.reset()
            val stop = length * mPercent
            pathMeasure.getSegment(0f, stop, mDst, true)
            canvas.drawPath(mDst, mPaint_line)
        }

        // Runs on every frame while the flag is set; onDraw clears it after the first frame with
        // mPercent 1.
        if (isShowLastOne){ //右滑默认显示最后一个柱图
            scrollTo((mCanvasWidth - mWidth).toInt(), 0)
        }
    }

    /**
     * 绘制Explain说明窗口
     */
    private fun drawExplainWindow(canvas: Canvas) {
            if (!isShowExplainWindow){
                return
            }
        // Selects the last column of the longest series, matching the jump to the right end in
        // drawContents.
        if (isShowLastOne){ //右滑默认显示最后一个柱图
            selectedIndex = chartListModel?.datas!![currentXmax].size

        }
            mPaint_text.textSize = dip2px(context, 14F).toFloat()
            mPaint_text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // Finds the widest "name:value unit" row at the selected column; every list in
            // allListData needs at least selectedIndex entries here.
            var maxLength = 0F
            allListData.forEachIndexed { index, arrayList ->
                if (maxLength < mPaint_text.measureText(arrayList.name + ":" + arrayList.listInfo[selectedIndex - 1].valueStr + arrayList.unitName)){
                    maxLength = mPaint_text.measureText(arrayList.name + ":" + arrayList.listInfo[selectedIndex - 1].valueStr + arrayList.unitName)
                }
            }
            // Bubble width is the widest row plus 35dp; the height is a fixed 125dp for the rows
            // below the title.
            val explainWindowWidth = maxLength + dip2px(context, 35F) //设置气泡框的宽度
            val explainWindowHeight = dip2px(context, 125F) //设置气泡框的高度
            val margin = dip2px(context, 12F)
            isOnlyOne = false
            val mXyLineColor = chartListModel?.selectLineColor!!
            mPaint_xy.color = mXyLineColor //画当前点击的点的X.Y值
            // Vertical marker through the selected column, from the top grid line to the baseline.
            canvas.drawLine(lineStartX + itemWidth * selectedIndex, lineStartY, lineStartX + itemWidth * selectedIndex, lineStartY + realHeight, mPaint_xy)
            chartListModel?.datas!!.forEachIndexed { location, it ->
                if (it.size >= selectedIndex) {
                    mPaint_circle.color = chartListModel?.colors!![location]
                    canvas.drawCircle(it[selectedIndex - 1].xy.x, it[selectedIndex - 1].xy.y, dip2px(context, 4F).toFloat(), mPaint_circle)
                    mPaint_circle.color = Color.WHITE
                    canvas.drawCircle(it[selectedIndex - 1].xy.x, it[selectedIndex - 1].xy.y, dip2px(context, 2F).toFloat(), mPaint_circle)
                }
            }

            // The bubble is shifted so it stays inside the plot near the edges: at the first
            // column 1/6 lies left of the marker, at the second 1/4, at the second-to-last 3/4, at
            // the last 5/6, otherwise it is centered; e.g. width 120 and marker 300 give 240 to
            // 360. The branches are checked in order, so with only two columns the first two
            // branches win.
            when (selectedIndex) {
                1 -> //当左边距处于首位的时候
                    explainRect.set(lineStartX + itemWidth * selectedIndex - explainWindowWidth / 6, lineStartY - margin, lineStartX + itemWidth * selectedIndex + explainWindowWidth * 5 / 6, lineStartY + explainWindowHeight)

                2 -> //当左边距处于第二位的时候
                    explainRect.set(lineStartX + itemWidth * selectedIndex - explainWindowWidth / 4, lineStartY - margin, lineStartX + itemWidth * selectedIndex + explainWindowWidth * 3 / 4, lineStartY + explainWindowHeight)

                chartListModel?.datas!![currentXmax].size - 1 -> //当最右边距处于倒数第二位的时候
                    explainRect.set(lineStartX + itemWidth * selectedIndex - 3 * explainWindowWidth / 4, lineStartY - margin, lineStartX + itemWidth * selectedIndex + explainWindowWidth / 4, lineStartY + explainWindowHeight)

                chartListModel?.datas!![currentXmax].size -> //当最右边距处于末尾的时候
                    explainRect.set(lineStartX + itemWidth * selectedIndex - explainWindowWidth * 5 / 6, lineStartY - margin, lineStartX + itemWidth * selectedIndex + explainWindowWidth / 6, lineStartY + explainWindowHeight)

                else -> //其他情况的时候
                    explainRect.set(lineStartX + itemWidth * selectedIndex - explainWindowWidth / 2, lineStartY - margin, lineStartX + itemWidth * selectedIndex + explainWindowWidth / 2, lineStartY + explainWindowHeight)

            }
            explainPath.reset()
            explainPath.addRoundRect(explainRect, 10F, 10F, Path.Direction.CCW)
            // Adds a downward equilateral pointer under the bubble's bottom edge: from the marker
            // x it goes left half a side, down-right to the tip, then up-right, and closes.
            explainPath.moveTo(lineStartX + itemWidth * selectedIndex, lineStartY + explainWindowHeight)
            explainPath.rLineTo((-triangleLength / 2).toFloat(), 0F)
            explainPath.rLineTo((triangleLength / 2).toFloat(), (sqrt(3.0) * triangleLength / 2).toFloat())
            explainPath.rLineTo((triangleLength / 2).toFloat(), (-sqrt(3.0) * triangleLength / 2).toFloat())
            explainPath.close()
            // 设置弹框的阴影样式
            mPaint_explain.setShadowLayer(10F, 0f, 0f, 0x33000000)
            canvas.drawPath(explainPath, mPaint_explain)
            mPaint_text.textAlign = Paint.Align.LEFT
            mPaint_text.color = Color.WHITE
            // The title comes from allListData at currentXmax, the index of the longest line
            // series.
            val textStr = allListData[currentXmax].listInfo[selectedIndex - 1].textStr
            canvas.drawText(textStr, explainRect.left + dip2px(context, 10f), lineStartY + dip2px(context, 10f), mPaint_text)
        // One row per list, 20dp apart, each with a 10dp color swatch and its text; whether rows
        // are drawn depends on the length of allListData[currentXmax], not on each row's own list.
        allListData.forEachIndexed { index, it ->
            if (allListData[currentXmax].listInfo.size >= selectedIndex) {
                mPaint_text.color = allListColors[index]
                mPaint_bar.color = allListColors[index]
                if (index == 0){
                    mPaint_bar.color = allListColors[index+1]
                }
                barRect.left = explainRect.left + dip2px(context, 10f)
                barRect.right = explainRect.left + dip2px(context, 20f)
                barRect.bottom = lineStartY + index * dip2px(context, 20f) + dip2px(context, 32f)
                barRect.top = lineStartY + index * dip2px(context, 20f) + dip2px(context, 22f)
                canvas.drawRect(barRect, mPaint_bar)
                // Row 0's swatch is two-tone: the right half is painted over in a second color.
                if (index == 0){
                    mPaint_bar.color = Color.parseColor("#667ffb")
                    barRect.left = explainRect.left + dip2px(context, 15f)
                    barRect.right = explainRect.left + dip2px(context, 20f)
                    canvas.drawRect(barRect, mPaint_bar)
                }
                canvas.drawText(it.name + ":" + it.listInfo[selectedIndex - 1].valueStr + it.unitName, explainRect.left + dip2px(context, 25f), lineStartY + index * dip2px(context, 20f) + dip2px(context, 31f), mPaint_text)
            }
        }
            // Restores the shared paints to the defaults that the grid, labels and axes expect on
            // the next frame.
            mPaint_text.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            mPaint_text.color = chartListModel?.YTextColor!!
            mPaint_text.textAlign = Paint.Align.CENTER
            mPaint_xy.color = chartListModel?.xyLineColor!!
            mPaint_text.textSize = dip2px(context, 12F).toFloat()
    }

    /**
     * 绘制网格线
     */
    private fun drawGridLine(canvas: Canvas) {
        // Horizontal lines from the top down in itemHeight steps; the baseline itself is the x
        // axis. Adding scrollX keeps them fixed on screen while the content scrolls.
        for (i in 0 until ySegment) {//横向网格线
            val y = lineStartY + itemHeight * i
            canvas.drawLine(lineStartX+ scrollX, y, lineStartX + mWidth - 2 * baseMargin - dip2px(context, 5.0f) + scrollX, y, mPaint_grid_line)
            canvas.drawLine(lineStartX + scrollX, y, lineStartX + dip2px(context, 8.0f) + scrollX , y, mPaint_xy)
        }
        val datas = chartListModel?.datas!!
        // Records the length and index of the longest series, which decide the column count and
        // the x labels.
        datas.forEachIndexed { index, item ->
         if(item.size > currentXsegment){
             currentXsegment = item.size
             currentXmax = index
         }
        }
        if(currentXsegment < xSegment){
            currentXsegment = xSegment -1
        }

        for (i in 0..currentXsegment) {//竖向分组的网格
            val x = lineStartX + itemWidth * (i+1)
            canvas.drawLine(
                x,
                lineStartY,
                x,
                mHeight - baseMargin - textHeight,
                mPaint_grid_line
            )
            // Labels only columns that exist in the longest series; the selected column's label
            // uses selectTextColor while the bubble is shown.
            if (datas[currentXmax].size > i){
                mPaint_text.color =
                    if (selectedIndex == i+1 && isShowExplainWindow)
                        chartListModel?.selectTextColor!!
                    else
                        chartListModel?.YTextColor!! //设置点击后x值的文字颜色
            canvas.drawText(datas[currentXmax][i].text, x, mHeight-baseMargin + textHeight/2, mPaint_text)
            }
        }
        mPaint_text.color = chartListModel?.YTextColor!! //恢复默认的文字颜色
        // Right edge of the last grid column plus a margin, e.g. lineStartX 60, itemWidth 50,
        // currentXsegment 9 gives 560 + baseMargin + 5.5dp.
        mCanvasWidth = lineStartX + itemWidth * (currentXsegment + 1) + baseMargin + dip2px(context, 5.5f)
    }

    /**
     * 绘制坐标轴以及箭头
     */
    private fun drawXyandTriangle(canvas: Canvas) {
        // All axis x coordinates add scrollX, so the axes stay at fixed screen positions while the
        // canvas scrolls.
        val y = mHeight - baseMargin - textHeight
        val x1 = mWidth - baseMargin - dip2px(context, 5f) + scrollX
        val x2 = mWidth - baseMargin + scrollX
        canvas.drawLine(lineStartX + scrollX, y, x2, y, mPaint_xy)//x轴的线

        canvas.drawLine(lineStartX + scrollX, baseMargin, lineStartX + scrollX, y, mPaint_xy) //y轴的线

        //画一个X轴右边的箭头
        path.reset()
        path.close()
        // X-axis arrowhead: tip at the right end, base 5dp back and 3dp to either side; the
        // paint's FILL style fills it.
        path.moveTo(x2, y)
        path.lineTo(x1, y - dip2px(context, 3f))
        path.lineTo(x1, y + dip2px(context, 3f))
        canvas.drawPath(path, mPaint_xy)
        // path is not reset here, so the next drawPath paints the x arrowhead again along with the
        // y arrowhead.
        var y2 = baseMargin + dip2px(context, 5f)
        //画一个y轴的箭头
        path.moveTo(lineStartX + scrollX, baseMargin)
        path.lineTo(lineStartX + dip2px(context, 3f)+ scrollX, y2)
        path.lineTo(lineStartX - dip2px(context, 3f)+ scrollX, y2)
        canvas.drawPath(path, mPaint_xy)
    }

    /**
     * 绘制Y轴左边的数字
     */
    private fun drawYText(canvas: Canvas) {
        // Y轴的度量单位计算
        val max = chartListModel?.max?:BigDecimal(1)
        // A missing max or min counts as 1.
        val min = chartListModel?.min?:BigDecimal(1)
        // Step = (max, raised to ySegment if smaller, minus min) / ySegment, kept at the model's
        // scale, e.g. max 90, min 10, four segments give a step of 20 and labels 30, 50, 70, 90.
        disValue = (if (max.compareTo(BigDecimal(ySegment))== -1) BigDecimal(ySegment)  //如果最大值小于分段数，则按分段数计算
        else  max).subtract(min).divide(BigDecimal(ySegment),chartListModel?.scale!!, 0)
        val tempMaxY = BigDecimal(0)
        // Labels are drawn unless isShowTtext is exactly false, so null counts as shown.
        if (chartListModel?.isShowTtext != false) {
            if (ySegment > 0) {
                // Starts at 1, so the min value at the baseline gets no label.
                for (i in 1 until ySegment + 1) {
                    val y = mHeight - baseMargin - textHeight * 3 / 4 - itemHeight * i
                    var k: String = (BigDecimal(i).multiply(disValue).add(chartListModel?.min!!)).toString()
                    // Values of 1000 or more go through the K formatter.
                    if ((BigDecimal(i).multiply(disValue).add(chartListModel?.min!!)) >= BigDecimal(1000)) {
                        k = BigDecimalUtil.formaNumber((BigDecimal(i).multiply(disValue).add(chartListModel?.min!!)), "K")
                    }
                    val xValue = k + chartListModel?.yUnit
                    // Centers each label in the left column, whose width is the measured top value
                    // plus unit; scrollX keeps it fixed on screen.
                    val xPosition =baseMargin + (mPaint_text.measureText(currentMaxY.toString()) + mPaint_text.measureText(chartListModel?.yUnit?:"")) / 2 + scrollX
                    canvas.drawText(xValue, xPosition, y, mPaint_text)
                }
            }
        }
        // Runs even when labels are hidden, so the line scale is always min + step * ySegment,
        // e.g. 10 + 20 * 4 = 90.
        currentMaxY = disValue.multiply(BigDecimal(ySegment)).add(chartListModel?.min!!)
    }

    /**
     * 初始化paint
     */
    private fun initPaint() {
        mPaint_xy = Paint()
        mPaint_xy.isDither = true
        mPaint_xy.strokeWidth = mLineWidth
        mPaint_xy.color = mXyLineColor
        mPaint_xy.style = Paint.Style.FILL

        mPaint_grid_line = Paint()
        mPaint_grid_line.isDither = true
        mPaint_grid_line.strokeWidth = mLineWidth
        mPaint_grid_line.color = mGridLineColor
        mPaint_grid_line.style = Paint.Style.FILL

        mPaint_text = TextPaint()
        mPaint_text.isAntiAlias = true
        mPaint_text.textAlign = Paint.Align.CENTER
        mPaint_text.color = mXyLineColor
        mPaint_text.textSize = dip2px(context, 12.0f).toFloat()

        // Round caps make the single-point stub and the animated line ends rounded.
        mPaint_line = Paint()
        mPaint_line.isDither = true
        mPaint_line.strokeWidth = dip2px(context, 2.5f).toFloat()
        mPaint_line.isAntiAlias = true
        mPaint_line.style = Paint.Style.STROKE
        mPaint_line.strokeCap = Paint.Cap.ROUND

        mPaint_bar = Paint()
        mPaint_bar.isDither = true
        mPaint_bar.strokeWidth = barWidth
        mPaint_bar.isAntiAlias = true

        mPaint_shadow = Paint()
        mPaint_shadow.isAntiAlias = true

        // Its color comes from the model in buildAttribute.
        mPaint_explain = Paint()
        mPaint_explain.style = Paint.Style.FILL

        mPaint_circle = Paint()
        mPaint_circle.isAntiAlias = true
        mPaint_circle.isDither = true
        mPaint_circle.style = Paint.Style.FILL
        mPaint_circle.color = Color.WHITE

    }


    /**
     * 进行初始化速度追踪器
     */
    private fun initVelocityTracker() {
        // Created lazily on each touch event and released on ACTION_UP, so every gesture gets a
        // fresh tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain() //创建速度追踪器对象
        }
    }

    /**
     * Returns to the first column with the bubble enabled, scrolls back to the left edge, and
     * clears the longest-series tracking so drawGridLine recomputes it for the new data.
     */
    private fun reSet() {
        selectedIndex = 1
        lastSelectedIndex = 1
        isShowExplainWindow = true
        currentXsegment = 0
        currentXmax = 0
        scrollTo(0, 0)
    }

    /**
     * 回收速度追踪器
     */
    private fun releaseVelocityTracker() {
        // Released at the end of each gesture; the next touch obtains a new one.
        if (velocityTracker != null) {
            velocityTracker!!.recycle()
            velocityTracker!!.clear()
            velocityTracker = null
        }
    }

    /**
     * 开始动画
     * @param start
     * @param end
     * @param animTime
     */
    private fun startAnim(start: Float, end: Float, animTime: Int) {
        // Each frame stores the animated value in mPercent and posts a redraw, so bars rise and
        // lines extend; the bubble appears when the end value 1 is reached.
        mAnimator = ValueAnimator.ofFloat(start, end)
        mAnimator.duration = animTime.toLong()
        mAnimator.addUpdateListener { animation ->
            mPercent = animation.animatedValue as Float
            postInvalidate()
        }
        mAnimator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no model or no series nothing is drawn, and touch still uses the previous layout
        // values.
        if (chartListModel?.datas == null || chartListModel?.datas!!.size == 0) {
            return
        }
        // The label column width uses currentMaxY from the previous frame; on the first frame its
        // initial value of 1 is measured.
        lineStartX = if (chartListModel?.isShowTtext!!) {
            baseMargin + mPaint_text.measureText(currentMaxY.toString()) + mPaint_text.measureText(chartListModel?.yUnit?:"")
        } else {
            baseMargin
        }
        this.lineStartY = baseMargin + dip2px(context, 12.0f)
        this.textHeight = this.mPaint_text.descent() - this.mPaint_text.ascent()
        // Splits the height left after margins, text, axis width and a 12dp top gap into ySegment
        // rows.
        this.itemHeight = (mHeight - baseMargin * 2 - textHeight - mLineWidth - dip2px(context, 12.0f)) / ySegment
        // Fits xSegment columns in the visible width, e.g. width 1080, lineStartX 100, margin 36
        // and 5dp = 15px give 929 / 6 ≈ 154.8px; longer series continue past the edge and are
        // reached by scrolling.
        this.itemWidth = (mWidth - lineStartX - baseMargin - dip2px(context, 5.0f)) / xSegment
        realHeight = mHeight - lineStartY - textHeight - baseMargin
        // save/restore limits the clip below to this frame.
        canvas?.save()
        drawXyandTriangle(canvas!!) //绘制坐标轴及其三角形
        drawYText(canvas) // 绘制Y轴的度量
        // Clips in scrolled coordinates to the area between the y axis and the x arrowhead, so
        // grid, bars, lines and bubble are cut there; the axes and y labels drawn before are not
        // clipped.
        canvas.clipRect(lineStartX + mLineWidth + scrollX,0f, mWidth - baseMargin - dip2px(context, 5f) +scrollX, mHeight.toFloat())
        drawGridLine(canvas) // 绘制网格线
        drawBarContents(canvas)
        drawContents(canvas)
        // The bubble appears only after the animation finishes, and the one-time jump to the last
        // column ends with the first such frame.
        if (mPercent == 1f){
            drawExplainWindow(canvas) // 绘制解释的弹框
            isShowLastOne = false
        }
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Stores the size without padding; drawing itself starts at the canvas origin.
        mWidth = w - paddingLeft - paddingRight
        mHeight = h - paddingTop - paddingBottom
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When the content fits, every event is consumed with no scrolling or tap selection.
        if (mCanvasWidth < mWidth - lineStartX - baseMargin){ //如果整个内容小于画布的宽度的时候，就不可以滑动
            return true
        }
        initVelocityTracker()
        when (event.action) {
            MotionEvent.ACTION_DOWN //按下
            -> {
                velocityTracker?.addMovement(event) //将事件加入到VelocityTracker类实例中
                lastX = event.x
                lastY = event.y
                downX = event.x
                mFling?.stop()
                // A press outside the plot's horizontal range returns false, so the rest of that
                // gesture is not delivered here.
                if (lastX  > lineStartX && lastX  < mWidth - baseMargin - dip2px(context, 5.0f)){
                    // Only in ViewPager mode does the press search for a ViewPager ancestor and
                    // ask the parent not to intercept; otherwise the press falls through to the
                    // final return true.
                    if (isSetViewPager) {// 查找外层的ViewPager
                        viewGroup = parent
                        while (viewGroup != null && viewGroup !is ViewPager) {
                            viewGroup = viewGroup?.parent
                        }
                        parent?.requestDisallowInterceptTouchEvent(true)
                        return true
                    }
                }else{
                    return false
                }
            }
            MotionEvent.ACTION_MOVE //滑动
            -> {
                velocityTracker?.addMovement(event) //将事件加入到VelocityTracker类实例中
                // 滑动
                var dx = event.x - lastX
                val dy = event.y - lastY
                // Drag mode starts once horizontal travel from the press exceeds the touch slop
                // and is larger than the vertical travel from the press point.
                if (abs(event.x - downX) > mTouchSlop && abs(event.x - downX) > abs(dy)) {
                    this.isScroll = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                // 滑动
                val scrollXValue = scrollX - dx
                if (dx > 0) { // 手指右滑， 左通向中间滑动，显示左边未显示内容
                    if (scrollXValue <= 0) {
                        scrollTo(0, 0)
                    } else {
                        scrollBy((-dx).toInt(), 0)
                    }
                } else {
                    if (dx < 0) { // 手指左滑，向右滑动，显示右边未显示内容
                        if (scrollXValue >= mCanvasWidth - mWidth) {
                            scrollTo((mCanvasWidth - mWidth).toInt(), 0)
                        } else {
                            scrollBy((-dx).toInt(), 0)
                        }
                    }
                }
                lastX = event.x
            }
            MotionEvent.ACTION_UP //离开
            -> {
                // Interception is handed back only if a ViewPager ancestor was found on the press.
                if (isSetViewPager && viewGroup != null) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
                velocityTracker?.addMovement(event) //将事件加入到VelocityTracker类实例中
                velocityTracker?.computeCurrentVelocity(1000) //设置units的值为1000，意思为一秒时间内运动了多少个像素
                val xVelocity = velocityTracker?.xVelocity
                // Flings only above the system's minimum fling speed, and only when there is
                // content to scroll to.
                if (abs(xVelocity!!.toInt()) > minVelocity) {
                    val initX = scrollX
                    val maxX = (mCanvasWidth - mWidth ).toInt()
                    if (maxX > 0) {
                        mFling?.start(initX, xVelocity.toInt(), initX, maxX)
                    }
                }
                releaseVelocityTracker() //回收速度追踪器
                // A release without dragging is a tap: column = round((x - lineStartX + scrollX) /
                // itemWidth), e.g. x 230, lineStartX 80, scrollX 0, itemWidth 50 give 3, clamped
                // to 1..length of the longest series.
                if (!this.isScroll) {
                    selectedIndex = ((lastX - lineStartX + scrollX)/ itemWidth).roundToInt() //判断点在哪一个点的附近,lineStartX 为横坐标轴的左边距
                    if (selectedIndex == 0) {
                        selectedIndex = 1
                    }
                    if (selectedIndex >= chartListModel?.datas!![currentXmax].size + 1) {
                        selectedIndex = chartListModel?.datas!![currentXmax].size
                    }
                    // Tapping the same column again hides the bubble and sets lastSelectedIndex to
                    // -1, so a third tap shows it again.
                    isShowExplainWindow = (selectedIndex != lastSelectedIndex)
                    lastSelectedIndex = if (isShowExplainWindow)
                        selectedIndex
                    else
                        -1 //重复点击同一位置则不显示弹框
                    invalidate()
                }
                this.isScroll = false
            }
        }
        return true
    }

    fun setData(chartListModel: ChartListModel,barData:List<LineDataBean>,totalData: LineDataBean,trendList:List<LineDataBean>) {
        // A model with more series than colors is logged and the whole call is ignored, so the
        // previous data stays.
        if (chartListModel.datas.size > chartListModel.colors.size) {//如果数据长度大于颜色长度，抛出错误
            Log.e("ChartLineView", "折线条数必须小于等于颜色数目")
            return
        }
        barListData.clear()
        barListData.addAll(barData)
        this.totalData = totalData
        // Sets the bubble's row order: total, bars, then trends.
        allListData.clear()
        allListData.add(totalData)
        allListData.addAll(barData)
        allListData.addAll(trendList)
        pathList.clear()
        // One path entry per series; drawContents uses this count to loop over the series.
        repeat(chartListModel.datas.size){
            pathList.add(Path())
        }
        buildAttribute(chartListModel)
        if (chartListModel.isNeedReset) {
            reSet()
        }
        xSegment = chartListModel.xSegment
        this.chartListModel = chartListModel
        // With animation, mPercent runs 0→1 over 1000ms; without it, a single full frame is drawn.
        if (chartListModel.isNeedAnim) {
            startAnim(0f, 1f, 1000)
        } else {
            mPercent = 1f
            invalidate()
        }
    }

    fun toHoriFragment() {
        val model = chartListModel
        if (model != null) {
            // Runs only once setData has stored a model.
            ChartUtils.toHoriWidthBarFragment(model, allListData, barListData)
        }
    }

    /**
     * 松手惯性滚动实现
     */
    inner class FlingRunnable : Runnable {
        private var mInitX: Int = 0
        private var mVelocityX: Int = 0
        private var mMinX: Int = 0
        private var mMaxX: Int = 0


        internal fun start(initX: Int, velocityX: Int, minX: Int, maxX: Int) {
            mInitX = initX
            mVelocityX = velocityX
            mMinX = minX
            mMaxX = maxX
            if (!mScroller.isFinished) {
                mScroller.abortAnimation() //当滚动未结束时，强制中止
            }
            // Velocity is negated because a rightward finger swipe must lower scrollX; the
            // Scroller keeps its position between 0 and maxX.
            mScroller.fling(initX, 0, -velocityX, 0, 0, maxX, 0, 0) //计算产生惯性滚动的路径
            post(this) //进行惯性滚动
        }

        internal fun stop() {
            if (!mScroller.isFinished) {
                mScroller.abortAnimation() //停止移动
            }
        }

        override fun run() {
            // Stops reposting once the Scroller reports no further movement.
            if (!mScroller.computeScrollOffset()) {
                return
            }
            val mCurX = mScroller.currX
            // The step is the change since the previous frame, since scrollBy works in relative
            // moves.
            var diffX = mCurX - mInitX
            var mIsScrollCompleted = false
            if (diffX != 0) {
                // 滑动到最大值 或者最小值
                if (scrollX + diffX >= mCanvasWidth - mWidth) {
                    diffX = (mCanvasWidth - mWidth - scrollX).toInt()
                    mIsScrollCompleted = true
                }

                // 边缘处理
                if (scrollX + diffX <= 0) {
                    diffX = -scrollX
                    mIsScrollCompleted = true
                }
                if (!mScroller.isFinished) {
                    scrollBy(diffX, 0)
                }
                // Remembers this position as the base for the next frame's step.
                mInitX = mCurX
            }
            // Reposts even on frames with no change, until a bound is hit or the Scroller
            // finishes.
            if (!mIsScrollCompleted) {
                post(this) //未滚动完成就继续
            }
        }

    }
}
