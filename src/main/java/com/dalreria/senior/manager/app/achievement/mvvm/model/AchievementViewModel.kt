/*
 * Declares a view model that binds the shared base main view model to the base main repository
 * type, adding no members.
 */
package com.dalreria.senior.manager.app.achievement.mvvm.model

import android.app.Application

import com.dalreria.manage.libcommon.mvvm.model.BaseMainViewModel
import com.dalreria.manage.libcommon.mvvm.repository.BaseMainRepository

class AchievementViewModel(application: Application)
    : BaseMainViewModel<BaseMainRepository>(application)
