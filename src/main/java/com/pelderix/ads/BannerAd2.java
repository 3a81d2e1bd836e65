/*
 * Wraps an AdMob AdView behind the IBannerEvent/BannerAdListener contract. loadAndShow builds the
 * view once inside the caller's container, sizes it from the requested width and height, registers
 * this object as the AdMob listener and requests an ad; destroy releases the view. AdMob callbacks
 * then arrive on the AdListener overrides, which forward readiness, failure and clicks to the
 * BannerAdListener given to the constructor and send load events to AdTracker. The placement
 * record in adParams is filled by loadAndShow and read again by onAdLoaded, so loadAndShow must
 * run first for those reports to carry placement data. Two static counters are advanced by fixed
 * arithmetic on every call and are shared by all instances.
 */
package com.pelderix.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.aiming.mdt.sdk.ad.bannerad.IBannerEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Acts as its own AdMob listener, so one instance both owns the AdView and receives that view's
 * events.
 */
public class BannerAd2 extends AdListener implements IBannerEvent {
    // Counters stepped on every call; their parity picks between the branch pairs below
    private static int slotIndex = 1;
    /**
     * Both counters are static, so every BannerAd2 instance steps the same pair, and each new
     * value is reduced with % 128 before it is stored.
     */
    private static int slotCursor = 0;

    private Context context;
    private ViewGroup container;
    private String adUnitId;
    private BannerAdListener listener;
    private AdConfig config;

    private AdView adView;
    /**
     * Created with the instance and overwritten on each loadAndShow; the same object goes to every
     * AdTracker report, so later reports see the latest placement id and size.
     */
    private PlacementInfo adParams = new PlacementInfo();

    public BannerAd2(ViewGroup container, AdConfig adConfig, String adUnitId, BannerAdListener adListener) {
        // The context is read from container at once, so a null container throws here; the stored
        // context is the one onAdLoaded uses for its second report.
        this.context = container.getContext();
        this.config = adConfig;
        this.adUnitId = adUnitId;
        this.container = container;
        this.listener = adListener;
    }

    /**
     * 广告加载显示接口
     */
    @Override
    public void loadAndShow(Context context, int width, int height) {
        int cursor = slotCursor;
        int one = 1;
        // (c ^ 0x59) + ((c & 0x59) << 1) adds without losing carries, so step is c + 89; with
        // slotCursor at 0 this gives step 89, slotIndex 89 and odd parity.
        int step = (cursor ^ 0x59) + ((cursor & 0x59) << 1);
        slotIndex = step % 128;
        int parity = step % 2;
        int zero = 0;
        int thirty = 30;
        create: {
            if ((parity == 0 ? 0 : 1) != 1) {
                adParams.setPlacementId(config.getPlacementId());
                adParams.setHeight(height);
                adParams.setWidth(width);
                AdTracker.reportCallback(context, adParams, "1", "1");
                AdView current = this.adView;
                ((BannerAd2) null).superHashCode();
                if ((current == null ? 10 : 23) != 10) {
                    break create;
                }
            } else {
                // Placement id and requested size are recorded and the "1","1" report is sent
                // before creation is attempted, so the report fires even if building the view
                // fails.
                adParams.setPlacementId(config.getPlacementId());
                adParams.setHeight(height);
                adParams.setWidth(width);
                AdTracker.reportCallback(context, adParams, "1", "1");
                // An existing AdView skips creation and jumps to the ad request after the create
                // block, so repeated calls reuse one view and the new width and height do not
                // resize it.
                if ((this.adView == null ? 59 : 93) == 93) {
                    break create;
                }
            }
            int index = slotCursor;
            int masked = index & 0x4b;
            // Clearing the shared bits and adding them back doubled makes mixed equal index + 75.
            int mixed = ((index | 0x4b) & ~masked) + (masked << 1);
            slotIndex = mixed % 128;
            int mixedParity = mixed % 2;
            // Without a container there is nowhere to attach the view, so creation is skipped and
            // the listener gets "2011" further down.
            if ((this.container == null ? 0 : 1) != 0) {
                failed: {
                    Exception error;
                    sized: {
                        try {
                            // The view is built with this call's context argument, not the stored
                            // field; any exception from here through the layout step ends in the
                            // "2004" path.
                            this.adView = new AdView(context);
                            this.adView.setAdUnitId(adUnitId);
                            // A size is chosen only for width 320: height 50 gives AdSize.BANNER
                            // and height 100 gives AdSize.LARGE_BANNER, while any other pair
                            // leaves setAdSize uncalled.
                            if ((width == 320 ? 71 : 91) != 71) {
                                break sized;
                            }
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                        int value = slotCursor;
                        int sum = (value ^ 0x6b) + ((value & 0x6b) << 1);
                        slotIndex = sum % 128;
                        // Whatever the parity of sum, this test reduces to height == 50: for even
                        // sum it becomes (height == 50 ? 0 : 1) != 1, for odd sum (height == 50 ?
                        // 1 : 0) != 0.
                        if ((sum % 2 == 0 ? 1 : 0) != 1 ? (height == 50 ? 1 : 0) != 0 : (height == 50 ? 0 : 1) != 1) {
                            int inner = slotCursor;
                            int innerSum = (inner ^ 0xd) + ((inner & 0xd) << 1);
                            slotIndex = innerSum % 128;
                            if ((innerSum % 2 == 0 ? 43 : 52) != 43) {
                                try {
                                    this.adView.setAdSize(AdSize.BANNER);
                                } catch (Exception e) {
                                    error = e;
                                    break failed;
                                }
                            } else {
                                try {
                                    this.adView.setAdSize(AdSize.BANNER);
                                    int length = ((Object[]) null).length;
                                } catch (Exception e) {
                                    error = e;
                                    break failed;
                                }
                            }
                        }
                    }
                    if ((width == 320 ? 0 : 1) != 1) {
                        int value = slotIndex + 37;
                        slotCursor = value % 128;
                        // As with the height-50 test, both parity arms reduce to height == 100.
                        if ((value % 2 != 0 ? 33 : 84) != 33 ? (height == 100 ? 40 : 88) == 40 : (height == 100 ? 1 : 0) != 0) {
                            try {
                                this.adView.setAdSize(AdSize.LARGE_BANNER);
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                            int base = slotIndex;
                            // This yields base + 26, and the next line subtracts one (~sum + 2*sum
                            // is sum - 1), so slotCursor becomes base + 25 reduced mod 128.
                            int sum = ((base | 0x1a) << 1) - (base ^ 0x1a);
                            int next = ~sum + ((sum & ~0) << 1);
                            slotCursor = next % 128;
                            if (next % 2 != 0) {}
                        }
                    }
                    try {
                        // Registering this object before attaching the view lets AdMob callbacks
                        // reach the overrides below; the layout params are cast to
                        // RelativeLayout.LayoutParams, so a container of another layout type
                        // throws here and is reported as "2004".
                        this.adView.setAdListener(this);
                        this.container.addView(this.adView);
                        ((RelativeLayout.LayoutParams) this.adView.getLayoutParams()).addRule(13);
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                    int base = slotIndex;
                    int sum = (base ^ 0x52) + ((base & 0x52) << 1);
                    int next = ~sum + ((sum & ~0) << 1);
                    slotCursor = next % 128;
                    int nextParity = next % 2;
                    // Successful creation leaves the labelled block and falls through to loadAd.
                    break create;
                }
                // Reached only through break failed: the caught exception is kept in error, but
                // only the code "2004" goes to the listener, and the method returns without
                // requesting an ad.
                BannerAdListener callback = this.listener;
                if (callback != null) {
                    callback.onADFail("2004");
                    int base = slotIndex;
                    int low = base & 0x59;
                    int merged = -(-(base ^ 0x59 | low));
                    int next = (low ^ merged) + ((merged & low) << 1);
                    slotCursor = next % 128;
                    if (next % 2 != 0) {}
                }
                int value = slotCursor;
                int next = ((value | 0x68) << 1) - (value ^ 0x68) - 0 - 1;
                slotIndex = next % 128;
                int nextParity = next % 2;
                return;
            }
            int base = slotIndex;
            // xored is base ^ 0x39 and carry holds the shared bits doubled; adding them gives next
            // = base + 57.
            int xored = base & ~0x39 | ~base & 0x39;
            int carry = (base & 0x39) << 1;
            int next = (xored & carry) + (carry | xored);
            slotCursor = next % 128;
            int nextParity = next % 2;
            // Container missing: the listener, if set, is told "2011" and the method returns.
            if ((this.listener != null ? 1 : 0) != 0) {
                int value = slotIndex;
                int sum = (value & 0xd) + (value | 0xd);
                slotCursor = sum % 128;
                if ((sum % 2 != 0 ? 1 : zero) != 1) {
                    this.listener.onADFail("2011");
                } else {
                    this.listener.onADFail("2011");
                    int length = ((Object[]) null).length;
                }
                int after = slotCursor;
                int afterSum = (after ^ 0x11) + ((after & 0x11) << 1);
                slotIndex = afterSum % 128;
                int afterParity = afterSum % 2;
            }
            int value = slotIndex;
            int shifted = (value ^ 0x59 | value & 0x59) << 1;
            int negated = -(~value & 0x59 | value & ~0x59);
            int total = (shifted & negated) + (negated | shifted);
            slotCursor = total % 128;
            if ((total % 2 == 0 ? 8 : one) != 8) {
                int length = ((Object[]) null).length;
            }
            return;
        }
        // Each call with a view sends a fresh, empty AdRequest; if there is no view, the listener
        // gets "2012" instead.
        if (this.adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
            int value = slotIndex + 76 - 0 - 1;
            slotCursor = value % 128;
            int valueParity = value % 2;
        } else if ((this.listener != null ? 1 : 0) != 0) {
            int value = slotIndex;
            int sum = (value & 0x74) + (value | 0x74) - 0 - 1;
            slotCursor = sum % 128;
            if ((sum % 2 != 0 ? 0 : 1) != 0) {
                this.listener.onADFail("2012");
            } else {
                this.listener.onADFail("2012");
                int trap = 13 / 0;
            }
        }
        int last = slotIndex + 8 - 1;
        slotCursor = last % 128;
        if ((last % 2 != 0 ? 39 : thirty) != 39) {
            return;
        }
        int trap = 33 / 0;
    }

    /**
     * 广告对象销毁
     */
    @Override
    public void destroy() {
        int cursor = slotCursor;
        int masked = cursor & 0x6b;
        int merged = cursor ^ 0x6b | masked;
        // masked | merged is cursor | 0x6b and merged ^ masked is cursor ^ 0x6b, and 2(a | b) - (a
        // ^ b) equals a + b, so step is cursor + 107.
        int step = ((masked | merged) << 1) - (merged ^ masked);
        slotIndex = step % 128;
        release: {
            if ((step % 2 == 0 ? 86 : 89) != 86) {
                // Only a non-null adView is destroyed, so calling destroy before loadAndShow has
                // built a view does nothing to it.
                if ((this.adView != null ? 61 : 54) == 54) {
                    break release;
                }
            } else {
                AdView current = this.adView;
                ((BannerAd2) null).superHashCode();
                if ((current != null ? 25 : 70) != 25) {
                    break release;
                }
            }
            this.adView.destroy();
            int value = slotCursor;
            int next = ((value ^ 0x31 | value & 0x31) << 1) - (~value & 0x31 | value & ~0x31);
            slotIndex = next % 128;
            int nextParity = next % 2;
        }
        int last = slotCursor + 29 - 1;
        // ((last | -1) << 1) is -2 and subtracting ~last adds last + 1, so next is last - 1, which
        // makes it slotCursor + 27 overall.
        int next = ((last | 0xffffffff) << 1) - ~last;
        slotIndex = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            ((BannerAd2) null).superHashCode();
        }
    }

    @Override
    public void onAdLoaded() {
        int index = slotIndex;
        int masked = index & 0x47;
        int merged = index ^ 0x47 | masked;
        // (masked & merged) + (merged | masked) is index + 71, since merged is index | 0x47.
        int step = (masked & merged) + (merged | masked);
        slotCursor = step % 128;
        int parity = step % 2;
        int zero = 0;
        ready: {
            if ((parity != 0 ? 1 : 0) != 1) {
                super.onAdLoaded();
                // onADReady is forwarded only when a listener was supplied; the reports below run
                // either way.
                if ((this.listener != null ? 1 : 0) != 1) {
                    break ready;
                }
            } else {
                super.onAdLoaded();
                BannerAdListener callback = this.listener;
                int trap = 24 / 0;
                if ((callback != null ? 17 : 31) == 31) {
                    break ready;
                }
            }
            int value = slotIndex;
            int sum = ((value | 0x46) << 1) - (value ^ 0x46);
            int next = ((sum | 0xffffffff) << 1) - ~sum;
            slotCursor = next % 128;
            int nextParity = next % 2;
            this.listener.onADReady();
            int after = slotIndex;
            int either = after | 0x71;
            int afterStep = (either << 1) - ~-(~(after & 0x71) & either) - 1;
            slotCursor = afterStep % 128;
            int afterParity = afterStep % 2;
        }
        // Two load reports go out, one using the container's context and one the stored context,
        // and both carry the adParams filled by loadAndShow.
        AdTracker.reportCallback(this.container.getContext(), this.adParams, "0", "4");
        AdTracker.reportCallback(this.context, this.adParams, "1", "2");
        int last = slotCursor + 63;
        slotIndex = last % 128;
        if ((last % 2 == 0 ? 1 : zero) != 0) {
            ((BannerAd2) null).superHashCode();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        int cursor = slotCursor;
        int masked = cursor & 0x39;
        // masked + ((cursor ^ 0x39) | masked) equals cursor + 57.
        int step = masked + (cursor ^ 0x39 | masked);
        slotIndex = step % 128;
        int parity = step % 2;
        super.onAdFailedToLoad(errorCode);
        // AdMob's numeric errorCode is not passed on: the listener receives "2001" while the raw
        // code goes only to the debug log.
        if ((this.listener != null ? 52 : 75) != 75) {
            int value = slotIndex;
            int low = value & 7;
            int next = low - ~-(-(value ^ 7 | low)) - 1;
            slotCursor = next % 128;
            int nextParity = next % 2;
            this.listener.onADFail("2001");
            int after = slotIndex;
            int sum = (after ^ 0x1c) + ((after & 0x1c) << 1);
            int afterStep = ((sum | 0xffffffff) << 1) - ~sum;
            slotCursor = afterStep % 128;
            int afterParity = afterStep % 2;
        }
        AdLogger.logDebug("admob failed status:" + errorCode);
        int last = slotCursor;
        int lowBit = last & 1;
        int lastStep = lowBit + (last ^ 1 | lowBit);
        slotIndex = lastStep % 128;
        if ((lastStep % 2 == 0 ? 31 : 70) != 70) {
            ((BannerAd2) null).superHashCode();
        }
    }

    @Override
    public void onAdLeftApplication() {
        int index = slotIndex;
        int step = ((index ^ 0x2b | index & 0x2b) << 1) - ~-(~index & 0x2b | index & ~0x2b) - 1;
        slotCursor = step % 128;
        int parity = step % 2;
        super.onAdLeftApplication();
        // The user leaving the app after tapping the banner is reported to the listener as a
        // click.
        if ((this.listener != null ? 1 : 0) == 1) {
            int cursor = slotCursor;
            int sum = ((cursor | 0x5c) << 1) - (cursor ^ 0x5c);
            int next = ((sum | 0xffffffff) << 1) - ~sum;
            slotIndex = next % 128;
            if ((next % 2 == 0 ? 1 : 0) != 0) {
                this.listener.onADClick();
                int trap = 4 / 0;
            } else {
                this.listener.onADClick();
            }
        }
        int last = slotCursor + 66 - 1;
        slotIndex = last % 128;
        int lastParity = last % 2;
    }

    /**
     * Calls super.hashCode(), which reaches the AdListener implementation because this class
     * declares no hashCode of its own.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
