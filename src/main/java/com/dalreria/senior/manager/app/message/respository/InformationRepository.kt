/*
 * Declares an open repository that adds nothing to BaseMainRepository.
 */
package com.dalreria.senior.manager.app.message.respository

import com.dalreria.manage.libcommon.mvvm.repository.BaseMainRepository

open class InformationRepository : BaseMainRepository()
