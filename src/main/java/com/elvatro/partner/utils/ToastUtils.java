package com.elvatro.partner.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.elvatro.partner.MyApplication;

/**
 * Short toasts from anywhere, shown with the application context. The same message asked for
 * again within REPEAT_INTERVAL ms is not shown a second time, so a tapped-twice button or a burst
 * of failing requests gives one toast. The ...NoTime variant skips that check and always shows.
 */
public class ToastUtils {
    private static final long REPEAT_INTERVAL = 2000;
    private static String lastMessage;
    private static long lastShowTime;

    public static void showToast(String message) {
        show(message, Gravity.NO_GRAVITY, true);
    }

    public static void showToastCenter(String message) {
        show(message, Gravity.CENTER, true);
    }

    public static void showToastCenterNoTime(String message) {
        show(message, Gravity.CENTER, false);
    }

    public static void showToastTop(String message) {
        show(message, Gravity.TOP, true);
    }

    private static void show(String message, int gravity, boolean checkRepeat) {
        long now = System.currentTimeMillis();
        if (checkRepeat && message != null && message.equals(lastMessage) && now - lastShowTime < REPEAT_INTERVAL) {
            return;
        }
        lastMessage = message;
        lastShowTime = now;
        Toast toast = Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT);
        if (gravity != Gravity.NO_GRAVITY) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
