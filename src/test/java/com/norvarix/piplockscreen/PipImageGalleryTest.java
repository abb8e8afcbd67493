/*
 * Robolectric tests for PipImageGallery with native graphics. They store a solid green photo path
 * under "uri" and pick the last frame. They then check that the photo is masked to the frame's
 * window, that a drag moves it, and that confirming saves a PNG under the external PipLock folder
 * as "pipuri" and returns to settings. A missing or unreadable photo must make the screen toast
 * and close.
 */
package com.norvarix.piplockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipImageGalleryTest {

	@Test
	public void masksPhotoIntoFrameDragsAndSavesPip() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		Bitmap green = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			green.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("PIPCAMERA", Context.MODE_PRIVATE)
				.edit().putString("uri", photo.getPath()).commit();
		PipImageGallery activity = Robolectric.setupActivity(PipImageGallery.class);
		assertNotNull(((ImageView) activity.findViewById(R.id.mainImage)).getDrawable());

		// the last frame: its window is 200,160 320x400 in 720 units
		Gallery frames = (Gallery) activity.findViewById(R.id.Gallery01);
		// Position 21 is the last frame. The view argument is null because performItemClick only
		// passes it on to the listener.
		frames.performItemClick(null, 21, 21);
		ImageView photoView = (ImageView) activity.findViewById(R.id.imageView01);
		Bitmap masked = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
		// unit scales the 720-unit frame coordinates to the masked bitmap. The point (360, 360)
		// lies inside the window 200..520 by 160..560, so it must be green. The point (100, 360)
		// lies left of x 200, so it must be fully transparent.
		float unit = masked.getWidth() / 720f;
		assertEquals(Color.GREEN, masked.getPixel((int) (360 * unit), (int) (360 * unit)));
		assertEquals(0, Color.alpha(masked.getPixel((int) (100 * unit), (int) (360 * unit))));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.frameimageView).getVisibility());

		float before = translateX(photoView);
		// Moving from (10, 10) to (30, 40) must add 20 to the x translation, since MyTouch adds
		// the raw distance between events.
		photoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photoView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 40, 0));
		assertEquals(before + 20, translateX(photoView), 0.01);

		// A null view is passed to onDone. Pressing the dialog's positive button must save the
		// PNG, record its path, open settings and finish.
		activity.onDone(null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String pip = activity.getSharedPreferences("PIPCAMERA", Context.MODE_PRIVATE).getString("pipuri", null);
		assertTrue(pip.matches(".*/PipLock/pipimage\\d+\\.png"));
		assertTrue(pip.startsWith(Environment.getExternalStorageDirectory().getPath()));
		assertTrue(new File(pip).isFile());
		assertEquals(HarryPreferenceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	private static float translateX(ImageView view) {
		// Reads the x translation from the view's current image matrix.
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
	}

	@Test
	public void closesWithoutPhoto() {
		PipImageGallery activity = Robolectric.setupActivity(PipImageGallery.class);
		// With no "uri" stored, the screen toasts and finishes. A "uri" naming a missing file must
		// also finish it.
		assertEquals("something went wrong,please select Photo again", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		RuntimeEnvironment.getApplication().getSharedPreferences("PIPCAMERA", Context.MODE_PRIVATE)
				.edit().putString("uri", "/sdcard/Picture/gone.png").commit();
		assertTrue(Robolectric.setupActivity(PipImageGallery.class).isFinishing());
	}
}
