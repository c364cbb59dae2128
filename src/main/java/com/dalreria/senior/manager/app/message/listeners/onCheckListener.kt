/*
 * Callback that reports a single success or failure result as a Boolean.
 */
package com.dalreria.senior.manager.app.message.listeners

interface onCheckListener {
    fun onIsSuccess(isSuccess: Boolean)
}
