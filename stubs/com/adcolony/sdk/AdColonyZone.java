/*
 * Stand-in for AdColony's zone, handed to a request that is not filled.
 */
package com.adcolony.sdk;

public class AdColonyZone {
    private final String mZoneId;

    AdColonyZone(String zoneId) {
        mZoneId = zoneId;
    }

    public String getZoneID() {
        return mZoneId;
    }
}
