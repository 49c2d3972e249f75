// Stand-in for the TopOn ad SDK type ATAdInfo: which placement and ad format an event is about.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final String adFormat;

    public ATAdInfo(String placementId, String adFormat) {
        this.placementId = placementId;
        this.adFormat = adFormat;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", adFormat=" + adFormat + "}";
    }
}
