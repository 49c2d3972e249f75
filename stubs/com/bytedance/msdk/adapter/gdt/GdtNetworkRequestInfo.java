// Stand-in for the GroMore ad SDK type GdtNetworkRequestInfo: a request to the "gdt" ad network.
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class GdtNetworkRequestInfo extends GMNetworkRequestInfo {
    public GdtNetworkRequestInfo(String appId, String adUnitId) {
        super("gdt", appId, adUnitId);
    }
}
