/*
 * Base of the app's Robolectric tests. It registers shadows that let the real tab classes run and
 * resets the static Constants state before each test. Its helpers start Main, read tab titles and
 * list rows, fetch started intents, switch tabs and drain the main looper. startMain joins threads
 * created during setup, and waitFor polls a condition while idling the looper, for work that ends
 * on other threads.
 */
package com.taltaria.trcities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as its users do: Main, with the real TabHost starting each tab's activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHarness.RealTabActivity.class, AppHarness.RealActivityGroup.class, AppHarness.RealTabHost.class,
		AppHarness.RealTabSpec.class, AppHarness.NoSdkSandbox.class})
public abstract class AppHarness {

	// Robolectric's own shadows of these leave Main's TabHost detached; empty ones let the real code run.
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// Matched by class name with isInAndroidSdk false; it reports every intent as not being a
	// sandbox activity intent.
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	@Before
	public void resetApp() {
		// Constants fields are static and outlive a test, so each test begins with no database,
		// Turkish language and the ad not yet shown.
		Constants.DB = null;
		Constants.AppLanguage = "TR";
		Constants.AdsDisplayed = false;
	}

	/** Starts Main (with the given intent, or as the launcher does) and waits for its background update check. */
	static Main startMain(Intent intent) throws InterruptedException {
		// Threads alive before setup are recorded; each new one with the default "Thread-" name
		// prefix is joined for at most 20 seconds, so a stuck thread delays the test rather than
		// hanging it.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread) && thread.getName().startsWith("Thread-"))
				thread.join(20000);
		return main;
	}

	static String tabTitle(Main main, int tab) {
		return ((TextView) main.getTabHost().getTabWidget().getChildTabViewAt(tab).findViewById(android.R.id.title)).getText().toString();
	}

	/** The texts a list row shows, joined by "|". */
	static String row(AdapterView<?> list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			texts.append(i == 0 ? "" : "|").append(texts(((ViewGroup) view).getChildAt(i)));
		return texts.toString();
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Activity showTab(Main main, int tab) {
		main.getTabHost().setCurrentTab(tab);
		idle();
		// Idling first lets the TabHost start or resume the tab's activity before it is fetched.
		return main.getLocalActivityManager().getCurrentActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 400 times at 25 ms, about 10 seconds, idling the looper each round; on
		// timeout it returns quietly and the caller's assertion fails.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle();
		}
	}
}
