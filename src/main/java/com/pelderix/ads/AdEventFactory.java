/*
 * Builds the ad event objects the SDK hands out for banner, native, interstitial, video and
 * interactive formats, reached through one shared instance from getInstance. Every factory method
 * except the video one first looks up the placement config for its key through
 * AdTracker.getPlacement. A missing config reports "2003" to the listener and yields null, while a
 * found config goes with the listener into a format-specific object. Banners add a weighted
 * network pick and build that network's banner, falling back to the default banner view. The two
 * static ints are rewritten in every method and carry no ad data.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.aiming.mdt.sdk.ad.bannerad.IBannerEvent;
import com.aiming.mdt.sdk.ad.interactivead.IInteractiveEvent;
import com.aiming.mdt.sdk.ad.interactivead.InteractiveAdListener;
import com.aiming.mdt.sdk.ad.interstitialAd.IInterstitialEvent;
import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialAdListener;
import com.aiming.mdt.sdk.ad.nativead.INativeEvent;
import com.aiming.mdt.sdk.ad.nativead.NativeAdListener;
import com.aiming.mdt.sdk.ad.videoad.VideoAdListener;
import com.aiming.mdt.sdk.ad.videoad.event.IVideoEvent;

public class AdEventFactory {
    // mixing state updated on every call; its parity guards the branches below
    private static int counter = 1;
    private static int status = 0;
    /**
     * Created eagerly when the class is initialised, so getInstance never builds an object and
     * every caller that gets a result receives this same one.
     */
    private static final AdEventFactory instance = new AdEventFactory();

    static {
        // Runs once at class load, after counter's initialiser, so status is seeded before any
        // method reads it.
        int c = counter;
        int i = c & 0x4d;
        int i1 = -(-(c ^ 0x4d | i));
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        status = i2 % 128;
        if ((i2 % 2 != 0 ? 40 : 64) != 64) {
            ((AdEventFactory) null).hashCode();
        }
    }

    /**
     * Hands back the eagerly created instance; the arithmetic around it refreshes the shared ints.
     */
    public static AdEventFactory getInstance() {
        int c = counter;
        int i = c & ~0x4d | ~c & 0x4d;
        int i1 = (c & 0x4d) << 1;
        int i2 = (i & i1) + (i1 | i);
        status = i2 % 128;
        AdEventFactory instance2;
        if ((i2 % 2 != 0 ? 1 : 0) != 1) {
            instance2 = instance;
        } else {
            instance2 = instance;
            int length = ((Object[]) null).length;
        }
        int c1 = counter;
        int i3 = c1 & 0x51;
        int i4 = -(-(c1 ^ 0x51 | i3));
        int i5 = (i3 & i4) + (i4 | i3);
        status = i5 % 128;
        int i6 = i5 % 2;
        return instance2;
    }

    /**
     * Resolves a banner in three stages: config by key, a weighted network pick, then a
     * network-specific banner, with BannerAdView as the fallback at any stage after the config
     * lookup. It returns null, after calling listener.onADFail("2003"), only when key has no
     * config. The container supplies the Context for both lookups and is handed to whichever
     * banner is built, so it must not be null.
     */
    public IBannerEvent createBannerEvent(ViewGroup container, String key, BannerAdListener listener) {
        int s = status;
        int i = 1;
        int i1 = (s ^ 0x4b | s & 0x4b) << 1;
        // which mediated banner to build, -1 when none matches
        int type = -1;
        int i3 = -(~s & 0x4b | s & ~0x4b);
        int i4 = (i1 & i3) + (i3 | i1);
        counter = i4 % 128;
        // Breaking out of this labelled block skips all banner construction and jumps to the
        // failure report after it; the block's end is never reached normally because its last step
        // returns.
        noConfig:
        {
            Context context;
            AdConfig adConfigByKey;
            if ((i4 % 2 == 0 ? 98 : 51) != 98) {
                context = container.getContext();
                adConfigByKey = AdTracker.getPlacement(context, key);
                if ((adConfigByKey == null ? 27 : 21) == 27) {
                    break noConfig;
                }
            } else {
                context = container.getContext();
                adConfigByKey = AdTracker.getPlacement(context, key);
                int length = ((Object[]) null).length;
                if ((adConfigByKey == null ? 29 : 66) == 29) {
                    break noConfig;
                }
            }
            // Chooses one network entry from the config by weight; a null pick skips both switches
            // and goes straight to the default BannerAdView.
            Item pickPlacementByWeight = AdTracker.pickPlacementByWeight(context, adConfigByKey);
            if ((pickPlacementByWeight != null ? 0 : 1) == 0) {
                int s1 = status;
                int i5 = (s1 ^ 7 | s1 & 7) << 1;
                int i6 = -(~s1 & 7 | s1 & ~7);
                int i7 = (i5 & i6) + (i6 | i5);
                counter = i7 % 128;
                // The summary is the network id used for matching; the entry's title is passed
                // below as the third constructor argument of the chosen banner class.
                String networkId = pickPlacementByWeight.getSummary();
                AdLogger.logDebug(String.format("mplacement name : %s", networkId));
                // Each case matches on hashCode and then confirms with equals, since different
                // strings can share a hash; a one-character string hashes to its char code, so "1"
                // gives 49, "2" gives 50 and "8" gives 56. Any other id leaves type at -1.
                switch (networkId.hashCode()) {
                    case 49: {
                        if ((networkId.equals("1") ? 1 : 0) == 1) {
                            int s2 = status;
                            int i8 = ((s2 | 0x18) << 1) - (s2 ^ 0x18);
                            int i9 = ~i8 + ((~0 & i8) << 1);
                            counter = i9 % 128;
                            int i10 = i9 % 2;
                            int s3 = status;
                            int i11 = ((s3 | 0x15) << 1) - (0x15 ^ s3);
                            counter = i11 % 128;
                            int i12 = i11 % 2;
                            type = 0;
                        }
                        break;
                    }
                    case 50: {
                        if ((networkId.equals("2") ? 2 : 53) != 53) {
                            int s2 = status;
                            int i8 = s2 ^ 0x47;
                            int i9 = (s2 & 0x47 | i8) << 1;
                            int i10 = -i8;
                            int i11 = (i9 & i10) + (i9 | i10);
                            counter = i11 % 128;
                            // Network "2" gets type 1 (FbBannerAd) or 0 (BannerAd2) depending on
                            // the parity just computed.
                            if ((i11 % 2 == 0 ? 10 : 60) != 10) {
                                type = 1;
                            } else {
                                type = 0;
                            }
                            int s3 = status;
                            int i12 = (s3 ^ 0x5b) + ((s3 & 0x5b) << 1);
                            counter = i12 % 128;
                            int i13 = i12 % 2;
                        }
                        break;
                    }
                    case 56: {
                        if ((networkId.equals("8") ? 1 : 0) != 1) {
                            break;
                        }
                        int s2 = status;
                        int i8 = (s2 & 0x49) + (s2 | 0x49);
                        counter = i8 % 128;
                        // Network "8" gets type 5 or 2 from the parity just computed; only 2 has a
                        // case below (MoPubBannerAd), so 5 ends at the default banner.
                        if ((i8 % 2 == 0 ? 1 : 0) != 0) {
                            type = 5;
                        } else {
                            type = 2;
                        }
                        int c = counter;
                        int i9 = c & 0x43;
                        int i10 = c ^ 0x43 | i9;
                        int i11 = (i9 & i10) + (i10 | i9);
                        status = i11 % 128;
                        int i12 = i11 % 2;
                        break;
                    }
                    default:
                        break;
                }
                // Each case builds its network banner only when AdSupportChecker accepts the
                // network id; an unsupported id breaks out and reaches the default banner.
                // Example: id "1" hashes to 49, passes equals, sets type 0 and, if supported,
                // returns a BannerAd2 built from the container, config, pick title and listener.
                switch (type) {
                    case 0: {
                        if (!AdSupportChecker.isSupported(networkId)) {
                            break;
                        }
                        BannerAd2 bannerAd2 = new BannerAd2(container, adConfigByKey, pickPlacementByWeight.getTitle(), listener);
                        int s2 = status;
                        int i8 = s2 ^ 0xb;
                        int i9 = ((s2 & 0xb | i8) << 1) - i8;
                        counter = i9 % 128;
                        if ((i9 % 2 == 0 ? 61 : 14) != 14) {
                            int length = ((Object[]) null).length;
                        }
                        return bannerAd2;
                    }
                    case 1: {
                        if (!AdSupportChecker.isSupported(networkId)) {
                            break;
                        }
                        FbBannerAd fbBannerAd = new FbBannerAd(container, adConfigByKey, pickPlacementByWeight.getTitle(), listener);
                        int s2 = status;
                        int i8 = s2 & 0x4d;
                        int i9 = s2 ^ 0x4d | i8;
                        int i10 = (i8 & i9) + (i9 | i8);
                        counter = i10 % 128;
                        int i11 = i10 % 2;
                        return fbBannerAd;
                    }
                    case 2: {
                        if (AdSupportChecker.isSupported(networkId)) {
                            MoPubBannerAd moPubBannerAd = new MoPubBannerAd(container, adConfigByKey, pickPlacementByWeight.getTitle(), listener);
                            int c = counter;
                            int i8 = c & 0x2f;
                            int i9 = ((c | 0x2f) & ~i8) + (i8 << 1);
                            status = i9 % 128;
                            int i10 = i9 % 2;
                            return moPubBannerAd;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // Reached when no entry was picked, the id was unknown, or its network was
            // unsupported; this view needs only the config, not a network entry.
            AdLogger.logDebug("mplacement name : adtiming");
            BannerAdView bannerAdView = new BannerAdView(container, adConfigByKey, listener);
            int s1 = status;
            int i5 = ((s1 | 0x1d) << 1) - (s1 ^ 0x1d);
            counter = i5 % 128;
            int i6 = i5 % 2;
            return bannerAdView;
        }
        int c = counter;
        int i5 = ((c | 0xd) << 1) - (c ^ 0xd);
        status = i5 % 128;
        int i6 = i5 % 2;
        // The listener hears the failure code before null is returned, so callers learn of the
        // missing config through the callback as well as the result.
        listener.onADFail("2003");
        int s1 = status;
        int i7 = s1 & ~0x2b | ~s1 & 0x2b;
        int i8 = -(-((s1 & 0x2b) << 1));
        int i9 = (i7 & i8) + (i8 | i7);
        counter = i9 % 128;
        if ((i9 % 2 != 0 ? 0 : i) != 0) {
            int i10 = 53 / 0;
        }
        return null;
    }

    /**
     * Looks up the config for key and wraps it with the listener in a NativeAdLoader; no config
     * means onADFail("2003") and a null result.
     */
    public INativeEvent createNativeEvent(Context context, String key, NativeAdListener listener) {
        int i = counter + 67;
        int i1 = 1;
        int i2 = i - 1;
        int i3 = ((i2 | 0xffffffff) << 1) - ~i2;
        status = i3 % 128;
        int i4 = i3 % 2;
        AdConfig adConfigByKey = AdTracker.getPlacement(context, key);
        if ((adConfigByKey == null ? 15 : 93) != 15) {
            NativeAdLoader nativeAdLoader = new NativeAdLoader(context, adConfigByKey, listener);
            int s = status;
            int i5 = (s & 0x32) + (s | 0x32);
            int i6 = (i5 & ~0) + (i5 | 0xffffffff);
            counter = i6 % 128;
            int i7 = i6 % 2;
            return nativeAdLoader;
        }
        int c = counter;
        int i5 = ((c | 0x71) << 1) - (c ^ 0x71);
        status = i5 % 128;
        if ((i5 % 2 != 0 ? 75 : 33) != 33) {
            listener.onADFail("2003");
            ((AdEventFactory) null).hashCode();
        } else {
            listener.onADFail("2003");
        }
        int s = status;
        int i6 = s & 0x2d;
        int i7 = -(-(s ^ 0x2d | i6));
        int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
        counter = i8 % 128;
        if ((i8 % 2 == 0 ? 0 : i1) != 0) {
            return null;
        }
        int length = ((Object[]) null).length;
        return null;
    }

    /**
     * Same lookup-or-fail pattern, producing an InterstitialAdAdapter; the listener is told "2003"
     * before null is returned when key has no config.
     */
    public IInterstitialEvent createInterstitialEvent(Context context, String key, InterstitialAdListener listener) {
        int c = counter;
        int i = c & 0x63;
        int i1 = -(-(c ^ 0x63 | i));
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        status = i2 % 128;
        int i3 = i2 % 2;
        AdConfig adConfigByKey = AdTracker.getPlacement(context, key);
        int i4 = 0;
        if ((adConfigByKey == null ? 0 : 1) != 1) {
            int i5 = status + 125;
            counter = i5 % 128;
            if ((i5 % 2 != 0 ? 1 : i4) != 1) {
                listener.onADFail("2003");
                ((AdEventFactory) null).hashCode();
            } else {
                listener.onADFail("2003");
            }
            return null;
        }
        InterstitialAdAdapter adInterstitialAdapter = new InterstitialAdAdapter(context, adConfigByKey, listener);
        int c1 = counter;
        int i5 = c1 | 0x63;
        int i6 = (i5 << 1) - ~-(~(c1 & 0x63) & i5) - 1;
        status = i6 % 128;
        int i7 = i6 % 2;
        return adInterstitialAdapter;
    }

    /**
     * Takes no placement key and does no config lookup, so it never reports a failure; it sets
     * videoAdListener on the object from VideoAdController.getInstance() and returns that object.
     */
    public IVideoEvent createVideoEvent(Activity activity, VideoAdListener videoAdListener) {
        int s = status;
        int i = s & 0x57;
        int i1 = s ^ 0x57 | i;
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        counter = i2 % 128;
        int i3 = i2 % 2;
        VideoAdController instance = VideoAdController.getInstance();
        instance.setListener(videoAdListener);
        int i4 = counter + 107;
        status = i4 % 128;
        int i5 = i4 % 2;
        return instance;
    }

    /**
     * Same lookup-or-fail pattern, building an InteractiveAd from the context, config and
     * listener; a missing config sends "2003" to the listener and returns null.
     */
    public IInteractiveEvent createInteractiveEvent(Context context, String key, InteractiveAdListener listener) {
        int s = status;
        int i = s & 0x1d;
        int i1 = -(-(s ^ 0x1d | i));
        int i2 = (i & i1) + (i1 | i);
        counter = i2 % 128;
        int i3 = i2 % 2 == 0 ? 39 : 37;
        int i4 = 0;
        noConfig:
        {
            AdConfig adConfigByKey;
            if (i3 != 37) {
                adConfigByKey = AdTracker.getPlacement(context, key);
                int length = ((Object[]) null).length;
                if ((adConfigByKey == null ? 1 : 0) != 0) {
                    break noConfig;
                }
            } else {
                adConfigByKey = AdTracker.getPlacement(context, key);
                if ((adConfigByKey == null ? 1 : 0) == 1) {
                    break noConfig;
                }
            }
            InteractiveAd interactiveAd = new InteractiveAd(context, adConfigByKey, listener);
            int c = counter;
            int i5 = (c ^ 0x21 | c & 0x21) << 1;
            int i6 = -(~c & 0x21 | c & ~0x21);
            int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
            status = i7 % 128;
            int i8 = i7 % 2;
            return interactiveAd;
        }
        listener.onADFail("2003");
        int i5 = counter + 40 - 1;
        status = i5 % 128;
        if ((i5 % 2 != 0 ? 1 : i4) != 1) {
            return null;
        }
        int length = ((Object[]) null).length;
        return null;
    }
}
