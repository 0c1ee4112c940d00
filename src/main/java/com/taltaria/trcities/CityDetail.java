/*
 * Shows everything known about the city in Constants.CityID: a header image, links to a map, the
 * municipality and governorship sites, the advice screen, and an expandable list of grouped facts
 * read from the local SQLite database. getData builds two parallel lists: a group label, then that
 * group's DetailItem rows of Caption and Value. It passes both to CityDetailAdapter, adding each
 * label right before its rows so the indexes stay aligned. getData also refreshes
 * Constants.CityName and the coordinates, so it must run before setImages and before the map or
 * advice screens are opened. Every cursor is passed to startManagingCursor so the activity manages
 * its lifecycle.
 */
package com.taltaria.trcities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.taltaria.commonlib.TrackedActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CityDetail extends TrackedActivity {

	/**
	 * Created at the end of getData and attached to the expandable list later in onCreate.
	 */
	CityDetailAdapter adapter;
	Activity mcontext;
	/**
	 * Filled from the City.Belediye and City.Website columns in getData; if no row matches they
	 * stay empty.
	 */
	String belediye="",valilik="";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citydetail); 

		mcontext=this;

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Must come before setImages, which shows the Constants.CityName that getData writes.
		getData(Constants.CityID);
		setImages();

		TextView txtharita=(TextView) findViewById(R.id.txtharita);
		txtharita.setText(Constants.getResourceVal("MAP"));
		ImageView imgharita=(ImageView) findViewById(R.id.imgharita);
		imgharita.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens CityMap only when Google Play services reports SUCCESS; otherwise it shows
				// the library's error dialog with request code 1 plus a toast.
				int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mcontext);
				// Check the result of our request.
				if (resultCode != ConnectionResult.SUCCESS){
					GooglePlayServicesUtil.getErrorDialog(resultCode, mcontext, 1).show();
					Toast.makeText(mcontext, Constants.getResourceVal("MAPNOTAVALIABLE"), Toast.LENGTH_SHORT).show();
				}else
				{
					Intent intent = new Intent(v.getContext(), CityMap.class);
					startActivity(intent);
				}
			}
		});

		TextView txtbelediye=(TextView) findViewById(R.id.txtbelediye);
		txtbelediye.setText(Constants.getResourceVal("MUNICIPALITY"));
		ImageView imgbelediye=(ImageView) findViewById(R.id.imgbelediye);
		imgbelediye.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				// Opens whatever app handles the stored municipality address.
				i.setData(Uri.parse(belediye));
				startActivity(i);
			}
		});

		TextView txtvalilik=(TextView) findViewById(R.id.txtvalilik);
		txtvalilik.setText(Constants.getResourceVal("GOVERNORSHIP"));
		ImageView imgvalilik=(ImageView) findViewById(R.id.imgvalilik);
		imgvalilik.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(valilik));
				startActivity(i);
			}
		});

		TextView txtoneri=(TextView) findViewById(R.id.txtoneri);
		txtoneri.setText(Constants.getResourceVal("ADVICE"));
		ImageView imgoneri=(ImageView) findViewById(R.id.imgoneri);
		imgoneri.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// CityAdvice reads Constants.CityID and CityName, both current after getData.
				Intent intent = new Intent(v.getContext(), CityAdvice.class);
				startActivity(intent);
			}
		});

		ExpandableListView exlist=(ExpandableListView) findViewById(R.id.expandableListView1);
		// adapter is non-null here because getData ran earlier in onCreate.
		exlist.setAdapter(adapter);



	}
	private void getData(String cityid)
	{



		// Groups thousands and keeps up to three fractional digits; for example 1234567 becomes
		// 1,234,567, with separators taken from the default locale.
		DecimalFormat formatter = new DecimalFormat("###,###.###");
		ArrayList<String> groups = new ArrayList<String>();
		ArrayList<ArrayList<DetailItem>> details =new ArrayList<ArrayList<DetailItem>>();

		//property
		groups.add(Constants.getResourceVal("PROPERTIES"));
		// Turns single City columns into rows: each UNION ALL branch gives one (Caption, Value)
		// pair with a localized caption. The outer join to City then keeps only the chosen city's
		// rows, for plate number, height, area, phone code, region and country count.
		String sql="SELECT V.* FROM City As C INNER JOIN ";
		sql+="(SELECT _id,'"+Constants.getResourceVal("DBPLATENO")+"' As Caption, PlateNo As Value FROM City UNION ALL ";
		sql+="SELECT _id,'"+Constants.getResourceVal("DBHEIGHT")+"' As Caption, Height As Value FROM City UNION ALL ";
		sql+="SELECT _id,'"+Constants.getResourceVal("DBAREA")+"' As Caption, Area As Value FROM City UNION ALL ";
		sql+="SELECT _id,'"+Constants.getResourceVal("DBPHONECODE")+"' As Caption, PhoneCode As Value FROM City UNION ALL ";
		// The region row appears only when the city's RegionID matches a Region row, because this
		// is an inner join.
		sql+="SELECT CT._id,'"+Constants.getResourceVal("DBREGION")+"' As Caption, RegionName As Value FROM City As CT INNER JOIN Region As R ON  R._id=CT.RegionID UNION ALL ";
		sql+="SELECT _id,'"+Constants.getResourceVal("DBCOUNTRYCOUNT")+"' As Caption, ";
		// A correlated subquery counts the Country rows that belong to each city.
		sql+="(SELECT Count(1) FROM Country WHERE CityID = CT._id)As Value FROM City As CT ";
		sql+=") As V ON V._id = C._id WHERE C._id = ?";
		Log.d(this.toString(), sql);
		Cursor c = Constants.DB.mydatabase.rawQuery(sql, new String[]{cityid});
		startManagingCursor(c);
		ArrayList<DetailItem> temp = new ArrayList<DetailItem>();
		while (c.moveToNext()) {
			DetailItem item=new DetailItem();
			item.Caption=c.getString(c.getColumnIndex("Caption"));
			item.Value=c.getString(c.getColumnIndex("Value"));
			temp.add(item);
		}
		details.add(temp);

		//population
		groups.add(Constants.getResourceVal("POPULATION"));
		// Multiplying by 1.0 forces floating-point division, since integer division would give 0.
		// For example 480 men out of 1000 gives round(0.48*100) = 48. Rows come newest year first.
		sql="SELECT CityID As _id, PopulationYear As Caption,Total As Value, round((totalman*1.0/total)*100.0) As Value1, round((totalwoman*1.0/total)*100.0) As Value2 FROM Population WHERE cityID = ? ";
		sql+="ORDER BY PopulationYear DESC";
		Log.d(this.toString(), sql);
		c = Constants.DB.mydatabase.rawQuery(sql, new String[]{cityid});
		startManagingCursor(c);
		temp = new ArrayList<DetailItem>();
		while (c.moveToNext()) {
			DetailItem item=new DetailItem();
			item.Caption=c.getString(c.getColumnIndex("Caption"));
			// Formats the total and appends the male (E) and female (K) shares, with %% printing a
			// literal percent sign. SQLite round returns a real, so a row reads like "1,000
			// (E:%48.0-K:%52.0)". A null Total makes parseDouble throw.
			item.Value=formatter.format(Double.parseDouble(c.getString(c.getColumnIndex("Value"))))+String.format("   (E:%%%s-K:%%%s)", c.getString(c.getColumnIndex("Value1")),c.getString(c.getColumnIndex("Value2")));
			temp.add(item);
		}
		details.add(temp);

		//country
		groups.add(Constants.getResourceVal("COUNTRIES"));
		// Countries are sorted by name, and the Value column is the KM figure.
		sql="SELECT _id, CountryName As Caption, KM As Value FROM Country WHERE CityID=? ORDER BY CountryName";
		Log.d(this.toString(), sql);
		c = Constants.DB.mydatabase.rawQuery(sql, new String[]{cityid});
		startManagingCursor(c);
		temp = new ArrayList<DetailItem>();
		while (c.moveToNext()) {
			DetailItem item=new DetailItem();
			item.Caption=c.getString(c.getColumnIndex("Caption"));
			item.Value=c.getString(c.getColumnIndex("Value"));
			temp.add(item);
		}
		details.add(temp);

		//neighbours
		groups.add(Constants.getResourceVal("NEIGHBOURS"));
		// Each neighbour's Value is the caption of its Side row, and rows are ordered by the side
		// id.
		sql="SELECT C._id, CityName As Caption, S.Caption As Value FROM NCity N INNER JOIN City C ON C._id=N.NCityID INNER JOIN Side S ON S._id=N.Side WHERE N.CityID=? ORDER BY Side";
		Log.d(this.toString(), sql);
		c = Constants.DB.mydatabase.rawQuery(sql, new String[]{cityid});
		startManagingCursor(c);
		temp = new ArrayList<DetailItem>();
		while (c.moveToNext()) {
			DetailItem item=new DetailItem();
			item.Caption=c.getString(c.getColumnIndex("Caption"));
			item.Value=c.getString(c.getColumnIndex("Value"));
			temp.add(item);
		}
		details.add(temp);

		//get belediye
		sql="SELECT CityName,Belediye,Website,Latt,[Long] As Longi FROM City WHERE _id=?";
		// This query adds no group. It only fills the two link fields and the shared city name and
		// coordinates; [Long] is bracket-quoted and aliased Longi. If no row matches, the
		// Constants keep their earlier values.
		c = Constants.DB.mydatabase.rawQuery(sql, new String[]{cityid});
		Log.d(this.toString(), sql);
		startManagingCursor(c);
		while (c.moveToNext()) {
			// Written to the shared Constants so that setImages, CityAdvice and the map screen see
			// the current city's name.
			Constants.CityName=c.getString(c.getColumnIndex("CityName"));
			belediye=c.getString(c.getColumnIndex("Belediye"));
			valilik=c.getString(c.getColumnIndex("Website"));
			Constants.CityLatt=c.getString(c.getColumnIndex("Latt"));
			Constants.CityLong=c.getString(c.getColumnIndex("Longi"));
		}


		//university
		groups.add(Constants.getResourceVal("UNIVERSITY"));
		// Universities have no value column, so an empty string is selected to keep the
		// Caption/Value shape.
		sql="SELECT _id, Caption, '' As Value FROM University WHERE CityID=? ORDER BY Caption";
		c = Constants.DB.mydatabase.rawQuery(sql, new String[]{cityid});
		Log.d(this.toString(), sql);
		startManagingCursor(c);
		temp = new ArrayList<DetailItem>();
		while (c.moveToNext()) {
			DetailItem item=new DetailItem();
			item.Caption=c.getString(c.getColumnIndex("Caption"));
			item.Value=c.getString(c.getColumnIndex("Value"));
			temp.add(item);
		}
		details.add(temp);

		//routes
		groups.add(Constants.getResourceVal("ROUTES"));
		// Routes carry their distance as Value.
		sql="SELECT _id, Caption, KM As Value FROM Route WHERE CityID=? ORDER BY Caption";
		c = Constants.DB.mydatabase.rawQuery(sql, new String[]{cityid});
		Log.d(this.toString(), sql);
		startManagingCursor(c);
		temp = new ArrayList<DetailItem>();
		while (c.moveToNext()) {
			DetailItem item=new DetailItem();
			item.Caption=c.getString(c.getColumnIndex("Caption"));
			item.Value=c.getString(c.getColumnIndex("Value"));
			temp.add(item);
		}
		details.add(temp);
		//foods
		groups.add(Constants.getResourceVal("FOODS"));
		// Foods, like universities, select an empty Value.
		sql="SELECT _id, Caption,'' As Value FROM Food WHERE CityID=? ORDER BY Caption";
		c = Constants.DB.mydatabase.rawQuery(sql, new String[]{cityid});
		Log.d(this.toString(), sql);
		startManagingCursor(c);
		temp = new ArrayList<DetailItem>();
		while (c.moveToNext()) {
			DetailItem item=new DetailItem();
			item.Caption=c.getString(c.getColumnIndex("Caption"));
			item.Value=c.getString(c.getColumnIndex("Value"));
			temp.add(item);
		}
		details.add(temp);

		groups.add(Constants.getResourceVal("STATS"));
		// Each rank is one plus the number of cities with a larger value. For example, if two
		// cities have a larger area the rank is 3, and tied cities share a rank. The population
		// rank compares only rows from the newest PopulationYear in the whole table.
		sql="select 1 As _id, '"+Constants.getResourceVal("STATSAREA")+"' As Caption, count(1)+1 As Value from city where  area >(select area from city where _id=?)";
		sql+=" UNION ALL ";
		sql +="select 2 As _id, '"+Constants.getResourceVal("STATSHEIGHT")+"' As Caption, count(1)+1 As Value from city where height >(select height from city where _id=?)";
		sql+=" UNION ALL ";
		sql +="select 3 As _id, '"+Constants.getResourceVal("STATSPOPULATION")+"' As Caption, count(1)+1 As Value from population where PopulationYear = (SELECT MAX(PopulationYear) FROM Population) and total> ";
		sql+="(select total from population where cityID=? and PopulationYear = (SELECT MAX(PopulationYear) FROM Population))";

		// The query has three placeholders, one per branch, so the city id is bound three times.
		c = Constants.DB.mydatabase.rawQuery(sql, new String[]{cityid,cityid,cityid});
		Log.d(this.toString(), sql);
		startManagingCursor(c);
		temp = new ArrayList<DetailItem>();
		while (c.moveToNext()) {
			DetailItem item=new DetailItem();
			item.Caption=c.getString(c.getColumnIndex("Caption"));
			item.Value=c.getString(c.getColumnIndex("Value"));
			temp.add(item);
		}
		details.add(temp);







		// groups and details hold the same number of entries in the same order, one row list per
		// label.
		adapter=new CityDetailAdapter(mcontext,groups,details);
	}

	private void setImages(){

		// getIdentifier returns 0 when no drawable named im plus the city id exists; in that case
		// the layout's own image is kept.
		int resid=getResources().getIdentifier("im"+Constants.CityID, "drawable", this.getPackageName());
		if(resid!=0){
			ImageView image = (ImageView) findViewById(R.id.imageView1);
			image.setImageResource(resid);
		}

		LinearLayout baselayout = (LinearLayout) findViewById(R.id.baselayout);     
		// Unlike the header image this is not checked, and Android treats resource 0 as removing
		// the background.
		baselayout.setBackgroundResource(getResources().getIdentifier("res"+Constants.CityID, "drawable", this.getPackageName()));


		TextView txtcity=(TextView) findViewById(R.id.txtCity);
		// CityName is current because getData ran first.
		txtcity.setText(Constants.CityName);
	}

}
