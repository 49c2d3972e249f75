// Stand-in for the GroMore ad SDK type GMAdEcpmInfo: describes the ad source that filled a request.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String adnName;
    private final String ritId;

    public GMAdEcpmInfo(String adnName, String ritId) {
        this.adnName = adnName;
        this.ritId = ritId;
    }

    public String getAdNetworkPlatformId() {
        return adnName;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }

    // 1: a plain waterfall fill (this stand-in does no bidding)
    public int getReqBiddingType() {
        return 1;
    }

    // no price is known for a placeholder creative
    public String getPreEcpm() {
        return "0";
    }

    public String getLevelTag() {
        return "1";
    }

    public String getErrorMsg() {
        return "";
    }

    @Override
    public String toString() {
        return "{adn=" + adnName + ", rit=" + ritId + "}";
    }
}
