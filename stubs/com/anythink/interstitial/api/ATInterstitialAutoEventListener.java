// Stand-in for the TopOn ad SDK type ATInterstitialAutoEventListener: a shown interstitial's events.
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATInterstitialAutoEventListener {
    void onInterstitialAdVideoStart(ATAdInfo atAdInfo);
    void onInterstitialAdVideoEnd(ATAdInfo atAdInfo);
    /**
     * ATInterstitialAutoAd here never calls this; the SDK calls it on video errors.
     */
    void onInterstitialAdVideoError(AdError adError);
    void onInterstitialAdClicked(ATAdInfo atAdInfo);
    void onInterstitialAdShow(ATAdInfo atAdInfo);
    void onInterstitialAdClose(ATAdInfo atAdInfo);
    void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess);
    void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo info);
}
