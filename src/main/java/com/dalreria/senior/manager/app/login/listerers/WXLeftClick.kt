/*
 * Callback contract with one no-argument method, onNext, for implementers to react to.
 */
package com.dalreria.senior.manager.app.login.listerers

interface WXLeftClick {
    fun onNext()
}
