// Stand-in for the com.liys.view progress-view library (not served by any registry): a plain line progress bar.
package com.liys.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A horizontal bar filled from the left to progress percent (0 to 100) of its width.
 */
public class LineProView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;
    private int progressColor = Color.parseColor("#FE5023");
    private int progressColorBackground = Color.parseColor("#E0E0E0");

    public LineProView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Progress in percent; values outside 0..100 fill nothing or the whole bar.
     */
    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Colour of the unfilled part, given as a colour resource (the app passes R.color.*).
     */
    public void setProgressColorBackground(int colorRes) {
        this.progressColorBackground = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        paint.setColor(progressColorBackground);
        canvas.drawRoundRect(left, top, left + w, top + h, radius, radius, paint);
        float fraction = (float) Math.max(0, Math.min(100, progress)) / 100f;
        if (fraction > 0) {
            paint.setColor(progressColor);
            canvas.drawRoundRect(left, top, left + w * fraction, top + h, radius, radius, paint);
        }
    }
}
