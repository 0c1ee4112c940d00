/*
 * Shows cities with their regions and filters them as the user types, matching the text against
 * city name, plate number or region name. Every text change reruns Search, and onCreate calls it
 * once so the full list shows first. Tapping a row puts the row's _id into Constants.CityID and
 * opens CityDetail.
 */
package com.taltaria.trcities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class CityList extends HeaderActivity {
@Override
public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.citylist);
	      
	        EditText edit=(EditText)findViewById(R.id.editText1);
	        edit.addTextChangedListener(new TextWatcher() {
				      public void  onTextChanged(CharSequence s, int start, int before, int count)
				         {
							Search();
				         }
				      public void  beforeTextChanged(CharSequence s, int start, int count, int after)
				        {
				         }
				      public void  afterTextChanged(Editable s)
				        {
				         }
	        });
	        
	        ListView list=(ListView)findViewById(R.id.listView1);
	        list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	        {
				  @Override
				  public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
				   {
					   // id is the row's _id, so this is the City _id; CityDetail receives it
					   // through the static field, not the Intent.
					   Constants.CityID=String.valueOf( id );	
					   Intent myIntent = new Intent(view.getContext(), CityDetail.class);
					   startActivityForResult(myIntent, 0);
				   } 
				});
	        
	        // An empty box gives the pattern "%%", which matches any non-null value, so every city
	        // shows.
	        Search();
	        
	   }
	    
	     @SuppressWarnings("deprecation")
		private void Search(){
		    	EditText edit=(EditText)findViewById(R.id.editText1);
		    	// The text passes through Constants.toUpper and is wrapped in %, so "ank" becomes
		    	// "%ANK%" and matches anywhere in a field; the one pattern fills all three
		    	// placeholders.
		    	String filter="%"+ Constants.toUpper(edit.getText().toString()) +"%";
		    	// When IsBig is 1, '- [B]' is appended to the name, and the alias CityName lets
		    	// the adapter mapping below show the marked name.
		    	String sql="SELECT C._id,PlateNo,CityName || CASE IsBig WHEN 1 THEN '- [B]' ELSE '' END CityName,RegionName FROM City C INNER JOIN Region R ON R._id = C.RegionID WHERE C.CityName LIKE ? OR C.PlateNo LIKE ? OR regionname LIKE ?";
		    	Log.d(toString(), sql + filter);
		    	Cursor c=Constants.DB.mydatabase.rawQuery(sql,new String[] {filter,filter,filter });
		    	startManagingCursor(c);
		    	
		    	String []colums=new String[] {"PlateNo","CityName","regionname"};
		    	@SuppressWarnings("deprecation")
				SimpleCursorAdapter nadapter=new SimpleCursorAdapter(this,R.layout.listitem,c,colums,new int[] { R.id.plateno,R.id.cityname,R.id.regionname});
		    	ListView lst=(ListView)findViewById(R.id.listView1);
		    	// The old cursor is read before setAdapter and closed only after it, so the list
		    	// never holds a closed cursor; unmanaging it first keeps the activity from
		    	// touching it again.
		    	Cursor old=lst.getAdapter()==null ? null : ((SimpleCursorAdapter)lst.getAdapter()).getCursor();
		    	lst.setAdapter(nadapter);
		    	if (old!=null) { stopManagingCursor(old); old.close(); }
		    }
}
