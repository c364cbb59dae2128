/*
 * Implements the base application init hook with an empty body, so no startup work happens here.
 */
package com.dalreria.senior.manager.app.achievement.listeners

import android.app.Application

import com.dalreria.senior.manager.lib.base.interfaces.BaseApplicationImpl

class ApplicationImpl : BaseApplicationImpl {

    override fun init(application: Application) {
    }
}
