// Stand-in for the GroMore ad SDK type GMBannerAdListener.
package com.bytedance.msdk.api.v2.ad.banner;

public interface GMBannerAdListener {
    void onAdShow();

    void onAdClosed();
}
