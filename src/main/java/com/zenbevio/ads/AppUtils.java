package com.zenbevio.ads;

import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;

/**
 * Starts the GroMore SDK for AdManager. AdManager's refresh timer keeps calling checkSignature,
 * and through it initSdk, until sdkReady is set here.
 */
public class AppUtils {

    /**
     * A single instance, so repeated initSdk calls register the same callback.
     */
    private static GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.d("SMGAdsGM", "GroMore config loaded");
            AdManager.sdkReady = true;
        }
    };

    public static void initSdk(Context context) {
        GMMediationAdSdk.initialize(context, new GMAdConfig.Builder()
                .setAppId("YOUR_GM_APP_ID")
                .setAppName("pdljymhmmy")
                .build());
        if (GMMediationAdSdk.configLoadSuccess()) {
            AdManager.sdkReady = true;
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public static void prepare() {
        GMMediationAdSdk.requestPermissionIfNecessary(MainApplication.getInstance());
    }
}
