/*
 * Lists regions in a searchable list and opens RegionDetail for the region tapped. Each text
 * change reruns Search, which queries Constants.DB with the typed text. Search then swaps a fresh
 * cursor adapter into the list and closes the previous cursor.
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

public class RegionList extends HeaderActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist);	
		
		EditText edit = (EditText) findViewById(R.id.editText1);
		edit.addTextChangedListener(new TextWatcher() {				                    		                		 
              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {}						               
              @Override
              public void afterTextChanged(Editable s) {}				                
              @Override
              public void onTextChanged(CharSequence s, int start, int before,int count) {		
  				// Called on every keystroke, so each edit runs a new query.
  				Search();
              }  
          });
		
		ListView list = (ListView) findViewById(R.id.listView1);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	      { 	    	
	    	  // The click id is the row's _id from the cursor adapter; storing it in the shared
	    	  // Constants field is how RegionDetail learns which region to show.
	    	  Constants.RegionID =  String.valueOf(id);
	    	  Intent myIntent = new Intent(view.getContext(),RegionDetail.class);
	    	  startActivityForResult(myIntent, 0); 
	      }});
		
		Search();
	}
	
	private void Search()
	{
		//Cursor
	    EditText edit = (EditText) findViewById(R.id.editText1);
	    // Wraps the converted text for a substring match, so ist becomes %IST% if toUpper
	    // upper-cases it; an empty box gives %%, which matches every non-null name.
	    String filter ="%" + Constants.toUpper(edit.getText().toString()) + "%";
	    String sql = "SELECT _id,regionname,'-' As Temp FROM Region WHERE regionname LIKE ? ";
	    Log.d(this.toString(),sql+filter);
	    Cursor c = Constants.DB.mydatabase.rawQuery(sql, new String[]{filter});
	    startManagingCursor(c);
	    //Listeler
		String[] colums = new String[]{"_id","regionname","Temp"};
		// Reuses the city list row layout: _id goes to the plate number view, the name to the city
		// view and a dash to the region view.
		int[] rows = new int[]{R.id.plateno,R.id.cityname,R.id.regionname};
		SimpleCursorAdapter nadapter = new SimpleCursorAdapter(this,R.layout.listitem,c,colums,rows);
		ListView lst = (ListView) findViewById(R.id.listView1);
		Cursor old = lst.getAdapter() == null ? null : ((SimpleCursorAdapter) lst.getAdapter()).getCursor();
		lst.setAdapter(nadapter);
		// The old cursor is closed only after the new adapter is set, so the list never holds a
		// closed cursor.
		if (old != null) { stopManagingCursor(old); old.close(); }
	}

}
