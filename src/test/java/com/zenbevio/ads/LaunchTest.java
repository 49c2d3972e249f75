/*
 * Runs LaunchActivity under Robolectric through Host. Each test launches it as the launcher would,
 * answers the permission prompt, moves the main looper's clock and reads the queue of started
 * intents, with one controller and activity carried through every step. The outcomes checked are
 * MainActivity two seconds after the grant or after a late ad config, a PermissionDialog that asks
 * again or opens the app's settings, and an immediate finish over a running task.
 * PermissionDialog's views and listener are also checked on their own.
 */
package com.zenbevio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.smg.bbjjy.pdljymh.my.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2 and 3: the launch screen's permission flow and the permission dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class LaunchTest extends AppTest {

    /** The next activity the app started, past the system's permission prompts. */
    private Intent started() {
        // getNextStartedActivity takes each intent off the queue. Permission requests land there
        // too, with ACTION_REQUEST_PERMISSIONS, so the loop skips them and returns the next other
        // start, or null when the queue runs out.
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** MainActivity opens 2 s from now, not earlier, and the launch screen finishes. */
    private void assertMainIn2s(Activity launch) {
        // From the call, nothing has started at 1900 ms and MainActivity has at 1900 + 200 = 2100
        // ms, so the delay lies between those two times.
        Host.idle(1900);
        assertNull(started());
        Host.idle(200);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    private PermissionDialog denyForDialog(Activity launch) {
        Host.answerPermissions(launch, PackageManager.PERMISSION_DENIED);
        // With no rationale flagged, a denial shows the dialog with the settings title and no
        // negative button; the caller clicks its positive button next.
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("授权设置", dialog.titleView.getText().toString());
        assertEquals(View.GONE, dialog.negativeButton.getVisibility());
        return dialog;
    }

    @Test
    public void allGrantedOpensMainTwoSecondsLater() {
        Activity launch = Host.launch().get();
        Host.answerPermissions(launch, PackageManager.PERMISSION_GRANTED);
        assertMainIn2s(launch);
    }

    @Test
    public void configAfterPermissionsOpensMainTwoSecondsAfterIt() throws Exception {
        // Resetting configLoaded alone is not enough: EventBus hands the last sticky ConfigEvent
        // to any sticky subscriber when it registers, so that event is removed too.
        MainApplication.configLoaded = false;
        EventBus.getDefault().removeStickyEvent(MainApplication.ConfigEvent.class);
        Activity launch = Host.launch().get();
        Host.answerPermissions(launch, PackageManager.PERMISSION_GRANTED);
        // At 3000 ms, past the two-second delay, nothing has started, so the launch screen is
        // still waiting for the config.
        Host.idle(3000);
        assertNull(started());
        // The two seconds then count from the config's arrival, which awaitConfig drains through
        // the main looper.
        app.fetchAdConfig();
        Host.awaitConfig();
        assertMainIn2s(launch);
    }

    @Test
    public void deniedWithRationaleAsksAgainThenGoesOn() {
        // With a rationale flagged for each permission, the dialog's positive click sends a fresh
        // request (a new PermissionsRequest object) instead of opening settings.
        for (String perm : LaunchActivity.PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        }
        Activity launch = Host.launch().get();
        ShadowActivity.PermissionsRequest first = shadowOf(launch).getLastRequestedPermission();
        PermissionDialog dialog = denyForDialog(launch);
        dialog.positiveButton.performClick();
        assertFalse(dialog.isShowing());
        assertNotSame(first, shadowOf(launch).getLastRequestedPermission());

        Host.answerPermissions(launch, PackageManager.PERMISSION_DENIED);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertMainIn2s(launch);
    }

    @Test
    public void deniedForGoodOpensAppSettingsAndChecksAgainOnReturn() {
        ActivityController<LaunchActivity> controller = Host.launch();
        Activity launch = controller.get();
        denyForDialog(launch).positiveButton.performClick();
        // started() skips the queued permission-request intents to reach the settings intent for
        // this package.
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.smg.bbjjy.pdljymh.my", settings.getDataString());
        // Granting while the activity is stopped, then restarting and resuming it, stands for the
        // user returning from settings; the check on return must find the grant.
        controller.pause().stop();
        shadowOf(app).grantPermissions(LaunchActivity.PERMISSIONS);
        controller.restart().resume();
        assertMainIn2s(launch);
    }

    @Test
    public void launcherOverRunningTaskJustFinishes() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LaunchActivity.class);
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, intent);
        // The flag must be set before create, because the activity finishes inside create without
        // requesting any permission.
        shadowOf(controller.get()).setIsTaskRoot(false);
        LaunchActivity launch = controller.create().get();
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(launch).getLastRequestedPermission());
    }

    @Test
    public void permissionDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each click appends one '+' or '-', so "+-" proves one call each, in click order.
        StringBuilder clicks = new StringBuilder();
        PermissionDialog dialog = new PermissionDialog(activity).setListener(new PermissionDialog.ButtonListener() {
            @Override
            public void onPositiveClick() {
                clicks.append('+');
            }

            @Override
            public void onNegativeClick() {
                clicks.append('-');
            }
        });
        dialog.show();
        assertEquals("确定", dialog.positiveButton.getText().toString());
        assertEquals("取消", dialog.negativeButton.getText().toString());
        assertEquals(View.GONE, dialog.titleView.getVisibility());
        assertEquals(View.GONE, dialog.iconView.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.per_column_line).getVisibility());
        dialog.positiveButton.performClick();
        dialog.negativeButton.performClick();
        assertEquals("+-", clicks.toString());

        // The setters chain, and the second show applies them; hiding the negative button also
        // hides the per_column_line divider.
        dialog.setTitle("t").setMessage("m").setIconRes(R.drawable.img_shouquanshezhi).setHideNegative(true).show();
        assertEquals("t", dialog.titleView.getText().toString());
        assertEquals(View.VISIBLE, dialog.titleView.getVisibility());
        assertEquals("m", dialog.messageView.getText().toString());
        assertEquals(View.VISIBLE, dialog.iconView.getVisibility());
        assertEquals(View.GONE, dialog.negativeButton.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.per_column_line).getVisibility());
    }
}
