/*
 * Lays the same ad-test form over a running Unity activity instead of opening a new one:
 * showIxvotecAdTestUI inflates the layout into the first child of the activity's content view and
 * wires the buttons. Each button sends a named command with an id to a Unity object via
 * UnitySendMessage; the ids live only in this instance's fields and are not saved. The set button
 * sends init, then after 2000 ms requests the interstitial, video and banner ads. The public load
 * callbacks may arrive on any thread and hop to the UI thread through the stored activity, so
 * showIxvotecAdTestUI must have run first.
 */
package com.ixvotec;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ixvotec.libcmplayadtestforunity.R;
import com.unity3d.player.UnityPlayer;

public class IxvotecTestUtil {

    private final String TAG = "is-test-log";
    /**
     * Starting value of the app-id field until the set button overwrites it.
     */
    private String appId = "YOUR_IRONSOURCE_APP_KEY";

    private String mInterstitialAdUnitId = "";
    private String mRewardedVideoAdUnitId = "";
    private String mBannerAdUnitId = "";

    private Button btnInterstitialAd;
    private Button btnVideoAd;
    private Button btnShowMediationTestSuite;
    private ViewGroup mBannerAdContainer;
    private Button btnSetAdid;

    private EditText et_set_iron_app_id;
    private EditText et_set_iron_interstitial_ad_unit_id;
    private EditText et_set_iron_rw_ad_unit_id;
    private EditText et_set_iron_banner_ad_unit_id;
    private Button btnRequestInterstitialAd;
    private Button btnRequestVideoAd;
    /**
     * Static, so the last showIxvotecAdTestUI call sets the receiver for every instance.
     */
    private static String mMsgReceiverName;

    /**
     * Stored for the callbacks' runOnUiThread calls; null until showIxvotecAdTestUI runs.
     */
    private Activity unityAcitivty;

    public IxvotecTestUtil() {
        unityAcitivty = null;
    }

    public void showIxvotecAdTestUI(final Activity activity, final String msgReceiverName) {

        // Assigned on the calling thread right away, while the view work below waits for the UI
        // thread.
        unityAcitivty = activity;

        activity.runOnUiThread(new Runnable() {
            public void run() {

                Log.d(TAG, "startIxvotecAdTestActivity 1  activity:" + activity + "   msgReceiverName:" + msgReceiverName);
                // Set inside the runnable, so until it runs any message still goes to the previous
                // receiver, or to null on first use.
                mMsgReceiverName = msgReceiverName;

                LayoutInflater layoutInflater = activity.getLayoutInflater();
                // Inflated with no parent, so the layout's root layout parameters are not applied;
                // addView below then gives it default parameters.
                View view = layoutInflater.inflate(R.layout.activity_main, null);
                ViewGroup content = activity.findViewById(android.R.id.content);

                // The first child of the content view is cast to FrameLayout: a different type
                // throws ClassCastException, and an empty content view gives null here and a
                // NullPointerException on addView.
                FrameLayout napLayot = (FrameLayout) content.getChildAt(0);
                napLayot.addView(view);
                initView(view);
            }
        });
    }

    private void initView(View view) {

        btnShowMediationTestSuite = view.findViewById(R.id.show_mediation_test_suite);
        btnShowMediationTestSuite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        et_set_iron_app_id = view.findViewById(R.id.et_set_iron_app_id);
        // Fields start from this instance's in-memory ids, so a second call on the same instance
        // shows the values from the last set.
        et_set_iron_app_id.setText(appId);

        et_set_iron_interstitial_ad_unit_id = view.findViewById(R.id.et_set_iron_interstitial_ad_unit_id);
        et_set_iron_interstitial_ad_unit_id.setText(mInterstitialAdUnitId);

        et_set_iron_rw_ad_unit_id = view.findViewById(R.id.et_set_iron_rw_ad_unit_id);
        et_set_iron_rw_ad_unit_id.setText(mRewardedVideoAdUnitId);

        et_set_iron_banner_ad_unit_id = view.findViewById(R.id.et_set_iron_banner_ad_unit_id);
        et_set_iron_banner_ad_unit_id.setText(mBannerAdUnitId);

        mBannerAdContainer = view.findViewById(R.id.ironView);
        btnSetAdid = view.findViewById(R.id.set_ad_id);
        btnSetAdid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "adtestsdk goto init");

                appId = et_set_iron_app_id.getText().toString();
                mInterstitialAdUnitId = et_set_iron_interstitial_ad_unit_id.getText().toString();
                mRewardedVideoAdUnitId = et_set_iron_rw_ad_unit_id.getText().toString();
                mBannerAdUnitId = et_set_iron_banner_ad_unit_id.getText().toString();

                // A failed init send is only logged; the delayed ad requests are scheduled anyway.
                try {
                    UnityPlayer.UnitySendMessage(mMsgReceiverName, "InitAdSDK", appId);
                    Log.d(TAG, "do InitAdSDK-----ok");
                } catch (Exception e) {

                    Log.d(TAG, "do InitAdSDK-----Exception = " + e.getMessage());
                }

                //等待初始化完成后，再去预加载视频和插屏广告
                Handler handler = new Handler();
                // The no-argument Handler is bound to the current thread's looper, the UI thread
                // here because clicks are delivered there, so the setText calls in the runnable
                // are allowed. The runnable reads the id fields when it runs, not when posted: two
                // clicks 1 second apart both send the ids from the second click.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage(mMsgReceiverName, "RequestInterstitialAd", mInterstitialAdUnitId);
                        UnityPlayer.UnitySendMessage(mMsgReceiverName, "RequestRewardVideoAd", mRewardedVideoAdUnitId);
                        btnInterstitialAd.setText(R.string.loading_interstitial_ad);
                        UnityPlayer.UnitySendMessage(mMsgReceiverName, "RequestBannerAd", mBannerAdUnitId);
                        btnVideoAd.setText(R.string.loading_reward_video_ad);
                    }
                }, 2000);


            }
        });

        btnInterstitialAd = view.findViewById(R.id.interstitial_ad);
        btnInterstitialAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the full-screen activity, show commands carry the unit id.
                UnityPlayer.UnitySendMessage(mMsgReceiverName, "ShowInterstitialAd", mInterstitialAdUnitId);
            }
        });

        btnVideoAd = view.findViewById(R.id.reward_video_ad);
        btnVideoAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnityPlayer.UnitySendMessage(mMsgReceiverName, "ShowRewardVideoAd", mRewardedVideoAdUnitId);
            }
        });

        // Manual re-request; the loading label stays until a load callback replaces it.
        btnRequestInterstitialAd = view.findViewById(R.id.request_interstitial_ad);
        btnRequestInterstitialAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnityPlayer.UnitySendMessage(mMsgReceiverName, "RequestInterstitialAd", mInterstitialAdUnitId);
                btnInterstitialAd.setText(R.string.loading_interstitial_ad);
            }
        });

        btnRequestVideoAd = view.findViewById(R.id.request_video_ad);
        btnRequestVideoAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnityPlayer.UnitySendMessage(mMsgReceiverName, "RequestRewardVideoAd", mRewardedVideoAdUnitId);
                btnVideoAd.setText(R.string.loading_reward_video_ad);
            }
        });
    }

    /**
     * Throws NullPointerException if showIxvotecAdTestUI has never run, since the activity is still
     * null. The button check covers the gap between the post and initView.
     */
    public void onInterstitialAdLoaded() {
        unityAcitivty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btnInterstitialAd != null) {
                    btnInterstitialAd.setText(R.string.show_interstitial_ad);
                }
            }
        });
    }

    /**
     * Same pattern as onInterstitialAdLoaded: the label is changed on the UI thread, and only once
     * initView has assigned the button.
     */
    public void onInterstitialAdFailedToLoad() {
        unityAcitivty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btnInterstitialAd != null) {
                    btnInterstitialAd.setText(R.string.fail_load_interstitial_ad);
                }
            }
        });
    }

    /**
     * Video callbacks follow the interstitial pattern, each using the stored activity to reach the
     * UI thread.
     */
    public void onVideoAdLoading() {
        unityAcitivty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btnVideoAd != null) {
                    btnVideoAd.setText(R.string.loading_reward_video_ad);
                }
            }
        });
    }

    public void onVideoAdLoaded() {
        unityAcitivty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btnVideoAd != null) {
                    btnVideoAd.setText(R.string.show_reward_video_ad);
                }
            }
        });
    }

    /**
     * Failure label for the video button; a new load starts only through the request button or the
     * set button.
     */
    public void onRewardedVideoAdFailedToLoad() {
        unityAcitivty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btnVideoAd != null) {
                    btnVideoAd.setText(R.string.fail_load_reward_video_ad);
                }
            }
        });
    }
}
