/*
 * Binds BaseMainViewModel to InformationRepository and adds no behaviour of its own.
 */
package com.dalreria.senior.manager.app.message.model

import android.app.Application
import com.dalreria.manage.libcommon.mvvm.model.BaseMainViewModel
import com.dalreria.senior.manager.app.message.respository.InformationRepository

class InformationViewModel(application: Application) :
    BaseMainViewModel<InformationRepository>(application) {
}
