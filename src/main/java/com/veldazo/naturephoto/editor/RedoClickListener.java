package com.veldazo.naturephoto.editor;

import android.view.View;

class RedoClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    RedoClickListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onClick(View v) {
        // ready, set by the mode buttons, chooses getRedo over redo.
        if (this.activity.ready) {
            this.activity.effectView.getRedo();
        } else {
            this.activity.effectView.redo();
        }
    }
}
