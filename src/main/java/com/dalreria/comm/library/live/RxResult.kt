/*
 * Mutable answer holder that RxSubscriber.onNext fills. It sets beanClass first, then msg from the
 * envelope, and the payload only on success. getResult<T> casts without a check, so a wrong T
 * fails with a ClassCastException where the caller uses the value, not inside this class.
 */
package com.dalreria.comm.library.live

/**
 * One answer of the backend: the parsed payload (a bean, a List of beans, a JSONObject, a String
 * or null for a bare success) and the server's message. beanClass is the class the request asked
 * for, so a view model can key the result even when a list is empty.
 *
 * Callers read the payload both as `result` and as `getResult<T>()` (typed by the caller), and
 * write it both as `result = ` and `setResult(...)`: the property's accessors get other JVM names.
 */
class RxResult {
    @get:JvmName("result")
    @set:JvmName("result")
    var result: Any? = null
    var msg: String? = null
    var beanClass: Class<*>? = null

    @Suppress("UNCHECKED_CAST")
    fun <T> getResult(): T = result as T

    fun setResult(result: Any?) {
        this.result = result
    }
}
