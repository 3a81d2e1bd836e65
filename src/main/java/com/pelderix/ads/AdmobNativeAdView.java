/*
 * Adapts an AdMob UnifiedNativeAd to the SDK's NativeAdView. The constructor places a new
 * container inside the AdMob view. registerView maps the caller's title, description, icon and
 * call-to-action views onto the AdMob view and puts an AdMob media view inside the caller's media
 * view. It then moves the caller's other children into the container and adds the AdMob view to
 * the caller's view. destroy releases the AdMob view.
 */
package com.pelderix.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.ad.nativead.MediaView;
import com.aiming.mdt.sdk.ad.nativead.NativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

@SuppressLint("ViewConstructor")
public class AdmobNativeAdView implements INativeViewEvent {
    private UnifiedNativeAd nativeAd;
    private UnifiedNativeAdView adView;
    private RelativeLayout container;
    private MediaView mediaView;

    public AdmobNativeAdView(Context context, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        this.adView = adView;
        this.nativeAd = nativeAd;
        container = new RelativeLayout(context);
        // Because the container is a child of the AdMob view, children moved into it later end up
        // inside the AdMob view.
        adView.addView(container);
    }

    @Override
    public void destroy() {
        Log.d("adt", "AdmobNativeAdView destroy");
        if (adView != null) {
            adView.destroy();
        }

        mediaView = null;
    }

    @Override
    public void registerView(NativeAdView view) {

        if (nativeAd == null) {
            Log.w("adt", "empty unifiedNativeAd");
        }

        if (view.getMediaView() != null) {
            mediaView = view.getMediaView();
            view.setMediaView(mediaView);
        }

        if (view.getTitleView() != null) {
            adView.setHeadlineView(view.getTitleView());
        }

        if (view.getDescView() != null) {
            adView.setBodyView(view.getDescView());
        }

        if (view.getIconView() != null) {
            adView.setIconView(view.getIconView());
        }

        if (view.getCallToActionView() != null) {
            adView.setCallToActionView(view.getCallToActionView());
        }

        if (mediaView != null) {
            // Clearing first keeps repeated registerView calls from stacking several AdMob media
            // views.
            mediaView.removeAllViews();
            com.google.android.gms.ads.formats.MediaView mediaView = new com.google.android.gms.ads.formats.MediaView(view.getContext());
            this.mediaView.addView(mediaView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
            // The cast expects the SDK media view to have given the new child RelativeLayout
            // params; the rule centers it.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.setMediaView(mediaView);
        }

        int childCount = view.getChildCount();
        // Walking backwards keeps unvisited indexes valid while removing, and inserting at 0 keeps
        // the order: A,B,C become [C], [B,C], [A,B,C].
        for (int i = childCount - 1; i >= 0; --i) {
            View child = view.getChildAt(i);
            if (child instanceof UnifiedNativeAdView) {
                // ad views are left where they are
            } else {
                view.removeView(child);
                container.addView(child, 0);
            }
        }

        adView.setNativeAd(nativeAd);
        view.addView(adView);
        // The caller's padding moves to the container, so content keeps its inset while the AdMob
        // view fills the caller's whole view.
        container.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        view.setPadding(0, 0, 0, 0);
    }
}
