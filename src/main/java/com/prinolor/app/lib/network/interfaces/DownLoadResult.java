/*
 * Callback for a download: Progress reports the current and total size with a progress value,
 * onNext hands over the result and onError the failure.
 */
package com.prinolor.app.lib.network.interfaces;

/** A download's progress and result; called on the main thread. */
public interface DownLoadResult<T> {
    void Progress(int progress, long currentSize, long totalSize);

    void onError(Throwable e);

    void onNext(T result);
}
