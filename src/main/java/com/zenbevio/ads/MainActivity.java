/*
 * Main game screen built on the Unity player activity. After the player is created it sets up
 * analytics and ads, then relays pause, resume and destroy events to Ads and the analytics agent.
 * On destroy, Ads is told before the activity's own teardown; on pause and resume, it is told
 * after the superclass call.
 */
package com.zenbevio.ads;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    public String TAG = "SMGAdMainActivity";

    private void configureAnalytics() {
        // preInit comes before init, with the null arguments passed exactly as written here; page
        // collection is then set to automatic.
        UMConfigure.preInit(this, null, null);
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureAnalytics();
        Ads.init(this);
    }

    @Override
    public void onDestroy() {
        Ads.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Ads.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Ads.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
