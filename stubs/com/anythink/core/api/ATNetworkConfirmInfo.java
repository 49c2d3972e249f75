// Stand-in for the TopOn ad SDK type ATNetworkConfirmInfo (details of a download confirmation).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
