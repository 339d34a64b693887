/*
 * Cancels the sticker delete dialog on its negative button, so the selected sticker stays in the
 * list.
 */
package com.veldazo.naturephoto.editor;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final MultiTouchController controller;

	DeleteCancelListener(MultiTouchController outer) {
		this.controller = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
