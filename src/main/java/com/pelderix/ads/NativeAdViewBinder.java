package com.pelderix.ads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.ad.nativead.NativeAdView;
import com.aiming.mdt.sdk.bean.AdInfo;

/**
 * Binds the SDK's own native ad to the app's NativeAdView: the texts go into its text views, the
 * main image into its media view, and a click on any of them reaches the click listener.
 */
public class NativeAdViewBinder implements INativeViewEvent {
    private final Context context;
    private final NativeAdAdapter ad;
    private final View.OnClickListener clickListener;
    private NativeAdView view;

    public NativeAdViewBinder(Context context, NativeAdAdapter ad, View.OnClickListener clickListener) {
        this.context = context;
        this.ad = ad;
        this.clickListener = clickListener;
    }

    @Override
    public void registerView(NativeAdView nativeAdView) {
        // Stored first, because setClickListener reads the child views from it.
        view = nativeAdView;
        fill(context, nativeAdView, ad.getAdInfo(), ad.getImageBytes());
        setClickListener(clickListener);
    }

    @Override
    public void destroy() {
        if (view != null) {
            // Listeners are removed before the reference goes, so the views stop reaching this
            // listener; a second destroy does nothing.
            setClickListener(null);
            view = null;
        }
    }

    private void setClickListener(View.OnClickListener listener) {
        // Any child missing from the app's layout is null and is skipped.
        for (View child : new View[]{view.getTitleView(), view.getDescView(), view.getIconView(), view.getCallToActionView(), view.getMediaView()}) {
            if (child != null) {
                child.setOnClickListener(listener);
            }
        }
    }

    /**
     * Puts the ad's texts into the view's text views and its image into the media view.
     */
    static void fill(Context context, NativeAdView view, AdInfo adInfo, byte[] image) {
        // A null adInfo leaves the texts alone, but the image is still set.
        if (adInfo != null) {
            setText(view.getTitleView(), adInfo.getTitle());
            setText(view.getDescView(), adInfo.getDesc());
            setText(view.getCallToActionView(), adInfo.getCallToActionText());
        }
        // The media view's old content is replaced, so a reused view shows only this ad's image.
        // Bytes that can't be decoded give a null bitmap and an empty image view.
        if (view.getMediaView() != null && image != null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
            view.getMediaView().removeAllViews();
            view.getMediaView().addView(imageView);
        }
    }

    private static void setText(View view, String text) {
        // Views that are not TextViews are left alone. A Button is a TextView, so a call-to-action
        // button still gets its text.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
