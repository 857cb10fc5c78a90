package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK, which no registry here serves: it only logs the session's
 * start and end, and sends nothing anywhere.
 */
public final class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.d("FlurryAgent", "session started: " + context);
	}

	public static void onEndSession(Context context) {
		Log.d("FlurryAgent", "session ended: " + context);
	}
}
