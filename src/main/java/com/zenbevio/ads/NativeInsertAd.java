/*
 * Loads one native express ad through the mediation SDK and shows it in an overlay added to the
 * activity window. init() inflates the overlay into the decor view. requestAd() then loads the ad
 * at once, or waits for the SDK config through configCallback. show() renders the loaded ad, and
 * the express listener set during loading puts the rendered view into adContainer. The ad
 * callbacks set AdManager's static fields on show, click, dislike and failure. destroy() clears
 * the fields, so a load that is still pending is dropped when it arrives.
 */
package com.zenbevio.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.smg.bbjjy.pdljymh.my.R;

import java.util.List;

public class NativeInsertAd {

    /**
     * Set by init(); every UI call, the ad loader and the overlay inflation go through this
     * activity, so init() must run before requestAd() or show().
     */
    protected MainActivity activity;
    /**
     * Only set to true by init(); show() does nothing until then.
     */
    public boolean initialized;

    /**
     * Root of the overlay inflated into the decor view; kept so a repeated inflateAdLayout() can
     * remove the old overlay before adding a new one.
     */
    private ViewGroup insertAdRoot = null;
    /**
     * Holds the rendered express view; it is emptied before each render, on dislike and after a
     * click.
     */
    private FrameLayout adContainer = null;

    /**
     * The loader of the latest request; a fresh one is created by each loadNativeAd(), and null
     * after destroy() marks a pending result to be dropped.
     */
    private GMUnifiedNativeAd unifiedAd = null;
    /**
     * The first ad of the last non-empty load result; canShow() and show() depend on it.
     */
    private GMNativeAd nativeAd = null;
    /**
     * Set when a load starts and cleared in both load callbacks, so only one request is in flight
     * at a time.
     */
    private boolean loading;

    /**
     * Registered by requestAd() when the SDK config is not yet loaded, and unregistered by
     * destroy(); on arrival it sets AdManager.adsEnabledFlag and starts the load on the UI thread.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.d("SMGAdNativeAd", "load ad 在config 回调中加载广告");
            AdManager.adsEnabledFlag = true;
            loadAdOnUiThread();
        }
    };
    private ViewGroup getDecorView(Activity ctx) {
        return (ViewGroup) ctx.getWindow().getDecorView();
    }


    /**
     * Width in physical pixels; used to stretch a rendered ad to the full screen width.
     */
    private int getScreenWidth(Context c) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Pixel width over density, rounded up by 0.5 when cast to int by the caller; a density of
     * zero or less falls back to 1. Example: 1080 px at density 3.0 gives 360.5 dp.
     */
    private float getScreenWidthDp(Context c) {
        float d = c.getResources().getDisplayMetrics().density;
        float screenWidth = c.getResources().getDisplayMetrics().widthPixels;
        return screenWidth / (d > 0.0f ? d : 1.0f) + 0.5f;
    }

    /**
     * configLoad() may be called off the UI thread, so the load is posted through the activity.
     */
    private void loadAdOnUiThread() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadNativeAd();
            }
        });
    }

    /**
     * Inflating with the decor view as root attaches the layout to it directly, so the views are
     * then found through the activity.
     */
    private void inflateAdLayout() {
        if (insertAdRoot != null) {
            getDecorView(activity).removeView(insertAdRoot);
            insertAdRoot = null;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        inflater.inflate(R.layout.gm_native_insert_ad_layout, getDecorView(activity));
        insertAdRoot = activity.findViewById(R.id.native_insert_ad_root);

        adContainer = activity.findViewById(R.id.native_container);
    }

    /**
     * A call made while a load is pending only logs; otherwise it builds a new loader and slot and
     * requests one ad.
     */
    private void loadNativeAd() {
        if (loading) {
            Log.d("SMGAdNativeAd", "isLoading");
            return;
        }
        loading = true;
        // The slot asks for an image of 80% of the screen width in dp at a 1.6:1 ratio. Example:
        // 360.5 dp gives 288.4, cast to 288, and 288.4 / 1.6 = 180.25, cast to 180.
        unifiedAd = new GMUnifiedNativeAd(activity, "YOUR_NATIVE_AD_UNIT_ID");
        //设置广告参数
        GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//百度优化代码位置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())//优量汇优化代码位置
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setImageAdSize((int) (getScreenWidthDp(activity.getApplicationContext()) * 0.8), (int) ((getScreenWidthDp(activity.getApplicationContext()) * 0.8 )/ 1.6))
                .setAdCount(1)
                .build();
        //加载native信息流广告
        unifiedAd.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // Cleared before the destroy check, so a dropped result still lets the next
                // request load.
                loading = false;
                // destroy() ran while this load was pending: its ad is not kept.
                if (unifiedAd == null) {
                    return;
                }
                AdManager.interstitialRefreshPending = false;
                // The bidding and cache-pool lists below are only logged and do not affect which
                // ad is kept.
                List<GMAdEcpmInfo> multiInfo = unifiedAd.getMultiBiddingEcpm();
                if (multiInfo != null){
                    for (GMAdEcpmInfo info: multiInfo) {
                        Log.e("SMGAdNativeAd","***多阶+client相关信息*** "+ "AdNetworkPlatformId"+ info.getAdNetworkPlatformId() +"  "+ "AdNetworkRitId:"+info.getAdNetworkRitId()+"  "+"ReqBiddingType:"+info.getReqBiddingType()
                                +"  "+"PreEcpm:"+info.getPreEcpm()+"  "+"LevelTag:"+info.getLevelTag()+"  "+"ErrorMsg:"+info.getErrorMsg() );
                    }
                }

                //获得广告缓存池中的全部广告信息；
                List<GMAdEcpmInfo> cacheList = unifiedAd.getCacheList();
                if (null != cacheList) {
                    for (GMAdEcpmInfo info : cacheList) {
                        Log.e("SMGAdNativeAd","   ");
                        Log.e("SMGAdNativeAd","***缓存池的全部信息*** "+ "AdNetworkPlatformId"+ info.getAdNetworkPlatformId()+"  "+"AdNetworkRitId:"+ info.getAdNetworkRitId()+"  "+"ReqBiddingType:"+info.getReqBiddingType()
                                +"  "+"PreEcpm:"+info.getPreEcpm()+"  "+"LevelTag:"+info.getLevelTag()+"  "+"ErrorMsg:"+info.getErrorMsg() );
                    }
                }

                // On an empty or null list, nativeAd keeps its previous value and no listeners are
                // set.
                if (ads == null || ads.isEmpty()) {
                    Log.d("SMGAdNativeAd","on FeedAdLoaded: ad is null!");
                    return;
                }
                // Any exception while wiring the listeners is printed, and the readiness logging
                // below still runs; nativeAd may already hold the new ad by then.
                try {
                    nativeAd = ads.get(0);

                    // The dislike callback is wired only when the ad offers it. Choosing an option
                    // empties the container and stamps AdManager's last interstitial time.
                    if (nativeAd.hasDislike()) {
                        nativeAd.setDislikeCallback(activity, new TTDislikeCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onSelected(int position, String value) {
                                // remove NativeInsert Ad
                                adContainer.removeAllViews();
                                AdManager.lastInterstitialTime = System.currentTimeMillis();
                                AdManager.interstitialRefreshPending = true;
                             }

                            @Override
                            public void onCancel() {
                                Log.d("SMGAdNativeAd", "dislike 点击了取消");
                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
                    }
                    // These callbacks follow render(), which is called from show(); success places
                    // the view, and a show, a click or a failure each set
                    // AdManager.interstitialRefreshPending.
                    nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("SMGAdNativeAd", "onAdShow");
                            // native is showing
                            if (nativeAd != null) {
                                Log.d("SMGAdNativeAd", "onAdShow native isReady:" + nativeAd.isReady());
                            }
                            AdManager.trackAdTimes(5);
                            AdManager.interstitialRefreshPending = true;
                        }
                        @Override
                        public void onAdClick() {
                            Log.d("SMGAdNativeAd", "onAdClick");
                            // native is clicked, remove NativeInsert Ad after delay
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // destroy() may have cleared the container during the delay.
                                    if (adContainer != null) {
                                        adContainer.removeAllViews();
                                    }
                                    AdManager.lastInterstitialTime = System.currentTimeMillis();
                                    AdManager.interstitialRefreshPending = true;
                                }
                            }, 1000);
                        }

                        @Override
                        public void onRenderSuccess(float width, float height) {
                            Log.d("SMGAdNativeAd", "onRenderSuccess");
                            if (adContainer != null) {
                                Log.d("SMGAdNativeAd", "width " + width + " height " + height);

                                View expressView = nativeAd.getExpressView();
                                int w = 0;
                                int h = 0;
                                // A MATCH_PARENT by WRAP_CONTENT render is passed through as layout
                                // params. Any other size spans the full screen width and keeps the
                                // reported aspect ratio. Example: a 600x300 render on a 1080 px
                                // screen becomes 1080x540.
                                if (width == FrameLayout.LayoutParams.MATCH_PARENT
                                        && height == FrameLayout.LayoutParams.WRAP_CONTENT) {
                                    w = FrameLayout.LayoutParams.MATCH_PARENT;
                                    h = FrameLayout.LayoutParams.WRAP_CONTENT;
                                } else {
                                    w = getScreenWidth(activity);
                                    h = (int) (w * height / width);
                                }
                                if (expressView != null) {
                                    // addView throws if the view already has a parent, so it is
                                    // detached from any earlier container first.
                                    removeFromParent(expressView);
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
                                    // clear the container and add the ad view
                                    adContainer.removeAllViews();
                                    adContainer.addView(expressView, layoutParams);
                                }
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.d("SMGAdNativeAd", "onRenderFail   code=" + code + ",msg=" + msg);
                            AdManager.interstitialRefreshPending = true;
                        }

                    });

                    // Video events are only logged; none of them change state.
                    nativeAd.setVideoListener(new GMVideoListener() {
                        @Override
                        public void onVideoStart() {
                            Log.d("SMGAdNativeAd", "onVideoStart");
                        }
                        @Override
                        public void onVideoPause() {
                            Log.d("SMGAdNativeAd", "onVideoPause");
                        }
                        @Override
                        public void onVideoResume() {
                            Log.d("SMGAdNativeAd", "onVideoResume");
                        }
                        @Override
                        public void onVideoCompleted() {
                            Log.d("SMGAdNativeAd", "onVideoCompleted");
                        }
                        @Override
                        public void onVideoError(AdError error) {
                            Log.d("SMGAdNativeAd", "onVideoError");
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (nativeAd != null) {
                    Log.d("SMGAdNativeAd", "onAdLoaded native isReady:" + nativeAd.isReady());
                }
                if (unifiedAd != null) {
                    Log.d("SMGAdNativeAd", "onAdLoaded native adLoadInfos: " + unifiedAd.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                Log.d("SMGAdNativeAd", "load native ad error : " +  adError.code + ", " + adError.message);
                loading = false;
                AdManager.interstitialRefreshPending = true;
                if (unifiedAd != null) {
                    Log.d("SMGAdNativeAd", "onAdLoadedFail native adLoadInfos: " + unifiedAd.getAdLoadInfoList().toString());
                }
            }

        });
    }

    /**
     * Null and parents that are not a ViewGroup are left alone.
     */
    private void removeFromParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent p = v.getParent();
        if (p instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) p;
            vg.removeView(v);
        }
    }

    /**
     * Inflating here means a second init() replaces the overlay instead of stacking another.
     */
    public void init(MainActivity act) {
        activity = act;
        initialized = true;

        inflateAdLayout();
    }

    /**
     * With the config already loaded the ad loads at once; otherwise the load starts from
     * configCallback when the config arrives.
     */
    public void requestAd() {
        //判断config配置是否存在，如果存在直接加载广告，如果不存在先注册config加载回调
        if (GMMediationAdSdk.configLoadSuccess()){
            Log.d("SMGAdNativeAd", "load ad 当前config配置存在，直接加载广告");
            //load ads
            loadAdOnUiThread();
        }else {
            Log.d("SMGAdNativeAd", "load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * False until a load has delivered an ad and the SDK reports it ready.
     */
    public boolean canShow() {
        return nativeAd != null && nativeAd.isReady();
    }

    /**
     * Unregistering the config callback stops a later config arrival from starting a load. The
     * nulled fields make a pending result return early.
     */
    public void destroy() {
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        insertAdRoot = null;
        adContainer = null;

        unifiedAd = null;
        nativeAd = null;
    }

    /**
     * Rendering is posted to the UI thread after the container is emptied; nothing happens unless
     * init() has run and canShow() holds.
     */
    public void show() {
        if (!initialized) {
            Log.d("SMGAdNativeAd", "show not init");
            return;
        }

        if (nativeAd == null) {
            Log.d("SMGAdNativeAd", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        if (canShow()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adContainer.removeAllViews();
                    nativeAd.render();
                }
            });
        }
    }

}
