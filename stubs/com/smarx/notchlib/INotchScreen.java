/*
 * Working replacement for the notch library's INotchScreen (outside code that no registry serves):
 * the callback and the answer that NotchScreenManager gives.
 */
package com.smarx.notchlib;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public interface INotchScreen {

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }

    class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<Rect>();
    }
}
