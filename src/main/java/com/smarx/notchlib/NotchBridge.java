/*
 * Records the height of the screen notch for later static reads. Init keeps the app context,
 * treats the given context as an Activity and asks NotchScreenManager for notch info. Its callback
 * stores the height, which GetNotchHeight returns. Until that callback has run, or when there is
 * no notch, the height stays 0.
 */
package com.smarx.notchlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

public class NotchBridge {
    private static int notchHeight;

    private static Context unityContext;
    private static Activity unityActivity;

    public static void Init(Context unityContext)
    {
        NotchBridge.unityContext = unityContext.getApplicationContext();
        // The passed context must be an Activity, or this cast throws ClassCastException.
        unityActivity = (Activity) unityContext;

        //获取刘海屏信息
        NotchScreenManager.getInstance().getNotchInfo(unityActivity, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                Log.i("ContentValues", "Is this screen notch? " + notchScreenInfo.hasNotch);
                if (notchScreenInfo.hasNotch) {
                    for (Rect rect : notchScreenInfo.notchRects) {
                        Log.i("ContentValues", "notch screen Rect =  " + rect.toShortString());
                        // Each rect overwrites the field, so the last rect's height wins; for
                        // example, top 0 and bottom 80 give 80.
                        notchHeight = rect.bottom - rect.top;
                    }
                }
            }
        });
    }

    public static int GetNotchHeight()
    {
        return notchHeight;
    }
}
