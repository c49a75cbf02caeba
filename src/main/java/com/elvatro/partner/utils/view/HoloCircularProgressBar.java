/*
 * Draws everything in onDraw from fields that each setter changes before calling invalidate, and
 * onMeasure forces a square. The ring's radius is fitted inside the padding, minus an inset so the
 * thicker stroke, or the thumb when shown, is not clipped. One RectF and three Paints are reused
 * on every draw. The arc and the marker share progressPaint, so the marker sets its own stroke
 * width after the arc is drawn.
 */
package com.elvatro.partner.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elvatro.partner.utils.DensityUtil;

/**
 * Square circular progress bar: a background ring with the progress arc drawn over it. Progress
 * runs from 0 to 1 (values past 1 draw a full ring, below 0 none); the arc starts at
 * mStartProgress degrees counter-clockwise from 3 o'clock (90 = 12 o'clock) and runs clockwise.
 * The marker is a radial tick at the start of the arc; the thumb is a dot at its end. "progress"
 * has a float getter and setter, so ObjectAnimator can animate it.
 */
public class HoloCircularProgressBar extends View {

    /**
     * Also sets the thumb radius, since onDraw uses wheelSize for both.
     */
    private static final int DEFAULT_WHEEL_SIZE_DP = 10;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private float progress;
    private int progressColor = Color.parseColor("#2196f3");
    private int progressBackgroundColor = Color.parseColor("#e3f2fd");
    private int wheelSize;
    private int progressBackgroundWheelSize;
    private boolean markerEnabled;
    private boolean thumbEnabled;
    private int mStartProgress = 90;

    public HoloCircularProgressBar(Context context) {
        this(context, null);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheelSize = DensityUtil.dip2px(context, DEFAULT_WHEEL_SIZE_DP);
        progressBackgroundWheelSize = wheelSize;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Offered 300 by 400, the view measures 300 by 300.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float thumbRadius = wheelSize;
        // A stroke spreads half its width on each side of the radius, hence the /2. The thumb is a
        // circle of radius wheelSize centred on the ring, so it needs the full wheelSize. With 200
        // px of content, a 30 px wheel and no thumb, the radius is 100 - 15 = 85.
        float inset = thumbEnabled ? thumbRadius : Math.max(wheelSize, progressBackgroundWheelSize) / 2f;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(contentWidth, contentHeight) / 2f - inset;
        // Padding or strokes too large for the view leave no ring, and nothing is drawn.
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        backgroundPaint.setColor(progressBackgroundColor);
        backgroundPaint.setStrokeWidth(progressBackgroundWheelSize);
        canvas.drawCircle(cx, cy, radius, backgroundPaint);

        // Canvas angles grow clockwise from 3 o'clock, so negating turns counter-clockwise degrees
        // into canvas degrees: the default 90 becomes -90, which is 12 o'clock.
        float startAngle = -mStartProgress;
        // With progress 0.25 the sweep is 90, so the default arc runs from 12 to 3 o'clock; 1.4
        // clamps to a full 360.
        float sweep = 360f * Math.max(0f, Math.min(progress, 1f));
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(wheelSize);
        canvas.drawArc(oval, startAngle, sweep, false, progressPaint);

        if (markerEnabled) {
            double angle = Math.toRadians(startAngle);
            // The tick spans the thicker of the two strokes, centred on the ring's radius.
            float half = Math.max(wheelSize, progressBackgroundWheelSize) / 2f;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            // This overwrites the arc's stroke width, which is why each draw sets it again before
            // drawing the arc.
            progressPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2));
            canvas.drawLine(cx + (radius - half) * cos, cy + (radius - half) * sin,
                    cx + (radius + half) * cos, cy + (radius + half) * sin, progressPaint);
        }
        if (thumbEnabled) {
            // The thumb sits where the arc ends, so at progress 0 it covers the start point.
            double angle = Math.toRadians(startAngle + sweep);
            thumbPaint.setColor(progressColor);
            canvas.drawCircle(cx + radius * (float) Math.cos(angle), cy + radius * (float) Math.sin(angle),
                    thumbRadius, thumbPaint);
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // The value is stored unclamped, so getProgress can return 1.5; clamping happens only when
        // drawing.
        this.progress = progress;
        invalidate();
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public int getProgressBackgroundColor() {
        return progressBackgroundColor;
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
        invalidate();
    }

    /**
     * Stroke width of the progress arc in pixels.
     */
    public int getWheelSize() {
        return wheelSize;
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        invalidate();
    }

    /**
     * Stroke width of the background ring in pixels.
     */
    public int getProgressBackgroundWheelSize() {
        return progressBackgroundWheelSize;
    }

    public void setProgressBackgroundWheelSize(int wheelSize) {
        progressBackgroundWheelSize = wheelSize;
        invalidate();
    }

    public boolean isMarkerEnabled() {
        return markerEnabled;
    }

    public void setMarkerEnabled(boolean enabled) {
        markerEnabled = enabled;
        invalidate();
    }

    public boolean isThumbEnabled() {
        return thumbEnabled;
    }

    public void setThumbEnabled(boolean enabled) {
        thumbEnabled = enabled;
        invalidate();
    }

    /**
     * Where the arc starts, in degrees counter-clockwise from 3 o'clock.
     */
    public void setmStartProgress(int startProgress) {
        // Any int is accepted: 0 starts the arc at 3 o'clock and 180 at 9 o'clock.
        mStartProgress = startProgress;
        invalidate();
    }
}
