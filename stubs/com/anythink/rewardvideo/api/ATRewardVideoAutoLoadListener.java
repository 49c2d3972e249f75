// Stand-in for the TopOn ad SDK type ATRewardVideoAutoLoadListener: an auto-loaded reward video placement's load result.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

public interface ATRewardVideoAutoLoadListener {
    void onRewardVideoAutoLoaded(String placementId);
    void onRewardVideoAutoLoadFail(String placementId, AdError adError);
}
