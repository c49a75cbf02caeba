/*
 * Claims every gesture in onInterceptTouchEvent, then in onTouchEvent uses raw screen coordinates
 * to decide between a click and a drag. A drag moves the view with setX/setY, and moveBy clamps it
 * to the parent's bounds. Per-gesture state lives in the down/last fields and the dragging flag,
 * which are reset on each ACTION_DOWN.
 */
package com.elvatro.partner.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Floating container the finger can drag around inside its parent (meant as the root of a view
 * added over the window). A touch that moves less than the touch slop is a click and goes to the
 * OnDragViewClickListener; the children never get touches.
 */
public class DragView extends FrameLayout {

    public interface OnDragViewClickListener {
        void onClick();
    }

    private final int touchSlop;
    private OnDragViewClickListener onDragViewClickListener;
    private float downRawX;
    private float downRawY;
    private float lastRawX;
    private float lastRawY;
    private boolean dragging;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragViewClickListener(OnDragViewClickListener listener) {
        onDragViewClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event, ACTION_DOWN included, sends the whole gesture to this
        // view's onTouchEvent, and onTouchEvent's own true keeps it coming.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they do not shift when setX/setY moves the
                // view under the finger.
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop is measured from the down point, so slow drift adds up: with a 24 px
                // slop, steps of 10 and then 15 px start a drag.
                if (!dragging && Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Applies only the step since the previous event, so the distance covered
                    // before the slop was crossed is not added.
                    moveBy(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // super.performClick also runs any OnClickListener and sends the accessibility click event
        // before the drag listener is called.
        super.performClick();
        if (onDragViewClickListener != null) {
            onDragViewClickListener.onClick();
        }
        return true;
    }

    /**
     * Moves the view, kept fully inside its parent.
     */
    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        // With a 1080 px parent and a 200 px view, x stays in 0..880; a view wider than its parent
        // gets a negative bound, and max pins it to 0.
        float x = Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth()));
        float y = Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight()));
        setX(x);
        setY(y);
    }
}
