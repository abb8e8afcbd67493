/*
 * Shows the entry screen. On creation it initialises the ad SDK, shows a progress dialog and
 * starts a three-second timer; when the timer ends it cancels the dialog, shows an ad and requests
 * the next one. The enter handler opens HarryPreferenceActivity. Back presses depend on the
 * "rated" integer in the PIPCAMERA preferences: while it is 0 a rating dialog appears instead of
 * leaving, and either feedback button sets it to 1, so later back presses go through the ad's back
 * handling and finish the activity.
 */
package com.norvarix.piplockscreen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class EnterActivity extends Activity {
	private StartAppAd startAppAd;
	ProgressDialog dialog;
	/**
	 * PIPCAMERA preferences, the same file name GalleryActivity opens. Here it holds only the
	 * "rated" flag that onBackPressed reads.
	 */
	SharedPreferences statusPref;

	@TargetApi(Build.VERSION_CODES.FROYO)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		 setContentView(R.layout.first_activity);
		 statusPref = getSharedPreferences("PIPCAMERA",
					Context.MODE_PRIVATE);
		// Create an ad.
	     startAppAd = new StartAppAd(this);
		 dialog = ProgressDialog.show(EnterActivity.this, null,
					"downloading ...");
		// Show the ad once the dialog has been up for three seconds.
			CountDownTimer count = new CountDownTimer(3000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					// Runs once, 3000 ms after start(), since onTick does nothing. This is the
					// only place the progress dialog is closed.
					dialog.cancel();
					// Show ad.
					if (startAppAd != null) {
						startAppAd.showAd(); 
					    // Requests another ad right after showing the current one.
					    startAppAd.loadAd();
					}
				}
			};
			count.start();

    }
	/**
	 * Takes a View so it can serve as a click handler. It opens HarryPreferenceActivity without
	 * finishing this screen.
	 */
	public void enter (View v)
	{
		Intent enterIntent= new Intent(EnterActivity.this,HarryPreferenceActivity.class);
		startActivity(enterIntent);
	}
	/*
	 *  Rate Dialog.
	 */	  
		 @SuppressLint("NewApi")
		public void showRateDialoge(){
		    // Any exception while building or showing the dialog is swallowed, so on failure the
		    // back press does nothing at all.
		    try{
		     	android.app.AlertDialog.Builder builder ;
		     	// The Holo panel theme exists only from Honeycomb on, so older devices get the
		     	// default dialog theme.
		     	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
		     	 builder = new android.app.AlertDialog.Builder(
		    			this,android.R.style.Theme_Holo_Light_Panel);
		     	}else{
		         builder = new android.app.AlertDialog.Builder(this);
		     	}
		         builder.setIcon(R.drawable.icon);
		         builder.setTitle(R.string.app_name);		     
		    	// setCancelable(false) means the dialog closes only through one of its three
		    	// buttons.
		    	builder.setMessage("We are constantly working to improve this app for you. Please help us by giving your valuable feedback. \n\nHow about sharing your experience?")
		    	
				.setCancelable(false)
					.setNegativeButton("Later", new DialogInterface.OnClickListener() {
					// Leaves "rated" at 0, so the next back press shows this dialog again.
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.cancel();
						finish();
					}
				})
					.setNeutralButton("Needs Work", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int which) {
							statusPref = getSharedPreferences("PIPCAMERA",
									Context.MODE_PRIVATE);
							// Saves rated=1 before the mail chooser opens, so the flag is kept
							// whether or not mail is sent; commit writes synchronously.
							SharedPreferences.Editor editor = statusPref.edit();
							editor.putInt("rated", 1);
							editor.commit();
							Intent emailIntent = new Intent(
									android.content.Intent.ACTION_SEND);
							emailIntent.setType("message/rfc822");
							emailIntent
									.putExtra(Intent.EXTRA_EMAIL,
											new String[] { "feedback@mail.example" });
							emailIntent.putExtra(Intent.EXTRA_SUBJECT,
									"Feedback for Pip Lock Screen");
							emailIntent.putExtra(Intent.EXTRA_TEXT, "");
							startActivity(Intent.createChooser(emailIntent,
									"Choose"));
							dialog.cancel();
							finish();
						}
					})
					
				.setPositiveButton("Love It!", new DialogInterface.OnClickListener() {
					// Unlike the other two buttons this does not finish the activity; because
					// "rated" is now 1, the next back press finishes it.
					public void onClick(final DialogInterface dialog, final int id) {
						SharedPreferences.Editor editor = statusPref.edit();
						editor.putInt("rated", 1);
						editor.commit();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + getPackageName())));
						dialog.cancel();
					}
				});
		
		    	final android.app.AlertDialog alert = builder.create();
		    	alert.show();
		    }catch(Exception e){}

		}	
		 
	
	@Override
	public void onBackPressed() {
		// Falls back to 0 when the key was never written, so the first back press always shows the
		// rating dialog.
		int rated = statusPref.getInt("rated", 0);

		if (rated == 0) {
			showRateDialoge();
		} else {
			startAppAd.onBackPressed();
			finish();	
			}
	}	
}
