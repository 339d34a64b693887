package com.veldazo.naturephoto.editor;

/**
 * What MultiTouchController asks of the view whose objects it moves.
 */
interface TouchSelectionHandler {
	/**
	 * The object under the touch, or null.
	 */
	Object findObjectAt(TouchSample touch);

	void readTransform(Object obj, ImageTransform transform);

	boolean writeTransform(Object obj, ImageTransform transform, TouchSample touch);

	/**
	 * obj is null when the fingers lift.
	 */
	void selectObject(Object obj, TouchSample touch);

	void onStickerTap(Sticker sticker, TouchSample touch, boolean confirmed);
}
