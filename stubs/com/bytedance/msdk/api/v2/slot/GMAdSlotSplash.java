// Stand-in for the GroMore ad SDK type GMAdSlotSplash: what a splash ad request asks for.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    int width;
    int height;
    int timeOut;
    int splashButtonType;
    int downloadType;

    public static class Builder {
        private final GMAdSlotSplash slot = new GMAdSlotSplash();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            slot.timeOut = timeOut;
            return this;
        }

        public Builder setSplashButtonType(int type) {
            slot.splashButtonType = type;
            return this;
        }

        public Builder setDownloadType(int type) {
            slot.downloadType = type;
            return this;
        }

        public GMAdSlotSplash build() {
            return slot;
        }
    }
}
