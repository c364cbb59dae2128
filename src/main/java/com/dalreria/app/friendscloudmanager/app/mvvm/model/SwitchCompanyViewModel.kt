/*
 * Declares a view model that adds nothing to BaseViewModel beyond binding it to
 * SwitchCompanyRepository.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import com.dalreria.app.friendscloudmanager.app.mvvm.repository.SwitchCompanyRepository
import com.dalreria.comm.library.live.BaseViewModel

class SwitchCompanyViewModel(application: Application) : BaseViewModel<SwitchCompanyRepository>(application)
