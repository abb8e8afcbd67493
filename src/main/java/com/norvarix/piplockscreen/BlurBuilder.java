package com.norvarix.piplockscreen;

import android.graphics.Bitmap;

public class BlurBuilder {

	/* Returns a copy of the bitmap blurred by a box of the given radius in pixels. */
	public static Bitmap fastblur(Bitmap bitmap, int radius) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		blur(pix, tmp, w, h, radius, 1, w);
		blur(tmp, pix, h, w, radius, w, 1);
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pix, 0, w, 0, 0, w, h);
		return result;
	}

	/* averages each line of n pixels (step apart; lines lineStep apart) over 2 * radius + 1 */
	private static void blur(int[] in, int[] out, int n, int lines, int radius,
			int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < n; i++) {
				int a = 0, r = 0, g = 0, b = 0, count = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(n - 1, i + radius); k++) {
					int c = in[base + k * step];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					count++;
				}
				out[base + i * step] = (a / count) << 24 | (r / count) << 16
						| (g / count) << 8 | b / count;
			}
		}
	}
}
