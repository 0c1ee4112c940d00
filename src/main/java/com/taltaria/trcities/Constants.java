/*
 * Holds process-wide state that the activities share through static fields: the database handle,
 * the ad object, the selected city and region, and the current language. Localized UI text lives
 * in one table whose keys are a language prefix plus a resource key. setResourceVal fills that
 * table, setAppLanguage may switch the prefix from a saved preference, and getResourceVal looks a
 * key up under the current prefix. toUpper uppercases search text, using Turkish rules for i and
 * dotless i when the default locale is tr_TR.
 */
package com.taltaria.trcities;

import android.app.Activity;

import com.taltaria.commonlib.CommonDB;
import com.taltaria.commonlib.CommonPref;
import com.vungle.publisher.VunglePub;

import java.util.Hashtable;
import java.util.Locale;

public class Constants
{

	public static CommonDB DB;
	/**
	 * Stays null until setResourceVal runs, so getResourceVal must not be called before it.
	 */
	private static Hashtable<String, String> AppResource;
	/**
	 * This is the prefix used for lookups. Only "TR" and "EN" have entries, and any other value
	 * makes every lookup return null.
	 */
	public static String AppLanguage="TR";
	public static final String URL="Service.asmx";
	public static final String NAMESPACE="http://www.service.example/";
	public static final int DBVersion=7;
	/**
	 * Read by the back-press handlers in HeaderActivity and ExitBase, so it must be set before the
	 * user can press back.
	 */
	public static VunglePub vunglePub;
	/**
	 * Passes the tapped row's _id, as a string, from CityList to CityDetail.
	 */
	public static String CityID="";
	public static String CityName="";
	/**
	 * CityMap parses this with Double.valueOf, together with CityLong.
	 */
	public static String CityLatt="";
	public static String CityLong="";
	public static String RegionID="";
	public static String RegionName="";
	/**
	 * Set once the exit ad has played; after that, back presses skip the ad prompt for the rest of
	 * the process.
	 */
	public static boolean AdsDisplayed=false;
	public static final String ConfigLanguage="Language";
	public static final int LocationUpdate=5;
		

	public static void setResourceVal()
	{
		
		// Each call builds a fresh table, so calling it again only replaces the same pairs.
		AppResource=new Hashtable<String, String>();
		AppResource.put("TRTABCITY","İller");
		AppResource.put("ENTABCITY","Cities");
		
		AppResource.put("TRTABCITYDISTANCE","İl Mesafe");
		AppResource.put("ENTABCITYDISTANCE","City Distance");
		
		AppResource.put("TRTABCOUNTRYDISTANCE","İlçe Mesafe");
		AppResource.put("ENTABCOUNTRYDISTANCE","District Distance");
		
		AppResource.put("TRTABREGION","Bölgeler");
		AppResource.put("ENTABREGION","Region");
		
		AppResource.put("TRTABSTAT","İstatistik");
		AppResource.put("ENTABSTAT","Stats");
		
		AppResource.put("TREMPTYTAB","Kayıt Bulunamadı");
		AppResource.put("ENEMPTYTAB","Record Not Found");
		
		AppResource.put("TRCONLOSS","Bağlantı kurulamadı");
		AppResource.put("ENCONLOSS","Connection Loss");
		
		AppResource.put("TRHARITABEN","Burdayım");
		AppResource.put("ENHARITABEN","I'm here");
		        
        //=========Exit
		
		AppResource.put("TRQUESTIONEXIT","Çıkmadan önce reklam izlemek ister misiniz?");
	    AppResource.put("ENQUESTIONEXIT","Do you want watch ads before quit?");
	        
	    AppResource.put("TRYES","Evet");
	    AppResource.put("ENYES","Yes");
	        
	    AppResource.put("TRNO","Hayır");
	    AppResource.put("ENNO","No");
	        
	    AppResource.put("TRCANCEL","İptal");
	    AppResource.put("ENCANCEL","Cancel");
	    
	    AppResource.put("TRDISTRICT","BÖLÜMLER");
	    AppResource.put("ENDISTRICT","DISTRICTS");
	    
	    AppResource.put("TRCITIES","İLLER");
	    AppResource.put("ENCITIES","CITIES");
	    
	    AppResource.put("TRPROPERTIES","ÖZELLİKLER");
	    AppResource.put("ENPROPERTIES","PROPERTIES");
	    
	    AppResource.put("TRPOPULATION","NüFUS");
	    AppResource.put("ENPOPULATION","POPULATION");
	    
	    AppResource.put("TRCOUNTRIES","İLÇELER");
	    AppResource.put("ENCOUNTRIES","COUNTRIES");
	    
	    AppResource.put("TRNEIGHBOURS","KOMŞULAR");
	    AppResource.put("ENNEIGHBOURS","NEIGHBOURS");
	    
	    AppResource.put("TRROUTES","GEZİLECEK YERLER");
	    AppResource.put("ENROUTES","ROUTES");
	    
	    AppResource.put("TRFOODS","YEMEKLER");
	    AppResource.put("ENFOODS","FOODS");
	    
	    AppResource.put("TRUNIVERSITY","ÜNİVERSİTELER");
	    AppResource.put("ENUNIVERSITY","UNIVERSITIES");
	    
	    AppResource.put("TRSTATS","İSTATİSTİK");
	    AppResource.put("ENSTATS","STATISTICS");
	    
	    AppResource.put("TRSTATSAREA","Yüzölçümü sıralamasında");
	    AppResource.put("ENSTATSAREA","Area width order");
	    
	    AppResource.put("TRSTATSHEIGHT","Rakım sıralamasında");
	    AppResource.put("ENSTATSHEIGHT","Height order");
	    
	    AppResource.put("TRSTATSPOPULATION","Nufüs sıralamasında");
	    AppResource.put("ENSTATSPOPULATION","Population order");
	    
	    AppResource.put("TRDESCNOTNULL","Tanım boş olamaz");
	    AppResource.put("ENDESCNOTNULL","Description field not null");
	    
	    AppResource.put("TRSEND","Gönder");
	    AppResource.put("ENSEND","Send");
	    
	    AppResource.put("TRSENDING","Gönderiliyor...");
	    AppResource.put("ENSENDING","Sending...");
	    
	    AppResource.put("TRSENDFAIL","Öneri Gönderilemedi");
	    AppResource.put("ENSENDFAIL","Advice not send");
	    
	    AppResource.put("TRSENDSUCCESS","Öneri Gönderildi");
	    AppResource.put("ENSENDSUCCESS","Advice sent");
	    
	    AppResource.put("TRADVICEDESC","Önerileriniz bir sonraki versiyon için değerlendirilecektir.");
	    AppResource.put("ENADVICEDESC","Your advice will be assessed for next version");
	    
	    // Both texts hold one %s placeholder that a format call must fill.
	    AppResource.put("TRDISTANCE","%s merkezden ilçelere uzaklık aşağıda belirtilmiştir.");
	    AppResource.put("ENDISTANCE","Distance from %s to districts explained below.");
	    
	    AppResource.put("TRDBPLATENO","Plaka No");
	    AppResource.put("ENDBPLATENO","Plate No");
	    
	    AppResource.put("TRDBHEIGHT","Rakım");
	    AppResource.put("ENDBHEIGHT","Height");
	    
	    AppResource.put("TRDBREGION","Bölgesi");
	    AppResource.put("ENDBREGION","Area");
	    
	    AppResource.put("TRDBAREA","İl Alanı");
	    AppResource.put("ENDBAREA","City Area");
	    
	    AppResource.put("TRDBPHONECODE","Telefon Kodu");
	    AppResource.put("ENDBPHONECODE","Phone Code");
	    
	    AppResource.put("TRDBCOUNTRYCOUNT","İlçe Sayısı");
	    AppResource.put("ENDBCOUNTRYCOUNT","Country Count");
	    
	    AppResource.put("TRDBREGIONAREA","Alan");
	    AppResource.put("ENDBREGIONAREA","Area");
	    
	    AppResource.put("TRDBNATURE","Bitki Örtüsü");
	    AppResource.put("ENDBNATURE","Nature");
	    
	    AppResource.put("TRDBREGIONDISTRICTCOUNT","Bölüm Sayısı");
	    AppResource.put("ENDBREGIONDISTRICTCOUNT","District Count");
	    
	    AppResource.put("TRDBREGIONCITYCOUNT","Şehir Sayısı");
	    AppResource.put("ENDBREGIONCITYCOUNT","City Count");
	    
	    AppResource.put("TRMUNICIPALITY","Belediye");
	    AppResource.put("ENMUNICIPALITY","Municipality");
	    
	    AppResource.put("TRGOVERNORSHIP","Valilik");
	    AppResource.put("ENGOVERNORSHIP","Governorship");
	    
	    AppResource.put("TRADVICE","Öneri");
	    AppResource.put("ENADVICE","Advice");
	    
	    AppResource.put("TRMAP","Harita");
	    AppResource.put("ENMAP","Map");
	    
	    AppResource.put("TRMAPNOTAVALIABLE","Harita özelliği desteklenmiyor");
	    AppResource.put("ENMAPNOTAVALIABLE","Mapping not supported");
	        
	}
	
	public static String getResourceVal(String _key)
	{
		// A lookup uses the prefix plus the key: with AppLanguage "EN", getResourceVal("YES")
		// reads "ENYES" and returns "Yes". A missing key returns null.
		return AppResource.get(AppLanguage+_key);
	}
	
	public static String toUpper(String _val)
	{
		 // The output array keeps the input's length because Character.toUpperCase maps one char
		 // to one char, unlike String.toUpperCase, which can lengthen text. A null argument throws
		 // NullPointerException.
		 char []retval=new char[_val.length()];
		 for (int i=0; i <_val.length(); i++)
		 {
			 if(Character.isLowerCase(_val.charAt(i)))
			 {
				 // Only an exact "tr_TR" locale string takes the Turkish branches: there
				 // "istanbul" becomes "İSTANBUL" and dotless ı becomes plain I, while in other
				 // locales i becomes I. Characters that are not lowercase, such as digits or %,
				 // are copied unchanged.
				 if(_val.charAt(i)=='i'&& Locale.getDefault().toString().equals("tr_TR"))
					 retval[i]='\u0130';
				 else if(_val.charAt(i)=='\u0131'&& Locale.getDefault().toString().equals("tr_TR"))
						 retval[i]='I';
				 else
					 retval[i]=Character.toUpperCase(_val.charAt(i));
			 }
			 else
				 retval[i]=_val.charAt(i);
		 }
		 
		 return String.valueOf(retval);
	}
	public static void setAppLanguage(Activity mcontext)
	{
		// The stored language code replaces AppLanguage only when it is non-empty, so with no
		// saved preference the current prefix, "TR" by default, stays.
		String val=CommonPref.getPreferenceCommaSperated(mcontext,ConfigLanguage);
		if(!val.equals(""))
			AppLanguage=val;
		
		
	}
	
}
