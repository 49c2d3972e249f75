// Stand-in for the GroMore ad SDK type KsNetworkRequestInfo: a request to the "ks" ad network.
package com.bytedance.msdk.adapter.ks;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class KsNetworkRequestInfo extends GMNetworkRequestInfo {
    public KsNetworkRequestInfo(String appId, String adUnitId) {
        super("ks", appId, adUnitId);
    }
}
