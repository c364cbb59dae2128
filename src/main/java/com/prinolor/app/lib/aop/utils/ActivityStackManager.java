/*
 * A single lazily created instance. Its getApplication asks the framework's ActivityThread for the
 * current Application by reflection on every call.
 */
package com.prinolor.app.lib.aop.utils;

import android.app.Application;

/**
 * Hands the aop library the running Application (ToastUtils shows its toasts with it).
 */
public class ActivityStackManager {
    private static volatile ActivityStackManager instance;

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    /** The process's Application, as the framework's ActivityThread holds it. */
    public Application getApplication() {
        try {
            // currentApplication is static, so null is the target; a missing class or method
            // becomes an unchecked IllegalStateException.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
