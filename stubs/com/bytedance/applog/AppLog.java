// Stand-in for ByteDance AppLog (attribution analytics): each setting and event is written to the log with its name and values.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog";

    public static void e(boolean value) {
        Log.d(TAG, "e " + value);
    }

    public static void init(Context context, InitConfig config) {
        Log.d(TAG, "init " + config);
    }

    public static void f(String key, int value) {
        Log.d(TAG, "f " + key + "=" + value);
    }

    public static void onEventV3(String event) {
        Log.d(TAG, "onEventV3 " + event);
    }
}
