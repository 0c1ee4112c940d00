/*
 * Shows one city on a map. It loads an ad into its AdView, reads the city's name and coordinates
 * from the shared Constants fields, drops a titled marker there and zooms to it. A checkbox
 * switches the map between satellite and terrain views. It extends FragmentActivity directly, so
 * it has no header and no exit-ad prompt.
 */
package com.taltaria.trcities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class CityMap extends FragmentActivity{
	GoogleMap mapview;
	Context mcontext;
@Override
protected void onCreate(Bundle icicle) {
	
	super.onCreate(icicle);
    setContentView(R.layout.citymap);
    
		
    AdView adView = (AdView) this.findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    
    mcontext=this;
	// Constants.CityLatt and CityLong must already hold numeric strings, because Double.valueOf
	// throws NumberFormatException otherwise.
	LatLng point= new LatLng(Double.valueOf(Constants.CityLatt),Double.valueOf(Constants.CityLong));
	
	TextView txt=(TextView)findViewById(R.id.textView1);
	txt.setText(Constants.CityName);
		
	mapview= ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	mapview.addMarker(new MarkerOptions()
        .position(point)
        .title(Constants.CityName));
	// The camera jumps straight to zoom 10 at the point, then a 2000 ms animation to the same zoom
	// follows.
	mapview.moveCamera(CameraUpdateFactory.newLatLngZoom(point,10));
	mapview.animateCamera(CameraUpdateFactory.zoomTo(10),2000, null);
	
	CheckBox checkboxuydu=(CheckBox)findViewById(R.id.checkBoxuydu);
	checkboxuydu.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
	{
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
		{
			if(isChecked==true)
			{
				mapview.setMapType(GoogleMap.MAP_TYPE_SATELLITE);	
			}
			else
				mapview.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			
				
		}
		
	});

	}

}
