/* Stand-in for the TalkingData game analytics SDK (its server can't be had): it sends nothing and records
 * each call with its values as one log line under the tag "TalkingData". */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
	static void record(String call) {
		Log.i("TalkingData", call);
	}

	public static void init(Context context, String appId, String channelId) {
		record("init " + appId + " " + channelId);
	}

	public static void onEvent(String eventId, Map<String, Object> values) {
		record("onEvent " + eventId + " " + values);
	}

	public static void onResume(Activity activity) {
		record("onResume " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		record("onPause " + activity.getLocalClassName());
	}
}
