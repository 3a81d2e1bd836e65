package com.pelderix.ads;

/**
 * Where EventLogger writes an ad event.
 */
public class EventTarget {
}
