package com.zenbevio.ads;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * The GroMore banner at the bottom of the activity. loadAd may be called from AdManager's timer
 * thread, so loading and showing run on the UI thread. Once showAd has been called, every banner
 * that loads afterwards is put on screen, so a reload after a close shows again.
 */
public class BannerAdHelper {

    private MainActivity activity;
    private FrameLayout bannerContainer;
    private GMBannerAd bannerAd;
    private boolean showRequested;

    private GMBannerAdListener bannerListener = new GMBannerAdListener() {
        @Override
        public void onAdShow() {
            Log.d("SMGAdBannerAd", "onAdShow");
            AdManager.trackAdTimes(2);
        }

        @Override
        public void onAdClosed() {
            Log.d("SMGAdBannerAd", "onAdClosed");
            // The timer reloads the banner on its next tick.
            AdManager.bannerRefreshPending = true;
        }
    };

    /**
     * Must run on the UI thread. The container is added to the activity only once.
     */
    public void init(MainActivity act) {
        activity = act;
        if (bannerContainer == null) {
            bannerContainer = new FrameLayout(activity.getApplicationContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            activity.addContentView(bannerContainer, lp);
        }
    }

    /**
     * Each call replaces the previous banner with a new request.
     */
    public void loadAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                bannerAd = new GMBannerAd(activity, "YOUR_GM_BANNER_AD_UNIT_ID");
                bannerAd.setAdBannerListener(bannerListener);
                GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                        .setImageAdSize(getBannerWidth(), (int) (getBannerWidth() / 6.4))
                        .build();
                bannerAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(AdError adError) {
                        Log.d("SMGAdBannerAd", "load banner ad error : " + adError.code + ", " + adError.message);
                        AdManager.bannerRefreshPending = true;
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.d("SMGAdBannerAd", "onAdLoaded");
                        if (showRequested) {
                            attachBanner();
                        }
                    }
                });
            }
        });
    }

    public void showAd() {
        showRequested = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                attachBanner();
            }
        });
    }

    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;
    }

    /**
     * For a 1080 px wide screen the banner is 1080 / 2.5 = 432 px wide and 432 / 6.4 = 67 px high.
     * A banner already in the container is left as it is, so it is not counted twice.
     */
    private void attachBanner() {
        View bannerView = bannerAd == null ? null : bannerAd.getBannerView();
        if (bannerView == null || bannerView.getParent() == bannerContainer) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getBannerWidth(), (int) (getBannerWidth() / 6.4));
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerView, lp);
    }

    private int getBannerWidth() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / 2.5);
    }
}
