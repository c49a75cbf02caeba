package com.elvatro.partner.utils.view.starView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elvatro.partner.utils.DensityUtil;

/**
 * A row of STAR_NUM five-pointed stars, starMargin pixels apart; each star is as tall as the view
 * (without padding). The first rating stars are filled (a fraction fills part of a star), the rest
 * grey. Lifting the finger on a star sets the rating to its number, then runs the click listener,
 * which can read the new rating.
 */
public class RatingStarView extends View {

    private static final int STAR_NUM = 5;
    private static final int DEFAULT_STAR_SIZE_DP = 24;
    private static final int STAR_COLOR = Color.parseColor("#FFC107");
    private static final int EMPTY_STAR_COLOR = Color.parseColor("#E0E0E0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float rating;
    private int starMargin;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        setClickable(true);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(rating, STAR_NUM));
        invalidate();
    }

    /**
     * Space between two stars, in pixels.
     */
    public void setStarMargin(int starMargin) {
        this.starMargin = starMargin;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultStar = DensityUtil.dip2px(getContext(), DEFAULT_STAR_SIZE_DP);
        int height = resolveSize(defaultStar + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int width = resolveSize(getPaddingLeft() + getPaddingRight() + STAR_NUM * starSize
                + (STAR_NUM - 1) * starMargin, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int starSize() {
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize();
        if (size == 0) {
            return;
        }
        buildStarPath(size);
        for (int i = 0; i < STAR_NUM; i++) {
            float left = getPaddingLeft() + i * (size + starMargin);
            canvas.save();
            canvas.translate(left, getPaddingTop());
            paint.setColor(EMPTY_STAR_COLOR);
            canvas.drawPath(starPath, paint);
            float filled = Math.max(0, Math.min(rating - i, 1));
            if (filled > 0) {
                canvas.clipRect(0, 0, size * filled, size);
                paint.setColor(STAR_COLOR);
                canvas.drawPath(starPath, paint);
            }
            canvas.restore();
        }
    }

    /**
     * A five-pointed star in a size x size square, point up: ten vertices alternating between
     * the outer and the inner radius.
     */
    private void buildStarPath(int size) {
        float outer = size / 2f;
        float inner = outer * 0.382f;
        float cx = size / 2f;
        // The lowest points lie 0.81 of the outer radius below the centre, so the centre moves down
        // a little to centre the star vertically.
        float cy = size / 2f + outer * 0.1f;
        VertexF first = null;
        VertexF last = null;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            VertexF vertex = new VertexF(cx + r * (float) Math.cos(angle), cy + r * (float) Math.sin(angle));
            if (first == null) {
                first = vertex;
            } else {
                last.next = vertex;
            }
            last = vertex;
        }
        starPath.reset();
        starPath.moveTo(first.x, first.y);
        for (VertexF v = first.next; v != null; v = v.next) {
            starPath.lineTo(v.x, v.y);
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            setRatingAt(event.getX());
            performClick();
        }
        return true;
    }

    /**
     * The star under x, counting half the margin on each side of a star as part of it.
     */
    private void setRatingAt(float x) {
        int size = starSize();
        int index = (int) Math.floor((x - getPaddingLeft() + starMargin / 2f) / (size + starMargin));
        setRating(Math.max(1, Math.min(index + 1, STAR_NUM)));
    }
}
