package com.pelderix.ads;

import java.io.Serializable;

/**
 * When an ActionItem runs; it travels with the item, so it is serializable too.
 */
public class TimingHolder implements Serializable {
}
