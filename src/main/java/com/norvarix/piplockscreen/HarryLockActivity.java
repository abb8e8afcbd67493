/*
 * Shows a full-screen lock screen in place of the system keyguard, which it disables. The screen
 * has a chosen wallpaper, a picture-in-picture frame image, a clock, the date, and Wi-Fi, signal
 * and battery icons. onCreate builds the layout from the PIPCAMERA preferences and starts
 * telephony listening; onResume and onPause register and unregister the battery receiver, and
 * onDestroy stops both telephony listeners. A rightward swipe tracked in onTouch finishes this
 * activity and opens HarryLockScreen. The swipe plays the shared player's sound unless initPref
 * found the ringer silent or vibrating, or the sound preference is off.
 */
package com.norvarix.piplockscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

@SuppressLint("SimpleDateFormat")
public class HarryLockActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	LinearLayout linearLayout;
	RelativeLayout mainRelative;
	int counter;
	 SharedPreferences mSharedPreference;
	SharedPreferences.Editor editor;
	boolean soundsEnabled;
	int camcount;
	private RelativeLayout.LayoutParams pipparam ;
	private ImageView pipView;
	private ImageView navbarView;
	RelativeLayout bar;
	private int gapwidth,barwidth,btnwidth;
	int id;
	ImageView slider;
	ImageView camera;
	ImageView wifi;
	WindowManager windowManager;
	protected static KeyguardManager keyguardManager;
	protected static KeyguardManager.KeyguardLock keyguardlock ;
	  public static  boolean isCamera ;
	public static  boolean isSilent;
	public static boolean isServer;
	public static boolean isSound ;
	Display display;
	public static int winWidth,winHeight;
	BatteryReciever mBatteryReciever;
	 AudioManager mAudioManager;
	 MediaPlayer  player;
	  MediaPlayer player2;
	private PhoneStateListener mPhoneStateListener;
	private MyPhoneStateListener mSignalListener;
	TelephonyManager teleManager;
	DigitalClock digitalClock;
	TextView dateTextView;
	 /**
	  * Frame images for the pip view; only index 5 is used below, as the default frame.
	  */
	 int[] origpics = {
			R.drawable.overlay_1,
			R.drawable.overlay_2,
			R.drawable.overlay_3,
			R.drawable.overlay_4,
			R.drawable.overlay_5,
			R.drawable.overlay_6,
			R.drawable.overlay_7,
			R.drawable.overlay_8,
			R.drawable.overlay_9,
			R.drawable.overlay_10,
			R.drawable.overlay_11,
			R.drawable.overlay_12,
			R.drawable.overlay_13,
			R.drawable.overlay_14,
			R.drawable.overlay_15,
			R.drawable.overlay_16,
			R.drawable.overlay_17,
			R.drawable.overlay_18,
			R.drawable.overlay_19,
			R.drawable.overlay_20,
			R.drawable.overlay_21,
			R.drawable.overlay_22
	};
	int	imageid;
	 int count = 0;
	 Random random = new Random();

	/**
	 * Wallpapers indexed by the pic_id preference; onCreate falls back to index 3 when the stored
	 * index is outside 0 to 22.
	 */
	int picsid[] = { R.drawable.wall01, 
			R.drawable.wall02,
			R.drawable.wall03, 
			R.drawable.wall04, 
			R.drawable.wall05,
			R.drawable.wall06, 
			R.drawable.wall07, 
			R.drawable.wall08,
			R.drawable.wall09, 
			R.drawable.wall10, 
			R.drawable.wall11,
			R.drawable.wall12, 
			R.drawable.wall13, 
			R.drawable.wall14,
			R.drawable.wall15, 
			R.drawable.wall16, 
			R.drawable.wall17,
			R.drawable.wall18,
			R.drawable.wall19,
			R.drawable.wall20,
			R.drawable.wall21,
			R.drawable.wall22,
			R.drawable.wall23};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// When focus moves away, for example to the pulled-down notification shade,
		// ACTION_CLOSE_SYSTEM_DIALOGS is broadcast so that system panels and dialogs close; any
		// exception is swallowed.
		if (!hasFocus) {
			try {
				Log.d("Focus debug", "Lost focus !");
				Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
				sendBroadcast(closeDialog);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Raw screen position of the last ACTION_DOWN, the origin from which onTouch measures the
	 * swipe.
	 */
	float x = 0, y = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature must be called before setContentView, so the title is removed before the
		// layout is set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		Log.d("check", "inside on  create of lock activity");
		
		// These flags let the window appear over the lock screen and dismiss a non-secure
		// keyguard; onResume sets them again each time the activity comes back.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		// Kept in static fields; onResume replaces both with a fresh lock and disables it again.
		keyguardlock = keyguardManager.newKeyguardLock("keyguard");
		keyguardlock.disableKeyguard();

		mainRelative = (RelativeLayout) findViewById(R.id.relativebackground);
		//Disable Status Bar
		View mposView = new View(this);
	    // A blank full-width view 40 pixels high is placed at the top of the background layout,
	    // over the status bar area.
	    WindowManager.LayoutParams mparam = new WindowManager.LayoutParams(
	            WindowManager.LayoutParams.MATCH_PARENT,
	            40,
	            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,

	            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
	            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
	            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,

	            PixelFormat.TRANSLUCENT);

	    mparam.gravity = Gravity.TOP;
	    mainRelative.addView(mposView, mparam);
		
		mainRelative.setOnTouchListener(this);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Screen size in pixels is stored statically; winWidth sizes both the pip layout and the
		// square pip bitmap.
		winWidth = metrics.widthPixels;
		winHeight = metrics.heightPixels;

		mSharedPreference = getSharedPreferences("PIPCAMERA", MODE_PRIVATE);
		editor = mSharedPreference.edit();
		// Marks the lock screen as running in the same preference file the service writes; commit
		// writes synchronously.
		editor.putBoolean("lockscreenisrunning", true);
		editor.commit();

		slider = (ImageView) findViewById(R.id.img);
		camera = (ImageView) findViewById(R.id.camera);
		camera.setOnClickListener(this);
		bar = (RelativeLayout)findViewById(R.id.imgbar);
		wifi = (ImageView) findViewById(R.id.imgwifi);
		
		// Screens wider than 720 px let the pip view wrap its content, while narrower ones fix it
		// to the full width and 42 px high. In both cases it sits between upperBackground and the
		// bar, with 20 px vertical margins.
		if(winWidth >720){

			pipparam = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
					pipparam.addRule(RelativeLayout.CENTER_HORIZONTAL);
					pipparam.addRule(RelativeLayout.ABOVE, R.id.imgbar);
					pipparam.addRule(RelativeLayout.BELOW, R.id.upperBackground);
					pipparam.setMargins(0, 20, 0, 20);
	    }

		else{
					pipparam = new RelativeLayout.LayoutParams(winWidth,42);
					pipparam.addRule(RelativeLayout.CENTER_HORIZONTAL);
					pipparam.addRule(RelativeLayout.ABOVE, R.id.imgbar);
					pipparam.addRule(RelativeLayout.BELOW, R.id.upperBackground);
					pipparam.setMargins(0, 20, 0, 20);
		}

		isSound =mSharedPreference.getBoolean("sound", true);
		digitalClock =(DigitalClock)findViewById(R.id.digitalClock1);
	   	dateTextView =(TextView)findViewById(R.id.txtdate);
		slider.setOnTouchListener(this);
		mBatteryReciever = new BatteryReciever();
		
		pipView = (ImageView) findViewById(R.id.pipView);
		pipView.setLayoutParams(pipparam);
		navbarView = (ImageView) findViewById(R.id.navbarView);
		navbarView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				new PasswordDialogue(HarryLockActivity.this,false);
			}
		});
		// Two listeners of the same class are registered, one for LISTEN_SIGNAL_STRENGTHS and one
		// for LISTEN_SIGNAL_STRENGTH; onDestroy removes both.
		mSignalListener = new MyPhoneStateListener();
		teleManager = (TelephonyManager) 
				getSystemService(Context.TELEPHONY_SERVICE);
		teleManager.listen(mSignalListener , PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    // The Wi-Fi icon is set once from the current connection and is not updated while the
	    // screen stays up.
	    NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWifi.isConnected()) {
		    wifi.setVisibility(View.VISIBLE);
		    wifi.setBackgroundResource(R.drawable.wifi);
		}
		else{
			wifi.setVisibility(View.GONE);
		}
	    updateDate();	
	    
		mPhoneStateListener = new MyPhoneStateListener();
		teleManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
		
		// The sound player comes from the application object and is shared with the service, which
		// pauses it when a call is answered.
		player = MyApp.getApplication().getPlayer();
		isSilent = false;
		isServer =mSharedPreference.getBoolean("server", false);
		mSharedPreference.getString("uri",null);
		// A file path to the pip image; null means none was saved, so the default frame is used.
		String pipuri = mSharedPreference.getString("pipuri", null);
		
		// Example: a stored pic_id of 30 is outside 0 to 22, so wall04 at index 3 is shown
		// instead.
		imageid = mSharedPreference.getInt("pic_id", 3);
		if (imageid < 0 || imageid >= picsid.length) {
			imageid = 3;
		}
		Log.d("check","value of drawable :" +picsid[imageid]);
		mainRelative.setBackgroundResource(picsid[imageid]);
		if(pipuri!=null){		
			Bitmap origbitmap=BitmapFactory.decodeFile(pipuri);
			if (origbitmap == null) // the pip image is gone: the default frame
				origbitmap = BitmapFactory.decodeResource(getResources(), origpics[5]);
			// The frame is scaled without filtering to a square the width of the screen, e.g.
			// 720x720 on a screen 720 px wide.
			Bitmap pipbitmap = Bitmap.createScaledBitmap(origbitmap, winWidth, winWidth, false);
			pipView.setImageBitmap(pipbitmap);
		}
		else{
			Log.d("check","value of image id :" +imageid);
			Bitmap origbitmap=BitmapFactory.decodeResource(getResources(), origpics[5]);
			Bitmap pipbitmap = Bitmap.createScaledBitmap(origbitmap, winWidth, winWidth, false);
			pipView.setImageBitmap(pipbitmap);
		}
		// On screens taller than 500 px the date text is set to 18 sp.
		if(winHeight >500){
			dateTextView.setTextSize(18);
			
		}
		dateTextView.setTypeface(Typeface.DEFAULT_BOLD);
		
		// onResume repeats this call whenever the activity comes back.
		MyTextView slide = (MyTextView) findViewById(R.id.text);
		slide.setStart(true);

	}

void updateDate()
{
	// Formats as weekday, day of month and month number, e.g. Monday, 05, 03.
	SimpleDateFormat formatter=new SimpleDateFormat ("EEEE, dd, MM");
	String curDate = formatter.format(new Date());
	dateTextView.setText(curDate);
}
@Override
protected void onRestart() {
	Log.d("harendra", "inside ....");
super.onRestart();
}
	@Override
	protected void onResume() {
	
		super.onResume();
		Log.d("harendra", "inside onresume......");
		 // Registered here and unregistered in onPause, so it is active only while the activity is
		 // resumed. ACTION_BATTERY_CHANGED is sticky, so the current level arrives right away.
		 registerReceiver(mBatteryReciever, new IntentFilter(  
				    Intent.ACTION_BATTERY_CHANGED));

		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		 
		 keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
			keyguardlock = keyguardManager.newKeyguardLock("keyguard");
			// camcount counts resumes since the last camera click, which resets it to zero.
			camcount++;
			 keyguardlock.disableKeyguard();
		editor.putBoolean("lockscreenisrunning", true);
		editor.commit();
		MyTextView slide = (MyTextView) findViewById(R.id.text);
		slide.setStart(true);
		// Reads the ringer mode again on each resume, so a changed ringer setting applies to the
		// next swipe.
		initPref();
		
		// A second keyguard lock is created and disabled locally, besides the static one set
		// above.
		KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
	      KeyguardManager.KeyguardLock mLock = mKeyguardManager.newKeyguardLock("keyguard");
	     mLock.disableKeyguard();
			}
		
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mBatteryReciever);
	}

	@Override
	protected void onDestroy() {
		teleManager.listen(mSignalListener, PhoneStateListener.LISTEN_NONE);
		teleManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// True is returned for every key, so every key is consumed; only the volume keys act,
		// changing the music stream with the volume UI shown.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;

		default:
			break;
		}

		return true;
	}

	/**
	 * Maps a GSM ASU value (0 to 31, or 99 for unknown) to bars: 15 and up gives five bars, 10 to
	 * 14 four, 7 to 9 three, 5 to 6 two, and anything else, including 99, one bar. An absent SIM
	 * shows nosim regardless. Example: ASU 12 gives signalbar4.
	 */
	public void SetSignalIcon(View view, int AsuValue)
	{
	int img=0;
	 if(teleManager.getSimState()==TelephonyManager.SIM_STATE_ABSENT)
	    	img=R.drawable.nosim ;
	    else if(AsuValue >= 15 && AsuValue != 99){ // 99: unknown
	        img = R.drawable.signalbar5;
	    }
	    else if(AsuValue >= 10 && AsuValue < 15){
	        img = R.drawable.signalbar4;
	    }
	    else if(AsuValue >= 7 && AsuValue < 10){
	        img = R.drawable.signalbar3;
	    }
	    else if(AsuValue >= 5 && AsuValue < 7){
	        img = R.drawable.signalbar2;
	    }
	    else
	        img = R.drawable.signalbar1;

	    view.setBackgroundResource(img);
	}
	/**
	 * Splits scale into quarters. With scale 100, len is 25, so level 20 gives battery20, 30 gives
	 * battery50, 60 gives battery75 and 80 gives battery100. With scale 0, len is 0, so level 0
	 * gives battery20 and any positive level gives battery100.
	 */
	public static void SetBatteryIcon(View view, int level, int plugged, int scale)
	{
	    
	 int img=0;
		int len=scale/4;
	   
	        // charging is higher priority so it takes precedence over low battery.
	        if(plugged != 0){
	            img = R.drawable.battery_charging ;
	        }
	        else if(level <=len  ){
	            img = R.drawable.battery20;
	        }
	        else if(level <= len*2 && level>len){
	            img = R.drawable.battery50;
	        }
	        else if(level <= len*3 && level>len*2 ){
	            
	            img = R.drawable.battery75 ;
	        }
	        else {
	            img=R.drawable.battery100 ;
	        }

	    view.setBackgroundResource(img);
	}

	/**
	 * Redraws the battery icon on each battery broadcast while the activity is resumed; missing
	 * extras default to 0.
	 */
	class BatteryReciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("harendra", "inside ....");
			int level = intent.getIntExtra("level", 0);
			int plug=intent.getIntExtra("plugged", 0);
		    int max =intent.getIntExtra("scale", 0);
		    SetBatteryIcon(findViewById(R.id.imgbattery), level, plug, max);

		}

	}
	  /**
	   * Used for both signal registrations; getGsmSignalStrength supplies the ASU value that
	   * SetSignalIcon expects.
	   */
	  private class MyPhoneStateListener extends PhoneStateListener{

	        @Override
	        public void onSignalStrengthsChanged(SignalStrength signalStrength) {

	            super.onSignalStrengthsChanged(signalStrength);
	            SetSignalIcon(findViewById(R.id.imgsignalbar), signalStrength.getGsmSignalStrength());
	         
	        }
	    }

	@Override
	public void onClick(View v) {
		Log.d("harendra", "inside ....");
		// Starts the camera capture activity with request code 1, which onActivityResult checks;
		// the static isCamera flag is set and camcount restarts at zero.
		if (v.getId() == R.id.camera) {
			Log.d("haren", "inside camera click.....");
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(camera, 1);
			isCamera = true;
			camcount = 0;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The capture result is only logged; no image data is read from it.
		if (requestCode == 1) {
			Log.d("harendra", "inside onactivity result......");
			if (resultCode == RESULT_CANCELED)
				Log.d("harendra", "inside result canseled....");

		}

	}

	/**
	 * Converts density-independent pixels to pixels, e.g. 200 dp becomes 400 px at density 2.0;
	 * the fraction is truncated.
	 */
	int getPixel(float dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, getResources().getDisplayMetrics());
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d("harendra", "inside on touch ....");
		float dx = 0;
		float dy = 0;
		// dx and dy are locals reset to 0 on every event, so only ACTION_MOVE computes the drag
		// from the stored x and y.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			Log.d("check", "x is :"+x+"y is :"+y);
			x = event.getRawX();
			y = event.getRawY();
			Log.d("check", "x is :"+x+"y is :"+y);
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			float curX = event.getRawX();
			Log.d("check", "curX is :"+curX);
			float curY = event.getRawY();
			Log.d("check", "curY is :"+curY);
			dx = curX - x;
			dy = curY - y;
			Log.d("check", "dx is :"+dx+"dy is :"+dy);
			// Rightward drags pad the content left by dx and right by minus dx, so the background
			// follows the finger.
			if (dx >= 0)
				mainRelative.setPadding((int) dx, 0, -(int) dx, 0);

			// A drag more than 200 dp to the right that does not end lower than it started unlocks
			// the screen. The isFinishing check stops later move events from launching
			// HarryLockScreen again.
			if (dx >= 0 && dy <= 0&& dx > getPixel(200) && !isFinishing()) {

				this.finish();
				// The transition is overridden right after finish, so the exit uses the custom
				// enter and leave animations.
				overridePendingTransition(R.anim.animation_enter,R.anim.animation_leave);
				Intent goToNextActivity = new Intent(this,HarryLockScreen.class);

				startActivity(goToNextActivity);
				// Plays only if initPref found the ringer in normal mode and the sound preference
				// was on when onCreate ran.
				if (!isSilent && isSound) {
					player.start();
				}
			}

			break;
		}

		case MotionEvent.ACTION_UP: {

			// On ACTION_UP dx and dy are still 0, so the unlock branch is skipped and the else
			// branch sets zero padding, snapping the content back.
			if (dx >= 0 && dy <= 0) {
				if (dx > getPixel(200)) {

					this.finish();
					overridePendingTransition(R.anim.animation_enter,
							R.anim.animation_leave);
					Intent goToNextActivity = new Intent(this,
							HarryLockScreen.class);

					startActivity(goToNextActivity);
					if (!isSilent && isSound) {
						player.start();
					}
				}

				else
					mainRelative
							.setPadding(-getPixel(dx), -getPixel(dy),
									getPixel(dx), getPixel(dy));
			}

			break;

		}

		}
		return true;
	}

	/**
	 * soundsEnabled copies isSound; a ringer mode other than the three cases leaves isSilent
	 * unchanged.
	 */
	private void initPref() {
		 
		 soundsEnabled = isSound;
		switch (mAudioManager.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT: // no sound mode
			isSilent = true;
			break;

		case AudioManager.RINGER_MODE_VIBRATE: // Vibrate
			isSilent = true;
			break;

		case AudioManager.RINGER_MODE_NORMAL:
			isSilent = false;
			break;
		}

	}

}
