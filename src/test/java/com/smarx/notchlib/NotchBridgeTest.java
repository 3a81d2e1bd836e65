/*
 * Checks that NotchBridge reports 0 when the display has no cutout and the cutout's top inset once
 * one is set on the shadow display.
 */
package com.smarx.notchlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotchBridgeTest {

    @Test
    public void theHeightIsTheCutoutsAndZeroWithoutOne() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        NotchBridge.Init(game);
        assertEquals(0, NotchBridge.GetNotchHeight());

        // The cutout has a top inset of 84 and a bounding rect 84 px tall at the top edge. Init is
        // called again so the bridge reads the updated display.
        shadowOf(game.getWindowManager().getDefaultDisplay()).setDisplayCutout(
                new DisplayCutout(Insets.of(0, 84, 0, 0), null, new Rect(420, 0, 660, 84), null, null));
        NotchBridge.Init(game);
        assertEquals(84, NotchBridge.GetNotchHeight());
    }
}
