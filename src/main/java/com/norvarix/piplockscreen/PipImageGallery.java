/*
 * Builds a framed picture from a photo whose path is stored under "uri" in the "PIPCAMERA"
 * preferences. onCreate shows a blurred, square copy of the photo as the background and fills a
 * gallery with overlay frames. Each tap masks the photo into that frame's shape, placing it by
 * per-frame offsets and sizes scaled to the screen, and lays the frame on top. Back or the done
 * handler opens a prompt that either leaves or captures the composed layout as a PNG on external
 * storage. A saved image's path is stored under "pipuri", and both choices return to
 * HarryPreferenceActivity.
 */
package com.norvarix.piplockscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class PipImageGallery extends Activity {
	/**
	 * Pairs with origpics by index: entry i is the shape that cuts the photo for frame i, while
	 * origpics[i] is the frame drawn on top. These two arrays and X, Y, w and H each hold 22
	 * entries, and the gallery position indexes all six.
	 */
	int[] maskpics = { R.drawable.mask_1, R.drawable.mask_2, R.drawable.mask_3,
			R.drawable.mask_4, R.drawable.mask_5, R.drawable.mask_6,
			R.drawable.mask_7, R.drawable.mask_8, R.drawable.mask_9,
			R.drawable.mask_10, R.drawable.mask_11, R.drawable.mask_12,
			R.drawable.mask_13, R.drawable.mask_14, R.drawable.mask_15,
			R.drawable.mask_16, R.drawable.mask_17, R.drawable.mask_18,
			R.drawable.mask_19, R.drawable.mask_20, R.drawable.mask_21,
			R.drawable.mask_22 };
	int[] origpics = { R.drawable.overlay_1, R.drawable.overlay_2,
			R.drawable.overlay_3, R.drawable.overlay_4, R.drawable.overlay_5,
			R.drawable.overlay_6, R.drawable.overlay_7, R.drawable.overlay_8,
			R.drawable.overlay_9, R.drawable.overlay_10, R.drawable.overlay_11,
			R.drawable.overlay_12, R.drawable.overlay_13, R.drawable.overlay_14,
			R.drawable.overlay_15, R.drawable.overlay_16, R.drawable.overlay_17,
			R.drawable.overlay_18, R.drawable.overlay_19, R.drawable.overlay_20,
			R.drawable.overlay_21, R.drawable.overlay_22 };

	/**
	 * Placement and size of the photo for each frame, in pixels of a 720-pixel-wide reference;
	 * maskBitmap multiplies them by widthRatio. For frame 0 on a 1080-pixel screen (ratio 1.5),
	 * the photo is scaled to 667 by 789 and drawn at 207, 121.
	 */
	int[] X = { 138, 161, 128, 108, 183, 167, 171, 161, 234, 342, 265, 207,
			270, 126, 268, 212, 244, 276, 152, 147, 188, 200 };
	int[] Y = { 81, 131, 84, 74, 243, 191, 252, 192, 290, 233, 343, 278, 234,
			174, 65, 103, 83, 303, 288, 398, 236, 160 };

	int[] w = { 445, 390, 310, 323, 261, 390, 286, 418, 255, 237, 324,
			306, 292, 417, 187, 298, 236, 300, 316, 228, 347, 320 };
	int[] H = { 526, 536, 428, 598, 214, 330, 368, 432, 351, 405, 295,
			351, 298, 419, 587, 470, 241, 355, 356, 220, 341, 400 };
	/**
	 * Static, reset to 0 in each onCreate; it holds the last tapped gallery position.
	 */
	public static int picid = 0;
	private Context ctx;
	RelativeLayout mRelative;
	ImageView imageView, maskView, mainImage;
	SharedPreferences mSharedPreference;
	SharedPreferences.Editor editor, speditor;
	private int width, height;
	String url;
	float widthRatio;
	private Bitmap mainBitmap, maskbitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		setContentView(R.layout.activity_pipgallery);

		Gallery ga = (Gallery) findViewById(R.id.Gallery01);
		ga.setAdapter(new ImageAdapter(this));
		mSharedPreference = getSharedPreferences("PIPCAMERA", MODE_PRIVATE);
		mainImage = (ImageView) findViewById(R.id.mainImage);
		imageView = (ImageView) findViewById(R.id.imageView01);
		maskView = (ImageView) findViewById(R.id.frameimageView);
		mRelative = (RelativeLayout) findViewById(R.id.mrelative);
		url = mSharedPreference.getString("uri", null);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		// Converts the 720-pixel reference to this screen; a 1080-pixel-wide display gives 1.5.
		widthRatio = width / 720f;
		Log.d("check", "width ratio is" + widthRatio);
		picid = 0;
		maskbitmap = BitmapFactory.decodeResource(getResources(),
				origpics[picid]);
		// The assignment inside the condition both decodes the file and null-checks the result. A
		// missing key or an undecodable file shows a toast and finishes the activity, though the
		// rest of onCreate still runs.
		if (url != null && (mainBitmap = BitmapFactory.decodeFile(url)) != null) {
			// Scales the photo to a width-by-width square, the same size as the masks and
			// overlays, so its aspect ratio is not kept. The blurred copy of this unmasked image
			// fills mainImage as the background.
			mainBitmap = Bitmap.createScaledBitmap(mainBitmap, width,
					width, false);
			mainImage.setImageBitmap(BlurBuilder.fastblur(mainBitmap, 12));

		} else {
			Toast.makeText(this,
					"something went wrong,please select Photo again", Toast.LENGTH_SHORT).show();
			finish();
		}

		// Touches on the masked photo are handled by MyTouch.
		imageView.setOnTouchListener(new MyTouch(this));

		ga.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Each tap rebuilds the masked photo from the full mainBitmap and places the
				// matching overlay, also scaled to width by width, in maskView above it.
				picid = position;
				Log.d("check", "pic id is .." + picid);
				Bitmap maskbitmap = maskBitmap(mainBitmap, picid);
				Log.d("check", "maskbitmap is " + maskbitmap);
				imageView.setImageBitmap(maskbitmap);
				Bitmap overlay = BitmapFactory.decodeResource(getResources(),
						origpics[picid]);
				overlay = Bitmap.createScaledBitmap(overlay, width, width,
						false);
				maskView.setImageBitmap(overlay);
				maskView.setVisibility(View.VISIBLE);
			}
		});

	}

	// converts dip to pixels
	int getPixel(float dip) {
		// At density 2.0, 150 dip becomes 300 pixels; the cast drops any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, getResources().getDisplayMetrics());
	}

	public class ImageAdapter extends BaseAdapter {
		public ImageAdapter(Context c) {
			// Stores the context in the outer activity's ctx field, which getView uses.
			ctx = c;
		}

		// ---returns the number of images---
		public int getCount() {
			// Counts maskpics while getView reads origpics; the two arrays have equal lengths.
			return maskpics.length;
		}

		// ---returns the ID of an item---
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		// ---returns an ImageView view---
		public View getView(int position, View convertView, ViewGroup parent) {

			// Builds a new ImageView on every call instead of reusing convertView. Each thumbnail
			// shows an overlay frame at 150 by 120 dip.
			ImageView iv = new ImageView(ctx);
			iv.setImageResource(origpics[position]);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(new Gallery.LayoutParams(getPixel(150), getPixel(120)));
			iv.setPadding(getPixel(20), getPixel(10), getPixel(10), getPixel(10));
			return iv;
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not close the activity directly; it opens the save prompt, whose buttons do
		// the leaving.
		showPipDialoge();
		return;
	}

	@SuppressLint("NewApi")
	public void showPipDialoge() {
		try {
			AlertDialog.Builder builder;
			// The Holo panel theme needs API 11, hence the version check and the suppression
			// annotation.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				builder = new AlertDialog.Builder(this,
						android.R.style.Theme_Holo_Light_Panel);
			} else {
				builder = new AlertDialog.Builder(this);
			}
			builder.setIcon(R.drawable.icon);
			builder.setTitle(R.string.app_name);
			builder.setMessage(
					"would you like to share this image as Pip image??")
					.setCancelable(false)
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int id) {
									// CLEAR_TOP removes activities above an existing
									// HarryPreferenceActivity. Nothing is saved on this path.
									dialog.cancel();
									Intent in = new Intent(PipImageGallery.this,
											HarryPreferenceActivity.class);
									in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									overridePendingTransition(
											R.anim.animation_enter,
											R.anim.animation_leave);
									startActivity(in);
									finish();

								}
							})
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int id) {

									// The drawing cache of mRelative captures the background,
									// masked photo and overlay as currently laid out, and that
									// bitmap is what gets saved.
									mRelative.setDrawingCacheEnabled(true);
									Bitmap pipbitmap = mRelative
											.getDrawingCache(true);
									if (pipbitmap != null) {
										try {
											// The name uses only the seconds field of the current
											// time, so names range from pipimage0.png to
											// pipimage59.png.
											writeBitmapToFile(pipbitmap,
													"pipimage"
															+ new Date()
																	.getSeconds()
															+ ".png");
										} catch (Exception e) {
											e.printStackTrace();
											Toast.makeText(
													PipImageGallery.this,
													"something went wrong ,try again",
													Toast.LENGTH_LONG).show();
										}

									} else {
										Toast.makeText(
												PipImageGallery.this,
												"something went wrong ,try again",
												Toast.LENGTH_LONG).show();
									}
									dialog.cancel();
									Intent in = new Intent(PipImageGallery.this,
											HarryPreferenceActivity.class);
									in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									overridePendingTransition(
											R.anim.animation_enter,
											R.anim.animation_leave);
									// On success writeBitmapToFile has already started
									// HarryPreferenceActivity and finished, so this check keeps it
									// from starting twice. After a failure the activity starts
									// here.
									if (!isFinishing()) { // not yet opened by writeBitmapToFile
										startActivity(in);
									}
									finish();

								}
							});

			AlertDialog alert = builder.create();

			// Any exception while building or showing the dialog is caught and ignored, which
			// leaves the activity unchanged.
			alert.show();
		} catch (Exception e) {
		}

	}

	/**
	 * Draws the scaled photo at its frame's offset on a transparent width-by-width canvas. It then
	 * draws the mask with DST_IN, which keeps each photo pixel only as far as the mask pixel at
	 * that spot is opaque. Canvas areas the photo does not cover stay transparent.
	 */
	private Bitmap maskBitmap(Bitmap bitmap, int pos) {
		Bitmap result;
		Bitmap mask = BitmapFactory.decodeResource(getResources(),
				maskpics[pos]);
		Log.d("check", "inside mask bitmap method..width is" + width);
		mask = Bitmap.createScaledBitmap(mask, width, width, false);
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) (w[pos] * widthRatio),
				(int) (H[pos] * widthRatio), false);
		result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		mCanvas.drawBitmap(bitmap, (int) (X[pos] * widthRatio),
				(int) (Y[pos] * widthRatio), null);
		mCanvas.drawBitmap(mask, 0f, 0f, paint);
		paint.setXfermode(null);
		Log.d("check", "result is " + result);
		return result;
	}

	/**
	 * Compresses the bitmap to PNG in memory, writes it into a PipLock folder under external
	 * storage, and records the path under "pipuri" with a synchronous commit. Any exception
	 * reaches the caller before the preference changes.
	 */
	private void writeBitmapToFile(Bitmap bitmap, String filename)
			throws Exception {
		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard.getAbsolutePath() + "/PipLock");
		dir.mkdirs();
		File file = new File(dir, filename);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		FileOutputStream f = new FileOutputStream(file);
		try {
			f.write(baos.toByteArray());
			f.flush();
		} finally {
			// Closing in finally releases the file even when the write throws.
			f.close();
		}
		String url = sdCard.getAbsolutePath() + "/PipLock/" + filename;
		editor = mSharedPreference.edit();
		editor.putString("pipuri", url);
		editor.commit();
		startActivity(new Intent(this, HarryPreferenceActivity.class));
		finish();
		Toast.makeText(this, "Pip image selected", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens the same save prompt as the back key. The View parameter matches the signature Android
	 * uses for click handlers named in layouts.
	 */
	public void onDone(View view) {
		showPipDialoge();
	}
}
