/*
 * Dialog button handler that does nothing, so pressing its button only dismisses the dialog.
 */
package com.veldazo.naturephoto.editor;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final PhotoEditor editor;

    NoOpDialogListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
