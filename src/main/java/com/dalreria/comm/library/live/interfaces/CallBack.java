/*
 * RxSubscriber calls one of these per answer: onNext on success and onError otherwise.
 */
package com.dalreria.comm.library.live.interfaces;

import com.dalreria.comm.library.live.RxResult;
import com.prinolor.app.lib.network.exception.ApiException;

public interface CallBack {
    void onNext(RxResult result);

    void onError(ApiException e);
}
