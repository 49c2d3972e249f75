// Stand-in for the TopOn ad SDK type ATNative: a native placement whose each request is filled at once with one NativeAd.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.standin.Placeholder;

import java.util.Map;

public class ATNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        Log.d(Placeholder.TAG, "native request " + placementId + " " + localExtra);
        handler.post(() -> {
            loaded = new NativeAd(new ATAdInfo(placementId, "Native"));
            Log.d(Placeholder.TAG, "native loaded " + placementId);
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        });
    }

    /** The loaded ad, taken: null until the next request fills. */
    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    /** The stand-in has one ad source and reports no source status, so the listener is not kept. */
    public void setAdSourceStatusListener(Object listener) {
        Log.d(Placeholder.TAG, "native setAdSourceStatusListener " + listener);
    }
}
