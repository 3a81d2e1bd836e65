/*
 * Outcome of NetworkExecutor.doNetRequest, called on its worker thread with the same NetworkInfo.
 */
package com.aiming.mdt.sdk.common.network;

public interface NetCallback {
    void onResp(NetworkInfo networkInfo);

    void onFail(NetworkInfo networkInfo, Exception exception);
}
