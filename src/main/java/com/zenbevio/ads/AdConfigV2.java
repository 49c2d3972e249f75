package com.zenbevio.ads;

/**
 * The remote ad config. splashAdPriority picks the mediation: 1 GroMore, 2 TopOn, any other value
 * a random choice (see MainApplication.initAds).
 */
public class AdConfigV2 {
    private int splashAdPriority;

    public int getSplashAdPriority() {
        return splashAdPriority;
    }
}
