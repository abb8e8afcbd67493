/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here.
 * It holds only the members the app calls and shows no ad.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
		Log.i("StartAppSDK", "init " + appId);
	}
}
