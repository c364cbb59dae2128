/*
 * Draws a circle outline with a translucent sine wave filling it from the bottom up to the level
 * set by value, and the value as percent text. setValue and setWaveShift only store state and
 * invalidate, so each change triggers a redraw. The fill is clipped to the circle through
 * clipPath, and every size follows the radius, so the gauge fits any view size.
 */
package com.dalreria.senior.manager.app.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round gauge of the year's sales completion: a circle filled with a wave up to the rate
 * (percent, 0-100, capped at a full circle) and the rate written in it. With the ranking shown
 * beside it the rate text sits higher, above the "完成率" label. The text is dark, so it reads both on the
 * page above the water and on the water.
 */
public class WaveProgress extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private float value;
    private boolean isShowRanking;
    private float waveShift;

    public WaveProgress(Context context) {
        this(context, null);
    }

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp and is also taken off the radius in onDraw, so the outline stays
        // inside the view.
        circlePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        circlePaint.setColor(Color.parseColor("#FF507FEF"));
        wavePaint.setColor(Color.parseColor("#99507FEF"));
        textPaint.setColor(Color.parseColor("#FF333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(float value, boolean isShowRanking) {
        this.value = value;
        this.isShowRanking = isShowRanking;
        invalidate();
    }

    /** Moves the wave sideways by a fraction (0-1) of its length, for an animated wave. */
    protected void setWaveShift(float shift) {
        waveShift = shift;
        invalidate();
    }

    private String valueText() {
        // Whole numbers print without decimals: 75.0 gives "75%" and 75.5 gives "75.5%". The text
        // isn't capped, so 120 prints "120%" while the wave shows full.
        return (value == (int) value ? String.valueOf((int) value) : String.valueOf(value)) + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Example: a 200x300 px view at density 2 has a stroke of 8, so r = 100 - 8 = 92. A view
        // too small for the stroke draws nothing.
        float r = Math.min(w, h) / 2f - circlePaint.getStrokeWidth();
        if (r <= 0) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        // With cy 150 and r 92, a value of 25 gives 150 + 92 - 184 * 0.25 = 196. Values are
        // clamped, so below 0 sits at the bottom (242) and above 100 at the top (58).
        float level = cy + r - 2 * r * Math.max(0f, Math.min(value, 100f)) / 100f;
        // The wave rises and falls a twelfth of the radius around the level, about 7.7 px when r
        // is 92.
        float amplitude = r / 12f;

        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, r, Path.Direction.CW);
        // Clipping inside save and restore limits the clip to the wave. Without it the wave's
        // square bottom corners would show outside the circle.
        canvas.clipPath(clipPath);
        wavePath.reset();
        wavePath.moveTo(cx - r, level);
        // Points every 4 px. The phase runs 0 to 2 periods... see below
        for (float x = cx - r; x <= cx + r; x += 4) {
            wavePath.lineTo(x, (float) (level + amplitude * Math.sin(((x - cx + r) / r + waveShift) * Math.PI * 2)));
        }
        // Closing down to the bottom of the circle's bounding square fills everything under the
        // wave; the clip trims the corners.
        wavePath.lineTo(cx + r, cy + r);
        wavePath.lineTo(cx - r, cy + r);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, r, circlePaint);

        textPaint.setTextSize(r / 2.5f);
        // With the ranking shown, the baseline sits above centre, leaving room for the label at cy
        // + r/3. Otherwise it sits a little below centre so the digits look centred.
        float textY = isShowRanking ? cy - r / 6f : cy + r / 6f;
        canvas.drawText(valueText(), cx, textY, textPaint);
        if (isShowRanking) {
            // The size is set again on every draw, because the label shrinks the shared paint
            // after the value has used it.
            textPaint.setTextSize(r / 5f);
            canvas.drawText("完成率", cx, cy + r / 3f, textPaint);
        }
    }
}
