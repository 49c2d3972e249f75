// Stand-in for the GroMore ad SDK type GMUnifiedNativeAd: loads native express ads for an ad unit.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.FilledAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd extends FilledAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        Log.d("GroMoreStub", "native loadAd " + adUnitId + " " + slot.getWidth() + "x" + slot.getHeight());
        final boolean sdkReady = GMMediationAdSdk.configLoadSuccess();
        handler.post(() -> {
            if (!sdkReady) {
                callback.onAdLoadedFail(new AdError(-1, "sdk not initialized"));
                return;
            }
            // Every fill is credited to pangle and returns exactly getAdCount ads, whereas the
            // real SDK chooses among networks and can return fewer or none.
            filled = new GMAdEcpmInfo("pangle", adUnitId);
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new GMNativeAd(context, slot.getWidth(), slot.getHeight()));
            }
            callback.onAdLoaded(ads);
        });
    }
}
