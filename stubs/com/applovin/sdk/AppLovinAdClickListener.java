/*
 * Stand-in for AppLovin's AppLovinAdClickListener (an ad service's SDK type).
 */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
