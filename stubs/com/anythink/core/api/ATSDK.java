// Stand-in for the TopOn ad SDK type ATSDK: remembers the app's id, key and channels and logs them.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.standin.Placeholder;

public class ATSDK {
    private static String appId;
    private static String appKey;
    private static String channel;
    private static String subChannel;

    /**
     * Only stores and logs the values, while the SDK's init starts the SDK.
     */
    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
        Log.d(Placeholder.TAG, "init appId=" + appId + " appKey=" + appKey
                + " channel=" + channel + " subChannel=" + subChannel);
    }

    public static void setChannel(String channel) {
        ATSDK.channel = channel;
        Log.d(Placeholder.TAG, "setChannel " + channel);
    }

    public static void setSubChannel(String subChannel) {
        ATSDK.subChannel = subChannel;
        Log.d(Placeholder.TAG, "setSubChannel " + subChannel);
    }
}
