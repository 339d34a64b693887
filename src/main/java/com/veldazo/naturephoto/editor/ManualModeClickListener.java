package com.veldazo.naturephoto.editor;

import android.graphics.Color;
import android.view.View;

class ManualModeClickListener implements View.OnClickListener {
    final PhotoEditorActivity activity;

    ManualModeClickListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onClick(View view) {
        // Touch is left as it was. The button colors are the reverse of
        // AutoModeClickListener.
        this.activity.autoMode = false;
        this.activity.effectView.setMode(this.activity.autoMode);
        this.activity.autoButton.setTextColor(Color.rgb(235, 102, 67));
        this.activity.manualButton.setTextColor(Color.WHITE);
    }
}
