package com.taltaria.commonlib;

import android.app.Activity;

/**
 * Common base of the detail screens.
 */
public class TrackedActivity extends Activity {
}
