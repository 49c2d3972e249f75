// Stand-in for the GroMore ad SDK type GMMediationAdSdk: SDK start-up and its config state.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();
    private static boolean configLoaded;

    public static synchronized void initialize(Context context, GMAdConfig config) {
        Log.d("GroMoreStub", "initialize appId=" + config.appId + " appName=" + config.appName);
        configLoaded = true;
        for (GMSettingConfigCallback cb : new ArrayList<>(callbacks)) {
            deliver(cb);
        }
    }

    public static synchronized boolean configLoadSuccess() {
        return configLoaded;
    }

    // A callback registered after the config is in still gets configLoad() (posted).
    public static synchronized void registerConfigCallback(GMSettingConfigCallback cb) {
        if (!callbacks.contains(cb)) {
            callbacks.add(cb);
        }
        if (configLoaded) {
            deliver(cb);
        }
    }

    public static synchronized void unregisterConfigCallback(GMSettingConfigCallback cb) {
        callbacks.remove(cb);
    }

    public static void requestPermissionIfNecessary(Context context) {
        Log.d("GroMoreStub", "requestPermissionIfNecessary " + context.getPackageName());
    }

    // Each callback gets configLoad() once, unless it was unregistered before the post ran.
    private static void deliver(final GMSettingConfigCallback cb) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (GMMediationAdSdk.class) {
                    if (!callbacks.remove(cb)) {
                        return;
                    }
                }
                Log.d("GroMoreStub", "configLoad");
                cb.configLoad();
            }
        });
    }
}
