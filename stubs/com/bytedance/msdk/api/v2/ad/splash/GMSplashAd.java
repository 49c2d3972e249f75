// Stand-in for the GroMore ad SDK type GMSplashAd: a splash shown as a placeholder that dismisses itself.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.FilledAd;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;


public class GMSplashAd extends FilledAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private boolean ready;
    private TTSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, this stub ignores the slot and makes no network request: it answers on the
     * main thread, fails only when the SDK config has not loaded, and never calls onAdLoadTimeout.
     */
    public void loadAd(GMAdSlotSplash slot, final GMNetworkRequestInfo networkInfo, final GMSplashAdLoadCallback callback) {
        Log.d("GroMoreStub", "splash loadAd " + adUnitId + " via " + (networkInfo == null ? "-" : networkInfo.adnName));
        final boolean sdkReady = GMMediationAdSdk.configLoadSuccess();
        handler.post(() -> {
            if (!sdkReady) {
                callback.onSplashAdLoadFail(new AdError(-1, "sdk not initialized"));
                return;
            }
            filled = networkInfo == null ? new GMAdEcpmInfo("pangle", adUnitId)
                    : new GMAdEcpmInfo(networkInfo.adnName, networkInfo.adUnitId);
            ready = true;
            callback.onSplashAdLoadSuccess();
        });
    }

    public void showAd(final ViewGroup container) {
        if (!ready) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdShowFail(new AdError(-2, "ad not ready"));
                }
            });
            return;
        }
        ready = false;
        final View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(255, 152, 0));
        placeholder.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        handler.postDelayed(() -> {
            container.removeView(placeholder);
            if (listener != null) {
                listener.onAdDismiss();
            }
        }, 3000);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
