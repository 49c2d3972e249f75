// Stand-in for the GroMore ad SDK type GMNativeAd: one native express ad with a placeholder creative.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.TTDislikeCallback;

public class GMNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout expressView;
    private final int width;
    private final int height;
    private boolean ready = true;
    private TTDislikeCallback dislikeCallback;
    private GMNativeExpressAdListener listener;
    private GMVideoListener videoListener;

    GMNativeAd(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        float density = context.getResources().getDisplayMetrics().density;
        expressView = new FrameLayout(context);
        expressView.setBackgroundColor(Color.rgb(63, 81, 181));
        expressView.setLayoutParams(new ViewGroup.LayoutParams((int) (width * density), (int) (height * density)));
        expressView.setOnClickListener(v -> handler.post(() -> {
            if (listener != null) {
                listener.onAdClick();
            }
        }));
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> handler.post(() -> {
            if (dislikeCallback != null) {
                // The close button skips any dislike dialog in this stub and at once reports
                // choice 0, "not interested", where the real SDK lets the user pick a reason.
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, "not interested");
            }
        }));
        expressView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // The ad counts as shown when its view reaches a window; it is then no longer ready.
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (ready) {
                    ready = false;
                    handler.post(() -> {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    });
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        dislikeCallback = callback;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(GMVideoListener listener) {
        // This stub never sends video events to this listener, since its creative is a still view,
        // while the real SDK reports them for video creatives.
        videoListener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public View getExpressView() {
        return expressView;
    }

    public void render() {
        Log.d("GroMoreStub", "native render " + width + "x" + height);
        handler.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(width, height);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        dislikeCallback = null;
        videoListener = null;
    }
}
