package com.pelderix.ads;

import android.content.Context;

/**
 * Event logging hook; currently does nothing.
 */
public class EventLogger {


    /**
     * Accepts an event without recording it.
     *
     * @param context  Application or activity context.
     * @param logLevel The ad event target.
     * @param message  The event message.
     * @param extra    Additional event payload.
     */
    public static void logEvent(Context context, EventTarget logLevel, String message, Object... extra) {
    }
}
