/*
 * Stand-in for AppLovin's AppLovinAdRewardListener (an ad service's SDK type).
 */
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
}
