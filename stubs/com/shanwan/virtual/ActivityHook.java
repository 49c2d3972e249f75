// Stand-in for the virtual-space host's activity hook: outside a virtual space there is nothing to hook.
package com.shanwan.virtual;

import android.app.Activity;
import android.util.Log;

public class ActivityHook {
    public static void install(Activity activity) {
        Log.d("ActivityHook", "install " + activity.getClass().getName());
    }
}
