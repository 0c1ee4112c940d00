// Stand-in for Google Maps' marker handle.
package com.google.android.gms.maps.model;

public class Marker {
}
