/*
 * Runs a full-screen test activity for ads driven from Unity: a form edits one app id and three ad
 * unit ids, and each button sends a named command with an id to a Unity object through
 * UnitySendMessage. Ids live in static fields, so they outlast any single activity, and the set
 * button also saves them to the private preferences file "save_ad_set". The Unity object name must
 * be stored by startIxvotecAdTestActivity before the activity is created, because every message
 * sent in onCreate and initView uses it. The public callbacks only relabel the interstitial and
 * video buttons.
 */
package com.ixvotec;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixvotec.libcmplayadtestforunity.R;
import com.unity3d.player.UnityPlayer;

public class IxvotecAdTestActivity extends Activity {

    /**
     * Preference keys used by initView to read back saved values and by the set button to write
     * them.
     */
    public static String KEY_iron_APP_ID = "key_iron_app_id";
    public static String KEY_iron_INTERSTITIAL_AD_UNIT_ID = "key_iron_interstitial_ad_unit_id";
    public static String KEY_iron_RW_AD_UNIT_ID = "key_iron_rw_ad_unit_id";
    public static String KEY_iron_BANNER_AD_UNIT_ID = "key_iron_banner_ad_unit_id";
    public static String KEY_iron_TEST_DEVICE_ID = "key_iron_test_device_id";
    private static final boolean isDebug = true;
    /**
     * Current ids, static so they survive recreation of the activity within the process; the set
     * button replaces them with the form's text. They start from these literals, not from the
     * saved preferences.
     */
    private static String mironAppId = "ca-app-pub-0000000000000000~0000000000";
    private static String mInterstitialAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    private static String mRewardedVideoAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    private static String mBannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";

    private Button btnInterstitialAd;
    private Button btnVideoAd;
    private Button btnShowMediationTestSuite;
    private ViewGroup mBannerAdContainer;
    private Button btnSetAdid;

    private EditText et_set_iron_app_id;
    private EditText et_set_iron_interstitial_ad_unit_id;
    private EditText et_set_iron_rw_ad_unit_id;
    private EditText et_set_iron_banner_ad_unit_id;
    /**
     * Set only by startIxvotecAdTestActivity. If the activity is started any other way, this is
     * null when onCreate sends its messages.
     */
    private static String mMsgReceiverName;
    private SharedPreferences mSp;

    /**
     * Stores the receiver name in a static field before the launch, so the new instance reads it
     * in onCreate; the result is true whenever startActivity returns without throwing.
     */
    public static boolean startIxvotecAdTestActivity(final Activity activity, final String msgReceiverName) {
        Log.d("iron_log", "startIxvotecAdTestActivity 1  activity:" + activity + "   msgReceiverName:" + msgReceiverName);
        mMsgReceiverName = msgReceiverName;
        Log.d("iron_log", "startIxvotecAdTestActivity 2");
        Intent intent = new Intent(activity, IxvotecAdTestActivity.class);
        activity.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.d("iron_log", "IxvotecAdTestActivity.onCreate");
        // Must be opened before initView, which reads the saved ids from it.
        mSp = getSharedPreferences("save_ad_set", MODE_PRIVATE);
        initView();
        // By this point initView has already sent its ready checks and banner request, so those
        // reach Unity before this init message. The app id sent is the static field, not the saved
        // value that initView put into the form.
        UnitySendMessage(mMsgReceiverName, "InitironSDK", mironAppId);

        Log.d("iron_log", "IxvotecAdTestActivity.onCreate2");
    }

    private void initView() {
        // Each value defaults to an empty string, so on first run the form fields start blank.
        String set_app_id = mSp.getString(KEY_iron_APP_ID, "");
        String set_interstitial_ad_unit_id = mSp.getString(KEY_iron_INTERSTITIAL_AD_UNIT_ID, "");
        String set_iron_rw_ad_unit_id = mSp.getString(KEY_iron_RW_AD_UNIT_ID, "");
        String set_iron_banner_ad_unit_id = mSp.getString(KEY_iron_BANNER_AD_UNIT_ID, "");
        mSp.getString(KEY_iron_TEST_DEVICE_ID, "");

        btnShowMediationTestSuite = findViewById(R.id.show_mediation_test_suite);
        btnShowMediationTestSuite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        et_set_iron_app_id = findViewById(R.id.et_set_iron_app_id);
        et_set_iron_app_id.setText(set_app_id);

        et_set_iron_interstitial_ad_unit_id = findViewById(R.id.et_set_iron_interstitial_ad_unit_id);
        et_set_iron_interstitial_ad_unit_id.setText(set_interstitial_ad_unit_id);

        et_set_iron_rw_ad_unit_id = findViewById(R.id.et_set_iron_rw_ad_unit_id);
        et_set_iron_rw_ad_unit_id.setText(set_iron_rw_ad_unit_id);

        et_set_iron_banner_ad_unit_id = findViewById(R.id.et_set_iron_banner_ad_unit_id);
        et_set_iron_banner_ad_unit_id.setText(set_iron_banner_ad_unit_id);

        mBannerAdContainer = findViewById(R.id.ironView);
        btnSetAdid = findViewById(R.id.set_ad_id);
        btnSetAdid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Form text is read at click time, so whatever is in the fields, even empty,
                // replaces the static ids.
                mironAppId = et_set_iron_app_id.getText().toString();
                mInterstitialAdUnitId = et_set_iron_interstitial_ad_unit_id.getText().toString();
                mRewardedVideoAdUnitId = et_set_iron_rw_ad_unit_id.getText().toString();
                mBannerAdUnitId = et_set_iron_banner_ad_unit_id.getText().toString();

                // Four separate editors, each applied asynchronously; the values are visible in
                // memory at once and written to disk later.
                mSp.edit().putString(KEY_iron_APP_ID, mironAppId).apply();
                mSp.edit().putString(KEY_iron_INTERSTITIAL_AD_UNIT_ID, mInterstitialAdUnitId).apply();
                mSp.edit().putString(KEY_iron_RW_AD_UNIT_ID, mRewardedVideoAdUnitId).apply();
                mSp.edit().putString(KEY_iron_BANNER_AD_UNIT_ID, mBannerAdUnitId).apply();

                // Init, then each ad is requested again with the ids just set.
                UnitySendMessage(mMsgReceiverName, "InitironSDK", mironAppId);
                UnitySendMessage(mMsgReceiverName, "RequestInterstitialAd", mInterstitialAdUnitId);
                UnitySendMessage(mMsgReceiverName, "RequestRewardVideoAd", mRewardedVideoAdUnitId);
                UnitySendMessage(mMsgReceiverName, "RequestBannerAd", mBannerAdUnitId);
            }
        });

        btnInterstitialAd = findViewById(R.id.interstitial_ad);
        // Asks Unity for the interstitial state; IsInterstitialReady sets the label from the
        // answer.
        UnitySendMessage(mMsgReceiverName, "checkInterstitialAdIsReady", "");
        btnInterstitialAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnitySendMessage(mMsgReceiverName, "ShowInterstitialAd", "");
            }
        });

        btnVideoAd = findViewById(R.id.reward_video_ad);
        UnitySendMessage(mMsgReceiverName, "checkRewardedVideoAdIsReady", "");
        btnVideoAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnitySendMessage(mMsgReceiverName, "ShowRewardVideoAd", "");
            }
        });

        // Requests the banner with the static id at startup, before any edit in the form.
        UnitySendMessage(mMsgReceiverName, "RequestBannerAd", mBannerAdUnitId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * After a failed show, a fresh interstitial is requested with the current id and the label
     * says it is loading until a load callback changes it.
     */
    public void onShowInterstitialAdFail() {

        UnitySendMessage(mMsgReceiverName, "RequestInterstitialAd", mInterstitialAdUnitId);
        btnInterstitialAd.setText("loading interstitial ad");
    }

    public void onShowRewardedVideoAdFail() {

        UnitySendMessage(mMsgReceiverName, "RequestRewardVideoAd", mRewardedVideoAdUnitId);
        btnVideoAd.setText("loading reward video ad");
    }

    /**
     * Label-only callbacks: each checks for null because the buttons stay null until initView
     * assigns them.
     */
    public void onRewardedVideoAdFailedToLoad() {
        if (btnVideoAd != null) {
            btnVideoAd.setText(R.string.fail_load_reward_video_ad);
        }
    }

    public void onVideoStarted() {

    }

    public void onVideoCompleted(boolean isReward) {

    }

    public void onVideoAdLoading() {
        if (btnVideoAd != null) {
            btnVideoAd.setText(R.string.loading_reward_video_ad);
        }
    }

    public void onVideoAdLoaded() {
        if (btnVideoAd != null) {
            btnVideoAd.setText(R.string.show_reward_video_ad);
        }
    }


    /**
     * Answer to checkInterstitialAdIsReady: true gives the show label, false the load label; the
     * button must already be assigned by initView.
     */
    public void IsInterstitialReady(boolean Ready) {
        if (Ready == true) {
            btnInterstitialAd.setText("show interstitial ad");
        } else {
            btnInterstitialAd.setText("load interstitial ad");
        }
    }

    public void IsRewardedVideoReady(boolean Ready) {
        if (Ready == true) {
            btnVideoAd.setText("show reward video ad");
        } else {
            btnVideoAd.setText("load reward video ad");
        }
    }

    public void onInterstitialLoading() {
        if (btnInterstitialAd != null) {
            btnInterstitialAd.setText(R.string.loading_interstitial_ad);
        }
    }

    public void onInterstitialAdLoaded() {
        if (btnInterstitialAd != null) {
            btnInterstitialAd.setText(R.string.show_interstitial_ad);
        }
    }

    public void onInterstitialAdFailedToLoad() {
        if (btnInterstitialAd != null) {
            btnInterstitialAd.setText(R.string.fail_load_interstitial_ad);
        }
    }

    public void onInterstitialShow() {

    }

    public void onInterstitialClose() {

    }

    /**
     * Catches Throwable, not just Exception, so errors from the Unity bridge, such as a missing
     * class or native library, are printed instead of ending the app; the call then does nothing.
     */
    public static void UnitySendMessage(String ob, String method, String msg) {
        try {
            UnityPlayer.UnitySendMessage(ob, method, msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
