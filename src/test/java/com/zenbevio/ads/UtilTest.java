/*
 * Checks AdUtils.checkSelfPermission at the current target SDK and at 22, where an app op can deny
 * a granted permission. It then checks AdUtils.todayDate, the debugEnabled switch on AdUtils.log,
 * and PrefsHelper's round trips through shared preferences.
 */
package com.zenbevio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Job 16: the utilities the other jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class UtilTest extends AppTest {
    /**
     * READ_PHONE_STATE is a runtime permission with an app op of its own, which the target-22 test
     * sets.
     */
    private static final String PERM = Manifest.permission.READ_PHONE_STATE;

    @Test
    public void checkSelfPermissionByTargetSdk() {
        // Robolectric grants no runtime permission until shadowOf(app).grantPermissions is called,
        // so this first check is denied.
        assertEquals(PackageManager.PERMISSION_DENIED, AdUtils.checkSelfPermission(app, PERM));
        shadowOf(app).grantPermissions(PERM);
        assertEquals(PackageManager.PERMISSION_GRANTED, AdUtils.checkSelfPermission(app, PERM));
    }

    @Test
    public void checkSelfPermissionBelowTarget23GoesThroughPermissionChecker() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.targetSdkVersion = 22;
        assertEquals(PackageManager.PERMISSION_DENIED, AdUtils.checkSelfPermission(app, PERM));
        shadowOf(app).grantPermissions(PERM);
        assertEquals(PackageManager.PERMISSION_GRANTED, AdUtils.checkSelfPermission(app, PERM));
        // only the PermissionChecker heeds the app op
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_READ_PHONE_STATE, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(PackageManager.PERMISSION_DENIED, AdUtils.checkSelfPermission(app, PERM));
    }

    @Test
    public void todayDateAndLog() {
        // BASIC_ISO_DATE on a LocalDate gives yyyyMMdd, eight digits, for the device's current
        // day.
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), AdUtils.todayDate());
        AdUtils.log("shown");
        // debugEnabled is static, so the finally block restores it even if log throws.
        AdUtils.debugEnabled = false;
        try {
            AdUtils.log("hidden");
        } finally {
            AdUtils.debugEnabled = true;
        }
        String logs = ShadowLog.getLogsForTag(AdUtils.tag).toString();
        assertTrue(logs.contains("shown"));
        assertFalse(logs.contains("hidden"));
    }

    @Test
    public void prefs() {
        PrefsHelper.putString(app, "k", "v");
        assertEquals("v", PrefsHelper.getString(app, "k", "def"));
        // A null value makes the read fall back to its default.
        PrefsHelper.putString(app, "k", null);
        assertEquals("def", PrefsHelper.getString(app, "k", "def"));
        PrefsHelper.putInt(app, "n", 7);
        assertEquals(7, PrefsHelper.getInt(app, "n", 0));
        // 1L << 40 is past int range; reading it as a long straight from com.smgads.preferences
        // checks both the file name and that no bits were lost.
        PrefsHelper.putLong(app, "t", 1L << 40);
        assertEquals(1L << 40, app.getSharedPreferences("com.smgads.preferences", Context.MODE_PRIVATE).getLong("t", 0));
    }
}
