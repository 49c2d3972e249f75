package com.zenbevio.ads;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AdManager {

    @SuppressLint("StaticFieldLeak")
    private static MainActivity currentActivity;
    public static volatile long lastInterstitialTime = System.currentTimeMillis();
    public static long pauseStartTime;
    public static boolean bannerRefreshPending = false;
    public static boolean interstitialRefreshPending = false;
    public static boolean rewardRefreshPending = false;
    public static boolean sdkReady = false;
    public static boolean adsEnabledFlag = false;
    public static int pauseCountdown = 0;
    public static boolean countdownActive = false;
    private static volatile boolean adsPaused;
    private static Timer adTimer;
    private static long lastSplashTime;
    private static int adsShownCount = 0;
    private static int rewardShownCount = 0;
    private static int interstitialShownCount = 0;
    private static int nativeShownCount = 0;
    private static int bannerShownCount = 0;
    private static int splashShownCount = 0;
    private static int interstitialCallCount = 0;
    private static boolean countersLoaded = false;
    @SuppressLint("StaticFieldLeak")
    private static NativeInsertAd nativeAd;
    @SuppressLint("StaticFieldLeak")
    private static NativeInsertAd interstitialAd;
    @SuppressLint("StaticFieldLeak")
    private static RewardVideoAd rewardVideoAd;
    @SuppressLint("StaticFieldLeak")
    private static BannerAdHelper bannerAd;

    public static void resetAdTimer() {
        adsPaused = false;
        lastInterstitialTime = System.currentTimeMillis();
    }

    public static void setLastSplashTime(long timeSeconds) {
        lastSplashTime = timeSeconds;
    }

    private static void showBannerAd() {
        bannerAd.showAd();
    }

    public static void showNativeAd() {
        nativeAd.show();
    }

    public static synchronized void showInterstitial(String reason) {
        Log.d("SMGAdsGM", "showInterstitial, " + reason);
        ensureNetwork();

        if (System.currentTimeMillis() - lastInterstitialTime > 45000L) {
            lastInterstitialTime = System.currentTimeMillis();
            interstitialCallCount++;
            Log.d("SMGAdsGM", "showInterstitial adInvokedTimes " + interstitialCallCount);

            switch (interstitialCallCount) {
                case 1:
                case 4:
                    showNativeAd();
                    break;
                case 2:
                case 5:
                    showRewardVideo();
                    break;
                case 3:
                    showInterstitialAd();
                    break;
            }

            if (interstitialCallCount >= 5) {
                interstitialCallCount = 0;
            }
        }
    }

    public static void showInterstitialAd() {
        interstitialAd.show();
    }

    public static void showRewardVideo() {
        Log.d("SMGAdsGM", "showRewardVideo");
        ensureNetwork();
        rewardVideoAd.show();
    }

    public static void showSplashIfDue() {
        if (AdUtils.currentTimeSeconds() - lastSplashTime > 10L) {
            startSplashActivity();
        } else {
            Log.d("SMGAdsGM", "in splash cd");
        }
    }

    private static void startSplashActivity() {
        Intent splashIntent = new Intent(currentActivity, SplashAdActivityGM.class);
        currentActivity.startActivity(splashIntent);
    }

    // adType: 1 splash, 2 banner, 3 interstitial, 4 reward, 5 native
    public static void trackAdTimes(int adType) {
        if (!countersLoaded) {
            loadCounters();
        }

        incrementAdsTimes();
        AppLog.onEventV3("ipu" + adsShownCount);
        Log.d("SMGAdsGM", "onEventV3 ipu" + adsShownCount);

        int splashTimes = 0;
        int bannerTimes = 0;
        int interstitialTimes = 0;
        int rewardTimes = 0;
        int nativeTimes = 0;

        if (adType == 1) {
            incrementSplashTimes();
            AppLog.onEventV3("splash" + splashShownCount);
            Log.d("SMGAdsGM", "onEventV3 splash" + splashShownCount);
            splashTimes = 1;
        } else if (adType == 2) {
            incrementBannerTimes();
            AppLog.onEventV3("banner" + bannerShownCount);
            Log.d("SMGAdsGM", "onEventV3 banner" + bannerShownCount);
            bannerTimes = 1;
        } else if (adType == 3) {
            incrementInterstitialTimes();
            AppLog.onEventV3("full" + interstitialShownCount);
            Log.d("SMGAdsGM", "onEventV3 full" + interstitialShownCount);
            interstitialTimes = 1;
        } else if (adType == 4) {
            incrementRewardTimes();
            AppLog.onEventV3("reward" + rewardShownCount);
            Log.d("SMGAdsGM", "onEventV3 reward" + rewardShownCount);
            rewardTimes = 1;
        } else if (adType == 5) {
            incrementNativeTimes();
            AppLog.onEventV3("native" + nativeShownCount);
            Log.d("SMGAdsGM", "onEventV3 native" + nativeShownCount);
            nativeTimes = 1;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", MainApplication.deviceUuid);
        params.put("splash_times", splashTimes);
        params.put("banner_times", bannerTimes);
        params.put("interstitial_times", interstitialTimes);
        params.put("reward_times", rewardTimes);
        params.put("native_times", nativeTimes);

        MobclickAgent.onEventObject(currentActivity.getApplicationContext(), "pdljymh-ads", params);

        Log.d("SMGAdsGM", "umeng trackAdTimes type " + adType);
    }

    private static void ensureNetwork() {
        if (!isNetworkAvailable(currentActivity)) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(currentActivity, "请打开网络连接！！", Toast.LENGTH_LONG).show();
                }
            });

            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            currentActivity.startActivity(intent);
            currentActivity.finish();
        }
    }

    public static void displayBanner() {
        Log.d("SMGAdsGM", "displayBanner");
        showBannerAd();
    }

    public static void incrementAdsTimes() {
        adsShownCount++;
        PrefsHelper.putInt(MainApplication.getInstance(), "adsTimes", adsShownCount);
    }

    public static void incrementBannerTimes() {
        bannerShownCount++;
        PrefsHelper.putInt(MainApplication.getInstance(), "bannerTimes", bannerShownCount);
    }

    public static void incrementInterstitialTimes() {
        interstitialShownCount++;
        PrefsHelper.putInt(MainApplication.getInstance(), "interstitialTimes", interstitialShownCount);
    }

    public static void incrementNativeTimes() {
        nativeShownCount++;
        PrefsHelper.putInt(MainApplication.getInstance(), "nativeTimes", nativeShownCount);
    }

    public static void incrementRewardTimes() {
        rewardShownCount++;
        PrefsHelper.putInt(MainApplication.getInstance(), "rewardTimes", rewardShownCount);
    }

    public static void incrementSplashTimes() {
        splashShownCount++;
        PrefsHelper.putInt(MainApplication.getInstance(), "splashTimes", splashShownCount);
    }

    public static void init(MainActivity activity) {
        currentActivity = activity;
        ensureNetwork();
        AppUtils.prepare();
        loadCounters();
        initBannerAd();
        initInterstitialAd();
        initNativeAd();
        initRewardVideoAd();

        if (adTimer != null) {
            adTimer.cancel();
        }
        adTimer = new Timer();
        adTimer.scheduleAtFixedRate(new AdRefreshTimerTask(),
                5000L,
                10000L);
    }

    private static void loadCounters() {
        if (!countersLoaded) {
            adsShownCount = PrefsHelper.getInt(MainApplication.getInstance(), "adsTimes", 0);
            splashShownCount = PrefsHelper.getInt(MainApplication.getInstance(), "splashTimes", 0);
            bannerShownCount = PrefsHelper.getInt(MainApplication.getInstance(), "bannerTimes", 0);
            interstitialShownCount = PrefsHelper.getInt(MainApplication.getInstance(), "interstitialTimes", 0);
            rewardShownCount = PrefsHelper.getInt(MainApplication.getInstance(), "rewardTimes", 0);
            nativeShownCount = PrefsHelper.getInt(MainApplication.getInstance(), "nativeTimes", 0);
            countersLoaded = true;
        }
    }

    private static void initBannerAd() {
        bannerAd = new BannerAdHelper();
        bannerAd.init(currentActivity);
        bannerAd.loadAd();
    }

    public static void initAnalytics() {
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "pdljymhmmy");
        config.x0(0);
        AppLog.e(true);
        config.u0(false);
        config.b();
        config.s0(true);
        config.t0(false);
        AppLog.init(MainApplication.getInstance(), config);
        AppLog.f("csj_attribution", 1);
    }

    private static void initNativeAd() {
        nativeAd = new NativeInsertAd();
        nativeAd.init(currentActivity);
        nativeAd.requestAd();
    }

    public static void checkSignature(Context context) {
        String signature = AdManager2.getSignatureSha1(context);
        if (!"E9C4F1FD996BAD0129ABCE374A857E41B7CFDB31".equals(signature)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AppUtils.initSdk(context);
    }

    private static void initInterstitialAd() {
        interstitialAd = new NativeInsertAd();
        interstitialAd.init(currentActivity);
        interstitialAd.requestAd();
    }

    private static void initRewardVideoAd() {
        rewardVideoAd = new RewardVideoAd();
        rewardVideoAd.setActivity(currentActivity);
        rewardVideoAd.loadWhenConfigReady();
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static void destroyAds() {
        if (adTimer != null) {
            adTimer.cancel();
        }
        bannerAd.destroy();
        interstitialAd.destroy();
        nativeAd.destroy();
        rewardVideoAd.destroy();
    }

    public static void pauseAds() {
        adsPaused = true;
        pauseStartTime = System.currentTimeMillis();
        lastInterstitialTime = System.currentTimeMillis();
    }

    public static boolean isAdEnabled() {
        return true;
    }

    private static class AdRefreshTimerTask extends TimerTask {

        @Override
        public void run() {
            if (sdkReady) {
                if (adsPaused) {
                    return;
                }

                if (countdownActive && pauseCountdown-- <= 0) {
                    countdownActive = false;
                }

                if (!countdownActive && bannerAd != null && bannerRefreshPending) {
                    bannerRefreshPending = false;
                    bannerAd.loadAd();
                }
                if (interstitialAd != null && interstitialRefreshPending) {
                    interstitialAd.requestAd();
                }
                if (nativeAd != null && interstitialRefreshPending && !nativeAd.canShow()) {
                    nativeAd.requestAd();
                }
                if (rewardVideoAd != null && rewardRefreshPending && !rewardVideoAd.isReady()) {
                    rewardVideoAd.loadWhenConfigReady();
                }

                if (!adsPaused && System.currentTimeMillis() - lastInterstitialTime > 45000L) {
                    showInterstitial("auto");
                }
            } else {
                Application application = currentActivity.getApplication();
                checkSignature(application);
            }
        }
    }
}
