/*
 * Contract for code that sets itself up from the Android Application.
 */
package com.dalreria.senior.manager.lib.base.interfaces;

import android.app.Application;

public interface BaseApplicationImpl {
    void init(Application application);
}
