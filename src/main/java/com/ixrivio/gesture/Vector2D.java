package com.ixrivio.gesture;

import android.graphics.PointF;

/**
 * The vector between two fingers.
 */
class Vector2D extends PointF {

	/**
	 * The angle in degrees that turns from to into to, as View.setRotation takes it.
	 */
	static float getAngle(Vector2D from, Vector2D to) {
		return (float) Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
	}
}
