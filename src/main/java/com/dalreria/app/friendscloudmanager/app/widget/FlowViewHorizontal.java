/*
 * Draws a row of max numbered dots joined by a line and coloured by setProgress. Each onDraw
 * spaces the dots evenly between two insets. Dot i and the segment leading into it count as done
 * when i < progress, so a progress of 3 lights dots 1 to 3 and the two lines between them.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向时间进度：max 个节点（如 12 个月）连成一线，前 progress 个节点及其连线点亮，节点下写序号
 */
public class FlowViewHorizontal extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int doneColor = Color.parseColor("#FF4B7BEF");
    private final int todoColor = Color.parseColor("#FFDDE3EE");
    private int progress;
    private int max;

    public FlowViewHorizontal(Context context) {
        this(context, null);
    }

    public FlowViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#FF999999"));
    }

    public void setProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before a size is known or when there are no nodes.
        if (max <= 0 || getWidth() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 4 * density;
        // the first and last nodes stand in by half the widest number, so it is drawn whole
        float inset = Math.max(radius, textPaint.measureText(String.valueOf(max)) / 2);
        // There are max-1 gaps between max dots, and Math.max keeps a single dot from dividing by
        // zero. For example, width 300, inset 12 and max 12 give step = 276/11 ≈ 25.1.
        float step = (getWidth() - 2 * inset) / Math.max(1, max - 1);
        // Dot centres sit one radius plus 2dp below the top.
        float cy = radius + 2 * density;
        for (int i = 0; i < max; i++) {
            float cx = inset + i * step;
            linePaint.setColor(i < progress ? doneColor : todoColor);
            if (i > 0) {
                canvas.drawLine(cx - step, cy, cx, cy, linePaint);
            }
            // linePaint keeps Paint's default fill style, so the dots are solid.
            canvas.drawCircle(cx, cy, radius, linePaint);
            // Labels count from 1 and sit 12dp below the dot's bottom edge.
            canvas.drawText(String.valueOf(i + 1), cx, cy + radius + 12 * density, textPaint);
        }
    }
}
