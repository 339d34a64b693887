/*
 * Forwards a click on the attached view to the activity's onBackPressed, so this button acts like
 * the system back key.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    BackPressClickListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
