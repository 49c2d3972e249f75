// Stand-in for the TopOn ad SDK type NativeAd: renders a coloured placeholder with a close button "×" and reports impression, click and close.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.standin.Placeholder;

public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private View creative;
    private TextView closeButton;

    NativeAd(ATAdInfo info) {
        this.info = info;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        // This stub ignores selfRenderView and fills the container with its own placeholder and
        // close button, whereas the real SDK puts the app's self-rendered view into the container.
        creative = Placeholder.creative(view.getContext(), 0xFF8E24AA, "AD");
        view.addView(creative, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        closeButton = Placeholder.creative(view.getContext(), 0xFF424242, "×");
        closeButton.setTextSize(24);
        view.addView(closeButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void prepare(ATNativeAdView view, ATNativePrepareExInfo exInfo) {
        creative.setOnClickListener(v -> {
            Log.d(Placeholder.TAG, "native click " + info);
            if (eventListener != null) {
                eventListener.onAdClicked(view, info);
            }
        });
        closeButton.setOnClickListener(v -> {
            Log.d(Placeholder.TAG, "native close " + info);
            if (dislikeListener != null) {
                dislikeListener.onAdCloseButtonClick(view, info);
            }
        });
        Placeholder.whenShown(view, handler, () -> {
            Log.d(Placeholder.TAG, "native impression " + info);
            if (eventListener != null) {
                eventListener.onAdImpressed(view, info);
            }
        });
    }

    public void destory() {
        Log.d(Placeholder.TAG, "native destory " + info);
        eventListener = null;
        dislikeListener = null;
    }
}
