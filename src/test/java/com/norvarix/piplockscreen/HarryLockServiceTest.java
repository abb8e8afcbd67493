package com.norvarix.piplockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HarryLockServiceTest {

	@Test
	public void screenOffLocksAndOffHookStopsAndPauses() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		HarryLockService service = Robolectric.buildService(HarryLockService.class).create().startCommand(0, 1).get();
		service.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent lock = shadowOf(service.getApplication()).getNextStartedActivity();
		assertEquals(HarryLockActivity.class.getName(), lock.getComponent().getClassName());

		MediaPlayer player = MyApp.getApplication().getPlayer();
		player.start();
		TelephonyManager telephony = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertFalse(player.isPlaying());
	}

	@Test
	public void callIdleStopsTheServiceWhenTheLockIsOff() {
		RuntimeEnvironment.getApplication().getSharedPreferences("PIPCAMERA", Context.MODE_PRIVATE)
				.edit().putBoolean("enable", false).commit();
		HarryLockService service = Robolectric.buildService(HarryLockService.class).create().get();
		TelephonyManager telephony = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
