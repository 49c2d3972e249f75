// Stand-in for the GroMore ad SDK type GMAdmobNativeAdOptions: a plain option object.
package com.bytedance.msdk.api.v2.slot;

public class GMAdmobNativeAdOptions {
}
