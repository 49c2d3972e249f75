package com.zenbevio.ads;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Timer;

/**
 * Base of the app's tests. Robolectric keeps static fields from one test to the next, while each
 * test gets a new Application: after each test the app's statics are set back to a fresh
 * process's, so the next test starts from a new install.
 */
public abstract class AppTest {
    protected HostApplication app;

    @Before
    public void startApp() throws Exception {
        ShadowLog.stream = System.out;
        app = (HostApplication) RuntimeEnvironment.getApplication();
        Host.awaitConfig();
    }

    @After
    public void resetStatics() throws Exception {
        for (Class<?> type : new Class<?>[]{MainApplication.class, AdManager.class, AdManager2.class, AdConfig.class, MasterCenter.class, PrefsHelper.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Timer) {
                    ((Timer) value).cancel();
                }
                if (value != null && value.getClass().isAnonymousClass()) {
                    continue; // the managers' listeners
                }
                if (field.getType() == boolean.class) {
                    field.setBoolean(null, false);
                } else if (field.getType().isPrimitive()) {
                    field.set(null, field.getType() == long.class ? (Object) 0L : (Object) 0);
                } else {
                    field.set(null, null);
                }
            }
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The stored total of one ad counter ("adsTimes", "bannerTimes", ...). */
    protected int count(String key) {
        return PrefsHelper.getInt(app, key, 0);
    }

    /** Runs one tick of the active manager's refresh timer now, instead of waiting for its thread. */
    protected static void tick() {
        String task = MainApplication.useGroMore ? "AdManager$AdRefreshTimerTask" : "AdManager2$AdRefreshTask";
        try {
            Constructor<?> constructor = Class.forName("com.zenbevio.ads." + task).getDeclaredConstructor();
            constructor.setAccessible(true);
            ((Runnable) constructor.newInstance()).run();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Host.idle(100);
    }

    protected void goOffline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }
}
