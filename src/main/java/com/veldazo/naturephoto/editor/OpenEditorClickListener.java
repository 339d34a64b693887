/*
 * Sends the current picture to PhotoEditor on click: the effect view is reset to auto mode with
 * touch off, then the editor starts with a slide transition.
 */
package com.veldazo.naturephoto.editor;

import android.content.Intent;
import android.view.View;

class OpenEditorClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    OpenEditorClickListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.pending = true;
        this.activity.autoMode = true;
        this.activity.effectView.setMode(this.activity.autoMode);
        this.activity.effectView.setTouch(false);
        // sharedBitmap is static, so the captured bitmap reaches PhotoEditor without going into
        // the intent.
        PhotoEditorActivity.sharedBitmap = this.activity.captureBitmap();
        Intent intent = new Intent(this.activity.getApplicationContext(), PhotoEditor.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
