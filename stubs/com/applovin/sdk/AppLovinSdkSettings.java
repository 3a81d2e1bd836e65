/*
 * Stand-in for AppLovin's SDK settings (an ad service's SDK type): the defaults.
 */
package com.applovin.sdk;

public class AppLovinSdkSettings {
}
