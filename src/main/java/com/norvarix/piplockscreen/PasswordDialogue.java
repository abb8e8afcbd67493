/*
 * Shows a password prompt over the activity that created it and checks the typed code against
 * values in the "PIPCAMERA" preferences. The constructor shows the dialog before it sets the
 * preferences field. That order works because the OK button's listener reads preferences only when
 * the button is clicked. A matching normal or emergency code finishes the calling activity and,
 * except for the default emergency code, opens HarryPreferenceActivity.
 */
package com.norvarix.piplockscreen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class PasswordDialogue{
	private EditText text;
	String pass, password;
	SharedPreferences mSharedpreference;
	SharedPreferences.Editor editor;
	boolean emergency;

	/**
	 * emergency picks both the title and the stored key the entry is compared with:
	 * "emergencypassword" or "password".
	 */
	public PasswordDialogue(Context context,boolean emergency) {
		Log.d("check", "inside dialogu view..");
		this.emergency = emergency;
		showPasswordDialog(context);
		mSharedpreference = context.getSharedPreferences("PIPCAMERA",
				Context.MODE_PRIVATE);
	}

	public void showPasswordDialog(final Context context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final ViewGroup nullParent = null;

		ViewGroup passwordView = (ViewGroup) inflater.inflate(
				R.layout.passworddialog, nullParent);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setView(passwordView);
		if(emergency){
			builder.setTitle("Enter Emergency Password");
		}
		else{
			builder.setTitle("Enter Password");
		}
		builder.setCancelable(true);

		final AlertDialog dialog = builder.create();

		dialog.show();

		text = (EditText) passwordView.findViewById(R.id.text);

		Button okButton = (Button) passwordView
				.findViewById(R.id.from_gallary);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is read only on each OK click, so the dialog can be used for repeated
				// attempts while it stays open.
				pass = text.getText().toString();
				if(emergency){
					password = mSharedpreference.getString("emergencypassword",
							null);
					// Only the character count is checked, so any four characters reach the
					// comparison. Any other length shows a toast and leaves the dialog open.
					if (pass.length() == 4) {
						if (password != null) {
							if (pass.equals(password)) {
								// On a match, context must be a HarryLockScreen for the cast that
								// follows. A wrong emergency code leaves the dialog open and shows
								// no message.
								dialog.dismiss();
								((HarryLockScreen)context).finish();
								context.startActivity(new Intent(context,
										HarryPreferenceActivity.class));
							}
						} else {
							// no emergency password stored yet, accept the default one
							if (pass.equals("1234")) {
								// While no emergency code is stored, "1234" closes the lock screen
								// without opening the preferences screen.
								dialog.dismiss();
								
								((HarryLockScreen)context).finish();

							}
						}
						
					} else {
						Toast.makeText(context,
								"Password should only contain four digits", Toast.LENGTH_SHORT).show();
					}
				}else{
				password = mSharedpreference.getString("password",
						null);
				if (pass.length() == 4) {
					// If no "password" is stored, equals against null is false, so every entry
					// takes the wrong-password branch, which also dismisses the dialog. On a
					// match, context must be a HarryLockActivity for the cast.
					if (pass.equals(password)) {
						dialog.dismiss();
						((HarryLockActivity)context).finish();
						context.startActivity(new Intent(context,
								HarryPreferenceActivity.class));

					} else {
						dialog.dismiss();
						Toast.makeText(context,
								"wrong password entered,try again", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context,
							"Password should only contain four digits", Toast.LENGTH_SHORT).show();
				}
			}
		}});
	}
}
