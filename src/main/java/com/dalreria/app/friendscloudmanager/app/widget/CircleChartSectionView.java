/*
 * Draws a segmented ring chart together with a legend built from a RecyclerView child. The
 * orientation attribute decides the layout. Horizontal puts the ring at one third of the width and
 * a vertical legend list at the right; vertical puts the ring near the top and a three-column
 * legend grid at the bottom. setDataList sends the same list to the legend adapter and to the ring
 * drawing. dispatchDraw paints the ring before the legend, with one arc per segment, a 2 degree
 * gap after each partial segment, a stroke width taken from the segment's level, and a half-alpha
 * drop shadow. When every percentage is zero, a single dark placeholder ring is drawn instead.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.app.friendscloudmanager.app.common.Priority;
import com.dalreria.app.friendscloudmanager.app.utils.MyDividerGridItemDecoration;
import com.dalreria.senior.manager.app.one.R;
import com.dalreria.senior.manager.lib.widget.MySimpleLinearDecor;
import com.dalreria.senior.manager.lib.widget.utils.NumberSwitchUtil;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.prinolor.android.utils.ForPxTp;

/**
 * 类的介绍:分段环形图组件
 */
public class CircleChartSectionView extends FrameLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    Paint arcPaint;//画外环色
    Paint textPaint;//文字画笔
    /**
     * Starts as an empty list, so the zero-data placeholder ring is drawn until setDataList is
     * called; the adapter is built on this same initial instance.
     */
    List<CommonCircleChartBean> dataList = new ArrayList<>();
    private CommonRecyclerAdapter<CommonCircleChartBean> adapter;
    private RecyclerView recyclerView;
    private int              drawableBound;
    private RectF            circleRectF;//圆圈矩形边
    /**
     * Fixed at 60 dp in init. It is the distance from the center to the stroke centerline, and it
     * is shared by both orientations.
     */
    private float            radius;//圆的半径
    /**
     * Passed with each total to NumberSwitchUtil.NumberString when a legend row is bound.
     */
    private String           unit  = "人";
    private int orientation;//水平垂直

    public CircleChartSectionView(Context context) {
        this(context, null);
    }

    public CircleChartSectionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleChartSectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        // The default of 1 is VERTICAL. This must be set before init(), because addLabel branches
        // on it to build the legend.
        orientation = getContext().obtainStyledAttributes(attrs, R.styleable.CircleChartSectionView).getInt(R.styleable.CircleChartSectionView_orientation, 1);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.secondary_text_color));
        textPaint.setTextSize(getResources().getDimension(R.dimen.font_tiny));
        drawableBound = getResources().getDimensionPixelSize(R.dimen.dp_6);
        // This is the ring radius; the stroke width is set separately for each segment when
        // drawing.
        radius = ForPxTp.dip2px(getContext(), 60);
        addLabel();
    }

    private void addLabel() {
        // Horizontal mode uses a wrap-content vertical list pinned to the right center, with 25 dp
        // top and bottom padding and 31 dp right padding.
        if (orientation == HORIZONTAL) {
            recyclerView = new NestRecyclerView(getContext(), null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setPadding(0, ForPxTp.dip2px(getContext(), 25), ForPxTp.dip2px(getContext(), 31), ForPxTp.dip2px(getContext(), 25));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addItemDecoration(new MySimpleLinearDecor(getContext(), R.drawable.shape_list_divider, LinearLayout.VERTICAL));
            // Both branches bind rows through bindData, which reads orientation again to choose
            // the row format.
            adapter = new CommonRecyclerAdapter<CommonCircleChartBean>(getContext(), dataList, R.layout.item_section_circle_chart) {
                @Override
                public void convert(ViewRecyclerHolder holder, CommonCircleChartBean bean) {
                    bindData(holder, bean);
                }
            };
            recyclerView.setAdapter(adapter);
            addView(recyclerView);
            return;
        }
        recyclerView = new NestRecyclerView(getContext(), null);
        // Vertical mode uses a three-column grid spanning the width and anchored to the bottom.
        // onMeasure adds this grid's height below the ring area.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setPadding(0, 0, 0, ForPxTp.dip2px(getContext(), 15));
        recyclerView.addItemDecoration(new MyDividerGridItemDecoration(getContext(), R.drawable.shape_list_divider, 0));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerAdapter<CommonCircleChartBean>(getContext(), dataList,
                R.layout.item_section_circle_chart) {
            @Override
            public void convert(ViewRecyclerHolder holder, CommonCircleChartBean bean) {
                bindData(holder, bean);
            }
        };
        recyclerView.setAdapter(adapter);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        recyclerView.setLayoutParams(layoutParams);
        addView(recyclerView);
    }

    private void bindData(ViewRecyclerHolder holder, CommonCircleChartBean bean) {
        TextView textView = (TextView) holder.getView(R.id.tv_title);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(new OvalShape());
        // SRC_IN tints the oval with the segment color, so each legend dot matches its arc.
        shapeDrawable.setColorFilter(bean.color, PorterDuff.Mode.SRC_IN);
        shapeDrawable.setBounds(0, 0, drawableBound, drawableBound);
        // setCompoundDrawables uses the drawable's existing bounds, which is why they are set to a
        // square of drawableBound (6 dp) just above.
        textView.setCompoundDrawables(shapeDrawable, null, null, null);
        textView.setCompoundDrawablePadding(ForPxTp.dip2px(getContext(), 7));
        // new BigDecimal throws NumberFormatException when total is not a numeric string, and
        // NullPointerException when it is null.
        BigDecimal bigDecimal = new BigDecimal(bean.total);
        // Horizontal rows put the name and dataStr on one line and hide tv_rate; vertical rows
        // show dataStr in tv_rate instead.
        if (orientation == HORIZONTAL) {
            textView.setText(bean.name + " " + bean.dataStr);
            holder.getView(R.id.tv_rate).setVisibility(View.GONE);
        } else {
            textView.setText(bean.name);
            holder.setText(R.id.tv_rate, bean.dataStr);
        }

        holder.setText(R.id.tv_percent, NumberSwitchUtil.NumberString(new BigDecimal(bean.total), unit));
    }

    public void setDataList(List<CommonCircleChartBean> dataList) {
        // An empty or null input sets dataList to null, so dispatchDraw draws nothing, including
        // the placeholder ring and the legend, and the adapter is cleared.
        if (dataList == null || dataList.isEmpty()) {
            this.dataList = null;
            adapter.setNewData(null);
            requestLayout();
            return;
        }
        this.dataList = dataList;
        // The adapter receives the same list instance that the ring drawing reads, so the legend
        // and the arcs stay in step.
        adapter.setNewData(dataList);
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Returning early skips super.dispatchDraw, so the legend children are not drawn either.
        if (dataList == null) {
            return;
        }
        if (orientation == HORIZONTAL) {
            drawCircleHorizontal(canvas);
        } else {
            drawCircleVertical(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public int getMinimumHeight() {
        return ForPxTp.dip2px(getContext(), 190);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // This sets a left padding on each visible grid cell by column before the children are
        // laid out. For a 120 px wide cell, column 0 gets 15 px and columns 1 and 2 get 30 px
        // each.
        if (orientation != HORIZONTAL) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                int marginLeft = 0;
                if (i % 3 == 0) {
                    marginLeft = recyclerView.getChildAt(i).getMeasuredWidth() / 8;
                } else if (i % 3 == 1) {
                    marginLeft = recyclerView.getChildAt(i).getMeasuredWidth() / 4;
                } else if (i % 3 == 2) {
                    marginLeft = recyclerView.getChildAt(i).getMeasuredWidth() / 4;
                }
                ((ViewGroup) recyclerView.getChildAt(i)).setPadding(marginLeft, 0, 0, 0);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // In vertical mode the height is the legend's measured height plus 190 dp for the ring
        // area. Child 0 is the RecyclerView, the only view this class adds.
        if (orientation == VERTICAL) {
            View childAt = getChildAt(0);
            if (childAt == null) {
                return;
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), childAt.getMeasuredHeight() + getMinimumHeight());
        }
    }

    /**
     * 水平布局绘制分段环形图
     */
    private void drawCircleHorizontal(Canvas canvas) {
        // The ring is centered at one third of the width and half the height, so it stays left of
        // the right-aligned legend.
        float originalX = getWidth() / 3;                 //中心点坐标
        float originalY = getHeight() / 2;                 //中心点坐标
        float x = originalX;
        float y = originalY;
        circleRectF = new RectF(x - radius, y - radius, x + radius, y + radius);
        // This stays true when every proporte is 0 or the list is empty; in that case a dark full
        // ring with a same-colored shadow is drawn and no segments are.
        boolean isZero = true;
        for (CommonCircleChartBean bean : dataList) {
            if (bean.proporte != 0) {
                isZero = false;
                break;
            }
        }
        if (isZero) {
            arcPaint.setColor(getResources().getColor(R.color.dark_background));
            // The shadow has a 30 px blur and is shifted 20 px down. It is drawn in a software
            // layer (set in init), since hardware-accelerated canvases ignore shadow layers on
            // arcs before API 28.
            arcPaint.setShadowLayer(30, 0, 20, arcPaint.getColor());
            arcPaint.setStrokeWidth(Priority.MIDDLE.strokeWidth);
            canvas.drawArc(circleRectF, 0, 360, false, arcPaint);
            return;
        }
        // -180 starts the first segment at 9 o'clock.
        float startAngle = -180;
        for (int i = 0; i < dataList.size(); i++) {
            CommonCircleChartBean bean = dataList.get(i);
            arcPaint.setColor(bean.color);
            arcPaint.setStrokeWidth(bean.level.strokeWidth);
            // The segment's alpha is halved and merged with its RGB for the shadow, so 0xFF3366CC
            // gives 127 alpha, which is 0x7F3366CC.
            int alpha = (int) (Color.alpha(bean.color) * 0.5);
            int fliterColor = bean.color & 0xFFFFFF | alpha << 24;
            arcPaint.setShadowLayer(30, 0, 20, fliterColor);
            // The sweep is negative here: proporte 25 gives -90 degrees.
            float sweepAngle = -360 * Float.valueOf(bean.proporte) / 100;
            //绘制内圆，非整圆时留出2度间隔
            float drawAngle;
            if (sweepAngle == -360) {
                drawAngle = sweepAngle;
            } else {
                // Adding 2 to a negative sweep shortens it by 2 degrees, leaving a gap after the
                // segment; only a full -360 is drawn without a gap.
                drawAngle = sweepAngle + 2;
            }
            if (sweepAngle != 0) {
                // Negating the negative drawAngle gives a clockwise sweep. For 25%, 88 degrees are
                // drawn from -180, then startAngle moves to -90, so the next segment begins after
                // the gap.
                canvas.drawArc(circleRectF, startAngle, -drawAngle, false, arcPaint);
                startAngle = startAngle - sweepAngle;
            }
        }
    }

    /**
     * 垂直布局绘制分段环形图
     */
    private void drawCircleVertical(Canvas canvas) {
        float originalX = getWidth() / 2;                 //中心点坐标
        // The ring is centered horizontally at a fixed 84 dp from the top; that space lies inside
        // the 190 dp that onMeasure reserves above the grid.
        float originalY = ForPxTp.dip2px(getContext(), 84);                 //中心点坐标
        float x = originalX;
        float y = originalY;
        circleRectF = new RectF(x - radius, y - radius, x + radius, y + radius);

        boolean isZero = true;
        for (CommonCircleChartBean bean : dataList) {
            if (bean.proporte != 0) {
                isZero = false;
                break;
            }
        }
        if (isZero) {
            arcPaint.setColor(getResources().getColor(R.color.dark_background));
            arcPaint.setStrokeWidth(Priority.MIDDLE.strokeWidth);
            arcPaint.setShadowLayer(30, 0, 20, arcPaint.getColor());
            canvas.drawArc(circleRectF, 0, 360, false, arcPaint);
            return;
        }
        // Segments start at -45, between 12 and 3 o'clock.
        float startAngle = -45;
        for (int i = 0; i < dataList.size(); i++) {
            CommonCircleChartBean bean = dataList.get(i);
            arcPaint.setColor(bean.color);
            arcPaint.setStrokeWidth(bean.level.strokeWidth);
            int alpha = (int) (Color.alpha(bean.color) * 0.5);
            int fliterColor = bean.color & 0xFFFFFF | alpha << 24;
            arcPaint.setShadowLayer(30, 0, 20, fliterColor);
            float sweepAngle = -360 * Float.valueOf(bean.proporte) / 100;
            //绘制内圆，非整圆时留出2度间隔
            float drawAngle;
            if (sweepAngle == -360) {
                drawAngle = sweepAngle;
            } else {
                drawAngle = sweepAngle + 2;
            }
            if (sweepAngle != 0) {
                // Here drawAngle stays negative, so segments run counter-clockwise. For 25%, the
                // arc goes from -45 to -133 and the next segment starts at -135.
                canvas.drawArc(circleRectF, startAngle, drawAngle, false, arcPaint);
                startAngle = startAngle + sweepAngle;
            }
        }
    }

    /**
     * Holds one segment: its color, its percentage of 0 to 100, its legend texts, and a level
     * whose strokeWidth sets the arc's thickness.
     */
    public static class CommonCircleChartBean implements Serializable {
        private int color;//颜色
        private String total;//正常数值
        private int proporte;//百分比
        private String name;//简述
        private String          dataStr;//数据展示
        private Priority        level;//优先级

        public CommonCircleChartBean(int color, String name, String total, int proporte, String dataStr,
                                     Priority level) {
            this.color = color;
            this.total = total;
            this.proporte = proporte;
            this.name = name;
            this.dataStr = dataStr;
            this.level = level;
        }

        public CommonCircleChartBean() {
        }
    }

    /**
     * The unit is read when each legend row is bound, so rows already on screen keep the old unit
     * until they are bound again.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
}
