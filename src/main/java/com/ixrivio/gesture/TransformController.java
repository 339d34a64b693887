package com.ixrivio.gesture;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user move the touched view with one finger, and move, scale and turn it with two.
 * Touch coordinates are the view's own, so each step is measured in them and mapped out through
 * the view's matrix.
 */
public class TransformController implements View.OnTouchListener {
	private static final int NO_POINTER = -1;

	public boolean isRotateEnabled = true;
	public boolean isTranslateEnabled = true;
	public boolean isScaleEnabled = true;
	public float minimumScale = 0.5F;
	public float maximumScale = 10.0F;

	private final MotionInfo motionInfo = new MotionInfo(new ScaleGestureHandler(this));
	private int activePointerId = NO_POINTER;
	private float downX, downY;

	public TransformController() {
	}

	/**
	 * Applies one step: moves the pivot without moving the view, then translates, scales within
	 * the bounds and turns it.
	 */
	static void move(View view, TransformParams params) {
		setPivot(view, params.pivotX, params.pivotY);
		translate(view, params.deltaX, params.deltaY);
		float scale = view.getScaleX() * params.deltaScale;
		scale = Math.max(params.minimumScale, Math.min(params.maximumScale, scale));
		view.setScaleX(scale);
		view.setScaleY(scale);
		view.setRotation(view.getRotation() + params.deltaAngle);
	}

	/**
	 * Moves the view by a step given in its own coordinates.
	 */
	private static void translate(View view, float deltaX, float deltaY) {
		float[] delta = {deltaX, deltaY};
		view.getMatrix().mapVectors(delta);
		view.setTranslationX(view.getTranslationX() + delta[0]);
		view.setTranslationY(view.getTranslationY() + delta[1]);
	}

	private static void setPivot(View view, float pivotX, float pivotY) {
		float[] before = {0, 0};
		view.getMatrix().mapPoints(before);
		view.setPivotX(pivotX);
		view.setPivotY(pivotY);
		float[] after = {0, 0};
		view.getMatrix().mapPoints(after);
		view.setTranslationX(view.getTranslationX() - (after[0] - before[0]));
		view.setTranslationY(view.getTranslationY() - (after[1] - before[1]));
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		motionInfo.onTouchEvent(view, event);
		if (!isTranslateEnabled) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			activePointerId = event.getPointerId(0);
			break;
		case MotionEvent.ACTION_MOVE:
			int index = event.findPointerIndex(activePointerId);
			// The finger stays over the same point of the moved view, so each step is measured
			// from where it came down.
			if (index != -1 && !motionInfo.isInProgress()) {
				translate(view, event.getX(index) - downX, event.getY(index) - downY);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When the dragging finger lifts, the other one carries on from where it is.
			int upIndex = event.getActionIndex();
			if (event.getPointerId(upIndex) == activePointerId) {
				int newIndex = upIndex == 0 ? 1 : 0;
				downX = event.getX(newIndex);
				downY = event.getY(newIndex);
				activePointerId = event.getPointerId(newIndex);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activePointerId = NO_POINTER;
			break;
		default:
			break;
		}
		return true;
	}
}
