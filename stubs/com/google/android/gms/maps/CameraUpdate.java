// Stand-in for Google Maps' camera move (a renderer, not rebuilt here).
package com.google.android.gms.maps;

public class CameraUpdate {
}
