/*
 * Tests the top-level screen: five tabs with localized titles and the ad placeholder, and the
 * update check with the service absent and running. It also covers the language and website menu
 * items and the back-press prompt offering the exit ad. Menus are built by passing a RoboMenu to
 * onCreateOptionsMenu. Database checks run single-number queries on Constants.DB as opened by
 * Main.
 */
package com.taltaria.trcities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.taltaria.commonlib.CommonPref;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import service.WebService;

public class MainTest extends AppHarness {

	private static Menu menu(Main main) {
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		return menu;
	}

	private static long number(String sql) {
		// longForQuery takes the first column of the first row, so each query here must select one
		// number.
		return DatabaseUtils.longForQuery(Constants.DB.mydatabase, sql, null);
	}

	@Test
	public void startShowsFiveTabsAndTheCitiesWithTheServiceUnreachable() throws Exception {
		Main main = startMain(null);
		assertEquals(5, main.getTabHost().getTabWidget().getTabCount());
		assertEquals("İller", tabTitle(main, 0));
		assertEquals("İstatistik", tabTitle(main, 4));
		assertNotNull(main.getTabHost().getTabWidget().getChildTabViewAt(1).findViewById(android.R.id.icon));
		assertEquals("ad", ((TextView) main.findViewById(R.id.adView)).getText().toString());
		CityList cities = (CityList) main.getLocalActivityManager().getCurrentActivity();
		assertEquals(5, ((ListView) cities.findViewById(R.id.listView1)).getAdapter().getCount());
		// No service runs here, so the update check fails and UpdateTable stays empty while the
		// shipped cities still list.
		assertEquals(0, number("SELECT COUNT(*) FROM UpdateTable"));
	}

	@Test
	public void startAppliesEachDueUpdateOnce() throws Exception {
		// Listens on the port from the http.proxyPort system property; stopping it in finally
		// leaves later tests with no service.
		WebService service = new WebService(Integer.getInteger("http.proxyPort"));
		try {
			startMain(null);
			// The first start records two updates (highest id 2) and adds their rows; the second
			// start must keep the count at 2 and the food row single.
			assertEquals(2, number("SELECT MAX(_id) FROM UpdateTable"));
			assertEquals(1, number("SELECT COUNT(*) FROM University WHERE Caption='GAZİ ÜNİVERSİTESİ'"));
			startMain(null);
			assertEquals(2, number("SELECT COUNT(*) FROM UpdateTable"));
			assertEquals(1, number("SELECT COUNT(*) FROM Food WHERE Caption='ANKARA SİMİDİ'"));
		} finally {
			service.stop();
		}
	}

	@Test
	public void languageItemsSaveTheChoiceAndRestartMain() throws Exception {
		Main main = startMain(null);
		main.onOptionsItemSelected(menu(main).findItem(R.id.action_english));
		assertEquals("EN", CommonPref.getPreferenceCommaSperated(main, Constants.ConfigLanguage));
		// Choosing a language saves it under Constants.ConfigLanguage and finishes Main; the
		// restart intent comes from nextStarted and is replayed by startMain.
		assertTrue(main.isFinishing());
		Main english = startMain(nextStarted());
		assertEquals("Cities", tabTitle(english, 0));

		english.onOptionsItemSelected(menu(english).findItem(R.id.action_turkish));
		assertEquals("TR", CommonPref.getPreferenceCommaSperated(main, Constants.ConfigLanguage));
		assertEquals("İller", tabTitle(startMain(nextStarted()), 0));
	}

	@Test
	public void websiteItemOpensTheSite() throws Exception {
		Main main = startMain(null);
		main.onOptionsItemSelected(menu(main).findItem(R.id.action_website));
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.cities-app.example", browser.getDataString());
	}

	@Test
	public void backOffersTheExitAdOnce() throws Exception {
		HeaderActivity screen = (HeaderActivity) startMain(null).getLocalActivityManager().getCurrentActivity();
		screen.onBackPressed();
		// The neutral button closes the prompt and keeps the screen, and the positive one sets
		// Constants.AdsDisplayed but also keeps it. After that, back finishes without a dialog,
		// which is why ShadowDialog is reset before checking that none appears.
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(prompt.isShowing());
		assertFalse(screen.isFinishing());

		screen.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(Constants.AdsDisplayed);
		assertFalse(screen.isFinishing());
		ShadowDialog.reset();
		screen.onBackPressed();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(screen.isFinishing());

		// With the flag cleared, a fresh Main asks again, and the negative button finishes the
		// screen.
		Constants.AdsDisplayed = false;
		screen = (HeaderActivity) startMain(null).getLocalActivityManager().getCurrentActivity();
		screen.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(screen.isFinishing());
	}
}
