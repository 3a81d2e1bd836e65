/*
 * Loads one banner ad for a placement and shows its main image in a caller-supplied container.
 * loadAndShow asks the ad loader for a 640 by 100 placement. BannerLoadCallback stores the ad and
 * calls loadBannerImage, and ImageFetchCallback posts ImageResultTask to the UI thread, which
 * calls showImage. Any step that cannot go on reports a failure code to the listener, if one is
 * set.
 */
package com.pelderix.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.ad.AdtAdMarketView;
import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.aiming.mdt.sdk.ad.bannerad.IBannerEvent;
import com.aiming.mdt.sdk.util.DeviceStatus;

/**
 * Banner ad that loads an image ad and shows it inside the given container.
 */
public class BannerAdView  extends AdClickHandler implements View.OnClickListener, IBannerEvent {

    ViewGroup container;
    private ImageView imageView;
    BannerAdListener listener;
    private String adId;
    private int adStyle;
    /**
     * Set by BannerLoadCallback when a load succeeds. loadBannerImage checks it for null, while
     * showImage and onClick read it as already set.
     */
    AdData ad;

    public BannerAdView(ViewGroup container, final AdConfig adConfig, final BannerAdListener listener) {
        super();
        this.container = container;
        this.listener = listener;
        this.adId = adConfig.getIdStr();
        this.adStyle = adConfig.getAdMark();
    }



    /**
     * Adds the mark view at the container's top right, only when adStyle is 1. The cast holds only
     * for a RelativeLayout container. Otherwise the throw is caught and logged, and showImage goes
     * on, with the mark possibly left in the container without its alignment rules.
     */
    private void addMarkView(Context context){
        int marktype = 1;
        try {


            if(adStyle == marktype){
                AdtAdMarketView adMarketView = new AdtAdMarketView(context);
                container.addView(adMarketView);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adMarketView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adMarketView.bringToFront();
            }
        }catch (Throwable t){
            AdLogger.logDebugWithThrowable("adt mark error",t);
        }
    }

    /**
     * Fetches the image of the loaded ad; reports "2010" when there is no ad or no image url.
     */
    final void loadBannerImage(Context context, int width, int height) {
        AdLogger.logDebug("get banner Img");
        // These checks run before any fetch, so a missing ad or empty url fails at once with the
        // same code as a failed download.
        if (ad == null) {
            if (listener != null) {
                listener.onADFail("2010");
            }
            return;
        }
        String imageUrl = ad.getMainImgUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            if (listener != null) {
                listener.onADFail("2010");
            }
            return;
        }
        // The fetch is asynchronous; the callback carries the placement size on to showImage.
        ImageLoader.getInstance().loadImage(context, imageUrl, new ImageFetchCallback(this, context, width, height));
    }

    /**
     * Puts the bitmap into the container, sized to the container width and the ad's aspect ratio.
     */
    final void showImage(Context context, int width, int height, Bitmap bitmap) {
        AdLogger.logDebug("show img");
        if (container == null) {
            if (listener != null) {
                listener.onADFail("2011");
            }
            return;
        }
        if (container.getLayoutParams() == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(params);
        }
        // Only the first show builds the image view and sets its height. Later calls reuse it and
        // swap the bitmap, keeping the first height.
        if (imageView == null) {
            imageView = new ImageView(context);
            container.addView(imageView);
            imageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            int containerWidth = container.getWidth();
            if (containerWidth == 0) {
                // container not laid out yet, fall back to the screen width
                containerWidth = DeviceStatus.getDisplayMetrics(context).widthPixels;
            }
            // Keeps the placement's aspect ratio at the container width, in integer math: a 1080
            // pixel container with 640 by 100 gives 1080 * 100 / 640 = 168. Multiplying first
            // matters, since 100 / 640 alone is 0.
            imageView.getLayoutParams().height = containerWidth * height / width;
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(this);
            // The mark goes in with the ImageView, so it too is added once.
            addMarkView(context);
        }
        imageView.setImageBitmap(bitmap);
        trackImpression(context, adId, ad);
        AdLogger.logDebug("img load success");
        if (listener != null) {
            listener.onADReady();
        }
        PlacementInfo placement = new PlacementInfo();
        placement.setPlacementId(adId);
        placement.setWidth(width);
        placement.setHeight(height);
        AdTracker.reportCallback(container.getContext(), placement, "0", "4");
    }

    @Override
    public void loadAndShow(final Context context, int maxWidth, int maxHeight) {
        final PlacementInfo placement = new PlacementInfo();
        placement.setPlacementId(adId);
        // This fixed size travels through both callbacks to become the image's aspect ratio in
        // showImage.
        placement.setWidth(640);
        placement.setHeight(100);
        AdLoader3.getInstance().loadPlacement(context, placement, new BannerLoadCallback(this, context, placement));
    }

    @Override
    public void destroy() {
    }

    /**
     * Opens the ad's target and notifies the listener of the click.
     * @param view The view clicked.
     */
    @Override
    public void onClick(View view) {
        // The target and its options all come from the ad field set by the successful load.
        openWebView(view.getContext(), adId, ad.getAdUrl(), ad.isWebview(), ad.getSc(), ad.getPackageName(),ad.getSubtitle());
        if(listener != null){
            listener.onADClick();
        }
    }
}
