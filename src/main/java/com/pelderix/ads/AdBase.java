/*
 * Holds the shared state of one ad unit for subclasses: load state, a timeout flag, an index and a
 * start time. The start time is only used when reportEvent uploads an event with its elapsed time,
 * so setStartTime should be called before reporting.
 */
package com.pelderix.ads;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdBase {
    private String unitId;
    /**
     * Values are 0 (initial), 1 (set by markReady) and 2 (set by markFinished); isReady is true
     * only for 1.
     */
    protected int loadState = 0;
    /**
     * Atomic so onTimeout can set it from another thread without locking.
     */
    protected AtomicBoolean timedOut = new AtomicBoolean(false);
    private int adIndex = -1;
    private long startTime = 0;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public abstract String getAdType();

    private long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void onTimeout() {
        AdLogger.logDebug("set ad unit : " + getAdType() + " out of time");
        timedOut.set(true);
    }

    public void markReady() {
        loadState = 1;
    }

    public void markFinished() {
        loadState = 2;
    }

    public boolean isReady() {
        return loadState == 1;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public void reportEvent(Context context, String type, int errcode, String errmsg, int status) {
        // Elapsed time is now minus start time, e.g. start 1000 and now 1500 give 500 ms; if
        // setStartTime was never called the full current epoch time is sent, and the index is -1
        // if never set.
        AdClickHandler.uploadClick(context, getAdType(), type, errcode, errmsg, status, System.currentTimeMillis() - getStartTime(), getAdIndex(), this.unitId);
    }
}
