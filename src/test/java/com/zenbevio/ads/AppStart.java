/*
 * Plays one scripted session in real time: the launcher opens LaunchActivity, the permission
 * prompt is granted, and the game then calls each Ads entry point with pauses between them. pass
 * advances time in 100 ms steps and acts as the system, opening whatever the app started and
 * tearing down whatever is finishing, tracked in open. The session ends with an 11 s stay in the
 * background, then prints the chosen mediation and every stored ad counter.
 */
package com.zenbevio.ads;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (README's start command): the app under Robolectric, in real time, with the host doing
 * the device's, the launcher's, the system's and the game's part. The app's log goes to standard
 * output.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class AppStart {
    /**
     * Activities the simulated system has opened and not yet destroyed, oldest first.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    private static void step(String text) {
        System.out.println("== " + text);
    }

    /** Lets time pass while the system opens each activity the app starts and closes each it finishes. */
    private void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            Host.idle(100);
            // At most one newly started activity is picked up per 100 ms step.
            ActivityController<? extends Activity> started = Host.openStarted();
            if (started != null) {
                step("system opens " + started.get().getClass().getSimpleName());
                open.add(started);
            }
            // Iterates a copy so finished controllers can be removed from open inside the loop.
            for (ActivityController<? extends Activity> c : new ArrayList<>(open)) {
                if (c.get().isFinishing()) {
                    step("system closes " + c.get().getClass().getSimpleName());
                    c.pause().stop().destroy();
                    open.remove(c);
                }
            }
        }
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        step("launcher starts LaunchActivity");
        ActivityController<LaunchActivity> launch = Host.launch();
        open.add(launch);
        pass(500);
        step("system grants the permission prompt");
        Host.answerPermissions(launch.get(), PackageManager.PERMISSION_GRANTED);
        pass(6500);
        // A finished LaunchActivity has been dropped from open, so the oldest entry left is used
        // as the game screen.
        ActivityController<? extends Activity> main = open.get(0);
        step("game: Ads.displayBanner()");
        Ads.displayBanner();
        pass(1000);
        step("game: Ads.showRewardVideo()");
        Ads.showRewardVideo();
        pass(4000);
        step("toast: " + ShadowToast.getTextOfLatestToast());
        step("game: Ads.showNativeAd()");
        Ads.showNativeAd();
        pass(1000);
        step("game: Ads.showFullVideoAd()");
        Ads.showFullVideoAd();
        pass(4000);
        step("game: Ads.isRewardReady() = " + Ads.isRewardReady());
        step("game plays for 46 s (at most one interstitial per 45 s; the timer may show one)");
        // 46 s crosses the 45 s interstitial gap, so the call below may show one.
        pass(46000);
        step("game: Ads.showInterstitial(\"level_end\")");
        Ads.showInterstitial("level_end");
        pass(4000);
        step("app to the background for 11 s, then back");
        main.pause().stop();
        // 11 s away exceeds the 10 s splash threshold, so the return may open a splash.
        pass(11000);
        main.restart().resume();
        pass(4000);
        step("mediation: " + (MainApplication.useGroMore ? "GroMore (AdManager)" : "TopOn (AdManager2)"));
        for (String key : new String[]{"adsTimes", "splashTimes", "bannerTimes", "interstitialTimes", "rewardTimes", "nativeTimes"}) {
            step("counter " + key + " = " + PrefsHelper.getInt(RuntimeEnvironment.getApplication(), key, 0));
        }
    }
}
