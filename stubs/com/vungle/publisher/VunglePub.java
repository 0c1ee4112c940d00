// Stand-in for the Vungle video ad service (not rebuilt here): after init an ad counts as playable;
// playing it only logs.
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

public class VunglePub {
	private static final VunglePub instance = new VunglePub();
	private boolean initialized;

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
		initialized = true;
	}

	public boolean isAdPlayable() {
		return initialized;
	}

	public void playAd() {
		Log.i("VunglePub", "video ad played");
	}
}
