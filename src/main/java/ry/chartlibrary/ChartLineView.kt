/*
 * Draws a horizontally scrollable chart of several data series from a ChartListModel, with an
 * optional fill under each curve and a popup for one selected column. setData copies styling,
 * makes one Path per series, and then either animates mPercent from 0 to 1 or sets it to 1 and
 * redraws. Each onDraw works out the origin and cell sizes, then draws the axes and the Y labels,
 * clips to the plot, and draws the grid, the curves and, once mPercent is 1, the popup. drawYText
 * sets disValue, zeroMoveType and currentMaxY for the curves in the same frame, and drawGridLine
 * sets mCanvasWidth, which bounds scrolling. Touch events change scrollX and start flings through
 * FlingRunnable, and a tap without a drag selects the nearest column.
 */
package ry.chartlibrary

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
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
import kotlin.math.roundToInt
import ry.chartlibrary.linehepler.ChartListModel
import ry.chartlibrary.utlis.BigDecimalUtil
import ry.chartlibrary.utlis.ChartUtils

/**
 * A view whose content can be wider than its bounds: off-screen columns are reached by moving
 * scrollX, while the axes and Y labels add scrollX back so they stay fixed on screen.
 */
@SuppressLint("ViewConstructor")
class ChartLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var mXyLineColor = Color.parseColor("#000000")
    /**
     * The grid colour is also kept in mGridLineColor because drawGridLine recolours
     * mPaint_grid_line for highlighted rows and must restore it afterwards.
     */
    private var mGridLineColor = Color.parseColor("#e0e0e0")
    /**
     * Content size without padding, set in onSizeChanged; it stays zero until the first layout.
     */
    private var mWidth = 0              //宽
    private var mHeight = 0             //高
    private lateinit var mPaint_xy: Paint           //画笔 x轴和y轴
    private lateinit var mPaint_grid_line: Paint    //画笔 交叉线
    private lateinit var mPaint_text: TextPaint     //画笔 文字
    private lateinit var mPaint_line: Paint         //画笔 路径
    private lateinit var mPaint_shadow: Paint       //画笔 阴影
    private lateinit var mPaint_explain: Paint       //画笔 说明窗口
    private lateinit var mPaint_circle: Paint       //画笔 圆点
    private var mLineWidth = 1.0f       //线宽
    private val path = Path()           //路径
    private val explainPath = Path()    //说明路径
    /**
     * Left edge of the plot, just right of the Y label column; recomputed in every onDraw.
     */
    private var lineStartX: Float = 0f  //图的起始位置（x）
    private var lineStartY: Float = 0f  //图的起始位置（y）
    private var roundRectTextColor = Color.parseColor("#000000")
    private val explainRect = RectF()  //说明窗口
    /**
     * Updated on every move event, so it is the base for each drag delta and, on ACTION_UP, the
     * tap position used for column selection.
     */
    private var lastX: Float = 0f   //手指碰触的最后x坐标
    private var lastY: Float = 0f   //手指碰触的最后y坐标
    /**
     * Fixed at ACTION_DOWN, so the touch-slop test measures the total horizontal travel of the
     * gesture rather than the last step.
     */
    private var downX: Float = 0f
    /**
     * Side length of the pointer triangle under the popup; init replaces this default with 5dp in
     * pixels.
     */
    private var triangleLength = 10f    //三角形边长
    /**
     * Number of horizontal grid steps; setData replaces it with the model's yNum.
     */
    private var ySegment: Int = 4         //y轴单位刻度数量
    /**
     * Number of columns that fit in the visible plot; itemWidth divides the width by this, so a
     * series with more points extends past the right edge and has to be scrolled.
     */
    private var xSegment: Int = 6         //x轴单位刻度数量
    private var itemHeight: Float = 0f    //y轴单位高度
    private var itemWidth: Float = 0f     //x轴单位宽度
    /**
     * One Path per series, created in setData; drawContents pairs index i with datas[i] and
     * colors[i].
     */
    private var pathList: MutableList<Path> = ArrayList()   //线的绘制路径
    /**
     * Scratch list that is cleared and refilled for each series in turn.
     */
    private var pointList: MutableList<PointF> = ArrayList()//点集合
    private var pathMeasure = PathMeasure()
    /**
     * Fraction from 0 to 1 of each curve's length to draw, driven by startAnim; the popup is drawn
     * only when it equals exactly 1.
     */
    private var mPercent = 0f
    /**
     * mDst receives the closing lines down to the baseline for the filled area, so the stroked
     * curve needs its own untouched copy in anotherDst.
     */
    private var mDst = Path()
    private var anotherDst = Path()
    /**
     * 1-based column number: the point is datas[i][selectedIndex - 1] and its x is lineStartX +
     * itemWidth * selectedIndex.
     */
    private var selectedIndex = 1 //选中点索引值
    /**
     * Set to -1 after a second tap on the same column hides the popup, so the next tap on that
     * column shows it again.
     */
    private var lastSelectedIndex = 1 //上一选中点索引值
    /**
     * Pixel height of the value range, from lineStartY down to the X axis.
     */
    private var realHeight: Float = 0f //真实高度
    private var textHeight: Float = 0f
    private var isShowExplainWindow = true //是否显示说明窗口
    /**
     * Value at the top of the Y range, recomputed at the end of drawYText; its printed width also
     * sizes the Y label column in onDraw.
     */
    private var currentMaxY = BigDecimal(1) //当前Y轴最大值
    /**
     * Set by drawYText when the model minimum is below zero; it switches the curves, labels and
     * grid to the shifted-zero layout.
     */
    private var isMinus: Boolean = false //判断数据中是否含有负数
    /**
     * Number of grid steps by which the zero line sits above the X axis in negative mode;
     * drawYText chooses 1, 2 or 3.
     */
    private var zeroMoveType: Int = 2 //是否移动0刻度线
    private var warningValues = BigDecimal(0) //报警值
    /**
     * Value covered by one grid step; drawYText never leaves it at zero, because drawContents
     * divides by it.
     */
    private var disValue = BigDecimal(0) //刻度间隙值
    private var isWarnings: Boolean = false
    private var isOnlyOne: Boolean = false
    private var chartListModel: ChartListModel? = null //数据
    private var isShowLastOne: Boolean = false //是否显示最后一个
    private var isSetViewPager: Boolean = false //是否属于ViewPager
    /**
     * currentXsegment is the point count of the longest series, raised to at least xSegment - 1,
     * and currentXmax is that series' index; both are found in drawGridLine and cleared by reSet.
     */
    private var currentXsegment = 0
    private var currentXmax = 0
    /**
     * Set once a drag passes the touch slop horizontally, so ACTION_UP does not also treat the
     * gesture as a column tap.
     */
    private var isScroll: Boolean = false
    private var velocityTracker: VelocityTracker? = null
    /**
     * Full content width including off-screen columns, computed in drawGridLine; scrollX is kept
     * between 0 and mCanvasWidth - mWidth.
     */
    private var mCanvasWidth: Float = 0f
    private var viewGroup: ViewParent? = null
    private lateinit var mAnimator: ValueAnimator
    private var baseMargin = 0f //基础边距
    private lateinit var mScroller: Scroller
    private var mFling: FlingRunnable? = null
    private var minVelocity = 0
    private var maxVelocity = 0
    private var mTouchSlop = 0

    /**
     * Copies the model's styling and flags into paints and fields. Each property read with !! must
     * be set, or this throws a NullPointerException; a null warningValue keeps the previous
     * warningValues.
     */
    private fun buildAttribute(chartListModel: ChartListModel) {
        ySegment = chartListModel.yNum!!
        mPaint_text.color = chartListModel.YTextColor!!
        mPaint_explain.color = chartListModel.roundRectColor!!
        mPaint_xy.color = chartListModel.xyLineColor!!
        mPaint_grid_line.color = chartListModel.gridLineColor!!
        mGridLineColor = chartListModel.gridLineColor!!
        roundRectTextColor = chartListModel.roundTitleColor!!
        isSetViewPager = chartListModel.isSetViewPagers!!
        isWarnings = chartListModel.isWarning!!
        if (chartListModel.warningValue != null) {
            warningValues = chartListModel.warningValue!!
        }
        isShowLastOne = chartListModel.isShowLast!!
    }

    /**
     * Software rendering lets the setShadowLayer shadow on the popup path be drawn, since
     * hardware-accelerated canvases draw shadow layers on shapes only on newer API levels.
     */
    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        mLineWidth = dip2px(context, 0.7f).toFloat()
        mAnimator = ValueAnimator()
        mScroller = Scroller(context)
        mFling = FlingRunnable()
        minVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
        maxVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        baseMargin = dip2px(context, 12f).toFloat()
        triangleLength = dip2px(context, 5f).toFloat()
        initPaint()
    }

    /**
     * Rounds by adding 0.5 before truncating: at density 3, 0.7dp gives 2.1 + 0.5 = 2.6, which
     * becomes 2 px.
     */
    private fun dip2px(context: Context?, dpValue: Float): Int {
        val scale = context!!.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * For every series, maps the values to screen points, rebuilds that series' path as a smoothed
     * curve, and draws the first mPercent of its length, with an optional filled area beneath it.
     */
    private fun drawContents(canvas: Canvas) {
        // pathList stays empty until setData, so nothing is drawn before data arrives.
        if (pathList.size == 0) return
        mPaint_shadow.alpha = 80
        mPaint_shadow.xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
        mPaint_shadow.reset()
        val datas = chartListModel!!.datas
        for (i in pathList.indices) {
            val mPath = pathList[i]
            // setData rejects models with fewer colours than series, so this index is always
            // valid.
            mPaint_line.color = chartListModel!!.colors!![i]
            pointList.clear()
            val data = datas[i]
            // In negative mode a value is raised by zeroMoveType steps and divided by the full
            // span disValue * ySegment. With disValue 10, ySegment 4, zeroMoveType 2 and value -5:
            // (-5 + 20) / 40 = 0.375, rounded to 0.38, so the point sits 38% of realHeight above
            // the axis.
            if (isMinus){
                for (i2 in data.indices) {
                    // Point i2 sits on grid line i2 + 1, one item width right of the Y axis,
                    // matching the vertical lines in drawGridLine.
                    val x = lineStartX + itemWidth * (i2 + 1)
                    val y =
                        lineStartY + realHeight - (data[i2].value!!.add(disValue.multiply(BigDecimal.valueOf(zeroMoveType.toLong()))).divide(disValue.multiply(BigDecimal.valueOf(ySegment.toLong())), 2, BigDecimal.ROUND_HALF_UP))
                            .multiply(BigDecimal(realHeight.toString())).toFloat()
                    pointList.add(PointF(x, y))
                    // The screen position is kept on the data item so drawExplainWindow can draw
                    // the selection circles at the same spot.
                    data[i2].xy = PointF(x, y)
                }
            } else {
                // In warning mode, values outside [min, currentMaxY] are clamped and written back
                // into the model's data, so the clamped values persist after this call.
                if (isWarnings){
                    for (i2 in data.indices) {
                        val x = lineStartX + itemWidth * (i2 + 1)
                        if (data[i2].value!!.compareTo(chartListModel!!.min!!) <= 0) {
                            data[i2].value = chartListModel!!.min!!
                        } else if (data[i2].value!!.compareTo(currentMaxY)>= 0) {
                            data[i2].value = currentMaxY
                        }
                        // Linear mapping of (value - min) / (currentMaxY - min) onto realHeight,
                        // rounded to two decimals: min 0, currentMaxY 40 and value 10 give 0.25,
                        // so y is three quarters of realHeight below lineStartY.
                        val y =
                            lineStartY + realHeight - (data[i2].value!!.subtract(chartListModel!!.min))
                                .divide(currentMaxY.subtract(chartListModel!!.min), 2, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal(realHeight.toString()))
                                .toFloat()
                        pointList.add(PointF(x, y))
                        data[i2].xy = PointF(x, y)
                    }
                }else{
                    for (i2 in data.indices) {
                        val x = lineStartX + itemWidth * (i2 + 1)
                        val y =
                            lineStartY + realHeight - (data[i2].value!!.subtract(chartListModel!!.min))
                                .divide(currentMaxY.subtract(chartListModel!!.min), 2, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal(realHeight.toString()))
                                .toFloat()
                        pointList.add(PointF(x, y))
                        data[i2].xy = PointF(x, y)
                    }
                }
            }
            // An empty series leaves the whole method, not just this iteration.
            if (pointList.size == 0) return
            mPath.reset()
            mPath.moveTo(pointList[0].x, pointList[0].y)
            // A single point becomes a 2dp stub so the round cap shows a dot. Two points get a
            // straight line. Longer series get cubic segments whose control points share the
            // midpoint x, giving flat tangents at each point: (0,10) to (20,30) uses controls
            // (10,10) and (10,30).
            when {
                pointList.size == 1 -> mPath.lineTo(pointList[0].x + dip2px(context, 2f), pointList[0].y)
                pointList.size == 2 -> mPath.lineTo(pointList[1].x, pointList[1].y)
                pointList.size > 2 -> {
                    for (i2 in pointList.indices) {
                        //起始点
                        val point_start = pointList[i2]
                        //结束点
                        if (i2 != pointList.size - 1) {
                            val point_end = pointList[i2 + 1]
                            mPath.cubicTo((point_start.x + point_end.x) / 2, point_start.y,
                                (point_start.x + point_end.x) / 2, point_end.y,
                                point_end.x, point_end.y)
                        }
                    }
                }
            }
            // The path is measured open, so the length covers only the curve itself.
            pathMeasure.setPath(mPath, false)
            val mMeasureLength = pathMeasure.length
            mDst.reset()
            anotherDst.reset()
            // Both copies take the same leading part of the curve, from 0 to mPercent of its
            // length; only mDst is then closed into an area.
            pathMeasure.getSegment(0f, mMeasureLength * mPercent, mDst, true)
            pathMeasure.getSegment(0f, mMeasureLength * mPercent, anotherDst, true)
            val temps = floatArrayOf(0f, 0f)
            // temps receives the position at the end of the drawn part, so the fill drops straight
            // down from where the animation has reached.
            pathMeasure.getPosTan(mMeasureLength * mPercent, temps, null)
            // The fill closes down to the zero line, zeroMoveType steps above the axis, when both
            // negative flags are set; otherwise it closes to the X axis. It then returns to the
            // first column's x.
            if (isMinus){
                if (chartListModel!!.isMinus!!){
                    mDst.lineTo(temps[0], mHeight - baseMargin-textHeight -itemHeight*zeroMoveType)
                    mDst.lineTo(lineStartX + itemWidth, mHeight - baseMargin-textHeight -itemHeight*zeroMoveType)
                }else{
                    mDst.lineTo(temps[0], mHeight - baseMargin-textHeight)
                    mDst.lineTo(lineStartX + itemWidth, mHeight - baseMargin-textHeight)
                }
            }else{
                mDst.lineTo(temps[0], mHeight - baseMargin-textHeight)
                mDst.lineTo(lineStartX + itemWidth, mHeight - baseMargin-textHeight)
            }
            mDst.close()
            // With both negative flags the fill is a single translucent colour; otherwise it fades
            // from the series colour at the plot top to transparent at the X axis.
            mPaint_shadow.shader = if ((isMinus&&chartListModel!!.isMinus!!)){
                LinearGradient(lineStartX, lineStartY, lineStartX, mHeight-baseMargin-textHeight -lineStartY,
                    intArrayOf(Color.parseColor("#9Ef5e1cb"), Color.parseColor("#9Ef5e1cb")), null, Shader.TileMode.CLAMP)
            }else{
                LinearGradient(lineStartX, lineStartY, lineStartX, mHeight-baseMargin-textHeight, chartListModel!!.colors!![i], Color.TRANSPARENT,
                    Shader.TileMode.CLAMP)
            }
            if (chartListModel!!.isNeedShadow!!){
                canvas.drawPath(mDst, mPaint_shadow)
            }
            canvas.drawPath(anotherDst, mPaint_line)
        }
        // Jumps to the right end once after data is set; onDraw clears isShowLastOne after the
        // first full frame, so later user scrolling is not overridden.
        if (isShowLastOne){
            scrollTo((mCanvasWidth - mWidth).toInt(), 0)
        }
    }

    /**
     * Draws the selection for selectedIndex: a vertical line, a circle on each series that has
     * that point, and a rounded box with a downward pointer listing the title and the values. Its
     * width is the longest text line and its height comes from the number of rows. Shared paints
     * are restored at the end for the other draw methods.
     */
    private fun drawExplainWindow(canvas: Canvas) {
        if (!isShowExplainWindow) return
        // Nothing is shown when the longest series, chosen in drawGridLine, has no points.
        if (chartListModel!!.datas!![currentXmax].size==0)return
        var maxLength = 0f
        var isShowNumber = 0
        // When showing the last point, the selection moves to the final column of the longest
        // series.
        if (isShowLastOne){
            selectedIndex = chartListModel!!.datas!![currentXmax].size
        }
        //获得所要需要展示信息中的最大长度，以便构建说明窗口的宽度
        mPaint_text.textSize = dip2px(context, 14f).toFloat()
        mPaint_text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // The measurement starts from the title width, then grows to the widest value line.
        maxLength = mPaint_text.measureText(chartListModel!!.datas!![currentXmax][selectedIndex - 1].textStr)
        if (chartListModel!!.isShowUnitName!!) {
            for (i in 0 until chartListModel!!.datas!!.size) {
                // A series shorter than the selected column has no row; isShowNumber counts those
                // so the box height leaves them out.
                if (chartListModel!!.datas!![i].size < selectedIndex) {
                    isShowNumber++
                    isOnlyOne = true
                    continue
                }
                if (chartListModel!!.isShowExplainName!!){
                    if (maxLength < mPaint_text.measureText("${chartListModel!!.names!![i]}:" + "${chartListModel!!.datas!![i][selectedIndex - 1].valueStr}${chartListModel!!.unitNames!![i]}")) {
                        maxLength = mPaint_text.measureText("${chartListModel!!.names!![i]}:" + "${chartListModel!!.datas!![i][selectedIndex - 1].valueStr}${chartListModel!!.unitNames!![i]}")
                    }
                }else{
                    if (maxLength < mPaint_text.measureText("${chartListModel!!.datas!![i][selectedIndex - 1].valueStr + chartListModel!!.unitNames!![i]}")) {
                        maxLength = mPaint_text.measureText("${chartListModel!!.datas!![i][selectedIndex - 1].valueStr + chartListModel!!.unitNames!![i]}")
                    }
                }
            }
        } else {
            for (i in 0 until chartListModel!!.datas!!.size) {
                if (chartListModel!!.datas!![i].size < selectedIndex) {
                    isShowNumber++ //避免某些数据集合没有值
                    isOnlyOne = true
                    continue
                }
                if (maxLength < mPaint_text.measureText("${chartListModel!!.names!![i]}:" + "${chartListModel!!.datas!![i][selectedIndex - 1].valueStr}")) {
                    maxLength = mPaint_text.measureText("${chartListModel!!.names!![i]}:" + "${chartListModel!!.datas!![i][selectedIndex - 1].valueStr}")
                }
            }
        }

        // 20dp of padding is added, 10dp on each side, matching the text x offset of
        // explainRect.left + 10dp.
        maxLength += dip2px(context, 20f)
        // Row count: with 3 series, one of them too short, and the title on, 3 - 1 + 1 = 3 rows,
        // so the box is 3 × 22dp tall.
        val number = if (chartListModel!!.isShowExplainTitle!!){
            chartListModel!!.datas!!.size - isShowNumber + 1
        }else{
            chartListModel!!.datas!!.size - isShowNumber
        }
        val height = number * dip2px(context, 22f) //说明窗口高度
        isOnlyOne = false
        //画选中竖线
        mPaint_xy.color = chartListModel!!.selectLineColor!!
        canvas.drawLine(
            lineStartX + itemWidth * selectedIndex,
            lineStartY, lineStartX + itemWidth * selectedIndex,
            lineStartY + realHeight, mPaint_xy
        )
        //画圆点
        for (i in 0 until chartListModel!!.datas!!.size) {
            // Circles are drawn only where drawContents has already stored a screen position.
            if (chartListModel!!.datas!![i].size >= selectedIndex)
                if (chartListModel!!.datas!![i][selectedIndex - 1].xy != null) {
                    mPaint_circle.color = chartListModel!!.colors!![i]
                    canvas.drawCircle(
                        chartListModel!!.datas!![i][selectedIndex - 1].xy!!.x, chartListModel!!.datas!![i][selectedIndex - 1].xy!!.y,
                        dip2px(context, 4f).toFloat(), mPaint_circle
                    ) //外圈
                    mPaint_circle.color = Color.WHITE
                    canvas.drawCircle(
                        chartListModel!!.datas!![i][selectedIndex - 1].xy!!.x, chartListModel!!.datas!![i][selectedIndex - 1].xy!!.y,
                        dip2px(context, 2f).toFloat(), mPaint_circle
                    ) //内圈
                }
        }
        // The box is shifted so it stays inside the plot near the edges. Column 1 puts 1/6 of the
        // width left of the line, column 2 puts 1/4, the second-last column 3/4, the last 5/6, and
        // any other column is centred. With maxLength 120 at column 1 the box spans x - 20 to x +
        // 100. When size - 1 is also 1 or 2, the earlier branch wins.
        when (selectedIndex) {
            1 -> //设置绘制坐标
                explainRect.set(
                    lineStartX + itemWidth * selectedIndex - maxLength / 6f,
                    lineStartY - dip2px(context, 12f), lineStartX + itemWidth * selectedIndex + maxLength * 5f / 6f,
                    lineStartY + height
                )
            2 -> //设置绘制坐标
                explainRect.set(
                    lineStartX + itemWidth * selectedIndex - maxLength / 4f,
                    lineStartY - dip2px(context, 12f), lineStartX + itemWidth * selectedIndex + maxLength * 3f / 4f,
                    lineStartY + height
                )
            chartListModel!!.datas!![currentXmax].size-1 -> //设置绘制坐标
                explainRect.set(
                    lineStartX + itemWidth * selectedIndex - maxLength * 3f / 4f,
                    lineStartY - dip2px(context, 12f), lineStartX + itemWidth * selectedIndex + maxLength / 4f,
                    lineStartY + height
                )
            chartListModel!!.datas!![currentXmax].size -> //设置绘制坐标
                explainRect.set(
                    lineStartX + itemWidth * selectedIndex - maxLength * 5f / 6f,
                    lineStartY - dip2px(context, 12f), lineStartX + itemWidth * selectedIndex + maxLength / 6f,
                    lineStartY + height
                )
            else ->         //设置绘制坐标
                explainRect.set(
                    lineStartX + itemWidth * (selectedIndex) - maxLength / 2,
                    lineStartY - dip2px(context, 12f), lineStartX + itemWidth * (selectedIndex) + maxLength / 2,
                    lineStartY + height
                )
        }
        // The box top is lineStartY - 12dp, which equals baseMargin, so it starts right at the top
        // margin.
        explainPath.reset()
        //添加圆角矩形
        explainPath.addRoundRect(explainRect, 10f, 10f, Path.Direction.CCW)
        // The pointer starts at the bottom centre of the box, goes half a side left, down to an
        // apex √3/2 of a side below, then back up, forming an equilateral triangle pointing down.
        // A 15 px side gives an apex about 13 px below.
        explainPath.moveTo(lineStartX + itemWidth * (selectedIndex), lineStartY + height)
        explainPath.rLineTo(-triangleLength / 2f, 0f)
        explainPath.rLineTo(triangleLength / 2, (Math.sqrt(3.0) * triangleLength / 2).toFloat())
        explainPath.rLineTo(triangleLength / 2, (-Math.sqrt(3.0) * triangleLength / 2).toFloat())
        explainPath.close()
        //阴影
        mPaint_explain.setShadowLayer(10f, 0f, 0f, 0x33_00_00_00) //0x33_00_00_00为颜色
        canvas.drawPath(explainPath, mPaint_explain)
        //画字
        mPaint_text.color = Color.WHITE
        mPaint_text.textAlign = Paint.Align.LEFT
        mPaint_text.color = roundRectTextColor
        //标题显示
        var isLast = 0
        if (chartListModel!!.isShowExplainTitle!!){
            canvas.drawText(
                chartListModel!!.datas!![currentXmax][selectedIndex - 1].textStr,
                explainRect.left + dip2px(context, 10f),
                lineStartY + dip2px(context, 12f),
                mPaint_text
            )
            isLast = 1
        }
        // isShowNumber is reused as a negative count of skipped series, so row i + isLast +
        // isShowNumber closes the gaps: with series 0 skipped and the title shown, series 1 goes
        // to row 1 + 1 - 1 = 1.
        isShowNumber = 0
        for (i in 0 until chartListModel!!.datas!!.size) {
            if (chartListModel!!.datas!![i].size < selectedIndex) {
                isShowNumber--
                continue
            } else {
                mPaint_text.color = chartListModel!!.colors!![i]
            } //画曲线数据字体显示（第几条曲线）
            if (chartListModel!!.isShowUnitName!!) {
                if (chartListModel!!.isShowExplainName!!){
                    // A null unit name is shown as empty text.
                    val text = "${chartListModel!!.names!![i]}:" + "${chartListModel!!.datas!![i][selectedIndex - 1].valueStr}${chartListModel!!.unitNames!![i] ?: ""}"
                    // Rows are 19dp apart, starting 14dp below lineStartY.
                    canvas.drawText(
                        text,
                        explainRect.left + dip2px(context, 10f),
                        lineStartY + dip2px(context, 14f) + dip2px(context, 19f) * (i + isLast + isShowNumber),
                        mPaint_text
                    )
                }else{
                    val text = chartListModel!!.datas!![i][selectedIndex - 1].valueStr + (chartListModel!!.unitNames!![i] ?: "")
                    canvas.drawText(
                        text,
                        explainRect.left + dip2px(context, 10f),
                        lineStartY + dip2px(context, 14f) + dip2px(context, 19f) * (i + isLast + isShowNumber),
                        mPaint_text
                    )
                }
            } else {
                val text = "${chartListModel!!.names!![i]}:" + "${chartListModel!!.datas!![i][selectedIndex - 1].valueStr}"
                canvas.drawText(
                    text,
                    explainRect.left + dip2px(context, 10f),
                    lineStartY + dip2px(context, 14f) + dip2px(context, 19f) * (i + isLast + isShowNumber),
                    mPaint_text
                )
            }
        }
        // Restores the style that drawGridLine and drawYText expect: normal weight, centred, 12dp,
        // axis colours.
        mPaint_text.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mPaint_text.color = chartListModel!!.YTextColor!!
        mPaint_text.textAlign = Paint.Align.CENTER
        mPaint_xy.color = chartListModel!!.xyLineColor!!
        mPaint_text.textSize = dip2px(context, 12f).toFloat()
    }

    /**
     * Draws the horizontal grid rows with short ticks, then picks the longest series and draws one
     * vertical line per column with its X label below the axis, and finally records the full
     * content width.
     */
    private fun drawGridLine(canvas: Canvas) {
        //画横向网格线（需要整段的线）
        for (i in 0 until ySegment) {
           // In warning mode, row 1 from the top is drawn in the highlight colour.
           if (i==1&&isWarnings){
               mPaint_grid_line.color = Color.parseColor("#fc5d36")
               mPaint_xy.color =  Color.parseColor("#fc5d36")
           }else if(isMinus&&i==ySegment-zeroMoveType){
               if (chartListModel!!.isMinus!!){
                   mPaint_grid_line.color = mGridLineColor
                   mPaint_xy.color =  Color.parseColor("#666666")
               }else{
                   mPaint_grid_line.color = Color.parseColor("#fc5d36")
                   mPaint_xy.color =  Color.parseColor("#fc5d36")
               }
           }else{
               mPaint_grid_line.color = mGridLineColor
               mPaint_xy.color = Color.parseColor("#666666")
           }
            // The horizontal lines add scrollX so they stay fixed on screen while the columns
            // scroll. Each has an 8dp tick drawn with mPaint_xy at its left end.
            canvas.drawLine(
                lineStartX + scrollX, lineStartY + itemHeight * (i), lineStartX + mWidth - baseMargin - baseMargin - dip2px(context, 5f) + scrollX,
                lineStartY + itemHeight * (i), mPaint_grid_line
            )
            canvas.drawLine(
                lineStartX + scrollX, lineStartY + itemHeight * (i),
                lineStartX + dip2px(context, 8f) + scrollX, lineStartY + itemHeight * (i), mPaint_xy
            )

        } //画X轴最大值（历史数据最多的一条线）（若数据不一样多，类似于最后一个数据补齐）
        // With >=, the last of several equally long series becomes currentXmax. currentXsegment
        // carries over from earlier frames until reSet, so it does not shrink when the data gets
        // shorter.
        for (k in chartListModel!!.datas!!.indices) {
            if (chartListModel!!.datas!![k].size >= currentXsegment){
                currentXsegment = chartListModel!!.datas!![k].size
                currentXmax = k
            }
        }
        // At least xSegment vertical lines are drawn, filling the visible plot even when the data
        // is short.
        if (currentXsegment < xSegment){
            currentXsegment = xSegment-1
        }
        for (i in 0..currentXsegment) {
            mPaint_grid_line.color = mGridLineColor
            canvas.drawLine(lineStartX + itemWidth * (i + 1).toFloat(), lineStartY, lineStartX + itemWidth * (i + 1).toFloat(), mHeight - baseMargin-textHeight, mPaint_grid_line)
            // Labels are drawn only where the longest series has a point; the selected column's
            // label uses selectTextColor while the popup is shown.
            if (chartListModel!!.datas!![currentXmax].size>i) {
                val textColor = if (selectedIndex == i + 1 && isShowExplainWindow) {
                    chartListModel!!.selectTextColor!!
                } else {
                    chartListModel!!.YTextColor!!
                }
                mPaint_text.color = textColor
                canvas.drawText(
                    chartListModel!!.datas!![currentXmax][i].text,
                    lineStartX + itemWidth * (i + 1).toFloat(), mHeight - baseMargin + textHeight/2,
                    mPaint_text
                ) //X轴坐标文字
            }
        }
        mPaint_text.color = chartListModel!!.YTextColor!!
        // Width from the left edge to the last vertical line plus margins: lineStartX 100,
        // itemWidth 150 and 8 columns give 100 + 1200 + baseMargin + 5.5dp.
        mCanvasWidth = lineStartX + itemWidth * (currentXsegment+1) + baseMargin + dip2px(context,5.5f)

    }

    /**
     * Draws the X and Y axes with arrowheads, offset by scrollX so they keep their screen
     * position. onDraw calls this before clipping, so the arrows outside the plot stay visible.
     */
    private fun drawXyandTriangle(canvas: Canvas) {
        mPaint_grid_line.color = mGridLineColor
        mPaint_xy.color = Color.parseColor("#666666")
        canvas.drawLine(
            lineStartX + scrollX, mHeight - baseMargin - textHeight,
            mWidth - baseMargin + scrollX,mHeight - baseMargin - textHeight, mPaint_xy
        )//X轴

        canvas.drawLine(lineStartX + scrollX, baseMargin, lineStartX + scrollX, mHeight - baseMargin - textHeight, mPaint_xy)//Y轴
        //画箭头
        path.reset()
        path.close()
        // The X arrow tip is at the right margin, with its base 5dp back and 3dp above and below
        // the axis.
        path.moveTo(
            mWidth - baseMargin+scrollX,
            mHeight - baseMargin - textHeight
        )
        path.lineTo(
            mWidth - baseMargin - dip2px(context, 5f)+scrollX,
            mHeight - baseMargin - textHeight - dip2px(context, 3f)
        )
        path.lineTo(
            mWidth - baseMargin - dip2px(context, 5f)+scrollX,
            mHeight - baseMargin - textHeight+dip2px(context, 3f)
        )
        canvas.drawPath(path, mPaint_xy)
        path.moveTo(lineStartX+scrollX, baseMargin)
        path.lineTo(
            lineStartX + dip2px(context, 3f)+scrollX,
            baseMargin+dip2px(context, 5f)
        )
        path.lineTo(
            lineStartX - dip2px(context, 3f)+scrollX,
            baseMargin+dip2px(context, 5f)
        )
        canvas.drawPath(path, mPaint_xy)
    }

    /**
     * Chooses the Y scale and draws the labels. It sets isMinus, disValue, zeroMoveType and
     * currentMaxY, which drawGridLine and drawContents read later in the same frame.
     */
    private fun drawYText(canvas: Canvas) {
        //计算最大值和最小值
        var maxValue: BigDecimal = chartListModel?.max ?: BigDecimal(1)
        val minValue: BigDecimal = chartListModel?.min ?: BigDecimal(1)
        isMinus = false
        if (minValue.compareTo(BigDecimal(0)) == -1) {
            isMinus = true
            // In negative mode the range becomes symmetric: maxValue is raised to |min| when that
            // is larger.
            if (maxValue.toDouble()<Math.abs(minValue.toDouble()))
                maxValue = BigDecimal(Math.abs(minValue.toDouble()).toString())
        }
        // For non-negative data, maxValue is at least ySegment, so a step stays at or above one
        // unit of data: max 2 with ySegment 4 becomes 4.
        if (maxValue.compareTo(BigDecimal(ySegment))==-1&&!isMinus){
            maxValue = BigDecimal(ySegment)
        }
        //计算差值
        val disValueFinal:BigDecimal = if (isMinus){
            // The rounding mode 0 is BigDecimal.ROUND_UP. With maxValue 45 and scale 1, the step
            // is 22.5 in negative mode.
            maxValue.divide(BigDecimal(2), chartListModel!!.scale!!, 0)
        } else{
            if (isWarnings){
                BigDecimal(1)
            }else{
                (maxValue.subtract(minValue)).divide(BigDecimal(ySegment), chartListModel!!.scale!!, 0)
            }
        }
        disValue = disValueFinal
        // A zero step would make the divisions in drawContents fail, so it becomes 1.
        if (disValue.signum() == 0) {
            disValue = BigDecimal.valueOf(1)
        }
        // zeroMoveType is 1 when |min| is below one step; otherwise it is 3 when max is below one
        // step and |min| above it, else 2. max 10 and min -45 give step 22.5, and 10 < 22.5 < 45,
        // so it is 3.
        if (isMinus) {
            zeroMoveType = if (BigDecimal(Math.abs(minValue.toDouble()).toString()).compareTo(disValue) < 0) {
                //最小值太小不需要移动
                1
            } else{
                //大于2个单位上移
                if (maxValue.compareTo(disValue)<0&&BigDecimal(Math.abs(minValue.toDouble()).toString()).compareTo(disValue) > 0){
                    3
                }else{
                    2
                }
            }
        }
        var max = BigDecimal(0)
        //写上Y轴的坐标
        if (chartListModel==null||chartListModel!!.isShowTtext!!){
            if (isMinus){
                // Negative mode labels every line from the axis up as (i - zeroMoveType) × step.
                // With step 22.5, zeroMoveType 3 and 4 segments this gives -67.5, -45, -22.5, 0
                // and 22.5.
                for (i in 0..ySegment) {
                    //根据计划计算出Y轴的数值
                    val y =
                        mHeight - baseMargin - textHeight*3/4 - itemHeight * (i)
                    // Labels at 1000 or more in absolute value are passed to
                    // BigDecimalUtil.formaNumber with "K".
                    var text2 = (BigDecimal(i).multiply(disValue)).subtract(disValue.multiply(BigDecimal.valueOf(zeroMoveType.toLong()))).toString()
                    if ((BigDecimal(i).multiply(disValue)).subtract(disValue.multiply(BigDecimal.valueOf(zeroMoveType.toLong()))).compareTo(BigDecimal(1000))>=0||(BigDecimal(i).multiply(disValue)).subtract(disValue.multiply(BigDecimal.valueOf(zeroMoveType.toLong()))).compareTo(BigDecimal(-1000))<=0){
                        text2 = BigDecimalUtil.formaNumber((((BigDecimal(i).multiply(disValue)).subtract(disValue.multiply(BigDecimal.valueOf(zeroMoveType.toLong()))))), "K")
                    }
                    // The zero label is matched by its text and coloured the same way as the zero
                    // grid line.
                    if (text2 == "0") {
                        if (chartListModel!!.isMinus!!) {
                            mPaint_text.color = chartListModel!!.YTextColor!!
                        } else {
                            mPaint_text.color = Color.parseColor("#fc5d36")
                        }
                    }else{
                        mPaint_text.color = chartListModel!!.YTextColor!!
                    }
                    text2 += chartListModel?.yUnit
                    // Labels are centred in the Y label column, whose width onDraw also measures
                    // from currentMaxY and yUnit, and scrollX keeps them fixed on screen.
                    canvas.drawText(
                        text2, (baseMargin + mPaint_text.measureText(currentMaxY.toString()) + mPaint_text.measureText(chartListModel?.yUnit ?: "")) / 2 + scrollX, y,
                        mPaint_text
                    )
                }
            }else{
                // Warning mode computes warningValues + (i - 4) for each row but draws only i ==
                // 4, the warning value itself, 5 steps above the axis.
                if (isWarnings){
                    for (i in 0 until ySegment){
                        val y =
                            mHeight - baseMargin - textHeight*3/4 - itemHeight * (i + 1)
                        var text2 = (warningValues.add(BigDecimal.valueOf((i-4).toLong()))).toString()
                        // A value whose text contains ".00" is shown as an integer, so 37.00
                        // prints as 37.
                        if ((warningValues.add(BigDecimal.valueOf((i-4).toLong()))).toString().contains(".00")){
                            val text = (warningValues.add(BigDecimal.valueOf((i-4).toLong())))
                            text2 = text.toInt().toString()
                        }
                        if (i == 4){
                            mPaint_text.color = Color.parseColor("#fc5d36")
                            text2 += chartListModel?.yUnit
                            canvas.drawText(
                                text2, (baseMargin + mPaint_text.measureText(currentMaxY.toString()) + mPaint_text.measureText(chartListModel?.yUnit ?: "")) / 2 + scrollX, y, mPaint_text
                            )
                        }
                        mPaint_text.color = chartListModel!!.YTextColor!!
                    }
                }else{
                    // Labels start at row 1, so the minimum at the axis has no label: min 0 and
                    // step 25 give 25, 50, 75 and 100.
                    for (i in 1..ySegment) {
                        //根据计划计算出Y轴的数值
                        val y =
                            mHeight - baseMargin - textHeight*3/4 - itemHeight * (i)
                        var text2 = ((BigDecimal(i).multiply(disValue).add(chartListModel!!.min)).toString())
                        if ((BigDecimal(i).multiply(disValue).add(chartListModel!!.min)).compareTo(BigDecimal(1000))>=0){
                            text2 = BigDecimalUtil.formaNumber(((BigDecimal(i).multiply(disValue).add(chartListModel!!.min))), "K")
                        }
                        text2 += chartListModel?.yUnit
                        canvas.drawText(
                            text2, (baseMargin + mPaint_text.measureText(currentMaxY.toString()) + mPaint_text.measureText(chartListModel?.yUnit ?: "")) / 2 + scrollX, y, mPaint_text
                        )
                    }
                }
            }
        }

        // The top of the range for the next steps: (ySegment - 1) × step in negative mode,
        // warningValues + 1 in warning mode, otherwise min + ySegment × step, e.g. 0 + 4 × 25 =
        // 100.
        if (isMinus){
            currentMaxY = (BigDecimal(ySegment-1).multiply(disValue))
        }else{
            if (isWarnings){
                currentMaxY = (warningValues.add(BigDecimal.valueOf(1L)))
            }else{
                currentMaxY = (BigDecimal(ySegment).multiply(disValue).add(chartListModel!!.min))
            }
        }
        // A zero top would leave a zero-height range for the mapping in drawContents, so ySegment
        // is used instead.
        if (currentMaxY == BigDecimal.valueOf(0)) {
            currentMaxY = BigDecimal.valueOf(ySegment.toLong())
        }
    }

    /**
     * Creates the paints once at construction; the colours set here are defaults that
     * buildAttribute and the draw methods replace.
     */
    private fun initPaint() {
        //画坐标轴
        mPaint_xy = Paint()
        mPaint_xy.isDither = true        //设置防抖动
        mPaint_xy.strokeWidth = this.mLineWidth
        mPaint_xy.color = mXyLineColor
        mPaint_xy.style = Paint.Style.FILL
        //画网格线
        mPaint_grid_line = Paint()
        mPaint_grid_line.isDither = true
        mPaint_grid_line.strokeWidth = this.mLineWidth
        mPaint_grid_line.color = mGridLineColor
        mPaint_grid_line.style = Paint.Style.FILL
        //画字
        mPaint_text = TextPaint()
        mPaint_text.isAntiAlias = true
        mPaint_text.textAlign = Paint.Align.CENTER
        mPaint_text.color = mXyLineColor
        mPaint_text.textSize = dip2px(context, 12f).toFloat()
        mPaint_line = Paint()
        mPaint_line.isDither = true
        // The curves use a 2.5dp round-capped stroke, so a single-point stub shows as a dot.
        mPaint_line.strokeWidth = dip2px(context, 2.5f).toFloat()
        mPaint_line.isAntiAlias = true
        mPaint_line.style = Paint.Style.STROKE
        mPaint_line.strokeCap = Paint.Cap.ROUND
        mPaint_shadow = Paint()
        mPaint_shadow.isAntiAlias = true
        mPaint_explain = Paint()
        mPaint_explain.style = Paint.Style.FILL
        mPaint_circle = Paint()
        mPaint_circle.isAntiAlias = true
        mPaint_circle.isDither = true
        mPaint_circle.style = Paint.Style.FILL
        mPaint_circle.color = Color.WHITE

    }

    /**
     * A tracker is obtained lazily at the start of each gesture and released on ACTION_UP.
     */
    private fun initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
    }

    /**
     * Returns selection, popup and scroll to their start and clears the column counters, so
     * drawGridLine picks the longest series again for new data.
     */
    private fun reSet(){
        selectedIndex = 1 //选中点索引值
        lastSelectedIndex = 1 //上一选中点索引值
        isShowExplainWindow = true //是否显示说明窗口
        currentXsegment = 0
        currentXmax = 0
        scrollTo(0,0)
    }

    private fun releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker?.recycle()
            velocityTracker?.clear()
            velocityTracker = null
        }
    }

    /**
     * Each animation frame stores the value in mPercent and requests a redraw, so the curves grow
     * from 0 to their full length over animTime ms.
     */
    private fun startAnim(start: Float, end: Float, animTime: Int) {
        mAnimator = ValueAnimator.ofFloat(start, end)
        mAnimator.duration = animTime.toLong()
        mAnimator.addUpdateListener { animation ->
            mPercent = animation.animatedValue as Float
            postInvalidate()
        }
        mAnimator.start()
    }

    /**
     * Recomputes the geometry in every frame, then draws in a fixed order. drawYText must run
     * before drawContents because it sets the scale that the curves use.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until setData supplies at least one series.
        if (chartListModel?.datas == null || chartListModel!!.datas!!.size == 0) return
        //原点坐标
        lineStartX = if (chartListModel!!.isShowTtext!!){
            // The label column width uses currentMaxY from the previous drawYText, or the initial
            // 1 on the first frame.
            baseMargin + mPaint_text.measureText(currentMaxY.toString()) + mPaint_text.measureText(chartListModel?.yUnit ?: "")
        }else{
            baseMargin
        }
        lineStartY = baseMargin + dip2px(context, 12f)
        //获得每一条画路径的item宽度(x轴)，平均分配
        textHeight = mPaint_text.descent() - mPaint_text.ascent()
        // With mHeight 600, baseMargin 36, textHeight 42, line width 2 and 12dp = 36: (600 - 72 -
        // 42 - 2 - 36) / 4 = 112 px per row.
        itemHeight = (mHeight - baseMargin * 2f - textHeight - mLineWidth- dip2px(context, 12f)) / ySegment
        // With mWidth 1080, lineStartX 100, baseMargin 36 and 5dp = 15: (1080 - 100 - 36 - 15) / 6
        // ≈ 154.8 px per column.
        itemWidth = (mWidth - lineStartX - baseMargin - dip2px(context, 5f)) / xSegment
        realHeight = mHeight - lineStartY - textHeight - baseMargin
        canvas!!.save()
        drawXyandTriangle(canvas) //箭头
        drawYText(canvas)
        // The clip covers the plot from just right of the Y axis to 5dp before the right margin,
        // shifted by scrollX. Grid, curves and popup therefore scroll beneath the fixed axes.
        canvas.clipRect(lineStartX+mLineWidth+scrollX, 0f, mWidth - baseMargin - dip2px(context, 5f)+scrollX, mHeight.toFloat())
        drawGridLine(canvas)
        drawContents(canvas)
        // The popup waits for the animation to finish; isShowLastOne is cleared after that first
        // complete frame.
        if (mPercent == 1f) {
            drawExplainWindow(canvas)
            isShowLastOne = false
        }
        canvas.restore()
    }

    /**
     * Padding is subtracted, so all drawing math works in content size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w - paddingLeft - paddingRight
        mHeight = h - paddingTop - paddingBottom
    }


    /**
     * Handles horizontal drag, fling and tap selection. A drag moves scrollX within 0 to
     * mCanvasWidth - mWidth, a fast release starts FlingRunnable, and a release without a drag
     * selects the nearest column.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When the content is narrower than the plot, every event is consumed without scrolling or
        // selection.
        if (mCanvasWidth<mWidth - lineStartX - baseMargin) return true
        initVelocityTracker()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                velocityTracker?.addMovement(event)
                lastX = event.x
                lastY = event.y
                downX = event.x
                mFling?.stop()
                // Returning false for a down outside the plot means the rest of that gesture is
                // not delivered to this view.
                if (lastX<=lineStartX||(lastX>=mWidth-baseMargin-dip2px(context,5f)))return false
                // Inside a ViewPager, the parent is told not to intercept, so horizontal drags
                // scroll the chart instead of paging; viewGroup is checked again on ACTION_UP.
                if (isSetViewPager) {
                    viewGroup = parent
                    // 向上查找所在的ViewPager，到达根部仍未找到则停止
                    while (viewGroup != null && viewGroup !is ViewPager) {
                        viewGroup = viewGroup?.parent
                    }
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                val deltaX = event.x - lastX
                val deltaY = event.y - lastY
                // A drag counts as a scroll once the total horizontal travel passes the slop and
                // exceeds the vertical step.
                if (Math.abs(event.x - downX) > mTouchSlop && Math.abs(event.x - downX) > Math.abs(deltaY)) {
                    isScroll = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                // mLeft is the scrollX this move would produce. It is clamped at 0 going right and
                // at mCanvasWidth - mWidth going left: with scrollX 10 and deltaX 25, mLeft is
                // -15, so the view snaps to 0.
                val mLeft = scrollX - deltaX
                if (deltaX > 0) {
                    if (mLeft <= 0) {
                        this.scrollTo(0, 0)
                    }else {
                        scrollBy(-deltaX.toInt(), 0)
                    }
                } else if (deltaX < 0) {
                    if (mLeft >= mCanvasWidth - mWidth) {
                        this.scrollTo((mCanvasWidth - mWidth).toInt(), 0)
                    }else {
                        scrollBy(-deltaX.toInt(), 0)
                    }
                }
                lastX = event.x
            }
            MotionEvent.ACTION_UP -> {
                if (isSetViewPager && viewGroup != null) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
                velocityTracker?.addMovement(event)
                velocityTracker?.computeCurrentVelocity(1000)
                // Velocity is in pixels per second, as computed with units of 1000 just above.
                val initialVelocity: Int = velocityTracker?.xVelocity!!.toInt()
                if (Math.abs(initialVelocity) > minVelocity) {
                    val scrollX: Int = scrollX
                    val maxX = mCanvasWidth - mWidth
                    val canMax = maxX.toInt()
                    // A fling starts only when there is some scrollable width.
                    if (canMax > 0) {
                        mFling?.start(scrollX, initialVelocity, scrollX, canMax)
                    }
                }
                releaseVelocityTracker()
                // Columns sit at multiples of itemWidth from lineStartX, so rounding picks the
                // nearest: itemWidth 150, lineStartX 100, tap x 340 and scrollX 0 give 240 / 150 =
                // 1.6, column 2. The result is kept between 1 and the longest series' size.
                if (!isScroll) {
                    selectedIndex =
                        ((lastX - lineStartX + scrollX) / itemWidth).roundToInt() //!!!四舍五入!!!
                    if (selectedIndex==0){
                        selectedIndex = 1
                    }
                    if (selectedIndex>=chartListModel!!.datas!![currentXmax].size+1){
                        selectedIndex = chartListModel!!.datas!![currentXmax].size
                    }
                    // A tap on the column already selected hides the popup.
                    isShowExplainWindow = (selectedIndex != lastSelectedIndex)
                    lastSelectedIndex = if (isShowExplainWindow) {
                        selectedIndex
                    } else {
                        -1
                    }
                    invalidate()
                }
                isScroll = false
            }
        }
        return true
    }


    /**
     * Runs the fling by reposting itself on the view. Each run applies the change in Scroller x
     * since the last run, clamped to the scroll range, and stops at an edge or when the Scroller
     * finishes.
     */
    inner class FlingRunnable : Runnable {
        private var mInitX = 0
        private var mMinX = 0
        private var mMaxX = 0
        private var mVelocityX = 0
        override fun run() {
            // Stops once the Scroller has finished or has been stopped.
            if (!mScroller.computeScrollOffset()) {
                return
            }
            val x: Int = mScroller.currX
            val diffX: Int = x - mInitX
            var end: Boolean = false
            if (diffX != 0) {
                var diff = diffX
                // The step is cut short at either end of the scroll range, and that ends the
                // fling.
                if (scrollX + diffX >= (mCanvasWidth - mWidth)) {
                    end = true
                    diff = (mCanvasWidth - mWidth - scrollX).toInt()
                }
                if (scrollX + diffX <= 0) {
                    diff = -scrollX
                    end = true
                }
                if (!mScroller.isFinished) {
                    scrollBy(diff, 0)
                }
               mInitX = x
            }
            if (!end) {
                post(this)
            }
        }

        /**
         * The Scroller starts at the current scrollX, so currX changes by the same amounts scrollX
         * should. Velocity is negated because a leftward swipe, with negative velocity, must
         * increase scrollX.
         */
        internal fun start(initX: Int, velocityX: Int, minX: Int, maxX: Int) {
            mInitX = initX
            mVelocityX = velocityX
            mMinX = minX
            mMaxX = maxX
            if (!mScroller.isFinished) {
                mScroller.abortAnimation()
            }
            mScroller.fling(initX, 0, -velocityX, 0, 0, maxX, 0, 0)
            post(this)
        }

        /**
         * After abortAnimation, computeScrollOffset returns false, so the next posted run exits.
         * This is called on ACTION_DOWN to halt a fling under the finger.
         */
        internal fun stop() {
            if (!mScroller.isFinished) {
                mScroller.abortAnimation()
            }
        }
    }


    /**
     * 对外方法抽取，
     */

    @SuppressLint("NewApi")
    fun setData(chartListModel: ChartListModel){
        // Rejects, with a log, a model that has more series than colours, since each series'
        // colour is read by index.
        if (chartListModel.datas.size > chartListModel.colors.size) {
            Log.e("ChartLineView","折线条数必须小于等于颜色数目")
            return
        }
        pathList.clear()
        for (i in 0 until chartListModel.datas.size) {
            pathList.add(Path())
        } //新建一条路径
        buildAttribute(chartListModel)
        // isNeedReset clears selection and scroll; otherwise isShowLastOne is turned off even if
        // buildAttribute set it.
        if (chartListModel.isNeedReset!!) {
            reSet()
        }else{
            isShowLastOne = false
        }
        xSegment = chartListModel.xSegment!!
        this.chartListModel = chartListModel
        // Either grows the curves over 1000 ms or draws them complete at once; the popup appears
        // only once mPercent reaches 1.
        if (chartListModel.isNeedAnim!!) {
            startAnim(0f, 1f, 1000)
        }else {
            mPercent = 1f
            invalidate()
        }
    }

    /**
     * Passes the current model to ChartUtils.toHoriFragment; it does nothing before setData.
     */
    fun toHoriFragment(){
        if (chartListModel!=null){
            ChartUtils.toHoriFragment(context,chartListModel!!)
        }
    }

}
