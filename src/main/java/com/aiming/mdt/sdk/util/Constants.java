/*
 * Holds the UTF-8 charset, which AdtAds uses to decode the config body.
 */
package com.aiming.mdt.sdk.util;

import java.nio.charset.Charset;

public class Constants {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
