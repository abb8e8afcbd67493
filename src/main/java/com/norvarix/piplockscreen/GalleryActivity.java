/*
 * Lets the user pick an image from a remote catalogue. On creation FetchThumbnails downloads an
 * XML list of file names into imageUrls, installs ImageAdapter, whose views each fetch their own
 * thumbnail, and then starts DownloadImage for currentIndex. Tapping a gallery item changes
 * currentIndex and runs DownloadImage again; it fetches the full image, shows it, saves it as a
 * PNG under /Picture on external storage and stores its path in the PIPCAMERA preferences. Network
 * work runs in AsyncTasks, and both task types share the single progressDialog field.
 */
package com.norvarix.piplockscreen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GalleryActivity extends Activity {

	/**
	 * Both endpoints come from system properties, with the literal used when the property is
	 * unset.
	 */
	private final String IMAGES_URL = System.getProperty("piplock.images_url", "http://images.example/iphone_lock/getImages.php");
	private String SERVER_BASE = System.getProperty("piplock.server_base", "https://s3.amazonaws.com/iphonelock");
	private Gallery ga;
	private ProgressDialog progressDialog;
	/**
	 * Index into imageUrls of the image DownloadImage fetches. It starts at 0, so the automatic
	 * load after the list arrives uses the first entry.
	 */
	private int currentIndex;
	private Bitmap currentBitmap;
	private ImageView imageView;
	/**
	 * Set from the list's <count> element; it is only logged and is not used to size anything.
	 */
	private int count;
	/**
	 * File names in document order. Each one names a thumbnail, a full image and the saved file.
	 */
	private ArrayList<String> imageUrls;
	public static int picid = 0;
	private List<String> tempArray;
	SharedPreferences mSharedPreference;
	SharedPreferences.Editor speditor;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		imageUrls = new ArrayList<String>();
		tempArray = new ArrayList<String>();

		ga = (Gallery) findViewById(R.id.Gallery01);
		mSharedPreference = getSharedPreferences("PIPCAMERA",
				Context.MODE_PRIVATE);
		imageView = (ImageView) findViewById(R.id.ImageView01);
		ga.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The gallery position indexes imageUrls directly, because the adapter reports one
				// item per entry.
				currentIndex = position;
				new DownloadImage().execute();
			}
		});
		count = 0;

		Log.d("check", "inside on create of Gallery Activity..");

		new FetchThumbnails().execute();
	}

	public int getpic() {
		return picid;
	}

	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {

			return imageUrls.size();
		}

		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		/**
		 * convertView is ignored, so every call builds a new ImageView and starts a new thumbnail
		 * download.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView iv = new ImageView(GalleryActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// The 150x120 dp size is converted to pixels for the screen density by getPixel.
			iv.setLayoutParams(new Gallery.LayoutParams(getPixel(150), getPixel(120)));
			iv.setPadding(getPixel(20), getPixel(10), getPixel(10),
					getPixel(10));

			Log.d("check",
					"inside else block  and imageurl is " + imageUrls.get(position));

			String sourceUrl = SERVER_BASE + "/thumbnails/" + imageUrls.get(position);
			new AsyncTask<Void, Void, Bitmap>() {
				protected Bitmap doInBackground(Void... params) {
					// Only spaces are encoded. A failed download yields null, which leaves the
					// view blank.
					return getBitmapFromURL(sourceUrl.replace(" ", "%20"));
				}

				protected void onPostExecute(Bitmap result) {
					iv.setImageBitmap(result);
				}
			}.execute();

			return iv;
		}

	}

	/**
	 * Example: at density 2.0, 150 dp gives 300 px; the cast drops any fraction.
	 */
	int getPixel(float dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, getResources().getDisplayMetrics());
	}

	private class FetchThumbnails extends AsyncTask<Void, Void, Void> {
		public FetchThumbnails() {

		}

		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(GalleryActivity.this, "",
					"Downloading....");
			progressDialog.setCancelable(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			InputStream in = null;
			try {
				URL url = new URL(IMAGES_URL);
				Log.i("check", "url ishttp://images.example/iphone_lock/getImages.php");
				URLConnection connection = url.openConnection();

				HttpURLConnection httpConnection = (HttpURLConnection) connection;

				// Only a 200 response is parsed. Any other code just logs, leaving imageUrls
				// empty, so onPostExecute shows the connection toast.
				int code = httpConnection.getResponseCode();
				if (code == 200) {
					in = httpConnection.getInputStream();

					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					// Refuse DOCTYPE declarations so no external entities get resolved
					try {
						dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					} catch (ParserConfigurationException e) {
						// not supported by this parser
					}
					dbf.setExpandEntityReferences(false);
					DocumentBuilder db = dbf.newDocumentBuilder();
					Document dom = db.parse(in);
					Element res = dom.getDocumentElement();

					// Only the first <count> element is read, and only if it has a child.
					// Non-numeric text throws NumberFormatException, which the general catch below
					// handles.
					NodeList nl = res.getElementsByTagName("count");
					if (nl != null && nl.getLength() > 0) {
						Element countEle = (Element) nl.item(0);
						if (countEle.hasChildNodes())
							count = Integer.parseInt(countEle.getFirstChild()
									.getNodeValue());
						Log.d("devlog", "count is" + count);
					}

					// Each <image> element's first child gives one file name. An element with no
					// children throws, which stops parsing but keeps the names already added.
					nl = res.getElementsByTagName("image");
					if (nl != null && nl.getLength() > 0) {
						for (int i = 0; i < nl.getLength(); i++) {
							Element imageEle = (Element) nl.item(i);
							imageUrls.add(imageEle.getFirstChild()
									.getNodeValue());
							Log.d("devlog", "imageele is" + imageEle);
						}
					} else
						return null;
				} else {
					Log.i(getClass().getSimpleName(),
							"Upload failed - invalid response code");
				}
			} catch (MalformedURLException e) {
				Log.i(getClass().getSimpleName(),
						"Upload failed - malformed url");
				if (progressDialog != null)
					progressDialog.dismiss();
			} catch (IOException e) {
				Log.i(getClass().getSimpleName(),
						"Upload failed - ioexception");
				if (progressDialog != null)
					progressDialog.dismiss();
			} catch (Exception e) {
				Log.i(getClass().getSimpleName(),
						"Upload failed - " + e.toString());
				if (progressDialog != null)
					progressDialog.dismiss();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			// Closes the dialog from onPreExecute whether or not the list loaded.
			progressDialog.dismiss();
			if (imageUrls.size() != 0) {

				Log.i("check", "inside post execute of fetch thumnails");

				for (int i = 0; i < imageUrls.size(); i++) {
					tempArray.add(imageUrls.get(i));
				}

				ga.setAdapter(new ImageAdapter(GalleryActivity.this));

				// Loads the full image at currentIndex, initially 0, without waiting for a tap.
				new DownloadImage().execute();
			} else {
				Toast.makeText(GalleryActivity.this,
						"Could not connect to server", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private class DownloadImage extends AsyncTask<Void, Void, Bitmap> {

		protected void onPreExecute() {
			super.onPreExecute();
			// Each download shows a new dialog and stores it in the shared field that this task's
			// onPostExecute later dismisses.
			progressDialog = ProgressDialog.show(GalleryActivity.this, "",
					"Downloading....");
			progressDialog.setCancelable(true);
		}

		protected Bitmap doInBackground(Void... params) {

			Bitmap bm = null;
			try {
				// Builds SERVER_BASE/images/<name> with spaces encoded. getBitmapFromURL returns
				// null on failure rather than throwing, so that case reaches the toast in
				// onPostExecute.
				bm = getBitmapFromURL(SERVER_BASE + "/images" + "/"
						+ imageUrls.get(currentIndex).replace(" ", "%20"));
			} catch (Exception e) {
				progressDialog.dismiss();
			}
			return bm;
		}

		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				imageView.setImageBitmap(result);
				currentBitmap = result;
				// The encoded name is also used as the file name, so a name with spaces is saved
				// with %20 in it.
				String filename = imageUrls.get(currentIndex).replace(" ",
						"%20");
				try {
					writeBitmapToFile(currentBitmap, filename);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(GalleryActivity.this, "try again",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GalleryActivity.this, "try again",
						Toast.LENGTH_SHORT).show();
			}
			progressDialog.dismiss();

		}
	}

	/**
	 * Opens the connection, decodes the body through decodeFile and returns the bitmap, or null on
	 * any failure. IOExceptions print a stack trace and other exceptions are dropped.
	 */
	private Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap = null;
		try {

			URL url = new URL(src);

			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();

			connection.setDoInput(true);

			connection.connect();

			InputStream input = connection.getInputStream();
			myBitmap = decodeFile(input);
			input.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();

		} catch (Exception e) {

		}
		return myBitmap;

	}

	/**
	 * Reads the whole stream into memory once so the bytes can be decoded twice: first for the
	 * bounds only, then with a sample size chosen from the screen width.
	 */
	private Bitmap decodeFile(InputStream is) {
		Bitmap myBitmap = null;
		try {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			int len = 0;
			byte[] buffer = new byte[1024];

			while ((len = is.read(buffer)) > 0) {
				baos.write(buffer, 0, len);
			}
			baos.flush();

			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new ByteArrayInputStream(baos
					.toByteArray()), null, o);

			// The new size we want to scale to
			final int REQUIRED_SIZE = getWindowManager().getDefaultDisplay()
					.getWidth();

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			// Example: a 2000x1500 image on a 480-px-wide screen. Halves 1000 and 750 are both at
			// least 480, so the size becomes 1000x750 with scale 2. The next halves give 375,
			// below 480, so the loop stops with scale 2.
			int scale = 1;
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// A sample size of 2 keeps every second pixel in each direction, a quarter of the
			// pixels.
			o2.inSampleSize = scale;
			o2.inJustDecodeBounds = false;

			myBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos
					.toByteArray()), null, o2);

		} catch (Exception e) {

		}

		// Null if reading or decoding failed at any step.
		return myBitmap;
	}

	/**
	 * Saves the bitmap as PNG in the Picture directory of external storage, then records the path
	 * in preferences. It throws on an unsafe name or a write error, and the caller turns that into
	 * a "try again" toast.
	 */
	private void writeBitmapToFile(Bitmap bitmap, String filename)
			throws Exception {

		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard.getAbsolutePath() + "/Picture");
		dir.mkdirs();
		File file = new File(dir, filename);
		String dirPath = dir.getCanonicalPath() + File.separator;
		// Rejects any name that resolves outside the Picture directory, such as one containing
		// "../". The trailing separator stops a sibling directory like PictureX from passing the
		// prefix test.
		if (!file.getCanonicalPath().startsWith(dirPath)) {
			throw new IOException("Invalid file name: " + filename);
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		// An existing file with the same name is overwritten.
		FileOutputStream f = new FileOutputStream(file);

		try {
			f.write(baos.toByteArray());
			f.flush();
		} finally {
			f.close();
		}

		// The stored path is built from the same parts as file, not from its canonical form.
		String url = sdCard.getAbsolutePath() + "/Picture/" + filename;

		speditor = mSharedPreference.edit();
		// Sets "server" to true and stores the saved path under "uri", written synchronously by
		// commit.
		speditor.putBoolean("server", true);
		speditor.putString("uri", url);
		speditor.commit();

		Toast.makeText(this, "Image selected", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onBackPressed() {

		finish();
	}

	/*
	 * Input stream whose skip() keeps going until n bytes are skipped, reading
	 * a single byte whenever the underlying stream skips none.
	 */
	static class FlushedInputStream extends FilterInputStream {

		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		/**
		 * Example: with n=100, if the wrapped stream skips 60 and then 0, one byte is read, making
		 * 61, and the loop goes on until 100 or end of stream. The return value is the count
		 * actually skipped.
		 */
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					int b = read();
					if (b < 0) {
						break; // we reached EOF
					} else {
						bytesSkipped = 1; // we read one byte
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}
}
