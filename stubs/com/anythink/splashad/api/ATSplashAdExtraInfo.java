// Stand-in for the TopOn ad SDK type ATSplashAdExtraInfo (extra details of a splash dismissal).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
