/*
 * Shows one region, chosen by Constants.RegionID, as an expandable list of four groups:
 * properties, districts, cities and population by year. onCreate loads an ad and calls getData to
 * fill the caption and build the adapter. It then attaches the adapter to the list and picks a
 * background image named after the region id. getData runs one query per group against
 * Constants.DB and builds two parallel lists, group titles and their item lists, which
 * CityDetailAdapter receives.
 */
package com.taltaria.trcities;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.taltaria.commonlib.TrackedActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RegionDetail extends TrackedActivity   {
	/**
	 * Built by getData, which must run before setAdapter in onCreate or the list gets null.
	 */
	CityDetailAdapter adapter;
	Activity mcontext;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regiondetail);
        
        AdView adView = (AdView) this.findViewById( R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
               
        mcontext= this;
        // RegionID is set by RegionList's click handler before this activity is started.
        getData(Constants.RegionID);
        //Set Adapter
        ExpandableListView exlist = (ExpandableListView) findViewById(R.id.expandableListView1);
        exlist.setAdapter(adapter);
		//Background
        LinearLayout baselayout = (LinearLayout) findViewById(R.id.baselayout);
        // Looks up a drawable by name; for example, region id 7 gives bol7. getIdentifier returns
        // 0 when no such drawable exists, and a resource of 0 leaves the layout with no
        // background.
        baselayout.setBackgroundResource(getResources().getIdentifier("bol" + Constants.RegionID, "drawable", getPackageName()));
    }
    
    
   
    
    private void getData(String regionid)
    {
    	// Used only for the population sums, and it groups digits by the default locale; for
    	// example, 1234567.0 becomes 1,234,567 with English separators.
    	DecimalFormat formatter = new DecimalFormat("###,###.###");
    	
    	// groups and details stay parallel: the title at index i heads the item list at index i,
    	// so each add to groups is matched by one add to details.
    	ArrayList<String> groups = new ArrayList<String>();
		ArrayList<ArrayList<DetailItem>> details = new ArrayList<ArrayList<DetailItem>>();
		String sql = "";
		//PROPERTIES
		sql = "SELECT * FROM Region WHERE _id=?";
		Log.d(this.toString(),sql);
	    Cursor c = Constants.DB.mydatabase.rawQuery(sql,new String[]{regionid});
	    startManagingCursor(c);
	    TextView txtCaption;
	    // If no row matches the id, the caption view keeps its layout text.
	    while (c.moveToNext())
		{
	    	txtCaption = (TextView) findViewById(R.id.txtCaption);
	    	txtCaption.setText(c.getString(c.getColumnIndex("regionname")));
		}
	    groups.add(Constants.getResourceVal("PROPERTIES"));
	    // Uses UNION ALL over every region to turn five columns or counts into Caption/Value rows:
	    // height, area, district count, city count and nature. The join then keeps only the rows
	    // for the given id. The localized captions are spliced into the SQL text as quoted
	    // literals, and the two counts come from correlated subqueries on CT._id.
	    sql = new StringBuilder()
	    .append("SELECT V.* FROM Region As C ")
	    .append("INNER JOIN ")
	    .append("(SELECT _id,'").append(Constants.getResourceVal("DBHEIGHT")).append("' As Caption, AvgHeight As Value ")
	    .append("FROM Region ")
	    .append("UNION ALL ")
	    .append("SELECT _id,'").append(Constants.getResourceVal("DBREGIONAREA")).append("' As Caption, Area As Value ")
	    .append("FROM Region ")
	    .append("UNION ALL ")
	    .append("SELECT _id,'").append(Constants.getResourceVal("DBREGIONDISTRICTCOUNT"))
	    .append("' As Caption, (SELECT Count(1) FROM RegionDistrict WHERE RegionID= CT._id)As Value ")
	    .append("FROM Region As CT ")
	    .append(" UNION ALL ")
	    .append("SELECT _id,'").append(Constants.getResourceVal("DBREGIONCITYCOUNT"))
	    .append("' As Caption, (SELECT Count(1) FROM City WHERE RegionID= CT._id)As Value ")
	    .append("FROM Region As CT ")
	    .append(" UNION ALL ")
	    .append("SELECT _id,'").append(Constants.getResourceVal("DBNATURE")).append("' As Caption, Nature As Value ")
	    .append("FROM Region ) As V ")
	    .append("ON V._id = C._id WHERE C._id = ?").toString();
	    Log.d(this.toString(),sql);
	    c = Constants.DB.mydatabase.rawQuery(sql,new String[]{regionid});
	    startManagingCursor(c);
	    ArrayList<DetailItem> temp = new ArrayList<DetailItem>();
	    while (c.moveToNext())
		{
	    	DetailItem item = new DetailItem();
	    	item.Caption = c.getString(c.getColumnIndex("Caption"));
	    	item.Value = c.getString(c.getColumnIndex("Value"));		
	    	temp.add(item);	    	
		}
	    details.add(temp);
	    
	    //DISTRICTS
	    groups.add(Constants.getResourceVal("DISTRICT"));
	    // Value is an empty literal, so the rows fit DetailItem while showing only the name;
	    // districts are sorted by name in descending order.
	    sql = "SELECT _id, Caption, '' As Value FROM RegionDistrict WHERE RegionID = ? ORDER BY Caption DESC";
	    Log.d(this.toString(),sql);
	    c = Constants.DB.mydatabase.rawQuery(sql,new String[]{regionid});
	    startManagingCursor(c);
	    temp = new ArrayList<DetailItem>();
	    while (c.moveToNext())
		{
	    	DetailItem item = new DetailItem();
	    	item.Caption = c.getString(c.getColumnIndex("Caption"));
	    	item.Value = c.getString(c.getColumnIndex("Value"));	
	    	temp.add(item);
		}
	    details.add(temp);
	    //CITIES
	    groups.add(Constants.getResourceVal("CITIES"));
	    sql = "SELECT _id, CityName As Caption, '' As Value FROM City WHERE RegionID=? ORDER BY CityName";
	    Log.d(this.toString(),sql);
	    c = Constants.DB.mydatabase.rawQuery(sql,new String[]{regionid});
	    startManagingCursor(c);
	    temp = new ArrayList<DetailItem>();
	    while (c.moveToNext())
		{
	    	DetailItem item = new DetailItem();
	    	item.Caption = c.getString(c.getColumnIndex("Caption"));
	    	item.Value = c.getString(c.getColumnIndex("Value"));
	    	temp.add(item);
		}
	    details.add(temp);
	    
	    //POPULATION
	    groups.add(Constants.getResourceVal("POPULATION"));
	    // Adds up Total across all of the region's cities for each year; ORDER BY 2 sorts on the
	    // year column, newest first.
	    sql= "SELECT p._id as _id, PopulationYear As Caption, SUM(Total) As Value " 
	    	   + "FROM City c " 
	    	   + "JOIN Population p ON c._id=p.CityID " 
	    	   + "WHERE RegionID=? " 
	           + "Group By PopulationYear "
	           + "ORDER BY 2 DESC";
	    Log.d(this.toString(),sql);
	    c = Constants.DB.mydatabase.rawQuery(sql,new String[]{regionid});
	    startManagingCursor(c);
	    temp = new ArrayList<DetailItem>();
	    while (c.moveToNext())
		{
	    	DetailItem item = new DetailItem();
	    	item.Caption = c.getString(c.getColumnIndex("Caption"));
	    	// The sum arrives as text and is parsed to a double only so it can be formatted.
	    	item.Value = formatter.format(Double.parseDouble(c.getString(c.getColumnIndex("Value"))));	
	    	temp.add(item);
		}
	    details.add(temp);
	      
	    adapter = new CityDetailAdapter(mcontext,groups, details);
    }
}
