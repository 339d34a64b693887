/*
 * Closes the photo-source dialog, then calls MainActivity.openCamera, when the camera choice is
 * clicked.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final MainActivity activity;

    CameraClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.sourceDialog.dismiss();
        this.activity.openCamera();
    }
}
