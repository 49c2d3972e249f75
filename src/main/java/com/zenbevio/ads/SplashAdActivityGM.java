package com.zenbevio.ads;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.adapter.ks.KsNetworkRequestInfo;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.smg.bbjjy.pdljymh.my.R;

import java.util.List;
import java.util.Random;

public class SplashAdActivityGM extends FragmentActivity {

    private GMSplashAd splashAd;
    private FrameLayout splashContainer;
    TTSplashAdListener adListener = new TTSplashAdListener() {
        @Override
        public void onAdShow() {
            Log.d("SMGAdSplashAdActivity", "onAdShow");
            AdManager.trackAdTimes(1);
        }

        @Override
        public void onAdShowFail(AdError adError) {
            Log.d("SMGAdSplashAdActivity", "onAdShowFail");
            // 广告显示失败，显示插屏广告
            if (AdManager.pauseStartTime > 0L) {
                AdManager.showInterstitialAd();
            }
            finishActivity();
        }

        @Override
        public void onAdClicked() {
            Log.d("SMGAdSplashAdActivity", "onAdClicked");
        }

        @Override
        public void onAdDismiss() {
            Log.d("SMGAdSplashAdActivity", "onAdDismiss");
            // 广告关闭，关闭当前activity
            finishActivity();
        }

        @Override
        public void onAdSkip() {
            Log.d("SMGAdSplashAdActivity", "onAdSkip");
            // 广告跳过
            finishActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // 初始化容器
        splashContainer = findViewById(R.id.layout_splash_container);

        // 加载开屏广告
        loadSplashAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    // 拦截返回键和Home键，防止退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true; // 不处理这两个键
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadSplashAd() {
        // 创建Splash广告对象
        splashAd = new GMSplashAd(this, "YOUR_GM_SPLASH_AD_UNIT_ID");
        // 设置广告监听器
        splashAd.setAdSplashListener(adListener);

        // 创建广告请求参数
        int width = 1080;
        int height = 1920;
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(width, height)
                .setTimeOut(2000)
                .setSplashButtonType(1)
                .setDownloadType(0)
                .build();

        // 生成随机数，决定使用哪个广告平台
        Random rand = new Random();
        int randomValue = rand.nextInt(100);

        GMNetworkRequestInfo adNetworkRequestInfo;
        if (randomValue < 33) {
            // 快手
            adNetworkRequestInfo = new KsNetworkRequestInfo("YOUR_KS_APP_ID", "YOUR_KS_SPLASH_ID");
        } else if (randomValue < 66) {
            // GDT（腾讯）
            adNetworkRequestInfo = new GdtNetworkRequestInfo("YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_ID");
        } else {
            // CSJ（穿山甲）
            adNetworkRequestInfo = new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_PANGLE_SPLASH_ID");
        }

        // 加载广告
        splashAd.loadAd(adSlot, adNetworkRequestInfo, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                if (splashAd != null) {
                    //获取多阶广告中的广告源和对应的ecpm
                    List<GMAdEcpmInfo> ecpmList = splashAd.getMultiBiddingEcpm();
                    if (ecpmList != null) {
                        for (GMAdEcpmInfo item : ecpmList) {
                            Log.e("SMGAdSplashAdActivity", "多阶+client相关信息 " +
                                    "AdNetworkPlatformId" + item.getAdNetworkPlatformId() +
                                    "  AdNetworkRitId:" + item.getAdNetworkRitId() +
                                    "  ReqBiddingType:" + item.getReqBiddingType() +
                                    "  PreEcpm:" + item.getPreEcpm() +
                                    "  LevelTag:" + item.getLevelTag() +
                                    "  ErrorMsg:" + item.getErrorMsg());
                        }
                    }
                    GMAdEcpmInfo bestEcpmInfo = splashAd.getBestEcpm();
                    if (bestEcpmInfo != null) {
                        Log.e("SMGAdSplashAdActivity", "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + bestEcpmInfo.getAdNetworkPlatformId() +
                                "  AdNetworkRitId:" + bestEcpmInfo.getAdNetworkRitId() +
                                "  ReqBiddingType:" + bestEcpmInfo.getReqBiddingType() +
                                "  PreEcpm:" + bestEcpmInfo.getPreEcpm() +
                                "  LevelTag:" + bestEcpmInfo.getLevelTag() +
                                "  ErrorMsg:" + bestEcpmInfo.getErrorMsg());
                    }

                    List<GMAdEcpmInfo> cacheList = splashAd.getCacheList();
                    if (cacheList != null) {
                        for (GMAdEcpmInfo item : cacheList) {
                            Log.e("SMGAdSplashAdActivity", "***缓存池的全部信息*** AdNetworkPlatformId" + item.getAdNetworkPlatformId() +
                                    "  AdNetworkRitId:" + item.getAdNetworkRitId() +
                                    "  ReqBiddingType:" + item.getReqBiddingType() +
                                    "  PreEcpm:" + item.getPreEcpm() +
                                    "  LevelTag:" + item.getLevelTag() +
                                    "  ErrorMsg:" + item.getErrorMsg());
                        }
                    }

                    // 展示广告
                    splashAd.showAd(splashContainer);
                    //输出当前广告的平台、代码位和价格信息
                    Log.d("SMGAdSplashAdActivity", "adNetworkPlatformId: " + splashAd.getAdNetworkPlatformId()
                            + "   adNetworkRitId：" + splashAd.getAdNetworkRitId()
                            + "   preEcpm: " + splashAd.getPreEcpm());
                    if (splashAd != null) {
                        //当前广告的waterfall配置列表
                        Log.d("SMGAdSplashAdActivity", "ad load infos: " + splashAd.getAdLoadInfoList());
                    }
                }
                Log.d("SMGAdSplashAdActivity", "load splash ad success ");
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.d("SMGAdSplashAdActivity", adError.message);
                Log.d("SMGAdSplashAdActivity", "load splash ad error : " + adError.code + ", " + adError.message);
                //失败时可以输出广告配置列表，可用于排查问题
                if (splashAd != null) {
                    Log.d("SMGAdSplashAdActivity", "ad load infos: " + splashAd.getAdLoadInfoList());
                }
                // 广告加载失败，显示插屏广告
                if (AdManager.pauseStartTime > 0L) {
                    AdManager.showInterstitialAd();
                }
                finishActivity();
            }

            @Override
            public void onAdLoadTimeout() {
                //广告加载超时，无法展示广告，关闭当前activity
                finishActivity();
            }
        });
    }

    private void finishActivity() {
        this.finish();
    }

}
