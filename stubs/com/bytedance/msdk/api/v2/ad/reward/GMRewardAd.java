// Stand-in for the GroMore ad SDK type GMRewardAd: a rewarded video played as a full-screen placeholder.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.FilledAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

public class GMRewardAd extends FilledAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMAdSlotRewardVideo slot;
    private boolean ready;
    private GMRewardedAdListener listener;
    private View placeholder;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        Log.d("GroMoreStub", "reward loadAd " + adUnitId);
        final boolean sdkReady = GMMediationAdSdk.configLoadSuccess();
        handler.post(() -> {
            if (!sdkReady) {
                callback.onRewardVideoLoadFail(new AdError(-1, "sdk not initialized"));
                return;
            }
            this.slot = slot;
            filled = new GMAdEcpmInfo("pangle", adUnitId);
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity showActivity) {
        if (!ready) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onRewardedAdShowFail(new AdError(-2, "ad not ready"));
                }
            });
            return;
        }
        ready = false;
        Log.d("GroMoreStub", "reward show " + adUnitId);
        handler.post(() -> {
            final ViewGroup decor = (ViewGroup) showActivity.getWindow().getDecorView();
            placeholder = new View(showActivity);
            placeholder.setBackgroundColor(Color.rgb(0, 150, 136));
            placeholder.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRewardClick();
                }
            });
            decor.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Map<String, Object> customData = new HashMap<>();
            if (slot.getCustomData() != null) {
                customData.putAll(slot.getCustomData());
            }
            customData.put("adnName", filled.getAdNetworkPlatformId());
            if (listener != null) {
                // Show, complete and reward-verify all fire at once when the placeholder appears,
                // with close 3 s later, whereas the real SDK grants completion and reward only
                // after the video has played.
                listener.onRewardedAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem(customData));
            }
            handler.postDelayed(() -> {
                removePlaceholder();
                if (listener != null) {
                    listener.onRewardedAdClosed();
                }
            }, 3000);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removePlaceholder();
        listener = null;
        ready = false;
    }

    private void removePlaceholder() {
        if (placeholder != null && placeholder.getParent() != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        placeholder = null;
    }
}
