/*
 * Implements the application init hook with an empty body, so calling init does nothing.
 */
package com.dalreria.app.friendscloudmanager.app.listerers

import android.app.Application
import com.dalreria.senior.manager.lib.base.interfaces.BaseApplicationImpl

class ApplicationImpl: BaseApplicationImpl {
    override fun init(application: Application) {
    }
}
