// Stand-in for the TopOn ad SDK type ATBannerView: a banner slot whose creative is a coloured placeholder; tapping it closes the banner.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.standin.Placeholder;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    private Map<String, Object> localExtra;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        Log.d(Placeholder.TAG, "banner loadAd " + placementId);
        // Every load here fills, so onBannerFailed is never called.
        handler.post(() -> {
            ATAdInfo info = new ATAdInfo(placementId, "Banner");
            removeAllViews();
            TextView creative = Placeholder.creative(getContext(), 0xFF1E88E5, "AD");
            // A tap here only removes the creative and reports onBannerClose; this stub never
            // calls onBannerClicked, which the SDK calls when a banner is clicked.
            creative.setOnClickListener(v -> {
                Log.d(Placeholder.TAG, "banner close " + placementId);
                removeView(v);
                if (listener != null) {
                    listener.onBannerClose(info);
                }
            });
            addView(creative, new LayoutParams(size("key_width"), size("key_height"), Gravity.CENTER));
            Log.d(Placeholder.TAG, "banner loaded " + placementId);
            if (listener != null) {
                listener.onBannerLoaded();
            }
            Placeholder.whenShown(creative, handler, () -> {
                Log.d(Placeholder.TAG, "banner show " + placementId);
                if (listener != null) {
                    listener.onBannerShow(info);
                }
            });
        });
    }

    public void destroy() {
        Log.d(Placeholder.TAG, "banner destroy " + placementId);
        listener = null;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    private int size(String key) {
        Object value = localExtra == null ? null : localExtra.get(key);
        return value instanceof Number ? ((Number) value).intValue() : LayoutParams.MATCH_PARENT;
    }
}
