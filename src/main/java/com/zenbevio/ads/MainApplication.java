/*
 * Application entry point that keeps a persistent device id, fetches the ad config, picks which ad
 * backend Ads uses, and tracks foreground and background changes to trigger splash ads. onCreate
 * starts the asynchronous config fetch. When the fetch returns, or when MasterCenter's config is
 * used as a fallback after a failure, onAdConfigReceived stores the config, decides useGroMore and
 * initializes that SDK. It then sets configLoaded and posts the sticky ConfigEvent that
 * LaunchActivity waits for. Lifecycle callbacks count started activities, and the count's
 * transitions through 0 mark foreground and background.
 */
package com.zenbevio.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.Random;
import java.util.UUID;

import lib.app.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;

public class MainApplication extends BaseApplication {
    /**
     * Set once a splash is requested; it keeps the activityCount == 1 branch from requesting
     * another.
     */
    public boolean splashShown = false;

    private void initUuid() {
        // The private prefs file keeps the id across launches; a missing or empty value creates a
        // new one.
        SharedPreferences sp = getSharedPreferences("uuidCache", MODE_PRIVATE);
        String uId = sp.getString("uuidString", "");
        if (!TextUtils.isEmpty(uId)) {
            deviceUuid = uId;
            AdUtils.log("exist uID: " + uId);
        } else {
            // The new id is AdUtils' date text immediately followed by the 36-character random
            // UUID string.
            String newUid = AdUtils.todayDate() + UUID.randomUUID();

            SharedPreferences.Editor ed = sp.edit();
            ed.putString("uuidString", newUid);
            ed.apply();

            deviceUuid = newUid;
            AdUtils.log("new uID: " + newUid);
        }
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * splashAdPriority 2 selects AdManager2, 1 selects AdManager, and any other value flips a
     * coin. nextInt(100) yields 0..99, so 0..49 (50 values) pick AdManager2 and 50..99 pick
     * AdManager, giving an even split redrawn on each call.
     */
    private void initAds() {
        AdConfigV2 adConfig = MasterCenter.getAdConfig();
        int mediationType = adConfig.getSplashAdPriority();
        Log.d("SMGAdMainApplication", "initAd mediationType " + mediationType);

        if (mediationType == 2) {
            useGroMore = false;
        } else {
            if (mediationType == 1) {
                useGroMore = true;
            } else {
                Random rand = new Random();
                int randValue = rand.nextInt(100);
                if (randValue < 50) {
                    useGroMore = false;
                } else {
                    useGroMore = true;
                }
            }
        }

        Log.d("SMGAdMainApplication", "initAd mediationType isGroMore " + useGroMore);
        // These run after useGroMore is set, so both reach the backend just chosen.
        Ads.initAdsSdk(this);
        Ads.initCSJAttribution();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private void registerActivityCallbacks() {
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // currentActivity follows the most recently created, started or resumed activity.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AdUtils.log(activity.getClass().getName() + " started, nCount " + activityCount + " bShowSplash " + splashShown);
                currentActivity = activity;

                String actName = activity.getClass().getName();
                // A count of 0 before this start means the app is entering the foreground. Only
                // MainActivity triggers a splash, so LaunchActivity's first start does not.
                if (activityCount == 0) {
                    AdUtils.log("切到前台");
                    if (actName.equals("com.zenbevio.ads.MainActivity")) {
                        AdUtils.log("to showSplash 0");
                        Ads.showSplash();
                        splashShown = true;
                        // Refreshed only when more than 1800 seconds have passed. Example:
                        // returning 1200 s after the value was last set leaves it unchanged, while
                        // returning after 2000 s resets it to now.
                        long secondsPassed = AdUtils.currentTimeSeconds() - lastSplashTime;
                        if (secondsPassed > 1800) {
                            lastSplashTime = AdUtils.currentTimeSeconds();
                        }
                    }
                } else if (activityCount == 1) {
                    if (!splashShown) {
                        if (actName.equals("com.zenbevio.ads.MainActivity")) {
                            AdUtils.log("to showSplash 1");
                            Ads.showSplash();
                            splashShown = true;
                        }
                    }
                }
                // Incremented after the checks so both branches see the count from before this
                // start.
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                AdUtils.log(activity.getClass().getName() + " stopped");
                // Pre-decrement: reaching 0 means no started activity remains, so the background
                // time is recorded here and in the active ad manager.
                if (--activityCount == 0) {
                    AdUtils.log("切到后台");
                    lastSplashTime = AdUtils.currentTimeSeconds();
                    Ads.setLastSplashTime(AdUtils.currentTimeSeconds());
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * A null result, meaning any fetch failure, falls back to MasterCenter's current config. A
     * real result is applied and also saved as Gson JSON under "adConfigV2".
     */
    public void fetchAdConfig() {
        AdConfig.newInstance().getAdConfigV2(new AdConfig.ResultCallback<AdConfigV2>() {
            @Override
            public void onResult(AdConfigV2 result) {
                if (result == null) {
                    AdConfigV2 adConfigV2 = MasterCenter.getAdConfig();
                    onAdConfigReceived(adConfigV2);
                } else {
                    onAdConfigReceived(result);
                    String jsonConfig = new Gson().toJson(result);
                    PrefsHelper.putString(MainApplication.getInstance(), "adConfigV2", jsonConfig);
                }
            }
        });
    }

    /**
     * The config is stored before initAds reads it. configLoaded is set before the sticky post, so
     * LaunchActivity sees at least one of the flag or the event.
     */
    private void onAdConfigReceived(AdConfigV2 config) {
        Log.d("SMGAdMainApplication", "onReceiveADConfig: " + config);
        MasterCenter.setAdConfig(config);
        initAds();
        configLoaded = true;
        EventBus.getDefault().postSticky(new ConfigEvent(configLoaded));
        saveConfigTime();
    }

    private void saveConfigTime() {
        long now = System.currentTimeMillis();
        // Wall-clock milliseconds, saved under "old_conf_time".
        PrefsHelper.putLong(MainApplication.getInstance(), "old_conf_time", now);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Finds this process's name by matching its pid among the running processes, returning null
     * for a null context or when nothing matches.
     */
    public String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Starting from now means the first foreground 1800-second check measures from process
        // start.
        lastSplashTime = AdUtils.currentTimeSeconds();
        initUuid();
        // The fetch is asynchronous, so the rest of onCreate runs without a config.
        fetchAdConfig();

        try {
            getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // From API 28, separate processes cannot share a WebView data directory, so any process
        // other than the main one gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        registerActivityCallbacks();

        // Application.onCreate runs before any activity is created, so no lifecycle callback has
        // set currentActivity at this point.
        Activity act = getCurrentActivity();
        if (act != null) {
            Log.d("SMGAdMainApplication", "cur activity:" + act.getLocalClassName());
        } else {
            Log.d("SMGAdMainApplication", "cur activity:null");
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static String deviceUuid;
    public static MainApplication instance;
    /**
     * In seconds, from AdUtils.currentTimeSeconds.
     */
    public static long lastSplashTime;
    public Activity currentActivity = null;
    /**
     * Read by LaunchActivity.scheduleStartMain to decide whether to post the start right away.
     */
    public static boolean configLoaded = false;
    /**
     * Read by every Ads method to choose the backend; false until initAds runs.
     */
    public static boolean useGroMore = false;

    /**
     * Number of started but not yet stopped activities.
     */
    public int activityCount = 0;

    /**
     * ready carries configLoaded, which is true at the only place shown that posts this event.
     */
    public class ConfigEvent {
        public boolean ready;

        public ConfigEvent(boolean r) {
            ready = r;
        }
    }
}
