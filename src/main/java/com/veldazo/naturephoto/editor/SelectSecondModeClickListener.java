package com.veldazo.naturephoto.editor;

import android.graphics.Color;
import android.view.View;

class SelectSecondModeClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    SelectSecondModeClickListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onClick(View view) {
        // Touch is left as it was. The button colors are the reverse of
        // SelectFirstModeClickListener.
        this.activity.ready = false;
        this.activity.effectView.setMode(this.activity.ready);
        this.activity.autoButton.setTextColor(Color.rgb(235, 102, 67));
        this.activity.manualButton.setTextColor(-1);
    }
}
