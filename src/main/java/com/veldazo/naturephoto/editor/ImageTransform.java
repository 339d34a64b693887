package com.veldazo.naturephoto.editor;

/**
 * An object's centre, scale and rotation (in radians), and which of them a gesture may change.
 */
class ImageTransform {
	float x, y, scale, scaleX, scaleY, angle;
	boolean hasScale, hasScaleXY, hasAngle;

	void set(float x, float y, float scale, float scaleX, float scaleY, float angle) {
		this.x = x;
		this.y = y;
		this.scale = scale;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.angle = angle;
	}

	float getCenterX() {
		return this.x;
	}

	float getCenterY() {
		return this.y;
	}

	float getScale() {
		return this.scale;
	}

	float getScaleX() {
		return this.scaleX;
	}

	float getScaleY() {
		return this.scaleY;
	}

	float getRotation() {
		return this.angle;
	}
}
