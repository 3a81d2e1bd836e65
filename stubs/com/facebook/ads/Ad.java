/*
 * Stand-in for Facebook Audience Network's Ad (an ad service's SDK type).
 */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
