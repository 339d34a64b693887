/*
 * Callbacks that a watcher's listener holds for Home and recent-apps presses.
 */
package com.veldazo.naturephoto.editor;

public interface CloseDialogListener {
	public void onHomePressed();

	public void onRecentAppsPressed();
}
