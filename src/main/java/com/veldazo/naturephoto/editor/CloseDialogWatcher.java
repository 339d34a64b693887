/*
 * Listens, on behalf of one context, for the system broadcast that closes system dialogs.
 * setCloseListener stores the callback and builds the receiver around this watcher. register and
 * unregister do nothing until it has run.
 */
package com.veldazo.naturephoto.editor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class CloseDialogWatcher {

	CloseDialogListener listener;

	private CloseDialogReceiver receiver;

	private Context context;

	private IntentFilter filter;

	public CloseDialogWatcher(Context context) {
		this.context = context;
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void register() {
		if (receiver != null) {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Stops the receiver that register started; call it when the context is destroyed.
	 */
	public void unregister() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	public void setCloseListener(CloseDialogListener aListener) {

		listener = aListener;

		// A new receiver replaces the old one, so call this before register and not between
		// register and unregister.
		receiver = new CloseDialogReceiver(this);

	}

}
