/*
 * Stand-in for MoPub's base native ad (an ad service's SDK type).
 */
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
