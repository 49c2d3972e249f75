// Stand-in for the ByteDance AppLog init config: holds the values the app sets, under the names the app calls.
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;
    int x0;
    boolean u0;
    boolean b;
    boolean s0;
    boolean t0;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void x0(int value) {
        x0 = value;
    }

    public void u0(boolean value) {
        u0 = value;
    }

    public void b() {
        b = true;
    }

    public void s0(boolean value) {
        s0 = value;
    }

    public void t0(boolean value) {
        t0 = value;
    }

    @Override
    public String toString() {
        return "appId " + appId + " channel " + channel + " x0 " + x0 + " u0 " + u0 + " b " + b + " s0 " + s0 + " t0 " + t0;
    }
}
