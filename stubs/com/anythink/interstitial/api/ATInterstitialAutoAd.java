// Stand-in for the TopOn ad SDK type ATInterstitialAutoAd: keeps each placement loaded; a shown ad is a full-screen placeholder that closes after 3 s.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.standin.AutoPlacements;

public class ATInterstitialAutoAd {
    private static final AutoPlacements<ATInterstitialAutoLoadListener> PLACEMENTS = new AutoPlacements<>(
            "Interstitial", 0xFF43A047, ATInterstitialAutoLoadListener::onInterstitialAutoLoaded);

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        PLACEMENTS.init(placementIds, listener);
    }

    public static boolean isAdReady(String placementId) {
        return PLACEMENTS.isReady(placementId);
    }

    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener listener) {
        // Show, video start and video end all fire at once here, while the SDK reports video end
        // only when playback ends.
        PLACEMENTS.show(activity, placementId, info -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
        }, listener::onInterstitialAdClicked, listener::onInterstitialAdClose);
    }

    public static void removePlacementId(String placementId) {
        PLACEMENTS.remove(placementId);
    }
}
