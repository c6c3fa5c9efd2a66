/*
 * Stand-in for the Flurry analytics service, which no registry serves: it only logs the calls the
 * app makes, and sends nothing anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started: " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended: " + context.getClass().getSimpleName());
	}

	public static void logEvent(String eventName) {
		Log.i(TAG, "event: " + eventName);
	}
}
