/*
 * Draws a 0 to 100 gauge as a square arc centred in the view, working out the stroke width and
 * text size again from the view's smaller side on every draw. setProgress stores the raw value and
 * invalidates, so onDraw uses it on the next pass. getProgress returns that unclamped value, which
 * the tests read to check what each screen set.
 */
package com.bravorix.coolmaster.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Gauge of 0 to 100: a grey 270 degree track, the filled share of it, and the value in the middle.
 */
public class ArcProgress extends View {

    private static final float MAX = 100f;
    /**
     * Canvas angles start at three o'clock and grow clockwise, so 135 is the lower left. Sweeping
     * 270 ends at 45, the lower right, which leaves a 90 degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.rgb(0, 150, 136));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        textPaint.setTextSize(size / 4);
        // The square is inset by a whole stroke width so the centred stroke stays inside the view.
        // For a 240x120 view, size is 120 and stroke is 10, so the box runs 10..110 and is then
        // shifted 60 to the right.
        bounds.set(stroke, stroke, size - stroke, size - stroke);
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        // Only the filled share is clamped to 0..1: a progress of 150 fills the whole arc and -5
        // fills none, while the text still prints the raw value with at most one decimal.
        float share = Math.max(0f, Math.min(progress, MAX)) / MAX;
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * share, false, arcPaint);
        // Ascent is negative and descent is positive, so subtracting half their sum moves the
        // baseline down far enough to centre the glyphs on centerY.
        canvas.drawText(new DecimalFormat("#.#").format(progress), bounds.centerX(),
                bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
