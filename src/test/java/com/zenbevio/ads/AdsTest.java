/*
 * Runs each ad scenario twice under Robolectric through the mediation-neutral Ads calls a game
 * makes, once with a held config of priority 1 (GroMore, AdManager) and once with priority 2
 * (TopOn, AdManager2). Before each test the config is fetched again and MainActivity is set up.
 * Results are read from the stored per-type counters, and shown() names the counter that grew.
 * openGap clears the manager's last-ad timestamp so the 45 s interstitial gap does not block a
 * call, and tick runs one refresh-timer pass at once. AppTest resets the app's statics after each
 * test, so every run starts from a fresh install.
 */
package com.zenbevio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

/** Jobs 4 to 12 and 14, each with GroMore (AdManager) and with TopOn (AdManager2). */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class AdsTest extends AppTest {
    /**
     * Order matters: shown returns the first of these counters that grew.
     */
    private static final String[] SHOWN = {"interstitialTimes", "rewardTimes", "nativeTimes"};
    private final boolean groMore;
    private ActivityController<MainActivity> main;

    public AdsTest(boolean groMore) {
        this.groMore = groMore;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "groMore={0}")
    public static Collection<Object[]> mediations() {
        // Each array is one run: true selects priority 1 in openGame, false priority 2.
        return Arrays.asList(new Object[]{true}, new Object[]{false});
    }

    /** The config picks the mediation (the endpoint is unreachable, so the held config is used), then the game opens. */
    @Before
    public void openGame() throws Exception {
        MasterCenter.setAdConfig(new Gson().fromJson("{\"splashAdPriority\":" + (groMore ? 1 : 2) + "}", AdConfigV2.class));
        MainApplication.configLoaded = false;
        app.fetchAdConfig();
        Host.awaitConfig();
        // Priority 1 must have chosen GroMore and priority 2 TopOn, or the rest of the test
        // exercises the other manager.
        assertEquals(groMore, MainApplication.useGroMore);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle(100);
    }

    private static void openGap() {
        // Zero puts the last ad at the epoch, so any gap check sees far more than 45 s elapsed.
        AdManager.lastInterstitialTime = 0;
        AdManager2.lastAdActivityTime = 0;
    }

    private long gapStart() {
        return groMore ? AdManager.lastInterstitialTime : AdManager2.lastAdActivityTime;
    }

    /** Runs call and names the ad it showed: "interstitialTimes", "rewardTimes", "nativeTimes" or null. */
    private String shown(Runnable call) {
        // Snapshots each counter, runs the call, runs Host.idle(100), then compares; if two
        // counters grew, only the earlier one in SHOWN is reported.
        int[] before = new int[SHOWN.length];
        for (int i = 0; i < SHOWN.length; i++) {
            before[i] = count(SHOWN[i]);
        }
        call.run();
        Host.idle(100);
        for (int i = 0; i < SHOWN.length; i++) {
            if (count(SHOWN[i]) > before[i]) {
                return SHOWN[i];
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text still matches; the
        // search is depth-first and returns the first hit.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View decor() {
        return main.get().getWindow().getDecorView();
    }

    @Test
    public void lifecycleReachesTheManager() throws Exception {
        openGap();
        main.pause();
        // Pausing must set the gap start to within 1 s of now.
        assertTrue(System.currentTimeMillis() - gapStart() < 1000);
        openGap();
        tick();
        // adsTimes totals every type; taking away splash and banner leaves the interstitial,
        // reward and native shows, which must still be zero on a fresh install.
        assertEquals("no automatic ad while paused", 0, count("adsTimes") - count("splashTimes") - count("bannerTimes"));
        openGap();
        main.resume();
        assertTrue(System.currentTimeMillis() - gapStart() < 1000);
        int rewards = count("rewardTimes");
        // Reads the private static timer by reflection; the field name differs per manager.
        Field timerField = (groMore ? AdManager.class : AdManager2.class).getDeclaredField(groMore ? "adTimer" : "refreshTimer");
        timerField.setAccessible(true);
        Timer timer = (Timer) timerField.get(null);
        main.pause().stop().destroy();
        Ads.showRewardVideo();
        Ads.displayBanner();
        Host.idle(100);
        assertEquals("reward torn down", rewards, count("rewardTimes"));
        // A cancelled java.util.Timer throws IllegalStateException on schedule, so this proves the
        // destroy cancelled it.
        assertThrows("refresh timer stopped", IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 60000));

        // A game screen closed before its ads have loaded: their answers come after the teardown.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        // Passes if the ad answers arriving after the destroy throw nothing.
        Host.idle(100);
    }

    @Test
    public void splashOnFirstStartAndOnReturnAfterTenSeconds() {
        // openStarted yields an activity the app started, or null when none was; on first start it
        // must be the mediation's splash.
        ActivityController<? extends Activity> splash = Host.openStarted();
        assertEquals(groMore ? SplashAdActivityGM.class : SplashAdActivityTO.class, splash.get().getClass());
        Host.idle(100);
        assertEquals(1, count("splashTimes"));
        // onKeyDown returning true means the splash consumed back instead of closing.
        assertTrue("back is blocked", splash.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Host.idle(3000);
        assertTrue("closes on dismiss", splash.get().isFinishing());
        splash.pause().stop().destroy();

        main.pause().stop();
        main.restart().resume();
        assertNull("back within 10 s", Host.openStarted());
        main.pause().stop();
        // Moving the last splash 11 s into the past crosses the 10 s threshold, so the next resume
        // opens a splash again.
        Ads.setLastSplashTime(AdUtils.currentTimeSeconds() - 11);
        main.restart().resume();
        assertNotNull("back after 11 s", Host.openStarted());
    }

    @Test
    public void bannerShowsAtTheBottomIsCountedAndReloadsAfterClose() {
        int banners = count("bannerTimes");
        Ads.displayBanner();
        Host.idle(100);
        assertEquals(banners + 1, count("bannerTimes"));
        ViewGroup content = main.get().findViewById(android.R.id.content);
        // init adds the container with addContentView, which appends it, so the bar is the content
        // view's last child.
        ViewGroup bar = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) bar.getLayoutParams()).gravity);
        TextView creative = findText(bar, "AD");
        // Clicking the creative closes it; the tick must then reload a banner that shows and
        // counts again without another displayBanner call.
        creative.performClick();
        Host.idle(100);
        assertFalse("closed", creative.isAttachedToWindow());
        tick();
        assertEquals("reloaded by the timer", banners + 2, count("bannerTimes"));
    }

    @Test
    public void interstitialRotatesOverFiveCallsAtMostOncePer45Seconds() {
        // Each list is five calls of the rotation plus a sixth that repeats the first, showing the
        // cycle length.
        String[] expected = groMore
                ? new String[]{"nativeTimes", "rewardTimes", "nativeTimes", "nativeTimes", "rewardTimes", "nativeTimes"}
                : new String[]{"interstitialTimes", "rewardTimes", "nativeTimes", "interstitialTimes", "rewardTimes", "interstitialTimes"};
        for (String ad : expected) {
            // Clearing the gap before each call keeps the 45 s limit out of the rotation; the idle
            // and tick let the ad close and reload.
            openGap();
            assertEquals(ad, shown(() -> Ads.showInterstitial("level_end")));
            Host.idle(3000);
            tick();
        }
        // No openGap here: the previous close restarted the gap, so this call must show nothing.
        assertNull("a close restarts the 45 s", shown(() -> Ads.showInterstitial("level_end")));
        openGap();
        // 44 s since the last ad is still under 45 s; the chained assignment sets both managers'
        // fields.
        AdManager.lastInterstitialTime = AdManager2.lastAdActivityTime = System.currentTimeMillis() - 44000;
        assertNull("within 45 s", shown(() -> Ads.showInterstitial("level_end")));
        AdManager.lastInterstitialTime = AdManager2.lastAdActivityTime = System.currentTimeMillis() - 46000;
        // At 46 s the timer's own call shows an ad; six shows used positions 0 to 4 and 0 again,
        // and the blocked calls did not advance the rotation, so the next is position 1.
        assertEquals("the timer's automatic call", expected[1], shown(AppTest::tick));
    }

    @Test
    public void rewardVideoPlaysRewardsAndReloadsElseFallsBack() {
        assertTrue(Ads.isRewardReady());
        assertEquals("rewardTimes", shown(Ads::showRewardVideo));
        assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
        // While the video plays it is not ready, so the call falls back to native on GroMore and
        // to interstitial on TopOn.
        assertEquals("not ready while playing", groMore ? "nativeTimes" : "interstitialTimes", shown(Ads::showRewardVideo));
        Host.idle(3000);
        assertEquals("reloaded after close", "rewardTimes", shown(Ads::showRewardVideo));
    }

    @Test
    public void nativeLayerShowsOverTheGameAndClosesByButtonOrClick() {
        assertEquals("nativeTimes", shown(Ads::showNativeAd));
        // The native layer's close button is found by its multiplication-sign text anywhere in the
        // window.
        TextView close = findText(decor(), "\u00d7");
        close.performClick();
        Host.idle(100);
        assertNull("closed by its button", findText(decor(), "\u00d7"));
        tick();
        assertEquals("a new one", "nativeTimes", shown(Ads::showNativeAd));
        // GroMore takes the click on the whole holder, TopOn on its AD text view; the layer must
        // then be gone within the 1100 ms below.
        ViewGroup holder = (ViewGroup) findText(decor(), "\u00d7").getParent();
        (groMore ? holder : findText(holder, "AD")).performClick();
        Host.idle(1100);
        assertNull("removed shortly after a click", findText(decor(), "\u00d7"));
    }

    @Test
    public void fullVideoShowsTheInterstitialOrItsFallback() {
        assertEquals(groMore ? "nativeTimes" : "interstitialTimes", shown(Ads::showFullVideoAd));
        // A second call right after: GroMore shows nothing, TopOn falls back to native.
        assertEquals(groMore ? null : "nativeTimes", shown(Ads::showFullVideoAd));
    }

    @Test
    public void everyShowIsCountedPerTypeAndKeptAcrossRestarts() throws Exception {
        String[] keys = {"splashTimes", "bannerTimes", "interstitialTimes", "rewardTimes", "nativeTimes"};
        String[] events = {"splash", "banner", "full", "reward", "native"};
        String[] flags = {"splash_times=1", "banner_times=1", "interstitial_times=1", "reward_times=1", "native_times=1"};
        // Types 1 to 5 map, by index type - 1, to the keys, event names and flags above; type 2,
        // for example, must raise bannerTimes and adsTimes by one each.
        for (int type = 1; type <= 5; type++) {
            int total = count("adsTimes");
            int typed = count(keys[type - 1]);
            ShadowLog.clear();
            Ads.trackAdTimes(type);
            assertEquals(total + 1, count("adsTimes"));
            assertEquals(typed + 1, count(keys[type - 1]));
            String log = ShadowLog.getLogs().toString();
            // The log must carry each event name followed by its new total, e.g. banner followed
            // by typed + 1.
            assertTrue(log, log.contains("onEventV3 ipu" + (total + 1)) && log.contains("onEventV3 " + events[type - 1] + (typed + 1)));
            assertTrue(log, log.contains("event pdljymh-ads") && log.contains(flags[type - 1]) && log.contains("user_id=" + MainApplication.deviceUuid));
        }
        Field loaded = (groMore ? AdManager.class : AdManager2.class).getDeclaredField(groMore ? "countersLoaded" : "countsLoaded");
        loaded.setAccessible(true);
        loaded.set(null, false);
        PrefsHelper.putInt(app, "rewardTimes", 7);
        Ads.trackAdTimes(4);
        // The stored 7 plus this reward gives 8, proving the count continues from preferences
        // after the loaded flag was cleared.
        assertEquals("continues from the stored total", 8, count("rewardTimes"));
    }

    @Test
    public void offlineTellsTheUserOpensSettingsAndCloses() {
        // Drains every pending start, such as a splash, so the next started activity below is the
        // settings screen.
        while (Host.openStarted() != null) {
            Host.idle(0);
        }
        goOffline();
        openGap();
        Ads.showInterstitial("level_end");
        Host.idle(100);
        assertEquals("请打开网络连接！！", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.WIRELESS_SETTINGS", settings.getAction());
        // With no network the game activity finishes after sending the user to wireless settings.
        assertTrue(main.get().isFinishing());
    }
}
