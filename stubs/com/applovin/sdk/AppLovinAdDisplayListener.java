/*
 * Stand-in for AppLovin's AppLovinAdDisplayListener (an ad service's SDK type).
 */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
