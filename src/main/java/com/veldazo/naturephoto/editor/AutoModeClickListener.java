/*
 * Switches the effect view into automatic mode when its view is clicked, keeping the activity's
 * autoMode flag and the view's mode in step.
 */
package com.veldazo.naturephoto.editor;

import android.graphics.Color;
import android.view.View;

class AutoModeClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    AutoModeClickListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onClick(View view) {
        // Touch is turned off here only. autoButton turns white and manualButton the
        // orange-red shade.
        this.activity.effectView.setTouch(false);
        // The flag is set before setMode because setMode is passed the activity's field, so the
        // view receives true.
        this.activity.autoMode = true;
        this.activity.effectView.setMode(this.activity.autoMode);
        this.activity.autoButton.setTextColor(Color.WHITE);
        this.activity.manualButton.setTextColor(Color.rgb(235, 102, 67));
    }
}
