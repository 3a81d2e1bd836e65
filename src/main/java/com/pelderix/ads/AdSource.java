package com.pelderix.ads;

/**
 * Which host a request goes to: the ad server (sdk) or the tracking server (tk).
 */
public enum AdSource {
    /**
     * AtReporter asks for the tk host; when it is empty the report is not sent.
     */
    sdk, tk
}
