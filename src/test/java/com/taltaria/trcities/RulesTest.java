/*
 * Checks the rules beneath the screens: Constants.toUpper under Turkish and US default locales,
 * CommonDB copying the shipped database and recopying for a higher SCHEMA_VER, CommonPref's list
 * behaviour, and CommonWebService giving null on a fault. The default locale and SCHEMA_VER are
 * static and are restored in finally blocks.
 */
package com.taltaria.trcities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.DatabaseUtils;

import com.taltaria.commonlib.CommonDB;
import com.taltaria.commonlib.CommonPref;
import com.taltaria.commonlib.CommonWebService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import service.WebService;

public class RulesTest extends AppHarness {

	@Test
	public void toUpperFollowsTurkishRulesOnlyUnderTurkishAndKeepsTheLength() {
		Locale locale = Locale.getDefault();
		try {
			Locale.setDefault(new Locale("tr", "TR"));
			assertEquals("İZMİR ILGAZ 06", Constants.toUpper("izmir ılgaz 06"));
			Locale.setDefault(Locale.US);
			assertEquals("IZMIR", Constants.toUpper("izmir"));
			// Under a US locale "ß" stays one character instead of becoming "SS", so the length is
			// kept.
			assertEquals("STRAßE", Constants.toUpper("straße"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	private static long cities(CommonDB db) {
		// Copies only when no copy exists or its user_version is below SCHEMA_VER, then opens the
		// copy read-write.
		db.CreateDatabase();
		db.openDatabase();
		try {
			return DatabaseUtils.longForQuery(db.mydatabase, "SELECT COUNT(*) FROM City", null);
		} finally {
			db.mydatabase.close();
		}
	}

	@Test
	public void databaseIsCopiedOnceAndAgainForANewerSchema() {
		CommonDB db = new CommonDB(RuntimeEnvironment.getApplication());
		db.setIsFile(true);
		db.setChunkCount(0);
		CommonDB.SCHEMA_VER = 7;
		try {
			assertEquals(5, cities(db));
			db.openDatabase();
			db.mydatabase.execSQL("DELETE FROM City WHERE _id=6");
			db.mydatabase.close();
			// The edited copy is kept while SCHEMA_VER is 7 and replaced once it is 8, restoring
			// the deleted row; this expects the shipped file's user_version to be exactly 7.
			assertEquals(4, cities(db));
			CommonDB.SCHEMA_VER = 8;
			assertEquals(5, cities(db));
		} finally {
			CommonDB.SCHEMA_VER = 7;
		}
	}

	@Test
	public void preferenceKeepsAListOfValues() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("", CommonPref.getPreferenceCommaSperated(context, "Language"));
		CommonPref.addPreference(context, "Language", "TR");
		CommonPref.addPreference(context, "Language", "EN");
		assertEquals("TR,EN", CommonPref.getPreferenceCommaSperated(context, "Language"));
		CommonPref.removePreference(context, "Language", "TR");
		assertEquals("EN", CommonPref.getPreferenceCommaSperated(context, "Language"));
	}

	@Test
	public void webServiceFaultGivesNoResult() throws Exception {
		WebService service = new WebService(Integer.getInteger("http.proxyPort"));
		try {
			assertNull(new CommonWebService("http://www.cities-app.example/", "Service.asmx").GetResult("GetNothing"));
		} finally {
			service.stop();
		}
	}
}
