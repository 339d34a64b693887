package com.ixrivio.gesture;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two fingers on a view: where their midpoint is (the focus), the vector
 * between them (the span), and how these moved since the step its listener last took in.
 */
class MotionInfo {
	private final ScaleListener listener;
	private boolean inProgress;
	private final Vector2D currentSpan = new Vector2D();
	private final Vector2D previousSpan = new Vector2D();
	private float focusX, focusY;

	MotionInfo(ScaleListener listener) {
		this.listener = listener;
	}

	boolean isInProgress() {
		return inProgress;
	}

	float getFocusX() {
		return focusX;
	}

	float getFocusY() {
		return focusY;
	}

	Vector2D getCurrentSpanVector() {
		return currentSpan;
	}

	/**
	 * The span's length now over its length at the step the listener last took in.
	 */
	float getScaleFactor() {
		float previous = previousSpan.length();
		return previous > 0 ? currentSpan.length() / previous : 1.0F;
	}

	void onTouchEvent(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				measure(event);
				previousSpan.set(currentSpan);
				inProgress = listener.onScaleBegin(view, this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (inProgress) {
				measure(event);
				if (listener.onScale(view, this)) {
					previousSpan.set(currentSpan);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (inProgress) {
				inProgress = false;
				listener.onScaleEnd(view, this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the focus and span of the first two fingers.
	 */
	private void measure(MotionEvent event) {
		float x0 = event.getX(0), y0 = event.getY(0);
		float x1 = event.getX(1), y1 = event.getY(1);
		currentSpan.set(x1 - x0, y1 - y0);
		focusX = (x0 + x1) / 2;
		focusY = (y0 + y1) / 2;
	}
}
