/*
 * Adapts a Facebook NativeAd to the SDK's native view event interface. The ad is held from
 * construction. registerView gathers the subviews that the SDK's NativeAdView exposes, adds an
 * AdChoices badge once, fills the SDK media container with a Facebook MediaView and registers the
 * whole view with the ad for interaction. destroy unregisters the ad and drops the media
 * reference. The static ints are rewritten in each method and hold no ad data.
 */
package com.pelderix.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.ad.nativead.MediaView;
import com.aiming.mdt.sdk.ad.nativead.NativeAdView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ViewConstructor"})
public class FacebookNativeView implements INativeViewEvent {
    // mixing state updated on every call; its parity guards the branches below
    private static int stateCounter = 0;
    private static int stateIndex = 1;
    // Created on the first registerView and kept afterwards, destroy included, so later
    // registrations reuse it instead of adding a second badge.
    private AdChoicesView adChoicesView;
    // SDK media container from the last registered view; null until registerView finds one and
    // again after destroy.
    private MediaView mediaView;
    // Set only by the constructor; registerView dereferences it without a null check, while
    // destroy skips unregistering when it is null.
    private NativeAd nativeAd;

    // Only the ad is stored; the context argument is not kept.
    public FacebookNativeView(Context context, NativeAd ad) {
        this.nativeAd = ad;
    }

    // Unregisters the ad from its view when one is held, then clears mediaView; adChoicesView and
    // nativeAd stay set, so registerView can run again on this object.
    @Override
    public void destroy() {
        int index = stateIndex;
        int i = index ^ 0x73;
        int i1 = ((index & 0x73 | i) << 1) - ~-i - 1;
        stateCounter = i1 % 128;
        unregister:
        {
            if ((i1 % 2 != 0 ? 14 : 79) != 14) {
                if ((this.nativeAd != null ? 1 : 0) != 1) {
                    break unregister;
                }
            } else {
                NativeAd ad = this.nativeAd;
                int length = ((Object[]) null).length;
                if ((ad != null ? 19 : 40) != 19) {
                    break unregister;
                }
            }
            this.nativeAd.unregisterView();
            int count = stateCounter;
            int i2 = (count & 8) + (count | 8);
            int i3 = ((i2 | 0xffffffff) << 1) - ~i2;
            stateIndex = i3 % 128;
            int i4 = i3 % 2;
        }
        this.mediaView = null;
        int index1 = stateIndex;
        int i2 = (index1 ^ 0x78) + ((index1 & 0x78) << 1) - 0 - 1;
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    // Each optional subview joins the clickable list only when the NativeAdView returns it
    // non-null; the media view is also remembered in mediaView for the fill step further down.
    @Override
    public void registerView(NativeAdView nativeAdView) {
        List<View> clickableViews = new ArrayList<>();
        if ((nativeAdView.getMediaView() != null ? 27 : 96) == 27) {
            int count = stateCounter;
            int i = count ^ 0xf;
            int i1 = (count & 0xf | i) << 1;
            int i2 = -i;
            int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
            stateIndex = i3 % 128;
            if ((i3 % 2 == 0 ? 0 : 1) != 0) {
                this.mediaView = nativeAdView.getMediaView();
                clickableViews.add(this.mediaView);
            } else {
                this.mediaView = nativeAdView.getMediaView();
                clickableViews.add(this.mediaView);
                int length = ((Object[]) null).length;
            }
        }
        if ((nativeAdView.getTitleView() != null ? 32 : 64) != 64) {
            int count = stateCounter;
            int i = (count | 0xf) << 1;
            int i1 = -(~count & 0xf | count & ~0xf);
            int i2 = ((i | i1) << 1) - (i1 ^ i);
            stateIndex = i2 % 128;
            if ((i2 % 2 == 0 ? 11 : 49) != 11) {
                clickableViews.add(nativeAdView.getTitleView());
            } else {
                clickableViews.add(nativeAdView.getTitleView());
                int i6 = 43 / 0;
            }
            int index = stateIndex;
            int i3 = index ^ 3;
            int i4 = (index & 3) << 1;
            int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
            stateCounter = i5 % 128;
            int i6 = i5 % 2;
        }
        if ((nativeAdView.getDescView() != null ? 0 : 1) == 0) {
            int index = stateIndex;
            int i = index ^ 0x73;
            int i1 = (index & 0x73) << 1;
            int i2 = (i ^ i1) + ((i1 & i) << 1);
            stateCounter = i2 % 128;
            int i3 = i2 % 2;
            clickableViews.add(nativeAdView.getDescView());
            int count = stateCounter;
            int i4 = ((count | 0x40) << 1) - (count ^ 0x40);
            int i5 = ~i4 + ((i4 & ~0) << 1);
            stateIndex = i5 % 128;
            int i6 = i5 % 2;
        }
        if ((nativeAdView.getIconView() != null ? 0 : 1) == 0) {
            int count = stateCounter;
            int i = count & 0x25;
            int i1 = (count | 0x25) & ~i;
            int i2 = i << 1;
            int i3 = (i1 & i2) + (i1 | i2);
            stateIndex = i3 % 128;
            if ((i3 % 2 == 0 ? 70 : 44) != 44) {
                clickableViews.add(nativeAdView.getIconView());
                int length = ((Object[]) null).length;
            } else {
                clickableViews.add(nativeAdView.getIconView());
            }
            int index = stateIndex;
            int i4 = index & 0x19;
            int i5 = (index | 0x19) & ~i4;
            int i6 = i4 << 1;
            int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
            stateCounter = i7 % 128;
            int i8 = i7 % 2;
        }
        if ((nativeAdView.getCallToActionView() != null ? 0 : 1) != 1) {
            int i = stateCounter + 35;
            stateIndex = i % 128;
            if ((i % 2 == 0 ? 58 : 99) != 99) {
                clickableViews.add(nativeAdView.getCallToActionView());
                ((FacebookNativeView) null).hashCode();
            } else {
                clickableViews.add(nativeAdView.getCallToActionView());
            }
        }
        // Rules 10 and 11 are RelativeLayout's ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT, pinning
        // the badge to the top-right corner; the cast requires the badge's layout params to be
        // RelativeLayout.LayoutParams.
        if (this.adChoicesView == null) {
            this.adChoicesView = new AdChoicesView(nativeAdView.getContext(), this.nativeAd, true);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.adChoicesView.getLayoutParams();
            layoutParams.addRule(10);
            layoutParams.addRule(11);
            nativeAdView.addView(this.adChoicesView, layoutParams);
            int index = stateIndex;
            int i = index & 0x49;
            int i1 = index ^ 0x49 | i;
            int i2 = (i & i1) + (i1 | i);
            stateCounter = i2 % 128;
            int i3 = i2 % 2;
        }
        if (this.mediaView != null) {
            // Clearing first keeps repeated registrations from stacking several Facebook
            // MediaViews in the same container; the new one is bound to this ad so it shows the
            // ad's media.
            this.mediaView.removeAllViews();
            com.facebook.ads.MediaView mediaView2 = new com.facebook.ads.MediaView(nativeAdView.getContext());
            mediaView2.setNativeAd(this.nativeAd);
            this.mediaView.addView(mediaView2);
            int index = stateIndex;
            int i = (index & 0x6c) + (index | 0x6c) - 1;
            stateCounter = i % 128;
            int i1 = i % 2;
        }
        // The whole NativeAdView is registered as the ad's view with the collected list as its
        // clickable areas; the list is passed even when empty.
        this.nativeAd.registerViewForInteraction(nativeAdView, clickableViews);
        if ((this.adChoicesView != null ? 0 : 1) != 1) {
            int index = stateIndex;
            int i = index ^ 3;
            int i1 = -(-((index & 3) << 1));
            int i2 = (i ^ i1) + ((i1 & i) << 1);
            stateCounter = i2 % 128;
            if ((i2 % 2 != 0 ? 0 : 1) != 1) {
                // Raised after the children are in place so the badge is drawn above the ad
                // content in the NativeAdView.
                this.adChoicesView.bringToFront();
                ((FacebookNativeView) null).hashCode();
            } else {
                this.adChoicesView.bringToFront();
            }
            int i3 = stateCounter + 125;
            stateIndex = i3 % 128;
            int i4 = i3 % 2;
        }
        int i = stateIndex + 48 - 0 - 1;
        stateCounter = i % 128;
        if ((i % 2 != 0 ? 1 : 40) != 1) {
            return;
        }
        int i1 = 38 / 0;
    }
}
