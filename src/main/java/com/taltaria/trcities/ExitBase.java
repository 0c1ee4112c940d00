/*
 * Intercepts the back key to offer an ad before leaving, using the same logic HeaderActivity has.
 * When an ad can play and none has played yet, a dialog offers No to finish, Cancel to stay, and
 * Yes to play the ad and set AdsDisplayed. Yes does not finish, so the next back press leaves
 * normally.
 */
package com.taltaria.trcities;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class ExitBase extends HeaderActivity {
	
	@Override
	public void onBackPressed() {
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
