/*
 * Builds lists of ad adapter objects from a weighted placement list. Each factory method fetches
 * placements for a config through AdTracker.getPlacementsByWeight, walks them in list order, maps
 * each entry's summary tag to a network-specific adapter, stamps it with its position and collects
 * it. A null entry gets a method-specific fallback adapter instead. Two static int counters,
 * stateB and stateE, are rewritten with bit arithmetic at many steps of every call, so all methods
 * share and mutate them, and their parity picks between paired branches. The single instance is
 * built in the static block and handed out by getInstance.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.aiming.mdt.sdk.shell.AdConfigHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields. Every factory method reads and writes only the shared static counters
 * and its arguments, so calls on the one instance are independent apart from those counters.
 */
public class AdFactory {

    public static int maxAds = 20;

    // Counters updated on every call; branches chosen by their parity may fault on purpose.
    private static int stateB;

    /**
     * Assigned once in the static block and final, so getInstance returns the same object every
     * time.
     */
    private static final AdFactory instance;

    /**
     * Set to 1 at the start of the static block and then overwritten from stateB, which still
     * holds its default 0 at that point.
     */
    private static int stateE;

    static {
        stateE = 1;
        instance = new AdFactory();
        // With stateB at 0, sum = (0 & 0x18) + (0 | 0x18) - 1 = 23. So stateE becomes 23 and the
        // even test below is false.
        int sum = (stateB & 0x18) + (stateB | 0x18) - 0 - 1;
        stateE = sum % 128;
        if (sum % 2 == 0) {
            int trap = 0 / 0;
        }
    }

    public static AdFactory getInstance() {
        // (x & k) + (x | k) always equals x + k, so sum is stateE + 117. Right after class setup
        // stateE is 23, giving sum = 140, stateB = 12 and the even branch.
        int sum = (stateE & 0x75) + (stateE | 0x75);
        stateB = sum % 128;
        AdFactory adFactory;
        if (sum % 2 == 0) {
            adFactory = instance;
        } else {
            adFactory = instance;
            ((AdFactory) null).baseHashCode();
        }
        return adFactory;
    }

    public List<NativeAdBase> createAdsFromMps(
            Context context,
            AdConfig adItem,
            NativeAdLoader receiver) {
        int mask;
        // Together with the next two lines this reduces to stateB + 91. left is (stateB | 91) * 2,
        // right is -(stateB ^ 91), and (a ^ b) + ((a & b) << 1) is plain a + b.
        int left = (stateB ^ 0x5b | stateB & 0x5b) << 1;
        int right = -(~stateB & 0x5b | stateB & ~0x5b);
        int sum = (left ^ right) + ((right & left) << 1);
        stateE = sum % 128;
        List<Item> sorted_mps;
        // Both arms make the same placement lookup for adItem; only the counter parity differs
        // between them.
        if (sum % 2 != 0) {
            sorted_mps = AdTracker.getPlacementsByWeight(context, adItem);
        } else {
            sorted_mps = AdTracker.getPlacementsByWeight(context, adItem);
            int length = ((Object[]) null).length;
        }
        // A null list ends the call with null rather than an empty list, so callers must
        // null-check. An empty list instead skips the loop and returns an empty ArrayList.
        if (sorted_mps == null) {
            sum = stateE + 3 - 1;
            sum = (sum & ~0) + (sum | 0xffffffff);
            stateB = sum % 128;
            AdLogger.logDebug("sorted_mps empty");
            mask = stateB & 0x4b;
            right = -(-(stateB ^ 0x4b | mask));
            sum = (mask & right) + (right | mask);
            stateE = sum % 128;
            if (sum % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return null;
        }
        List<NativeAdBase> items = new ArrayList<NativeAdBase>();
        // The size is read once, so the loop bound is fixed at this count.
        final int size = sorted_mps.size();
        mask = stateE & 0x55;
        left = (stateE ^ 0x55 | mask) << 1;
        right = -(~mask & (stateE | 0x55));
        sum = (left & right) + (right | left);
        stateB = sum % 128;
        // Entries are visited in list order, so index is the placement's position in the weighted
        // list. That position is what setAdIndex records on each adapter built below.
        for (int index = 0; index < size; index++) {
            sum = stateE + 28 - 1;
            stateB = sum % 128;
            Item item;
            if (sum % 2 != 0) {
                item = sorted_mps.get(index);
                int trap = 70 / 0;
            } else {
                item = sorted_mps.get(index);
            }
            // A null placement is not dropped. It becomes a NativeAdAdapter built only from adItem
            // and receiver, indexed like any other entry.
            if (item == null) {
                final NativeAdBase fallback = new NativeAdAdapter(context, adItem, receiver);
                fallback.setAdIndex(index);
                items.add(fallback);
                stateE = (stateB + 27) % 128;
            } else {
                // The summary string is the tag that selects the ad network below.
                final String tag = item.getSummary();

                // Tags the checker rejects add nothing, so the result can be shorter than size,
                // and recorded indices can skip numbers.
                if (AdSupportChecker.isSupported(tag)) {
                    mask = stateB & 0x13;
                    right = -(-(stateB ^ 0x13 | mask));
                    sum = (mask & right) + (mask | right);
                    stateE = sum % 128;
                    int kind;
                    switch (tag) {
                        case "1":
                            // Tag "1" picks its adapter by parity. With stateB = 12, sum = 85 is
                            // odd and kind is 0 (AdmobNativeAd). With stateB = 13, sum = 86 is
                            // even and kind is 1 (FacebookNativeAd).
                            sum = stateB + 73;
                            stateE = sum % 128;
                            kind = sum % 2 == 0 ? 1 : 0;
                            break;
                        case "2":
                            sum = stateB + 69;
                            stateE = sum % 128;
                            mask = stateB & 0xd;
                            right = -(-(stateB ^ 0xd | mask));
                            sum = ((mask | right) << 1) - (right ^ mask);
                            stateE = sum % 128;
                            // Tag "2" always yields kind 1, the FacebookNativeAd path. The counter
                            // updates before it do not affect the choice.
                            kind = 1;
                            break;
                        case "8":
                            sum = ((stateE | 0x2d) << 1) - (stateE ^ 0x2d);
                            stateB = sum % 128;
                            sum = stateB + 66 - 1;
                            stateE = sum % 128;
                            // Tag "8" always yields kind 2, the MoPubNativeAd path.
                            kind = 2;
                            break;
                        default:
                            // A tag that passed isSupported but is not 1, 2 or 8 gets kind -1.
                            // That leaves ad null, so nothing is added for this entry.
                            kind = -1;
                            break;
                    }

                    final NativeAdBase ad;
                    if (kind == 0) {
                        // item.getTitle() is passed as the network-side identifier for each
                        // adapter built in this chain.
                        ad = new AdmobNativeAd(
                                context,
                                adItem,
                                item.getTitle(),
                                receiver);
                        left = stateE ^ 0xf;
                        right = stateE & 0xf;
                        stateB = (left + (right << 1)) % 128;
                    } else if (kind == 1) {
                        ad = new FacebookNativeAd(
                                context,
                                adItem,
                                item.getTitle(),
                                receiver
                        );
                        stateB = (stateE + 16 - 1) % 128;
                    } else if (kind == 2) {
                        ad = new MoPubNativeAd(context, adItem, item.getTitle(), receiver);
                        left = stateE ^ 9;
                        right = stateE & 9;
                        stateB = (left + (right << 1)) % 128;
                    } else {
                        ad = null;
                    }

                    // Both arms set the index before adding, so every adapter in the list already
                    // knows its placement position.
                    if (ad != null) {
                        sum = (stateE & ~0x75 | ~stateE & 0x75) - ~((stateE & 0x75) << 1) - 1;
                        stateB = sum % 128;
                        if (sum % 2 != 0) {
                            ad.setAdIndex(index);
                            items.add(ad);
                            int length = ((Object[]) null).length;
                        } else {
                            ad.setAdIndex(index);
                            items.add(ad);
                        }
                    }
                }
            }
            mask = stateE & 7;
            right = -(-(stateE ^ 7 | mask));
            sum = ((mask | right) << 1) - (right ^ mask);
            stateB = sum % 128;
        }
        // sum is stateE + 97, and its parity chooses which return statement is reached.
        sum = stateE + 98 - 1;
        stateB = sum % 128;
        if (sum % 2 == 0) {
            return items;
        }
        int trap = 37 / 0;
        return items;
    }


    /**
     * Interstitial counterpart of createAdsFromMps, with the same null-list and per-entry rules.
     * Tags map as 1 to Admob, 2 to InterstitialSlotItem, 3 to Unity, 4 to Vungle, 7 to AppLovin
     * and 8 to MoPub. Null entries become AdTInterstitial.
     */
    public List<AdAdapter> createAdItems(
            Context context,
            AdConfig adItem,
            InterstitialAdAdapter receiver) {
        int mask = stateE & 0x2d;
        int left;
        int right = -(-(stateE ^ 0x2d | mask));
        // mask is stateE & 45 and right is stateE | 45, and (a ^ b) + ((a & b) << 1) is a + b, so
        // sum is stateE + 45.
        int sum = (mask ^ right) + ((right & mask) << 1);
        stateB = sum % 128;
        List<Item> sorted_mps = AdTracker.getPlacementsByWeight(
                context,
                adItem
        );
        // As in the native method, a missing placement list returns null after a debug log rather
        // than an empty list.
        if (sorted_mps == null) {
            stateB = ((stateE ^ 0x31) + ((stateE & 0x31) << 1)) % 128;
            AdLogger.logDebug("sorted_mps empty");
            stateE = (((stateB ^ 0x57 | stateB & 0x57) << 1) - ~-(~stateB & 0x57 | stateB & ~0x57) - 1) % 128;
            return null;
        }

        List<AdAdapter> items = new ArrayList<AdAdapter>();

        final int size = sorted_mps.size();
        stateB = (stateE + 40 - 1) % 128;

        // Walks the placements by position, and index becomes the recorded ad index of whatever is
        // built for that entry.
        for (int index = 0; index < size; index++) {
            sum = (stateE & 0x79) + (stateE | 0x79);
            stateB = sum % 128;
            Item item;
            if (sum % 2 != 0) {
                item = sorted_mps.get(index);
                ((AdFactory) null).baseHashCode();
            } else {
                item = sorted_mps.get(index);
            }
            if (item == null) {
                // The fallback takes only adItem and receiver. It has no network title, because
                // the entry carries no placement data.
                final AdAdapter fallback = new AdTInterstitial(adItem, receiver);
                fallback.setAdIndex(index);
                items.add(fallback);
                stateE = ((stateB ^ 0x21) + ((stateB & 0x21) << 1)) % 128;
            } else {
                final String tag = item.getSummary();
                // Unsupported tags fall through with nothing added and no log, unlike
                // createBidsForPid.
                if (AdSupportChecker.isSupported(tag)) {
                    mask = stateE & 0x41;
                    right = stateE ^ 0x41 | mask;
                    // mask is stateE & 65 and right is stateE | 65, so sum is stateE + 65.
                    sum = (mask ^ right) + ((mask & right) << 1);
                    stateB = sum % 128;
                    if (sum % 2 != 0) {
                        ((AdFactory) null).baseHashCode();
                    }
                    int kind;
                    switch (tag) {
                        case "1":
                            sum = ((stateE | 5) << 1) - (stateE ^ 5);
                            stateB = sum % 128;
                            kind = 0;
                            break;
                        case "2":
                            left = (stateE | 0x49) << 1;
                            right = -(stateE & ~0x49 | ~stateE & 0x49);
                            stateB = ((left ^ right) + ((right & left) << 1)) % 128;
                            kind = 1;
                            break;
                        case "3":
                            sum = ((stateE | 0x40) << 1) - (stateE ^ 0x40);
                            // ~sum + 2 * sum equals sum - 1, so this stores stateE + 63. The two
                            // lines after kind then overwrite stateB again.
                            sum = ~sum + ((sum & ~0) << 1);
                            stateB = sum % 128;
                            kind = 4;
                            sum = (stateE & 2) + (stateE | 2);
                            // (sum | -1) is -1, so this is -2 - ~sum = sum - 1. The final stateB
                            // for tag "3" is therefore (stateE + 1) % 128.
                            sum = ((sum | 0xffffffff) << 1) - ~sum;
                            stateB = sum % 128;
                            break;
                        case "4":
                            stateB = ((stateE ^ 0x2b) + ((stateE & 0x2b) << 1)) % 128;
                            // Tag "4" updates both counters in turn, stateB = stateE + 43 and then
                            // stateE = stateB + 123, each taken mod 128.
                            stateE = ((stateB ^ 0x7b) + ((stateB & 0x7b) << 1)) % 128;
                            kind = 5;
                            break;
                        case "7":
                            mask = stateE & 0x6f;
                            right = stateE | 0x6f;
                            stateB = ((mask & right) + (right | mask)) % 128;
                            mask = stateB & 0x27;
                            right = -(-(stateB ^ 0x27 | mask));
                            stateE = ((mask & right) + (right | mask)) % 128;
                            kind = 3;
                            break;
                        case "8":
                            stateB = (((stateE | 0x37) << 1) - (0x37 ^ stateE)) % 128;
                            mask = stateE & 0x57;
                            // This replaces the stateB value from the line above. It works out to
                            // stateE + 87 before the modulo.
                            stateB = (((stateE ^ 0x57 | mask) << 1) - ~-((stateE | 0x57) & ~mask) - 1) % 128;
                            kind = 2;
                            break;
                        default:
                            kind = -1;
                            break;
                    }

                    final AdAdapter ad;
                    if (kind == 0) {
                        ad = new AdmobInterstitial(
                                context,
                                adItem,
                                item.getTitle(),
                                receiver);
                        stateE = ((stateB ^ 0x65) + ((stateB & 0x65) << 1)) % 128;
                    } else if (kind == 1) {
                        ad = new InterstitialSlotItem(
                                context,
                                adItem,
                                item.getTitle(),
                                receiver);
                        stateB = (((stateE | 0x71) << 1) - (stateE ^ 0x71)) % 128;
                    } else if (kind == 2) {
                        // The MoPub interstitial needs an Activity. With any other Context, ad
                        // stays null and the entry is skipped with no fallback.
                        if (context instanceof Activity) {
                            ad = new MopubInterstitialAdapter(
                                    (Activity) context,
                                    adItem,
                                    item.getTitle(),
                                    receiver
                            );
                            mask = stateB & 0x71;
                            stateE = (mask + (stateB ^ 0x71 | mask)) % 128;
                        } else {
                            ad = null;
                        }
                    } else if (kind == 3) {
                        // The AppLovin and Unity constructors here take no Context. Only the
                        // Admob, slot and MoPub paths use the context argument.
                        ad = new AppLovinInterstitialAdapter(
                                adItem,
                                item.getTitle(),
                                receiver
                        );
                        mask = stateB & 0xf;
                        stateE = (mask - ~(stateB ^ 0xf | mask) - 1) % 128;
                    } else if (kind == 4) {
                        ad = new UnityInterstitialAd(adItem, item.getTitle(), receiver);
                        mask = stateE & 0x3f;
                        left = (stateE ^ 0x3f | mask) << 1;
                        right = -((stateE | 0x3f) & ~mask);
                        stateB = ((left ^ right) + ((right & left) << 1)) % 128;
                    } else if (kind == 5) {
                        ad = new VungleAdapter(adItem, item.getTitle(), receiver);
                        stateE = ((stateB & 0x53) + (stateB | 0x53)) % 128;
                    } else {
                        ad = null;
                    }

                    if (ad != null) {
                        sum = stateE + 72;
                        // (sum & ~0) + (sum | -1) is sum - 1, so sum here is stateE + 71.
                        sum = (sum & ~0) + (sum | 0xffffffff);
                        stateB = sum % 128;
                        if (sum % 2 != 0) {
                            ad.setAdIndex(index);
                            items.add(ad);
                            int trap = 17 / 0;
                        } else {
                            ad.setAdIndex(index);
                            items.add(ad);
                        }
                        left = stateB ^ 0x4d;
                        right = (stateB & 0x4d | left) << 1;
                        // left is stateB ^ 77 and right is (stateB | 77) * 2. Adding right and
                        // -left through the same add identity gives stateB + 77.
                        stateE = ((right & -left) + (right | -left)) % 128;
                    }
                }
            }
            mask = stateE & 0x2d;
            right = stateE ^ 0x2d | mask;
            stateB = ((mask & right) + (right | mask)) % 128;
        }
        // With the next line this yields stateE = (stateB + 111) % 128. Adding -1 via (sum |
        // 0xffffffff) cancels one of the 112.
        sum = stateB + 113 - 1;
        sum = (sum & ~0) + (sum | 0xffffffff);
        stateE = sum % 128;
        return items;
    }


    /**
     * Builds video bid adapters for a placement id rather than a ready config. It returns null
     * when no config exists for pid, when its type is not 2, or when there is no placement list.
     * Tags map as 3 to Unity, 4 to Vungle, 6 to AdColony and 7 to AppLovin. Null entries become
     * PidBidItem.
     */
    public List<AdAdapter2> createBidsForPid(
            final Context context,
            final String pid,
            final VideoAdController videoCB
    ) {
        int mask = stateB & 0x57;
        int left;
        int right = -(-(stateB | 0x57));
        // right is stateB | 87 and mask is stateB & 87, so sum is stateB + 87.
        int sum = (mask ^ right) + ((right & mask) << 1);
        stateE = sum % 128;
        AdConfig config;
        if (sum % 2 == 0) {
            config = AdConfigHelper.getPById(pid);
            int length = ((Object[]) null).length;
        } else {
            config = AdConfigHelper.getPById(pid);
        }
        // A pid with no config returns null from either arm, so callers see the same result
        // whichever parity holds.
        if (config == null) {
            stateB = (((stateE | 0x4f) << 1) - (~stateE & 0x4f | stateE & ~0x4f)) % 128;
            sum = (stateB & 0x29) + (stateB | 0x29);
            stateE = sum % 128;
            if (sum % 2 != 0) {
                return null;
            }
            ((AdFactory) null).baseHashCode();
            return null;
        }
        // Only configs whose getType() is 2 go on to placement lookup. Any other type returns null
        // before AdTracker is called.
        if (config.getType() != 2) {
            mask = stateE & 0x2b;
            right = stateE ^ 0x2b | mask;
            sum = (mask & right) + (right | mask);
            stateB = sum % 128;
            if (sum % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            sum = (stateE & 0x5c) + (stateE | 0x5c);
            stateB = (((sum | 0xffffffff) << 1) - ~sum) % 128;
            return null;
        }

        // The config resolved from pid, not a caller-supplied one, drives the placement lookup
        // here.
        List<Item> sorted_mps = AdTracker.getPlacementsByWeight(context, config);
        if (sorted_mps == null) {
            mask = stateB & 0x23;
            left = (stateB ^ 0x23 | mask) << 1;
            right = -((stateB | 0x23) & ~mask);
            sum = (left & right) + (right | left);
            stateE = sum % 128;
            if (sum % 2 != 0) {
                AdLogger.logDebug("sorted_mps empty");
            } else {
                AdLogger.logDebug("sorted_mps empty");
                int length = ((Object[]) null).length;
            }
            sum = stateE + 58 - 1;
            stateB = sum % 128;
            if (sum % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return null;
        }

        List<AdAdapter2> items = new ArrayList<>();

        final int size = sorted_mps.size();
        mask = stateB & 0x23;
        right = -(-(stateB | 0x23));
        stateE = ((mask & right) + (right | mask)) % 128;
        // index follows list position as in the other factories.
        for (int index = 0; index < size; index++) {
            left = (stateE | 0x65) << 1;
            right = -(stateE & ~0x65 | ~stateE & 0x65);
            sum = ((left | right) << 1) - (right ^ left);
            stateB = sum % 128;
            Item item;
            if (sum % 2 == 0) {
                item = sorted_mps.get(index);
            } else {
                item = sorted_mps.get(index);
                int trap = 98 / 0;
            }
            if (item == null) {
                // The fallback uses the config's muting flag and the video callback, with no
                // network title.
                final AdAdapter2 fallback = new PidBidItem
                        (config, config.isAdMuting(), videoCB);
                fallback.setAdIndex(index);
                items.add(fallback);
                left = stateE ^ 1;
                right = (stateE & 1 | left) << 1;
                stateB = (((right | -left) << 1) - (right ^ -left)) % 128;
            } else {
                final String tag = item.getSummary();

                // Unlike the other factories, a rejected tag is logged under "adt_ads" with the
                // tag text before being skipped.
                if (!AdSupportChecker.isSupported(tag)) {
                    Log.d("adt_ads", tag + " not exits");
                    left = (stateB | 9) << 1;
                    right = -(~stateB & 9 | stateB & ~9);
                    stateE = ((left & right) + (right | left)) % 128;
                } else {
                    stateB = (stateE + 50 - 1) % 128;
                    int kind;
                    switch (tag) {
                        case "3":
                            // The second assignment replaces the first, leaving stateE = (stateB +
                            // 49) % 128 for tag "3".
                            stateE = ((stateB & ~0x79 | 0x79 & ~stateB) - ~((stateB & 0x79) << 1) - 1) % 128;
                            stateE = (((stateB | 0x31) << 1) - (stateB ^ 0x31)) % 128;
                            kind = 2;
                            break;
                        case "4":
                            stateB = (stateE + 18 - 1) % 128;
                            kind = 1;
                            stateE = ((stateB & 0x51) + (stateB | 0x51)) % 128;
                            break;
                        case "6":
                            // (stateB & 5) + (stateB | 5) is stateB + 5, by the same identity used
                            // throughout.
                            stateE = ((stateB & 5) + (stateB | 5)) % 128;
                            kind = 0;
                            break;
                        case "7":
                            mask = stateE & 0x31;
                            right = stateE ^ 0x31 | mask;
                            sum = (mask ^ right) + ((right & mask) << 1);
                            stateB = sum % 128;
                            kind = 3;
                            break;
                        default:
                            kind = -1;
                            break;
                    }

                    final AdAdapter2 bid;
                    if (kind == 0) {
                        bid = new AdColonyAd(
                                config,
                                item.getTitle(),
                                config.isAdMuting(),
                                videoCB
                        );
                        stateB = (stateE + 18 - 1) % 128;
                    } else if (kind == 1) {
                        bid = new VungleAdapter2(
                                config,
                                item.getTitle(),
                                config.isAdMuting(),
                                videoCB
                        );
                        left = stateB & ~0x31 | ~stateB & 0x31;
                        right = -(-((stateB & 0x31) << 1));
                        stateE = ((left ^ right) + ((right & left) << 1)) % 128;
                    } else if (kind == 2) {
                        // UnityAdsAdapter is the only bid built here without the config's muting
                        // flag.
                        bid = new UnityAdsAdapter(
                                config,
                                item.getTitle(),
                                videoCB);
                        mask = stateB & 0x3d;
                        left = (stateB ^ 0x3d | mask) << 1;
                        right = -(~mask & (stateB | 0x3d));
                        stateE = (((left | right) << 1) - (right ^ left)) % 128;
                    } else if (kind == 3) {
                        bid = new AppLovinAdapter(
                                config,
                                item.getTitle(),
                                config.isAdMuting(),
                                videoCB);
                        left = (stateE ^ 0x77 | stateE & 0x77) << 1;
                        right = -(stateE & ~0x77 | ~stateE & 0x77);
                        stateB = ((left ^ right) + ((right & left) << 1)) % 128;
                    } else {
                        bid = null;
                    }

                    if (bid != null) {
                        // This simplifies to stateB + 67 before the modulo: (stateB ^ 67) plus
                        // twice (stateB & 67).
                        stateE = ((stateB & ~0x43 | ~stateB & 0x43) - ~-(-((0x43 & stateB) << 1)) - 1) % 128;
                        // Tagged bids are added directly, so the list keeps the order of the
                        // weighted placements that produced them.
                        items.add(bid);
                        mask = stateE | 0x41;
                        left = mask << 1;
                        right = -(~(stateE & 0x41) & mask);
                        stateB = (((left | right) << 1) - (right ^ left)) % 128;
                    }
                    // Runs for every supported tag, including unmatched ones where bid is null, so
                    // stateB is always rewritten here.
                    mask = stateE & 0x59;
                    left = (stateE | 0x59) & ~mask;
                    right = -(-(mask << 1));
                    stateB = ((left ^ right) + ((left & right) << 1)) % 128;
                }
            }
            sum = stateE + 95 - 1;
            // (sum | -1) << 1 is -2, so this gives stateB = (stateE + 94) % 128 with sum = stateE
            // + 94 + 1 - 1.
            stateB = (((sum | 0xffffffff) << 1) - ~sum) % 128;
        }
        mask = stateE & 0x53;
        // Reduces to stateE + 83: twice (stateE | 83), minus (stateE ^ 83), using ~-y - 1 = y - 2.
        stateB = (((stateE ^ 0x53 | mask) << 1) - ~-((stateE | 0x53) & ~mask) - 1) % 128;
        return items;
    }

    /**
     * Builds DefaultSplashHandler objects, one per null entry in the weighted list, each indexed
     * at its position. For placements [A, null, B] the result holds one handler with index 1. It
     * returns null when there is no list, and an empty list when no entry is null.
     */
    public List<AdView2> createAdSlots(
            Context context,
            AdConfig adItem, InteractiveAd receiver) {
        int mask;
        int left;
        int right;
        int sum;
        // (stateB ^ 1) + 2 * (stateB & 1) equals stateB + 1, written as subtracting ~-(-y) and 1.
        // So stateE = (stateB + 1) % 128.
        stateE = ((stateB ^ 1) - ~-(-((stateB & 1) << 1)) - 1) % 128;
        List<Item> sorted_mps = AdTracker.getPlacementsByWeight(context, adItem);
        if (sorted_mps == null) {
            // The parity here comes from stateB, not from the stateE value set just above.
            sum = stateB + 58 - 1;
            stateE = sum % 128;
            if (sum % 2 != 0) {
                AdLogger.logDebug("sorted_mps empty");
            } else {
                AdLogger.logDebug("sorted_mps empty");
                int length = ((Object[]) null).length;
            }
            return null;
        }

        List<AdView2> items = new ArrayList<>();

        // The size is read once before the loop, so the loop runs exactly that many times.
        final int size = sorted_mps.size();
        left = stateE ^ 0x39;
        right = (stateE & 0x39 | left) << 1;
        stateB = ((right & -left) + (right | -left)) % 128;
        for (int index = 0; index < size; index++) {
            stateE = ((stateB & 9) + (stateB | 9)) % 128;
            // The entry is read without a parity split, unlike the other three loops.
            final Item item = sorted_mps.get(index);
            // Only entries without placement data get the interactive loader.
            if (item == null) {
                final AdView2 fallback = new DefaultSplashHandler
                        (adItem, receiver);
                fallback.setAdIndex(index);
                items.add(fallback);
                mask = stateB & 0x59;
                // (stateB | 89) & ~(stateB & 89) is stateB ^ 89, and adding twice the mask gives
                // stateB + 89.
                stateE = (((stateB | 0x59) & ~mask) + (mask << 1)) % 128;
            }
            // Runs for null and non-null entries alike, so the counters advance once per
            // iteration.
            stateB = ((stateE & 0x59) + (stateE | 0x59)) % 128;
        }
        left = (stateE | 0x53) << 1;
        right = -(~stateE & 0x53 | stateE & ~0x53);
        // left is (stateE | 83) * 2 and right is -(stateE ^ 83), so sum is stateE + 83. Its parity
        // decides which return is reached.
        sum = (left ^ right) + ((right & left) << 1);
        stateB = sum % 128;
        if (sum % 2 == 0) {
            return items;
        }
        ((AdFactory) null).baseHashCode();
        return items;
    }

    /**
     * AdFactory extends only Object, so super.hashCode() resolves to Object's identity hash for
     * the instance.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
