/*
 * A settings screen stored in the "PIPCAMERA" preferences file. It starts or stops
 * HarryLockService as the "enable" switch changes, and it saves a wallpaper list choice as an int
 * "pic_id". onCreate sets the preferences name before addPreferencesFromResource so that the XML
 * items bind to that file. It then starts the service at once unless "enable" is stored as false;
 * a missing value counts as true.
 */
package com.norvarix.piplockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class HarryPreferenceActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("PIPCAMERA");
		addPreferencesFromResource(R.xml.settings);
		findPreference("enable").setOnPreferenceChangeListener(this);
		findPreference("wallpaper").setOnPreferenceChangeListener(this);
		if (getPreferenceManager().getSharedPreferences().getBoolean("enable", true)) {
			startService(new Intent(this, HarryLockService.class));
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference instanceof ListPreference) {
			// the screens read the wallpaper as an int index
			int index = ((ListPreference) preference).findIndexOfValue((String) newValue);
			getPreferenceManager().getSharedPreferences().edit().putInt("pic_id", index).commit();
			// Returning false keeps the ListPreference from saving its own string value, so only
			// the int index written above is kept.
			return false;
		}
		// Any preference that is not a list is treated as the boolean switch, so the cast below
		// holds only while "enable" is the only other preference given this listener.
		Intent service = new Intent(this, HarryLockService.class);
		if ((Boolean) newValue) {
			startService(service);
		} else {
			stopService(service);
		}
		// Returning true lets the switch save its new value.
		return true;
	}
}
