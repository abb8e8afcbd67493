/*
 * Draws the text with a gradient shader that runs from the text color to white and back. The
 * shader is moved right each frame and redrawn every 50 ms while setStart(true) holds.
 * setStart(false) drops the shader and redraws, and onDraw then stops scheduling frames. The
 * shader is built on the first frame that has a nonzero width and is kept after that, so later
 * text color changes do not reach the band.
 */
package com.norvarix.piplockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/* A TextView across whose text a light band sweeps while started. */
public class MyTextView extends TextView {
	private boolean start;
	private LinearGradient shader;
	private final Matrix matrix = new Matrix();
	private float translate;

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStart(boolean start) {
		this.start = start;
		if (!start) {
			getPaint().setShader(null);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		if (start && width > 0) {
			if (shader == null) {
				int color = getCurrentTextColor();
				shader = new LinearGradient(-width, 0, 0, 0, new int[] { color,
						0xffffffff, color }, new float[] { 0, 0.5f, 1 },
						Shader.TileMode.CLAMP);
			}
			// The gradient covers -width..0, so a translate of 0..2*width carries the white band
			// from the left edge, across the text and out past the right edge before wrapping. For
			// a width of 300 each step is 20, and one sweep takes 30 frames, about 1.5 s.
			translate = (translate + width / 15f) % (2 * width);
			matrix.setTranslate(translate, 0);
			shader.setLocalMatrix(matrix);
			getPaint().setShader(shader);
			postInvalidateDelayed(50);
		}
		super.onDraw(canvas);
	}
}
