/*
 * Forwards each ad lifecycle and display request to one of two ad managers: AdManager when
 * MainApplication.useGroMore is set, and AdManager2 otherwise. The flag is read on every call, so
 * the backend is whatever MainApplication has decided at that moment. The flag starts false, so
 * any call made before the config is applied goes to AdManager2. MainApplication calls initAdsSdk
 * and initCSJAttribution right after it sets the flag, while MainActivity drives init, onPause,
 * onResume and onDestroy from its own lifecycle.
 */
package com.zenbevio.ads;

import android.content.Context;

public class Ads {
    public static void displayBanner() {
        if (MainApplication.useGroMore) {
            AdManager.displayBanner();
        } else {
            AdManager2.displayBanner();
        }
    }

    /**
     * Called from MainActivity.onCreate after analytics is configured, so the Unity player
     * activity already exists.
     */
    public static void init(MainActivity activity) {
        if (MainApplication.useGroMore) {
            AdManager.init(activity);
        } else {
            AdManager2.initAds(activity);
        }
    }

    /**
     * Called by MainApplication once useGroMore is decided; on the AdManager path, setup goes
     * through checkSignature rather than an init-named method.
     */
    public static void initAdsSdk(Context context) {
        if (MainApplication.useGroMore) {
            AdManager.checkSignature(context);
        } else {
            AdManager2.initSdk(context);
        }
    }

    public static void initCSJAttribution() {
        if (MainApplication.useGroMore) {
            AdManager.initAnalytics();
        } else {
            AdManager2.initAppLog();
        }
    }

    /**
     * The answer comes straight from the active manager's enabled check, not from any state kept
     * here.
     */
    public static boolean isRewardReady() {
        if (MainApplication.useGroMore) {
            return AdManager.isAdEnabled();
        } else {
            return AdManager2.isAdsEnabled();
        }
    }

    /**
     * MainActivity calls this before its own super.onDestroy.
     */
    public static void onDestroy() {
        if (MainApplication.useGroMore) {
            AdManager.destroyAds();
        } else {
            AdManager2.destroyAds();
        }
    }

    public static void onPause() {
        if (MainApplication.useGroMore) {
            AdManager.pauseAds();
        } else {
            AdManager2.suspendAds();
        }
    }

    /**
     * On the AdManager path, resuming resets that manager's ad timer rather than calling a resume
     * method.
     */
    public static void onResume() {
        if (MainApplication.useGroMore) {
            AdManager.resetAdTimer();
        } else {
            AdManager2.resumeAds();
        }
    }

    /**
     * MainApplication calls this when the last started activity stops, passing the current time in
     * seconds.
     */
    public static void setLastSplashTime(long currentTimeSeconds) {
        if (MainApplication.useGroMore) {
            AdManager.setLastSplashTime(currentTimeSeconds);
        } else {
            AdManager2.setSplashTime(currentTimeSeconds);
        }
    }

    public static void showFullVideoAd() {
        if (MainApplication.useGroMore) {
            AdManager.showInterstitialAd();
        } else {
            AdManager2.showInterstitial();
        }
    }

    public static void showInterstitial(String placement) {
        if (MainApplication.useGroMore) {
            AdManager.showInterstitial(placement);
        } else {
            AdManager2.tryShowInterstitial(placement);
        }
    }

    public static void showNativeAd() {
        if (MainApplication.useGroMore) {
            AdManager.showNativeAd();
        } else {
            AdManager2.showNativeAd();
        }
    }

    public static void showRewardVideo() {
        if (MainApplication.useGroMore) {
            AdManager.showRewardVideo();
        } else {
            AdManager2.showRewardVideoAd();
        }
    }

    /**
     * MainApplication triggers this when MainActivity brings the app to the foreground; each
     * manager decides for itself whether a splash is due.
     */
    public static void showSplash() {
        if (MainApplication.useGroMore) {
            AdManager.showSplashIfDue();
        } else {
            AdManager2.showSplashIfDue();
        }
    }

    /**
     * adType is passed unchanged to whichever manager is active.
     */
    public static void trackAdTimes(int adType) {
        if (MainApplication.useGroMore) {
            AdManager.trackAdTimes(adType);
        } else {
            AdManager2.trackAdEvent(adType);
        }
    }
}
