/*
 * Brings the lock screen back each time the screen turns off. Every start command registers a
 * receiver that launches HarryLockActivity in a new task on screen-off, and START_STICKY asks the
 * system to recreate the service if it is killed. onCreate resets the PIPCAMERA flags, reads the
 * enable preference and registers a static call-state listener. When a call is answered, the
 * listener stops the service and pauses the shared player; when the phone goes idle, it starts the
 * service again if enable was true, or stops it otherwise.
 */
package com.norvarix.piplockscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class HarryLockService extends Service {
	SharedPreferences mSharedPreference;
	SharedPreferences.Editor editor;
	BroadcastReceiver mBroadcastReceiver;
	MediaPlayer mplayer;
	public static boolean isTeleMusic;
	boolean enable = false;

	public int callState = 0;

	/**
	 * True from onCreate until onDestroy.
	 */
	static boolean isRunning = false;
	static MyTelListener mTelListener;
	int counter;

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("harendra", "inside ....");
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("harendra", "inside ....");

		isRunning = true;
		isTeleMusic = false;

		counter = 0;
		mSharedPreference = getSharedPreferences("PIPCAMERA",
				MODE_PRIVATE);
		editor = mSharedPreference.edit();
		editor.putBoolean("lockscreenisrunning", true);
		editor.putInt("counter", counter);
		editor.putBoolean("server", false);
		editor.commit();
		enable = mSharedPreference.getBoolean("enable", true);

		/* Listening Call State Change */
		TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		/* one listener at a time: it outlives a stopped service to restart it after a call */
		if (mTelListener != null) {
			mTelephonyManager.listen(mTelListener, PhoneStateListener.LISTEN_NONE);
		}
		mTelListener = new MyTelListener();
		mTelephonyManager.listen(mTelListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("harendra", "inside ....");
		super.onStartCommand(intent, flags, startId);
		// onStartCommand can run many times, for example when the call listener restarts the
		// service, so the previous receiver is unregistered before a new one replaces it.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentfilter.addAction(Intent.ACTION_SCREEN_ON);
		
		mBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Log.d("harendra", "inside on recieve....");
				Log.d("check", "inside on recieve of service ....");

				String action = intent.getAction();
				Log.d("check", "Broadcast Received");
				// The filter holds only SCREEN_OFF and SCREEN_ON, so this condition launches the
				// lock activity on SCREEN_OFF only. CLEAR_TOP removes any activities above an
				// existing instance instead of stacking them.
				if (!Intent.ACTION_SCREEN_ON.equals(action)|| Intent.ACTION_SCREEN_OFF.equals(action)) {
					Intent lockIntent = new Intent(context,HarryLockActivity.class);
					lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					lockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(lockIntent);
				}
			}
		};
        registerReceiver(mBroadcastReceiver, intentfilter);
		Log.d("check","Broadcast Receiver registered  in onstartcommand...");
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.d("harendra", "inside ....");

		/* Broadcast Receiver unregistered */
		if (mBroadcastReceiver != null) {

			unregisterReceiver(mBroadcastReceiver);
			Log.d("check", "Broadcast Receiver unregistered");
		}

		isRunning = false;
		Log.d("check", "Service Stop");
		stopForeground(true);
		super.onDestroy();
	}
	class MyTelListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// The player is fetched again on every call-state change, so the listener always works
			// on the application's current player.
			mplayer = MyApp.getApplication().getPlayer();
			super.onCallStateChanged(state, incomingNumber);

			callState = state;

			// Going idle re-runs onStartCommand, which re-registers the screen receiver, as long
			// as enable was true when the service was created.
			if (callState == TelephonyManager.CALL_STATE_IDLE) {
				Log.d("check", "Call State Inactive");
				Log
						.d("check", "Enable: "
								+ String.valueOf(enable));

				if (enable) {
					Intent strtIntent = new Intent(HarryLockService.this,HarryLockService.class);
					startService(strtIntent);
				} else {

					stopSelf();
				}

			} else if (callState == TelephonyManager.CALL_STATE_OFFHOOK) {
				Log.d("check", "Call State Active");
				stopSelf();
				if (mplayer != null && mplayer.isPlaying()) { 
					mplayer.pause();

				}
			}

		}
	}
}
