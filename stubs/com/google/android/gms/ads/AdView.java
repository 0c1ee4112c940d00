// Stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt here): loadAd shows a
// plain "ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setText("ad");
	}
}
