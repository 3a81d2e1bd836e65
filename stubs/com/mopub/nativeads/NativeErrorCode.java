/*
 * Stand-in for MoPub's native error codes (an ad service's SDK type).
 */
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
