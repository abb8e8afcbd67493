/*
 * Robolectric tests for HarryLockService. A screen-off broadcast must start HarryLockActivity
 * exactly once even after two start commands. Signal strength reported through the telephony
 * shadow must update the activity's signal icon until the activity is destroyed. An off-hook call
 * must stop the service and pause the shared player. An idle call state must stop the service when
 * "enable" is false. Otherwise it must restart the service through a single listener, even after
 * the service has been destroyed and created again.
 */
package com.norvarix.piplockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HarryLockServiceTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void screenOffLocksWithSignalIconAndOffHookStopsAndPauses() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Two start commands must still leave a single screen-off receiver, so one broadcast
		// yields one started activity.
		HarryLockService service = Robolectric.buildService(HarryLockService.class).create().startCommand(0, 1).startCommand(0, 2).get();
		service.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent lock = shadowOf(service.getApplication()).getNextStartedActivity();
		assertEquals(HarryLockActivity.class.getName(), lock.getComponent().getClassName());
		assertNull(shadowOf(service.getApplication()).getNextStartedActivity());
		// Building the activity from the intent the service started lets the test check that the
		// service's signal listener reaches it.
		ActivityController<HarryLockActivity> controller = Robolectric.buildActivity(HarryLockActivity.class, lock).setup();
		HarryLockActivity activity = controller.get();

		TelephonyManager telephony = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
		// An RSSI of -85 dBm is expected to show signalbar4.
		CellSignalStrength gsm = CellSignalStrengthGsmBuilder.newBuilder().setRssi(-85).build();
		shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder()
				.setCellSignalStrengths(Collections.singletonList(gsm)).build());
		assertTrue(HarryLockActivityTest.bitmap(activity.findViewById(R.id.imgsignalbar).getBackground())
				.sameAs(HarryLockActivityTest.resource(R.drawable.signalbar4)));
		// After destroy, a stronger -51 dBm signal must leave the icon unchanged, so updates no
		// longer reach a destroyed activity.
		controller.destroy();
		CellSignalStrength full = CellSignalStrengthGsmBuilder.newBuilder().setRssi(-51).build();
		shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder()
				.setCellSignalStrengths(Collections.singletonList(full)).build());
		assertTrue(HarryLockActivityTest.bitmap(activity.findViewById(R.id.imgsignalbar).getBackground())
				.sameAs(HarryLockActivityTest.resource(R.drawable.signalbar4)));

		// The shared MyApp player is started first so the off-hook state can be seen to stop it
		// and to stop the service.
		MediaPlayer player = MyApp.getApplication().getPlayer();
		player.start();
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

	@Test
	public void callIdleRestartsTheStoppedServiceThroughOneListener() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		ServiceController<HarryLockService> first = Robolectric.buildService(HarryLockService.class).create();
		TelephonyManager telephony = (TelephonyManager) first.get().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		first.destroy();
		// Clearing started services lets the next check see only the start caused by the idle
		// state.
		app.clearStartedServices();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(HarryLockService.class.getName(), app.getNextStartedService().getComponent().getClassName());

		Robolectric.buildService(HarryLockService.class).create();
		app.clearStartedServices();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(HarryLockService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		assertNull(app.getNextStartedService());
	}
}
