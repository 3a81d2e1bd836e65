/*
 * Stand-in for Vungle's InitCallback (an ad service's SDK type).
 */
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
