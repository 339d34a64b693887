package com.veldazo.naturephoto.editor;

import android.content.DialogInterface;

/**
 * The OK of the long-press "Delete" dialog. The finger is up by now and the controller's
 * selection cleared, so the sticker last picked is the one removed.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final MultiTouchController controller;

	DeleteConfirmListener(MultiTouchController outer) {
		this.controller = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PhotoEditor.stickerView.stickers.remove(PhotoEditor.stickerView.selectedSticker);
		PhotoEditor.stickerView.invalidate();
	}
}
