/*
 * Moves AddCarActivity's keyboard view vertically by setting its Y to each animated value. The
 * animator must supply Float values, or the cast fails.
 */
package com.dratavex.parking.app;

import android.animation.ValueAnimator;

class ValueAnimListener implements ValueAnimator.AnimatorUpdateListener {
	final AddCarActivity activity;
	
	ValueAnimListener(AddCarActivity activity) {
		this.activity = activity;

	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		activity.keyboard.setY((float)(animation.getAnimatedValue()));
	}

}
