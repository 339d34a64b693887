/*
 * Finishes MainActivity when the exit dialog is confirmed. The dialog and button index are not
 * read, so any button wired to this listener exits.
 */
package com.veldazo.naturephoto.editor;

import android.content.DialogInterface;

/**
 * The "Yes" of the back-key dialog.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitConfirmListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
