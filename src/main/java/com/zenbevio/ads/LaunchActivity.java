/*
 * Launch screen that collects runtime permissions and then opens MainActivity. Two conditions gate
 * the start: startScheduled, set once permission handling finishes, and a loaded config, signalled
 * by MainApplication.configLoaded or a sticky ConfigEvent. Whichever condition is met second posts
 * a 2-second delayed start on the main handler. A denial shows a dialog that either asks again or
 * opens the app's system settings page, and onResume re-checks permissions after a return from
 * settings. onDestroy cancels any pending start.
 */
package com.zenbevio.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.shanwan.virtual.ActivityHook;
import com.smg.bbjjy.pdljymh.my.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaunchActivity extends Activity {
    /**
     * Bound to the main looper so the delayed start runs on the UI thread and can be cancelled as
     * a group in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public static int launchCounter = 0;

    /**
     * permissionResults is indexed in parallel with this array, so its order matters.
     */
    public static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Once true, onEvent may post the start and onRequestPermissionsResult ignores further
     * results.
     */
    public boolean startScheduled;
    /**
     * Counts permission results handled before a start was scheduled. At 0 a denial shows a
     * dialog; afterwards a denial schedules the start anyway.
     */
    public int rationaleAttempts;
    /**
     * Set when the settings page is opened and consumed by the next onResume.
     */
    public boolean settingsOpened;
    /**
     * Latest result for each PERMISSIONS entry, or -2 for a denial that can no longer be asked
     * for.
     */
    public int[] permissionResults;

    private void startMainActivity() {
        Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * If the config has not loaded yet, only the flag is set, and onEvent posts the start when
     * ConfigEvent arrives.
     */
    private void scheduleStartMain() {
        startScheduled = true;
        if (MainApplication.configLoaded) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMainActivity();
                }
            }, 2000);
        }
    }

    /**
     * Request code 100 is the one onRequestPermissionsResult matches.
     */
    private void checkPermissions() {
        if (hasMissingPermissions()) {
            AdUtils.log("获取权限");
            ActivityCompat.requestPermissions(this, PERMISSIONS, 100);
        } else {
            AdUtils.log("已经拥有权限");
            scheduleStartMain();
        }
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns true at the first listed permission that is not granted.
     */
    public boolean hasMissingPermissions() {
        for (String perm : PERMISSIONS) {
            if (AdUtils.checkSelfPermission(getApplicationContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ActivityHook.install runs before super.onCreate.
        ActivityHook.install(this);
        super.onCreate(savedInstanceState);
        // When the launcher re-sends its MAIN/LAUNCHER intent to a task that already has other
        // activities at its root, this copy finishes at once instead of starting a second launch
        // flow.
        if (!isTaskRoot() && getIntent() != null) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                finish();
                return;
            }
        }

        registerEventBus();
        setContentView(R.layout.activity_launch_health);
        startScheduled = false;
        // New int arrays hold zeros, and PERMISSION_GRANTED is 0, so a slot the system never
        // reports on reads as granted.
        permissionResults = new int[PERMISSIONS.length];
        rationaleAttempts = 0;

        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // File.delete removes a directory only when it is empty and otherwise returns false
        // without throwing.
        File pDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (pDir != null && pDir.exists()) {
            pDir.delete();
        }

        checkPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A start still pending when the launch screen closes is dropped with it.
        handler.removeCallbacksAndMessages(null);
        unregisterEventBus();
    }

    /**
     * Because the event is sticky, a ConfigEvent posted before this activity registered is
     * delivered on registration, and it arrives on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MainApplication.ConfigEvent event) {
        if (event.ready) {
            // If permissions are still pending, nothing is posted here; scheduleStartMain will
            // later see configLoaded and post the start itself.
            if (startScheduled) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMainActivity();
                    }
                }, 2000);
            }

            // Removing the event stops a later launch screen from receiving it on registration.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            boolean granted = false;
            if (grantResults.length > 0) {
                granted = true;
                // The reported permissions are matched back to PERMISSIONS by name, so the
                // system's ordering of the result array does not matter.
                for (int i = 0; i < permissions.length; ++i) {
                    for (int m = 0; m < PERMISSIONS.length; ++m) {
                        if (TextUtils.equals(permissions[i], PERMISSIONS[m])) {
                            permissionResults[m] = grantResults[i];
                        }
                    }
                }

                // An empty grantResults, as from an interrupted request, skips this block and
                // leaves granted false.
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        // -2 marks a permission denied without a rationale ("don't ask again")
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSIONS[i])) {
                            permissionResults[i] = -2;
                        }
                    }
                }
            }

            // Results that arrive after a start is scheduled are ignored.
            if (!startScheduled) {
                if (granted) {
                    scheduleStartMain();
                } else {
                    // Example: the first denial arrives with rationaleAttempts 0 and shows a
                    // dialog, then the count rises to 1. After the user taps the button, a repeat
                    // denial arrives with 1, so the start is scheduled without the permissions.
                    if (rationaleAttempts <= 0) {
                        boolean shouldShow = false;
                        for (int i = 0; i < permissionResults.length; ++i) {
                            // A PERMISSION_DENIED slot is a denial that can still be asked again, so
                            // the dialog re-requests. Otherwise every denied slot is -2, and only
                            // the system settings screen can grant them.
                            if (permissionResults[i] == PackageManager.PERMISSION_DENIED) {
                                shouldShow = true;
                                break;
                            }
                        }
                        if (shouldShow) {
                            PermissionDialog dialog = new PermissionDialog(LaunchActivity.this);
                            dialog.setMessage("需要您提供以下权限：设备信息、存储信息、位置信息。");
                            dialog.setIconRes(R.drawable.img_shouquanshezhi);
                            dialog.setTitle("授权设置");
                            // Only the positive button is shown, so the dialog's one action either
                            // re-requests or leads to settings.
                            dialog.setHideNegative(true);
                            dialog.setListener(new PermissionDialog.ButtonListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    checkPermissions();
                                }

                                @Override
                                public void onNegativeClick() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            PermissionDialog dialog = new PermissionDialog(LaunchActivity.this);
                            dialog.setMessage("需要您提供以下权限：设备信息、存储信息、位置信息。");
                            dialog.setIconRes(R.drawable.img_shouquanshezhi);
                            dialog.setTitle("授权设置");
                            dialog.setHideNegative(true);
                            dialog.setListener(new PermissionDialog.ButtonListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The package URI points the settings screen at this app's own
                                    // details page.
                                    Uri uri = Uri.fromParts("package", getPackageName(), null /* fragment */);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    // Set after the settings screen is launched so that onResume,
                                    // on return, calls checkPermissions again.
                                    settingsOpened = true;
                                }

                                @Override
                                public void onNegativeClick() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        scheduleStartMain();
                    }
                }
                // Incremented for every result handled while no start was scheduled, including
                // granted ones.
                rationaleAttempts++;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Back from the app's system settings: check again what the user granted there.
        if (settingsOpened) {
            settingsOpened = false;
            checkPermissions();
        }
    }
}
