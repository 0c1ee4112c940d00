// Stand-in for the house-ad library (an ad service, not rebuilt here): it is run at start and
// shows nothing.
package com.lantanor.ads;

import android.app.Activity;
import android.util.Log;

public class ProcessAds {
	public ProcessAds(Activity activity) {
		Log.i("ProcessAds", "house ads run for " + activity.getPackageName());
	}
}
