package com.veldazo.naturephoto.editor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

/**
 * The delete button of the zoom dialog: deletes the picture it shows and lists the grid again.
 */
class ZoomDeleteListener implements View.OnClickListener {
    final MyCreation activity;
    final Bitmap bitmap;
    final Dialog dialog;
    final File file;

    ZoomDeleteListener(MyCreation myCreation, Bitmap shown, Dialog zoomDialog, String path) {
        this.activity = myCreation;
        this.bitmap = shown;
        this.dialog = zoomDialog;
        this.file = new File(path);
    }

    @Override
    public void onClick(View v) {
        this.file.delete();
        this.dialog.dismiss();
        this.activity.listCreations();
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
    }
}
