// Stand-in for the TopOn ad SDK type ATRewardVideoAutoAd: keeps each placement loaded; a shown ad is a full-screen placeholder that plays, rewards and closes after 3 s.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.standin.AutoPlacements;

public class ATRewardVideoAutoAd {
    private static final AutoPlacements<ATRewardVideoAutoLoadListener> PLACEMENTS = new AutoPlacements<>(
            "RewardedVideo", 0xFFFB8C00, ATRewardVideoAutoLoadListener::onRewardVideoAutoLoaded);

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        PLACEMENTS.init(placementIds, listener);
    }

    public static boolean isAdReady(String placementId) {
        return PLACEMENTS.isReady(placementId);
    }

    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        PLACEMENTS.show(activity, placementId, info -> {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
        }, listener::onRewardedVideoAdPlayClicked, listener::onRewardedVideoAdClosed);
    }

    public static void removePlacementId(String placementId) {
        PLACEMENTS.remove(placementId);
    }
}
