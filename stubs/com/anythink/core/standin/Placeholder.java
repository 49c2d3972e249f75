// Stand-in for the TopOn ad SDK: the plain coloured placeholder view that stands for every creative.
package com.anythink.core.standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class Placeholder {
    public static final String TAG = "TopOnStub";

    private Placeholder() {
    }

    /** A creative: the colour with the given label in white. */
    public static TextView creative(Context context, int color, String label) {
        TextView view = new TextView(context);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(label);
        return view;
    }

    /** A full-screen creative over the activity's decor view. */
    public static View cover(Activity activity, int color) {
        View view = creative(activity, color, "AD");
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void remove(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Posts shown to the handler once the view is in a window (at once if it is already). */
    public static void whenShown(View view, Handler handler, Runnable shown) {
        if (view.isAttachedToWindow()) {
            handler.post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                handler.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
