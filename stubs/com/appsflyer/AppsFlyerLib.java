/*
 * Stand-in for the AppsFlyer attribution service's AppsFlyerLib: ad measurement is not reached from
 * here, so each event is logged under the tag "AppsFlyer" with its name and values, and sent
 * nowhere; see README.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
	private static final AppsFlyerLib instance = new AppsFlyerLib();

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.i("AppsFlyer", eventName + " " + eventValues);
	}
}
