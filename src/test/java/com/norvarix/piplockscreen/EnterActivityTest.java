/*
 * Robolectric tests for EnterActivity. They check that the launch dialog closes after three
 * seconds of main-looper time and that the ad calls appear only then. They check that the start
 * button opens the settings screen. They also check the three buttons of the rating dialog shown
 * on back press and the "rated" counter it keeps.
 */
package com.norvarix.piplockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EnterActivityTest {

	/**
	 * Ad calls are seen only through INFO log entries under the ad tag whose message equals the
	 * call name. The ad class must log its method names this way for these checks to work.
	 */
	private boolean adCalled(String call) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartAppAd")) {
			if (item.type == Log.INFO && item.msg.equals(call)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void opensWithDialogThenShowsAdAndStartOpensSettings() {
		EnterActivity activity = Robolectric.setupActivity(EnterActivity.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(adCalled("showAd"));

		// Advancing the paused main looper three seconds runs the delayed work that closes the
		// dialog and shows the ad. Before this point showAd must not have been logged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(dialog.isShowing());
		assertTrue(adCalled("showAd"));
		assertTrue(adCalled("loadAd"));

		activity.findViewById(R.id.start).performClick();
		assertEquals(HarryPreferenceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * A back press opens the rating dialog. The idle after the click runs any work the click
	 * posted before the caller makes its checks.
	 */
	private void rate(EnterActivity activity, int button) {
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the "rated" counter from the same "PIPCAMERA" file the activity writes; 0 means not
	 * yet rated.
	 */
	private int rated(EnterActivity activity) {
		return activity.getSharedPreferences("PIPCAMERA", Context.MODE_PRIVATE).getInt("rated", 0);
	}

	@Test
	public void rateDialogBranches() {
		EnterActivity later = Robolectric.setupActivity(EnterActivity.class);
		// The negative button finishes the activity and leaves the counter at 0. The neutral
		// button sets it to 1 and opens a chooser wrapping an ACTION_SEND mail.
		rate(later, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(later.isFinishing());
		assertEquals(0, rated(later));

		EnterActivity needsWork = Robolectric.setupActivity(EnterActivity.class);
		rate(needsWork, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(1, rated(needsWork));
		Intent chooser = shadowOf(needsWork).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(needsWork.isFinishing());

		// Preferences last across activities within one test, so the counter is reset here.
		// Otherwise the next activity would skip the dialog, as the final case shows.
		needsWork.getSharedPreferences("PIPCAMERA", Context.MODE_PRIVATE).edit().putInt("rated", 0).commit();
		EnterActivity love = Robolectric.setupActivity(EnterActivity.class);
		rate(love, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, rated(love));
		Intent market = shadowOf(love).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.norvarix.piplockscreen", market.getDataString());

		// With "rated" left at 1 by the positive branch, a back press goes straight to the ad's
		// onBackPressed and finishes without a dialog.
		EnterActivity rated = Robolectric.setupActivity(EnterActivity.class);
		rated.onBackPressed();
		assertTrue(adCalled("onBackPressed"));
		assertTrue(rated.isFinishing());
	}
}
