/*
 * Draws a ring chart on the canvas above a RecyclerView legend that sits at the bottom of this
 * FrameLayout. The constructor reads type, nums and issales from XML once, and init then builds
 * the paints and the legend, so those settings fixed at creation decide which adapter and which
 * drawing path are used. Callers push data through setDataList or setTypeTwoDataList, which
 * refresh the legend adapter and invalidate. dispatchDraw then paints the ring before the children
 * draw, and onMeasure makes the view tall enough for the ring area plus the legend.
 */
package ry.chartlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ry.chartlibrary.adapter.CircleFullAdapter;
import ry.chartlibrary.adapter.CircleFullTypeTwoAdapter;
import ry.chartlibrary.bean.CommonCircleChartBean;
import ry.chartlibrary.bean.UnsignedPieChartBean;
import ry.chartlibrary.utlis.AnalysisNumberData;
import ry.chartlibrary.utlis.AnalysisNumberUtil;
import ry.chartlibrary.utlis.ForPxTp;

/**
 * Ring chart drawn above a list of legend items.
 */
public class ChartCircleFullListView extends FrameLayout {

    /**
     * arcPaint is one thick stroke reused for every ring and segment; its color and shader are
     * overwritten per segment, so each draw path clears the shader before painting its background
     * ring.
     */
    Paint arcPaint, textPaint;
    private RectF circleRectF;
    List<UnsignedPieChartBean> pieDataList = new ArrayList<>();
    private String totalMoney;
    private Matrix matrix = new Matrix();
    private RecyclerView recyclerView;
    private CircleFullAdapter adapter;
    /**
     * Type 1 uses a vertical list legend and pieDataList for the ring; type 2 uses a grid of nums
     * columns and draws the ring from typeTwoDataList. Any other value creates no adapter and
     * draws no ring.
     */
    private Integer type = 1;
    private Integer nums = 3;
    List<CommonCircleChartBean> typeTwoDataList = new ArrayList<>();
    private CircleFullTypeTwoAdapter typeTwoAdapter;
    /**
     * Only consulted when type is 1, where it picks drawSalesCircleVertical instead of
     * drawCircleVertical.
     */
    private boolean isSales=false;
    private String unit="人";

    public ChartCircleFullListView(Context context) {
        this(context, null);
    }

    public ChartCircleFullListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartCircleFullListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read before init because addLabel chooses layout manager and adapter from type and nums;
        // changing these fields afterwards does not rebuild the legend.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleChartViewChart);
        type = a.getInt(R.styleable.CircleChartViewChart_type, 1);
        nums = a.getInt(R.styleable.CircleChartViewChart_nums, 3);
        isSales = a.getBoolean(R.styleable.CircleChartViewChart_issales, false);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_40));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        addLabel();
    }

    private void addLabel() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setPadding(0, 0, 0, ForPxTp.dip2px(getContext(), 10f));
        recyclerView.setNestedScrollingEnabled(false);
        if (type == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter is handed the same pieDataList instance, so setDataList can refill it in
            // place and just notify.
            adapter = new CircleFullAdapter(getContext(),pieDataList,isSales,false);
            recyclerView.setAdapter(adapter);
        } else if (type == 2) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), nums));
            typeTwoAdapter = new CircleFullTypeTwoAdapter(getContext(), pieDataList);
            recyclerView.setAdapter(typeTwoAdapter);
        }

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; bottom gravity keeps the legend under the
        // ring area reserved by getMinimumHeight.
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        relativeLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(-1, -2);

        relativeLayout.addView(recyclerView, relLayoutParams);
        addView(relativeLayout);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Returning early on an empty list also skips super.dispatchDraw, so neither ring nor
        // legend appears until data has been set.
        if (type == 1) {
            if (pieDataList.isEmpty()) return;
            if (!isSales){
                drawCircleVertical(canvas);
            } else {
                drawSalesCircleVertical(canvas);
            }
        } else if (type == 2) {
            if (typeTwoDataList.isEmpty()) return;
            drawCircleTypeTwo(canvas);
        }
        // Children are drawn after the ring, so the legend paints over it where they overlap.
        super.dispatchDraw(canvas);
    }

    private void drawCircleTypeTwo(Canvas canvas) {
        // getWidth() / 2 is integer division: a width of 375 px gives a center of 187.
        float circleX = getWidth() / 2;
        float circleY = ForPxTp.dip2px(getContext(), 110);
        // The radius is 1.5 stroke widths, so with a 40dp stroke the ring runs from 40dp to 80dp
        // out from the center.
        float circle_R = arcPaint.getStrokeWidth() / 2 * 3;
        circleRectF = new RectF(circleX - circle_R,
                circleY - circle_R,
                circleX + circle_R,
                circleY + circle_R);
        arcPaint.setColor(getResources().getColor(R.color.gray));
        arcPaint.setShader(null);
        canvas.drawArc(circleRectF, 0, 360, false, arcPaint);

        // -90 degrees is 12 o'clock; segments run clockwise, each starting where the previous one
        // ended.
        float lastAngle = -90;
        for (int i = 0; i < typeTwoDataList.size(); i++) {
            CommonCircleChartBean item = typeTwoDataList.get(i);
            // proporte is a percentage: 25 gives 90 degrees. Zero items are skipped, so they
            // neither draw nor advance lastAngle.
            float sweepAngle = item.getProporte() * 360f / 100;
            if (sweepAngle != 0) {
                float way = sweepAngle / 360;
                arcPaint.setColor(Color.parseColor(item.getFetchColor()));
                // A single 100% segment would put the end color at the very end of the turn; 0.5
                // moves it to the opposite side instead.
                if (way == 1){
                    way=0.5f;
                }
                // The gradient runs from the start color at the segment start to the end color at
                // fraction way of a full turn, exactly where the arc ends, then back to the start
                // color outside the visible arc. For 25%, way is 0.25 and the end color lands at
                // the 90-degree arc's end.
                SweepGradient sweepGradient = new SweepGradient(
                        circleX, circleY,
                        new int[]{Color.parseColor(
                                typeTwoDataList.get(i).getFetchColor()),
                                Color.parseColor(typeTwoDataList.get(i).getFetchEndColor()),
                                Color.parseColor(typeTwoDataList.get(i).getFetchColor())},
                        new float[]{0.0f, way, 1.0f});
                // Rotating by lastAngle moves the gradient's zero position to the segment's start
                // angle, so the color ramp follows each segment.
                matrix.reset();
                matrix.setRotate(lastAngle, circleX, circleY);
                sweepGradient.setLocalMatrix(matrix);
                arcPaint.setShader(sweepGradient);

                canvas.drawArc(circleRectF, lastAngle, sweepAngle,
                        false, arcPaint);
                lastAngle += sweepAngle;
            }
        }

    }

    private void drawCircleVertical(Canvas canvas) {
        float circleX = getWidth() / 2;
        // Ring centered 160dp down with a 60dp radius; the total and its caption are drawn above
        // it at 46dp and 65dp.
        float circleY = ForPxTp.dip2px(getContext(), 160);
        float circle_R = ForPxTp.dip2px(getContext(), 60);
        circleRectF = new RectF(circleX - circle_R,
                circleY - circle_R,
                circleX + circle_R,
                circleY + circle_R);
        arcPaint.setColor(getResources().getColor(R.color.dark_background));
        arcPaint.setShader(null);
        canvas.drawArc(circleRectF, 0, 360, false, arcPaint);
        textPaint.setColor(getResources().getColor(R.color.text_color));
        textPaint.setColor(getResources().getColor(R.color.text_color));
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_25));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // totalMoney is read here and in the sales path, so setTotalMoney should be called before
        // data arrives.
        canvas.drawText(totalMoney,
                getWidth() / 2,
                ForPxTp.dip2px(getContext(), 46),
                textPaint);

        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_12));
        textPaint.setTypeface(Typeface.DEFAULT);
        canvas.drawText("认购未签约总金额(万元)",
                getWidth() / 2,
                ForPxTp.dip2px(getContext(), 65),
                textPaint);
        // is_empty stays true only when every percent is zero; the placeholder is then drawn near
        // the ring center in the 12sp regular style left from the caption.
        boolean is_empty=true;
        float lastAngle = -90;
        for (int i = 0; i < pieDataList.size(); i++) {
            UnsignedPieChartBean item = pieDataList.get(i);
            arcPaint.setColor(
                    Color.parseColor(item.getStartColor())
            );
            float sweepAngle = item.percent.floatValue() * 360 / 100;
            if (sweepAngle != 0) {
                is_empty=false;
                float way = sweepAngle / 360;
                if (way == 1){
                    way=0.5f;
                }
                SweepGradient sweepGradient = new SweepGradient(
                        circleX, circleY,
                        new int[]{pieDataList.get(i).getFetchColor(),
                                pieDataList.get(i).getFetchEndColor(),
                                pieDataList.get(i).getFetchColor()},
                        new float[]{0.0f, way, 1.0f});
                matrix.reset();
                matrix.setRotate(lastAngle, circleX, circleY);
                sweepGradient.setLocalMatrix(matrix);
                arcPaint.setShader(sweepGradient);

                canvas.drawArc(circleRectF, lastAngle, sweepAngle,
                        false, arcPaint);
                lastAngle += sweepAngle;

            }
        }
        if (is_empty){
            canvas.drawText("暂无数据",
                    getWidth() / 2,
                    circleY+ ForPxTp.dip2px(getContext(), 6),
                    textPaint);
        }
    }

    private void drawSalesCircleVertical(Canvas canvas) {
        float circleX = getWidth() / 2;
        // Ring centered 112dp down with a 66dp radius; the caption and large figure sit below it
        // at 223dp and 263dp.
        float circleY = ForPxTp.dip2px(getContext(), 112);
        float circle_R = ForPxTp.dip2px(getContext(), 66);
        circleRectF = new RectF(circleX - circle_R,
                circleY - circle_R,
                circleX + circle_R,
                circleY + circle_R);
        arcPaint.setColor(getResources().getColor(R.color.dark_background));
        arcPaint.setShader(null);
        canvas.drawArc(circleRectF, 0, 360, false, arcPaint);
        // The parsed result supplies dataUnit, appended to the caption, and dataInitial, drawn as
        // the large red figure.
        AnalysisNumberData analysisNumberData= AnalysisNumberUtil.AnalysisNumber(totalMoney,true);
        textPaint.setColor(getResources().getColor(R.color.dark_black_color));
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_13));
        canvas.drawText("认购未签约总金额"+analysisNumberData.dataUnit,
                getWidth() / 2,
                ForPxTp.dip2px(getContext(), 223),
                textPaint);
        textPaint.setColor( Color.parseColor("#ff222e"));
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_37));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(analysisNumberData.dataInitial,
                getWidth() / 2,
                ForPxTp.dip2px(getContext(), 263),
                textPaint);

        textPaint.setColor(getResources().getColor(R.color.dark_black_color));
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_12));
        textPaint.setTypeface(Typeface.DEFAULT);
        float lastAngle = -90;
        for (int i= 0  ; i < pieDataList.size(); i++) {
            UnsignedPieChartBean item = pieDataList.get(i);
            // Segments here use a solid color per item, since the shader was cleared before the
            // background ring and none is set in this loop.
            arcPaint.setColor(
                    Color.parseColor(item.getColor())
            );
            float sweepAngle = item.percent.floatValue() * 360 / 100;
            if (sweepAngle != 0) {
                float way = sweepAngle / 360;
                if (way > 1 ){
                }else if (way ==1) {
                }else {
                }
                matrix.reset();
                matrix.setRotate(lastAngle, circleX, circleY);
                canvas.drawArc(circleRectF,lastAngle,sweepAngle,false,arcPaint);
                lastAngle += sweepAngle;
            }
        }
    }

    @Override
    public int getMinimumHeight() {
        // The height of the ring area: 260dp for type 1, 220dp for any other type.
        return  ForPxTp.dip2px(getContext(), type == 1 ? 260 : 220);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Child 0 is the RelativeLayout added by addLabel; super.onMeasure has already measured
        // it, so its height is available.
        final View child = getChildAt(0);
        if (child == null) {
            return;
        }
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width follows the parent spec. For example, a 150 px legend plus 260dp at density 2 (520
        // px) gives 670 px.
        final int height = child.getMeasuredHeight() + getMinimumHeight();
        setMeasuredDimension(width, height);
    }

    /**
     * adapter is created only when type is 1, so this setter is for type 1 views.
     */
    public void setDataList(List<UnsignedPieChartBean> dataList){
        pieDataList.clear();
        pieDataList.addAll(dataList);
        adapter.notifyDataSetChanged();
        invalidate();
    }

    /**
     * Fills typeTwoDataList, the list the type 2 ring reads; typeTwoAdapter exists only when type
     * is 2.
     */
    public void setTypeTwoDataList(List<CommonCircleChartBean> dataList){
        typeTwoDataList.clear();
        typeTwoDataList.addAll(dataList);
        typeTwoAdapter.notifyDataSetChanged();
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Does not invalidate, so the value shows on the next draw, for example the one triggered by
     * setDataList.
     */
    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
