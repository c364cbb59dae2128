/*
 * Callback pair for a text request: onNext receives the body as a String, onError the failure.
 */
package com.prinolor.app.lib.network.interfaces;

/** The body of a finished request, or why it failed; called on the main thread. */
public interface NetWorkResult {
    void onNext(String result);

    void onError(Throwable e);
}
