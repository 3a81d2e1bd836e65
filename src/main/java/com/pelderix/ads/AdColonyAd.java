/*
 * Wraps an AdColony interstitial zone as an ad adapter that loads, shows and tears down one ad at
 * a time. loadAd clears the held ad, registers this object for rewards and requests the zone. The
 * fill callback stores the ad that isReady and showAd then use. The rewarded flag is shared state:
 * onReward sets it during playback, and onClosed reports it to the controller and resets it. On
 * opening, an impression is reported with a product id read from a cached file, and the danmaku
 * overlay is shown and later hidden when enabled.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.AdtAds;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AdColonyAd extends AdAdapter2 implements AdColonyRewardListener{

	AdColonyInterstitial interstitial = null;
	/**
	 * Set only by a successful reward and cleared after each close, so a close reports only
	 * rewards earned since the previous close.
	 */
	boolean rewarded = false;
    VideoAdController listener;
    boolean danmakuEnabled;
    AdConfig adConfig;
    private String zoneId;

    public AdColonyAd(AdConfig adConfig, String zoneId, boolean danmakuEnabled, VideoAdController listener) {
		this.listener = listener;
		this.danmakuEnabled = danmakuEnabled;
        this.adConfig = adConfig;
        this.zoneId = zoneId;
	}

	@Override
	public void loadAd(Activity activity) {
		if(activity == null) {
			Log.d("adt_ads", "empty activity");
			return;
		}

		// Dropping the previous ad first keeps isReady false until this request is filled.
		interstitial = null;
		AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialListener() {
			public void onRequestFilled(final AdColonyInterstitial ai) {
				AdLogger.logDebug("AdColony-onRequestFilled");
				interstitial = ai;
				if (listener != null) {
					listener.onAdReady(activity, AdColonyAd.this, ai.getZoneID());
				}
			}

			public void onRequestNotFilled(AdColonyZone zone) {
				AdLogger.logDebug("AdColony-onRequestNotFilled");
				if(listener != null) {
					listener.onAdFailed(activity, AdColonyAd.this, "2001", zone.getZoneID());
				}
			}

			public void onOpened(AdColonyInterstitial ai) {
				AdLogger.logDebug("AdColony-onOpened");
				String content_id = readProductId(activity);
				JSONObject reqJsonObj = new JSONObject();
				AtReporter.reportEvent(activity, reqJsonObj, "/at/impr", content_id,
						"5", adConfig.getIdStr());
				if (danmakuEnabled) {
					Danmaku.show(activity, adConfig.getIdStr(), "6", content_id);
				}
			}

			public void onClosed(final AdColonyInterstitial ai) {
				AdLogger.logDebug("AdColony-onClosed");
				if(listener != null) {
					listener.notifyAdFinish(activity, ai.getZoneID(), rewarded);
				}

				AdtAds.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(danmakuEnabled) {
							Danmaku.hide();
						}
					}
				});
				// The reset comes after the controller has read the flag, so the next show starts
				// unrewarded.
				rewarded = false;
			}

			public void onClicked(AdColonyInterstitial ai) {
				AdLogger.logDebug("AdColony-onClicked");
				if(listener != null) {
					listener.onAdClicked(activity, AdColonyAd.this, ai.getZoneID());
				}
			}
		};
		// Registered before the request so that rewards earned while this ad plays reach onReward.
		AdColony.setRewardListener(this);
		AdColony.requestInterstitial( zoneId , interstitialListener);
	}

	@Override
	public void showAd(Activity activity) {
		if(activity == null) {
			Log.d("adt_ads", "empty activity");
			return;
		}

		if(isReady(adConfig.getIdStr())) {
			interstitial.show();
		} else {
			AdLogger.logDebug("AdColony show but not ready");
		}
	}

	@Override
	public void destroy(Context context) {
		if(interstitial != null) {
			interstitial.destroy();
		}

		if(danmakuEnabled) {
			Danmaku.hide();
		}
	}

	@Override
	public boolean isReady(String id) {
		// The id argument is not consulted; readiness depends only on holding a filled ad that has
		// not expired.
		return interstitial != null && !interstitial.isExpired();
	}

	@Override
	public String getAdType() {
		return "6";
	}

	/**
	 * Returns the empty string when the file is missing, when it holds no recognised key, or when
	 * reading or slicing throws, since content_id is only replaced after both substrings succeed.
	 */
	private static String readProductId(Context context) {
		String content_id = "";

		try {
			File file = new File(context.getFilesDir().getAbsolutePath() + "/adc3/data/422de421e0f4e019426b9abfd780746bc40740eb");
			if(!file.exists()) return content_id;

			StringBuilder builder = new StringBuilder();
			InputStream is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			for(String line = reader.readLine(); line != null; line = reader.readLine()) {
				builder.append(line);
			}

			reader.close();
			is.close();
			String str = builder.toString();
			// The JSON form is tried first, then the URL-encoded form, then the plain query form,
			// and only the first form found is used.
			if(str.contains("product_id")) {
				int idx1 = str.indexOf("product_id\":\"");
				int idx2 = str.indexOf("product_id%3D");
				int idx3 = str.indexOf("product_id=");
				String idstr   = null;
				// each offset skips the matched key, leaving the value up to its delimiter
				if(idx1 != -1) {
					// For text containing "product_id":"A12", idx1+13 lands on A and the value
					// ends at the next quote, giving A12.
					idstr = str.substring(idx1 + 13, str.length());
					content_id = idstr.substring(0, idstr.indexOf("\""));
				} else if(idx2 != -1) {
					idstr = str.substring(idx2 + 13, str.length());
					content_id = idstr.substring(0, idstr.indexOf("%"));
				} else if(idx3 != -1) {
					idstr = str.substring(idx3 + 11, str.length());
					content_id = idstr.substring(0, idstr.indexOf("&"));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return content_id;
	}

	@Override
	public void onReward(AdColonyReward adColonyReward) {
		// An unsuccessful reward leaves the flag as it was.
		if(adColonyReward.success()) {
			rewarded = true;
		}
	}

}
