/*
 * Stand-in for the StartApp ad SDK's interstitial ad, an ad service that is
 * not rebuilt here. It holds only the members the app calls, shows no ad and
 * logs each call under the tag "StartAppAd".
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void showAd() {
		Log.i("StartAppAd", "showAd");
	}

	public void loadAd() {
		Log.i("StartAppAd", "loadAd");
	}

	public void onBackPressed() {
		Log.i("StartAppAd", "onBackPressed");
	}
}
