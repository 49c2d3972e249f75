// Stand-in for the TopOn ad SDK: the placements of one auto-loading full-screen format, kept loaded; a shown ad closes after 3 s and loads again.
package com.anythink.core.standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class AutoPlacements<L> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, L> listeners = new ConcurrentHashMap<>();
    private final Set<String> ready = ConcurrentHashMap.newKeySet();
    private final String format;
    private final int color;
    private final BiConsumer<L, String> loaded;

    public AutoPlacements(String format, int color, BiConsumer<L, String> loaded) {
        this.format = format;
        this.color = color;
        this.loaded = loaded;
    }

    public void init(String[] placementIds, L listener) {
        for (String placementId : placementIds) {
            listeners.put(placementId, listener);
            load(placementId);
        }
    }

    private void load(String placementId) {
        Log.d(Placeholder.TAG, format + " load " + placementId);
        // Every load fills on the next main-looper turn, and no load failure is ever reported.
        main.post(() -> {
            L listener = listeners.get(placementId);
            if (listener != null) {
                ready.add(placementId);
                loaded.accept(listener, placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /** Covers the activity: shown runs at once, closed after 3 s; then the placement loads again. */
    public void show(Activity activity, String placementId,
                     Consumer<ATAdInfo> shown, Consumer<ATAdInfo> clicked, Consumer<ATAdInfo> closed) {
        if (!ready.remove(placementId)) {
            Log.d(Placeholder.TAG, format + " not ready " + placementId);
            return;
        }
        Log.d(Placeholder.TAG, format + " show " + placementId);
        ATAdInfo info = new ATAdInfo(placementId, format);
        main.post(() -> {
            View cover = Placeholder.cover(activity, color);
            cover.setOnClickListener(v -> clicked.accept(info));
            shown.accept(info);
            // The ad closes itself after 3000 ms with no user action, unlike an SDK interstitial,
            // which closes when the user closes it.
            main.postDelayed(() -> {
                Log.d(Placeholder.TAG, format + " close " + placementId);
                Placeholder.remove(cover);
                closed.accept(info);
                if (listeners.containsKey(placementId)) {
                    load(placementId);
                }
            }, 3000);
        });
    }

    public void remove(String placementId) {
        Log.d(Placeholder.TAG, format + " remove " + placementId);
        listeners.remove(placementId);
        ready.remove(placementId);
    }
}
