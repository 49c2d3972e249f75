// Stand-in for the TopOn ad SDK type ATSplashAd: a splash filled at once, shown as a coloured placeholder that dismisses itself after 3 s.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.standin.Placeholder;

public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        Log.d(Placeholder.TAG, "splash load " + placementId);
        // Loading here always succeeds on the next main-loop turn with no timeout, so onNoAdError
        // and onAdLoadTimeout are never called in this stub, unlike the real SDK, whose network
        // load can fail to fill.
        handler.post(() -> {
            ready = true;
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            Log.d(Placeholder.TAG, "splash not ready " + placementId);
            return;
        }
        ready = false;
        Log.d(Placeholder.TAG, "splash show " + placementId);
        ATAdInfo info = new ATAdInfo(placementId, "Splash");
        handler.post(() -> {
            View creative = Placeholder.creative(activity, 0xFFE53935, "AD");
            creative.setOnClickListener(v -> listener.onAdClick(info));
            container.addView(creative, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow(info);
            handler.postDelayed(() -> {
                Log.d(Placeholder.TAG, "splash dismiss " + placementId);
                Placeholder.remove(creative);
                listener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }, 3000);
        });
    }

    public void onDestory() {
        Log.d(Placeholder.TAG, "splash onDestory " + placementId);
        handler.removeCallbacksAndMessages(null);
    }
}
