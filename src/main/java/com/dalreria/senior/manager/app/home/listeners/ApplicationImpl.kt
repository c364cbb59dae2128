/*
 * Gives the home module a BaseApplicationImpl whose init does nothing with the application.
 */
package com.dalreria.senior.manager.app.home.listeners

import android.app.Application
import com.dalreria.senior.manager.lib.base.interfaces.BaseApplicationImpl

class ApplicationImpl : BaseApplicationImpl{
    override fun init(application: Application) {
    }

}
