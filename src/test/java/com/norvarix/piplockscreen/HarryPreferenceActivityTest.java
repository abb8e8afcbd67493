/*
 * Checks HarryPreferenceActivity. Opening it starts the lock service, since "enable" defaults to
 * true, and clicking the switch stops it. Choosing "wall07" stores 6 as "pic_id", and the switch's
 * false value is saved. The third item on the screen opens HarryLockScreen with "reset" set to
 * true.
 */
package com.norvarix.piplockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class HarryPreferenceActivityTest {

	@Test
	public void settingsDriveServiceWallpaperAndPasscode() {
		HarryPreferenceActivity activity = Robolectric.setupActivity(HarryPreferenceActivity.class);
		ShadowApplication app = shadowOf(activity.getApplication());
		assertEquals(HarryLockService.class.getName(), app.getNextStartedService().getComponent().getClassName());

		activity.findPreference("enable").performClick(activity.getPreferenceScreen());
		assertEquals(HarryLockService.class.getName(), app.getNextStoppedService().getComponent().getClassName());

		ListPreference wallpaper = (ListPreference) activity.findPreference("wallpaper");
		wallpaper.getOnPreferenceChangeListener().onPreferenceChange(wallpaper, "wall07");
		SharedPreferences prefs = activity.getSharedPreferences("PIPCAMERA", Context.MODE_PRIVATE);
		assertEquals(6, prefs.getInt("pic_id", -1));
		// The switch's value is saved because onPreferenceChange returns true for it.
		assertEquals(false, prefs.getBoolean("enable", true));

		// Index 2 depends on the order of items in the settings XML.
		Intent passcode = activity.getPreferenceScreen().getPreference(2).getIntent();
		assertEquals(HarryLockScreen.class.getName(), passcode.getComponent().getClassName());
		assertTrue(passcode.getBooleanExtra("reset", false));
	}
}
