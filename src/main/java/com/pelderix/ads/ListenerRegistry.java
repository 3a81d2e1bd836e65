/*
 * Keeps one process-wide map from string keys to InteractiveAdListener objects behind a singleton,
 * so a listener registered under a key can be fetched or dropped elsewhere. The map and both
 * counters are static, so every caller shares them. putListener replaces any listener already
 * stored under the same key, and getListener yields null for an unknown key.
 */
package com.pelderix.ads;

import com.aiming.mdt.sdk.ad.interactivead.InteractiveAdListener;

import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry {
    // Branch-selection counters, updated on every call.
    private static int flowIndex = 1;
    /**
     * This is created before listeners is assigned; the default constructor does not touch the
     * map, so the order does not matter for it.
     */
    private static final ListenerRegistry instance = new ListenerRegistry();
    private static Map<String, InteractiveAdListener> listeners = new HashMap();
    private static int flowKey;

    static {
        int index = flowIndex;
        int i = index & 0x61;
        int i1 = index ^ 0x61 | i;
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        // (i ^ i1) + 2·(i1 & i) reduces to flowIndex + 97, so class initialisation leaves flowKey
        // at 98.
        flowKey = i2 % 128;
        int i3 = i2 % 2;
    }

    public static ListenerRegistry getInstance() {
        int key = flowKey;
        int i = (key & 0x40) + (key | 0x40);
        int i1 = ~i + ((i & ~0) << 1);
        flowIndex = i1 % 128;
        ListenerRegistry result;
        if ((i1 % 2 != 0 ? 0 : 1) != 0) {
            result = instance;
            int i2 = 70 / 0;
        } else {
            result = instance;
        }
        int i2 = flowKey + 25;
        flowIndex = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    public void putListener(String str, InteractiveAdListener interactiveAdListener) {
        int i = flowKey + 102 - 1;
        flowIndex = i % 128;
        if ((i % 2 == 0 ? 97 : 93) != 97) {
            // HashMap.put overwrites an existing entry for the same key and accepts a null key or
            // listener.
            listeners.put(str, interactiveAdListener);
        } else {
            listeners.put(str, interactiveAdListener);
            int i1 = 2 / 0;
        }
    }

    public InteractiveAdListener getListener(String str) {
        int index = flowIndex;
        int i = ((index | 0x30) << 1) - (index ^ 0x30) - 1;
        flowKey = i % 128;
        InteractiveAdListener listener;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            listener = listeners.get(str);
        } else {
            listener = listeners.get(str);
            throw null;
        }
        return listener;
    }

    public void removeListener(String str) {
        int key = flowKey;
        int i = ((key | 0x1c) << 1) - (key ^ 0x1c) - 1;
        flowIndex = i % 128;
        int i1 = i % 2;
        // Removing a key that is absent leaves the map unchanged.
        listeners.remove(str);
        int index = flowIndex;
        int i2 = index & 0x7d;
        int i3 = ((index ^ 0x7d | i2) << 1) - ((index | 0x7d) & ~i2);
        flowKey = i3 % 128;
        int i4 = i3 % 2;
    }
}
