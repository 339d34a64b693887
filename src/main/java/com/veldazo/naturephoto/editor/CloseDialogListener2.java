package com.veldazo.naturephoto.editor;

import android.content.DialogInterface;

/**
 * The "Yes" of the back-key dialog.
 */
class CloseDialogListener2 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CloseDialogListener2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
