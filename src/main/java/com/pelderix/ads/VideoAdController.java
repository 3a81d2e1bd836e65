/*
 * Runs video ads for each placement id through one shared instance. For a placement it keeps a
 * list of adapters built by AdFactory, loads them all together, shows the first one that reports
 * ready, and passes adapter callbacks on to a single VideoAdListener. load must run first, because
 * it fills the adapter map through fetchAds and resets the ready flag and the failed set that
 * onAdReady and onAdFailed read. show drops the placement's adapters once one is shown, so the
 * next load asks the factory for a fresh list.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.aiming.mdt.sdk.ad.videoad.VideoAdListener;
import com.aiming.mdt.sdk.ad.videoad.event.IVideoEvent;
import com.aiming.mdt.sdk.shell.AdConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class VideoAdController implements IVideoEvent {

    /**
     * Created eagerly, and the constructor is private, so getInstance is the only way to reach the
     * controller. The maps and list below are shared by all placements and all callers.
     */
    private static final VideoAdController instance = new VideoAdController();

    private VideoAdListener listener;

    /**
     * A placement's adapter list is stored by fetchAds and removed by show after a display, or
     * cleared by destroy. Whether a key is present here is the first thing load, show, isReady and
     * onAdReady check.
     */
    private HashMap<String, List<AdAdapter2>> adsByPlacement = new HashMap<>();
    /**
     * Holds the source id from a placement's latest load. If an id is held, notifyAdFinish hands
     * off to VideoLoader instead of telling the listener.
     */
    private HashMap<String, String> sourceIds = new HashMap<>();
    /**
     * Placements whose listener has already received onADReady since their latest load.
     */
    private List<String> readyPlacements = new ArrayList<>();
    /**
     * Adapters that have failed since the latest load, per placement. onAdFailed compares this
     * set's size with the adapter list's size.
     */
    private HashMap<String, Set<AdAdapter2>> failedAds = new HashMap<>();

    private VideoAdController() {
    }

    public static VideoAdController getInstance() {
        return instance;
    }

    @Override
    public void setListener(VideoAdListener listener) {
        this.listener = listener;
    }

    public VideoAdListener getListener() {
        return listener;
    }

    @Override
    public void load(Activity activity, String placementId, String sourceId) {
        // fetchAds returns early when adapters already exist, so a repeated load reuses the same
        // adapter objects. When fetchAds fails it has already notified the listener, so the check
        // below just returns.
        fetchAds(activity, placementId);
        if (!adsByPlacement.containsKey(placementId)) {
            return;
        }
        // Cleared so that the first adapter to become ready after this load notifies the listener
        // again, and its failed adapters are gathered afresh.
        readyPlacements.remove(placementId);
        failedAds.put(placementId, new HashSet<AdAdapter2>());
        PlacementInfo placement = new PlacementInfo();
        placement.setWidth(0);
        placement.setHeight(0);
        placement.setPlacementId(placementId);
        AdTracker.reportCallback(activity, placement, "0", "3");

        // The old source id is dropped first. A load with a null or empty source id therefore
        // leaves none, and the placement's finish goes straight to the listener.
        if (sourceIds.containsKey(placementId)) {
            sourceIds.remove(placementId);
        }
        if (!TextUtils.isEmpty(sourceId)) {
            sourceIds.put(placementId, sourceId);
        }

        // one id shared by every adapter of this load request
        String impId = UUID.randomUUID().toString();
        Iterator<AdAdapter2> iterator = adsByPlacement.get(placementId).iterator();
        while (iterator.hasNext()) {
            AdAdapter2 ad = iterator.next();
            if (ad == null) {
                continue;
            }

            // Each adapter gets its own start time, taken just before its loadAd, while all of
            // them share impId.
            ad.setStartTime(System.currentTimeMillis());
            ad.setUnitId(impId);
            // Adapters of type "0" get no per-adapter load report. The same check guards the ready
            // report in onAdReady.
            if (!TextUtils.equals(ad.getAdType(), "0")) {
                AdTracker.reportCallback(activity, placement, ad.getAdType(), "1");
            }
            ad.loadAd(activity);
        }
    }

    @Override
    public void show(Activity activity, String placementId) {
        // This is reached when the placement was never loaded, or when an earlier show already
        // removed its list.
        if (!adsByPlacement.containsKey(placementId)) {
            notifyAdFail("2009");
            return;
        }

        AdLogger.logDebug("show ads : " + placementId);
        Iterator<AdAdapter2> iterator = adsByPlacement.get(placementId).iterator();
        while (iterator.hasNext()) {
            AdAdapter2 adAdapter = iterator.next();
            if (adAdapter == null) {
                continue;
            }
            // Adapters are tried in list order, so the first ready one is shown even if later ones
            // are also ready.
            if (adAdapter.isReady(placementId)) {
                AdLogger.logDebug("show ad : " + adAdapter.getAdType());
                adAdapter.showAd(activity);
                adAdapter.reportEvent(activity, "show", 5, placementId, 2);
                // Once the list is removed, isReady returns false and show fails until load runs
                // again. Late ready callbacks also stop at the containsKey check in onAdReady.
                adsByPlacement.remove(placementId);
                return;
            }
        }

        // Adapters exist, but none of them is ready.
        notifyAdFail("2007");
    }

    @Override
    public boolean isReady(String placementId) {
        // Uses the same in-order scan as show, but with no side effects.
        if (adsByPlacement != null && adsByPlacement.containsKey(placementId)) {
            Iterator<AdAdapter2> iterator = adsByPlacement.get(placementId).iterator();
            while (iterator.hasNext()) {
                AdAdapter2 adapter2 = iterator.next();
                if (adapter2 != null && adapter2.isReady(placementId)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void destroy(Context context) {
        if (adsByPlacement == null) {
            return;
        }
        // Every adapter of every placement is destroyed before the map is emptied. sourceIds,
        // readyPlacements and failedAds keep their entries, and load resets the last two for each
        // placement.
        Iterator<List<AdAdapter2>> allList = adsByPlacement.values().iterator();
        while (allList.hasNext()) {
            Iterator<AdAdapter2> iterator = allList.next().iterator();
            while (iterator.hasNext()) {
                AdAdapter2 ad = iterator.next();
                if (ad == null) {
                    continue;
                }
                ad.destroy(context);
            }
        }
        adsByPlacement.clear();
    }

    private void fetchAds(Activity activity, String placementId) {
        if (adsByPlacement.containsKey(placementId)) {
            return;
        }

        // Without a shell config no adapters are built, and the listener gets "1001".
        if (AdConfigHelper.getShellConfig(activity) == null) {
            notifyAdFail("1001");
            return;
        }

        List<AdAdapter2> adapters = AdFactory.getInstance().createBidsForPid(activity, placementId, this);
        // A null or empty list is not stored, so the next load asks the factory again.
        if (adapters != null && !adapters.isEmpty()) {
            adsByPlacement.put(placementId, adapters);
            return;
        }

        notifyAdFail("2009");
    }

    private void notifyAdFail(String msg) {
        // The message is dropped when no listener is set.
        if (listener != null) {
            listener.onADFail(msg);
        }
    }

    public void onAdClicked(Context context, AdAdapter2 ad, String placementId) {
        // The incoming id is resolved through getPById. Callbacks then use the config's placement
        // id for the map lookups and for the listener, and this id may differ from the one passed
        // in.
        AdConfig adConfig = AdConfigHelper.getPById(placementId);
        if (adConfig == null) {
            AdLogger.logDebug("mPId " + placementId + " match erro");
            return;
        }

        AdManager.getInstance().onAdClick(context, ad.getAdType(), placementId, AdClickHandler.isValid(adConfig, 3));
        AdLogger.logDebug("video ad " + ad.getAdType() + " click ");
        if (listener != null) {
            listener.onADClick(adConfig.getPlacementId());
        }
    }

    public void onAdReady(Context context, AdAdapter2 ad, String placementId) {
        AdConfig adConfig = AdConfigHelper.getPById(placementId);
        if (adConfig == null) {
            AdLogger.logDebug("mPId " + placementId + " match erro");
            return;
        }

        // Ready callbacks that arrive before a load, or after show removed the list, end here.
        if (!adsByPlacement.containsKey(adConfig.getPlacementId())) {
            AdLogger.logDebug("PId " + adConfig.getPlacementId() + " match erro");
            return;
        }

        PlacementInfo placement = new PlacementInfo();
        placement.setPlacementId(adConfig.getPlacementId());
        AdLogger.logDebug("video ad " + ad.getAdType() + " is ready");

        if (!TextUtils.equals(ad.getAdType(), "0")) {
            AdTracker.reportCallback(context, placement, ad.getAdType(), "2");
        }
        AdManager.getInstance().onAdReady(context, ad.getAdType(), placementId);
        // the listener is told only once per placement until the next load
        if (!readyPlacements.contains(adConfig.getPlacementId())) {
            AdTracker.reportCallback(context, placement, "0", "4");
            if (listener != null) {
                listener.onADReady(adConfig.getPlacementId());
            }
            readyPlacements.add(adConfig.getPlacementId());
        }
        // The success event is sent for every adapter that gets past the checks above, not just
        // once per placement.
        ad.reportEvent(context, "success", 0, placement.getPlacementId(), 2);
    }

    public void onAdFailed(Context context, AdAdapter2 ad, String msg, String placementId) {
        AdConfig adConfig = AdConfigHelper.getPById(placementId);
        if (adConfig == null) {
            return;
        }

        AdLogger.logDebug("ad fail msg:" + msg);
        ad.reportEvent(context, "fail", 1, adConfig.getPlacementId(), 2);
        // The listener hears of the failure once every adapter has failed since the latest load.
        // An adapter that fails twice counts once.
        Set<AdAdapter2> failed = failedAds.get(adConfig.getPlacementId());
        List<AdAdapter2> ads = adsByPlacement.get(adConfig.getPlacementId());
        // Example with three adapters and failures from A, B, A, C. The set's size goes 1, 2, 2
        // (the repeat's add returns false), then 3, so only C's failure calls notifyAdFail,
        // carrying C's message. If there is no failed set or no list, nothing is reported.
        if (failed != null && ads != null && failed.add(ad) && failed.size() == ads.size()) {
            notifyAdFail(msg);
        }
    }

    public void notifyAdFinish(Context context, String placementId, boolean isComplete) {
        AdConfig adConfig = AdConfigHelper.getPById(placementId);
        if (adConfig == null) {
            return;
        }

        AdLogger.logDebug("ad Placement:" + adConfig.getPlacementId() + " finish");
        // When load saved a source id, VideoLoader gets that id, the listener and isComplete, and
        // onAdFinish is not called here.
        if (!sourceIds.containsKey(adConfig.getPlacementId())) {
            if (listener != null) {
                listener.onAdFinish(adConfig.getPlacementId(), isComplete);
            }
        } else {
            VideoLoader.getInstance().loadVideoAd(context, adConfig.getPlacementId(), sourceIds.get(adConfig.getPlacementId()), listener, isComplete);
        }
    }
}
