/*
 * Shows a full-screen four-digit PIN pad over the system lock screen and closes itself once the
 * digits entered match the PIN saved in preferences. Each digit button appends to pass and fills
 * the next dot in passList. On the fourth digit the button either saves the digits as the new PIN
 * (first run or a launch with the reset extra) or calls onCheck to compare them. The fields index,
 * pass and passList must stay in step, and the wallpaper and PIN come from the PIPCAMERA
 * preferences. Helpers at the end open a share intent, post a form on a background task and
 * hex-encode an MD5 digest.
 */
package com.norvarix.piplockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HarryLockScreen extends Activity {

	/**
	 * Set to the current instance in onCreate, so it refers to the most recently created lock
	 * screen.
	 */
	public static HarryLockScreen lock;
	private RelativeLayout mainrelative;
	private ImageView numOne, numTwo, numThree, numFour, numFive, numSix,
			numSeven, numEight, numNine, numZero, numdelete, pass1, pass2,
			pass3, pass4;
	/**
	 * Digits entered so far. When a button handler returns, its size equals index, and it never
	 * holds more than four digits.
	 */
	private ArrayList<Integer> pass;
	/**
	 * The four dot views in display order: dot i is filled exactly when digit i has been entered.
	 */
	private ArrayList<ImageView>passList;
	/**
	 * Filled only when a new PIN is saved, by appending the digits in order, so taps 1, 2, 3, 4
	 * give "1234".
	 */
	private StringBuilder password;
	/**
	 * index counts entered digits (0 to 4) and is also the position of the next dot to fill.
	 * imageid is a position in picsid.
	 */
	private int index,imageid;
	/**
	 * isFirst comes from the "firsttime" preference and isreset from the launching intent. Either
	 * one makes the fourth digit save a new PIN instead of checking it.
	 */
	private boolean isLock, isFirst,isServer,isreset;
	private SharedPreferences mSharedpreference;
	SharedPreferences.Editor editor;
	/**
	 * onCheck reads this after a correct PIN to decide whether to also stop HarryLockService. It
	 * is cleared in both onCreate and onResume.
	 */
	private boolean unlock;
	/**
	 * Wallpapers indexed by the stored "pic_id" preference; valid positions are 0 through 22.
	 */
	int[] picsid = { R.drawable.wall01, R.drawable.wall02,
			R.drawable.wall03, R.drawable.wall04, R.drawable.wall05,
			R.drawable.wall06, R.drawable.wall07, R.drawable.wall08,
			R.drawable.wall09, R.drawable.wall10, R.drawable.wall11,
			R.drawable.wall12, R.drawable.wall13, R.drawable.wall14,
			R.drawable.wall15, R.drawable.wall16, R.drawable.wall17,
			R.drawable.wall18, R.drawable.wall19, R.drawable.wall20,
			R.drawable.wall21, R.drawable.wall22, R.drawable.wall23 };

	private int winWidth;
	private int winHeight;
	private String imei;
	private String url ;
	@Override
	public void onResume() {
		super.onResume();
		unlock = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		setContentView(R.layout.activity_lock);
		lock = this;
		// Passing the same constant as value and mask turns that one flag on and leaves the other
		// window flags unchanged.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		KeyguardManager.KeyguardLock mykeyguardlock; 
		KeyguardManager mykeyguardmanager; 
		mykeyguardmanager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE); 
		// Disables the system keyguard so that this activity, not the system lock, is what the
		// user sees.
		mykeyguardlock = mykeyguardmanager.newKeyguardLock("keyguard");
        mykeyguardlock.disableKeyguard();
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The PIN, the wallpaper choice and the first-run flag are all kept in this one private
		// preferences file.
		mSharedpreference = getSharedPreferences("PIPCAMERA",
				MODE_PRIVATE);
		isreset = getIntent().getBooleanExtra("reset", false);
		Log.d("hp", "inside oncreate of lock screen");

		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		winWidth = metrics.widthPixels;
		winHeight = metrics.heightPixels;
		mainrelative = (RelativeLayout) findViewById(R.id.main);
		Log.d("check", "value of msharedpreference.." + mSharedpreference);
		
		isServer = mSharedpreference.getBoolean("server", false);
		mSharedpreference.getString("uri", null);
		// The default of 4 selects wall05. A stored value outside 0..22 would throw
		// ArrayIndexOutOfBoundsException at the next lookup into picsid.
		imageid = mSharedpreference.getInt("pic_id", 4);
		Log.d("check", "value of drawable :" + picsid[imageid]);
		
		
		mainrelative.setBackgroundResource(picsid[imageid]);
		index = 0;
		unlock = false;
		isLock = false;
		// Defaults to true, so on a fresh install the first four digits entered become the PIN.
		isFirst = mSharedpreference.getBoolean("firsttime", true);
		if (isFirst) {
			Toast.makeText(this,
					"password entered first time will be used as password in future..",
					Toast.LENGTH_LONG).show();
		}
		pass = new ArrayList<Integer>(4);
		password = new StringBuilder();
		
		passList = new ArrayList<ImageView>(4);
		// All four dots start empty, which matches index 0 and an empty pass.
		pass1 = (ImageView) findViewById(R.id.pass1);
		pass1.setImageResource(R.drawable.dot_unfill);
		
		
		pass2 =(ImageView)findViewById(R.id.pass2);
		pass2.setImageResource(R.drawable.dot_unfill);
		pass3 =(ImageView)findViewById(R.id.pass3);
		pass3.setImageResource(R.drawable.dot_unfill);
		pass4 =(ImageView)findViewById(R.id.pass4);
		pass4.setImageResource(R.drawable.dot_unfill);
		passList.add(pass1);
		passList.add(pass2);
		passList.add(pass3);
		passList.add(pass4);
		
		numOne = (ImageView) findViewById(R.id.numone);
		// Taps are ignored with a toast once four digits are in. Otherwise the digit is recorded
		// and dot index is filled. At index 3 the save-or-check runs before index is incremented,
		// so onCheck sees index 3 and four digits in pass. The other nine digit handlers below
		// differ only in the digit they add.
		numOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(index<4){
				pass.add(1);
				passList.get(index).setImageResource(R.drawable.dot_fill);
				passList.get(index).invalidate();
				if(index == 3){
					// commit writes synchronously, so the new PIN and the cleared firsttime and
					// reset flags are stored before finish closes the screen.
					if(isFirst || isreset){
						SharedPreferences.Editor editer = mSharedpreference.edit();
						
						for(int i = 0;i<pass.size();i++){
							password.append(pass.get(i).toString());
							}
						editer.putString("password", password.toString());
							editer.putBoolean("firsttime",false);
							editer.putBoolean("reset", false);
							editer.commit();
							finish();
							Toast.makeText(HarryLockScreen.this, "pattern entered first time will be password for all time", Toast.LENGTH_LONG).show();
					}
					else{
						onCheck();
					}
					
				}
				// Comes after the check: a wrong PIN leaves index at -1 inside onCheck, and this
				// raises it back to 0 for the next attempt.
				index++;
				}
				else{
					// Reached only with index 4, that is, when a fourth digit was entered and the
					// screen is still showing.
					Toast.makeText(HarryLockScreen.this, "no more words", Toast.LENGTH_SHORT).show();
				}
			}
		});

		numTwo = (ImageView) findViewById(R.id.numtwo);
		// Same flow as the digit-one handler, recording 2.
		numTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(index<4){
				pass.add(2);
				passList.get(index).setImageResource(R.drawable.dot_fill);
				passList.get(index).invalidate();
				if(index == 3){
					if(isFirst || isreset){
						SharedPreferences.Editor editer = mSharedpreference.edit();
					
						for(int i = 0;i<pass.size();i++){
							password.append(pass.get(i).toString());
							}
						editer.putString("password", password.toString());
							editer.putBoolean("firsttime",false);
							editer.putBoolean("reset", false);
							editer.commit();
							finish();
							Toast.makeText(HarryLockScreen.this, "pattern entered first time will be password for all time", Toast.LENGTH_LONG).show();
					}
					else{
						onCheck();
					}
				
					
				}
				index++;
				}
				else{
					Toast.makeText(HarryLockScreen.this, "no more words", Toast.LENGTH_SHORT).show();
				}
			}
		});
		numThree = (ImageView) findViewById(R.id.numthree);
		// Same flow as the digit-one handler, recording 3.
		numThree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(index<4){
				pass.add(3);
				passList.get(index).setImageResource(R.drawable.dot_fill);
				passList.get(index).invalidate();
				if(index == 3){
					if(isFirst || isreset){
						SharedPreferences.Editor editer = mSharedpreference.edit();
						
						for(int i = 0;i<pass.size();i++){
							password.append(pass.get(i).toString());
							}
						editer.putString("password", password.toString());
							editer.putBoolean("firsttime",false);
							editer.putBoolean("reset", false);
							editer.commit();
							finish();
							Toast.makeText(HarryLockScreen.this, "pattern entered first time will be password for all time", Toast.LENGTH_LONG).show();
					}
					else{
						onCheck();
					}
				}
				index++;
				}
				else{
					Toast.makeText(HarryLockScreen.this, "no more words", Toast.LENGTH_SHORT).show();
				}
			}
		});
		numFour = (ImageView) findViewById(R.id.numfour);
		// Same flow as the digit-one handler, recording 4.
		numFour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(index<4){
				pass.add(4);
				passList.get(index).setImageResource(R.drawable.dot_fill);
				passList.get(index).invalidate();
				if(index == 3){
					if(isFirst || isreset){
						SharedPreferences.Editor editer = mSharedpreference.edit();
						for(int i = 0;i<pass.size();i++){
							password.append(pass.get(i).toString());
							}
						editer.putString("password", password.toString());
							editer.putBoolean("firsttime",false);
							editer.putBoolean("reset", false);
							editer.commit();
							finish();
							Toast.makeText(HarryLockScreen.this, "pattern entered first time will be password for all time", Toast.LENGTH_LONG).show();
					}
					else{
						onCheck();
					}
				}
				index++;
				}
				else{
					Toast.makeText(HarryLockScreen.this, "no more words", Toast.LENGTH_SHORT).show();
				}
			}
		});
		numFive = (ImageView) findViewById(R.id.numfive);
		// Same flow as the digit-one handler, recording 5.
		numFive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(index<4){
				pass.add(5);
				passList.get(index).setImageResource(R.drawable.dot_fill);
				passList.get(index).invalidate();
				if(index == 3){
					if(isFirst || isreset){
						SharedPreferences.Editor editer = mSharedpreference.edit();
					
						for(int i = 0;i<pass.size();i++){
							password.append(pass.get(i).toString());
							}
						editer.putString("password", password.toString());
							editer.putBoolean("firsttime",false);
							editer.putBoolean("reset", false);
							editer.commit();
							finish();
							Toast.makeText(HarryLockScreen.this, "pattern entered first time will be password for all time", Toast.LENGTH_LONG).show();
					}
					else{
						onCheck();
					}
				}
				index++;
				}
				else{
					Toast.makeText(HarryLockScreen.this, "no more words", Toast.LENGTH_SHORT).show();
				}
			}
		});
		numSix = (ImageView) findViewById(R.id.numsix);
		// Same flow as the digit-one handler, recording 6.
		numSix.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(index<4){
				pass.add(6);
				passList.get(index).setImageResource(R.drawable.dot_fill);
				passList.get(index).invalidate();
				if(index == 3){
					if(isFirst || isreset){
						SharedPreferences.Editor editer = mSharedpreference.edit();
					
						for(int i = 0;i<pass.size();i++){
							password.append(pass.get(i).toString());
							}
						editer.putString("password", password.toString());
							editer.putBoolean("firsttime",false);
							editer.putBoolean("reset", false);
							editer.commit();
							finish();
							Toast.makeText(HarryLockScreen.this, "pattern entered first time will be password for all time", Toast.LENGTH_LONG).show();
					}
					else{
						onCheck();
					}
				
				}
				index++;
				}
				else{
					Toast.makeText(HarryLockScreen.this, "no more words", Toast.LENGTH_SHORT).show();
				}
			}
		});
		numSeven = (ImageView) findViewById(R.id.numseven);
		// Same flow as the digit-one handler, recording 7.
		numSeven.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(index<4){
				pass.add(7);
				passList.get(index).setImageResource(R.drawable.dot_fill);
				passList.get(index).invalidate();
				if(index == 3){
					if(isFirst || isreset){
						SharedPreferences.Editor editer = mSharedpreference.edit();
						
						for(int i = 0;i<pass.size();i++){
							password.append(pass.get(i).toString());
							}
						editer.putString("password", password.toString());
							editer.putBoolean("firsttime",false);
							editer.putBoolean("reset", false);
							editer.commit();
							finish();
							Toast.makeText(HarryLockScreen.this, "pattern entered first time will be password for all time", Toast.LENGTH_LONG).show();
					}
					else{
						onCheck();
					}
				
				}
				index++;
				}
				else{
					Toast.makeText(HarryLockScreen.this, "no more words", Toast.LENGTH_SHORT).show();
				}
			}
		});
		numEight = (ImageView) findViewById(R.id.numeight);
		// Same flow as the digit-one handler, recording 8.
		numEight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(index<4){
				pass.add(8);
				passList.get(index).setImageResource(R.drawable.dot_fill);
				passList.get(index).invalidate();
				if(index == 3){
					if(isFirst || isreset){
						SharedPreferences.Editor editer = mSharedpreference.edit();
						
						for(int i = 0;i<pass.size();i++){
							password.append(pass.get(i).toString());
							}
						editer.putString("password", password.toString());
							editer.putBoolean("firsttime",false);
							editer.putBoolean("reset", false);
							editer.commit();
							finish();
							Toast.makeText(HarryLockScreen.this, "pattern entered first time will be password for all time", Toast.LENGTH_LONG).show();
					}
					else{
						onCheck();
					}
				
				}
				index++;
				}
				else{
					Toast.makeText(HarryLockScreen.this, "no more words", Toast.LENGTH_SHORT).show();
				}
			}
		});
		numNine = (ImageView) findViewById(R.id.numnine);
		// Same flow as the digit-one handler, recording 9.
		numNine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(index<4){
				pass.add(9);
				passList.get(index).setImageResource(R.drawable.dot_fill);
				passList.get(index).invalidate();
				if(index == 3){
					if(isFirst || isreset){
						SharedPreferences.Editor editer = mSharedpreference.edit();
						
						for(int i = 0;i<pass.size();i++){
							password.append(pass.get(i).toString());
							}
						editer.putString("password", password.toString());
							editer.putBoolean("firsttime",false);
							editer.putBoolean("reset", false);
							editer.commit();
						finish();
						Toast.makeText(HarryLockScreen.this, "pattern entered first time will be password for all time", Toast.LENGTH_LONG).show();
					}
					else{
						onCheck();
					}
				}
				index++;
				}
				else{
					Toast.makeText(HarryLockScreen.this, "no more words", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Bound to the view with id numforget, yet its handler records the digit 0.
		numZero = (ImageView) findViewById(R.id.numforget);
		numZero.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(index<4){
				pass.add(0);
				passList.get(index).setImageResource(R.drawable.dot_fill);
				passList.get(index).invalidate();
				if(index == 3)
				{
					if(isFirst || isreset){
						SharedPreferences.Editor editer = mSharedpreference.edit();
						
						for(int i = 0;i<pass.size();i++){
							password.append(pass.get(i).toString());
							}
						editer.putString("password", password.toString());
							editer.putBoolean("firsttime",false);
							editer.putBoolean("reset", false);
							editer.commit();
						finish();
						Toast.makeText(HarryLockScreen.this, "pattern entered first time will be password for all time", Toast.LENGTH_LONG).show();
					}
					else{
						 onCheck();
						}
				
				}
				index++;
				}
				else{
					Toast.makeText(HarryLockScreen.this, "no more words", Toast.LENGTH_SHORT).show();
				}
			}
		});

		numdelete = (ImageView) findViewById(R.id.numdelete);
		numdelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// index is decremented first so that it names the last filled dot. That digit is
				// then removed and its dot emptied. At 0 there is nothing to remove, so only a
				// toast is shown.
				if(index > 0){
				index--;
				pass.remove(index);
				passList.get(index).setImageResource(R.drawable.dot_unfill);
				passList.get(index).invalidate();

				}
				else{
					Toast.makeText(HarryLockScreen.this, "no more words to delete", Toast.LENGTH_SHORT).show();
				}
			}
		});
		ImageView emergency = (ImageView) findViewById(R.id.emergency);
		emergency.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Constructs PasswordDialogue with this activity and true; the returned object is
				// not kept here.
				new PasswordDialogue(HarryLockScreen.this,true);
				
			}
		});

	}
	
	/**
	 * Compares the entered digits with the stored PIN one character at a time. On a match it
	 * closes the screen. On a mismatch it shows a custom toast and clears every digit and dot,
	 * leaving index at -1 for the calling handler to raise to 0.
	 */
	public void onCheck() {
		
		String checkpass = null;
		boolean flag = false;
		// The stored PIN string. Its length must equal the number of entered digits before any
		// digit is compared.
		checkpass = mSharedpreference.getString("password", null);
		Log.d("hp", "pass size is" + index);
		Log.d("hp", "password size is" + checkpass.length());
		if (checkpass.length() == pass.size()) {
			for (int i = 0; i < pass.size(); i++){
				// Each digit is turned into text and compared with one character of the PIN.
				// Stored "1234" and taps 1, 2, 3, 4 match at every position.
				if(String.valueOf(pass.get(i)).equals(checkpass.charAt(i)+"")){
				Log.d("hp", "inside if");
				 // flag goes true on each match. The first mismatch sets it false and breaks out,
				 // so flag is true after the loop only if every digit matched.
				 flag = true;
				}
				else{
					Log.d("hp", "inside else");
					Toast.makeText(this, "wrong password entered..", Toast.LENGTH_SHORT).show();
						// clear the entered digits and their dots
						for(int j =0;j<= pass.size();j++){
							if(index >=0){
								pass.remove(index);
								passList.get(index).setImageResource(R.drawable.dot_unfill);
								passList.get(index).invalidate();
								index--;
							}
						}
						 flag = false;
						 break;
				}
			}
				
		
		}

		else {
			// Length mismatch: the entry is cleared in the same way as a digit mismatch, and flag
			// stays false.
			Toast.makeText(this, "wrong password entered..", Toast.LENGTH_SHORT).show();
				for(int i =0;i<= pass.size();i++){
					if(index >=0){
						pass.remove(index);
						passList.get(index).setImageResource(R.drawable.dot_unfill);
						passList.get(index).invalidate();
						index--;
					}
				}
				Log.d("hp", "inside else camera start");
		}
		if (flag) {
			// When unlock is set, a correct PIN also stops HarryLockService before closing.
			// Otherwise only this activity closes.
			if (unlock) {
				Intent i = new Intent(HarryLockScreen.this,HarryLockService.class);
				stopService(i);
				Log.d("hp", "inside if service+lock finished");
				finish();
			} else {
				finish();
				Log.d("hp", "inside else lock finissed");
			}
		} else {
			
			Log.d("hp", "inside else camera start");
			Toast toast = new Toast(this);
			// The toast uses a custom layout inflated from toastlayout instead of a text message.
			toast.setView(((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toastlayout, null));
			toast.setDuration(1000);
			toast.show();
			// Runs after either clearing loop above. With four digits and index 3, those loops
			// remove positions 3, 2 and 1, then stop because pass.size() shrinks below the loop
			// counter, leaving one digit and index 0. This loop removes position 0, so pass is
			// empty and index is -1.
			for(int i =0;i<= pass.size();i++){
				if(index >=0){
					pass.remove(index);
					passList.get(index).setImageResource(R.drawable.dot_unfill);
					passList.get(index).invalidate();
					index--;
				}
			}
			
		}
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back is consumed, so it cannot dismiss the lock screen. Every other key returns false
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			return true;
		}
		return false;
	}
	
	/**
	 * If the hard-coded target package is installed, sends it a plain-text share containing this
	 * app's label and its store link. Otherwise opens that package's store page so it can be
	 * installed.
	 */
	public void forGoogle(){
		
		boolean existing = isPackageExists("com.google.android.apps.plus");
		
		if(existing){
		PackageManager pm = getApplicationContext().getPackageManager();
		ApplicationInfo ai;
		try {
			// If this app's own info cannot be found, the label falls back to "(unknown)".
			ai = pm.getApplicationInfo(this.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
			ai = null;
		}
		final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
		Log.d("check", "appName="+applicationName);
		Log.d("check", "packageName="+this.getPackageName());
		Intent shareIntent = ShareCompat.IntentBuilder.from(this)
				.setText("I found this awesome application "+ applicationName +".\nYou can download this app from Google Play: https://play.google.com/store/apps/details?id="+ this.getPackageName())
				.setType("text/plain")
				.getIntent();
		// Setting the package restricts the share intent to that one app, so no chooser is shown.
		shareIntent.setPackage("com.google.android.apps.plus");
		startActivity(shareIntent);
		}
		else{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.plus"));
			startActivity(intent);
		}
	}

	public boolean isPackageExists(String targetPackage){
	    PackageManager pm=getPackageManager();
	    // Linear scan of all installed applications; it stops at the first package name that
	    // equals the target.
	    List<ApplicationInfo> packages = pm.getInstalledApplications(0);
	    boolean exists = false;
	    for (ApplicationInfo packageInfo : packages) {
	    if(packageInfo.packageName.equals(targetPackage)){
	          exists = true;
	          break;
	        }
	        else{
	          exists= false;
	        }
	      }
	    return exists;
	}
	/**
	 * Runs the POST off the main thread, because Android rejects network calls made on the UI
	 * thread. It uses the url field as it stands when the task executes.
	 */
	class MyTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params) {
			getfollowingJSONFromUrl(url);
			return null;
		}
	}
	/**
	 * Static, so these values are shared by every instance and every call. json holds the text of
	 * the last response read.
	 */
	static JSONObject jObj = null;
	static String json = "";
	static InputStream is = null;
	public String getfollowingJSONFromUrl(String url) {
	    json = ""; // no reply from an earlier call stands for this one
	    try {
	        DefaultHttpClient httpClient = new DefaultHttpClient();
	        // Sends a form-encoded POST whose single field, imei, carries the imei field's value.
	        HttpPost httpPost = new HttpPost(url);
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
	        nameValuePairs.add(new BasicNameValuePair("imei", imei));
	        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	        HttpResponse httpResponse = httpClient.execute(httpPost);
	        HttpEntity httpEntity = httpResponse.getEntity();
	        is = httpEntity.getContent(); 
	     
	    } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	    } catch (ClientProtocolException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    try {
	        // Decodes the body as ISO-8859-1 and appends a newline after each line. If the request
	        // above failed and is holds null, the resulting exception is caught below and json
	        // stays empty.
	        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),8);
	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	        is.close();
	        json = sb.toString();
	        Log.e("check", "json is " + json);
	    } catch (Exception e) {
	        Log.e("check", "Error converting result " + e.toString());
	    }
	    // Returns the response text, or the empty string if reading did not finish.
	    return json;
	}
	/**
	 * Returns the lowercase hex MD5 digest of text, always 32 characters for the 16-byte digest.
	 */
	public String MD5(String text) {
		   try {
		        MessageDigest md = MessageDigest.getInstance("MD5");
		        // getBytes uses the platform default charset, so non-ASCII text hashes according
		        // to that charset.
		        byte[] array = md.digest(text.getBytes());
		        StringBuffer sb = new StringBuffer();
		        for (int i = 0; i < array.length; ++i) {
		          // OR-ing with 0x100 forces three hex digits, and substring(1,3) keeps the last
		          // two. Byte 0x0A gives "10a", which becomes "0a", keeping the leading zero. Byte
		          // -1 gives 0x1FF, which becomes "ff".
		          sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
		       }
		        return sb.toString();
		    } catch (NoSuchAlgorithmException e) {
		    }
		    // Reached only when no MD5 provider exists; callers then get null rather than a
		    // string.
		    return null;
		}
}
