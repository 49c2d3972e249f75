// Stand-in for the GroMore ad SDK type RewardItem: the reward granted by a rewarded video.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public class RewardItem {
    private final String rewardName;
    private final int amount;
    private final Map<String, Object> customData;

    public RewardItem(String rewardName, int amount, Map<String, Object> customData) {
        this.rewardName = rewardName;
        this.amount = amount;
        this.customData = customData;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getAmount() {
        return amount;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }
}
