package com.zenbevio.ads;

import com.google.gson.Gson;

/**
 * Holds the ad config in use. Before one is set, it is the config MainApplication saved as JSON
 * under "adConfigV2", or a default one when none was saved.
 */
public class MasterCenter {
    private static AdConfigV2 adConfig;

    public static AdConfigV2 getAdConfig() {
        if (adConfig == null) {
            String json = PrefsHelper.getString(MainApplication.getInstance(), "adConfigV2", null);
            adConfig = json == null ? new AdConfigV2() : new Gson().fromJson(json, AdConfigV2.class);
        }
        return adConfig;
    }

    public static void setAdConfig(AdConfigV2 config) {
        adConfig = config;
    }
}
