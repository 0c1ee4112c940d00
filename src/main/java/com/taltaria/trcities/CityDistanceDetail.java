/*
 * Shows the distance from the base city passed in the "bid" extra to the destination in
 * Constants.CityID. It then lists the Country rows of that destination city with their KM values.
 * The caller must set both ids before starting this screen, as CityDistance does.
 */
package com.taltaria.trcities;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.taltaria.commonlib.TrackedActivity;

public class CityDistanceDetail extends TrackedActivity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distancecitydetail);
        
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        // Carries the string form of the base city's spinner row id.
        String bcity=getIntent().getStringExtra("bid");
        
        // The background is picked by the destination city's id, e.g. res34 for CityID "34".
        int resid=getResources().getIdentifier("res"+Constants.CityID, "drawable", this.getPackageName());
        
        
        LinearLayout layout=(LinearLayout) findViewById(R.id.baselayout);
        layout.setBackgroundResource(resid);
        
        String sql;
		sql="SELECT CB.CityName BCity,CD.CityName DCity, KM FROM City CB INNER JOIN Destination D ON CB._id = D.BCityID INNER JOIN City CD ON CD._id=D.DCityID WHERE CB._id=? AND CD._id=?";
		// The bind order matches the placeholders: the base id fills CB._id and the destination id
		// fills CD._id.
		Cursor c = Constants.DB.mydatabase.rawQuery(sql,new String[]{bcity,Constants.CityID});
		Log.d(this.toString(), sql+bcity+Constants.CityID);
		startManagingCursor(c); 
        TextView txtdestination=(TextView) findViewById(R.id.destination);
        TextView txtkm=(TextView) findViewById(R.id.km);
        TextView txtdcity=(TextView) findViewById(R.id.dcity);
        // If no Destination row links the two cities, the three text views keep their layout
        // defaults.
        if(c.moveToFirst()){
        	 // Columns 0 and 1 are BCity and DCity, giving text such as "base - destination".
        	 txtdestination.setText(c.getString(0)+" - " + c.getString(1));
             txtkm.setText(c.getString(c.getColumnIndex("KM"))+"km");
             // The localized DISTANCE string is used as a format pattern with one %s for the
             // destination name.
             txtdcity.setText(String.format(Constants.getResourceVal("DISTANCE"),c.getString(c.getColumnIndex("DCity"))));
        }
        
        // The filter sits in the ON clause, so only the destination city's Country rows remain;
        // C._id supplies the _id column the adapter needs.
        sql="SELECT C._id,CountryName,KM FROM City C INNER JOIN Country D ON D.CityID = C._id AND CityID=?";
		c = Constants.DB.mydatabase.rawQuery(sql,new String[]{Constants.CityID});
		Log.d(this.toString(), sql+Constants.CityID);
		startManagingCursor(c);
		String[] colums={"CountryName","KM"};    
		// Reuses the distance row layout, with the country name shown in the cityname view.
		SimpleCursorAdapter nadapter = new SimpleCursorAdapter(this,R.layout.distanceitem,c,colums,
				new int[] { R.id.cityname ,R.id.km });  
		
		
		ListView lst=(ListView) findViewById(R.id.listView1);
		lst.setAdapter(nadapter);
    }
    
    @Override 
    protected void onDestroy() { 
        super.onDestroy(); 
    }



}
