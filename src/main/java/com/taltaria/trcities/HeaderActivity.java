/*
 * Places each subclass's content below a shared header and handles the back key. onCreate sets the
 * header layout and keeps its linbase container. The overridden setContentView then inflates a
 * subclass layout into that container, so subclasses must call super.onCreate before
 * setContentView.
 */
package com.taltaria.trcities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taltaria.commonlib.TrackedActivity;

public class HeaderActivity  extends TrackedActivity{
	LinearLayout linBase;
	
	@Override 
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        // This must be the superclass version, because the override below would inflate into
        // linBase, which is still null at this point.
        super.setContentView(R.layout.header);
        linBase=(LinearLayout)findViewById(R.id.linbase);
    }
	
	 // Inflates the given layout into the header's base container
	 @Override
	 public void setContentView(int id)
	    {
		 LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 inflater.inflate(id, linBase);
	    	
	    }
	 @Override
		public void onBackPressed() {
			// The prompt appears only while an ad is playable and AdsDisplayed is false; otherwise
			// the default back behavior runs.
			if(Constants.vunglePub.isAdPlayable()&&!Constants.AdsDisplayed)
			 	exitAds();
			 else
				 super.onBackPressed();
		 }
		

	private void exitAds()
	{
	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	alertDialog.setTitle("Exit");
	alertDialog.setMessage(Constants.getResourceVal("QUESTIONEXIT"));
	alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, Constants.getResourceVal("NO"), new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int id) {
		finish();

	}
	});
	alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, Constants.getResourceVal("CANCEL"), new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();           
	}
	});
	
	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, Constants.getResourceVal("YES"), new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int id) {
		Constants.vunglePub.playAd();
		Constants.AdsDisplayed=true;          
	}
	});
	
	alertDialog.show();
	}
	 
}
