/*
 * Implements the BaseApplicationImpl hook with an init that takes the Application and does nothing
 * with it.
 */
package com.dalreria.senior.manager.app.yjcloud.listeners

import android.app.Application

import com.dalreria.senior.manager.lib.base.interfaces.BaseApplicationImpl

class ApplicationImpl: BaseApplicationImpl {

    override fun init(application: Application) {
        // This module needs no application-level initialisation.
    }
}
