// Stand-in for the GroMore ad SDK type GMNetworkRequestInfo: the ad network, app id and ad unit asked for.
package com.bytedance.msdk.api.v2;

public abstract class GMNetworkRequestInfo {
    public final String adnName;
    public final String appId;
    public final String adUnitId;

    protected GMNetworkRequestInfo(String adnName, String appId, String adUnitId) {
        this.adnName = adnName;
        this.appId = appId;
        this.adUnitId = adUnitId;
    }
}
