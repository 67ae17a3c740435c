/*
 * Single-instance registry of open activities kept in one static stack, newest on top. Activities
 * are pushed by addActivity and taken off by removeActivity or by the finish methods, which also
 * call finish on them. AppExit finishes everything and may end the process.
 */
package com.android.core.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.android.core.util.AppLog;

import java.util.ArrayList;
import java.util.Stack;

public enum AAppManager {
    APP;
    private static Stack<Activity> activityStack = new Stack<Activity>();

    public void addActivity(Activity activity) {
        if (null == activityStack) {
            activityStack = new Stack<Activity>();
        }
        // Duplicates are allowed; an activity added twice is stored twice, and Stack.remove drops
        // only the first match.
        activityStack.add(activity);

    }

    public Activity currentActivity() {
        Activity activity = null;
        if (null != activityStack) {
            activity = activityStack.lastElement();
        }
        return activity;
    }

    public void finishActivity() {
        if (null != activityStack) {
            Activity activity = activityStack.lastElement();
            finishActivity(activity);
        }
    }

    /**
     * The activity is removed before finish is called; removeActivity below drops it without
     * finishing.
     */
    public void finishActivity(Activity activity) {
        if (null != activity) {
            if (null != activityStack) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void removeActivity(Activity activity) {
        if (null != activity) {
            if (null != activityStack) {
                activityStack.remove(activity);
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        if (null != activityStack) {
            // iterate over a copy, finishActivity removes from the stack
            for (Activity activity : new ArrayList<Activity>(activityStack)) {
                // Compares exact runtime classes, so subclasses of cls are left open.
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * Finishes every entry from bottom to top, skipping nulls, then clears the whole stack at
     * once.
     */
    public void finishAllActivity() {
        int count = activityStack.size();
        for (int i = 0; i < count; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Any exception from finishing or restartPackage is only logged; finally still calls
     * System.exit(0) unless isBackground is true.
     */
    public void AppExit(Context context, Boolean isBackground) {
        try {
            finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
        } catch (Exception e) {
            AppLog.Log("Andy==" + e);
        } finally {
            if (!isBackground) {
                System.exit(0);
            }
        }
    }
}
