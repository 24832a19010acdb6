/*
 * Zooms by multiplying a kept factor by each pinch step the detector reports, applied to both
 * axes.
 */
package com.elnonix.goodnight;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a pinch, from its normal size up to five times.
 */
public class GoodNightTouchImageView extends ImageView {
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;

	public GoodNightTouchImageView(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Kept within 1 to 5: at 4, a step of 1.5 gives 6, which is cut to 5.
				scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f));
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// A running pinch is consumed here, so the ImageView's tap handling never sees it.
		return scaleDetector.isInProgress() || super.onTouchEvent(event);
	}
}
