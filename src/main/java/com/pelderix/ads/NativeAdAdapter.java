/*
 * Adapts one ad placement to the NativeAdBase contract. close() resets the timeout flag and asks
 * AdLoader3 for the placement, passing this object as the load callback. onAdLoaded fills adInfo
 * from the returned AdData, then downloads the main image, and reports success to the listener
 * only after that download succeeds. The stored campaign is shared by the load result, onClick and
 * openLanding.
 */
package com.pelderix.ads;

import android.content.Context;
import android.view.View;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.bean.AdInfo;

public class NativeAdAdapter extends NativeAdBase implements View.OnClickListener, AdLoader4.LoadCallback {

    private Context context;
    private AdConfig slot;
    /**
     * Filled once in the constructor with the slot id and a fixed 1200 by 627 size, so the
     * constructor needs a non-null slot.
     */
    private PlacementInfo requestConfig = new PlacementInfo();
    private AdData campaign;
    /**
     * Null until the main image download succeeds, and cleared at the start of every load result.
     */
    private byte[] imageBytes;

    public NativeAdAdapter(Context context, AdConfig slot, NativeAdLoader listener) {
        super(listener);
        this.context = context;
        this.slot = slot;
        requestConfig.setPlacementId(slot.getIdStr());
        requestConfig.setWidth(1200);
        requestConfig.setHeight(627);
    }

    @Override
    public String getAdType() {
        return "0";
    }

    /**
     * 重置超时标记并请求广告数据，没有 context 时直接回调失败
     */
    @Override
    public void close() {
        // Cleared before each request so that this request's result is not dropped by the timeout
        // check in onAdLoaded.
        timedOut.set(false);
        if (context == null) {
            listener.reportError(this, "2008");
            return;
        }
        AdLoader3.getInstance().loadPlacement(context, requestConfig, this);
    }

    @Override
    public INativeViewEvent createNativeView(Context context) {
        // 只能创建一个view
        if (nativeEvent != null) {
            nativeEvent.destroy();
        }
        nativeEvent = new NativeAdViewBinder(context, this, this);
        return nativeEvent;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    @Override
    public void onAdLoaded(final AdData campaign) {
        // Cleared first so that a discarded or failed result never leaves the previous ad's image
        // in getImageBytes.
        imageBytes = null;
        if (timedOut.get()) {
            // 广告数据超时了，不回调任何数据
            return;
        }
        // Stored before the null check, so a null result also clears the campaign and sends the
        // listener no callback at all.
        this.campaign = campaign;
        if (campaign == null) {
            AdLogger.logWithTag("AdTNativeEvent", "campaign empty");
            return;
        }
        // 广告数据
        adInfo = new AdInfo();
        adInfo.setType(0);
        adInfo.setDesc(campaign.getDescription());
        adInfo.setIconUrl(campaign.getIconUrl());
        adInfo.setCallToActionText("install");
        adInfo.setTitle(campaign.getTitle());
        // 加载图片
        ImageLoader.getInstance().loadImage(context, campaign.getMainImgUrl(), new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                imageBytes = bytes;
                // 返回广告数据
                listener.onAdLoaded(NativeAdAdapter.this);
            }

            @Override
            public void onError(String msg) {
                imageBytes = null;
                listener.reportError(NativeAdAdapter.this, msg);
            }
        });
    }

    @Override
    public void onAdFailed(String status) {
        String errorMsg = "adt status : " + status;
        // The provider status only goes to the log; the listener always gets the fixed code.
        listener.reportError(this, "2001");
        AdLogger.logDebug(errorMsg);
    }

    public int getSlotType() {
        // With no slot the type falls back to 1; otherwise it is the slot's ad mark.
        if (slot == null) {
            return 1;
        } else {
            return slot.getAdMark();
        }
    }

    @Override
    public void onClick(View view) {
        if (campaign == null) {
            AdLogger.logWithTag("AdTNativeEvent", "adinfo empty");
            return;
        }
        // An empty id is passed on when no slot is set.
        String adId = "";
        if (slot != null) {
            adId = slot.getIdStr();
        }
        AdClickHandler.openWebView(view.getContext(), adId,
                campaign.getAdUrl(),
                campaign.isWebview(),
                campaign.getSc(),
                campaign.getPackageName(),
                campaign.getSubtitle());
        // The listener is told about the click only after the landing has been opened.
        listener.onAdClicked(this);
    }

    /**
     * Unlike onClick, this path never notifies the listener and does nothing without a campaign.
     */
    public void openLanding(Context context) {
        if (null != campaign) {
            String adId = "";
            if (slot != null) {
                adId = slot.getIdStr();
            }
            AdClickHandler.handleClick(context, adId, campaign);
        }
    }

    /**
     * Releases nothing; a view made by createNativeView is destroyed only when a new one replaces
     * it.
     */
    @Override
    public void destroy() {
    }
}
