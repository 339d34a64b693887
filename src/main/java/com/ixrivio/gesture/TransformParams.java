package com.ixrivio.gesture;

/**
 * One step of a gesture, handed to TransformController.move.
 */
class TransformParams {
	final TransformController owner;
	float deltaX, deltaY;
	float deltaScale = 1.0F;
	float deltaAngle;
	float pivotX, pivotY;
	float minimumScale, maximumScale;

	TransformParams(TransformController parent) {
		this.owner = parent;
	}
}
