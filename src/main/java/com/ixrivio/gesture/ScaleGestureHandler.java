/*
 * Turns a two-finger scale gesture into a view transform. At gesture start it records the focus
 * point and the span vector between the fingers. On each scale event it builds TransformParams
 * from the owner's enable flags and scale limits, measures change from that starting state, and
 * passes the params with the view to TransformController.move.
 */
package com.ixrivio.gesture;

import android.view.View;

class ScaleGestureHandler extends ScaleListener {
	final TransformController owner;

	private Vector2D startVector;
	private float startX;
	private float startY;

	ScaleGestureHandler(TransformController parent) {
		this.startVector = new Vector2D();
		this.owner = parent;
	}

	@Override
	public boolean onScaleBegin(View v, MotionInfo info) {
		this.startX = info.getFocusX();
		this.startY = info.getFocusY();
		this.startVector.set(info.getCurrentSpanVector());
		return true;
	}

	@Override
	public boolean onScale(View v, MotionInfo info) {
		TransformParams params = new TransformParams(this.owner);
		// A disabled feature gets a neutral value instead: scale factor 1, angle 0 and zero
		// offsets.
		params.deltaScale = this.owner.isScaleEnabled ? info.getScaleFactor() : 1.0F;
		// The angle is measured from the span vector saved at gesture start, not from the previous
		// event.
		params.deltaAngle = this.owner.isRotateEnabled ? Vector2D.getAngle(this.startVector, info.getCurrentSpanVector()) : 0;
		params.deltaX = this.owner.isTranslateEnabled ? info.getFocusX() - this.startX : 0;
		params.deltaY = this.owner.isTranslateEnabled ? info.getFocusY() - this.startY : 0;
		params.pivotX = this.startX;
		params.pivotY = this.startY;
		params.minimumScale = this.owner.minimumScale;
		params.maximumScale = this.owner.maximumScale;

		TransformController.move(v, params);
		return false;
	}
}
