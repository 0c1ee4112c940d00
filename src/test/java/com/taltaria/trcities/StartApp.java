package com.taltaria.trcities;

import android.database.DatabaseUtils;
import android.widget.ListView;

import org.junit.Test;

import service.WebService;

/**
 * The app's start under Robolectric (the README's start command): the web service stand-in
 * running, Main launched, and what each tab shows printed.
 */
public class StartApp extends AppHarness {

	@Test
	public void start() throws Exception {
		WebService service = new WebService(Integer.getInteger("http.proxyPort"));
		try {
			Main main = startMain(null);
			System.out.println("Main started, database updates applied: "
					+ DatabaseUtils.longForQuery(Constants.DB.mydatabase, "SELECT COUNT(*) FROM UpdateTable", null));
			for (int tab = 0; tab < main.getTabHost().getTabWidget().getTabCount(); tab++) {
				ListView list = (ListView) showTab(main, tab).findViewById(R.id.listView1);
				System.out.println("[" + tabTitle(main, tab) + "]");
				for (int i = 0; i < list.getCount(); i++)
					System.out.println("  " + row(list, i));
			}
		} finally {
			service.stop();
		}
	}
}
