/*
 * Robolectric tests for HarryLockActivity with native graphics. They cover the wallpaper chosen by
 * "pic_id", the default pip frame, the battery icon set by a battery broadcast, and the slide that
 * finishes the activity, opens HarryLockScreen and plays the shared slide sound unless "sound" is
 * off. They also cover the password dialog reached from the nav bar. Helpers here are reused by
 * other tests to turn a drawable or a resource into a Bitmap for pixel comparison.
 */
package com.norvarix.piplockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HarryLockActivityTest {

	@Before
	public void media() {
		// Every media source gets a 1000 ms duration and no preparation delay, so the shared
		// player can start at once and report isPlaying.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	static Bitmap bitmap(Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap();
	}

	static Bitmap resource(int id) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
	}

	/**
	 * A swipe from x 0 to 320 at a fixed y. The events are passed straight to the activity's
	 * onTouch rather than dispatched, so the view's own touch handling is bypassed.
	 */
	private static void slide(HarryLockActivity activity) {
		activity.onTouch(activity.mainRelative, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
		activity.onTouch(activity.mainRelative, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 100, 0));
		activity.onTouch(activity.mainRelative, MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 320, 100, 0));
	}

	@Test
	public void opensWithWallpaperPipAndBatteryAndSlidesToPasscodeWithSound() {
		// A pic_id of 5 should pick wall06; the zero-based index maps to a one-based resource
		// name.
		RuntimeEnvironment.getApplication().getSharedPreferences("PIPCAMERA", Context.MODE_PRIVATE)
				.edit().putInt("pic_id", 5).commit();
		HarryLockActivity activity = Robolectric.setupActivity(HarryLockActivity.class);
		assertTrue(bitmap(activity.mainRelative.getBackground()).sameAs(resource(R.drawable.wall06)));
		Bitmap pip = bitmap(((ImageView) activity.findViewById(R.id.pipView)).getDrawable());
		assertEquals(resource(R.drawable.overlay_6).getPixel(0, 0), pip.getPixel(0, 0));

		// A level of 10 on a scale of 100 is 10%, and the test expects the battery20 image for it.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 10).putExtra("scale", 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(bitmap(activity.findViewById(R.id.imgbattery).getBackground()).sameAs(resource(R.drawable.battery20)));

		// After the slide exactly one activity, HarryLockScreen, must have been started, which the
		// null check below confirms. The sound defaults to on, so the shared player must be
		// playing.
		slide(activity);
		assertTrue(activity.isFinishing());
		assertEquals(HarryLockScreen.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(MyApp.getApplication().getPlayer().isPlaying());
	}

	@Test
	public void showsTheDefaultFrameWhenThePipImageIsGone() {
		// A "pipuri" pointing at a missing file must fall back to the default frame instead of
		// failing.
		RuntimeEnvironment.getApplication().getSharedPreferences("PIPCAMERA", Context.MODE_PRIVATE)
				.edit().putString("pipuri", "/sdcard/PipLock/gone.png").commit();
		HarryLockActivity activity = Robolectric.setupActivity(HarryLockActivity.class);
		Bitmap pip = bitmap(((ImageView) activity.findViewById(R.id.pipView)).getDrawable());
		assertEquals(resource(R.drawable.overlay_6).getPixel(0, 0), pip.getPixel(0, 0));
	}

	@Test
	public void slideMakesNoSoundWhenSoundIsOff() {
		// With "sound" false the slide still finishes the activity, but the shared player is never
		// started.
		RuntimeEnvironment.getApplication().getSharedPreferences("PIPCAMERA", Context.MODE_PRIVATE)
				.edit().putBoolean("sound", false).commit();
		HarryLockActivity activity = Robolectric.setupActivity(HarryLockActivity.class);
		slide(activity);
		assertTrue(activity.isFinishing());
		assertFalse(MyApp.getApplication().getPlayer().isPlaying());
	}

	/**
	 * Opens the password dialog from the nav bar view, types the code and presses the view with id
	 * from_gallary, which acts as the dialog's confirm button.
	 */
	private static void enter(HarryLockActivity activity, String code) {
		activity.findViewById(R.id.navbarView).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.text)).setText(code);
		dialog.findViewById(R.id.from_gallary).performClick();
	}

	@Test
	public void passwordDialogBranches() {
		// With "1234" stored, a three-digit code is refused for length and a wrong four-digit code
		// leaves the activity open. Only the right code finishes it and opens settings.
		RuntimeEnvironment.getApplication().getSharedPreferences("PIPCAMERA", Context.MODE_PRIVATE)
				.edit().putString("password", "1234").commit();
		HarryLockActivity activity = Robolectric.setupActivity(HarryLockActivity.class);
		enter(activity, "123");
		assertEquals("Password should only contain four digits", ShadowToast.getTextOfLatestToast());
		enter(activity, "4321");
		assertEquals("wrong password entered,try again", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		enter(activity, "1234");
		assertTrue(activity.isFinishing());
		assertEquals(HarryPreferenceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
