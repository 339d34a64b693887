/*
 * Opens MainActivity's photo-source dialog when its view is clicked; the camera and gallery
 * choices are handled by that dialog's listeners.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class CreateCardClickListener implements View.OnClickListener {
    final MainActivity activity;

    CreateCardClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showSourceDialog();
    }
}
