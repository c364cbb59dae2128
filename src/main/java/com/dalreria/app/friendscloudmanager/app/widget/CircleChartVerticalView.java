/*
 * Draws a ring chart on its own canvas and shows a legend list as its single child, built once
 * from the XML attributes. The constructor reads orientation, background mode and ring thickness,
 * then init sets up the paints and addLabel wraps a RecyclerView in a RelativeLayout. setDataList
 * fills in missing colours, hands the list to the adapter and requests layout. dispatchDraw paints
 * the ring under the legend using the same shared dataList. In horizontal mode the ring sits at
 * one third of the width with the legend to its right; otherwise the ring is at the top above a
 * three-column legend grid.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.app.friendscloudmanager.app.emun.ChartColor;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CommonCircleChartBean;
import com.dalreria.app.friendscloudmanager.app.utils.MyDividerGridItemDecoration;
import com.dalreria.senior.manager.app.one.R;
import com.dalreria.senior.manager.lib.widget.MySimpleLinearDecor;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.prinolor.android.utils.ForPxTp;

/**
 * 具有自适应功能的环形图表
 * 内嵌RecyclerView  可进行数据绑定
 */
public class CircleChartVerticalView extends FrameLayout {

    /**
     * Stroke width equals the radius attribute, so that value sets the ring thickness; the arc
     * path radius is 1.5 times it, e.g. 30dp gives a ring from 30dp to 60dp out from the centre.
     */
    Paint strokePaint;
    Paint textPaint;

    /**
     * Shared by the adapter and the drawing code; set to null when empty data arrives, which
     * dispatchDraw treats as nothing to draw.
     */
    List<CommonCircleChartBean> dataList = new ArrayList<>();
    private RectF circleRectF;
    private RecyclerView recyclerView;

    /**
     * Pixel size from the circle_radius attribute, default 30dp; used only as the stroke width in
     * init.
     */
    private float radius;
    /**
     * Side of the square colour swatch, and of the transparent spacers that keep the other rows'
     * text aligned with it.
     */
    private int drawableBound;
    private CommonRecyclerAdapter<CommonCircleChartBean> adapter;
    private String unit = "人";
    public boolean isShowTotal = true;
    /**
     * 0 is HORIZONTAL, the default. Layout and drawing take the vertical branch for any other
     * value, but onMeasure extends the height only when it is exactly VERTICAL.
     */
    private int orientation;
    /**
     * Read before addLabel, so the legend padding it controls is fixed at construction; the setter
     * later affects only item binding.
     */
    private boolean hasBackGround;
    private ItemClickListener listener;

    public CircleChartVerticalView(Context context) {
        this(context, null);
    }

    public CircleChartVerticalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleChartVerticalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int width = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
        int height = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CircleChartView);
        orientation = array.getInt(R.styleable.CircleChartView_orientation, 0);
        hasBackGround = array.getBoolean(R.styleable.CircleChartView_item_background, false);
        // getDimensionPixelSize returns whole pixels, so the float never holds a fraction.
        radius = array.getDimensionPixelSize(R.styleable.CircleChartView_circle_radius, ForPxTp.dip2px(getContext(), 30));
        // Must run after the attributes are read, since the stroke width and the legend layout
        // depend on radius, orientation and hasBackGround.
        init();
    }

    private void addLabel() {

        // Horizontal mode: a one-column vertical list with 25dp top and bottom padding, wrapped to
        // content size.
        if (orientation == HORIZONTAL) {
            recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setPadding(0, ForPxTp.dip2px(getContext(), 25), 0, ForPxTp.dip2px(getContext(), 25));
            // Turned off so the legend does not scroll on its own inside a scrolling parent; it is
            // sized to its content.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addItemDecoration(new MySimpleLinearDecor(getContext(), R.drawable.shape_list_divider_white, 1));

            adapter = new CommonRecyclerAdapter<CommonCircleChartBean>(getContext(), dataList, R.layout.item_circle_chart_vertical) {
                @Override
                public void convert(ViewRecyclerHolder holder, CommonCircleChartBean dataBean) {
                    bindData(holder, dataBean);

                }
            };
            recyclerView.setAdapter(adapter);

            RelativeLayout layout = new RelativeLayout(getContext());
            LayoutParams parentParams = new LayoutParams(-2, -2);
            // Combined gravity puts the legend at the right edge, vertically centred; onLayout
            // then moves it with a right margin.
            parentParams.gravity = Gravity.RIGHT | Gravity.CENTER;
            layout.setLayoutParams(parentParams);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            layout.addView(recyclerView, params);
            addView(layout);

        } else {
            recyclerView = new RecyclerView(getContext());
            // Other modes: a three-column grid placed at the bottom, horizontally centred,
            // matching the parent width.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setPadding(0, ForPxTp.dip2px(getContext(), 10), 0, ForPxTp.dip2px(getContext(), 15));
            recyclerView.addItemDecoration(new MyDividerGridItemDecoration(getContext(), R.drawable.shape_list_divider_white, 0));
            recyclerView.setNestedScrollingEnabled(false);

            adapter = new CommonRecyclerAdapter<CommonCircleChartBean>(getContext(), dataList, R.layout.item_circle_chart_vertical) {
                @Override
                public void convert(ViewRecyclerHolder holder, CommonCircleChartBean dataBean) {
                    bindData(holder, dataBean);

                }
            };

            recyclerView.setAdapter(adapter);
            RelativeLayout layout = new RelativeLayout(getContext());
            LayoutParams parentParams = new LayoutParams(-2, -2);
            parentParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            layout.setLayoutParams(parentParams);
            if (hasBackGround) {
                // With item backgrounds, 20dp of side padding keeps the shadowed cells off the
                // edges.
                layout.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_20), 0, getResources().getDimensionPixelSize(R.dimen.dp_20), 0);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            layout.addView(recyclerView, params);
            addView(layout);
        }

    }

    /**
     * Fills one legend row: swatch plus percentage text, then the total or click handling, then
     * the optional name.
     */
    private void bindData(ViewRecyclerHolder holder, CommonCircleChartBean dataBean) {
        TextView view = holder.getView(R.id.tv_group_data);
        ColorDrawable drawable = new ColorDrawable();
        drawable.setColor(dataBean.getFetchColor());
        // setCompoundDrawables draws nothing unless bounds are set, hence the explicit square.
        drawable.setBounds(0, 0, drawableBound, drawableBound);
        view.setCompoundDrawables(drawable, null, null, null);
        view.setCompoundDrawablePadding(ForPxTp.dip2px(getContext(), 7));
        float dataW;
        // Width comes from a fixed sample string so every row lines up whatever its value; e.g. a
        // 20px swatch, 14px gap and 60px sample give a 94px-wide text view.
        if (dataBean.getDataStr().contains(".")) {
            dataW = view.getPaint().measureText("100.00%");
        } else {
            dataW = view.getPaint().measureText("100% ");
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (drawableBound + ForPxTp.dip2px(getContext(), 7) + dataW);
        view.setLayoutParams(params);
        view.setText(dataBean.getDataStr());

        TextView tv_num_of_people = holder.getView(R.id.tv_num_of_people);
        // Background mode hides the count, adds a shadow background and forwards the row's bean to
        // the listener, read at click time so a later setItemClickListener still applies.
        if (hasBackGround) {
            tv_num_of_people.setText("");
            holder.getConvertView().setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_shadow));
            holder.getConvertView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dataBean);
                    }
                }
            });
        } else {
            if (isShowTotal) {
                tv_num_of_people.setText(dataBean.getTotal() + unit);
                // A transparent swatch of the same size indents the count under the percentage
                // text.
                ColorDrawable perdrawable = new ColorDrawable();
                perdrawable.setColor(Color.TRANSPARENT);
                perdrawable.setBounds(0, 0, drawableBound, drawableBound);
                tv_num_of_people.setCompoundDrawables(perdrawable, null, null, null);
                tv_num_of_people.setCompoundDrawablePadding(ForPxTp.dip2px(getContext(), 7));
            } else {
                tv_num_of_people.setVisibility(GONE);
            }
        }
        TextView tv_name = holder.getView(R.id.tv_group_name);
        if (dataBean.getName() != null) {
            tv_name.setVisibility(VISIBLE);
            // Holders are recycled; a row that earlier lost its name had its original padding and
            // text size saved in this tag, and they are restored here.
            float[] style = (float[]) tv_num_of_people.getTag(R.id.tv_num_of_people);
            if (style != null) {
                tv_num_of_people.setPadding((int) style[0], (int) style[1], (int) style[2], (int) style[3]);
                tv_num_of_people.setTextSize(TypedValue.COMPLEX_UNIT_PX, style[4]);
            }
            tv_name.setText(dataBean.getName());
            ColorDrawable namedrawable = new ColorDrawable();
            namedrawable.setColor(Color.TRANSPARENT);
            namedrawable.setBounds(0, 0, drawableBound, drawableBound);
            tv_name.setCompoundDrawables(namedrawable, null, null, null);
            tv_name.setCompoundDrawablePadding(ForPxTp.dip2px(getContext(), 7));
            tv_name.setText(dataBean.getName());
        } else {
            tv_name.setVisibility(GONE);
            // Saves padding left, top, right, bottom and text size in pixels once, before the
            // nameless style overwrites them.
            if (tv_num_of_people.getTag(R.id.tv_num_of_people) == null) {
                tv_num_of_people.setTag(R.id.tv_num_of_people, new float[]{tv_num_of_people.getPaddingLeft(), tv_num_of_people.getPaddingTop(), tv_num_of_people.getPaddingRight(), tv_num_of_people.getPaddingBottom(), tv_num_of_people.getTextSize()});
            }
            tv_num_of_people.setPadding(0, 0, 0, 0);
            // Pixel unit because getDimension already returns pixels.
            tv_num_of_people.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
        }
    }

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 0;

    private void init() {
        // The whole view renders through a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(radius);
        strokePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.secondary_text_color));
        textPaint.setTextSize(getResources().getDimension(R.dimen.font_tiny));
        drawableBound = getResources().getDimensionPixelSize(R.dimen.dp_10);
        addLabel();
    }

    @Override
    public int getMinimumHeight() {
        // Height reserved for the ring above the legend in vertical mode; with the default 30dp
        // stroke the ring, centred 90dp down, spans 30dp to 150dp, which fits in 160dp.
        return ForPxTp.dip2px(getContext(), 160);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (orientation == VERTICAL) {
            View child = getChildAt(0);
            if (child == null) {
                return;
            }
            // Keeps the full offered width and stacks the ring area on top of the measured legend
            // height.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), child.getMeasuredHeight() + getMinimumHeight());
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (orientation == HORIZONTAL) {
            View child = getChildAt(0);
            // Child 0 is the RelativeLayout from addLabel. The right margin places its left edge
            // 107dp right of the ring centre: width 1080px, 107dp as 321px, child 300px gives
            // margin 99, so the child spans 681 to 981. setLayoutParams requests another layout,
            // so the margin takes effect on the next pass.
            FrameLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.setMargins(0, 0, getWidth() - getMeasuredWidth() / 3 - ForPxTp.dip2px(getContext(), 107) - child.getMeasuredWidth(), 0);
            child.setLayoutParams(params);
        } else {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                // Indents each grid cell's content by one eighth of its width, e.g. 45px in a
                // 360px cell; each item's root must be a ViewGroup for the cast.
                int left1 = recyclerView.getChildAt(i).getMeasuredWidth() / 8;
                ((ViewGroup) recyclerView.getChildAt(i)).setPadding(left1, 0, 0, 0);
            }
        }

    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Returning before super also skips drawing the legend children when there is no data.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // The ring is drawn before super.dispatchDraw so the legend paints on top of it.
        if (orientation == HORIZONTAL) {
            drawCircleHorizontal(canvas);
        } else {
            drawCircleVertical(canvas);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * 画横向环形图
     *
     * @param canvas
     */
    private void drawCircleHorizontal(Canvas canvas) {
        // Starts at 12 o'clock (-90 degrees) and sweeps clockwise; each slice begins where the
        // previous one ended.
        float nowStrartAngle = -90;
        // Integer division, so the centre lands on a whole pixel.
        float centerX = getWidth() / 3;
        float centerY = getHeight() / 2;
        float radius = strokePaint.getStrokeWidth() / 2 * 3;
        circleRectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        strokePaint.setColor(getResources().getColor(R.color.dark_background));
        // Full dark circle first, so any share the slices leave uncovered shows as background.
        canvas.drawArc(circleRectF, 0, 360, false, strokePaint);
        for (int i = 0; i < dataList.size(); i++) {
            strokePaint.setColor(dataList.get(i).getFetchColor());//画笔颜色
            // getProporte is a percentage: 25 gives 90 degrees. Zero sweeps are skipped and leave
            // the start angle unchanged.
            float sweepAngle = (dataList.get(i).getProporte() * 360) / 100;
            if (sweepAngle != 0) {
                canvas.drawArc(circleRectF, nowStrartAngle, sweepAngle, false, strokePaint);
                nowStrartAngle += sweepAngle;
            }
        }

    }

    /**
     * 画纵向环形图
     *
     * @param canvas
     */
    private void drawCircleVertical(Canvas canvas) {
        float nowStrartAngle = -90;
        float centerX = getWidth() / 2;
        // Fixed 90dp from the top, inside the 160dp area getMinimumHeight reserves.
        float centerY = ForPxTp.dip2px(getContext(), 90);
        float radius = strokePaint.getStrokeWidth() / 2 * 3;
        circleRectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        strokePaint.setColor(getResources().getColor(R.color.dark_background));
        canvas.drawArc(circleRectF, 0, 360, false, strokePaint);
        for (int i = 0; i < dataList.size(); i++) {
            strokePaint.setColor(dataList.get(i).getFetchColor());//画笔颜色
            float sweepAngle = (dataList.get(i).getProporte() * 360) / 100;
            if (sweepAngle != 0) {
                canvas.drawArc(circleRectF, nowStrartAngle, sweepAngle, false, strokePaint);
                nowStrartAngle += sweepAngle;
            }

        }

    }

    public void setDataList(List<CommonCircleChartBean> dataList) {
        // Null or empty input clears the chart: dataList becomes null, so dispatchDraw draws
        // nothing.
        if (dataList == null || dataList.isEmpty()) {
            this.dataList = null;
            adapter.setNewData(dataList);
            requestLayout();
            return;
        }
        // A colour of 0 counts as unset, so fully transparent cannot be chosen explicitly. The
        // first eight get palette colours by index, so ChartColor needs at least eight constants.
        if (dataList.size() <= 8) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getFetchColor() == 0) {
                    dataList.get(i).setFetchColor(ChartColor.values()[i].color_2);
                }
            }
        } else {
            for (int i = 0; i < 8; i++) {
                if (dataList.get(i).getFetchColor() == 0) {
                    dataList.get(i).setFetchColor(ChartColor.values()[i].color_2);
                }
            }
            // Items past the eighth get random colours; once set they are non-zero and stay
            // unchanged on later calls. The caller's beans are modified in place.
            Random random = new Random();
            for (int i = 8; i < dataList.size(); i++) {
                if (dataList.get(i).getFetchColor() == 0) {
                    dataList.get(i).setFetchColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
                }
            }
        }
        this.dataList = dataList;
        adapter.setNewData(dataList);
        // Layout is requested because the legend height, and in vertical mode the view height,
        // depend on the row count.
        requestLayout();
    }


    public void setUnit(String unit) {
        // Used only when rows are bound; rows already shown keep the old unit until they rebind.
        this.unit = unit;
    }

    public void setHasBackGround(boolean hasBackGround) {
        this.hasBackGround = hasBackGround;
    }

    /**
     * Fires only in background mode, the only case where bindData sets a row click handler.
     */
    public interface ItemClickListener {
        void onClick(CommonCircleChartBean dataBean);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
