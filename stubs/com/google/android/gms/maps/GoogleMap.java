// Stand-in for Google Maps' map (a renderer, not rebuilt here): keeps the marker and map type and
// shows them as text in the fragment's placeholder view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	TextView view;
	private MarkerOptions marker;
	private int mapType = MAP_TYPE_NORMAL;

	public Marker addMarker(MarkerOptions options) {
		marker = options;
		show();
		return new Marker();
	}

	public void moveCamera(CameraUpdate update) {
	}

	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
	}

	public void setMapType(int type) {
		mapType = type;
		show();
	}

	void show() {
		if (view != null)
			view.setText((marker == null ? "" : marker.getTitle() + " (" + marker.getPosition().latitude + ", "
					+ marker.getPosition().longitude + ")\n") + new String[] {"normal", "satellite", "terrain"}[mapType - 1]);
	}
}
