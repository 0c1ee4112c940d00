/*
 * Lets the user pick a base city from a spinner over every City row and lists the road distances
 * from it to the other cities in the Destination table. The spinner callback reloads the list
 * through AfterSelect. Tapping a destination writes its id to Constants.CityID and opens
 * CityDistanceDetail, passing the base id as the "bid" extra. Both adapters are
 * SimpleCursorAdapters over managed cursors, which need the _id column that each query selects.
 */
package com.taltaria.trcities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

public class CityDistance extends HeaderActivity {
	
	/**
	 * Stays 0 until the spinner reports its first selection.
	 */
	private long bcityid=0;
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distancelist);
        
        
        
        Spinner spn=(Spinner) findViewById(R.id.spinner1);
        SetSpinnerData(spn);
        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){  
			@Override  
			public void onItemSelected(AdapterView<?> parent, View view,  
					int position, long id) {  
				// id is the row id, which the cursor adapter takes from the _id column, so it is
				// the base City._id. It is kept so that a later list click can pass it on.
				bcityid=id;
				AfterSelect(String.valueOf(id));
				
			}

			@Override  
			public void onNothingSelected(AdapterView<?> parent) {  
			}   

		});  
        
        ListView list=(ListView) findViewById(R.id.listView1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// id here is C._id from AfterSelect's query, i.e. the destination city; this
				// overwrites the shared city id that later screens read.
				Constants.CityID=String.valueOf(id);
				Intent myIntent = new Intent(view.getContext(), CityDistanceDetail.class);
				myIntent.putExtra("bid", String.valueOf(bcityid));
				startActivityForResult(myIntent, 0);
			}
		});
        
        
    }   
    
    private void SetSpinnerData(Spinner spn){
    	// _id is selected because SimpleCursorAdapter needs it, and it becomes the row id seen in
    	// onItemSelected.
    	Cursor c =Constants.DB.mydatabase.rawQuery("SELECT _id,CityName FROM City",null);
		startManagingCursor(c);
		String[] colums={"CityName"};    
		int[] to = new int[] { R.id.cityname };    
		SimpleCursorAdapter nadapter = new SimpleCursorAdapter(this,R.layout.spinneritem,c,colums,to);  
		spn.setAdapter(nadapter);
    }
    
    private void AfterSelect(String selected){//sending selected id
    	// BCityID<>DCityID drops any row pairing a city with itself, so the base city never lists
    	// itself.
    	String sql ="SELECT C._id,CityName,KM FROM City C INNER JOIN Destination D ON D.DCityID = C._id AND BCityID<>DCityID AND BCityID=?";
    	Cursor c =Constants.DB.mydatabase.rawQuery(sql,new String[]{selected});
    	Log.d(this.toString(),sql+selected);
    	startManagingCursor(c);
		
		String[] colums={"CityName","KM"};    
		// Binds CityName and KM to the cityname and km views of each distanceitem row, in that
		// order.
		SimpleCursorAdapter nadapter = new SimpleCursorAdapter(this,R.layout.distanceitem,c,colums,
				new int[] { R.id.cityname ,R.id.km });  
		
		ListView lst=(ListView) findViewById(R.id.listView1);
		lst.setAdapter(nadapter);
    	
    }
    

    
  

}
