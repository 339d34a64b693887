package com.ixrivio.gesture;

import android.view.View;

/**
 * Told by MotionInfo of a two-finger gesture's start, each step and end.
 */
class ScaleListener {

	/**
	 * Returns whether the gesture goes on; false ignores it until the fingers change.
	 */
	public boolean onScaleBegin(View v, MotionInfo info) {
		return true;
	}

	/**
	 * Returns whether this step was taken in: only then is the next step measured from here
	 * rather than from the last step taken in.
	 */
	public boolean onScale(View v, MotionInfo info) {
		return false;
	}

	public void onScaleEnd(View v, MotionInfo info) {
	}
}
