package com.veldazo.naturephoto.editor;

/**
 * One touch sample as MultiTouchController sees it. With two or more pointers the point is the
 * midpoint of the first two, and the diameter and angle are those of the line between them.
 */
class TouchSample {
	private int pointerCount;
	private float x0, y0, x1, y1;
	private boolean down;
	long eventTime;

	/**
	 * The arrays are shared and reused by the controller, so the values are copied.
	 */
	void set(int nPointers, float[] xs, float[] ys, float[] pressures, int[] ids, int action,
			boolean isDown, long time) {
		this.pointerCount = nPointers;
		this.x0 = xs[0];
		this.y0 = ys[0];
		if (nPointers > 1) {
			this.x1 = xs[1];
			this.y1 = ys[1];
		}
		this.down = isDown;
		this.eventTime = time;
	}

	boolean isDown() {
		return this.down;
	}

	boolean isMultiTouch() {
		return this.pointerCount >= 2;
	}

	float getX() {
		return isMultiTouch() ? (this.x0 + this.x1) / 2 : this.x0;
	}

	float getY() {
		return isMultiTouch() ? (this.y0 + this.y1) / 2 : this.y0;
	}

	float getDiameterX() {
		return isMultiTouch() ? Math.abs(this.x1 - this.x0) : 0.0f;
	}

	float getDiameterY() {
		return isMultiTouch() ? Math.abs(this.y1 - this.y0) : 0.0f;
	}

	float getDiameter() {
		return (float) Math.hypot(getDiameterX(), getDiameterY());
	}

	/**
	 * In radians, from the first pointer to the second.
	 */
	float getAngle() {
		return isMultiTouch() ? (float) Math.atan2(this.y1 - this.y0, this.x1 - this.x0) : 0.0f;
	}

	long getEventTime() {
		return this.eventTime;
	}
}
