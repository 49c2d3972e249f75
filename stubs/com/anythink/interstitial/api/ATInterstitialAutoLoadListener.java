// Stand-in for the TopOn ad SDK type ATInterstitialAutoLoadListener: an auto-loaded interstitial placement's load result.
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

public interface ATInterstitialAutoLoadListener {
    void onInterstitialAutoLoaded(String placementId);
    void onInterstitialAutoLoadFail(String placementId, AdError adError);
}
