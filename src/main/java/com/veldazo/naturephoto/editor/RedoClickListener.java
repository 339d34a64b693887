/*
 * Redoes the last effect view step on click; which history is used follows the activity's current
 * mode.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class RedoClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    RedoClickListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onClick(View v) {
        // autoMode, set by the mode buttons, chooses redoMagicErase over redo.
        if (this.activity.autoMode) {
            this.activity.effectView.redoMagicErase();
        } else {
            this.activity.effectView.redo();
        }
    }
}
