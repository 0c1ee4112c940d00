/*
 * Builds the app's five-tab home screen and keeps the local database current. onCreate applies the
 * language setup, opens or recreates the shared database in Constants.DB, and loads ads. It then
 * adds tabs for cities, regions, city distances, country distances and statistics, and starts a
 * background update fetch. The update thread asks a web service for SQL statements past the
 * highest id in UpdateTable, runs them and records each one. The options menu switches between
 * Turkish and English by rewriting a preference and restarting this activity, or opens the website
 * in a browser.
 */
package com.taltaria.trcities;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.taltaria.commonlib.CommonDB;
import com.taltaria.commonlib.CommonPref;
import com.taltaria.commonlib.CommonWebService;
import com.lantanor.ads.ProcessAds;
import com.vungle.publisher.VunglePub;

import java.util.Locale;

public class Main extends TabActivity {
	/**
	 * Set in onCreate before startDB, which hands it to the CommonDB constructor.
	 */
	Activity mContext;

    @Override
   public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Language and resource strings are set up first because every tab caption below comes
        // from Constants.getResourceVal.
        Constants.setAppLanguage(this);
        Constants.setResourceVal();
        mContext = this;
        // Must run before the tabs are added, since the tab activities query
        // Constants.DB.mydatabase directly.
        startDB();

        
        new ProcessAds(this);
        
	    AdView adView = (AdView) this.findViewById( R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
        
        //LOAD VUNGLE
        
        Constants.vunglePub = VunglePub.getInstance();
        Constants.vunglePub.init(this, "YOUR_VUNGLE_APP_ID");
             
        
        TabHost tabHost = getTabHost();
     // Tab for cities
        TabHost.TabSpec cityspec = tabHost.newTabSpec("TABCITY");
        // setting Title and Icon for the Tab
        cityspec.setIndicator(Constants.getResourceVal("TABCITY"), getResources().getDrawable(R.drawable.tabcity));
        // Each tab hosts a whole activity started from an explicit intent, and each tab tag also
        // serves as the resource key for its caption.
        Intent citylist = new Intent().setClass(this, CityList.class);
        cityspec.setContent(citylist);
        tabHost.addTab(cityspec); // Adding cities tab
        
     // Tab for regions
        TabHost.TabSpec regionspec = tabHost.newTabSpec("TABREGION");        
        regionspec.setIndicator(Constants.getResourceVal("TABREGION"), getResources().getDrawable(R.drawable.tabregion));
        Intent regionlist = new Intent().setClass(this, RegionList.class);
        regionspec.setContent(regionlist);
        tabHost.addTab(regionspec); // Adding regions tab
        
     // Tab for city distances
        TabHost.TabSpec citydistancespec = tabHost.newTabSpec("TABCITYDISTANCE");        
        citydistancespec.setIndicator(Constants.getResourceVal("TABCITYDISTANCE"), getResources().getDrawable(R.drawable.tabcitydistance));
        Intent citydistance = new Intent().setClass(this, CityDistance.class);
        citydistancespec.setContent(citydistance);
        tabHost.addTab(citydistancespec); // Adding city distance tab
        
     // Tab for country distances
        TabHost.TabSpec countrydistancespec = tabHost.newTabSpec("TABCOUNTRYDISTANCE");
        countrydistancespec.setIndicator(Constants.getResourceVal("TABCOUNTRYDISTANCE"), getResources().getDrawable(R.drawable.tabcountrydistance));
        Intent countrydistance = new Intent().setClass(this, CountryDistance.class);
        countrydistancespec.setContent(countrydistance);
        tabHost.addTab(countrydistancespec); // Adding country distance tab
        
     // Tab for statistics
        TabHost.TabSpec statspec = tabHost.newTabSpec("TABSTAT");
        statspec.setIndicator(Constants.getResourceVal("TABSTAT"), getResources().getDrawable(R.drawable.tabstats));
        Intent statlist = new Intent().setClass(this, StatList.class);
        statspec.setContent(statlist);
        tabHost.addTab(statspec); // Adding statistics tab
        
        tabHost.setCurrentTab(0);

        // Runs last, once startDB has opened the database, and does its work off the main thread.
        getUpdates();
      
}
    private void startDB() {      	
    	// The database is rebuilt only when none exists yet or the recorded schema version is
    	// below Constants.DBVersion. Both values are static, so restarting this activity skips the
    	// rebuild unless the version rose.
    	if (Constants.DB == null || CommonDB.SCHEMA_VER < Constants.DBVersion)
		{
    		Constants.DB = new CommonDB(mContext);
	        Constants.DB.setIsFile(true);
	        // Raising the static version makes the check above fail on later calls; for example,
	        // with DBVersion 4 the next onCreate tests 4 < 4, which is false.
	        CommonDB.SCHEMA_VER = Constants.DBVersion;
	        Constants.DB.setChunkCount(0);
	        Constants.DB.CreateDatabase();
	        Constants.DB.openDatabase();
	        Constants.DB.mydatabase.setLocale(Locale.getDefault());
		}
    }
    
    
    private void getUpdates()
	{
		new Thread(new Runnable()
	    {
			    public void run()
			    {
			    	// Stays 0 when UpdateTable is empty. MAX returns NULL, so Integer.valueOf
			    	// throws, and the empty catch keeps the default, so 0 is sent to the service.
			    	int maxid = 0;
			    	try
			    	{
			    	    //GET MAX ID
				    	Cursor c = Constants.DB.mydatabase.rawQuery("SELECT MAX(_id) FROM UpdateTable",null);
	    			    startManagingCursor(c);
	    			    while (c.moveToNext())
						{
	    			    	maxid  = Integer.valueOf (c.getString(0));
						}
			    	} catch(Exception ex) {}
			    	
			    	try
			    	{
			    		CommonWebService webservice	= new CommonWebService("http://www.cities-app.example/", Constants.URL);
						webservice.clearParameter();
						// Sends the last applied update id and the schema version; each returned
						// string is then executed as SQL.
						webservice.addParameter("_id", maxid);
						webservice.addParameter("_ver", Constants.DBVersion); 
						String [] result = webservice.GetResult("GetUpdate");
			    		//EXCECUTE SQL
			    		if (result != null)
				    	{ //Update Locally
				    		for (int i=0;i<result.length;i++) 
				    		{
				    			Constants.DB.mydatabase.execSQL(result[i]);
				    			// Each executed statement gets the next id in UpdateTable, so the
				    			// next run starts after it; for example, maxid 5 and three
				    			// statements record 6, 7 and 8. A failing statement ends the loop,
				    			// and the earlier ones stay applied and recorded.
				    			maxid++;
				    			Constants.DB.mydatabase.execSQL(String.format("INSERT INTO UpdateTable (_id) VALUES (%d)",maxid));
				    		}
				    	}
			    	}
			    	catch (Exception e)
			    	{
						Log.e(this.toString(), String.valueOf(e.getMessage()));
					} 
			    }
	    }).start();

	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      // Handle item selection
      switch (item.getItemId()) {
      	case R.id.action_turkish:
  			// The old preference value is removed before the new one is stored; the restart then
  			// reruns onCreate, so the language setup and tab captions are redone.
  			CommonPref.removePreference(this, Constants.ConfigLanguage,Constants.AppLanguage); 
  			Constants.AppLanguage = "TR";
  			CommonPref.addPreference(this, Constants.ConfigLanguage, Constants.AppLanguage);
  			restartActivity();
  			break;
      	case R.id.action_english:
  			CommonPref.removePreference(this, Constants.ConfigLanguage,Constants.AppLanguage);	
  			Constants.AppLanguage = "EN";
  			CommonPref.addPreference(this, Constants.ConfigLanguage, Constants.AppLanguage);
  			restartActivity();
  			break;
      	case R.id.action_website:
      		Intent i = new Intent(Intent.ACTION_VIEW);
      		i.setData(Uri.parse("http://www.cities-app.example"));
      		startActivity(i);
      		break; 
      }
      return super.onOptionsItemSelected(item);
    }
    
	private void restartActivity() 
	{
		// Finishing and then starting the same intent recreates the activity from scratch.
		Intent intent = getIntent(); 
		finish(); 
		startActivity(intent);
	}
}
