/*
 * Stand-in for MoPub's error codes (an ad service's SDK type).
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
