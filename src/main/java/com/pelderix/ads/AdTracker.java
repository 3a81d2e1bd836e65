/*
 * Chooses ad placement items for a placement config by weight. getPlacement fetches the shell
 * Registry and asks it for one entry. Both weight methods map each usable Item to its quantity,
 * add a null key carrying the config's own weights, and hand the map to DeviceInfo2; on any
 * exception they log it and return null. reportCallback forwards to the AdLoader3 singleton.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.aiming.mdt.sdk.util.CheckApkExist;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdTracker {

    public static AdConfig getPlacement(Context context, String placementId) {
        Registry shellConfig = AdConfigHelper.getShellConfig(context);
        // Without a shell config no entry can be found, so null is returned.
        if (shellConfig == null) {
            return null;
        }

        return shellConfig.findEntry(placementId);
    }

    public static List<Item> getPlacementsByWeight(Context context, AdConfig adConfig) {
        List<Item> result;
        try {
            AdLogger.logDebug(String.format("run placement weight :%s", adConfig.toString()));
            Map<Item, Integer> itemWeights = new HashMap<>();
            // A null adConfig already throws at the toString call above and ends in the catch.
            itemWeights.put(null, adConfig.getWeights());
            for (Item item : adConfig.getPlacements().values()) {
                // Items whose summary is "2" are skipped when CheckApkExist reports the app
                // missing; a null summary throws, so the whole call returns null.
                if (item.getSummary().equals("2") && (!CheckApkExist.checkFacebookExist(context))) {
                    AdLogger.logDebug("facebook not found");
                    continue;
                }

                // Zero-quantity items never enter the map, so they cannot be picked.
                if (item.getQuantity() == 0) {
                    continue;
                }
                itemWeights.put(item, item.getQuantity());
            }

            result = DeviceInfo2.pickWeightedList(itemWeights);
        } catch (Exception e) {
            AdLogger.logDebugWithThrowable("getMpsByWeight error", e);
            return null;
        }

        return result;
    }

    public static void reportCallback(Context context, PlacementInfo mp, String key, String t)
    {
        AdLogger.logDebug("callLR key : " + key + " t : " + t);
        AdLoader3.getInstance().sendLrRequest(context, mp, key, t);
    }


    public static Item pickPlacementByWeight(Context context, AdConfig adConfig) {
        Item result;
        try {
            AdLogger.logDebug(String.format("run placement weight :%s", adConfig.toString()));
            Map<Object, Integer> itemWeights = new HashMap<>();
            itemWeights.put(null, adConfig.getWeights());
            for (Item item : adConfig.getPlacements().values()) {
                if (item.getQuantity() == 0) {
                    continue;
                }
                itemWeights.put(item, item.getQuantity());
            }

            result = (Item) DeviceInfo2.pickWeighted(itemWeights);

            // Here the summary check runs after picking, so a rejected pick yields null rather
            // than another item; this null check keeps getSummary from being called on a null
            // pick.
            if (result == null) {
                return null;
            }

            if (result.getSummary().equals("2") && (!CheckApkExist.checkFacebookExist(context))) {
                AdLogger.logDebug("facebook not found");
                return null;
            }
        } catch (Exception e) {
            AdLogger.logDebugWithThrowable("getMPByWeight error", e);
            return null;
        }

        return result;
    }

}
