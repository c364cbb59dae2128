/*
 * Keeps open activities in the order they were opened, so the last element is the top screen.
 * Finishing all of them and then killing the process gives a full exit.
 */
package org.prinolor.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Stack;

/** The stack of open activities (kept by the application's lifecycle callbacks). */
public class RxActivityTool {
    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /** The activity opened last, or null when none is open. */
    public static Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public static void finishAllActivity() {
        // Iterating a copy keeps the loop independent of removeActivity calls that finishing may
        // trigger on the shared stack.
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            activity.finish();
        }
        activityStack.clear();
    }

    public static void AppExit(Context context) {
        finishAllActivity();
        // killProcess ends this process at once, so nothing after it runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean isAppDebug(Context context) {
        // A null context counts as not debuggable.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
