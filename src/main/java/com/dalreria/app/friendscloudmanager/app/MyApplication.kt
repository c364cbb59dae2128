/*
 * Runs the base application startup, then initGlobalConfig, when the process is created.
 */
package com.dalreria.app.friendscloudmanager.app

import com.dalreria.senior.manager.lib.base.application.BaseApplication

class MyApplication : BaseApplication(){

  override fun onCreate() {
    super.onCreate()
    initGlobalConfig()
  }

}
