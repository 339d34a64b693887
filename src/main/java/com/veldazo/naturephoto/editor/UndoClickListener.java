package com.veldazo.naturephoto.editor;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    UndoClickListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onClick(View v) {
        // ready, set by the mode buttons, chooses getUndo over undo.
        if (this.activity.ready) {
            this.activity.effectView.getUndo();
        } else {
            this.activity.effectView.undo();
        }
    }
}
