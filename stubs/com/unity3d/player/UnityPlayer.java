/*
 * Stand-in for the Unity engine's UnityPlayer: the game that loads this plug-in is not part of
 * the project. It keeps each message sent to the game, in order, as "gameObject.method(message)"
 * so that a test or the example can read what reached the game.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(gameObject + "." + method + "(" + message + ")");
    }
}
