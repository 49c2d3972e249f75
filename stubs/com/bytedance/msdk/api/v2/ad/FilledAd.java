// Stand-in for the GroMore ad SDK: what its ad types share, the ad that filled a request and its bidding info.
package com.bytedance.msdk.api.v2.ad;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class FilledAd {
    protected GMAdEcpmInfo filled;

    public GMAdEcpmInfo getBestEcpm() {
        return filled;
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return getAdLoadInfoList();
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return getAdLoadInfoList();
    }

    public List<GMAdEcpmInfo> getAdLoadInfoList() {
        List<GMAdEcpmInfo> list = new ArrayList<>();
        if (filled != null) {
            list.add(filled);
        }
        return list;
    }

    public String getAdNetworkPlatformId() {
        return filled == null ? null : filled.getAdNetworkPlatformId();
    }

    public String getAdNetworkRitId() {
        return filled == null ? null : filled.getAdNetworkRitId();
    }

    public String getPreEcpm() {
        return filled == null ? null : filled.getPreEcpm();
    }
}
