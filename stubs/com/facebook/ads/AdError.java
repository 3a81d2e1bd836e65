/*
 * Stand-in for Facebook Audience Network's AdError.
 */
package com.facebook.ads;

public class AdError {
    /**
     * Only a message here; the real AdError also carries an error code.
     */
    public static final AdError NO_FILL = new AdError("No fill");
    private final String mMessage;

    public AdError(String message) {
        mMessage = message;
    }

    public String getErrorMessage() {
        return mMessage;
    }
}
