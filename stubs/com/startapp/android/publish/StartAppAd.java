/*
 * Stand-in for the StartApp ad SDK, which is an outside ad service and is not built here. It shows
 * no ads and uses no network: each member only logs what the real SDK would be asked to do.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {

	static final String TAG = "StartApp";

	/**
	 * The context is ignored here, while the StartApp SDK's StartAppAd keeps it to load and show
	 * ads.
	 */
	public StartAppAd(Context context) {
		Log.i(TAG, "StartAppAd: ad object created");
	}

	public void onPause() {
		Log.i(TAG, "onPause: ads paused");
	}

	public void onResume() {
		Log.i(TAG, "onResume: ads resumed");
	}

	public void onBackPressed() {
		Log.i(TAG, "onBackPressed: exit ad");
	}

	public void showAd() {
		Log.i(TAG, "showAd: interstitial");
	}

	public void loadAd() {
		Log.i(TAG, "loadAd: next interstitial requested");
	}

	/**
	 * The SDK shows a splash ad over the given activity; this stub ignores both arguments.
	 */
	public static void showSplash(Activity activity, Bundle savedInstanceState) {
		Log.i(TAG, "showSplash: splash ad");
	}
}
