package com.veldazo.naturephoto.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The sticker layer of the compose screen: holds and draws the placed stickers, and moves them
 * through a MultiTouchController.
 */
public class StickerView extends View implements TouchSelectionHandler {
	/**
	 * The editor; the long-press dialog is built on it.
	 */
	static Context context;
	final ArrayList<Sticker> stickers = new ArrayList<Sticker>();
	final MultiTouchController controller = new MultiTouchController(this);
	/**
	 * The sticker last picked; lifting the fingers leaves it set.
	 */
	Sticker selectedSticker;

	StickerView(PhotoEditor editor) {
		super(editor);
		context = editor;
	}

	void addSticker(Bitmap bitmap) {
		Sticker sticker = new Sticker(this, bitmap);
		sticker.placeBitmap(bitmap);
		this.stickers.add(sticker);
		invalidate();
	}

	/**
	 * The stickers keep their bitmaps: nothing reloads them when the editor resumes.
	 */
	void pause() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Sticker sticker : this.stickers) {
			sticker.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.controller.handleTouchEvent(event);
	}

	@Override
	public Object findObjectAt(TouchSample touch) {
		for (int i = this.stickers.size() - 1; i >= 0; i--) {
			if (this.stickers.get(i).containsPoint(touch.getX(), touch.getY())) {
				return this.stickers.get(i);
			}
		}
		return null;
	}

	@Override
	public void readTransform(Object obj, ImageTransform transform) {
		Sticker sticker = (Sticker) obj;
		transform.set(sticker.getCenterX(), sticker.getCenterY(), sticker.getScale(),
				sticker.getScale(), sticker.getScale(), sticker.getRotation());
		transform.hasScale = true;
		transform.hasScaleXY = false;
		transform.hasAngle = true;
	}

	@Override
	public boolean writeTransform(Object obj, ImageTransform transform, TouchSample touch) {
		// Indices whose AND is 0 keep the scale uniform.
		boolean written = ((Sticker) obj).handleTouch(transform, 0, 0, false);
		invalidate();
		return written;
	}

	@Override
	public void selectObject(Object obj, TouchSample touch) {
		if (obj != null) {
			this.selectedSticker = (Sticker) obj;
		}
		invalidate();
	}

	@Override
	public void onStickerTap(Sticker sticker, TouchSample touch, boolean confirmed) {
		this.stickers.remove(sticker);
		this.stickers.add(sticker);
		invalidate();
	}
}
