// Stand-in for the GroMore ad SDK type GMAdSlotBanner: what a banner request asks for.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    int width;
    int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final GMAdSlotBanner slot = new GMAdSlotBanner();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public GMAdSlotBanner build() {
            return slot;
        }
    }
}
