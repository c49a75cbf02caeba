package com.elvatro.partner.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown that ticks on the main thread. Unlike android.os.CountDownTimer it does not drop the
 * last tick: each next tick is timed to the next whole interval of the remaining time, so a
 * 3000 ms timer with a 1000 ms interval reports about 3000, 2000 and 1000 ms and then finishes.
 * start() returns the timer and the first tick comes after the caller's code has run, so the
 * listener may be set right after start().
 */
public class FixedCountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private Listener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(millisLeft);
            }
            long delay = millisLeft % countDownInterval;
            handler.postDelayed(this, delay == 0 ? countDownInterval : delay);
        }
    };

    public FixedCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts (or restarts) the countdown from the full time.
     */
    public FixedCountDownTimer start() {
        handler.removeCallbacks(tick);
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    /**
     * Stops the countdown; no further tick or finish is reported.
     */
    public void cancel() {
        handler.removeCallbacks(tick);
    }

    public interface Listener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
