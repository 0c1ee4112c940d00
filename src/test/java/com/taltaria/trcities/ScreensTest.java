/*
 * Drives each tab and detail screen through its widgets and compares what is shown with the
 * shipped data. List rows are read as "|"-joined texts, and detail groups as the group caption
 * followed by "; caption|value" for each child. Clicks are checked through the intent they start,
 * and detail screens are then built from that intent. CityDetail instead takes its city from
 * Constants.CityID. The advice test starts and stops the service to cover both the successful and
 * the failing send.
 */
package com.taltaria.trcities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import service.WebService;

public class ScreensTest extends AppHarness {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Intent click(AdapterView<?> list, int position) {
		Adapter adapter = list.getAdapter();
		// The row view is built fresh from the adapter, so the click works without a laid-out
		// list.
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
		// Each started intent is taken from the queue once; a click that starts nothing gives
		// null.
		return nextStarted();
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return nextStarted();
	}

	/** Group caption, then each child as caption|value, of one group of a detail screen. */
	private static String group(Activity activity, int group) {
		ExpandableListView view = (ExpandableListView) activity.findViewById(R.id.expandableListView1);
		ExpandableListAdapter adapter = view.getExpandableListAdapter();
		// Views are built with a null convertView, so each child row is inflated anew; for
		// example, group 3 of Bolu reads "KOMŞULAR; ÇANKIRI|DOĞU; ...".
		StringBuilder texts = new StringBuilder(texts(adapter.getGroupView(group, true, null, view)));
		for (int i = 0; i < adapter.getChildrenCount(group); i++)
			texts.append("; ").append(texts(adapter.getChildView(group, i, false, null, view)));
		return texts.toString();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static CityDetail openCity(String id) {
		Constants.CityID = id;
		return Robolectric.buildActivity(CityDetail.class).setup().get();
	}

	private static void type(Activity activity, String filter) {
		((EditText) activity.findViewById(R.id.editText1)).setText(filter);
	}

	@Test
	public void citiesTabListsFiltersAndOpensACity() throws Exception {
		Activity cities = showTab(startMain(null), 0);
		ListView list = (ListView) cities.findViewById(R.id.listView1);
		assertEquals("06|ANKARA- [B]|İÇ ANADOLU", row(list, 0));
		assertEquals("14|BOLU|KARADENİZ", row(list, 2));
		// Lower-case "kara" still matches two upper-case rows, and "54" and "MARMARA" match as
		// well, so the filter covers the number and region columns as well as the name.
		type(cities, "kara");
		assertEquals(2, list.getCount());
		type(cities, "54");
		assertEquals("54|SAKARYA- [B]|MARMARA", row(list, 0));
		type(cities, "MARMARA");
		assertEquals(2, list.getCount());
		type(cities, "bol");
		Intent detail = click(list, 0);
		// Clicking a city stores its plate number in Constants.CityID before starting CityDetail;
		// the filtered row 0 is Bolu, so the id is "14".
		assertEquals("14", Constants.CityID);
		assertEquals(CityDetail.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void cityDetailShowsEveryGroupAndItsButtons() throws Exception {
		startMain(null);
		CityDetail bolu = openCity("14");
		assertEquals("BOLU", text(bolu, R.id.txtCity));
		assertEquals("ÖZELLİKLER; Plaka No|14; Rakım|725; İl Alanı|8313; Telefon Kodu|374; Bölgesi|KARADENİZ; İlçe Sayısı|3",
				group(bolu, 0));
		assertEquals("NüFUS; 2023|320,014   (E:%50-K:%50); 2022|320,824   (E:%50-K:%50)", group(bolu, 1));
		assertEquals("İLÇELER; GEREDE|60; MENGEN|55; MUDURNU|52", group(bolu, 2));
		assertEquals("KOMŞULAR; ÇANKIRI|DOĞU; SAKARYA|BATI; ANKARA|GÜNEYDOĞU; BİLECİK|GÜNEYBATI", group(bolu, 3));
		// A child with no value shows an empty second line, hence the trailing "|".
		assertEquals("ÜNİVERSİTELER; BOLU ABANT İZZET BAYSAL ÜNİVERSİTESİ|", group(bolu, 4));
		assertEquals("GEZİLECEK YERLER; ABANT GÖLÜ|32; YEDİGÖLLER MİLLİ PARKI|42", group(bolu, 5));
		assertEquals("YEMEKLER; ABANT KEBABI|; MENGEN PİLAVI|", group(bolu, 6));
		assertEquals("İSTATİSTİK; Yüzölçümü sıralamasında|2; Rakım sıralamasında|3; Nufüs sıralamasında|3", group(bolu, 7));

		// Two image buttons start view intents whose data strings are checked, and the other two
		// start CityAdvice and CityMap.
		assertEquals("http://www.bolu.bel.tr", click(bolu, R.id.imgbelediye).getDataString());
		assertEquals("http://www.bolu.gov.tr", click(bolu, R.id.imgvalilik).getDataString());
		assertEquals(CityAdvice.class.getName(), click(bolu, R.id.imgoneri).getComponent().getClassName());
		assertEquals(CityMap.class.getName(), click(bolu, R.id.imgharita).getComponent().getClassName());
	}

	@Test
	public void cityMapMarksTheCityAndSwitchesSatellite() throws Exception {
		startMain(null);
		CityMap map = open(CityMap.class, click(openCity("6"), R.id.imgharita));
		assertEquals("ANKARA", text(map, R.id.textView1));
		// The map fragment's view is read as text: it starts with the city and its coordinates and
		// ends with the current map type, which each checkbox click switches between satellite and
		// terrain.
		View placeholder = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
		assertTrue(texts(placeholder).startsWith("ANKARA (39.9334, 32.8597)"));
		CheckBox satellite = (CheckBox) map.findViewById(R.id.checkBoxuydu);
		satellite.performClick();
		assertTrue(texts(placeholder).endsWith("satellite"));
		satellite.performClick();
		assertTrue(texts(placeholder).endsWith("terrain"));
	}

	@Test
	public void adviceIsSentWithTheCityOrRefused() throws Exception {
		startMain(null);
		CityAdvice advice = open(CityAdvice.class, click(openCity("14"), R.id.imgoneri));
		assertEquals("BOLU", text(advice, R.id.txtcity));
		advice.findViewById(R.id.button1).performClick();
		// An empty description is refused with a toast.
		assertEquals("Tanım boş olamaz", ShadowToast.getTextOfLatestToast());

		((Spinner) advice.findViewById(R.id.spinner1)).setSelection(1);
		((EditText) advice.findViewById(R.id.editdescription)).setText("Mudurnu'nun nüfusu eksik");
		// The send ends asynchronously, hence waitFor; the service keeps each received advice as a
		// map holding the city id, the chosen type's caption and the description.
		WebService service = new WebService(Integer.getInteger("http.proxyPort"));
		try {
			advice.findViewById(R.id.button1).performClick();
			waitFor(() -> "Öneri Gönderildi".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("Öneri Gönderildi", ShadowToast.getTextOfLatestToast());
			assertEquals(1, service.advice.size());
			Map<String, String> sent = service.advice.get(0);
			assertEquals("14", sent.get("cityid"));
			assertEquals("NüFUS", sent.get("type"));
			assertEquals("Mudurnu'nun nüfusu eksik", sent.get("description"));
		} finally {
			service.stop();
		}
		// With the service stopped, the same send fails and a failure toast follows.
		advice.findViewById(R.id.button1).performClick();
		waitFor(() -> "Öneri Gönderilemedi".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Öneri Gönderilemedi", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void regionsTabFiltersAndOpensARegion() throws Exception {
		Activity regions = showTab(startMain(null), 1);
		ListView list = (ListView) regions.findViewById(R.id.listView1);
		assertEquals(3, list.getCount());
		type(regions, "mar");
		assertEquals("1|MARMARA|-", row(list, 0));
		RegionDetail marmara = open(RegionDetail.class, click(list, 0));
		assertEquals("1", Constants.RegionID);
		assertEquals("MARMARA", text(marmara, R.id.txtCaption));
		assertEquals("ÖZELLİKLER; Rakım|330; Alan|67000; Bölüm Sayısı|4; Şehir Sayısı|2; Bitki Örtüsü|MAKİ VE ORMAN",
				group(marmara, 0));
		assertEquals("BÖLÜMLER; ÇATALCA-KOCAELİ BÖLÜMÜ|; YILDIZ DAĞLARI BÖLÜMÜ|; GÜNEY MARMARA BÖLÜMÜ|; ERGENE BÖLÜMÜ|",
				group(marmara, 1));
		assertEquals("İLLER; BİLECİK|; SAKARYA|", group(marmara, 2));
		assertEquals("NüFUS; 2023|1,329,420; 2022|1,326,173", group(marmara, 3));
	}

	@Test
	public void cityDistanceTabListsTheOthersAndOpensAPair() throws Exception {
		Activity distances = showTab(startMain(null), 2);
		((Spinner) distances.findViewById(R.id.spinner1)).setSelection(2);
		idle();
		ListView list = (ListView) distances.findViewById(R.id.listView1);
		assertEquals(4, list.getCount());
		assertEquals("ANKARA|191", row(list, 0));
		CityDistanceDetail pair = open(CityDistanceDetail.class, click(list, 3));
		assertEquals("BOLU - SAKARYA", text(pair, R.id.destination));
		assertEquals("118km", text(pair, R.id.km));
		assertEquals("SAKARYA merkezden ilçelere uzaklık aşağıda belirtilmiştir.", text(pair, R.id.dcity));
		assertEquals("AKYAZI|30", row((ListView) pair.findViewById(R.id.listView1), 0));
	}

	@Test
	public void districtDistanceTabListsTheChosenCitysDistricts() throws Exception {
		Activity districts = showTab(startMain(null), 3);
		ListView list = (ListView) districts.findViewById(R.id.listView1);
		// Before any choice the spinner's first city is listed; choosing index 3 lists three
		// districts starting with Ilgaz.
		assertEquals("POLATLI|78", row(list, 0));
		((Spinner) districts.findViewById(R.id.spinner1)).setSelection(3);
		idle();
		assertEquals(3, list.getCount());
		assertEquals("ILGAZ|42", row(list, 0));
	}

	@Test
	public void statsTabShowsTheLanguagesTableFiltered() throws Exception {
		Activity stats = showTab(startMain(null), 4);
		ListView list = (ListView) stats.findViewById(R.id.listView1);
		assertEquals("1|NÜFUS (2023)|85.372.377", row(list, 0));
		type(stats, "81");
		assertEquals("2|İL SAYISI|81", row(list, 0));
		assertEquals(1, list.getCount());
		// Switching Constants.AppLanguage to EN makes the same open tab filter and show the
		// English captions without a restart.
		Constants.AppLanguage = "EN";
		type(stats, "number");
		assertEquals(2, list.getCount());
		assertEquals("2|NUMBER OF CITIES|81", row(list, 0));
	}
}
