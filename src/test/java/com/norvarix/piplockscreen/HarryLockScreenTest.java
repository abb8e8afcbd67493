/*
 * Robolectric tests for the keypad screen HarryLockScreen. They cover setting a passcode the first
 * time, typing with delete, a wrong code clearing all dots, a right code finishing the screen, and
 * the "reset" extra that overwrites the code. They also cover the emergency dialog and the public
 * helpers MD5, getfollowingJSONFromUrl and forGoogle. Each test starts with empty "PIPCAMERA"
 * preferences, so the first screen in a test sees no stored password.
 */
package com.norvarix.piplockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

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
public class HarryLockScreenTest {
	/**
	 * KEYS is indexed by digit and its index 0 is numforget, so type maps '0' to numforget. For
	 * example, "1290" clicks numone, numtwo, numnine and then numforget.
	 */
	private static final int[] KEYS = { R.id.numforget, R.id.numone, R.id.numtwo, R.id.numthree,
			R.id.numfour, R.id.numfive, R.id.numsix, R.id.numseven, R.id.numeight, R.id.numnine };

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PIPCAMERA", Context.MODE_PRIVATE);
	}

	private static void type(HarryLockScreen screen, String digits) {
		for (char c : digits.toCharArray()) {
			screen.findViewById(KEYS[c - '0']).performClick();
		}
	}

	private static boolean dotFilled(HarryLockScreen screen, int dot) {
		ImageView view = (ImageView) screen.findViewById(dot);
		// A dot counts as filled only when its bitmap matches dot_fill pixel for pixel.
		return HarryLockActivityTest.bitmap(view.getDrawable()).sameAs(HarryLockActivityTest.resource(R.drawable.dot_fill));
	}

	@Test
	public void passcodeSetRightWrongAndDelete() {
		// With no password stored, the first four digits become the password and the screen
		// finishes.
		HarryLockScreen first = Robolectric.setupActivity(HarryLockScreen.class);
		type(first, "1290");
		assertEquals("1290", prefs().getString("password", null));
		assertTrue(first.isFinishing());

		HarryLockScreen screen = Robolectric.setupActivity(HarryLockScreen.class);
		screen.findViewById(R.id.numdelete).performClick();
		assertEquals("no more words to delete", ShadowToast.getTextOfLatestToast());
		type(screen, "12");
		screen.findViewById(R.id.numdelete).performClick();
		assertTrue(dotFilled(screen, R.id.pass1));
		assertFalse(dotFilled(screen, R.id.pass2));
		// After the delete, "1" remains, so typing "345" gives the wrong code 1345. That must
		// raise both a text toast and a custom-view toast and clear all four dots.
		type(screen, "345");
		assertTrue(ShadowToast.showedToast("wrong password entered.."));
		assertEquals("Wrong password", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertFalse(screen.isFinishing());
		for (int dot : new int[] { R.id.pass1, R.id.pass2, R.id.pass3, R.id.pass4 }) {
			assertFalse(dotFilled(screen, dot));
		}
		type(screen, "1290");
		assertTrue(screen.isFinishing());
		// After a correct entry the four digits are not cleared, so another key press reports that
		// there is no room left.
		type(screen, "7");
		assertEquals("no more words", ShadowToast.getTextOfLatestToast());

		// The "reset" extra makes four typed digits replace the stored password even though one
		// exists.
		HarryLockScreen reset = Robolectric.buildActivity(HarryLockScreen.class,
				new Intent().putExtra("reset", true)).setup().get();
		type(reset, "5678");
		assertEquals("5678", prefs().getString("password", null));
		assertTrue(reset.isFinishing());
	}

	private static HarryLockScreen emergency(String code) {
		HarryLockScreen screen = Robolectric.setupActivity(HarryLockScreen.class);
		screen.findViewById(R.id.emergency).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.text)).setText(code);
		dialog.findViewById(R.id.from_gallary).performClick();
		return screen;
	}

	@Test
	public void emergencyBranches() {
		// With no "emergencypassword" stored, the code 1234 is accepted and a two-digit code is
		// refused for length. Once "2468" is stored, 1234 is refused and only 2468 finishes the
		// screen and opens settings.
		assertTrue(emergency("1234").isFinishing());
		assertFalse(emergency("12").isFinishing());
		assertEquals("Password should only contain four digits", ShadowToast.getTextOfLatestToast());

		prefs().edit().putString("emergencypassword", "2468").commit();
		assertFalse(emergency("1234").isFinishing());
		HarryLockScreen screen = emergency("2468");
		assertTrue(screen.isFinishing());
		assertEquals(HarryPreferenceActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void publicCalls() throws Exception {
		HarryLockScreen screen = Robolectric.setupActivity(HarryLockScreen.class);
		// MD5 must return the lowercase hex digest, checked against the standard digest of "abc".
		assertEquals("900150983cd24fb0d6963f7d28e17f72", screen.MD5("abc"));

		// A local server on a free port echoes the request method and body. It shows that
		// getfollowingJSONFromUrl POSTs the body "imei" and returns the reply with a newline added
		// at the end.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("got " + exchange.getRequestMethod() + " " + new String(
					exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			assertEquals("got POST imei\n", screen.getfollowingJSONFromUrl(
					"http://127.0.0.1:" + server.getAddress().getPort() + "/follow"));
		} finally {
			server.stop(0);
		}

		// Without the target package installed, forGoogle opens its store page. Once the package
		// is installed with an applicationInfo, it sends an ACTION_SEND share aimed at that
		// package whose text names this app's id.
		screen.forGoogle();
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.google.android.apps.plus", store.getDataString());

		PackageInfo plus = new PackageInfo();
		plus.packageName = "com.google.android.apps.plus";
		plus.applicationInfo = new ApplicationInfo();
		plus.applicationInfo.packageName = plus.packageName;
		shadowOf(screen.getPackageManager()).installPackage(plus);
		screen.forGoogle();
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.google.android.apps.plus", share.getPackage());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.norvarix.piplockscreen"));
	}
}
