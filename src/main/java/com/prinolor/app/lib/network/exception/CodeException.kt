/*
 * Holds two local failure codes as companion values; they are not const, so Java reaches them
 * through Companion getters, as ApiException does with getERROR().
 */
package com.prinolor.app.lib.network.exception

/** Codes of failures that happen on this side, apart from the backend's own codes. */
class CodeException {
    companion object {
        /** The request failed or its answer could not be read. */
        val ERROR = 1001
        /** The request could not be made (no network, bad arguments). */
        val RUNTIME_ERROR = 1002
    }
}
