// Stand-in for the AdBuddiz ad service, which is not rebuilt: no ad is ever ready, and showAd
// shows nothing.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public class AdBuddiz {
	public static boolean isReadyToShowAd(Activity activity) {
		return false;
	}

	public static void showAd(Activity activity) {
	}
}
