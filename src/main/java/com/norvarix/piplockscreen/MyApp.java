package com.norvarix.piplockscreen;

import android.app.Application;
import android.media.MediaPlayer;

public class MyApp extends Application {
	private static MyApp application;
	private MediaPlayer player;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
	}

	public static MyApp getApplication() {
		return application;
	}

	/* the slide sound, made once and shared by the lock screen and the service */
	public MediaPlayer getPlayer() {
		if (player == null) {
			player = MediaPlayer.create(this, R.raw.slidesound);
		}
		return player;
	}
}
