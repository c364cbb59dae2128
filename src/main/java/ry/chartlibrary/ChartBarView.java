/*
 * Draws a horizontally scrollable grouped bar chart with one bar per series side by side in each
 * group, a category label under each group, and a tooltip box for the selected group. setDatas
 * must run first: it scales the data, picks the axis top, places the y axis and sets the bar sizes
 * and scroll limits. onDraw then uses leftMoving to place every bar, the vertical marker and the
 * tooltip. Touch input drags leftMoving directly, or hands it to a background fling thread that
 * decays it. A tap picks showIndex instead.
 */
package ry.chartlibrary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ry.chartlibrary.bean.BarChartDataBean;
import ry.chartlibrary.utlis.ForPxTp;

public class ChartBarView extends View {

    /** 默认值 **/
    private static final int BG_COLOR = Color.parseColor("#FFFFFF");

    /** MaxValue要求是5的整数倍 **/


    private double maxValue;
    /**
     * Axis top in data units divided by 10000, always a multiple of 5 (or 100 in percent mode);
     * each of the five gridline steps stands for barMaxValue/5.
     */
    private int barMaxValue;
    private float minDivisionValue;
    private float maxDivisionValue;


    /** 布尔值 **/

    private boolean statusHeightHasGet;
    
    
    


    /**
     * Horizontal scroll offset in px, subtracted from every bar x; touch and the fling thread
     * change it, and checkLeftMoving keeps it within 0..maxRight-minRight.
     */
    private float leftMoving;


    private int maxHeight;
    private int screenW;
    private int screenH;
    private int lineStrokeWidth;
    private int topMargin;
    private int smallMargin;

    /**
     * Replaced on each tooltip draw by getRectWidth and getRectHeight; these starting values only
     * matter before the first draw.
     */
    private float rectWidth = ForPxTp.dip2px(getContext(), 103);
    private float rectHeight = ForPxTp.dip2px(getContext(), 52);

    /**
     * maxRight - minRight is the scroll range, for example with 12 groups, 10px + 50px units at
     * 3px each (30 + 150) and stroke 3: maxRight = 3 + 180*12 = 2163, minRight = 1080 - 150 = 930,
     * giving 1233 px.
     */
    private int minRight;//限制滑动位置
    private int maxRight;

    private Paint linePaint;
    private Paint barPaint;

    private Rect leftWhiteRect;
    private Rect rightWhiteRect;

    private Paint roundRectPaint;
    private RectF roundRect = new RectF();
    private Path roundRectPath = new Path();
    private Path textPath;
    private Paint textPaint;
    public int roundRectColor = Color.parseColor("#d9000000");
    private float triangleLength = getResources().getDimension(R.dimen.dp_5);

    /**
     * Every series must hold at least as many listInfo points as series 0, since drawing indexes
     * all series by the positions of series 0.
     */
    List<BarChartDataBean> listBean = new ArrayList<>();
    private Rect barRect;

    /**
     * Color resource ids cycled by series index for any series whose barColor is 0, both for bars
     * and tooltip text.
     */
    private int[] mBarColors = new int[]{R.color.chart_blue,R.color.chart_green};
    private int barItemWidth;
    private int barSpace; // px

    //单位
    private boolean isPercent = false;


    /**
     * Y of the x axis, equal to barRect.bottom, set once the view size is known.
     */
    private float x_index_startY;
    private Bitmap arrowBmp;
    //箭头区域
    private Rect  y_index_arrowRect,x_index_arrowRect;

    /**
     * Set only by getRange, so it stays 0 until setDatas has run.
     */
    private float y_index_startX;

    /**
     * Group shown in the tooltip; a tap changes it and it starts at the first group.
     */
    private int showIndex = 0;
    private boolean iShowRoundRect = true;

    public ChartBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Drag delta of the last ACTION_MOVE, reused as the fling's starting speed in px per frame.
     */
    private float movingLeftThisTime = 0;

    private float DownX,DownY, UpX, UpY;
    private float lastPointX;

    private void init(Context context){
        screenW = ForPxTp.getScreenWidth(context);
        screenH = ForPxTp.getScreenHeight(context);
        topMargin = ForPxTp.dp2px(context, 40);
        smallMargin = ForPxTp.dp2px(context, 6);

        barPaint = new Paint();
        barPaint.setColor(getResources().getColor(mBarColors[0]));

        linePaint = new Paint();
        lineStrokeWidth = ForPxTp.dp2px(context, 1);
        linePaint.setStrokeWidth(lineStrokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);  //抗锯齿

        barRect = new Rect(0,0,0,0);
        textPath = new Path();


        // These two rects are filled with the background color after bars are drawn, masking bars
        // scrolled past the y axis or into the right 16 units; leftWhiteRect.right is reset to
        // y_index_startX on each draw.
        leftWhiteRect = new Rect(0,0, 0, screenH - ForPxTp.dp2px(context, 20));
        rightWhiteRect = new Rect(screenW - ForPxTp.dp2px(context, 16),0,screenW,screenH);


        roundRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        roundRectPaint.setStyle(Paint.Style.FILL);
        roundRectPaint.setColor(roundRectColor);


    }

    /**
     * 根据控件高度计算柱状区域的上下边界和x轴的位置
     */
    private void subStatusBarHeight(){
        // For example topMargin 120 px and height 900: top 96, bottom 756, maxHeight 660.
        barRect.top = (int)(topMargin*0.8);
        barRect.bottom = (int)(screenH - topMargin*1.2);
        maxHeight = barRect.bottom - barRect.top;

        x_index_startY = barRect.bottom;
        // 10px-wide box straddling the right end of the x axis.
        x_index_arrowRect = new Rect(screenW,(int)(x_index_startY - 10), screenW+10, (int)(x_index_startY + 10));
    }

    /**
     * Clamps to 0 first and to the range second, so when content is narrower than the view
     * (negative range) the second check wins and pins leftMoving at that negative value.
     */
    private void checkLeftMoving(){
        if (leftMoving < 0) {
            leftMoving = 0;
        }
        if (leftMoving > maxRight - minRight) {
            leftMoving = maxRight - minRight;
        }
    }

    /**
     * Order matters: background, gridlines, bars and labels, white masks, axis and arrows, then
     * the tooltip on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reads the view size only on the first draw and lays out barRect from it; later size
        // changes are not picked up.
        if (!statusHeightHasGet){
            screenW = getWidth();
            screenH = getHeight();
            subStatusBarHeight();
            statusHeightHasGet = true;
        }

        canvas.drawColor(BG_COLOR);

        // Clamped here too because drags in onTouchEvent change leftMoving without clamping.
        checkLeftMoving();

        textPaint.setColor(Color.GRAY);//最基本的颜色
        textPaint.setTextSize(ForPxTp.dp2px(getContext(),12));


        /** no data **/
        if (listBean.size() == 0){
            return;
        }

        /** y轴的刻度线 **/
        linePaint.setColor(getResources().getColor(R.color.dark_background));
        linePaint.setStrokeWidth(1);
        // Lines go bottom-up as i grows, so once one falls above topMargin/2 the rest would too
        // and the loop stops.
        for (int i = 1; i < 6; i++) {
            // bottom/6 is integer division; with bottom 600 and 9px per step, i=1 gives 509 and
            // i=5 gives 145, so each step rises by bottom/6 minus that small step.
            float lineY = barRect.bottom / 6 * (6 - i) + ForPxTp.dp2px(getContext(),3) * i;
            if (lineY < topMargin/2) {
                break;
            }
            canvas.drawLine(y_index_startX, lineY, screenW, lineY, linePaint);
        }

        /** 柱状图的循环，包括了横轴的显示文字 **/
        for (int i = 0 ; i < listBean.get(0).listInfo.size() ; i++){
            for (int j = 0 ; j < listBean.size() ; j++){
                // Groups advance by barItemWidth + barSpace and series j sits j bar widths to the
                // right inside its group, all shifted by leftMoving and a fixed 25px.
                barRect.left = (int)y_index_startX+ i * barItemWidth + (i+1)* barSpace- (int) leftMoving-25 + j*barItemWidth;
                // A zero value gets an empty rect with top equal to bottom.
                if (listBean.get(j).listInfo.get(i).value.floatValue() == 0){
                    barRect.top = barRect.bottom;
                }else {
                    // Uses the same formula as the gridlines, so a bar reaches gridline r when
                    // value/10000 equals r*barMaxValue/5; e.g. barMaxValue 50, value 200000 gives
                    // r=2, top = 600 - 100*2 + 9*2 = 418, exactly gridline 2.
                    barRect.top =  (int) ((float) barRect.bottom
                            - barRect.bottom / 6 * (listBean.get(j).listInfo.get(i).value.divide(BigDecimal.valueOf(10000)).doubleValue() /(barMaxValue / 5))
                            + (listBean.get(j).listInfo.get(i).value.divide(BigDecimal.valueOf(10000)).doubleValue() /(barMaxValue / 5))
                                * (ForPxTp.dp2px(getContext(),3)));
                }

                barRect.right = barRect.left + barItemWidth;
                // A nonzero barColor is a color resource id for that series.
                if (listBean.get(j).barColor == 0) {
                    barPaint.setColor(getResources().getColor(mBarColors[j%mBarColors.length]));
                }else {
                    barPaint.setColor(getResources().getColor(listBean.get(j).barColor));
                }
                canvas.drawRect(barRect, barPaint);
            }
            // After the inner loop barRect holds the last series' bar, so the label centres on
            // that bar's left edge (for two series, the seam between them) at topMargin/2 below
            // the axis.
            float barY = barRect.bottom;
            float barCenterX = barRect.left;
            String nowStringValue = listBean.get(0).listInfo.get(i).text;
            canvas.drawText(nowStringValue, barCenterX - textPaint.measureText(nowStringValue)/2 ,barY + topMargin/2,textPaint);
        }


        // Borrows barPaint for the masks and restores its color afterwards.
        int color = barPaint.getColor();
        barPaint.setColor(BG_COLOR);
        leftWhiteRect.right = (int) y_index_startX;
        canvas.drawRect(leftWhiteRect, barPaint);
        canvas.drawRect(rightWhiteRect, barPaint);
        barPaint.setColor(color);

        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(lineStrokeWidth);

        //x轴线
        canvas.drawLine(y_index_startX, x_index_startY, screenW, x_index_startY, linePaint);

        //Y轴的小箭头
        Path path = new Path();
        // Small filled triangle at the left end of the x axis, 5 wide and 6 tall in dp2px units.
        linePaint.setStyle(Paint.Style.FILL);
        path.moveTo( y_index_startX + ForPxTp.dp2px( getContext(),5), x_index_startY - ForPxTp.dp2px(getContext(),3));
        path.lineTo( y_index_startX + ForPxTp.dp2px( getContext(),5), x_index_startY + ForPxTp.dp2px(getContext(),3));
        path.lineTo( y_index_startX, x_index_startY);
        path.close();
        canvas.drawPath(path, linePaint);

        //x轴的小箭头
        path.moveTo( screenW - ForPxTp.dp2px( getContext(),5), x_index_startY - ForPxTp.dp2px(getContext(),3));
        path.lineTo( screenW - ForPxTp.dp2px( getContext(),5), x_index_startY + ForPxTp.dp2px(getContext(),3));
        path.lineTo( screenW, x_index_startY);
        // The second triangle is added to the same path, so this draw repaints the first one too;
        // filling closes the second, open contour.
        canvas.drawPath(path, linePaint);

        // Drawn last so the marker and tooltip sit over the bars and masks.
        drawCircleAndRoundRect(canvas);

    }

    /**
     * 画选中项的竖线和提示框
     * @param canvas
     */
    private void drawCircleAndRoundRect(Canvas canvas) {
        // Box size must be computed before positioning, since the clamping below depends on
        // rectWidth; textPaint still holds the 12-unit size set in onDraw.
        getRectHeight();
        getRectWidth(showIndex);

        float barCenterX;
        // Right edge of series 0's bar in the selected group, i.e. the bar x formula with j=0 plus
        // one bar width.
        float lineX = y_index_startX+ showIndex * barItemWidth + (showIndex+1)* barSpace- (int) leftMoving-25 + barItemWidth ;

        //画选中位置的竖线

        linePaint.setColor(getResources().getColor(R.color.text_whole_black));
        // Vertical marker from just below the x axis up to just under the tooltip baseline.
        canvas.drawLine(lineX,x_index_startY + lineStrokeWidth, lineX
                ,topMargin/2 + ForPxTp.dp2px(getContext(),3),linePaint);

        barCenterX = lineX;
        // The box is only shifted when groups are packed closer than half its width; otherwise it
        // stays centred on the marker.
        if ((barSpace + barItemWidth) < rectWidth/2){

            //第一个 和 弹动
            if (showIndex == 0 && leftMoving <= 0){
                // Unscrolled first group: centre at rectWidth/2 puts the box's left edge at x=0.
                barCenterX = rectWidth/2;
            }
            //最有一个
            else if (showIndex == listBean.get(0).listInfo.size() - 1
                    && leftMoving + screenW - barSpace >= barItemWidth * (listBean.get(0).listInfo.size()-1) + barSpace * listBean.get(0).listInfo.size()){
                // At the last group once scrolled to the end, the box's right edge is set to lineX
                // + barSpace.
                barCenterX =y_index_startX+ showIndex * barItemWidth + (showIndex+1)* barSpace- (int) leftMoving-25 + barItemWidth
                        + barSpace - rectWidth/2;
            }

        }

        //画圆角矩形
        roundRect.set(barCenterX - rectWidth / 2, 0, barCenterX
                + rectWidth / 2, rectHeight);
        // Rebuilt each draw: rounded box from y=0 to rectHeight, plus the pointer below.
        roundRectPath.reset();
        roundRectPath.addRoundRect(roundRect, 20, 20, Path.Direction.CCW);
        //画小三角
        roundRectPath.moveTo(lineX, rectHeight);
        // Goes left half a side, down to the apex at (lineX, rectHeight + √3·t/2), up to half a
        // side right: an equilateral triangle of side triangleLength pointing at the marker.
        roundRectPath.rLineTo(-triangleLength/2,0);
        roundRectPath.rLineTo(triangleLength/2,(float)(Math.sqrt(3)*triangleLength/2));
        roundRectPath.rLineTo(triangleLength/2,(float)(-Math.sqrt(3)*triangleLength/2));
        roundRectPath.close();

        roundRectPaint.setColor(roundRectColor);
        canvas.drawPath(roundRectPath, roundRectPaint);




        //写文字
        textPaint.setColor(Color.WHITE);
        // Title row at a 10-unit inset, matching the padding getRectWidth adds on each side.
        canvas.drawText( listBean.get(0).listInfo.get(showIndex).textStr,barCenterX-rectWidth/2 + ForPxTp.dp2px(getContext(),10)
                ,topMargin/2,textPaint);


        // One row per series below the title, dp_22 down then dp_20 per row, in the same color as
        // that series' bars.
        for (int i = 0; i < listBean.size(); i++) {
            if (listBean.get(i).barColor == 0) {
                textPaint.setColor(getResources().getColor(mBarColors[i%mBarColors.length]));
            }else {
                textPaint.setColor(getResources().getColor(listBean.get(i).barColor));
            }
            canvas.drawText( listBean.get(i).name + "：" + listBean.get(i).listInfo.get(showIndex).valueStr + listBean.get(i).unitName
                            ,barCenterX - rectWidth/2 + ForPxTp.dp2px(getContext(),10)
                            ,topMargin/2 + getResources().getDimension(R.dimen.dp_22) + getResources().getDimension(R.dimen.dp_20) * i
                            ,textPaint);
        }

        // Set true by a tap that hits a group and cleared after each tooltip draw.
        iShowRoundRect = false;
    }
    /**
     * 高度依赖于数据的条数
     */
    private void getRectHeight() {
        // One row for the title plus one per series, e.g. two series give 3 × dp_26.
        rectHeight = (listBean.size() + 1) * getResources().getDimension(R.dimen.dp_26);
    }

    /**
     * 调用来决定宽度的
     * @param showIndex
     */
    private void getRectWidth(int showIndex) {
        // Measures each series' "name：value+unit" row for the shown group; a null unitName is left
        // out.
        float maxItemWidth = 0;
        float nowItemWidth = 0;
        for (int i = 0; i < listBean.size(); i++) {
            String nowValueString = null;
            if (listBean.get(i).unitName != null){
                nowValueString = listBean.get(i).listInfo.get(showIndex).valueStr+listBean.get(i).unitName;
            }else {
                nowValueString = listBean.get(i).listInfo.get(showIndex).valueStr;
            }
            nowItemWidth = textPaint.measureText(listBean.get(i).name + "：" + nowValueString);
            if (maxItemWidth < nowItemWidth){
                maxItemWidth = nowItemWidth;
            }
        }

        // Widest row plus 20 units, i.e. 10 units of padding on each side.
        rectWidth = maxItemWidth + ForPxTp.dp2px(getContext(),20);
    }
    /**
     *
     * @param max  最大值
     * @param nowOffsetX 未使用
     */
    private void getRange(double max, float nowOffsetX) {
        // Normalises max into [1,10), rounds it up to a step from getRangeTop, then scales back:
        // 37 gives scale 1, 3.7 becomes 4, so maxDivisionValue is 40.
        int scale = getScale(max);// 10的几次方
        float value = getRangeTop((float)(max / Math.pow(10, scale)));// 归一化
        maxDivisionValue = (float) (value * Math.pow(10, scale));

        // The y axis sits at x = 0 (dp2px of 0), and its arrow box sits just above topMargin/2.
        y_index_startX = ForPxTp.dp2px(getContext(),0);
        y_index_arrowRect = new Rect((int)(y_index_startX - 5),topMargin/2-20, (int)(y_index_startX + 5), topMargin/2);

    }



    /**
     * Fling animation on its own thread: each frame of at least 20ms it decays speed, adds it to
     * leftMoving, clamps, and requests a redraw.
     */
    private class SmoothScrollThread implements Runnable {
        float speed;
        boolean running = true;

        private SmoothScrollThread(float speed){
            this.speed = speed;
            this.running = true;
        }

        @Override
        public void run() {
            while (running) {
                long time = System.currentTimeMillis();

                // Keeps 90% and truncates to a whole number; 40 runs 36, 32, 28, 25, 22, 19, 17,
                // 15, 13, 11, 9, 8, 7, 6, 5, 4 and stops after applying 4.
                speed = (int) (speed * .9f);

                leftMoving+= speed;

                checkLeftMoving();

                // postInvalidate because this runs off the UI thread.
                postInvalidate();

                // The check follows the move, so the last sub-5 step is still applied before
                // stopping.
                if(Math.abs(speed)< 5){
                    running = false;
                }

                long nowTime = System.currentTimeMillis();
                // Sleeps only the rest of the 20ms frame, so slow frames are not delayed further.
                if(nowTime - time < 20){
                    try {
                        Thread.sleep(20 - (nowTime - time));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // A gesture that ends within 10px of its start on both axes counts as a tap; longer ones
        // scroll, and ACTION_UP starts a fling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DownX = event.getRawX();
                // The 25px offset is applied to both the down and later y values, so it cancels
                // out of the distance test.
                DownY = event.getRawY() - 25;
                lastPointX = event.getRawX();

                // Keeps the parent from taking the gesture until it has moved past the threshold.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                // Finger moving left gives a positive delta, which raises leftMoving and shifts
                // the bars left.
                movingLeftThisTime = lastPointX - x;
                leftMoving += movingLeftThisTime;
                lastPointX = x;
                UpX = event.getRawX();
                UpY = event.getRawY() - 25;

                // Lets an enclosing scroll container take over once the finger has travelled more
                // than 10px on either axis.
                if (Math.abs(UpX-DownX) > 10 || Math.abs(UpY-DownY) > 10){
                    //移动超过阈值，允许父控件拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                UpX = event.getRawX();
                UpY = event.getRawY() - 25;
                //判定为Swipe
                if (Math.abs(UpX-DownX) > 10 || Math.abs(UpY-DownY) > 10){
                    // Starts from the last move delta only, not the whole drag distance.
                    new Thread(new SmoothScrollThread(movingLeftThisTime)).start();
                }
                //判定为点击
                else{
                    // Uses view-local getX, while scrolling uses raw screen coordinates.
                    getShowIndex(event);
                    invalidate();
                }
                break;
            default:
                // Other actions such as cancel go to the default handling and are not consumed.
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * 根据手指的坐标，判断当前要显示的 bar
     * @param event
     */
    private void getShowIndex(MotionEvent event) {
        // Nothing to select before data is set.
        if (listBean.size() == 0) {
            return;
        }
        int i = 0;
        while (i < listBean.get(0).listInfo.size()){
            // Same marker x as drawCircleAndRoundRect, so hit testing matches the drawn marker.
            float lineX = y_index_startX + i * barItemWidth + (i+1)* barSpace - (int) leftMoving -25 + barItemWidth ;
            // Hit window is one bar width either side of the marker; later groups overwrite
            // earlier matches, and a miss leaves showIndex unchanged.
            if (event.getX() > (lineX - barItemWidth) && event.getX() < (lineX + barItemWidth)){
                showIndex = i;
                iShowRoundRect = true;
            }
            i++;
        }
    }

    /**
     * 计算柱状块的宽度
     * @param width  数据范围的宽度
     * @param barCount 显示的条数
     */
    private void getBarItemWidth(int width, int barCount) {

        // Bars and gaps have fixed sizes; the count argument is not read.
        int itemWidth = ForPxTp.dp2px(getContext(), 10);
        int spaceWidth =ForPxTp.dp2px(getContext(), 50);
        barItemWidth = itemWidth;
        barSpace = spaceWidth;
        // Right end of all groups from the y axis, each one bar plus one gap.
        maxRight = (int) y_index_startX + lineStrokeWidth + (itemWidth + spaceWidth) * listBean.get(0).listInfo.size();
        // Content may scroll until its right end is a gap's width from the view's right edge.
        minRight = width - spaceWidth;
    }

    /**
     * Measures the labels 0.1 to 1.0 times stepLength at text size 10 and returns the widest.
     */
    private float getDivisionTextMaxWidth(float stepLength){
        Paint paint = new Paint();
        paint.setTextSize(ForPxTp.dp2px(getContext(), 10));
        float maxStringWidth;

        stepLength = stepLength * .1f;

        float maxDivisionString = paint.measureText(String.valueOf(stepLength));
        maxStringWidth = maxDivisionString;
        for (int i = 2; i<=10; i++){
            float currentWidth = paint.measureText(String.valueOf(stepLength*i));
            if (currentWidth > maxStringWidth){
                maxStringWidth = currentWidth;
            }
        }

        return maxStringWidth;
    }

    /**
     * 选出比max值最大的Y轴标题数
     */
    private float getRangeTop(float maxDivisionValue) {
        // A value exactly on a threshold goes to the next step, so 2.0 gives 3 and anything from 8
        // up gives 10.
        float result = 0;
        double value = maxDivisionValue;
        if (value < 1.2) {
            result = 1.2f;
        } else if (value < 1.5) {
            result = 1.5f;
        } else if (value < 2) {
            result = 2f;
        } else if (value < 3) {
            result = 3f;
        } else if (value < 4) {
            result = 4f;
        } else if (value < 5) {
            result = 5f;
        } else if (value < 6) {
            result = 6;
        } else if (value < 8) {
            result = 8;
        } else {
            result = 10;
        }
        return result;
    }

    /**
     * Base-10 exponent by recursion: 370 gives getScale(3.7)+2 = 2, 0.05 gives getScale(5)-2 = -2;
     * zero or negative gives 0.
     */
    public static int getScale(double value) {
        if ((value >= 1) && (value < 10) || (value <= 0)) {
            return 0;
        } else if (value >= 10) {
            return getScale(value / 10) + 1;
        }
        return getScale(value * 10) - 1;
    }

    /**
     * 设置图表数据
     */
    public void setDatas(List<BarChartDataBean> items) {
        // An empty list is ignored and keeps the previous data.
        if (items == null) {
            throw new RuntimeException("BarChartView.setItems(): the param items cannot be null.");
        }

        if (items.size() == 0){
            return;
        }
        this.isPercent = isPercent;
        this.listBean = items;
        // The peak is taken over all series, and values are scaled down by 10000
        // to match the bar math.
        if (listBean.size() == 1 || listBean.get(0).maxValue.compareTo(listBean.get(1).maxValue) == 1){
            maxValue = listBean.get(0).maxValue.divide(BigDecimal.valueOf(10000)).doubleValue();
        }else {
            maxValue = listBean.get(1).maxValue.divide(BigDecimal.valueOf(10000)).doubleValue();
        }
        // Series beyond the first two are compared one by one against the larger of those two.
        for (int k = 2; k < listBean.size(); k++) {
            double seriesMax = listBean.get(k).maxValue.divide(BigDecimal.valueOf(10000)).doubleValue();
            if (seriesMax > maxValue) {
                maxValue = seriesMax;
            }
        }


        // Small peaks get a floor of 5 so the five gridline steps stay at least 1 each.
        if (maxValue < 5) {
            barMaxValue = 5;
            maxValue = 5;
        } else {
            // Rounds up to a multiple of 5, e.g. 23.4 becomes ceil(4.68)*5 = 25, while exactly 25
            // stays 25.
            barMaxValue = (int) Math.ceil(((float) maxValue) / 5) * 5;
        }

        // Percent mode fixes the axis top at 100 whatever the data.
        if (isPercent) {
            barMaxValue = 100;
        }

        // Must come before getBarItemWidth, which reads the y_index_startX set here.
        getRange(maxValue,0);
        // Uses screenW, which is the real view width only after the first draw.
        getBarItemWidth(screenW, items.get(0).listInfo.size());

        invalidate();
    }
}
