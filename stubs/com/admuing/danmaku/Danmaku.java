/*
 * Working replacement for the danmaku overlay library (outside code that no registry serves): show
 * lays a see-through overlay for the playing ad over the activity's window, hide takes it away.
 * Both are idempotent, may be called from any thread, and run on the main looper; it keeps whether
 * it is shown.
 */
package com.admuing.danmaku;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class Danmaku {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean sShown;
    private static View sOverlay;

    public static void show(final Context context, final String id, final String netType, final String pkg) {
        sShown = true;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!sShown || sOverlay != null || !(context instanceof Activity)) {
                    return;
                }
                sOverlay = new View(context);
                sOverlay.setTag(id + "/" + netType + "/" + pkg);
                ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(sOverlay,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    public static void hide() {
        sShown = false;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (sShown || sOverlay == null) {
                    return;
                }
                ((ViewGroup) sOverlay.getParent()).removeView(sOverlay);
                sOverlay = null;
            }
        });
    }

    public static boolean isShown() {
        return sShown;
    }
}
