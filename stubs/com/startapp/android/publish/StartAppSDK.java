/*
 * Stand-in for the StartApp ad SDK, which is an outside ad service and is not built here. It
 * only logs what the real SDK would be asked to do.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {

	/**
	 * The SDK's init registers the app with StartApp before any ad loads; this stub ignores the
	 * activity and only logs the ids.
	 */
	public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
		Log.i(StartAppAd.TAG, "init: developer " + developerId + ", app " + appId + ", return ads " + returnAds);
	}
}
