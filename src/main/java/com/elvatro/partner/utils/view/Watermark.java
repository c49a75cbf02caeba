/*
 * Adds one full-size view over the activity's content, and that view's background drawable paints
 * the text many times in a rotated, staggered grid. getInstance creates a single shared instance
 * on its first call; the instance holds no state of its own, so show can be called for any
 * activity. All sizes come from the text size, which show converts from sp to pixels before
 * building the drawable.
 */
package com.elvatro.partner.utils.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws a text (the user's name) over a whole activity as a faint, tilted, repeated watermark. The
 * layer is added on top of android.R.id.content and takes no touches.
 */
public class Watermark {

    /**
     * ARGB colour: alpha 0x1A (26 of 255, about 10%) over black.
     */
    private static final int TEXT_COLOR = Color.parseColor("#1A000000");
    /**
     * Given in sp and multiplied by scaledDensity in show, so the watermark follows the user's
     * font scale, e.g. 16 × 2.75 = 44 px.
     */
    private static final float TEXT_SIZE_SP = 16;
    /**
     * Negative degrees turn the canvas counter-clockwise, so each text rises from left to right.
     */
    private static final float ROTATION_DEGREES = -25;

    private static Watermark sInstance;

    private Watermark() {
    }

    public static Watermark getInstance() {
        if (sInstance == null) {
            sInstance = new Watermark();
        }
        return sInstance;
    }

    public void show(Activity activity, String text) {
        FrameLayout root = activity.findViewById(android.R.id.content);
        View layer = new View(activity);
        layer.setBackground(new WatermarkDrawable(text,
                TEXT_SIZE_SP * activity.getResources().getDisplayMetrics().scaledDensity));
        // Every call adds another layer; MATCH_PARENT makes the drawable's bounds equal the
        // content area.
        root.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class WatermarkDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;

        WatermarkDrawable(String text, float textSize) {
            this.text = text;
            paint.setColor(TEXT_COLOR);
            paint.setTextSize(textSize);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            int width = bounds.width();
            int height = bounds.height();
            // The rotated grid must still cover the corners, so it spans the diagonal.
            int diagonal = (int) Math.hypot(width, height);
            // Horizontal step is the text width plus a gap of four text sizes, e.g. 100 px text at
            // 44 px gives 276 px.
            float stepX = paint.measureText(text) + paint.getTextSize() * 4;
            float stepY = paint.getTextSize() * 6;
            canvas.save();
            canvas.rotate(ROTATION_DEGREES, bounds.exactCenterX(), bounds.exactCenterY());
            int row = 0;
            for (float y = bounds.exactCenterY() - diagonal / 2f; y <= bounds.exactCenterY() + diagonal / 2f; y += stepY) {
                // Every other row is shifted half a step, so the texts form a staggered grid.
                float offset = (row++ % 2) * stepX / 2;
                // Shifted rows start half a step further left so they still reach the left edge.
                for (float x = bounds.exactCenterX() - diagonal / 2f - offset;
                     x <= bounds.exactCenterX() + diagonal / 2f; x += stepX) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            // Undoes the rotation so the canvas is handed back as it came.
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only faint text is drawn and the space between texts stays see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
