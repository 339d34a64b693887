/*
 * Closes the photo-source dialog, then calls MainActivity.openGallery, when the gallery choice is
 * clicked.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    final MainActivity activity;

    GalleryClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.sourceDialog.dismiss();
        this.activity.openGallery();
    }
}
