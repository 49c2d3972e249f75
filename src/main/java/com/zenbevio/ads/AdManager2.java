/*
 * Runs all ad display for the game's MainActivity through static state. initAds stores the
 * activity, restores the saved counters, builds the banner and native views, and registers the
 * interstitial and reward placements. It then starts a timer that reloads a closed banner and
 * calls tryShowInterstitial once 45 seconds pass without ad activity. tryShowInterstitial rotates
 * through interstitial, reward and native ads; the interstitial and reward paths fall back to
 * another type when theirs is not ready. Show callbacks feed trackAdEvent, which bumps the saved
 * counters and reports to AppLog and MobclickAgent. lastAdActivityTime is the shared clock that
 * closes, rotation steps and suspend/resume reset. Every show and load method needs initAds to
 * have run first.
 */
package com.zenbevio.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.bytedance.applog.InitConfig;
import com.umeng.analytics.MobclickAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告管理器实现
 * 包括 Banner / Interstitial / Reward / Native 等广告类型
 * Splash 广告由独立的 Activity 间接触发
 */
public class AdManager2 {

    /**
     * Activity stored by initAds; every load, show and network check dereferences it.
     */
    @SuppressLint("StaticFieldLeak")
    private static MainActivity activity;
    /**
     * Added once to the content view, anchored bottom-center. destroyAds sets it to null so
     * pending loadBanner runnables return early, and the next initBanner builds a new one.
     */
    @SuppressLint("StaticFieldLeak")
    private static FrameLayout bannerContainer;
    /**
     * Replaced on every initBanner. Closing the banner detaches it and raises bannerNeedsReload so
     * the timer loads it again.
     */
    @SuppressLint("StaticFieldLeak")
    private static ATBannerView bannerView;
    /**
     * Requests native ads; showNativeAd takes a cached ad from it and asks for the next one right
     * away.
     */
    @SuppressLint("StaticFieldLeak")
    private static ATNative nativeLoader;
    /**
     * The native ad on screen now; destroyed when a newer ad replaces it, and in destroyAds.
     */
    @SuppressLint("StaticFieldLeak")
    private static NativeAd nativeAd;
    /**
     * Inflated once and re-added to the decor view on each native show.
     */
    @SuppressLint("StaticFieldLeak")
    private static View nativeInsertView;
    /**
     * View inside nativeInsertView, found by the id name native_container, where the ad is
     * rendered.
     */
    @SuppressLint("StaticFieldLeak")
    private static ATNativeView nativeContainer;
    /**
     * Single timer; initAds cancels any earlier one before scheduling, so only one refresh task
     * runs.
     */
    private static Timer refreshTimer;

    /**
     * Written by game code and read on the timer thread, hence volatile. While true the refresh
     * task does nothing.
     */
    private static volatile boolean suspended;
    /**
     * Position in the five-step rotation of tryShowInterstitial; goes back to 0 after step 5.
     */
    private static int interstitialInvokeCount = 0;
    /**
     * Running show counts kept in preferences under the keys used by loadCounts and the increment
     * methods, so they continue across app restarts.
     */
    private static int totalAdsCount = 0;
    private static int rewardCount = 0;
    private static int interstitialCount = 0;
    private static int nativeCount = 0;
    private static int bannerCount = 0;
    private static int splashCount = 0;
    /**
     * Makes loadCounts read preferences only once per process, even when trackAdEvent runs before
     * initAds.
     */
    private static boolean countsLoaded = false;

    /**
     * Compared with AdUtils.currentTimeSeconds() in showSplashIfDue, so callers must pass a value
     * in that unit.
     */
    private static long splashTime;
    /**
     * Set by onBannerClose and consumed by the refresh task.
     */
    private static boolean bannerNeedsReload = false;
    /**
     * Millisecond time of the last ad activity. It starts at class load, so the first automatic ad
     * waits at least 45 seconds. It is volatile because the timer thread reads it.
     */
    public static volatile long lastAdActivityTime = System.currentTimeMillis();
    /**
     * Millisecond time of the last interstitial or reward close, or of suspendAds.
     */
    public static long lastAdCloseTime;

    /**
     * 广告事件监听器：插屏加载事件
     */
    private static ATInterstitialAutoLoadListener interstitialLoadListener = new ATInterstitialAutoLoadListener() {
        @Override
        public void onInterstitialAutoLoaded(String placementId) {
            // Load results are only logged; showInterstitial checks readiness with isAdReady at
            // show time.
            Log.d("SMGAdsTO", "PlacementId:" + placementId + ": onInterstitialAutoLoaded");
        }

        @Override
        public void onInterstitialAutoLoadFail(String placementId, AdError adError) {
            Log.d("SMGAdsTO", "PlacementId:" + placementId + ": onInterstitialAutoLoadFail:\n"
                    + adError.getFullErrorInfo());
        }
    };

    /**
     * 初始化所有广告和监听器
     */
    public static void initAds(MainActivity main) {
        // Must be stored first because ensureNetwork and every init step below read it.
        activity = main;
        // When offline, this opens wireless settings and finishes the activity; the init steps
        // below still run.
        ensureNetwork();
        loadCounts();
        initBanner();
        initNative();
        initInterstitial();
        initRewardVideo();

        // 启动定时刷新任务
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // First run after 5 seconds, then every 10 seconds on the timer's own thread; banner
        // reloads inside the task go through runOnUiThread.
        refreshTimer.scheduleAtFixedRate(new AdRefreshTask(), 5000, 10 * 1000);
    }

    private static void loadCounts() {
        // On first launch every key is missing and the counters start at 0.
        if (!countsLoaded) {
            totalAdsCount = PrefsHelper.getInt(MainApplication.getInstance(), "adsTimes", 0);
            splashCount = PrefsHelper.getInt(MainApplication.getInstance(), "splashTimes", 0);
            bannerCount = PrefsHelper.getInt(MainApplication.getInstance(), "bannerTimes", 0);
            interstitialCount = PrefsHelper.getInt(MainApplication.getInstance(), "interstitialTimes", 0);
            rewardCount = PrefsHelper.getInt(MainApplication.getInstance(), "rewardTimes", 0);
            nativeCount = PrefsHelper.getInt(MainApplication.getInstance(), "nativeTimes", 0);
            countsLoaded = true;
        }
    }

    /**
     * 初始化 Banner 广告
     */
    private static void initBanner() {
        // The container is built only once; later calls reuse it and only replace bannerView.
        if (bannerContainer == null) {
            bannerContainer = new FrameLayout(activity.getApplicationContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            activity.addContentView(bannerContainer, lp);
        }
        // The listener below reads the static bannerView, so callbacks always act on the current
        // banner.
        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId("b1etj3319rtkct");
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.d("SMGAdsTO", "onBannerLoaded");
                // The gray background is shown only while an ad is loaded; onBannerClose sets it
                // back to transparent.
                bannerView.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.d("SMGAdsTO", "onBannerFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                Log.d("SMGAdsTO", "onBannerClicked");
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                Log.d("SMGAdsTO", "onBannerShow");
                // Both a first show and each auto refresh (below) count as a banner impression,
                // event code 2.
                trackAdEvent(2);
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                Log.d("SMGAdsTO", "onBannerClose");
                bannerView.setBackgroundColor(Color.TRANSPARENT);
                // Within one timer tick (at most 10 seconds) the task sees this flag and calls
                // loadBannerOnUi, which puts bannerView back into the container and loads again.
                bannerNeedsReload = true;
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                Log.d("SMGAdsTO", "onBannerAutoRefreshed");
                bannerView.setBackgroundColor(Color.parseColor("#F5F5F5"));
                trackAdEvent(2);
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.d("SMGAdsTO", "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });

        // First load; later loads come from the refresh task or displayBanner.
        loadBanner();
    }

    /**
     * 初始化巨量 AppLog 统计
     */
    public static void initAppLog() {
        // Every config call happens before AppLog.init receives the config object.
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "pdljymhmmy");
        config.x0(0);
        com.bytedance.applog.AppLog.e(true);
        config.u0(false);
        config.b();
        config.s0(true);
        config.t0(false);
        com.bytedance.applog.AppLog.init(MainApplication.getInstance(), config);
        // Set only after AppLog.init has run.
        com.bytedance.applog.AppLog.f("csj_attribution", 1);
    }

    /**
     * 在 UI 线程中设置 Banner 大小并加载广告
     */
    private static void loadBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // destroyAds dropped the container: the game screen is gone, so there is nowhere
                // to show a banner.
                if (bannerContainer == null) {
                    return;
                }
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                if (wm != null) {
                    wm.getDefaultDisplay().getMetrics(dm);
                }
                // 根据屏幕宽度设置 Banner 大小，宽高比为 6.4:1
                int width = (int) (dm.widthPixels / 2.5);
                int height = (int) (dm.widthPixels / 2.5 / 6.4);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
                bannerContainer.setVisibility(View.VISIBLE);
                // Also detaches bannerView if it is still in the container, because
                // ViewGroup.addView throws IllegalStateException for a child that already has a
                // parent.
                bannerContainer.removeAllViews();
                bannerContainer.addView(bannerView, lp);
                // 设置局部额外参数，使 Banner 的宽高与容器一致
                Map<String, Object> extras = new HashMap<>();
                // The extras pass the untruncated doubles (432.0 and 67.5 in the example) from the
                // resources' metrics, while the layout params use ints from the window display
                // metrics.
                extras.put("key_width",
                        activity.getResources().getDisplayMetrics().widthPixels / 2.5);
                extras.put("key_height",
                        activity.getResources().getDisplayMetrics().widthPixels / 2.5 / 6.4);
                bannerView.setLocalExtra(extras);
                bannerView.setVisibility(View.VISIBLE);
                bannerView.loadAd();
            }
        });
    }

    /**
     * 在 UI 线程中重新加载 Banner
     */
    private static void loadBannerOnUi() {
        // Called from the timer thread and from displayBanner. loadBanner posts again, so the load
        // itself runs on a later UI-thread pass.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
    }

    /**
     * 初始化插屏广告
     */
    private static void initInterstitial() {
        // The same placement id string is used by isAdReady, show and removePlacementId, so all of
        // them must change together.
        ATInterstitialAutoAd.init(activity, new String[]{"b1etj3319rtt6p"}, interstitialLoadListener);
    }

    /**
     * 初始化原生广告
     */
    private static void initNative() {
        // 加载原生广告布局并找到广告容器
        nativeInsertView = LayoutInflater.from(activity)
                .inflate(getLayoutId("native_insert_ad_layout", activity), null);
        // The layout and id are looked up by name at runtime, so renaming them in resources breaks
        // this without a compile error; getIdentifier returns 0 for an unknown name.
        nativeContainer = nativeInsertView.findViewById(getResourceId("native_container", activity));

        // The listener only logs; loaded ads stay in the loader and are taken in showNativeAd.
        nativeLoader = new ATNative(activity, "b1etj3319rtqa2", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.d("SMGAdsTO", "onNativeAdLoaded");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.d("SMGAdsTO", "onNativeAdLoadFail:" + adError.getFullErrorInfo());
            }
        });

        // Preloads one ad so the first showNativeAd can have something to show.
        loadNativeAd();
    }

    /**
     * 初始化激励视频广告
     */
    private static void initRewardVideo() {
        // rewardLoadListener is declared further down, but static field initializers run when the
        // class is initialized, before any static method, so it is already set here.
        ATRewardVideoAutoAd.init(activity, new String[]{"b1etj3319rtvs5"}, rewardLoadListener);
    }

    /**
     * 校验签名并初始化广告 SDK
     */
    public static void initSdk(Context context) {
        // Upper-case hex SHA-1 of the first signing certificate, or null if it could not be
        // computed.
        String sha1 = getSignatureSha1(context);
        String expectedSha1 = "E9C4F1FD996BAD0129ABCE374A857E41B7CFDB31";
        if (!expectedSha1.equals(sha1)) {
            // On any mismatch, including a null result, the process kills itself before ATSDK.init
            // is reached.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        String packageName = "com.smg.bbjjy.pdljymh.my";
        // The channel is a fixed string; the sub-channel carries the computed signature hash.
        ATSDK.setChannel(packageName);
        ATSDK.setSubChannel(sha1);
        String appId = "YOUR_TOPON_APP_ID";
        String appKey = "YOUR_TOPON_APP_KEY";
        ATSDK.init(context, appId, appKey);
    }

    /**
     * 检查网络是否连接
     */
    private static boolean isNetworkConnected(Context context) {
        // A null manager or no active network counts as offline; a network that is still
        // connecting counts as online.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * 在 UI 线程中请求原生广告
     */
    private static void loadNativeAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The else branch is taken only if initNative has not set the loader yet.
                if (nativeLoader != null) {
                    WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics dm = new DisplayMetrics();
                    if (wm != null) {
                        wm.getDefaultDisplay().getMetrics(dm);
                    }
                    Map<String, Object> extras = new HashMap<>();
                    // Native size is 80% of screen width at a 1.6:1 ratio; on a 1080 px screen
                    // that is 864 by 864 / 1.6 = 540.
                    extras.put("key_width", (int) (dm.widthPixels * 0.8));
                    extras.put("key_height", (int) (dm.widthPixels * 0.8 / 1.6));
                    nativeLoader.setLocalExtra(extras);
                    // The request is asynchronous; the result arrives in the loader's listener and
                    // cache.
                    nativeLoader.makeAdRequest();
                } else {
                    Log.e("SMGAdsTO", "pls invoke initNativeAd before loadNativeAd ");
                }
            }
        });
    }

    /**
     * 销毁所有广告资源并清理引用
     */
    public static void destroyAds() {
        // The timer is cancelled first so the refresh task cannot reload the banner or show ads
        // during teardown.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // loadBanner runnables already queued check this null and return; the next initAds builds
        // a new container.
        bannerContainer = null;
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destory();
        }
        if (nativeLoader != null) {
            // Detaches both listeners from the loader, which itself stays set.
            nativeLoader.setAdListener(null);
            nativeLoader.setAdSourceStatusListener(null);
        }
        // Unregisters both auto-load placements; initInterstitial and initRewardVideo register
        // them again on the next initAds.
        ATInterstitialAutoAd.removePlacementId("b1etj3319rtt6p");
        ATRewardVideoAutoAd.removePlacementId("b1etj3319rtvs5");
    }

    /**
     * 广告事件监听器：激励视频
     */
    private static ATRewardVideoAutoEventListener rewardEventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onReward(ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onReward:\n" + atAdInfo.toString());
            // The reward callback only shows a toast; it grants nothing in the game itself.
            Toast.makeText(activity, "领取成功！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onRewardedVideoAdPlayStart:\n" + atAdInfo.toString());
            // A reward impression is counted when playback starts, not when the reward is earned.
            trackAdEvent(4);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onRewardedVideoAdPlayEnd:\n" + atAdInfo.toString());
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onRewardedVideoAdPlayFailed:\n" + atAdInfo.toString());
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onRewardedVideoAdClosed:\n" + atAdInfo.toString());
            // Resetting the activity clock makes the next automatic ad wait 45 seconds from this
            // close.
            lastAdCloseTime = System.currentTimeMillis();
            lastAdActivityTime = System.currentTimeMillis();
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onRewardedVideoAdPlayClicked:\n" + atAdInfo.toString());
        }

        @Override
        public void onAgainReward(ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onAgainReward:\n" + atAdInfo.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onRewardedVideoAdAgainPlayStart:\n" + atAdInfo.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onRewardedVideoAdAgainPlayEnd:\n" + atAdInfo.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onRewardedVideoAdAgainPlayFailed:\n" + atAdInfo.toString()
                    + "｜error：" + adError.getFullErrorInfo());
        }

        @Override
        public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onRewardedVideoAdAgainPlayClicked:\n" + atAdInfo.toString());
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
            Log.d("SMGAdsTO", "onDeeplinkCallback:\n" + atAdInfo.toString() + "| isSuccess:" + b);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo info) {
            Log.d("SMGAdsTO", "onDownloadConfirm:\n" + atAdInfo.toString());
        }
    };

    /**
     * 广告事件监听器：激励视频加载事件
     */
    private static ATRewardVideoAutoLoadListener rewardLoadListener = new ATRewardVideoAutoLoadListener() {
        @Override
        public void onRewardVideoAutoLoaded(String s) {
            // Only logs; showRewardVideoAd checks readiness with isAdReady when it is called.
            Log.d("SMGAdsTO", "PlacementId:" + s + ": onRewardVideoAutoLoaded");
        }

        @Override
        public void onRewardVideoAutoLoadFail(String s, AdError adError) {
            Log.d("SMGAdsTO", "PlacementId:" + s + ": onRewardVideoAutoLoadFail:\n"
                    + adError.getFullErrorInfo());
        }
    };

    /**
     * 设置 Splash 广告展示时间
     */
    public static void setSplashTime(long time) {
        // showSplashIfDue does not change this value, so the caller must update it after each
        // splash.
        splashTime = time;
    }

    /**
     * 如果距上次展示的间隔大于 10，则显示 Splash 广告
     */
    public static void showSplashIfDue() {
        // With splashTime 100, a current time of 111 gives 11 > 10 and the splash starts; at 110
        // it stays in cooldown and only logs.
        if (AdUtils.currentTimeSeconds() - splashTime > 10) {
            startSplashActivity();
        } else {
            Log.d("SMGAdsTO", "in splash cd");
        }
    }

    /**
     * 插屏广告就绪时展示，否则改为展示原生广告
     */
    public static void showInterstitial() {
        // There is no time or network check here; when no interstitial is ready it shows a native
        // ad instead.
        if (ATInterstitialAutoAd.isAdReady("b1etj3319rtt6p")) {
            ATInterstitialAutoAd.show(activity, "b1etj3319rtt6p", interstitialEventListener);
        } else {
            showNativeAd();
        }
    }

    /**
     * 尝试展示插屏广告，按调用次数轮换插屏 / 激励视频 / 原生广告
     */
    public static synchronized void tryShowInterstitial(String type) {
        // Synchronized because both the timer thread and game code call it, and both update the
        // counter and the clock.
        Log.d("SMGAdsTO", "showInterstitial, " + type);
        // The network check runs even when the 45-second gate below blocks the ad.
        ensureNetwork();

        // The clock is reset before any show is tried, so a call that shows nothing still blocks
        // the next one for 45 seconds.
        if (System.currentTimeMillis() - lastAdActivityTime > 45 * 1000) {
            lastAdActivityTime = System.currentTimeMillis();
            interstitialInvokeCount++;
            Log.d("SMGAdsTO", "showInterstitial adInvokedTimes " + interstitialInvokeCount);

            // Five calls give interstitial, reward, native, interstitial, reward, then the cycle
            // repeats. A reward that is not ready falls back to an interstitial, which may fall
            // back to a native ad.
            switch (interstitialInvokeCount) {
                case 1:
                case 4:
                    showInterstitial();
                    break;
                case 2:
                case 5:
                    showRewardVideoAd();
                    break;
                case 3:
                    showNativeAd();
                    break;
            }

            // After step 5 the counter returns to 0, so the next call is case 1.
            if (interstitialInvokeCount >= 5) {
                interstitialInvokeCount = 0;
            }
        }
    }

    /**
     * 展示原生广告
     */
    public static void showNativeAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Needs initNative to have set the loader. getNativeAd returns null when nothing
                // is cached, and then only a new request is made below.
                NativeAd ad = nativeLoader.getNativeAd();
                Log.d("SMGAdsTO", "showNativeAd nativeAd " + ad);
                if (ad != null) {
                    // The previous native ad is destroyed before the new one replaces the field.
                    if (nativeAd != null) {
                        nativeAd.destory();
                    }
                    nativeAd = ad;
                    nativeAd.setNativeEventListener(new ATNativeEventListener() {
                        @Override
                        public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                            Log.d("SMGAdsTO", "native ad onAdImpressed: " + entity.toString());
                            trackAdEvent(5);
                        }

                        @Override
                        public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                            Log.d("SMGAdsTO", "native ad onAdClicked: " + entity.toString());
                            Handler handler = new Handler(Looper.getMainLooper());
                            // 500 ms after a click, the main thread clears the ad view's children
                            // and restarts the 45-second clock. nativeInsertView itself stays
                            // attached to the window.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.removeAllViews();
                                        lastAdActivityTime = System.currentTimeMillis();
                                    }
                                }
                            }, 500);
                        }

                        @Override
                        public void onAdVideoStart(ATNativeAdView view) {
                            Log.d("SMGAdsTO", "native ad onAdVideoStart");
                        }

                        @Override
                        public void onAdVideoEnd(ATNativeAdView view) {
                            Log.d("SMGAdsTO", "native ad onAdVideoEnd");
                        }

                        @Override
                        public void onAdVideoProgress(ATNativeAdView view, int progress) {
                            Log.d("SMGAdsTO", "native ad onAdVideoProgress:" + progress);
                        }
                    });

                    nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                            Log.d("SMGAdsTO", "native ad onAdCloseButtonClick");
                            // The close button clears the ad content and restarts the clock for
                            // the next automatic ad.
                            view.removeAllViews();
                            lastAdActivityTime = System.currentTimeMillis();
                        }
                    });

                    ATNativePrepareExInfo info = new ATNativePrepareExInfo();
                    // On a repeat show the inflated view is still in the decor view, so it is
                    // detached before being added again.
                    if (nativeInsertView != null && nativeInsertView.getParent() != null) {
                        ((ViewGroup) nativeInsertView.getParent()).removeView(nativeInsertView);
                    }

                    // Old content is cleared, then the ad renders into the container before
                    // prepare binds it.
                    nativeContainer.removeAllViews();
                    nativeAd.renderAdContainer(nativeContainer, null);
                    nativeAd.prepare(nativeContainer, info);

                    // Full-screen overlay centered in the decor view.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER;
                    getRootView(activity).addView(nativeInsertView, lp);
                }
                // A new request is made after every call, whether or not an ad was shown, to
                // refill the cache.
                nativeLoader.makeAdRequest();
            }
        });
    }

    /**
     * 展示激励视频广告，未就绪时改为展示插屏广告
     */
    public static void showRewardVideoAd() {
        Log.d("SMGAdsTO", "showRewardVideo");
        ensureNetwork();
        // Chain: reward, then interstitial, then native; each call tries some ad type.
        if (ATRewardVideoAutoAd.isAdReady("b1etj3319rtvs5")) {
            ATRewardVideoAutoAd.show(activity, "b1etj3319rtvs5", rewardEventListener);
        } else {
            showInterstitial();
        }
    }

    /**
     * 广告事件监听器：插屏事件
     */
    private static ATInterstitialAutoEventListener interstitialEventListener = new ATInterstitialAutoEventListener() {
        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onInterstitialAdVideoStart:" + atAdInfo.toString());
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onInterstitialAdVideoEnd:" + atAdInfo.toString());
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            Log.d("SMGAdsTO", "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onInterstitialAdClicked:" + atAdInfo.toString());
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onInterstitialAdShow:" + atAdInfo.toString());
            // An interstitial impression is counted as event code 3 when it shows.
            trackAdEvent(3);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            Log.d("SMGAdsTO", "onInterstitialAdClose:" + atAdInfo.toString());
            // Closing restarts the 45-second gap used by tryShowInterstitial and the refresh task.
            lastAdCloseTime = System.currentTimeMillis();
            lastAdActivityTime = System.currentTimeMillis();
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
            Log.d("SMGAdsTO", "onDeeplinkCallback:\n" + atAdInfo.toString() + "| isSuccess:" + b);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo info) {
            Log.d("SMGAdsTO", "onDownloadConfirm:\n" + atAdInfo.toString());
        }
    };

    /**
     * 是否启用了广告功能
     */
    public static boolean isAdsEnabled() {
        // Always returns true.
        return true;
    }

    /**
     * 广告刷新任务：定时刷新 Banner 并检查是否需要展示插屏广告
     */
    private static class AdRefreshTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread every 10 seconds.
            if (suspended) {
                return;
            }

            if (bannerNeedsReload && bannerView != null) {
                // The flag is cleared before the reload so the next tick does not reload again.
                bannerNeedsReload = false;
                loadBannerOnUi();
            }

            // suspended is read again because it may change during the tick; tryShowInterstitial
            // checks the 45-second gap once more under its lock.
            if (!suspended && System.currentTimeMillis() - lastAdActivityTime > 45 * 1000) {
                tryShowInterstitial("auto");
            }
        }
    }

    /**
     * 启动 Splash 广告 Activity
     */
    private static void startSplashActivity() {
        // Starts SplashAdActivityTO from the stored activity.
        Intent intent = new Intent(activity, SplashAdActivityTO.class);
        activity.startActivity(intent);
    }

    /**
     * 根据广告事件类型统计用户观看广告次数
     */
    public static void trackAdEvent(int event) {
        // Event codes: 1 splash, 2 banner, 3 interstitial, 4 reward, 5 native; any other code
        // updates only the total.
        if (!countsLoaded) {
            loadCounts();
        }
        incrementAdsCount();
        // The event name carries the running total, so the seventh ad ever sends ipu7, a different
        // event name for each count.
        com.bytedance.applog.AppLog.onEventV3("ipu" + totalAdsCount);
        Log.d("SMGAdsTO", "onEventV3 ipu" + totalAdsCount);

        boolean showedSplash = false;
        boolean showedBanner = false;
        boolean showedInterstitial = false;
        boolean showedReward = false;
        boolean showedNative = false;

        if (event == 1) {
            incrementSplashCount();
            com.bytedance.applog.AppLog.onEventV3("splash" + splashCount);
            Log.d("SMGAdsTO", "onEventV3 splash" + splashCount);
            showedSplash = true;
        } else if (event == 2) {
            incrementBannerCount();
            com.bytedance.applog.AppLog.onEventV3("banner" + bannerCount);
            Log.d("SMGAdsTO", "onEventV3 banner" + bannerCount);
            showedBanner = true;
        } else if (event == 3) {
            incrementInterstitialCount();
            com.bytedance.applog.AppLog.onEventV3("full" + interstitialCount);
            Log.d("SMGAdsTO", "onEventV3 full" + interstitialCount);
            showedInterstitial = true;
        } else if (event == 4) {
            incrementRewardCount();
            com.bytedance.applog.AppLog.onEventV3("reward" + rewardCount);
            Log.d("SMGAdsTO", "onEventV3 reward" + rewardCount);
            showedReward = true;
        } else if (event == 5) {
            incrementNativeCount();
            com.bytedance.applog.AppLog.onEventV3("native" + nativeCount);
            Log.d("SMGAdsTO", "onEventV3 native" + nativeCount);
            showedNative = true;
        }

        // Exactly one of the five flags is 1 for codes 1 to 5, and all are 0 for any other code.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", MainApplication.deviceUuid);
        params.put("splash_times", showedSplash ? 1 : 0);
        params.put("banner_times", showedBanner ? 1 : 0);
        params.put("interstitial_times", showedInterstitial ? 1 : 0);
        params.put("reward_times", showedReward ? 1 : 0);
        params.put("native_times", showedNative ? 1 : 0);
        // Uses the stored activity, so it relies on initAds having run.
        MobclickAgent.onEventObject(activity.getApplicationContext(), "pdljymh-ads", params);
        Log.d("SMGAdsTO", "umeng trackAdTimes type " + event);
    }

    /**
     * 无网络时提示用户，打开网络设置并关闭当前页面
     */
    private static void ensureNetwork() {
        // The toast is posted to the UI thread, but settings open and the activity finishes right
        // away on the calling thread.
        if (!isNetworkConnected(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "请打开网络连接！！", Toast.LENGTH_LONG).show();
                }
            });
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public static void displayBanner() {
        // Public entry that shows the banner again via the UI-thread reload.
        Log.d("SMGAdsTO", "displayBanner");
        loadBannerOnUi();
    }

    private static ViewGroup getRootView(Activity activity) {
        // The native overlay goes into the window's decor view, above the activity's content view.
        return ((ViewGroup) activity.getWindow().getDecorView());
    }

    private static int getResourceId(String name, Activity activity) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static int getLayoutId(String name, Activity activity) {
        return activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
    }

    static String getSignatureSha1(Context context) {
        try {
            // Only the first signature is hashed.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            byte[] digest = MessageDigest.getInstance("SHA1").digest(cert);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Each byte becomes two upper-case hex digits, zero-padded; 0x0A gives 0A.
                String appendString = Integer.toHexString(digest[i] & 0xFF).toUpperCase(Locale.US);
                if (appendString.length() == 1) sb.append("0");
                sb.append(appendString);
                sb.append(":");
            }
            String result = sb.toString();
            // Drops the trailing colon, then all other colons, leaving 40 hex characters for
            // SHA-1's 20 bytes.
            return result.substring(0, result.length() - 1).replace(":", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when a listed exception was caught.
        return null;
    }

    private static void incrementAdsCount() {
        // Each increment writes to preferences at once, so the count survives a crash right after
        // an ad.
        totalAdsCount++;
        PrefsHelper.putInt(MainApplication.getInstance(), "adsTimes", totalAdsCount);
    }

    private static void incrementBannerCount() {
        bannerCount++;
        PrefsHelper.putInt(MainApplication.getInstance(), "bannerTimes", bannerCount);
    }

    private static void incrementInterstitialCount() {
        interstitialCount++;
        PrefsHelper.putInt(MainApplication.getInstance(), "interstitialTimes", interstitialCount);
    }

    private static void incrementNativeCount() {
        nativeCount++;
        PrefsHelper.putInt(MainApplication.getInstance(), "nativeTimes", nativeCount);
    }

    private static void incrementRewardCount() {
        rewardCount++;
        PrefsHelper.putInt(MainApplication.getInstance(), "rewardTimes", rewardCount);
    }

    private static void incrementSplashCount() {
        splashCount++;
        PrefsHelper.putInt(MainApplication.getInstance(), "splashTimes", splashCount);
    }

    public static void suspendAds() {
        // The refresh task skips its work until resumeAds is called.
        suspended = true;
        lastAdCloseTime = System.currentTimeMillis();
        lastAdActivityTime = System.currentTimeMillis();
    }

    public static void resumeAds() {
        // Resetting the clock makes the first automatic ad after resuming wait 45 seconds.
        suspended = false;
        lastAdActivityTime = System.currentTimeMillis();
    }
}
