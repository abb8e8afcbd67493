/*
 * Pans an ImageView's picture by following the finger. On down it copies the view's current image
 * matrix and switches the view to matrix scaling. Each move adds the screen-space distance since
 * the previous event. x and y are updated after every event, so each move step is measured from
 * the last one.
 */
package com.norvarix.piplockscreen;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/* Lets the user drag the photo of an ImageView with a finger. */
public class MyTouch implements View.OnTouchListener {
	private final Matrix matrix = new Matrix();
	private float x, y;

	public MyTouch(Context context) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			matrix.set(view.getImageMatrix());
			view.setScaleType(ImageView.ScaleType.MATRIX);
			break;
		case MotionEvent.ACTION_MOVE:
			matrix.postTranslate(event.getRawX() - x, event.getRawY() - y);
			view.setImageMatrix(matrix);
			break;
		}
		x = event.getRawX();
		y = event.getRawY();
		return true;
	}
}
