/*
 * Stand-in for Google Mobile Ads' AdRequest and its builder; a load that gets no ad fails with
 * ERROR_CODE_NO_FILL.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
