package com.zenbevio.ads;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.smg.bbjjy.pdljymh.my.R;

public class SplashAdActivityTO extends FragmentActivity implements ATSplashAdListener {

    private FrameLayout splashContainer;
    private ATSplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化布局
        setContentView(R.layout.activity_splash);

        // 获取FrameLayout容器
        splashContainer = findViewById(R.id.layout_splash_container);

        // 加载并展示广告
        loadSplashAd();
    }

    private void loadSplashAd() {
        // 创建并加载广告
        splashAd = new ATSplashAd(this, "YOUR_TOPON_SPLASH_PLACEMENT_ID", this);
        if (splashAd.isAdReady()) {
            // 显示广告
            splashAd.show(this, splashContainer);
        } else {
            // 加载广告
            splashAd.loadAd();
        }
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        Log.d("SMGAdSplashAdActivity", "onAdLoaded");
        // 广告加载成功，若未超时则直接展示
        if (!isTimeout) {
            splashAd.show(this, splashContainer);
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.d("SMGAdSplashAdActivity", "onNoAdError:" + adError.getFullErrorInfo());
        if (AdManager2.lastAdCloseTime > 0L) {
            AdManager2.showNativeAd();
        }
        finish();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        Log.d("SMGAdSplashAdActivity", "onAdShow");
        AdManager2.trackAdEvent(1);
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        Log.d("SMGAdSplashAdActivity", "onAdClick");
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        Log.d("SMGAdSplashAdActivity", "onAdDismiss");
        finish();
    }

    @Override
    public void onAdLoadTimeout() {
        Log.d("SMGAdSplashAdActivity", "onAdLoadTimeout");
        if (AdManager2.lastAdCloseTime > 0L) {
            AdManager2.showNativeAd();
        }
        finish();
    }

    // 拦截返回键、HOME键，防止退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.onDestory();
        }
    }
}
