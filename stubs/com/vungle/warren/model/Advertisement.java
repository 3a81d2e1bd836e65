/*
 * Stand-in for Vungle's advertisement: the stand-in's ads carry no call-to-action link.
 */
package com.vungle.warren.model;

public class Advertisement {
    public String getCTAURL(boolean withTracking) {
        return null;
    }
}
