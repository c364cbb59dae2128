/*
 * Base class for a horizontally scrollable chart view. onSizeChanged stores the size minus
 * padding. onDraw derives the layout from chartLineContant and the text paint, draws the axes with
 * arrowheads, clips to the plot area and then calls the overridable hooks that subclasses fill in.
 * Touch handling scrolls the content between 0 and mCanvasWidth - mWidth and hands a fast release
 * to FlingRunnable, which drives a Scroller by reposting itself. A release without a drag maps the
 * x position to an item index for lineClick. startAnim moves mPercent, and the explain window is
 * drawn only once it reaches 1.
 */
package ry.chartlibrary

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.Scroller

import androidx.viewpager.widget.ViewPager

import kotlin.math.roundToInt

import ry.chartlibrary.constant.ChartLineConstant

open class BaseCommonView : View {
    lateinit var mPaint_xy: Paint
    lateinit var mPaint_grid_line: Paint
    lateinit var mPaint_text: TextPaint
    var mHeight: Int = 0
    var mWidth: Int = 0
    private val path = Path()
    var chartLineContant = ChartLineConstant()
    private lateinit var mAnimator: ValueAnimator
    /**
     * Animation progress written by startAnim; onDraw draws the explain window only when this
     * equals exactly 1f.
     */
    var mPercent: Float = 0.toFloat()
    /**
     * Total content width. Scrolling is bounded to 0..mCanvasWidth - mWidth, and touches are
     * ignored while the content fits the plot width.
     */
    var mCanvasWidth: Float = 0.toFloat()
    private var mFling: FlingRunnable? = null
    private var velocityTracker: VelocityTracker? = null//速度
    private var minVelocity: Int = 0//最小速度
    private var maxVelocity: Int = 0//最大速度
    private var mTouchSlop: Int = 0
    private lateinit var mScroller: Scroller //滑动处理
    var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()
    private var isScroll: Boolean = false
    private var viewGroup: ViewParent? = null
    /**
     * When true, ACTION_DOWN looks for an enclosing ViewPager and asks the parent not to intercept
     * the gesture.
     */
    var isSetViewPager = false
    var baseMargin = 0f
    var lineStartX = 0f
    var lineStartY = 0f
    var itemWidth = 0f
    var itemHeight = 0f
    var textHeight = 0f
    var realHeight = 0f


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        mAnimator = ValueAnimator()
        mScroller = Scroller(context)
        mFling = FlingRunnable()
        minVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity//최소 속도
        maxVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity//최대 속도
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop//最小滑动距离 为系统的触屏距离
        // 12dp in pixels, for example 18 at density 1.5; it is used as the outer margin on every
        // side.
        baseMargin = dip2px(context, 12f).toFloat()

        // Both hooks run inside the base constructor, so Kotlin overrides run before the
        // subclass's own property initializers.
        initChild()
        initPaint()
    }

    private fun drawXyandTriangle(canvas: Canvas?) {
        // The y of the x axis, one label line plus the margin above the bottom; textHeight is the
        // value computed earlier in the same onDraw.
        val startY = mHeight - baseMargin - textHeight
        val endX = mWidth - baseMargin
        // Adding scrollX cancels the canvas translation that View scrolling applies, so the axes
        // stay fixed on screen while the content moves.
        val triangleX = endX - dip2px(context, 5f) + scrollX //点的起始值x坐标
        val triangleY = baseMargin + dip2px(context, 5f) //三角形的终点y坐标
        //绘制x坐标线
        canvas!!.drawLine(lineStartX + scrollX, startY, endX + scrollX, startY, mPaint_xy)


        //绘制y坐标线
        canvas.drawLine(lineStartX + scrollX, baseMargin, lineStartX + scrollX, startY, mPaint_xy)


        //绘制x坐标箭头
        path.reset()
        path.close()
        // The x arrowhead has its tip at the axis end and its base 5dp to the left, spanning 3dp
        // above and below the axis.
        path.moveTo(endX + scrollX, startY) // 此点为多边形的起点
        path.lineTo(triangleX, startY - dip2px(context, 3f))
        path.lineTo(triangleX, startY + dip2px(context, 3f))
        canvas.drawPath(path, mPaint_xy)

        //绘制y坐标箭头
        path.moveTo(lineStartX + scrollX, baseMargin) // 此点为多边形的起点
        // The y arrowhead points up with its tip at baseMargin and its base 5dp lower, spanning
        // 3dp on each side.
        path.lineTo(lineStartX + dip2px(context, 3f) + scrollX, triangleY)
        path.lineTo(lineStartX - dip2px(context, 3f) + scrollX, triangleY)
        canvas.drawPath(path, mPaint_xy)
    }

    open fun drawYText(canvas: Canvas) {}

    //초기화
    open fun initPaint() {
        mPaint_xy = Paint()
        mPaint_xy.isDither = true
        mPaint_xy.strokeWidth = chartLineContant.mLineWidth
        mPaint_xy.color = chartLineContant.mXyLineColor
        mPaint_xy.style = Paint.Style.FILL

        mPaint_grid_line = Paint()
        mPaint_grid_line.isDither = true
        mPaint_grid_line.strokeWidth = chartLineContant.mLineWidth
        mPaint_grid_line.color = chartLineContant.mGridLineColor
        mPaint_grid_line.style = Paint.Style.FILL

        mPaint_text = TextPaint()
        mPaint_text.isAntiAlias = true
        mPaint_text.textAlign = Paint.Align.CENTER
        mPaint_text.color = chartLineContant.mXyLineColor
        mPaint_text.textSize = dip2px(context, 12f).toFloat()
    }

    open fun initChild() {}


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, for example 5dp at density 1.5
     * gives 7.5 + 0.5 = 8.
     */
    fun dip2px(context: Context?, dpValue: Float): Int {
        val scale = context?.resources!!.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no data nothing is drawn, so lineStartX, itemWidth and the other metrics keep their
        // previous values for touch handling.
        if (chartLineContant.datas.size == 0) return
        // With Y labels shown, the plot starts after the margin plus the text width of currentMaxY
        // and yUnit.
        lineStartX = if (chartLineContant.isShowYtext) {
            baseMargin + mPaint_text.measureText(chartLineContant.currentMaxY.toString()) + mPaint_text.measureText(chartLineContant.yUnit)
        } else {
            baseMargin
        }

        lineStartY = baseMargin + dip2px(context, 12f)
        textHeight = mPaint_text.descent() - mPaint_text.ascent()
        realHeight = mHeight - lineStartY - textHeight - baseMargin
        itemHeight = (mHeight - baseMargin * 2 - textHeight - chartLineContant.mLineWidth - dip2px(context, 12f)) / chartLineContant.ySegment
        // Splits the width between the y axis and the 5dp arrowhead gap into xSegment columns.
        itemWidth = (mWidth - lineStartX - baseMargin - dip2px(context, 5f)) / chartLineContant.xSegment
        canvas!!.save()
        // The axes and Y text are drawn before the clip so they can lie outside the plot area.
        drawXyandTriangle(canvas)
        drawYText(canvas)
        // Clips to the area between the y axis and the arrowhead gap, shifted by scrollX so the
        // window stays fixed on screen while the content scrolls.
        canvas.clipRect(lineStartX + chartLineContant.mLineWidth + scrollX, 0f, mWidth - baseMargin - dip2px(context, 5f) + scrollX, mHeight.toFloat())
        drawGridLine(canvas)
        drawContents(canvas)
        if (mPercent == 1f) {
            drawExplainWindow(canvas)
            // Cleared after each draw made at full progress.
            chartLineContant.isShowLastOne = false
        }
        canvas.restore()
    }

    open fun drawGridLine(canvas: Canvas) {

    }

    open fun drawContents(canvas: Canvas) {

    }


    open fun drawExplainWindow(canvas: Canvas) {

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w - paddingLeft - paddingRight
        mHeight = h - paddingTop - paddingBottom
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch that cannot scroll is consumed with no scroll and no click.
        if (mCanvasWidth < mWidth - lineStartX - baseMargin) return true
        initVelocityTracker()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                velocityTracker?.addMovement(event)
                lastX = event.x
                lastY = event.y
                if (mFling != null) {
                    // A new touch stops any running fling immediately.
                    mFling!!.stop()//停止动画
                }
                // Returning false on ACTION_DOWN outside the plot range means this view gets no
                // further events for that gesture.
                if (lastX <= lineStartX || lastX >= mWidth - baseMargin - dip2px(context, 5f)) return false
                if (isSetViewPager) {
                    viewGroup = parent
                    // walk up until the enclosing ViewPager, stopping at the root
                    while (viewGroup != null && viewGroup !is ViewPager) {
                        // viewGroup stays null when no ViewPager ancestor exists; ACTION_UP relies
                        // on that to decide whether to release the parent.
                        viewGroup = viewGroup?.parent
                    }
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true)//请求父view不要拦截事件
                    }
                }

            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)//计算速度
                val dx = event.x - lastX
                val dy = event.y - lastY
                // Only a drag that passes the touch slop and is more horizontal than vertical
                // counts as a scroll, which suppresses the click on release.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    isScroll = true
                    if (parent != null)
                        parent.requestDisallowInterceptTouchEvent(true)
                }
                // The candidate position, for example scrollX 100 and dx 30 give 70. Crossing
                // either bound snaps to 0 or to mCanvasWidth - mWidth instead of scrolling by dx.
                val scrollX = scrollX - dx
                if (dx > 0) {//手指向右滑动。
                    if (scrollX <= 0) {
                        scrollTo(0, 0)
                    } else {
                        scrollBy(-dx.toInt(), 0)//向界面左边滚动，右边显示剩余内容
                    }
                } else if (dx < 0) {//手指向左滑动
                    if (scrollX >= mCanvasWidth - mWidth) {
                        scrollTo((mCanvasWidth - mWidth).toInt(), 0)
                    } else {
                        scrollBy(-dx.toInt(), 0)//向界面右边滚动，左边显示剩余内容
                    }
                }
                // lastX advances on each move so dx is incremental, while lastY keeps the down
                // position.
                lastX = event!!.x
            }

            MotionEvent.ACTION_UP -> {
                // The parent is released only when a ViewPager ancestor was found at ACTION_DOWN.
                if (isSetViewPager && viewGroup != null) {
                    if (parent != null)
                        parent.requestDisallowInterceptTouchEvent(false)
                }
                velocityTracker?.addMovement(event)//计算速度
                // Velocity is in pixels per second and is positive when the finger moves right.
                velocityTracker?.computeCurrentVelocity(1000)//初始化velocity的最大单位，求出速率
                val velocityX = velocityTracker?.xVelocity!!.toInt()

                if (Math.abs(velocityX) > minVelocity) {
                    //开启惯性滚动
                    val startX = scrollX
                    val endX = (mCanvasWidth - mWidth).toInt()
                    val minX = startX
                    val maxX = endX
                    // endX is positive only when the content is wider than the view.
                    if (endX > 0) {
                        mFling?.start(startX, velocityX, minX, maxX)
                    }
                }
                releaseVelocityTracker()
                if (!isScroll) {
                    // Maps the last touch x to the nearest item. For example, lastX 250,
                    // lineStartX 50, scrollX 0 and itemWidth 40 give index 5; the index is not
                    // range-checked here.
                    val index = ((lastX - lineStartX + scrollX) / itemWidth).roundToInt()
                    lineClick(index)
                    invalidate()
                }
                isScroll = false
            }
        }
        return true
    }

    open fun lineClick(selectedIndex: Int) {

    }

    fun startAnim(start: Float, end: Float, animTime: Int) {
        // Each call builds a new animator from start to end; postInvalidate requests a redraw on
        // every frame update.
        mAnimator = ValueAnimator.ofFloat(start, end)
        mAnimator.duration = animTime.toLong()
        mAnimator.addUpdateListener { animation ->
            mPercent = animation.animatedValue as Float
            postInvalidate()
        }
        mAnimator.start()
    }

    /**
     * 初始化
     */
    private fun initVelocityTracker() {
        // The tracker is obtained on the first event of a gesture and released on ACTION_UP, so a
        // new one is created for each gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
    }

    /**
     * 回收释放
     */
    private fun releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker?.recycle()
            velocityTracker?.clear()
            velocityTracker = null
        }
    }

    /**
     * 惯性动画线程
     */
    internal inner class FlingRunnable : Runnable {
        /**
         * mMinX is stored but fling bounds come from 0 and mMaxX.
         */
        private var mInitX: Int = 0
        private var mVelocityX: Int = 0
        private var mMinX: Int = 0
        private var mMaxX: Int = 0

        override fun run() {
            // Once the scroller has finished, run returns without reposting, which ends the loop.
            if (!mScroller.computeScrollOffset()) {//返回值是true说明当前还在惯性动画滚动中
                return//返回值为false说明惯性动画结束
            }
            //正在滚动中的x坐标
            val x = mScroller.currX
            //计算屏幕移动的距离
            var diffX = x - mInitX
            //是否执行完毕
            var finish = false
            //小于等于0表示左滑，此时分两种情况
            //1、scrollX<=0，此时继续左滑，已经出界了,让其停止滚动即可
            //2、scrollX>0，此时可以继续滚动，diffX的值为负值即可
            if (diffX != 0) { //防止x==initX的情况
                // Clamps to the right bound. For example, with mCanvasWidth 1000, mWidth 400,
                // scrollX 550 and diffX 80, 630 ≥ 600, so diffX becomes 50 and the loop ends.
                if ((scrollX + diffX).toFloat() >= mCanvasWidth - mWidth) {
                    diffX = (mCanvasWidth - mWidth - scrollX).toInt()
                    finish = true
                }
                // A step reaching or passing the left edge brings scrollX to 0 and the loop ends.
                if (scrollX + diffX <= 0) {
                    diffX = -scrollX
                    finish = true
                }
                if (!mScroller.isFinished) {
                    //移动scrollerX像素
                    scrollBy(diffX, 0)
                }
                // Records the scroller x just applied, so the next diffX is only the new
                // increment.
                mInitX = x
            }
            //根据finish判断是否继续，如果false则执行
            if (!finish)
                // Reposts to the view's message queue to apply the next fling step.
                post(this)
        }

        /**
         * 初始化数据和开始执行
         */
        internal fun start(initX: Int, velocityX: Int, minX: Int, maxX: Int) {
            mInitX = initX
            mVelocityX = velocityX
            mMinX = minX
            mMaxX = maxX
            // Any fling still running is aborted before a new one starts.
            if (!mScroller.isFinished) {
                mScroller.abortAnimation()
            }

            // The velocity is negated because a finger moving right scrolls content back toward 0;
            // x is bounded to 0..mMaxX and y stays 0.
            mScroller.fling(initX, 0, -mVelocityX, 0, 0, mMaxX, 0, 0)
            post(this)
        }

        /**
         * 停止惯性动画线程
         */
        internal fun stop() {
            // Aborting makes the next run call see a finished scroller and stop reposting.
            if (!mScroller.isFinished) {
                mScroller.abortAnimation()
            }
        }
    }

}
