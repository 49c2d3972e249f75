/*
 * Loads and shows one rewarded video through the mediation SDK's GMRewardAd, bound to a
 * MainActivity that must be set with setActivity before any load or show. loadWhenConfigReady
 * either loads at once on the UI thread or registers a config callback that loads when config
 * arrives, and loadAd is guarded by isLoading so only one request runs at a time. show attaches
 * the listener and plays the ad when isReady, and otherwise falls back to AdManager.showNativeAd.
 * Show, close, show failure and load failure set AdManager.rewardRefreshPending, which in this
 * class only a successful load clears; close and show failure also start the next load.
 */
package com.zenbevio.ads;

import android.util.Log;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardVideoAd {
    protected MainActivity activity;

    /**
     * Replaced by a new GMRewardAd on every load that passes the isLoading guard, and nulled by
     * destroy.
     */
    private GMRewardAd rewardAd=null;
    private boolean loaded;
    private String tag = "SMGAdRewardVideoAd";
    /**
     * Set before a request starts and cleared only in the load success or failure callback, so
     * calls in between return at once.
     */
    private boolean isLoading;
    private boolean isVertical = false;

    public void setActivity(MainActivity mainActivity){
        this.activity = mainActivity;
    }

    // 在 UI 线程加载广告，方向：1 竖屏，2 横屏
    private void loadOnUiThread(){
        // loadAd is only reached through runOnUiThread posts, so the isLoading check and set
        // inside it both happen on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVertical) {
                    loadAd("102392484", 1);
                } else {
                    loadAd("102392484", 2);
                }
            }
        });
    }

    public void destroy() {
        // Unregistering first stops a pending config callback from starting a load after teardown;
        // nulling rewardAd makes isReady false, so show falls back to the native ad.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        rewardAd = null;
    }

    //config 回调
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            //加载config配置之后直接加载广告
            Log.d(tag, "load ad 在config 回调中加载广告");
            // Config arrival is what sets AdManager.adsEnabledFlag here; the direct-load path in
            // loadWhenConfigReady does not set it.
            AdManager.adsEnabledFlag = true;
            loadOnUiThread();
        }
    };

    private void loadAd(String codeId, int orientation) {
        if (isLoading) {
            Log.d(tag, "isLoading");
            return;
        }
        // Set before the ad object is built, so a second call arriving before either load callback
        // is rejected above.
        isLoading = true;

        rewardAd = new GMRewardAd(activity, codeId);

        // Keyed by network; the values are fixed strings and are the same on every load.
        Map<String, String> mediaExtra = new HashMap<>();
        mediaExtra.put("pangle", "pangle media_extra");
        mediaExtra.put("gdt", "gdt custom data");
        mediaExtra.put("ks", "ks custom data");
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(false)
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(mediaExtra) //用户透传的信息
                .setRewardName("\u91d1\u5e01") // 奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(MainApplication.deviceUuid)//用户id
                .setUseSurfaceView(true) //设置使用TextureView + SurfaceView播放视频
                .setOrientation(orientation)//设置视频播放方向
                .build();

        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoAdLoad() {
                if (rewardAd != null) {
                    Log.d(tag, "onAdLoad reward isReady:" + rewardAd.isReady());
                }

                // Clearing isLoading here lets the next close or show failure start a fresh load.
                loaded = true;
                isLoading = false;
                AdManager.rewardRefreshPending = false;

                // The three blocks below only log bidding details: every multi-bidding entry, the
                // best-priced entry and every cache-pool entry, each skipped when the SDK returns
                // null.
                List<GMAdEcpmInfo> list = rewardAd.getMultiBiddingEcpm();
                if (list != null) {
                    for (GMAdEcpmInfo adInfo : list) {
                        Log.e(tag, "***\u591a\u9636+client\u76f8\u5173\u4fe1\u606f***" +
                                " AdNetworkPlatformId" + adInfo.getAdNetworkPlatformId() +
                                "  AdNetworkRitId:" + adInfo.getAdNetworkRitId() +
                                "  ReqBiddingType:" + adInfo.getReqBiddingType() +
                                "  PreEcpm:" + adInfo.getPreEcpm() +
                                "  LevelTag:" + adInfo.getLevelTag() +
                                "  ErrorMsg:" + adInfo.getErrorMsg());
                    }
                }

                GMAdEcpmInfo showEcpm = rewardAd.getBestEcpm();
                if (showEcpm != null) {
                    Log.e(tag, "***\u5b9e\u65f6\u586b\u5145/\u7f13\u5b58\u6c60\u4e2d\u4ef7\u683c\u6700\u4f18\u7684\u4ee3\u7801\u4f4d\u4fe1\u606f***" +
                            " AdNetworkPlatformId" + showEcpm.getAdNetworkPlatformId() +
                            "  AdNetworkRitId:" + showEcpm.getAdNetworkRitId() +
                            "  ReqBiddingType:" + showEcpm.getReqBiddingType() +
                            "  PreEcpm:" + showEcpm.getPreEcpm() +
                            "  LevelTag:" + showEcpm.getLevelTag() +
                            "  ErrorMsg:" + showEcpm.getErrorMsg());
                }

                List<GMAdEcpmInfo> cacheList = rewardAd.getCacheList();
                if (cacheList != null) {
                    for (GMAdEcpmInfo adInfo : cacheList) {
                        Log.e(tag, "***\u7f13\u5b58\u6c60\u7684\u5168\u90e8\u4fe1\u606f***" +
                                " AdNetworkPlatformId" + adInfo.getAdNetworkPlatformId() +
                                "  AdNetworkRitId:" + adInfo.getAdNetworkRitId() +
                                "  ReqBiddingType:" + adInfo.getReqBiddingType() +
                                "  PreEcpm:" + adInfo.getPreEcpm() +
                                "  LevelTag:" + adInfo.getLevelTag() +
                                "  ErrorMsg:" + adInfo.getErrorMsg());
                    }
                }
                Log.d(tag, "load RewardVideo ad success !" + rewardAd.isReady());
                if (rewardAd != null) {
                    Log.d(tag, "onRewardVideoAdLoad reward ad loadinfos: " + rewardAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // Clearing isLoading here lets the next loadWhenConfigReady or close retry the
                // request.
                loaded = false;
                isLoading = false;
                AdManager.rewardRefreshPending = true;
                Log.d(tag, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                if (rewardAd != null) {
                    Log.d(tag, "onRewardVideoLoadFail reward ad loadinfos: " + rewardAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(tag, "onRewardVideoCached....\u7f13\u5b58\u6210\u529f" + rewardAd.isReady());
                // Only loaded is set here; isLoading is left to the load callbacks.
                loaded = true;
            }
        });

    }

    //穿山甲激励视频监听
    private GMRewardedAdListener rewardListener = new GMRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            Log.d(tag, "onRewardedAdShow");
            if (rewardAd != null) {
                Log.d(tag, "onAdShow reward isReady:" + rewardAd.isReady());
            }
            // Each show is counted through AdManager.trackAdTimes, and the refresh flag is raised
            // right away, before the ad is closed.
            AdManager.trackAdTimes(4);
            AdManager.rewardRefreshPending = true;
        }

        @Override
        public void onRewardClick() {
            Log.d(tag, "onRewardClick");
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d(tag, "onRewardedAdClosed");
            // Both timestamps are set to the close time, then a new load is started for the next
            // show, subject to the isLoading guard.
            AdManager.pauseStartTime = System.currentTimeMillis();//记录开始时间
            AdManager.lastInterstitialTime = System.currentTimeMillis();
            AdManager.rewardRefreshPending = true;
            loadOnUiThread();
        }

        @Override
        public void onVideoComplete() {
            Log.d(tag, "onVideoComplete");
        }

        @Override
        public void onVideoError() {

            Log.d(tag, "onVideoError");
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            // Only a gdt adnName gets its transaction id logged; other names fall through the
            // switch to the toast.
            Map<String, Object> customData = rewardItem.getCustomData();
            if (customData != null) {
                String adnName = (String) customData.get("adnName");
                switch (adnName) {
                    case "gdt":
                        Log.d(tag, "rewardItem gdt: " + customData.get("transId"));
                        break;
                }
            }
            Toast.makeText(activity, "\u9886\u53d6\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
            Log.d(tag, "onRewardVerify");
        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            // Defaults of 0 and an empty message are logged when adError is null; otherwise the
            // third-party network's code and message are used, not adError.code.
            int errCode = 0;
            String errMsg = "";
            if (adError != null) {
                errCode = adError.thirdSdkErrorCode;
                errMsg = adError.thirdSdkErrorMessage;
            }
            Log.d(tag, "onRewardedAdShowFail, errCode: " + errCode + ", errMsg: " + errMsg);
            AdManager.rewardRefreshPending = true;
            // A failed show still triggers a reload, as a close does.
            loadOnUiThread();
        }
    };

    /**
     * 外部接口：加载广告
     */
    public void loadWhenConfigReady() {

        // With config missing, nothing loads now; the load is started later by
        // mSettingConfigCallback.configLoad, which also sets AdManager.adsEnabledFlag.
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.d(tag, "load ad \u5f53\u524dconfig\u914d\u7f6e\u5b58\u5728\uff0c\u76f4\u63a5\u52a0\u8f7d\u5e7f\u544a");
            //当前config配置存在
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isVertical) {
                        loadAd("102392484", 1);
                    } else {
                        loadAd("102392484", 2);
                    }
                }
            });
        } else {
            Log.d(tag, "load ad \u5f53\u524dconfig\u914d\u7f6e\u4e0d\u5b58\u5728\uff0c\u6b63\u5728\u8bf7\u6c42config\u914d\u7f6e....");
            //加载配置
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }

    }

    public void show() {
        // Readiness is checked on the calling thread, while the listener is set and the ad shown
        // on the UI thread; the log below runs on the calling thread right after the post.
        if (isReady()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //设置广告的交互回调
                    rewardAd.setRewardAdListener(rewardListener);
                    rewardAd.showRewardAd(activity);
                }
            });
            Log.d(tag, "adNetworkPlatformId: " + rewardAd.getAdNetworkPlatformId() + "   adNetworkRitId\uff1a" + rewardAd.getAdNetworkRitId() + "   preEcpm: " + rewardAd.getPreEcpm());
        } else {

            // With no ready reward ad, including after destroy or a failed load, the native ad is
            // shown instead.
            AdManager.showNativeAd();
        }
    }
    public boolean isReady(){
        // The null check keeps this false before the first load and after destroy, rather than
        // throwing.
        return rewardAd != null && rewardAd.isReady();
    }
}
