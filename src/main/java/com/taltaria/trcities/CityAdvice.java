/*
 * Lets the user send a free-text suggestion about the current city, tagged with a category, to a
 * remote web service. onCreate builds the screen from the shared Constants (city id, name and
 * localized strings). The spinner stores the chosen category label in selectedtype, and the send
 * button checks the description before calling sending. sending shows a progress dialog and runs
 * sendData on a background thread. It then posts the outcome back through mHandler, so the dialog
 * and toast are handled on the UI thread.
 */
package com.taltaria.trcities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.taltaria.commonlib.CommonWebService;

import java.util.ArrayList;

public class CityAdvice extends Activity {

	EditText editdesc;
	/**
	 * Holds the displayed label of the chosen spinner item, not its position, and is sent as the
	 * "type" parameter; it stays empty until the spinner reports a selection.
	 */
	String selectedtype="";

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	private Handler mHandler=new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cityadvice);

		//advertisement
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		LinearLayout baselayout = (LinearLayout) findViewById(R.id.linbase);     
		// The background drawable is looked up by name, e.g. CityID "34" resolves the drawable
		// named res34.
		baselayout.setBackgroundResource(getResources().getIdentifier("res"+Constants.CityID, "drawable", this.getPackageName()));

		editdesc=(EditText) findViewById(R.id.editdescription);
		TextView txtcity=(TextView) findViewById(R.id.txtcity);
		txtcity.setText(Constants.CityName);

		TextView txtadvice=(TextView) findViewById(R.id.txtdescription);
		txtadvice.setText(Constants.getResourceVal("ADVICEDESC"));

		// The localized labels themselves become the category values sent to the server, so
		// changing their text changes what is submitted.
		ArrayList<String> groups=new ArrayList<String>();
		groups.add(Constants.getResourceVal("PROPERTIES"));
		groups.add(Constants.getResourceVal("POPULATION"));
		groups.add(Constants.getResourceVal("COUNTRIES"));
		groups.add(Constants.getResourceVal("NEIGHBOURS"));
		groups.add(Constants.getResourceVal("ROUTES"));
		groups.add(Constants.getResourceVal("FOODS"));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, groups);
		Spinner spn=(Spinner) findViewById(R.id.spinner1);
		spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){  
			@Override  
			public void onItemSelected(AdapterView<?> parent, View view,  
					int position, long id) {  
				selectedtype=String.valueOf(parent.getItemAtPosition(position));
			}  

			@Override  
			public void onNothingSelected(AdapterView<?> parent) {  
			}  

		});  

		spn.setAdapter(adapter);

		Button btn=(Button) findViewById(R.id.button1);
		btn.setText(Constants.getResourceVal("SEND"));
		btn.setOnClickListener(new Button.OnClickListener()
		{

			public void onClick(View v) {
				editdesc=(EditText) findViewById(R.id.editdescription);
				// Only an exactly empty string is rejected; text made only of spaces is still
				// sent.
				if(editdesc.getText().toString().equals(""))
					Toast.makeText(getBaseContext(), Constants.getResourceVal("DESCNOTNULL"), Toast.LENGTH_SHORT).show();
				else
				{
					sending();
				}


			}

		});

	}

	private void sending()
	{
		// Kept final so the runnable posted back to the UI thread can dismiss it.
		final ProgressDialog dialog = ProgressDialog.show(this, "", Constants.getResourceVal("SENDING"));
		new Thread(new Runnable() {
			public void run() {
				// The network call runs off the main thread because Android rejects network access
				// on the UI thread.
				final boolean result = sendData();
				mHandler.post(new Runnable() {
					public void run() {
						dialog.dismiss();
						if(result)
							Toast.makeText(getBaseContext(), Constants.getResourceVal("SENDSUCCESS"), Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(getBaseContext(), Constants.getResourceVal("SENDFAIL"), Toast.LENGTH_SHORT).show();
					}
				});
			};
		}).start();
	}

	/**
	 * Sends the description, the category label and the city id with a 10000 ms timeout, and
	 * reports success as true.
	 */
	private boolean sendData()
	{

		editdesc=(EditText) findViewById(R.id.editdescription);
		String description=editdesc.getText().toString();

		CommonWebService webservice=new CommonWebService("http://www.cityguide.example/",Constants.URL);
		webservice.addParameter("description", description);
		webservice.addParameter("type", selectedtype);
		// CityID is stored as a String and converted here, so a non-numeric id throws
		// NumberFormatException.
		webservice.addParameter("cityid", Integer.valueOf(Constants.CityID));
		webservice.setTimeout(10000);
		String[] result=webservice.GetResult("SaveAdvice");
		// Any non-null reply counts as success, even an empty array.
		return result!=null;
	}


}
