/*
 * Lists the districts of one chosen city with their distances. SetSpinnerData fills a spinner with
 * every city from the City table. Each selection passes that city's _id to AfterSelect, which
 * queries the Country rows whose CityID matches and shows each CountryName with its KM value.
 */
package com.taltaria.trcities;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

public class CountryDistance extends HeaderActivity{
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distancelist);
		
        // setContentView goes through HeaderActivity, which inflates this layout under the header,
        // so findViewById can reach the spinner.
        Spinner spn=(Spinner)findViewById(R.id.spinner1);
        SetSpinnerData(spn);
        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
	         {
	              // id is the City _id of the chosen row, bound as the CityID parameter.
	              AfterSelect(String.valueOf(id));
	         }
	        @Override
	        public void onNothingSelected(AdapterView<?> parent) {}
        });
	}
	
	@SuppressWarnings("deprecation")
	private void SetSpinnerData(Spinner spn)
	{
		Cursor c=Constants.DB.mydatabase.rawQuery("SELECT _id,CityName FROM City",null);
    	startManagingCursor(c);
    	String []colums=new  String[] {"CityName"};
    	int []to=new int[] { R.id.cityname};
    	SimpleCursorAdapter nadapter=new SimpleCursorAdapter(this,R.layout.spinneritem,c,colums,to);
    	spn.setAdapter( nadapter);
	}
	
	@SuppressWarnings("deprecation")
	private void AfterSelect(String selected)
	{
		// The CityID condition sits in the join's ON clause. For an inner join this filters the
		// same as a WHERE would, so a city without Country rows gives an empty list.
		String sql="SELECT C._id,CountryName,KM FROM City C INNER JOIN Country D ON D.CityID = C._id AND CityID=?";
		Cursor c=Constants.DB.mydatabase.rawQuery(sql, new String[] {selected});
		Log.d(toString(),sql+selected);
    	startManagingCursor(c);
    	
    	String []colums=new  String[] {"CountryName","KM"};
    	SimpleCursorAdapter nadapter=new SimpleCursorAdapter(this,R.layout.distanceitem,c,colums,new int[] { R.id.cityname,R.id.km});
    	ListView lst=(ListView)findViewById(R.id.listView1);
    	lst.setAdapter(nadapter);
	}
	
}
