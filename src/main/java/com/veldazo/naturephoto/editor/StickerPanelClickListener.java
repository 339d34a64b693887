package com.veldazo.naturephoto.editor;

import android.view.View;

class StickerPanelClickListener implements View.OnClickListener {
    final PhotoEditor editor;

    StickerPanelClickListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onClick(View v) {
        // Opening the grid hides the other panels. A click while the grid is visible does nothing,
        // so it never toggles closed.
        if (this.editor.stickerGrid.getVisibility() == 8) {
            this.editor.stickerGrid.setVisibility(0);
            this.editor.opasitySeekBarLayout.setVisibility(8);
            this.editor.bgGalleryLayout.setVisibility(8);
            this.editor.textLayout.setVisibility(8);
            this.editor.textStyleBar.setVisibility(8);
        }
    }
}
