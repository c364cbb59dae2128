/*
 * Binds MainRepository as the repository type of the base view model and adds no members of its
 * own.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import com.dalreria.app.friendscloudmanager.app.mvvm.repository.MainRepository
import com.dalreria.comm.library.live.BaseViewModel

class MainViewModel(application: Application) : BaseViewModel<MainRepository>(application)
