/*
 * Receives a broadcast carrying a reason extra and passes a home-key or recent-apps reason on to
 * the listener held by its CloseDialogWatcher.
 */
package com.veldazo.naturephoto.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the watcher's listener which key closed the system dialogs.
 */
class CloseDialogReceiver extends BroadcastReceiver {
    final CloseDialogWatcher watcher;

    CloseDialogReceiver(CloseDialogWatcher closeDialogWatcher) {
        this.watcher = closeDialogWatcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        // A missing extra or an unset listener ends here, and any other reason string fails both
        // tests below, so no call is made.
        if (reason == null || this.watcher.listener == null) {
            return;
        }
        if (reason.equals("homekey")) {
            this.watcher.listener.onHomePressed();
        } else if (reason.equals("recentapps")) {
            this.watcher.listener.onRecentAppsPressed();
        }
    }
}
