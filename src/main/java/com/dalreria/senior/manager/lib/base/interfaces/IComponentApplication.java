/*
 * Contract for components set up with the app's BaseApplication instance.
 */
package com.dalreria.senior.manager.lib.base.interfaces;

import com.dalreria.senior.manager.lib.base.application.BaseApplication;

public interface IComponentApplication {
    void init(BaseApplication application);
}
