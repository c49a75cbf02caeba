/*
 * Builder.show builds the screen and shows it at once. show puts the single SkeletonAdapter into
 * the RecyclerView and remembers the adapter it displaced; hide puts that adapter back. The flags
 * showing and frozen are read by a touch listener that the constructor registers once. Each
 * placeholder row is either the plain inflated layout or that layout wrapped in a ShimmerLayout,
 * whose ValueAnimator runs only while the row is attached and drives a band drawn with SRC_ATOP in
 * an offscreen layer.
 */
package com.elvatro.partner.utils.view.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Skeleton screen for a RecyclerView: while shown, the list holds count placeholder rows inflated
 * from the load layout instead of its adapter, optionally with a shimmer (a light band sweeping
 * across the placeholders, tilted by angle degrees, once per duration ms). hide() gives the list
 * back the adapter it had when show() ran (or the builder's adapter if it had none). A frozen
 * list takes no touches while the skeleton shows.
 */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView recyclerView;
    /**
     * Builder's adapter; hide uses it only when show never found another adapter on the list.
     */
    private final RecyclerView.Adapter actualAdapter;
    private final SkeletonAdapter skeletonAdapter;
    private final boolean frozen;
    /**
     * Last non-skeleton adapter that show found on the list; it is kept across later hide and show
     * calls and wins over actualAdapter.
     */
    private RecyclerView.Adapter shownOverAdapter;
    private boolean showing;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
        frozen = builder.frozen;
        skeletonAdapter = new SkeletonAdapter(builder.layoutRes, builder.count, builder.shimmer,
                builder.duration, builder.angle);
        // Returning true from onInterceptTouchEvent routes the gesture to this listener, which
        // does nothing with it, so the list neither scrolls nor passes touches to its rows.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return showing && frozen;
            }
        });
    }

    @Override
    public void show() {
        RecyclerView.Adapter current = recyclerView.getAdapter();
        // Skips the skeleton itself, so calling show twice does not record the skeleton as the
        // adapter to restore.
        if (current != null && current != skeletonAdapter) {
            shownOverAdapter = current;
        }
        showing = true;
        recyclerView.setAdapter(skeletonAdapter);
    }

    @Override
    public void hide() {
        showing = false;
        // If neither adapter was ever set, this sets null and the list shows nothing.
        recyclerView.setAdapter(shownOverAdapter != null ? shownOverAdapter : actualAdapter);
    }

    public boolean isShowingStatus() {
        return showing;
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter actualAdapter;
        private boolean shimmer = true;
        private int angle = 20;
        private boolean frozen = true;
        private int duration = 1000;
        private int count = 10;
        /**
         * Stays 0 unless load is called, and 0 is not a layout id, so load must be set before rows
         * are created.
         */
        private int layoutRes;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * The list's real adapter.
         */
        public Builder adapter(RecyclerView.Adapter adapter) {
            actualAdapter = adapter;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        /**
         * Tilt of the shimmer band in degrees.
         */
        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public Builder frozen(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        /**
         * Time of one shimmer sweep in ms.
         */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Number of placeholder rows.
         */
        public Builder count(int count) {
            this.count = count;
            return this;
        }

        /**
         * Layout of one placeholder row.
         */
        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * Settings changed on this builder afterwards no longer reach the screen, since its
         * adapter was built here.
         */
        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;
        private final int count;
        private final boolean shimmer;
        private final int duration;
        private final int angle;

        SkeletonAdapter(int layoutRes, int count, boolean shimmer, int duration, int angle) {
            this.layoutRes = layoutRes;
            this.count = count;
            this.shimmer = shimmer;
            this.duration = duration;
            this.angle = angle;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Without shimmer a row is the layout as inflated, with nothing animated.
            if (!shimmer) {
                return new RecyclerView.ViewHolder(inflater.inflate(layoutRes, parent, false)) {
                };
            }
            // Each shimmer row gets its own layout and therefore its own animator.
            ShimmerLayout layout = new ShimmerLayout(parent.getContext(), duration, angle);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Inflated against the wrapper so the root's layout params are FrameLayout ones, but
            // not attached until addView.
            layout.addView(inflater.inflate(layoutRes, layout, false));
            return new RecyclerView.ViewHolder(layout) {
            };
        }

        /**
         * Nothing to bind: all placeholder rows look the same.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * Draws its child, then a light band over the child's drawn pixels only, moving from left to
     * right once per duration ms while attached.
     */
    private static class ShimmerLayout extends FrameLayout {
        /**
         * White with alpha 0x99, about 60% opaque.
         */
        private static final int HIGHLIGHT = Color.parseColor("#99FFFFFF");

        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix shaderMatrix = new Matrix();
        private final int angle;
        private final ValueAnimator animator;
        private LinearGradient gradient;
        private float progress;

        ShimmerLayout(Context context, int duration, int angle) {
            super(context);
            this.angle = angle;
            setWillNotDraw(false);
            // SRC_ATOP paints the band only where the layer already has pixels, so the child's
            // transparent areas stay clear.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            // Every frame stores progress (0 to 1) and invalidates, which runs dispatchDraw again.
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A band a third of the width wide: clear, highlight, clear.
            float band = w / 3f;
            // Built unrotated from x 0 to band; CLAMP repeats the transparent end colours outside
            // it, so the rest of the row is untouched.
            gradient = new LinearGradient(0, 0, band, 0,
                    new int[]{Color.TRANSPARENT, HIGHLIGHT, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
            maskPaint.setShader(gradient);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Before the first onSizeChanged there is no gradient, so only the child is drawn.
            if (gradient == null || getWidth() == 0 || getHeight() == 0) {
                super.dispatchDraw(canvas);
                return;
            }
            // The offscreen layer makes SRC_ATOP compose against the child's pixels alone, not
            // whatever lies beneath this view.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            super.dispatchDraw(canvas);
            float band = getWidth() / 3f;
            // Moves the band from fully off the left to fully off the right: width 300 gives band
            // 100, and progress 0, 0.5 and 1 give offsets -100, 100 and 300.
            float offset = -band + progress * (getWidth() + band);
            // Tilts the band about its own centre first, then slides it, so the tilt does not
            // change with the offset.
            shaderMatrix.setRotate(angle, band / 2f, 0);
            shaderMatrix.postTranslate(offset, 0);
            gradient.setLocalMatrix(shaderMatrix);
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            // Restoring composites the layer, child and band together, onto the real canvas.
            canvas.restoreToCount(layer);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            // Stops updates once the row leaves the window, so removed rows no longer invalidate.
            animator.cancel();
            super.onDetachedFromWindow();
        }
    }
}
