// Stand-in for the TopOn ad SDK type ATNativePrepareExInfo (extra views to wire when preparing a native ad).
package com.anythink.nativead.api;

public class ATNativePrepareExInfo {
}
