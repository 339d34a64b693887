/*
 * Undoes the last effect view step on click; which history is used follows the activity's current
 * mode.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    UndoClickListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onClick(View v) {
        // autoMode, set by the mode buttons, chooses undoMagicErase over undo.
        if (this.activity.autoMode) {
            this.activity.effectView.undoMagicErase();
        } else {
            this.activity.effectView.undo();
        }
    }
}
