package com.veldazo.naturephoto.editor;

import android.view.View;

class BackgroundPanelClickListener implements View.OnClickListener {
    final PhotoEditor editor;

    BackgroundPanelClickListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onClick(View v) {
        // count and enabled are set on every click. Opening the background gallery hides the
        // others, and a second click hides it.
        this.editor.count = 1;
        this.editor.enabled = true;
        if (this.editor.bgGalleryLayout.getVisibility() == 8) {
            this.editor.bgGalleryLayout.setVisibility(0);
            this.editor.opasitySeekBarLayout.setVisibility(8);
            this.editor.textLayout.setVisibility(8);
            this.editor.textStyleBar.setVisibility(8);
            return;
        }
        this.editor.bgGalleryLayout.setVisibility(8);
    }
}
