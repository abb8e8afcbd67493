/*
 * Tests GalleryActivity against a local ImageServer that serves a temporary folder holding two
 * solid-color PNGs. The activity is pointed at the server through two system properties.
 * AsyncTasks run inline, so one idle of the main looper completes listing, thumbnail loading and
 * saving. The tests check the thumbnails, the copy saved under the external "Picture" folder, that
 * no dialog stays open, what a tap saves and records under "uri", and the toast shown when the
 * server cannot be reached.
 */
package com.norvarix.piplockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import imageserver.ImageServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

	@Before
	public void runTasksInline() {
		// With Runnable::run as the executor, background work runs on the spot instead of on a
		// worker thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void defaultAddresses() {
		// Clearing both properties after each test keeps the address of a stopped server from
		// leaking into the next test.
		System.clearProperty("piplock.images_url");
		System.clearProperty("piplock.server_base");
	}

	private static void image(File folder, String name, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Each test image is one solid color, so a single pixel shows which file the view is
	 * displaying.
	 */
	private static int shownColor(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
	}

	@Test
	public void listsThumbnailsAndSavesTheTappedImage() throws Exception {
		File folder = Files.createTempDirectory("images").toFile();
		image(folder, "blue.png", Color.BLUE);
		image(folder, "red.png", Color.RED);
		// Port 0 lets the server pick a free port, which getPort then reports for both addresses.
		ImageServer server = new ImageServer(folder, 0);
		System.setProperty("piplock.images_url", "http://127.0.0.1:" + server.getPort() + "/iphone_lock/getImages.php");
		System.setProperty("piplock.server_base", "http://127.0.0.1:" + server.getPort() + "/iphonelock");
		try {
			GalleryActivity activity = Robolectric.setupActivity(GalleryActivity.class);
			shadowOf(Looper.getMainLooper()).idle();
			Gallery gallery = (Gallery) activity.findViewById(R.id.Gallery01);
			assertEquals(2, gallery.getAdapter().getCount());
			assertEquals(Color.BLUE, shownColor((ImageView) gallery.getChildAt(0)));
			File picture = new File(Environment.getExternalStorageDirectory(), "Picture");
			assertTrue(new File(picture, "blue.png").isFile());
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				assertFalse(dialog.isShowing());
			}

			// Tapping position 1 must show the red image full size, toast, and store the saved
			// copy's path under "uri"; the file at that path must exist.
			gallery.performItemClick(gallery.getChildAt(1), 1, 1);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Color.RED, shownColor((ImageView) activity.findViewById(R.id.ImageView01)));
			assertEquals("Image selected", ShadowToast.getTextOfLatestToast());
			String uri = activity.getSharedPreferences("PIPCAMERA", Context.MODE_PRIVATE).getString("uri", null);
			assertEquals(new File(picture, "red.png").getPath(), uri);
			assertTrue(new File(uri).isFile());
		} finally {
			server.stop();
		}
	}

	@Test
	public void saysWhenTheServerIsDown() {
		// Loopback port 1 is expected to refuse connections, which drives the failure branch that
		// shows a toast.
		System.setProperty("piplock.images_url", "http://127.0.0.1:1/getImages.php");
		Robolectric.setupActivity(GalleryActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Could not connect to server", ShadowToast.getTextOfLatestToast());
	}
}
