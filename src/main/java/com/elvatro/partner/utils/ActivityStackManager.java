package com.elvatro.partner.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The open activities in start order (the last one is on top). BaseMvpActivity pushes every
 * activity when it is created and pops it when it is destroyed.
 */
public class ActivityStackManager {
    private static ActivityStackManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * Takes activity off the stack; it is finished unless it already is.
     */
    public void popActivity(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes the top count activities, for example 2 closes the current screen and the one
     * that opened it.
     */
    public void popActivity(int count) {
        for (int i = 0; i < count && !activityStack.isEmpty(); i++) {
            popActivity(activityStack.peek());
        }
    }

    /**
     * The activity on top, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    /**
     * Finishes every open activity.
     */
    public void exitActivity() {
        while (!activityStack.isEmpty()) {
            popActivity(activityStack.peek());
        }
    }

    /**
     * Finishes every open activity except the given one, which is left as the only screen.
     */
    public void clearAllAppointActivity(Activity activity) {
        for (Activity open : new ArrayList<>(activityStack)) {
            if (open != activity) {
                popActivity(open);
            }
        }
    }

    /**
     * Closes count screens going back from activity: activity itself and the count - 1 opened
     * before it (an H5 navigateBack by count pages).
     */
    public void removeMany(Activity activity, int count) {
        int index = activityStack.lastIndexOf(activity);
        if (index < 0) {
            return;
        }
        List<Activity> toClose = new ArrayList<>();
        for (int i = index; i >= 0 && toClose.size() < count; i--) {
            toClose.add(activityStack.get(i));
        }
        for (Activity close : toClose) {
            popActivity(close);
        }
    }
}
