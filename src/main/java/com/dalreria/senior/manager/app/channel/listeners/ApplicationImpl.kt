/*
 * Implements the base application hook; init takes the Application and does nothing.
 */
package com.dalreria.senior.manager.app.channel.listeners

import android.app.Application

import com.dalreria.senior.manager.lib.base.interfaces.BaseApplicationImpl

class ApplicationImpl : BaseApplicationImpl {

    override fun init(application: Application) {
    }
}
